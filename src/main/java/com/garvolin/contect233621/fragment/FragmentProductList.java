/*
 * Shows the selectable products as four category lists (headphones, TWS, neckband, audio) and
 * passes the user's pick to the host through MainListener. onViewCreated and each layout toggle
 * call initProducts and then initView. initProducts rebuilds the ProductDevice lists, and initView
 * builds new adapters and layout managers over them. Each initView also ends any Bluetooth session
 * still open in the supported SDK managers. The grid or list choice is kept in SPUtils, so it
 * survives restarts.
 */
package com.garvolin.contect233621.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.ProductListAdapter;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.base.ProductDevice;
import com.garvolin.contect233621.base.ProductItemClickListener;
import com.garvolin.contect233621.databinding.FragmentProductListBinding;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.UsbCtrlHelper;
import com.garvolin.library.base.RecyclerViewSpacesItemDecoration;
import com.garvolin.library.util.DpUtil;
import com.garvolin.library.util.ToastUtil;
import com.midetor.android.connection.GsConnectionManager;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.BluetoothStateListener;
import com.midetor.spplibrary.Command;
import com.midetor.spplibrary.ProductId;
import com.midetor.spplibrary.VBLManager;
import com.midetor.spplibrary.ble.VleManager;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.midetor.spplibrary.v5.pearl.PearlManager;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.realsil.sdk.bbpro.BeeProManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentProductList extends BaseFragment<FragmentProductListBinding> implements ProductItemClickListener {
    /**
     * Called in onItemClick to switch screens; it comes from the constructor or from onAttach.
     */
    private MainListener mainListener;
    /**
     * Set from the attached activity in onAttach, so SPUtils, the adapters and the SDK managers
     * here must not be used before attachment.
     */
    private Context context;
    /**
     * True shows three-column grids; false shows vertical lists. onViewCreated overwrites it with
     * the saved preference.
     */
    private boolean isGrid = true;
    /**
     * isAddGrid and isAddVertical are true only inside a toggle in onClick. They stop initView
     * from adding item decorations again onto RecyclerViews that are being reused.
     */
    private boolean isAddGrid;
    private boolean isAddVertical;
    private SPUtils spUtils;
    /**
     * Holds every listed product from all categories in one list; getSelectProductDevice searches
     * it by id.
     */
    private List<ProductDevice> productDeviceVertical;
    private List<ProductDevice> productDeviceHeadPhones;
    private List<ProductDevice> productDeviceTws;
    private List<ProductDevice> productDeviceNeckband;
    private List<ProductDevice> productDeviceAudio;
    /**
     * Loaded from SPUtils in initProducts; it starts empty, so it is never null.
     */
    private String selectId = "";

    private ProductListAdapter productHeadphoneAdapter;
    private ProductListAdapter productTwsAdapter;
    private ProductListAdapter productNeckbandAdapter;
    private ProductListAdapter productAudioAdapter;
    private ProductListAdapter productVerticalAdapter;


    public FragmentProductList() {
    }


    /**
     * mainListener is set by this constructor, or in onAttach() from a host activity that
     * implements MainListener. onItemClick() calls it directly and never checks it for null.
     */
    public FragmentProductList(MainListener mainListener) {
        this.mainListener = mainListener;
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        // Stored for later use because SPUtils, the adapters and several SDK managers all need a
        // Context.
        this.context = context;
        // A listener passed to the constructor takes priority, and the activity is used only if it
        // implements MainListener.
        if (mainListener == null && context instanceof MainListener) {
            mainListener = (MainListener) context;
        }

    }

    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        setSemiBoldPro(binding.tvTitle);
        spUtils = new SPUtils(context);
        // Reads the saved layout mode before the toggle icon is chosen. The icon shows the mode a
        // tap would switch to, not the current one.
        isGrid = spUtils.getListType();
        binding.ibRight.setImageResource(isGrid ? R.mipmap.icon_to_list : R.mipmap.icon_to_grid);
        binding.ibRight.setOnClickListener(this);

        // Cleared so the first initView after the view is created adds decorations to the fresh
        // RecyclerViews.
        isAddGrid = false;
        isAddVertical = false;

        // initProducts must run before initView, because initView hands the product lists to new
        // adapters.
        initProducts();
        initView();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ibRight) {
            // Both flags are raised so the rebuild below keeps the RecyclerViews' existing
            // decorations instead of stacking another set.
            isAddVertical = true;
            isAddGrid = true;
            isGrid = !isGrid;
            // Saved at once, so the next onViewCreated opens in the mode just chosen.
            spUtils.setListType(isGrid);
            binding.ibRight.setImageResource(isGrid ? R.mipmap.icon_to_list : R.mipmap.icon_to_grid);
            initProducts();
            initView();
            // Flags are lowered again after the rebuild so nothing outside a toggle sees them set.
            isAddGrid = false;
            isAddVertical = false;
        }
    }

    /**
     * Disconnects each SDK manager that reports a live connection, so no earlier device session
     * stays open while the user picks a product.
     */
    private void checkConnectState() {
        if (BLManager.getInstance().isConnected()) {
            BLManager.getInstance().disconnect();
        }
        if (PearlManager.getInstance().isConnected()) {
            PearlManager.getInstance().disconnect(context);
        }
        if (VleManager.getInstance().isConnected()) {
            VleManager.getInstance().disconnect();
        }
        if (GsConnectionManager.getInstance().isBluetoothConnected()) {
            GsConnectionManager.getInstance().stopConnection();
        }

        if (VBLManager.getInstance().isConnected()) {
            VBLManager.getInstance().disconnect(context);
        }


        // BeeProManager is the only manager here that is also destroyed after it disconnects.
        if (BeeProManager.getInstance(context).isConnected()) {
            BeeProManager.getInstance(context).disconnect();
            BeeProManager.getInstance(context).destroy();
        }
    }

    /**
     * Rebuilds the four category RecyclerViews over the current product lists in the current mode.
     * Adapters and layout managers are always new, and decorations are added only when the
     * matching flag is false.
     */
    private void initView() {

        checkConnectState();

        // The grid container is shown and the vertical container is hidden in both modes. The mode
        // changes only the layout managers and the adapter argument inside llListGrid.
        binding.llListGrid.setVisibility(View.VISIBLE);
        binding.llListVertical.setVisibility(View.GONE);

        // Builds two spacing maps for RecyclerViewSpacesItemDecoration: one with the key
        // right_decoration and one with bottom_decoration, each 10 dp converted to pixels.
        HashMap<String, Integer> hashMapVertical = new HashMap<>();
        hashMapVertical.put("right_decoration", DpUtil.dp2px(context, 10));
        HashMap<String, Integer> hashMapHorizontal = new HashMap<>();
        hashMapHorizontal.put("bottom_decoration", DpUtil.dp2px(context, 10));
        // Grid mode passes 0 as the adapter's last argument, and list mode passes 1.
        if (isGrid) {
            productHeadphoneAdapter = new ProductListAdapter(context, productDeviceHeadPhones, 0);
            binding.recyclerHeadphone.setAdapter(productHeadphoneAdapter);
            productTwsAdapter = new ProductListAdapter(context, productDeviceTws, 0);
            binding.recyclerTws.setAdapter(productTwsAdapter);
            productNeckbandAdapter = new ProductListAdapter(context, productDeviceNeckband, 0);
            binding.recyclerNeckband.setAdapter(productNeckbandAdapter);
            productAudioAdapter = new ProductListAdapter(context, productDeviceAudio, 0);
            binding.recyclerAudio.setAdapter(productAudioAdapter);

            // Each category gets its own three-column GridLayoutManager, because a RecyclerView
            // cannot share one layout manager with another.
            GridLayoutManager layoutManager1 = new GridLayoutManager(context, 3);
            binding.recyclerHeadphone.setLayoutManager(layoutManager1);
            // Grid items get right and bottom spacing. These decorations are added only on a pass
            // that is not a toggle.
            if (!isAddGrid) {
                binding.recyclerHeadphone.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMapVertical));
                binding.recyclerHeadphone.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMapHorizontal));
            }

            GridLayoutManager layoutManager2 = new GridLayoutManager(context, 3);
            binding.recyclerTws.setLayoutManager(layoutManager2);
            if (!isAddGrid) {
                binding.recyclerTws.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMapVertical));
                binding.recyclerTws.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMapHorizontal));
            }

            GridLayoutManager layoutManager3 = new GridLayoutManager(context, 3);
            binding.recyclerNeckband.setLayoutManager(layoutManager3);
            if (!isAddGrid) {
                binding.recyclerNeckband.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMapVertical));
                binding.recyclerNeckband.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMapHorizontal));
            }

            GridLayoutManager layoutManager4 = new GridLayoutManager(context, 3);
            binding.recyclerAudio.setLayoutManager(layoutManager4);
            if (!isAddGrid) {
                binding.recyclerAudio.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMapVertical));
                binding.recyclerAudio.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMapHorizontal));
            }

        } else {
            // List mode uses vertical LinearLayoutManagers, and only bottom spacing is added.
            productHeadphoneAdapter = new ProductListAdapter(context, productDeviceHeadPhones, 1);
            binding.recyclerHeadphone.setAdapter(productHeadphoneAdapter);
            productTwsAdapter = new ProductListAdapter(context, productDeviceTws, 1);
            binding.recyclerTws.setAdapter(productTwsAdapter);
            productNeckbandAdapter = new ProductListAdapter(context, productDeviceNeckband, 1);
            binding.recyclerNeckband.setAdapter(productNeckbandAdapter);
            productAudioAdapter = new ProductListAdapter(context, productDeviceAudio, 1);
            binding.recyclerAudio.setAdapter(productAudioAdapter);

            LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
            layoutManager1.setOrientation(RecyclerView.VERTICAL);
            binding.recyclerHeadphone.setLayoutManager(layoutManager1);
            if (!isAddVertical) {
                binding.recyclerHeadphone.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMapHorizontal));
            }

            LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
            layoutManager2.setOrientation(RecyclerView.VERTICAL);
            binding.recyclerTws.setLayoutManager(layoutManager2);
            if (!isAddVertical) {
                binding.recyclerTws.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMapHorizontal));
            }

            LinearLayoutManager layoutManager3 = new LinearLayoutManager(context);
            layoutManager3.setOrientation(RecyclerView.VERTICAL);
            binding.recyclerNeckband.setLayoutManager(layoutManager3);
            if (!isAddVertical) {
                binding.recyclerNeckband.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMapHorizontal));
            }

            LinearLayoutManager layoutManager4 = new LinearLayoutManager(context);
            layoutManager4.setOrientation(RecyclerView.VERTICAL);
            binding.recyclerAudio.setLayoutManager(layoutManager4);
            if (!isAddVertical) {
                binding.recyclerAudio.addItemDecoration(new RecyclerViewSpacesItemDecoration(hashMapHorizontal));
            }
        }

        // Runs after either branch, because both branches replace the four adapters. Without this,
        // item clicks on the new adapters would reach no listener.
        productHeadphoneAdapter.setProductItemClickListener(this);
        productTwsAdapter.setProductItemClickListener(this);
        productNeckbandAdapter.setProductItemClickListener(this);
        productAudioAdapter.setProductItemClickListener(this);
    }


    /**
     * Rebuilds every ProductDevice and category list from scratch on each call, and reloads the
     * selected id. Each device gets its id from ProductId, a mipmap image and a display name. The
     * same ProductDevice object appears in both the combined list and its category list.
     */
    private void initProducts() {
        // Creates a new SPUtils here instead of reusing the field, so this call does not depend on
        // the field being set.
        selectId = new SPUtils(context).getSelectDeviceId();

        ProductDevice productDeviceHush = new ProductDevice();
        productDeviceHush.id = ProductId.HUSH_233621.id;
        productDeviceHush.imgId = R.mipmap.img_product_list_hush;
        productDeviceHush.name = "Hush";

        ProductDevice productDeviceShell = new ProductDevice();
        productDeviceShell.id = ProductId.SHELL_233621.id;
        productDeviceShell.imgId = R.mipmap.img_product_list_shell;
        productDeviceShell.name = "Shell";

        ProductDevice productDeviceZen = new ProductDevice();
        productDeviceZen.id = ProductId.ZEN_233621.id;
        productDeviceZen.imgId = R.mipmap.img_product_list_zen;
        productDeviceZen.name = "Zen";

        ProductDevice productDeviceZenProt = new ProductDevice();
        productDeviceZenProt.id = ProductId.ZEN_PRO_233621.id;
        productDeviceZenProt.imgId = R.mipmap.img_product_list_zenpro;
        productDeviceZenProt.name = "Zen-Pro";

        ProductDevice productDeviceAxl = new ProductDevice();
        productDeviceAxl.id = ProductId.AXEL_233621.id;
        productDeviceAxl.imgId = R.mipmap.img_product_list_axel;
        productDeviceAxl.name = "Axel";

        ProductDevice productDevicePearliiPro = new ProductDevice();
        productDevicePearliiPro.id = ProductId.PEARL_II_233621.id;
        productDevicePearliiPro.imgId = R.mipmap.img_product_list_pearliipro;
        productDevicePearliiPro.name = "Pearl II Pro";

        ProductDevice productDeviceZenII = new ProductDevice();
        productDeviceZenII.id = ProductId.ZEN_2_233621.id;
        productDeviceZenII.imgId = R.mipmap.img_product_list_zenii;
        productDeviceZenII.name = "Zen II";

        ProductDevice productDeviceSense = new ProductDevice();
        productDeviceSense.id = ProductId.WAVE_SENSE_233621.id;
        productDeviceSense.imgId = R.mipmap.img_product_list_sense;
        productDeviceSense.name = "Sense";

        ProductDevice productDeviceLark = new ProductDevice();
        productDeviceLark.id = ProductId.LARK_233621.id;
        productDeviceLark.imgId = R.mipmap.img_product_list_lark;
        productDeviceLark.name = "Lark";

        ProductDevice productDeviceWaveFit = new ProductDevice();
        productDeviceWaveFit.id = ProductId.WAVE_FIT_233621.id;
        // Wave Fit reuses the Zen image resource.
        productDeviceWaveFit.imgId = R.mipmap.img_product_list_zen;
        productDeviceWaveFit.name = "Wave Fit";

        ProductDevice productDeviceSeed = new ProductDevice();
        productDeviceSeed.id = ProductId.SEED_233621.id;
        productDeviceSeed.imgId = R.mipmap.img_product_list_seed;
        productDeviceSeed.name = "Seed";

        ProductDevice productDeviceTrip = new ProductDevice();
        productDeviceTrip.id = ProductId.TRIP_II_233621.id;
        productDeviceTrip.imgId = R.mipmap.img_product_list_trip_ii;
        productDeviceTrip.name = "Trip II";


        // The combined list has its own order and is not simply the category lists joined. Sense
        // comes first here, yet it sits under neckband below.
        productDeviceVertical = new ArrayList<>();
        productDeviceVertical.add(productDeviceSense);
        productDeviceVertical.add(productDeviceZen);
        productDeviceVertical.add(productDeviceZenProt);
        productDeviceVertical.add(productDeviceHush);
        productDeviceVertical.add(productDeviceShell);
        productDeviceVertical.add(productDeviceLark);
        productDeviceVertical.add(productDeviceAxl);
        productDeviceVertical.add(productDevicePearliiPro);
        productDeviceVertical.add(productDeviceSeed);
        productDeviceVertical.add(productDeviceZenII);


        // Category membership: headphones hold Hush and Shell. TWS holds Zen, Zen-Pro, Axel, Pearl
        // II Pro and Zen II. Neckband holds Sense and Lark. Audio holds only Seed.
        productDeviceHeadPhones = new ArrayList<>();
        productDeviceHeadPhones.add(productDeviceHush);
        productDeviceHeadPhones.add(productDeviceShell);

        productDeviceTws = new ArrayList<>();
        productDeviceTws.add(productDeviceZen);
        productDeviceTws.add(productDeviceZenProt);
        productDeviceTws.add(productDeviceAxl);
        productDeviceTws.add(productDevicePearliiPro);
        productDeviceTws.add(productDeviceZenII);

        productDeviceNeckband = new ArrayList<>();
        productDeviceNeckband.add(productDeviceSense);
        productDeviceNeckband.add(productDeviceLark);

        productDeviceAudio = new ArrayList<>();
        productDeviceAudio.add(productDeviceSeed);

    }

    /**
     * Scans the whole combined list without stopping early, so if ids repeat, the last match is
     * returned. It returns null when no id matches, for example when selectId is empty. A null id
     * on any device would throw on equals.
     */
    private ProductDevice getSelectProductDevice(String selectId) {
        ProductDevice productDevice = null;
        for (int i = 0; i < productDeviceVertical.size(); i++) {
            if (productDeviceVertical.get(i).id.equals(selectId)) {
                productDevice = productDeviceVertical.get(i);
            }
        }
        return productDevice;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers the listener again on every resume, because another screen may have registered
        // its own in the meantime.
        BLManager.getInstance().setListner(stateListener);
    }

    /**
     * Every callback body is empty and getKey returns null. Registering it gives BLManager a
     * listener that reacts to nothing while this list is shown.
     */
    private BluetoothStateListener stateListener = new BluetoothStateListener() {

        @Override
        public void connected(String name, String address) {

        }

        @Override
        public void receiveCommand(Command command) {

        }

        @Override
        public void receivePacket(GaiaPacket mLastPacket, GaiaPacket responsePacket) {

        }

        @Override
        public void receiveV3Packet(V3Packet packet) {

        }

        @Override
        public void sppDisconnected() {

        }

        @Override
        public void sppConnectFailed() {

        }

        @Override
        public String getKey() {
            return null;
        }
    };


    /**
     * Returning false leaves every key event unhandled here, so the host's default handling
     * applies.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onItemClick(ProductDevice productDevice) {
        // Selecting Wave Fit only shows a toast and returns. No USB check, screen change or
        // selection update happens for it.
        if (productDevice.id.equals(ProductId.WAVE_FIT_233621.id)) {
            ToastUtil.show("暂未完整兼容，请稍后");
            return;
        }

        // The USB client is set up and detection is forced before the choice, so getHasPermission
        // below reflects the current USB state.
        UsbCtrlHelper.initClient(context);
        UsbCtrlHelper.get().forceDetectUSBDevice();
        // Only Lark can route to fragment index 2, and only when USB permission is already
        // granted. Without it, Lark goes to index 1 like every other product. For example, tapping
        // Zen always calls changeToFragment(1, Zen's id).
        if (productDevice.id.equals(ProductId.LARK_233621.id)) {
            if (UsbCtrlHelper.get().getHasPermission()) {
                mainListener.changeToFragment(2, productDevice.id);
            } else {
                mainListener.changeToFragment(1, productDevice.id);
            }
        } else {
            mainListener.changeToFragment(1, productDevice.id);
        }
        // The global selection is written after changeToFragment returns. Code run during the
        // switch still sees the previous value.
        CApplication.selectProductId=productDevice.id;
    }
}
