/*
 * Shows the help-section product catalogue as four category lists (headphones, TWS, neckband,
 * audio), laid out as a three-column grid or a single column. The layout choice is kept through
 * SPUtils. init reads the "type" extra and the saved layout, then calls initProducts to build the
 * lists and initView to attach adapters and layout managers; a toggle repeats both calls. A tap on
 * a product reaches onItemClick, which turns the product id into a title, a model name and an
 * "item" code. It then opens the web manual through getManualUrl, the FAQ list, or the quick
 * guide, depending on type.
 */
package com.garvolin.contect233621.activity;

import static com.garvolin.library.util.AppButtonCode.WIDGET_GO_FAQ_LIST;
import static com.garvolin.library.util.AppButtonCode.WIDGET_GO_QSG;
import static com.midetor.spplibrary.ProductId.AXEL_233621;
import static com.midetor.spplibrary.ProductId.DEFAULT_DEVICE;
import static com.midetor.spplibrary.ProductId.HUSH_233621;
import static com.midetor.spplibrary.ProductId.HUSH_233621_CH;
import static com.midetor.spplibrary.ProductId.HUSH_233621_CH_08;
import static com.midetor.spplibrary.ProductId.LARK_233621;
import static com.midetor.spplibrary.ProductId.PEARL_II_233621;
import static com.midetor.spplibrary.ProductId.SEED_233621;
import static com.midetor.spplibrary.ProductId.SHELL_233621;
import static com.midetor.spplibrary.ProductId.TRIP_II_233621;
import static com.midetor.spplibrary.ProductId.WAVE_FIT_233621;
import static com.midetor.spplibrary.ProductId.WAVE_SENSE_233621;
import static com.midetor.spplibrary.ProductId.ZEN_233621;
import static com.midetor.spplibrary.ProductId.ZEN_2_233621;
import static com.midetor.spplibrary.ProductId.ZEN_PRO_233621;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.ProductListAdapter;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.base.ProductDevice;
import com.garvolin.contect233621.base.ProductItemClickListener;
import com.garvolin.contect233621.databinding.ActivityFunProductListBinding;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.UIHelper;
import com.garvolin.library.base.RecyclerViewSpacesItemDecoration;
import com.garvolin.library.util.DpUtil;
import com.garvolin.library.util.LocalLanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 *
 * @Description: 产品列表页面(帮助文件)
 */
public class FunProductListActivity extends BaseActivityNew<ActivityFunProductListBinding> implements ProductItemClickListener {
    /**
     * Category lists that initProducts builds and initView hands to the adapters; every
     * initProducts call replaces them with new lists holding new ProductDevice objects.
     */
    private List<ProductDevice> productDeviceHeadPhones;
    private List<ProductDevice> productDeviceTws;
    private List<ProductDevice> productDeviceNeckband;
    private List<ProductDevice> productDeviceAudio;
    private List<ProductDevice> productDeviceVertical;
    private SPUtils spUtils;
    /**
     * Recreated on every initView pass, so each field only ever holds the adapter for the current
     * layout mode.
     */
    private ProductListAdapter productHeadphoneAdapter;
    private ProductListAdapter productTwsAdapter;
    private ProductListAdapter productNeckbandAdapter;
    private ProductListAdapter productAudioAdapter;
    private ProductListAdapter productVerticalAdapter;
    /**
     * Overwritten in init by the stored preference, so this default only applies before that read.
     */
    private boolean isGrid = true;//true表示网格布局，false表示竖排布局
    /**
     * Each flag is set after the first pass in its mode, so that mode's spacing decorations are
     * attached only once; RecyclerView keeps every decoration it is given, so without the flags
     * each toggle would stack another one and widen the gaps.
     */
    private boolean isAddGrid;
    private boolean isAddVertical;
    /**
     * Written by onItemClick and read by getManualUrl in the same click, so getManualUrl relies on
     * onItemClick having run first.
     */
    private String title;
    private String modelName;
    /**
     * Any value other than 1 or 2 shows the manual title, but onItemClick acts only on 0, 1 and 2.
     */
    private int type;//0表示用户手册，1表示FAQ，2表示快速启动

    @Override
    public void init() {
        setSemiBoldPro(binding.tvTitle);
        spUtils = new SPUtils(this);
        try {
            // A missing extra yields 0, so the page falls back to manual mode.
            type = getIntent().getIntExtra("type", 0);
            binding.tvTitle.setText(type == 1 ? getString(R.string.FAQTitle) : type == 2 ? getString(R.string.QuickGuide) : getString(R.string.ManualTitle));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restores the mode the user picked last time.
        isGrid = spUtils.getListType();
        binding.ibLeft.setOnClickListener(this);
        binding.ibRight.setOnClickListener(this);
        // The icon shows the mode the button will switch to, so grid mode offers the list icon.
        binding.ibRight.setImageResource(isGrid ? R.mipmap.icon_to_list : R.mipmap.icon_to_grid);
        // The lists must exist before initView, because the adapters are built over these fields;
        // swapping the two calls would give the adapters null lists.
        initProducts();
        initView();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; ids other than the two buttons do nothing further here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibLeft:
                finish();
                break;
            case R.id.ibRight:
                // The order is flip, persist, update the icon, then rebuild, so the saved
                // preference always matches the layout on screen.
                isGrid = !isGrid;
                spUtils.setListType(isGrid);
                binding.ibRight.setImageResource(isGrid ? R.mipmap.icon_to_list : R.mipmap.icon_to_grid);
                initProducts();
                initView();
                break;
        }
    }

    private void initView() {
        // Both modes use the same four recyclers inside llListGrid; only the adapters, layout
        // managers and decorations differ.
        binding.llListGrid.setVisibility(View.VISIBLE);
        binding.llListVertical.setVisibility(View.GONE);
        // Two single-entry maps, each given to its own decoration: one adds 10 dp of right spacing
        // and the other 10 dp of bottom spacing, converted to pixels by DpUtil.
        HashMap<String, Integer> spaceRight = new HashMap<>();
        spaceRight.put("right_decoration", DpUtil.dp2px(this, 10.0F));
        HashMap<String, Integer> spaceBottom = new HashMap<>();
        spaceBottom.put("bottom_decoration", DpUtil.dp2px(this, 10.0F));
        if (isGrid) {
            // The third adapter argument is 0 in this grid branch and 1 in the vertical branch,
            // matching isGrid.
            productHeadphoneAdapter = new ProductListAdapter(this, productDeviceHeadPhones, 0);
            binding.recyclerHeadphone.setAdapter(productHeadphoneAdapter);
            productTwsAdapter = new ProductListAdapter(this, productDeviceTws, 0);
            binding.recyclerTws.setAdapter(productTwsAdapter);
            productNeckbandAdapter = new ProductListAdapter(this, productDeviceNeckband, 0);
            binding.recyclerNeckband.setAdapter(productNeckbandAdapter);
            productAudioAdapter = new ProductListAdapter(this, productDeviceAudio, 0);
            binding.recyclerAudio.setAdapter(productAudioAdapter);
            // Three columns, with a separate manager for each RecyclerView, because RecyclerView
            // rejects a layout manager that is already attached to another view.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            binding.recyclerHeadphone.setLayoutManager(gridLayoutManager);
            if (!isAddGrid) {
                binding.recyclerHeadphone.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceRight));
                binding.recyclerHeadphone.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceBottom));
            }
            GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);
            binding.recyclerTws.setLayoutManager(gridLayoutManager2);
            if (!isAddGrid) {
                binding.recyclerTws.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceRight));
                binding.recyclerTws.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceBottom));
            }
            GridLayoutManager gridLayoutManager3 = new GridLayoutManager(this, 3);
            binding.recyclerNeckband.setLayoutManager(gridLayoutManager3);
            if (!isAddGrid) {
                binding.recyclerNeckband.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceRight));
                binding.recyclerNeckband.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceBottom));
            }
            GridLayoutManager gridLayoutManager4 = new GridLayoutManager(this, 3);
            binding.recyclerAudio.setLayoutManager(gridLayoutManager4);
            if (!isAddGrid) {
                binding.recyclerAudio.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceRight));
                binding.recyclerAudio.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceBottom));
            }
            // Set only after all four recyclers are decorated, so the first grid pass decorates
            // all of them together.
            isAddGrid = true;
        } else {
            productHeadphoneAdapter = new ProductListAdapter(this, productDeviceHeadPhones, 1);
            binding.recyclerHeadphone.setAdapter(productHeadphoneAdapter);
            productTwsAdapter = new ProductListAdapter(this, productDeviceTws, 1);
            binding.recyclerTws.setAdapter(productTwsAdapter);
            productNeckbandAdapter = new ProductListAdapter(this, productDeviceNeckband, 1);
            binding.recyclerNeckband.setAdapter(productNeckbandAdapter);
            productAudioAdapter = new ProductListAdapter(this, productDeviceAudio, 1);
            binding.recyclerAudio.setAdapter(productAudioAdapter);
            // Each recycler gets its own vertical LinearLayoutManager for the same single-owner
            // reason as in the grid branch.
            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(this);
            verticalLayoutManager.setOrientation(RecyclerView.VERTICAL);
            binding.recyclerHeadphone.setLayoutManager(verticalLayoutManager);
            // The single-column layout adds only bottom spacing, since items do not sit side by
            // side.
            if (!isAddVertical) {
                binding.recyclerHeadphone.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceBottom));
            }
            LinearLayoutManager verticalLayoutManager2 = new LinearLayoutManager(this);
            verticalLayoutManager2.setOrientation(RecyclerView.VERTICAL);
            binding.recyclerTws.setLayoutManager(verticalLayoutManager2);
            if (!isAddVertical) {
                binding.recyclerTws.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceBottom));
            }
            LinearLayoutManager verticalLayoutManager3 = new LinearLayoutManager(this);
            verticalLayoutManager3.setOrientation(RecyclerView.VERTICAL);
            binding.recyclerNeckband.setLayoutManager(verticalLayoutManager3);
            if (!isAddVertical) {
                binding.recyclerNeckband.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceBottom));
            }
            LinearLayoutManager verticalLayoutManager4 = new LinearLayoutManager(this);
            verticalLayoutManager4.setOrientation(RecyclerView.VERTICAL);
            binding.recyclerAudio.setLayoutManager(verticalLayoutManager4);
            if (!isAddVertical) {
                binding.recyclerAudio.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceBottom));
            }
            isAddVertical = true;
        }
        // The listeners must be set again after every rebuild, because the adapters created above
        // replace the old ones, which carried the previous registration.
        productHeadphoneAdapter.setProductItemClickListener(this);
        productTwsAdapter.setProductItemClickListener(this);
        productNeckbandAdapter.setProductItemClickListener(this);
        productAudioAdapter.setProductItemClickListener(this);
    }

    private void initProducts() {
        // Each entry pairs an id from ProductId with an image resource and a display name;
        // onItemClick matches on the id alone.
        ProductDevice hush = new ProductDevice();
        hush.id = HUSH_233621.id;
        hush.imgId = R.mipmap.img_product_list_hush;
        hush.name = "Hush";

        ProductDevice shell = new ProductDevice();
        shell.id = SHELL_233621.id;
        shell.imgId = R.mipmap.img_product_list_shell;
        shell.name = "Shell";

        ProductDevice zen = new ProductDevice();
        zen.id = ZEN_233621.id;
        zen.imgId = R.mipmap.img_product_list_zen;
        zen.name = "Zen";

        ProductDevice zenPro = new ProductDevice();
        zenPro.id = ZEN_PRO_233621.id;
        zenPro.imgId = R.mipmap.img_product_list_zenpro;
        zenPro.name = "Zen-Pro";

        ProductDevice axel = new ProductDevice();
        axel.id = AXEL_233621.id;
        axel.imgId = R.mipmap.img_product_list_axel;
        axel.name = "Axel";

        ProductDevice pearlII = new ProductDevice();
        pearlII.id = PEARL_II_233621.id;
        pearlII.imgId = R.mipmap.img_product_list_pearliipro;
        pearlII.name = "Pearl II Pro";

        ProductDevice zenII = new ProductDevice();
        zenII.id = ZEN_2_233621.id;
        zenII.imgId = R.mipmap.img_product_list_zenii;
        zenII.name = "Zen II";

        ProductDevice sense = new ProductDevice();
        sense.id = WAVE_SENSE_233621.id;
        sense.imgId = R.mipmap.img_product_list_sense;
        sense.name = "Sense";

        ProductDevice lark = new ProductDevice();
        lark.id = LARK_233621.id;
        lark.imgId = R.mipmap.img_product_list_lark;
        lark.name = "Lark";

        ProductDevice waveFit = new ProductDevice();
        waveFit.id = WAVE_FIT_233621.id;
        waveFit.imgId = R.mipmap.img_product_list_zen;
        waveFit.name = "Wave Fit";

        ProductDevice seed = new ProductDevice();
        seed.id = SEED_233621.id;
        seed.imgId = R.mipmap.img_product_list_seed;
        seed.name = "Seed";

        ProductDevice trip2 = new ProductDevice();
        trip2.id = TRIP_II_233621.id;
        trip2.imgId = R.mipmap.img_product_list_trip_ii;
        trip2.name = "Trip II";

        // Built in the same pass as the four category lists, and it shares the same ProductDevice
        // objects with them.
        productDeviceVertical = new ArrayList<>();
        productDeviceVertical.add(sense);
        productDeviceVertical.add(zen);
        productDeviceVertical.add(zenPro);
        productDeviceVertical.add(hush);
        productDeviceVertical.add(shell);
        productDeviceVertical.add(lark);
        productDeviceVertical.add(axel);
        productDeviceVertical.add(pearlII);
        productDeviceVertical.add(seed);
        productDeviceVertical.add(zenII);

        // The order of the adds is the order on screen within each category; for example, the TWS
        // grid shows its five entries in the order added below.
        productDeviceHeadPhones = new ArrayList<>();
        productDeviceHeadPhones.add(hush);
        productDeviceHeadPhones.add(shell);

        productDeviceTws = new ArrayList<>();
        productDeviceTws.add(zen);
        productDeviceTws.add(zenPro);
        productDeviceTws.add(axel);
        productDeviceTws.add(pearlII);
        productDeviceTws.add(zenII);

        productDeviceNeckband = new ArrayList<>();
        productDeviceNeckband.add(sense);
        productDeviceNeckband.add(lark);

        productDeviceAudio = new ArrayList<>();
        productDeviceAudio.add(seed);
    }

    @Override
    public void onItemClick(ProductDevice productDevice) {
        // Only the FAQ branch passes this bundle on; the other branches use the fields or the
        // device id instead.
        Bundle bundle = new Bundle();
        // Each branch sets an upper-case title, the modelName used for the manual address, a
        // formatted page title and an "item" code string. If no branch matches, title and
        // modelName keep whatever an earlier click set.
        if (productDevice.id.equals(WAVE_SENSE_233621.id)) {
            title = "SENSE";
            modelName = WAVE_SENSE_233621.modelName;
            bundle.putString("title", String.format(getString(R.string.AboutProduct), "SENSE"));
            bundle.putString("item", "8");
        } else if (productDevice.id.equals(ZEN_233621.id)
                || productDevice.id.equals(DEFAULT_DEVICE.id)) {
            title = "ZEN";
            modelName = ZEN_233621.modelName;
            bundle.putString("title", String.format(getString(R.string.AboutProduct), "ZEN"));
            bundle.putString("item", "6");
        } else if (productDevice.id.equals(ZEN_PRO_233621.id)) {
            title = "ZENPRO";
            modelName = ZEN_PRO_233621.modelName;
            bundle.putString("title", String.format(getString(R.string.AboutProduct), "ZENPRO"));
            bundle.putString("item", "7");
        } else if (productDevice.id.equals(ZEN_2_233621.id)) {
            title = "ZEN II";
            modelName = ZEN_2_233621.modelName;
            bundle.putString("title", String.format(getString(R.string.AboutProduct), "ZEN II"));
            bundle.putString("item", "21");
        } else if (productDevice.id.equals(HUSH_233621.id)) {
            title = "HUSH";
            // The model name here comes from a build-time flag: true selects the HUSH_233621_CH_08
            // name, false selects HUSH_233621_CH.
            if (Constants.IS_HUSH_MORE_TOUCH) {
                modelName = HUSH_233621_CH_08.modelName;
            } else {
                modelName = HUSH_233621_CH.modelName;
            }
            bundle.putString("title", String.format(getString(R.string.AboutProduct), "HUSH"));
            bundle.putString("item", "5");
        } else if (productDevice.id.equals(SHELL_233621.id)) {
            title = "SHELL";
            modelName = SHELL_233621.modelName;
            bundle.putString("title", String.format(getString(R.string.AboutProduct), "SHELL"));
            bundle.putString("item", "4");
        } else if (productDevice.id.equals(SEED_233621.id)) {
            title = "SEED";
            modelName = SEED_233621.modelName;
            bundle.putString("title", String.format(getString(R.string.AboutProduct), "SEED"));
            bundle.putString("item", "15");
        } else if (productDevice.id.equals(AXEL_233621.id)) {
            title = "AXEL";
            modelName = AXEL_233621.modelName;
            bundle.putString("title", String.format(getString(R.string.AboutProduct), "AXEL"));
            bundle.putString("item", "12");
        } else if (productDevice.id.equals(PEARL_II_233621.id)) {
            title = "PEARL II PRO";
            modelName = PEARL_II_233621.modelName;
            bundle.putString("title", String.format(getString(R.string.AboutProduct), "PEARL II PRO"));
            bundle.putString("item", "14");
        } else if (productDevice.id.equals(LARK_233621.id)) {
            title = "LARK";
            modelName = LARK_233621.modelName;
            bundle.putString("title", String.format(getString(R.string.AboutProduct), "LARK"));
            bundle.putString("item", "13");
        } else if (productDevice.id.equals(WAVE_FIT_233621.id)) {
            title = "WAVE FIT";
            modelName = WAVE_FIT_233621.modelName;
            bundle.putString("title", String.format(getString(R.string.AboutProduct), "WAVE FIT"));
            bundle.putString("item", "20");
        } else if (productDevice.id.equals(TRIP_II_233621.id)) {
            title = "TRIP II";
            modelName = TRIP_II_233621.modelName;
            bundle.putString("title", String.format(getString(R.string.AboutProduct), "TRIP II"));
            bundle.putString("item", "29");
        }

        // The type from init picks the destination; any value other than 0, 1 or 2 leaves the tap
        // with no effect.
        switch (type) {
            case 0:
                // Copies the four codes of the button descriptor into the inherited buttonsBean
                // and uploads them before navigating, so the event is recorded even if navigation
                // fails.
                buttonsBean.pageCode = WIDGET_GO_QSG.pageCode;
                buttonsBean.widgetCode = WIDGET_GO_QSG.widgetCode;
                buttonsBean.actionCode = WIDGET_GO_QSG.actionCode;
                buttonsBean.actionDesc = WIDGET_GO_QSG.actionDesc;
                uploadButtonInfo();
                // Builds the address from the title and modelName assigned just above.
                getManualUrl();
                break;

            case 1:
                buttonsBean.pageCode = WIDGET_GO_FAQ_LIST.pageCode;
                buttonsBean.widgetCode = WIDGET_GO_FAQ_LIST.widgetCode;
                buttonsBean.actionCode = WIDGET_GO_FAQ_LIST.actionCode;
                buttonsBean.actionDesc = WIDGET_GO_FAQ_LIST.actionDesc;
                uploadButtonInfo();
                // The FAQ list receives the bundle's "title" and "item" values.
                UIHelper.startActivity(this, QuestionListActivity.class, bundle);
                break;

            case 2:
                // The quick guide gets the raw product id and the "come" flag, and this branch
                // uploads no button event.
                Intent intent = new Intent(this, QuickGuideActivity.class);
                intent.putExtra("come", 1);
                intent.putExtra("id", productDevice.id);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取用户手册的地址
     */
    public void getManualUrl() {
        int language;
        // 0 means follow the system language, 1 forces Chinese (code 0), and any other value gives
        // English (code 1).
        int ret = LocalLanguageUtil.getInstance(this).getSelectLanguage();
        String locale;
        if (ret == 0) {//跟随系统
            LocalLanguageUtil.getInstance(this);
            Locale prefLocal = LocalLanguageUtil.getSystemLocale(this);
            // Worked cases: "zh-CN" or "zh-Hans-CN" start with zh and end with CN, giving 0;
            // "zh-TW" and "en-US" give 1.
            locale = prefLocal.toLanguageTag();
            if (locale.startsWith("zh") && locale.endsWith("CN")) {
                language = 0;//中文
            } else {
                language = 1;//英文
            }
        } else {
            if (ret == 1) {
                language = 0;//中文
            } else {
                language = 1;//英文
            }
        }

        // 去掉型号名末尾的语言后缀
        if (modelName.endsWith("_en") || modelName.endsWith("_ch")) {
            int len = modelName.length();
            modelName = modelName.substring(0, len - 3);
        }

        // %s takes the stripped model name and %d takes the language code, which is 0 or 1.
        String url = String.format("https://www.audio-vendor.example/mobile_terminal/catalogs?productName=%s&language=%d", modelName, language);
        // The upper-case title set in onItemClick is passed with the address to the web page.
        WebActivity.loadUrl(this, url, title, 1);
    }

    /**
     * Gives the layout resource whose views this class reaches through binding.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_fun_product_list;
    }
}
