/*
 * Runs the feedback screen, where the user picks one of four feedback types, types content and a
 * contact, and attaches up to four photos from the album or camera. init() fills the device fields
 * of a Feedback request and wires the views, and the two text watchers keep the request and the
 * commit button in step with the input. Photo picking goes through an action sheet that first
 * walks the user through the storage and camera permission prompts, and the results come back in
 * onActivityResult. On commit, every photo is uploaded, and once the last upload has answered,
 * check() sends the request with the URLs that succeeded.
 */
package com.garvolin.contect233621.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.FeedPicAdapter;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityFeedbackBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.requestBean.Feedback;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.SettingsUtil;
import com.garvolin.contect233621.util.UploadHelper;
import com.garvolin.contect233621.util.VersionUtil;
import com.garvolin.contect233621.view.AlertView;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.base.RecyclerViewSpacesItemDecoration;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.BaseConstants;
import com.garvolin.library.util.Compressor;
import com.garvolin.library.util.DpUtil;
import com.garvolin.library.util.ImageUtil;
import com.garvolin.library.util.LogUtil;
import com.garvolin.library.util.PermissionUtil;
import com.garvolin.library.util.StringUtil;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.midetor.spplibrary.ProductId;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedBackActivity extends BaseActivityNew<ActivityFeedbackBinding> {

    /**
     * Request code for the album picker; the camera capture uses 1001, and onActivityResult tells
     * the two apart by these codes.
     */
    private static final int REQUEST_CODE = 999;

    /**
     * The four feedback type rows, kept in an array only so init() can give each one the same
     * click listener.
     */
    private RelativeLayout[] rlFeedTypes;

    /**
     * Sent as feedType; it stays "1" until a type row is tapped, even though init() does not mark
     * any row as selected.
     */
    private String selectFeedType = "1";

    private FeedPicAdapter adapter;//图片
    /**
     * Local paths of the attached photos; a "-1" entry is treated as a non-photo marker, as the
     * commit loop and the delete listener skip or clear it.
     */
    private ArrayList<String> datas;//数据源
    /**
     * Last list returned by the album picker; its entries are merged into datas.
     */
    private List<String> images;
    private Uri photoUri;

    /**
     * Absolute path of the file the camera writes to, kept because the capture result carries no
     * path and onActivityResult compresses from it.
     */
    private String curPath;

    /**
     * Names returned by uploads that succeeded, filled on the main thread and read by check().
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    private Feedback feedBack;
    /**
     * A storage permission still to report after a camera-only request; it is read by
     * showPermissionDialog.
     */
    private String permissionNote = "";
    /**
     * One flag per permission of the last request, in the same order as the requested names.
     */
    private boolean[] permissionResult;


    public FeedBackActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void init() {
        feedBack = new Feedback();
        // Version is "versionCode-versionName", systemType is "android-" plus the release string,
        // and phoneModel is "brand-model".
        feedBack.version = VersionUtil.getVersionCode(this) + "-" + VersionUtil.getVerName(this);
        feedBack.systemType = "android-" + Build.VERSION.RELEASE;
        feedBack.phoneModel = Build.BRAND + "-" + Build.MODEL;
        // A selected product id of "00" leaves the source as the bare prefix; any other id appends
        // that product's device name.
        feedBack.source = "233621_android_app_" + (CApplication.selectProductId.equals("00") ? "" : ProductId.getById(CApplication.selectProductId).deviceName);

        datas = new ArrayList<>();


        binding.ibLeft.setOnClickListener(this);
        binding.tvTitle.setText(getString(R.string.FeedBackTitle));
        setSemiBoldPro(binding.tvTitle);
        setSemiBoldPro(binding.tvFeedBackTypeInfo);
        setSemiBoldPro(binding.tvFeedBackDetailInfo);
        setSemiBoldPro(binding.btnCommit);
        rlFeedTypes = new RelativeLayout[]{binding.rlFeedBleConnect, binding.rlFeedOta, binding.rlFeedSuggest, binding.rlFeedOther};
        for (RelativeLayout rlType : rlFeedTypes) {
            rlType.setOnClickListener(this);
        }
        binding.ivAddPic.setOnClickListener(this);
        binding.btnCommit.setOnClickListener(this);
        // The saved mobile number is prefilled before the contact watcher is attached, so it is
        // copied into the request by hand on the next line.
        binding.contact.setText(new SPUtils(this).getMobile());
        feedBack.feedContact = binding.contact.getText().toString();

        // The picture strip lays out horizontally but cannot be scrolled sideways, so it only ever
        // shows the items that fit.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.ryFeedPics.setLayoutManager(layoutManager);
        HashMap<String, Integer> spacesInfo = new HashMap<>();
        // Gives each picture an 8 dp right margin through the shared spacing decoration.
        spacesInfo.put("right_decoration", DpUtil.dp2px(this, 8));
        binding.ryFeedPics.addItemDecoration(new RecyclerViewSpacesItemDecoration(spacesInfo));
        adapter = new FeedPicAdapter(this, datas);
        binding.ryFeedPics.setAdapter(adapter);

        adapter.setAddPicListener(new FeedPicAdapter.AddPicListener() {
            @Override
            public void addPic() {
                // Drops the "-1" entry before the sheet opens, so the album limit 4 - datas.size()
                // counts real photos only.
                datas.remove("-1");
                showPicDialog();
            }
        });

        adapter.setDeletePicListener(new FeedPicAdapter.DeletePicListener() {
            @Override
            public void delete(int deletePos) {
                // After a removal, the add footer is shown again whenever fewer than four entries
                // remain.
                datas.remove(deletePos);
                if (datas.size() < 4) {
                    setPicFooterView();
                } else {
                    removeFooter();
                }
                // If only the "-1" entry is left, the strip is emptied and hidden, and the
                // standalone add button takes its place.
                if (datas.size() == 1 && datas.contains("-1")) {
                    datas.clear();
                    binding.ryFeedPics.setVisibility(View.GONE);
                    binding.ivAddPic.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });
        ImageSelector.preload(this);


        binding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Content and contact are both stored on each edit, so check() only needs to
                // refresh the type and contact before sending.
                feedBack.feedContent = s.toString();
                checkBtn();
            }
        });

        binding.contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                feedBack.feedContact = s.toString();
                checkBtn();
            }
        });
    }


    private void changeType(int type) {
        // Type 1 to 4 maps to the connection, OTA, suggestion and other rows; exactly one row and
        // its icon end up selected.
        selectFeedType = String.valueOf(type);
        binding.rlFeedBleConnect.setSelected(type == 1);
        binding.rlFeedOta.setSelected(type == 2);
        binding.rlFeedSuggest.setSelected(type == 3);
        binding.rlFeedOther.setSelected(type == 4);

        binding.ivFeedBleConnect.setSelected(type == 1);
        binding.ivFeedOta.setSelected(type == 2);
        binding.ivFeedSuggest.setSelected(type == 3);
        binding.ivFeedOther.setSelected(type == 4);


    }


    private void checkBtn() {

        // Commit is enabled only when both content and contact are non-empty; it is re-evaluated
        // after every edit of either field.
        binding.btnCommit.setEnabled(!StringUtil.isEmpty(feedBack.feedContent) && !StringUtil.isEmpty(feedBack.feedContact));
    }

    private void showPicDialog() {
        new AlertView(null, null, getString(R.string.Cancel), null,
                new String[]{getString(R.string.SelectFromAlbum), getString(R.string.TakePhoto)},
                this, AlertView.Style.ActionSheet, (o, position) -> {
            // Position 0 is the album and 1 is the camera, in the order of the button labels
            // above.
            if (position == 0) {//打开相册
                if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // The picker limit is four minus the current entries, so with three photos
                    // attached only one more can be chosen.
                    ImageSelector.builder()
                            .useCamera(false) // 设置是否使用拍照
                            .setMaxSelectCount(4 - datas.size())

                            .start(this, REQUEST_CODE); // 打开相册
                } else checkAlbum();

            } else if (position == 1) {//拍照
                // The camera needs both camera and read storage permission; with only the camera
                // granted, the storage flow in checkAlbum runs instead.
                if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File photoFileName = ImageUtil.saveFileName();
                        if (photoFileName != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                //如果在Android7.0以上,使用FileProvider获取Uri
                                photoUri = FileProvider.getUriForFile(this,
                                        "com.garvolin.contect233621.provider", photoFileName);
                            } else {
                                photoUri = ImageUtil.getDestinationUri();
                            }
                            // The path is saved before launching, because the camera only writes
                            // to the URI and returns no file name.
                            curPath = photoFileName.getAbsolutePath();
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(intent, 1001);
                        }
                    } else checkAlbum();
                } else {
                    // These saved flags record whether each permission has been explained once;
                    // the first denial shows the explanation dialog, and later denials point to
                    // the app settings.
                    boolean isAskCamera = SettingsUtil.get("permission_camera", false);
                    boolean isAskImages = SettingsUtil.get("permission_image", false);
                    if (!isAskCamera) {
                        //第一次询问相机，先判断此次是否是首次询问
                        SettingsUtil.save("permission_camera", true);
                        if (!isAskImages) {
                            //首次询问，相机+存储弹框提示
                            SettingsUtil.save("permission_image", true);
                            // First time for both permissions: a single explanation dialog lists
                            // camera and storage, and the request asks for camera, read and write
                            // storage together.
                            showPermissionDialog(getString(R.string.PermissionCamera) + getString(R.string.SmartMaoHao) + getString(R.string.PermissionCameraFunction) + "\n" + getString(R.string.PermissionStorage) + getString(R.string.SmartMaoHao) + getString(R.string.PermissionStorageFunction),
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        } else {
                            //之前询问过存储，再判断存储访问权限
                            if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE))
                                permissionNote = Manifest.permission.READ_EXTERNAL_STORAGE;
                            // Storage was explained before, so only the camera is requested; a
                            // missing read permission is parked in permissionNote and reported
                            // once the camera result arrives.
                            showPermissionDialog(getString(R.string.PermissionCamera) + getString(R.string.SmartMaoHao) + getString(R.string.PermissionCameraFunction),
                                    Manifest.permission.CAMERA);
                        }
                    } else {
                        // Both permissions were explained already, so the user is sent to the
                        // settings dialog for the first one still missing, camera before storage.
                        if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                            setHasNoPermission(Manifest.permission.CAMERA);
                        } else if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE))
                            setHasNoPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                }
            }
        }).show();
    }


    private void checkAlbum() {
        // On the first call, storage is explained and requested; after that, a missing read
        // permission leads to the settings dialog, and an already granted one does nothing.
        boolean isAskImages = SettingsUtil.get("permission_image", false);
        if (!isAskImages) {
            SettingsUtil.save("permission_image", true);
            //首次申请存储权限，进行申请提示
            showPermissionDialog(getString(R.string.PermissionStorage) + getString(R.string.SmartMaoHao) + getString(R.string.PermissionStorageFunction),
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE))
                setHasNoPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    private void setHasNoPermission(String permission) {
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitleText(getString(R.string.NoPermissionTitle));

        String noPermissionText;
        if (permission.equals(Manifest.permission.CAMERA)) {
            // The message template is filled with the permission's display name twice; any
            // permission other than camera or read storage gets an empty message.
            noPermissionText = String.format(getString(R.string.NoPermissionContent), getString(R.string.PermissionCamera), getString(R.string.PermissionCamera));
        } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            noPermissionText = String.format(getString(R.string.NoPermissionContent), getString(R.string.PermissionStorage), getString(R.string.PermissionStorage));
        } else {
            noPermissionText = "";
        }
        customDialog.setMessage(noPermissionText, 3);
        customDialog.show();
        customDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.cancel();
            }
        });
        customDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.cancel();
                // Cancels the dialog first, then opens this app's system settings page so the
                // permission can be granted by hand.
                PermissionUtil.getAppDetailSettingIntent(FeedBackActivity.this);
            }
        });
    }


    private void showPermissionDialog(String permissionInfo, String... permissions) {
        // Results are reset for each request, with one slot per requested name.
        permissionResult = new boolean[permissions.length];
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitleText(getString(R.string.PermissionRequestTitle));
        customDialog.setMessage(getString(R.string.PermissionRequestContent) + "\n\n" + permissionInfo + "\n" + getString(R.string.PermissionRefuseResult), 3);
        customDialog.show();
        customDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.cancel();
            }
        });
        customDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.cancel();
                // requestEach emits one Permission per name, and each emission updates the results
                // and may trigger a settings dialog.
                rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // A slot is set only by the emission with the same name and stays true
                        // once granted; for example, if only CAMERA is requested and granted, the
                        // result becomes {true}.
                        for (int i = 0; i < permissions.length; i++) {
                            if (!permissionResult[i])
                                permissionResult[i] = permission.name.equals(permissions[i]) ? permission.granted : false;
                        }

                        // After a camera-only request, any storage permission parked in
                        // permissionNote is reported here.
                        if (permission.name.equals(Manifest.permission.CAMERA) && permissions.length == 1 && !StringUtil.isEmpty(permissionNote)) {
                            setHasNoPermission(permissionNote);
                        }
                        // The check runs on the emission for the last requested name; if any slot
                        // is still false, the dialog names permissions[0], so a denied [READ,
                        // WRITE] request reports storage.
                        if (permission.name.equals(permissions[permissions.length - 1]) && !checkPermissionResult(permissionResult)) {
                            setHasNoPermission(permissions[0]);
                        }
                    }
                });
            }
        });
    }

    private boolean checkPermissionResult(boolean[] results) {
        // Returns true only when every flag is true; an empty array gives true.
        boolean checkResult = true;
        for (boolean result : results) {
            if (!result) {
                checkResult = false;
                break;
            }
        }
        return checkResult;
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, before the ids this screen handles.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlFeedBleConnect:
                changeType(1);
                break;
            case R.id.rlFeedOta:
                changeType(2);
                break;
            case R.id.rlFeedSuggest:
                changeType(3);
                break;
            case R.id.rlFeedOther:
                changeType(4);
                break;
            case R.id.ivAddPic:
                showPicDialog();
                break;
            case R.id.btnCommit:
                showLoadingView(getString(R.string.Uploading), true, false);
                // Uploads answer on OkHttp's thread; each answer is taken on the main thread, and
                // the last one sends the feedback (at once when there are no photos).
                int photos = datas.indexOf("-1") < 0 ? datas.size() : datas.indexOf("-1");
                // Held in a one-element array so the upload callbacks can decrement it; for [a, b,
                // "-1"], photos is 2, so the second answer is the one that calls check().
                int[] unanswered = {photos};
                if (datas.size() > 0) {
                    // stops at the "-1" placeholder entry
                    for (int i = 0; i < datas.size() && !datas.get(i).equals("-1"); i++) {
                        UploadHelper.uploadFile(datas.get(i), "essleyWeb/essley/fileUrl/uploadOss", new UploadHelper.UploadListener() {
                            @Override
                            public void onSuccess(String fileName) {
                                runOnUiThread(() -> {
                                    imageUrls.add(fileName);
                                    if (--unanswered[0] == 0) check();
                                });
                            }

                            @Override
                            public void onFail(Exception e) {
                                // A failed upload only hides the loading view; the feedback still
                                // goes out once the other uploads have answered.
                                LogUtil.e(e.toString());
                                runOnUiThread(() -> {
                                    hideLoadingView();
                                    if (--unanswered[0] == 0) check();
                                });
                            }
                        });
                    }
                }

                // With no photos no upload is started, so the request is sent right away.
                if (photos == 0) check();
                break;
            case R.id.ibLeft:
                finish();
                break;
        }
    }

    private void check() {
        // The type and contact are read at send time, so the last tapped row and the current
        // contact text are what go out.
        feedBack.feedType = selectFeedType;
        feedBack.feedContact = binding.contact.getText().toString();

        // Runs once every upload has answered: the URLs of the uploads that succeeded are attached.
        List<Feedback.ImgCondListBean> imgCondListBeans = new ArrayList<>();

        // Each succeeded upload name becomes one image entry; with none, an empty list is sent
        // instead of null.
        if (imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                Feedback.ImgCondListBean imgCondList = new Feedback.ImgCondListBean();
                imgCondList.imgUrl = imageUrls.get(i);
                imgCondListBeans.add(imgCondList);
                feedBack.imgCondList = imgCondListBeans;
            }
        } else feedBack.imgCondList = new ArrayList<>();


        // The request is tied to the activity lifecycle through bindToLifecycle().
        NetWorkUtil.feedback(feedBack, new DefaultObserver<BaseResult<String>>() {
            @Override
            protected void onSuccess(BaseResult<String> data) {
                super.onSuccess(data);
                // Records the commit feedback button event for the usage report before the success
                // message appears.
                buttonsBean.pageCode = AppButtonCode.WIDGET_COMMIT_FEEDBACK_DES.pageCode;
                buttonsBean.widgetCode = AppButtonCode.WIDGET_COMMIT_FEEDBACK_DES.widgetCode;
                buttonsBean.actionCode = AppButtonCode.WIDGET_COMMIT_FEEDBACK_DES.actionCode;
                buttonsBean.actionDesc = AppButtonCode.WIDGET_COMMIT_FEEDBACK_DES.actionDesc;
                uploadButtonInfo();


                hideLoadingView();
                showLoadingView(getString(R.string.FeedSuccess), false, true);
                // The success message stays for one second, then the screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                hideLoadingView();
                // On failure the screen stays open with the entered data, so the user can commit
                // again.
                showLoadingView(getString(R.string.FeedFailed), false, true);
            }
        }, bindToLifecycle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks and captures change nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                binding.ivAddPic.setVisibility(View.GONE);
                binding.ryFeedPics.setVisibility(View.VISIBLE);
                images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);//选择的图片
                // Paths already attached are skipped, so picking the same photo twice adds it
                // once; two attached plus two new ones gives four, and the footer is removed.
                for (int i = 0; i < images.size(); i++) {
                    if (!datas.contains(images.get(i))) {
                        datas.add(images.get(i));
                    }
                }
                if (datas.size() < 4) {
                    setPicFooterView();
                } else {
                    removeFooter();
                }
            }
        }else if (requestCode==1001){
            binding.ivAddPic.setVisibility(View.GONE);
            binding.ryFeedPics.setVisibility(View.VISIBLE);
            File file = null;
            try {
                // From API 30 the compressed JPEG goes to the app's download path; below that, it
                // goes to the public Pictures folder.
                if (Build.VERSION.SDK_INT >= 30) {
                    file = new Compressor(this)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(BaseConstants.getDownloadPath(this))
                            .compressToFile(curPath);
                } else {
                    file = new Compressor(this)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .compressToFile(curPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If compression threw, file is still null and no picture is added.
            if (file != null) {
                String filePath = file.getAbsolutePath();
                datas.add(filePath);
            }
            // As with the album result, the add footer stays while fewer than four entries exist.
            if (datas.size() < 4) {
                setPicFooterView();
            } else {
                removeFooter();
            }
        }
    }

    //添加占位图
    private void setPicFooterView() {
        // Inflated against the list without attaching, so it gets the list's layout params while
        // the adapter decides where it goes.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_feed_add, binding.ryFeedPics, false);
        adapter.setFooterView(inflate);
    }

    private void removeFooter() {
        adapter.removeFooter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Names this page for the page report sent each time the screen pauses.
        currentPage="PAGE_233621_FEEDBACK_CN";
        uploadPageInfo();
    }
}
