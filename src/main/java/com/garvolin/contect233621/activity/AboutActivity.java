package com.garvolin.contect233621.activity;

import android.view.View;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityAboutBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.responseBean.AppVersion;
import com.garvolin.contect233621.util.VersionUtil;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.RomUtil;
import com.garvolin.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivityNew<ActivityAboutBinding> {
    private int appVersion;
    private String appVersionName;
    /**
     * These fields are static, so results from the last version check outlive this activity and
     * are shared by every instance of it.
     */
    public static int onLineVersion, HWLineVersion, TXLineVersion, GOLineVersion;
    public static String HWContent, TXContent, GOContent, content;
    /**
     * Stays false until a check succeeds and reports a newer version; nothing here sets it back
     * except the cancel button.
     */
    public static Boolean shouldUpdate = false;
    public String onLineName,HWShowName,TXShowName,GOShowName;

    private List<AppVersion> appUpdates;
    public static boolean forceUpdate;
    public static boolean HWForceUpgrade,TXForceUpgrade,GOForceUpgrade;

    @Override
    public void init() {
        binding.tvTitle.setText(getString(R.string.About));
        binding.ibLeft.setOnClickListener(this);
        binding.rlUpdate.setOnClickListener(this);
        binding.rlWeiBo.setOnClickListener(this);
        binding.rlService.setOnClickListener(this);
        binding.rlPrivacy.setOnClickListener(this);
        try {
            // If the lookup throws, appVersion stays 0 and appVersionName stays null, so the label
            // shows "Vnull" and any online version above 0 counts as newer.
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;//获取app的版本号
            appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.tvAppVersion.setText("V" + appVersionName);

        binding.tvICPNum.setText("粤ICP备17044769号-4A");
        // The check runs asynchronously, so a tap on rlUpdate before it returns still sees the
        // flags from the previous check.
        checkAppVersion();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ibLeft:
                finish();
                break;
            case R.id.rlUpdate:
                buttonsBean.pageCode= AppButtonCode.WIDGET_CHECK_APP_VERSION.pageCode;
                buttonsBean.widgetCode=AppButtonCode.WIDGET_CHECK_APP_VERSION.widgetCode;
                buttonsBean.actionCode=AppButtonCode.WIDGET_CHECK_APP_VERSION.actionCode;
                buttonsBean.actionDesc=AppButtonCode.WIDGET_CHECK_APP_VERSION.actionDesc;
                uploadButtonInfo();

                final CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_show_update);
                TextView title = customDialog.findViewById(R.id.title);
                TextView message = customDialog.findViewById(R.id.message);
                TextView ok = customDialog.findViewById(R.id.tvUpdate);
                TextView tvCancel = customDialog.findViewById(R.id.tvCancel);
                // With a forced update the cancel button is hidden and touching outside does not
                // close the dialog, so the user can only choose to update.
                if(forceUpdate){
                    tvCancel.setVisibility(View.GONE);
                    customDialog.setCanceledOnTouchOutside(false);
                }else{
                    tvCancel.setVisibility(View.VISIBLE);
                    customDialog.setCanceledOnTouchOutside(true);
                }
                title.setText(getString(R.string.FoundNewVersionV)+onLineName);
                message.setText(content);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        shouldUpdate =false;
                    }
                });

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        VersionUtil.goUpdateApp(AboutActivity.this);
                    }
                });
                // The dialog is built on every tap but shown only when an update is pending;
                // otherwise a toast says the app is up to date.
                if(shouldUpdate){
                    customDialog.show();
                }else{
                    ToastUtil.showLong(getString(R.string.UpToDate));
                }
                break;
            case R.id.rlWeiBo:
                buttonsBean.pageCode= AppButtonCode.WIDGET_GO_WEIBO.pageCode;
                buttonsBean.widgetCode=AppButtonCode.WIDGET_GO_WEIBO.widgetCode;
                buttonsBean.actionCode=AppButtonCode.WIDGET_GO_WEIBO.actionCode;
                buttonsBean.actionDesc=AppButtonCode.WIDGET_GO_WEIBO.actionDesc;
                uploadButtonInfo();
                WebActivity.loadUrl(this,"https://weibo.com/u/0000000000",getString(R.string.Weibo));
                break;
            case R.id.rlService:
                buttonsBean.pageCode= "PAGE_233621_ABOUT_CN";
                buttonsBean.widgetCode = AppButtonCode.WIDGET_CHECK_SERVICES.widgetCode;
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHECK_SERVICES.actionCode;
                buttonsBean.actionDesc = AppButtonCode.WIDGET_CHECK_SERVICES.actionDesc;
                uploadButtonInfo();
                //跳转 使用服务协议
                WebActivity.loadUrl(this,"https://www.vendor-site.example/static/ServiceAgreement.html",getResources().getString(R.string.ServiceOfUse));
                break;
            case R.id.rlPrivacy:
                buttonsBean.pageCode= "PAGE_233621_ABOUT_CN";
                buttonsBean.widgetCode = AppButtonCode.WIDGET_CHECK_PRIVACY.widgetCode;
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHECK_PRIVACY.actionCode;
                buttonsBean.actionDesc= AppButtonCode.WIDGET_CHECK_PRIVACY.actionDesc;
                uploadButtonInfo();
                //跳转 隐私政策
                WebActivity.loadUrl(this,"https://www.vendor-site.example/static/PrivacyPolicy.html",getResources().getString(R.string.PrivacyPolicy));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    private void checkAppVersion(){
        NetWorkUtil.checkAppVersion(new DefaultObserver<BaseResult<List<AppVersion>>>() {
            @Override
            protected void onSuccess(BaseResult<List<AppVersion>> result) {
                super.onSuccess(result);
                appUpdates = new ArrayList<>();
                // Assumes result.data is non-null; addAll throws on a null list.
                appUpdates.addAll(result.data);
                for (AppVersion a:appUpdates) {
                    // marketType 1, 2 and 3 each fill their own set of fields; any other value is
                    // ignored. A repeated type keeps the last entry.
                    switch (a.marketType){
                        case 1:
                            HWLineVersion = a.versionCode;
                            HWContent = a.updateContent;
                            // Calls equals on forceUpdate, so an entry with a null forceUpdate
                            // throws.
                            HWForceUpgrade = a.forceUpdate.equals("1");
                            HWShowName = a.versionForShow;
                            break;
                        case 2:
                            TXLineVersion = a.versionCode;
                            TXContent = a.updateContent;
                            TXForceUpgrade = a.forceUpdate.equals("1");
                            TXShowName=a.versionForShow;
                            break;
                        case 3:
                            GOLineVersion = a.versionCode;
                            GOContent = a.updateContent;
                            GOForceUpgrade = a.forceUpdate.equals("1");
                            GOShowName = a.versionForShow;
                            break;
                    }
                }
                // EMUI devices use the type 1 entry and all others use type 2; the type 3 values
                // are stored but never chosen here.
                if(RomUtil.isEmui()){
                    onLineVersion=HWLineVersion;
                    content=HWContent;
                    onLineName=HWShowName;
                    forceUpdate=HWForceUpgrade;
                }else {
                    onLineVersion=TXLineVersion;
                    content=TXContent;
                    onLineName=TXShowName;
                    forceUpdate=TXForceUpgrade;
                }
                // Compares integer version codes, for example local 41 against online 42 marks an
                // update. An equal or lower code leaves the flag as it was.
                if (appVersion < onLineVersion) {
                    shouldUpdate=true;
                }
            }
            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
            }
        }, bindToLifecycle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page code is set just before the upload so the page report carries this screen's code.
        currentPage="PAGE_233621_ABOUT_CN";
        uploadPageInfo();
    }
}
