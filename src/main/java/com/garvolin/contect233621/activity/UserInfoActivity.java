/*
 * Shows the signed-in user's name, phone and avatar, and lets the user change the avatar, open the
 * rename and password screens, log out or delete the account. A new avatar goes from the action
 * sheet in showImgDialog through a permission check to the album picker or the camera.
 * onActivityResult then uploads the file, changeHeadImg sends the returned URL to the profile
 * endpoint, and showImg draws the stored result. Upload and profile callbacks post to mHandler,
 * which swaps the avatar for a spinning placeholder or shows an error. Logout and account removal
 * disconnect Bluetooth devices first and, on server success, clear the login state in SPUtils and
 * the static Constants.isCheckToken before opening the login screen.
 */
package com.garvolin.contect233621.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityUserinfoBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.requestBean.ChangeInfo;
import com.garvolin.contect233621.network.responseBean.LoginCode;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.SettingsUtil;
import com.garvolin.contect233621.util.UIHelper;
import com.garvolin.contect233621.util.UploadHelper;
import com.garvolin.contect233621.view.AlertView;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.APPLibrary;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.BaseConstants;
import com.garvolin.library.util.Compressor;
import com.garvolin.library.util.ImageUtil;
import com.garvolin.library.util.PermissionUtil;
import com.garvolin.library.util.StringUtil;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.midetor.android.connection.GsConnectionManager;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.VBLManager;
import com.midetor.spplibrary.ble.VleManager;
import com.midetor.spplibrary.v5.pearl.PearlManager;
import com.realsil.sdk.bbpro.BeeProManager;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

/**
 * binding, buttonsBean, rxPermissions and currentPage are not declared here, so they come from
 * BaseActivityNew; every click listener set in init routes back to onClick below.
 */
public class UserInfoActivity extends BaseActivityNew<ActivityUserinfoBinding> {
    /**
     * Created in init. Every read of the stored name, phone and avatar, and every write of the
     * login flag, goes through this instance.
     */
    private SPUtils spUtils;
    /**
     * The three request codes are the keys onActivityResult switches on: this one for
     * ChangeNameActivity, TAKE_CAMERA for the system camera, REQUEST_CODE for the image selector.
     * They must stay distinct.
     */
    private static final int REQUEST_CODE_INFO = 99;
    private static final int TAKE_CAMERA = 9;
    private static final int REQUEST_CODE = 999;
    /**
     * Filled from the selector's "select_result" extra; the selector runs in single mode and only
     * element 0 is uploaded.
     */
    private ArrayList<String> images;
    //拍照保存文件路径
    private String curPath;
    /**
     * Uri handed to the camera as EXTRA_OUTPUT. curPath holds the absolute path of the same file,
     * and that path is what the compressor reads once the camera returns.
     */
    private Uri photoUri;

    private String[] cameraPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final int PERMISSIONS_CODE_CAMERA = 1000;

    //permission action
    private boolean[] permissionResult;
    //permission modify
    private String permissionNote = "";

    /**
     * The no-argument Handler binds to the thread that builds the activity, the main thread, so
     * upload callbacks post here to change views. Message 1 starts the upload placeholder and
     * message 2 shows the failure text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Replaces whatever avatar was shown with the plain background before the
                    // rotating animation starts on it.
                    binding.ivHeadImg.setImageDrawable(getResources().getDrawable(R.mipmap.head_bg));
                    showBackGround();
                    break;
                case 2:
                    // Hides the "uploading" loading view before the failure message replaces it.
                    hideLoadingView();
                    showLoadingView(getString(R.string.UploadFailedTryAgain), false, true);
                    break;
            }
        }
    };

    @Override
    public void init() {
        // Registers this screen in the application's activity list, so finishAll during account
        // removal also closes it.
        CApplication.getInstance().addActivity(this);
        ImageSelector.preload(this);
        spUtils = new SPUtils(this);
        setSemiBoldPro(binding.tvTitle);
        binding.ibLeft.setVisibility(View.VISIBLE);
        binding.ivHeadImg.setVisibility(View.VISIBLE);
        binding.ibLeft.setOnClickListener(this);
        binding.ivHeadImg.setOnClickListener(this);
        binding.rlUserName.setOnClickListener(this);
        binding.rlAccount.setOnClickListener(this);
        binding.rlChangePwd.setOnClickListener(this);
        binding.rlLogOff.setOnClickListener(this);
        binding.btnLoginOut.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so changes made in ChangeNameActivity or
        // VerPhoneActivity show without extra plumbing.
        binding.tvUserName.setText(spUtils.getUserName());
        // With no stored phone, the account row is hidden rather than shown empty.
        if (StringUtil.isEmpty(spUtils.getMobile())) {
            binding.rlAccount.setVisibility(View.GONE);
        } else {
            binding.rlAccount.setVisibility(View.VISIBLE);
            binding.tvUserAccount.setText(spUtils.getMobile());
        }
        // Loads the stored avatar URL with 10 px rounded corners; a failed or missing load falls
        // back to the default head image.
        Glide.with(this)
                .load(spUtils.getHeadImg())
                .error(getResources().getDrawable(R.mipmap.img_head_default))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into(binding.ivHeadImg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ibLeft:
                finish();
                break;
            case R.id.ivHeadImg:
                // Copies the change-avatar widget codes into the inherited buttonsBean so
                // uploadButtonInfo reports this tap before the sheet opens.
                buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_HEAD_IMG.pageCode;
                buttonsBean.widgetCode = AppButtonCode.WIDGET_CHANGE_HEAD_IMG.widgetCode;
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_HEAD_IMG.actionCode;
                buttonsBean.actionDesc = AppButtonCode.WIDGET_CHANGE_HEAD_IMG.actionDesc;
                uploadButtonInfo();
                showImgDialog();
                break;
            case R.id.rlChangePwd:
                Bundle bundle = new Bundle();
                // VerPhoneActivity reads the "setPwd" extra; 3 is the value this screen sends for
                // the password change.
                bundle.putInt("setPwd", 3);
                UIHelper.startActivity(this, VerPhoneActivity.class, bundle);
                break;
            case R.id.btnLoginOut:
                // Logout only touches this one device manager, turning off heart-rate and
                // temperature notifications before disconnecting.
                if (VleManager.getInstance().isConnected()) {
                    VleManager.getInstance().notifyHeartRate(false);
                    VleManager.getInstance().notifyTemperature(false);
                    VleManager.getInstance().disconnect();
                }
                // Local login state is cleared only after the server confirms. On failure the
                // server message is shown and the user stays signed in on this screen.
                NetWorkUtil.logOut(new DefaultObserver<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult baseResult) {
                        super.onSuccess(baseResult);
                        spUtils.setIsLogin(false);
                        Constants.isCheckToken = false;
                        spUtils.garvolinUpgradeCode();
                        Intent intent = new Intent(UserInfoActivity.this, LoginRegActivity.class);
                        startActivity(intent);
                        // Finishing here keeps Back on the login screen from returning to this
                        // profile.
                        finish();
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMsg) {
                        super.onFailed(errorCode, errorMsg);
                        showLoadingView(errorMsg, false, true);

                    }
                }, bindToLifecycle());
                break;
            case R.id.rlUserName:
                UIHelper.startActivityForResult(this, ChangeNameActivity.class, REQUEST_CODE_INFO);
                break;
            case R.id.rlLogOff:
                showOffDialog();
                break;
            default:
                break;
        }
    }


    /**
     * 注销account
     */
    private void showOffDialog() {
        // The left button only closes the dialog. The right button disconnects every connected
        // device manager, calls logOff, and then dismisses the dialog without waiting for the
        // reply.
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitleText(getString(R.string.LogOff));
        customDialog.setMessage(getString(R.string.DlgLogOffMsg));
        customDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each manager is checked for a connection before it is disconnected, so idle
                // managers are left alone.
                if (VleManager.getInstance().isConnected()) {
                    VleManager.getInstance().notifyHeartRate(false);
                    VleManager.getInstance().notifyTemperature(false);
                    VleManager.getInstance().disconnect();
                }
                if (BLManager.getInstance().isConnected()) {
                    BLManager.getInstance().disconnect();
                }
                if (PearlManager.getInstance().isConnected()) {
                    PearlManager.getInstance().disconnect(UserInfoActivity.this);
                }
                if (GsConnectionManager.getInstance().isBluetoothConnected()) {
                    GsConnectionManager.getInstance().stopConnection();
                }
                if (VBLManager.getInstance().isConnected()) {
                    VBLManager.getInstance().disconnect(UserInfoActivity.this);
                }
                if (BeeProManager.getInstance(UserInfoActivity.this).isConnected()) {
                    BeeProManager.getInstance(UserInfoActivity.this).disconnect();
                    // BeeProManager is also destroyed after disconnecting, unlike the other
                    // managers.
                    BeeProManager.getInstance(UserInfoActivity.this).destroy();
                }
                NetWorkUtil.logOff(new DefaultObserver<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult baseResult) {
                        super.onSuccess(baseResult);
                        spUtils.setIsLogin(false);
                        spUtils.garvolinUpgradeCode();
                        // Unlike logout, account removal also clears the selected device id, so no
                        // device is preselected for the next account.
                        spUtils.setSelectDeviceId("");
                        Constants.isCheckToken = false;
                        Intent intent = new Intent(UserInfoActivity.this, LoginRegActivity.class);
                        // Every registered activity is finished before the login screen starts, so
                        // no page of the removed account stays on the back stack.
                        CApplication.getInstance().finishAll();
                        startActivity(intent);
                    }

                    @Override
                    protected void onFailed(int errorCode, String errorMsg) {
                        super.onFailed(errorCode, errorMsg);
                        showLoadingView(errorMsg, false, true);
                    }
                },bindToLifecycle());
                // Runs right after the request is issued; success or failure is handled by the
                // observer above after the dialog is gone.
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Action-sheet positions are 0 for the album and 1 for the camera. Any other position, such as
     * the cancel button, does nothing.
     */
    private void showImgDialog() {

        new AlertView(null, null,
                getString(R.string.Cancel), null,
                new String[]{getString(R.string.SelectFromAlbum), getString(R.string.TakePhoto)},
                this, AlertView.Style.ActionSheet, (object, position) -> {
            if (position == 0) {
                // The album needs only storage read access. Without it, checkAlbum decides between
                // a first-time explanation and a settings prompt.
                if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ImageSelector.builder()
                            .useCamera(true) // 设置是否使用拍照
                            .setSingle(true)  //设置是否单选
                            .start(UserInfoActivity.this, REQUEST_CODE); // 打开相册
                } else {
                    checkAlbum();
                }
            } else if (position == 1) {
                // The camera path needs both camera and storage read. If storage is the one
                // missing, it falls back to the album permission flow.
                if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        //授权正常直接调用
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The image helper creates the target file. If it returns null, the camera
                        // is not launched and the sheet simply closes.
                        File file = ImageUtil.saveFileName();
                        if (file != null) {//创建文件
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                //最后一个参数要与manifest的authorities一致
                                photoUri = FileProvider.getUriForFile(this,
                                        "com.garvolin.contect233621.provider",
                                        file);
                            } else {
                                photoUri = ImageUtil.getDestinationUri();
                            }
                        } else {
                            return;
                        }
                        //图片路径
                        curPath = file.getAbsolutePath();
                        //传递路径
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        // FLAG_GRANT_WRITE_URI_PERMISSION lets the camera app write the photo into
                        // photoUri.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(intent, TAKE_CAMERA);
                    } else {
                        checkAlbum();
                    }
                } else {
                    //1、第一次询问
                    //2、已经询问，没有权限
                    //3、已经询问，有权限
                    boolean isAskPermissionCamera = SettingsUtil.get("permission_camera", false);
                    // The "permission_camera" and "permission_image" flags record whether the
                    // explanation dialog has already been shown. The first time, the explanation
                    // and the system prompt appear; later, only the go-to-settings dialog.
                    boolean isAskPermissionReadAlbum = SettingsUtil.get("permission_image", false);
                    // First camera ask. If storage was never asked either, camera, read and write
                    // are requested together with combined text. Otherwise only camera is
                    // requested, and a missing storage permission is kept in permissionNote so its
                    // settings dialog follows.
                    if (!isAskPermissionCamera) {
                        SettingsUtil.save("permission_camera", true);
                        if (!isAskPermissionReadAlbum) {
                            SettingsUtil.save("permission_image", true);
                            showPermissionDialog(getString(R.string.PermissionCamera) + getString(R.string.SmartMaoHao) + getString(R.string.PermissionCameraFunction) + "\n" +
                                            getString(R.string.PermissionStorage) + getString(R.string.SmartMaoHao) + getString(R.string.PermissionStorageFunction),
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            );
                        } else {
                            if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                permissionNote = Manifest.permission.READ_EXTERNAL_STORAGE;

                            }
                            showPermissionDialog(getString(R.string.PermissionCamera) + getString(R.string.SmartMaoHao) + getString(R.string.PermissionCameraFunction),
                                    Manifest.permission.CAMERA);
                        }
                    } else {
                        // Camera was already asked about and is still denied, so the user is sent
                        // to the settings explanation instead of a new system prompt.
                        if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                            setHasNoPermission(Manifest.permission.CAMERA);
                        } else {
                            if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                setHasNoPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                            }
                        }
                    }
                }

            }
        }
        ).show();
    }

    /**
     * Shows the explanation and requests read and write only once. After that, a missing read
     * permission leads to the settings dialog. If read is already granted, nothing opens and the
     * user taps the album entry again.
     */
    private void checkAlbum() {
        //询问过？
        boolean isAskPermission = SettingsUtil.get("permission_image", false);
        if (!isAskPermission) {
            //询问
            SettingsUtil.save("permission_image", true);
            showPermissionDialog(getString(R.string.PermissionStorage) + getString(R.string.SmartMaoHao) + getString(R.string.PermissionStorageFunction),
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        } else {
            //间隔后允许或拒绝
            if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                setHasNoPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Formats NoPermissionContent with the permission's label in both slots. A permission other
     * than camera or storage read leaves the message empty. The right button closes the dialog and
     * opens this app's system settings page.
     */
    private void setHasNoPermission(String permission) {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitleText(getString(R.string.NoPermissionTitle));
        String content = "";
        if (permission.equals(Manifest.permission.CAMERA)) {
            content = String.format(getString(R.string.NoPermissionContent), getString(R.string.PermissionCamera), getString(R.string.PermissionCamera));
        } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            content = String.format(getString(R.string.NoPermissionContent), getString(R.string.PermissionStorage), getString(R.string.PermissionStorage));
        }
        customDialog.setMessage(content, 3);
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
                PermissionUtil.getAppDetailSettingIntent(UserInfoActivity.this);
            }
        });
    }

    /**
     * Resets permissionResult to one false entry per requested permission; the system request
     * starts only when the user confirms the explanation dialog.
     */
    private void showPermissionDialog(String result, String... permissions) {
        permissionResult = new boolean[permissions.length];
        CustomDialog customDialog = new CustomDialog(this);
        //询问一次
        customDialog.setTitleText(getString(R.string.PermissionRequestTitle));
        customDialog.setMessage(getString(R.string.PermissionRequestContent) + "\n\n" + result + "\n" + getString(R.string.PermissionRefuseResult), 3);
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
                // requestEach emits one Permission per requested name, so accept below runs once
                // for each.
                rxPermissions.requestEach(permissions)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // An entry, once true, stays true; entry i becomes true only when
                                // the emitted name equals permissions[i] and it was granted.
                                // Example: {CAMERA, READ, WRITE} with camera denied and the rest
                                // granted ends as [false, true, true].
                                for (int i = 0; i < permissions.length; i++) {
                                    if (!permissionResult[i]) {
                                        permissionResult[i] = permission.name.equals(permissions[i]) ? permission.granted : false;
                                    }
                                }
                                // For a camera-only request, once the camera answer arrives, the
                                // settings dialog is shown for the storage permission noted in
                                // showImgDialog.
                                if (permission.name.equals(Manifest.permission.CAMERA) && permissions.length == 1 && !StringUtil.isEmpty(permissionNote)) {
                                    setHasNoPermission(permissionNote);
                                }
                                // The array is complete only when the last requested name has been
                                // emitted. In the example above, checkPermissionResult then fails
                                // and the settings dialog opens for permissions[0], CAMERA.
                                if (permission.name.equals(permissions[permissions.length - 1]) && !checkPermissionResult(permissionResult)) {
                                    setHasNoPermission(permissions[0]);
                                }

                            }
                        });
            }
        });
    }

    /**
     * Returns false at the first denied entry and true when all are granted; an empty array counts
     * as all granted.
     */
    private boolean checkPermissionResult(boolean[] permissionResult) {
        for (boolean isGranted : permissionResult) {
            if (!isGranted) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Compresses the photo at curPath to JPEG: on Android R and later into the app's
            // download path, before that into the public Pictures folder. Any exception leaves
            // mCpFile null, and the break below skips the upload.
            case TAKE_CAMERA:
                //压缩拍摄的照片
                File mCpFile = null;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        mCpFile = new Compressor(this)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(BaseConstants.getDownloadPath(this)).compressToFile(curPath);
                    } else {
                        mCpFile = new Compressor(this)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                .compressToFile(curPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mCpFile == null) {
                    break;
                }
                String filePath = mCpFile.getAbsolutePath();
                // The loading view stays up through the upload. Success posts message 1 to start
                // the placeholder and then saves the URL to the profile; failure posts message 2.
                showLoadingView(getString(R.string.Uploading), true, false);
                UploadHelper.uploadFile(filePath, "essleyWeb/essley/fileUrl/uploadOss", new UploadHelper.UploadListener() {
                    @Override
                    public void onSuccess(String imgUrl) {
                        mHandler.sendEmptyMessage(1);
                        changeHeadImg(imgUrl);
                    }

                    @Override
                    public void onFail(Exception e) {
                        mHandler.sendEmptyMessage(2);
                    }
                });
                break;
            case REQUEST_CODE_INFO:
                // Refreshes name, phone and avatar from SPUtils when the rename screen returns,
                // whatever its result code.
                binding.tvUserName.setText(spUtils.getUserName());
                binding.tvUserAccount.setText(spUtils.getMobile());
                Glide.with(this)
                        .load(spUtils.getHeadImg())
                        .error(getResources().getDrawable(R.mipmap.img_head_default))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                        .into(binding.ivHeadImg);
                break;
            case REQUEST_CODE:
                // The selector returns no data when the user backs out, so nothing is uploaded.
                if (data == null) {
                    return;
                }
                // The selector ran in single mode, so index 0 is the one chosen image path.
                images = data.getStringArrayListExtra(
                        "select_result");
                showLoadingView(getString(R.string.Uploading), true, false);
                // Same upload flow and listener as the camera branch, applied to the original
                // picked file without compression.
                UploadHelper.uploadFile(images.get(0), "essleyWeb/essley/fileUrl/uploadOss", new UploadHelper.UploadListener() {
                    @Override
                    public void onSuccess(String imgUrl) {
                        mHandler.sendEmptyMessage(1);
                        changeHeadImg(imgUrl);
                    }

                    @Override
                    public void onFail(Exception e) {
                        mHandler.sendEmptyMessage(2);
                    }
                });
                break;
            default:
                break;
        }
    }

    private void changeHeadImg(String headImg) {
        // Sends the new avatar URL along with the stored phone and nickname, so the request
        // carries the current values of those fields.
        ChangeInfo changeInfo = new ChangeInfo();
        changeInfo.headImg = headImg;
        changeInfo.tel = spUtils.getMobile();
        changeInfo.nickName = spUtils.getUserName();
        NetWorkUtil.changeInfo(changeInfo, new DefaultObserver<BaseResult<LoginCode>>() {
            @Override
            protected void onSuccess(BaseResult<LoginCode> loginCodeBaseResult) {
                super.onSuccess(loginCodeBaseResult);
                // Draws and stores the headImg returned by the server rather than the uploaded
                // URL. showImg also stops the placeholder and hides the loading view.
                showImg(loginCodeBaseResult.data.headImg);
                spUtils.setHeadImg(loginCodeBaseResult.data.headImg);
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                // Failure reuses the upload-failed message via the handler.
                mHandler.sendEmptyMessage(2);

            }
        }, bindToLifecycle());
    }

    private void showImg(String url) {
        // Stops the rotation started by showBackGround before loading the final image; while
        // loading, the uploading animation resource is the placeholder and HIGH priority puts this
        // load ahead of others.
        binding.ivHeadImg.clearAnimation();
        hideLoadingView();
        Glide.with(this)
                .load(url)
                .apply(new RequestOptions()
                        .priority(Priority.HIGH)
                        .placeholder(R.anim.uploading))
                .error(getResources().getDrawable(R.mipmap.img_head_default))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into(binding.ivHeadImg);
    }

    private void showBackGround() {
        // Loads the rotating animation with the library's context and starts it on the avatar
        // view; it keeps running until showImg clears it.
        Animation operatingAnim = AnimationUtils.loadAnimation(APPLibrary.getInstance().getContext(), R.anim.rotating);
        if (operatingAnim == null) {
            binding.ivHeadImg.setAnimation(operatingAnim);
        }
        binding.ivHeadImg.startAnimation(operatingAnim);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the page code before uploadPageInfo reports the visit, each time the screen is
        // paused.
        currentPage = "PAGE_233621_USERINFO_CN";
        uploadPageInfo();
    }
}
