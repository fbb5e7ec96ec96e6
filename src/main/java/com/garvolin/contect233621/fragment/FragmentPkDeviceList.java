/*
 * A dialog that lists the Bluetooth devices BLManager reports as audio-connected and passes the
 * device the user taps to a listener. onCreate settles the context and reads the "id" argument.
 * onCreateDialog inflates the layout, and initView copies the device snapshot, starts a spinning
 * loader and binds the list to an adapter that receives the id. Tapping the background or the
 * close view dismisses the dialog.
 */
package com.garvolin.contect233621.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.ClassicBluListAdapter;
import com.garvolin.contect233621.base.BaseDialogFragment;
import com.garvolin.library.base.RecyclerViewSpacesItemDecoration;
import com.garvolin.library.util.DpUtil;
import com.midetor.spplibrary.BLManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPkDeviceList extends BaseDialogFragment implements View.OnClickListener {

    private Context context;
    private ClassicBluListAdapter classicBluListAdapter;
    /**
     * Filled once in initView and shared with the adapter, so the list shows the devices present
     * when the dialog was built.
     */
    private List<BluetoothDevice> deviceInfoList = new ArrayList<>();
    private RecyclerView ryPkDevices;
    private RelativeLayout rlPkBase, closePkDes;
    private ImageView ivLoadingDevices;
    /**
     * The default comes from CApplication.selectProductId, but onCreate always overwrites it from
     * the arguments, so an "id" argument must be supplied.
     */
    private String id = CApplication.selectProductId;
    private PkItemSelectListener selectListener;

    public FragmentPkDeviceList() {
    }

    /**
     * The no-argument constructor leaves context null, and onCreate then falls back to the host
     * activity.
     */
    public FragmentPkDeviceList(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getActivity();
        }
        id = getArguments().getString("id");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Inflated with no parent because the view becomes the dialog's content directly.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context).inflate(R.layout.dlg_pk_device_list, null);
        dialog.setContentView(view);
        initView(view);
        return dialog;
    }

    private void initView(View view) {
        // Takes the values of BLManager's connected-address map, so the list order follows that
        // map's iteration order.
        deviceInfoList.addAll(BLManager.getInstance().getAudioConnectedAddress().values());
        rlPkBase = view.findViewById(R.id.rlPkBase);
        closePkDes = view.findViewById(R.id.closePkDes);
        ivLoadingDevices = view.findViewById(R.id.ivLoadingDevices);
        ryPkDevices = view.findViewById(R.id.ryPkDevices);
        rlPkBase.setOnClickListener(this);
        closePkDes.setOnClickListener(this);
        // 加载中图标无限旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(0);
        ivLoadingDevices.startAnimation(rotateAnimation);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        Map<String, Integer> mapSpaces = new HashMap<>();
        // Converts 20 dp to pixels for the current screen density and passes it under the
        // "top_decoration" key.
        mapSpaces.put("top_decoration", DpUtil.dp2px(context, 20));
        ryPkDevices.addItemDecoration(new RecyclerViewSpacesItemDecoration(mapSpaces));
        ryPkDevices.setLayoutManager(layoutManager);
        classicBluListAdapter = new ClassicBluListAdapter(context, deviceInfoList, id);
        ryPkDevices.setAdapter(classicBluListAdapter);

        classicBluListAdapter.setOnItemClickListener(new ClassicBluListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BluetoothDevice device, int position) {
                // With no listener set, the click is ignored; selecting a device does not dismiss
                // the dialog.
                if (selectListener != null){
                    selectListener.selectDevice(device);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closePkDes:
            // Taps on the outer layout and the close view both dismiss the dialog.
            case R.id.rlPkBase:
                dismiss();
                break;
        }
    }

    public void setSelectListener(PkItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Receives the device the user tapped in the list.
     */
    public interface PkItemSelectListener{
        void selectDevice(BluetoothDevice device);
    }
}
