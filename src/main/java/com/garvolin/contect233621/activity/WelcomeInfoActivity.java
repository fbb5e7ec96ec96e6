/*
 * Shows the welcome screen and, on each resume until consent is stored, a modal consent dialog.
 * The dialog shows the app's information texts and two tappable spans that open the privacy policy
 * and the terms of use in WebActivity. Confirming with the checkbox ticked stores the consent
 * flags in SPUtils, fills Constants with an id and phone info, and replaces this screen with
 * MainActivity; the other button ends the process. onPause reports the welcome page code.
 */
package com.garvolin.contect233621.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityWelcomeInfoBinding;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.APPLibrary;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.LocalLanguageUtil;
import com.garvolin.library.util.StatusBarColorUtil;
import com.garvolin.library.util.ToastUtil;

public class WelcomeInfoActivity extends BaseActivityNew<ActivityWelcomeInfoBinding> implements View.OnClickListener {

    private SPUtils spUtils;
    private CustomDialog requestDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome_info;
    }

    @Override
    public void init() {

        CApplication.getInstance().addActivity(this);
        StatusBarColorUtil.setTransparentForWindow(this);
        // spUtils is created here and later read by onResume and by the confirm button.
        spUtils = new SPUtils(this);

    }

   @Override
    protected void onResume() {
        super.onResume();
        // The dialog appears on resume until the agreement flag is stored, unless it is already
        // open.
        if (!spUtils.getIsRequest() && (requestDialog == null || !requestDialog.isShowing())) {
            showRequestDialog();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        currentPage = "PAGE_233621_WELCOME_CN";
        uploadPageInfo();
    }

    private void showRequestDialog() {
        CustomDialog dialog = new CustomDialog(this, R.layout.dlg_request_info);
        requestDialog = dialog;
        Window dialogWindow = dialog.getWindow();

        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setAttributes(attributes);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The dialog is sized as a fraction of the screen. With screenH 2000 and screenW 1080 it
        // is 1440 by 907 pixels, because the cast truncates 907.2.
        p.height = (int) (APPLibrary.screenH * 0.72);
        p.width = (int) (APPLibrary.screenW * 0.84);
        dialogWindow.setAttributes(p);
        dialogWindow.setGravity(Gravity.CENTER);


        TextView tvDetails = dialog.findViewById(R.id.tvDetails);
        TextView leftTextView = dialog.findViewById(R.id.leftTextView);
        TextView rightTextView = dialog.findViewById(R.id.rightTextView);
        CheckBox cbAgree = dialog.findViewById(R.id.cbAgree);
        TextView tvPrivacyAgreement = dialog.findViewById(R.id.tvPrivacyAgreement);

        String string1 = getString(R.string.ReadAndAgree);
        String string2 = getString(R.string.PrivacyPolicy);
        String string3 = getString(R.string.And);
        String string4 = getString(R.string.ServiceOfUse);
        SpannableStringBuilder ssb = new SpannableStringBuilder(string1 + string2 + string3 + string4);

        TextViewURLSpan1 urlSpan1 = new TextViewURLSpan1();
        TextViewURLSpan2 urlSpan2 = new TextViewURLSpan2();
        // Span offsets come from the four concatenated parts. With part lengths 5, 4, 1 and 6, the
        // policy span covers [5, 9) and the terms span covers [10, 16), skipping the connector
        // between them.
        int start1 = string1.length() + string2.length() + string3.length();
        int end1 = start1 + string4.length();
        int end2 = string1.length() + string2.length();

        ssb.setSpan(new AbsoluteSizeSpan(16, true), string1.length(), end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(urlSpan1, string1.length(), end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_00C1DE)), string1.length(), end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new AbsoluteSizeSpan(16, true), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(urlSpan2, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_00C1DE)), start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvPrivacyAgreement.setText(ssb);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        tvPrivacyAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        String string5 = String.format(getString(R.string.WTInfo),getString(R.string.app_name));
        String wtDes1 = String.format(getString(R.string.WTDes1),getString(R.string.app_name));
        String wtDes2 = String.format(getString(R.string.WTDes2),getString(R.string.app_name));
        String wtDes3 = getString(R.string.WTDes3);
        String wtDes4 = getString(R.string.WTDes4);
        String wtDes5 = getString(R.string.WTDes5);
        // The parts are separated by blank lines.
        String strings = string5 + "\n\n" + wtDes1 + "\n\n" + wtDes2 + "\n\n" + wtDes3 + "\n\n"+wtDes5;
        tvDetails.setText(strings);
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // System.exit ends the whole process, not just this activity, so declining closes
                // the app.
                System.exit(0);

            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored only when the box is ticked; otherwise a toast asks the user
                // to read the policy and the dialog stays open. Once setIsRequest(true) has run,
                // getIsRequest is true, which stops onResume from showing the dialog again.
                if (cbAgree.isChecked()){
                    Constants.mid = getUniqueId();
                    Constants.phoneInfo = getPhoneInfo();
                    spUtils.setIsRequest(true);
                    spUtils.setAgree(true);
                    startActivity(new Intent(WelcomeInfoActivity.this, MainActivity.class));
                    finish();
                    dialog.dismiss();
                }else {
                    ToastUtil.showLong(getString(R.string.TipReadPrivacy));
                }

            }
        });
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
    class TextViewURLSpan1 extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            // Leave the default link styling (underline, link color) off
        }

        @Override
        public void onClick(View view) {

            LocalLanguageUtil localLanguageUtil = LocalLanguageUtil.getInstance(WelcomeInfoActivity.this);
            String language = LocalLanguageUtil.getSystemLocale(WelcomeInfoActivity.this).toLanguageTag();
            // The click info is uploaded only when getSelectLanguage() returns 1, or when it
            // returns 0 and the system locale tag starts with "zh" and ends with "CN" (for example
            // "zh-CN" or "zh-Hans-CN", but not "zh-TW"). Both branches open the same privacy page
            // titled with R.string.PrivacyPolicy.
            if ((localLanguageUtil.getSelectLanguage() == 0 && language.startsWith("zh") && language.endsWith("CN")) || localLanguageUtil.getSelectLanguage() == 1) {
                buttonsBean.pageCode = "PAGE_233621_WELCOME_CN";
                buttonsBean.widgetCode = AppButtonCode.WIDGET_CHECK_PRIVACY.widgetCode;
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHECK_PRIVACY.actionCode;
                buttonsBean.actionDesc = AppButtonCode.WIDGET_CHECK_PRIVACY.actionDesc;
                uploadButtonInfo();
                WebActivity.loadUrl(WelcomeInfoActivity.this, "https://www.vendor.example/static/PrivacyPolicy.html", getResources().getString(R.string.PrivacyPolicy));
            } else {
                WebActivity.loadUrl(WelcomeInfoActivity.this, "https://www.vendor.example/static/PrivacyPolicy.html", getResources().getString(R.string.PrivacyPolicy));
            }

        }
    }
    class TextViewURLSpan2 extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            // Leave the default link styling (underline, link color) off
        }

        @Override
        public void onClick(View view) {

            LocalLanguageUtil localLanguageUtil = LocalLanguageUtil.getInstance(WelcomeInfoActivity.this);
            String language = LocalLanguageUtil.getSystemLocale(WelcomeInfoActivity.this).toLanguageTag();
            // Uses the same language test as the privacy span. Here it records the services widget
            // codes before opening the terms page titled with R.string.ServiceOfUse.
            if ((localLanguageUtil.getSelectLanguage() == 0 && language.startsWith("zh") && language.endsWith("CN")) || localLanguageUtil.getSelectLanguage() == 1) {
                buttonsBean.pageCode = "PAGE_233621_WELCOME_CN";
                buttonsBean.widgetCode = AppButtonCode.WIDGET_CHECK_SERVICES.widgetCode;
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHECK_SERVICES.actionCode;
                buttonsBean.actionDesc = AppButtonCode.WIDGET_CHECK_SERVICES.actionDesc;
                uploadButtonInfo();
                WebActivity.loadUrl(WelcomeInfoActivity.this, "https://www.vendor.example/static/ServiceAgreement.html", getResources().getString(R.string.ServiceOfUse));
            } else {
                WebActivity.loadUrl(WelcomeInfoActivity.this, "https://www.vendor.example/static/ServiceAgreement.html", getResources().getString(R.string.ServiceOfUse));
            }

        }
    }

}
