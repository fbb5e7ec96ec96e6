/*
 * Shows the connection screen for the device id stored as the selected device, with a spreading
 * animation while a connection runs and result text once setConnectState reports succeeded,
 * failed, cancelled or disconnected. onResume reloads the id and product name and resets the
 * widgets. It then asks the MainListener to connect only when the needed permissions are granted
 * and both static MainActivity.isConnected and isDisconnected flags are false. Otherwise it
 * prompts for permissions or shows the no-permission state. Permission prompts go through a dialog
 * and rxPermissions.requestEach, whose answers are gathered in permissionResult before the same
 * connect-or-fail decision is made. A successful connection switches the listener to fragment 2
 * one second later.
 */
package com.garvolin.contect233621.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.activity.QuickGuideActivity;
import com.garvolin.contect233621.activity.ServicePkBluListActivity;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.databinding.FragmentConnectBinding;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.SettingsUtil;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.util.PermissionUtil;
import com.midetor.spplibrary.ProductId;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

/**
 * 连接状态
 */
public class FragmentConnect extends BaseFragment<FragmentConnectBinding> {
    /**
     * 已连接
     */
    public final static int CONNECTED = 0;
    /**
     * 断开连接
     */
    public final static int DISCONNECT = 1;
    /**
     * 连接失败
     */
    public final static int CONNECT_FAILED = 2;
    /**
     * 取消连接
     */
    public final static int CONNECT_CANCELED = 3;
    /**
     * Set by the listener constructor, or taken from the host activity in onAttach when the
     * no-argument constructor was used.
     */
    private MainListener mainListener;
    /**
     * Holds "-1" until onResume reads the stored selected device id; the click handlers, dialogs
     * and setConnectState all pass or compare this value.
     */
    private String connectId = "-1";
    /**
     * Set in onAttach and used for intents, dialogs and resource strings, so it is null before the
     * fragment is attached.
     */
    private Context context;
    /**
     * Created in onResume; setConnectState calls it, so setConnectState must not run before the
     * first onResume.
     */
    private SPUtils spUtils;
    /**
     * Brand name looked up from ProductId in onResume and prefixed to the connecting title and the
     * failure text.
     */
    private String productName;

    /**
     * With this constructor the listener is taken from the host activity in onAttach.
     */
    public FragmentConnect() {
    }

    /**
     * 连接状态监听
     *
     * @param mainListener
     */
    public FragmentConnect(MainListener mainListener) {
        this.mainListener = mainListener;
    }

    /**
     * A listener passed to the constructor wins; the activity is used only when none was given and
     * it implements MainListener.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        if (mainListener == null && context instanceof MainListener) {
            mainListener = (MainListener) context;
        }
    }

    /**
     * Routes all six clickable views to this fragment's onClick, which dispatches on the view id.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSemiBoldPro(binding.tvTitle);
        setSemiBoldPro(binding.tvQuickGuide);
        binding.tvCancelConnect.setOnClickListener(this);
        binding.rlQuickStart.setOnClickListener(this);
        binding.tvGoProductList.setOnClickListener(this);
        binding.tvReConnect.setOnClickListener(this);
        binding.ivGoPatch.setOnClickListener(this);
        binding.tvNoPermission.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlQuickStart:
                // The guide screen receives "come" = 0 and the currently selected device id.
                Intent it = new Intent(context, QuickGuideActivity.class);
                it.putExtra("come", 0);
                it.putExtra("id", connectId);
                startActivity(it);
                break;
            case R.id.tvGoProductList:
                // Hands index 0 and the current id to the listener.
                mainListener.changeToFragment(0, connectId);
                break;
            case R.id.tvCancelConnect:// 取消连接
                MainActivity.isConnected = true;
                // setConnectState stores false in MainActivity.isConnected, so the true written
                // just above does not survive this call; the screen shows the cancelled title and
                // the retry panel.
                setConnectState(false, CONNECT_CANCELED);
                break;
            case R.id.tvReConnect:// 重新连接
                // Restarts the connection in place, without going through onResume, and restores
                // the connecting title, animation and cancel link while hiding the retry panel.
                MainActivity.isConnected = false;
                mainListener.startConnect(connectId);
                binding.spreadView.start();
                binding.tvTitle.setText(productName + getString(R.string.Connecting));
                binding.tvCancelConnect.setVisibility(View.VISIBLE);
                binding.llConnectCanceled.setVisibility(View.GONE);
                break;
            case R.id.ivGoPatch:
                showGoPatchDialog();
                break;
            case R.id.tvNoPermission:
                // Opens the app's system settings page so the user can grant the permissions that
                // were refused.
                PermissionUtil.getAppDetailSettingIntent(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 显示升级补丁弹框
     */
    private void showGoPatchDialog() {
        // Left button only closes the dialog; right button opens ServicePkBluListActivity with the
        // current id under "productId".
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.setTitleText(getString(R.string.PatchUpgrade));
        customDialog.setMessage(getString(R.string.PatchUpgradeContent));
        customDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(context, ServicePkBluListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("productId", connectId);
                it.putExtras(bundle);
                startActivity(it);
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        spUtils = new SPUtils(context);
        // Read on every resume so a device chosen on another screen is picked up before
        // connecting.
        connectId = spUtils.getSelectDeviceId();
        productName = ProductId.getById(connectId).brandName;
        binding.tvTitle.setText(productName + getString(R.string.Connecting));
        // The patch icon is offered only for the ZEN_233621 and ZEN_PRO_233621 products.
        if (connectId.equals(ProductId.ZEN_233621.id) || connectId.equals(ProductId.ZEN_PRO_233621.id)) {
            binding.ivGoPatch.setVisibility(View.VISIBLE);
        } else {
            binding.ivGoPatch.setVisibility(View.GONE);
        }
        binding.tvNoPermission.setVisibility(View.GONE);// 隐藏权限提醒
        binding.spreadView.start();// 开始动画
        binding.tvTitle.setText(productName + context.getResources().getString(R.string.Connecting));
        binding.tvFailInfo.setVisibility(View.GONE);
        binding.tvCancelConnect.setVisibility(View.VISIBLE);
        //初始化控件状态
        binding.llConnectCanceled.setVisibility(View.GONE);

        // These flags are saved by checkPs once it has prompted. If either is set, this branch
        // only checks grants and never prompts again: missing permissions go straight to the
        // no-permission state.
        boolean isPsBluQuest = SettingsUtil.get("permission_bluetooth", false);
        boolean isPSLocQuest = SettingsUtil.get("permission_location", false);
        if (isPsBluQuest || isPSLocQuest) {
            // On API 31 and above both BLUETOOTH_SCAN and fine location are required; below that
            // only fine location is checked.
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                if (rxPermissions.isGranted(Manifest.permission.BLUETOOTH_SCAN) && rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // A connection starts only when neither static flag is set.
                    if (!MainActivity.isConnected && !MainActivity.isDisconnected) {
                        mainListener.startConnect(connectId);// 开始连接
                    }
                } else {
                    binding.tvNoPermission.setVisibility(View.VISIBLE);
                    setConnectState(false, CONNECT_FAILED);
                    binding.llConnectCanceled.setVisibility(View.INVISIBLE);
                }

            } else {
                if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (!MainActivity.isConnected && !MainActivity.isDisconnected) {
                        mainListener.startConnect(connectId);// 开始连接
                    }
                } else {
                    binding.tvNoPermission.setVisibility(View.VISIBLE);
                    setConnectState(false, CONNECT_FAILED);
                    binding.llConnectCanceled.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // On the first visit checkPs may open a dialog and return false, so the no-permission
            // state is shown now. The dialog's own result may still start the connection later.
            if (checkPs()) {
                if (!MainActivity.isConnected && !MainActivity.isDisconnected) {
                    mainListener.startConnect(connectId);// 开始连接
                }
            } else {
                binding.tvNoPermission.setVisibility(View.VISIBLE);
                setConnectState(false, CONNECT_FAILED);
                binding.llConnectCanceled.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 申请权限
     *
     * @return
     */
    private boolean checkPs() {
        // Returns true only when every needed permission is already granted. Otherwise it saves
        // which permission groups were asked for, opens a request dialog for the missing ones and
        // returns false. Example on API 31 with scan granted and location denied:
        // "permission_location" is saved, fine and coarse location are requested, and false is
        // returned. With neither granted, both flags are saved and all four permissions are
        // requested at once.
        boolean allowPsResult;
        if (Build.VERSION.SDK_INT >= 31) {
            if (rxPermissions.isGranted(Manifest.permission.BLUETOOTH_SCAN) || rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (!rxPermissions.isGranted(Manifest.permission.BLUETOOTH_SCAN)) {
                    SettingsUtil.save("permission_bluetooth", true);
                    showPermissionDialog(getString(R.string.PermissionBluetooth) + getString(R.string.SmartMaoHao) + getString(R.string.PermissionBluetoothFunction),
                            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
                } else if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    SettingsUtil.save("permission_location", true);
                    showPermissionDialog(getString(R.string.PermissionLocation) + getString(R.string.SmartMaoHao) + getString(R.string.PermissionLocationFunction),
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {
                    allowPsResult = true;
                    return allowPsResult;
                }
            } else {
                SettingsUtil.save("permission_bluetooth", true);
                SettingsUtil.save("permission_location", true);
                showPermissionDialog(getString(R.string.PermissionBluetooth) + getString(R.string.SmartMaoHao) + getString(R.string.PermissionBluetoothFunction) + "\n" +
                                getString(R.string.PermissionLocation) + getString(R.string.SmartMaoHao) + getString(R.string.PermissionLocationFunction),
                        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        } else {
            if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                SettingsUtil.save("permission_location", true);
                showPermissionDialog(getString(R.string.PermissionLocation) + getString(R.string.SmartMaoHao) + getString(R.string.PermissionLocationFunction), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                allowPsResult = true;
                return allowPsResult;
            }
        }
        allowPsResult = false;
        return allowPsResult;
    }

    /**
     * One slot per permission in the latest request, replaced on each showPermissionDialog call
     * and filled by the requestEach callback.
     */
    private boolean[] permissionResult;

    /**
     * 显示请求权限弹框
     *
     * @param msg
     * @param permissions
     */
    private void showPermissionDialog(String msg, String... permissions) {
        permissionResult = new boolean[permissions.length];
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.setTitleText(getString(R.string.PermissionRequestTitle));
        // The dialog text combines the generic request explanation, the per-permission message and
        // the refusal consequence, left-aligned.
        customDialog.setMessage(getString(R.string.PermissionRequestContent) + "\n\n" + msg + "\n" + getString(R.string.PermissionRefuseResult), Gravity.LEFT);
        customDialog.show();
        customDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.cancel();
            }
        });
        customDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.cancel();

                // requestEach emits one Permission per requested name. Each emission sets every
                // still-false slot to its granted value when the names match, or to false
                // otherwise, so a slot never goes from true back to false. Example for [SCAN,
                // CONNECT]: SCAN granted gives [true, false]; CONNECT granted then gives [true,
                // true].
                rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        for (int i = 0; i < permissions.length; i++) {
                            if (!permissionResult[i]) {
                                permissionResult[i] = permission.name.equals(permissions[i]) ? permission.granted : false;
                            }
                        }
                        // The connect-or-fail decision is made only when the emission for the last
                        // requested name arrives.
                        if (permission.name.equals(permissions[permissions.length - 1])) {
                            // Removes the hint that the delayed runnable below shows while the
                            // system request is open.
                            hideLoadingView();
                            boolean result = checkPermissionResult(permissionResult);
                            if (result) {
                                if (!MainActivity.isConnected && !MainActivity.isDisconnected) {
                                    mainListener.startConnect(connectId);// 开始连接
                                }
                            } else {
                                binding.tvNoPermission.setVisibility(View.VISIBLE);
                                setConnectState(false, CONNECT_FAILED);
                                binding.llConnectCanceled.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                // After 100 ms the permission message is shown as a non-cancellable hint at the
                // top centre until the result hides it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingViewGravity(msg, false, false, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                    }
                }, 100);
            }
        });
    }

    /**
     * 检查权限结果
     *
     * @return
     */
    private boolean checkPermissionResult(boolean permissionResult[]) {
        // Returns false at the first unset slot; an empty array yields true.
        for (boolean b : permissionResult) {
            if (!b)
                return false;
        }
        return true;
    }

    /**
     * 设置无蓝牙权限状态
     */
    public void setNoPermission() {
        // Public entry for putting the screen into the no-permission state from outside. The retry
        // panel is INVISIBLE rather than GONE, so it keeps its layout space.
        hideLoadingView();
        binding.tvNoPermission.setVisibility(View.VISIBLE);
        setConnectState(false, CONNECT_FAILED);
        binding.llConnectCanceled.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置连接状态
     *
     * @param isConnected
     */
    public void setConnectState(boolean isConnected, int lastState) {
        // Records in SPUtils that the permission request step has been passed.
        spUtils.setRequestPermission(true);
        MainActivity.isConnected = isConnected;
        binding.spreadView.stop();// 停止动画
        // The animation view gets state 1 for connected and 2 for every other outcome.
        binding.spreadView.setState(isConnected ? 1 : 2);
        // Connected shows success; otherwise CONNECT_CANCELED and CONNECT_FAILED get their own
        // text, and any other value, including DISCONNECT, shows the disconnected text.
        binding.tvTitle.setText(isConnected ?
                context.getResources().getString(R.string.ConnectSucceed) :
                lastState == CONNECT_CANCELED ?
                        context.getResources().getString(R.string.ConnectCanceled) : lastState == CONNECT_FAILED ?
                        context.getResources().getString(R.string.ConnectFailed) :
                        context.getResources().getString(R.string.Disconnected));// 设置文字
        binding.tvCancelConnect.setVisibility(View.GONE);// 隐藏取消连接文字
        binding.llConnectCanceled.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        // The failure hint is hidden when connected, and also for the LARK_233621 product.
        binding.tvFailInfo.setVisibility(isConnected || connectId.equals(ProductId.LARK_233621.id) ? View.GONE : View.VISIBLE);
        binding.tvFailInfo.setText(String.format(context.getResources().getString(R.string.ConnectFailInfo), productName));// 连接失败

        if (isConnected) {// 连接成功
            // After 1000 ms the listener switches to index 2 with the current id.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainListener.changeToFragment(2, connectId);// 去产品页面
                }
            }, 1000);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
