package com.garvolin.contect233621.activity;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alicom.gtcaptcha4.AlicomCaptcha4Client;
import com.alicom.gtcaptcha4.AlicomCaptcha4Config;
import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityLoginRegBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.requestBean.CaptchaBean;
import com.garvolin.contect233621.network.responseBean.LoginCode;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.UIHelper;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main login screen, opened wherever a signed-in user is needed: log in (or sign up) with the phone
 * number and an SMS code, skip login, or go to the password login (which finishes back here).
 * A new account, which has no password yet, goes on to set one.
 */
public class LoginRegActivity extends BaseActivityNew<ActivityLoginRegBinding> implements TextWatcher {

    /**
     * Set (to 233) by the screens that send the user here from a feature needing sign-in
     * (FragmentMe, ServicePkBluListActivity).
     */
    public static int REQUEST_CODE;

    /**
     * Created in init, so it is not there before init runs.
     */
    private SPUtils sp;
    private AlicomCaptcha4Client alicomCaptcha4Client;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_reg;
    }

    @Override
    public void init() {
        CApplication.getInstance().addActivity(this);
        sp = new SPUtils(this);
        // The timeout is 10000 ms, which is 10 s, and a touch outside the captcha cancels it.
        AlicomCaptcha4Config config = new AlicomCaptcha4Config.Builder()
                .setDebug(false)
                .setLanguage("zh")
                .setTimeOut(10000)
                .setCanceledOnTouchOutside(true)
                .build();
        alicomCaptcha4Client = AlicomCaptcha4Client.getClient(this).init("YOUR_CAPTCHA_ID", config);
        binding.ibLeft.setOnClickListener(this);
        binding.btnGetCode.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.rlLoginPwd.setOnClickListener(this);
        // Both fields are watched, so any edit re-evaluates both buttons in afterTextChanged.
        binding.etPhone.addTextChangedListener(this);
        binding.etCode.addTextChangedListener(this);
        // Unchecked on every open, so the user has to tick it each time.
        binding.rbAgree.setChecked(false);

        String read = getString(R.string.ReadAndAgree);
        String privacy = getString(R.string.PrivacyPolicy);
        String service = getString(R.string.ServiceOfUse);
        // Spans go by offset: with read 5 chars and privacy 7, privacy covers 5..12, and service
        // always covers the last service.length() chars.
        SpannableStringBuilder builder = new SpannableStringBuilder(read + privacy + getString(R.string.And) + service);
        builder.setSpan(new LinkSpan("https://www.app-site.example/static/PrivacyPolicy.html", privacy),
                read.length(), read.length() + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new LinkSpan("https://www.app-site.example/static/ServiceAgreement.html", service),
                builder.length() - service.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvPrivacyAgreement.setText(builder);
        // Without LinkMovementMethod the ClickableSpans would not respond to taps.
        binding.tvPrivacyAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private boolean checkPhoneNumber(String number) {
        // 11 digits: 1, then 3 to 9, then any 8 digits. 13812345678 passes; 12812345678 and
        // 1381234567 fail.
        return number.matches("^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$");
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Getting a code needs only a valid number; login also needs exactly six digits in the
        // code field.
        boolean phoneOk = checkPhoneNumber(binding.etPhone.getText().toString());
        binding.btnGetCode.setEnabled(phoneOk);
        binding.btnLogin.setEnabled(phoneOk && binding.etCode.getText().toString().matches("[0-9]{6}"));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ibLeft) {
            setButton(AppButtonCode.WIDGET_SKIP_LOGIN);
            finish();
        } else if (id == R.id.rlLoginPwd) {
            setButton(AppButtonCode.WIDGET_GO_LOGIN_PWD);
            UIHelper.startActivity(this, LoginPassdActivity.class);
        } else if (id == R.id.btnGetCode) {
            setButton(AppButtonCode.WIDGET_GET_SMS_CODE);
            verifyWithCaptcha(binding.etPhone.getText().toString());
        } else if (id == R.id.btnLogin) {
            // Once stored as agreed the flag stays true, yet login still needs the box ticked now.
            sp.setAgree(sp.getIsAgree() || binding.rbAgree.isChecked());
            if (!binding.rbAgree.isChecked()) {
                showLoadingView(getString(R.string.PlsAgreeServices), false, true);
            } else {
                setButton(AppButtonCode.WIDGET_LOGIN_CODE);
                loginByCode(binding.etPhone.getText().toString(), binding.etCode.getText().toString());
            }
        }
    }

    /**
     * Copies the four codes into the shared buttonsBean and sends the record at once.
     */
    private void setButton(AppButtonCode code) {
        buttonsBean.pageCode = code.pageCode;
        buttonsBean.widgetCode = code.widgetCode;
        buttonsBean.actionCode = code.actionCode;
        buttonsBean.actionDesc = code.actionDesc;
        uploadButtonInfo();
    }

    /** The captcha, then the SMS code for phone; the server's message tells the user it was sent. */
    private void verifyWithCaptcha(String phone) {
        alicomCaptcha4Client.addOnSuccessListener((result, msg) -> {
            // A failed captcha sends no SMS request and shows nothing.
            if (!result) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(msg);
                CaptchaBean captchaBean = new CaptchaBean();
                captchaBean.tel = phone;
                captchaBean.type = 1;
                // All five captcha result fields go to the server with the number.
                captchaBean.captchaId = jsonObject.getString("captcha_id");
                captchaBean.lotNumber = jsonObject.getString("lot_number");
                captchaBean.passToken = jsonObject.getString("pass_token");
                captchaBean.genTime = jsonObject.getString("gen_time");
                captchaBean.captchaOutput = jsonObject.getString("captcha_output");
                NetWorkUtil.getCode(captchaBean, new DefaultObserver<BaseResult<String>>() {
                    @Override
                    protected void onSuccess(BaseResult<String> stringBaseResult) {
                        super.onSuccess(stringBaseResult);
                        showLoadingView(stringBaseResult.message, false, true);
                    }

                    @Override
                    protected void onFailed(int code, String msgerror) {
                        super.onFailed(code, msgerror);
                        ToastUtil.show(msgerror);
                    }
                }, bindToLifecycle());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }).addOnFailureListener(msg -> {
        }).verifyWithCaptcha();
    }

    /** Stores the account as the password login does; an account without a password sets one next. */
    private void loginByCode(String phone, String code) {
        // Message only, with no spinner, hidden again after 2 s.
        showLoadingView(getString(R.string.Logining), false, true);
        NetWorkUtil.loginCode(phone, code, null, new DefaultObserver<BaseResult<LoginCode>>() {
            @Override
            protected void onSuccess(BaseResult<LoginCode> o) {
                super.onSuccess(o);
                sp.setMobile(o.data.tel);
                sp.setIsLogin(true);
                sp.setToken(o.data.token);
                sp.setUserName(o.data.nickName);
                sp.setHeadImg(o.data.headImg);
                sp.setRegistime(o.data.registDate);
                Constants.isCheckToken = true;
                // finishAll closes the activities registered with CApplication, this one included
                // (added in init). Otherwise this screen stays under SetPassdActivity.
                if (o.data.pwdCheck) {
                    CApplication.getInstance().finishAll();
                } else {
                    UIHelper.startActivity(LoginRegActivity.this, SetPassdActivity.class);
                }
            }

            @Override
            protected void onFailed(int errorCode, String message) {
                super.onFailed(errorCode, message);
                // Hidden first because showLoadingView ignores new text while the overlay is up;
                // without it the error text would not show.
                hideLoadingView();
                showLoadingView(message, false, true);
            }
        }, bindToLifecycle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // super.onPause has already set inVisibleTime, so the page duration sent here is complete.
        currentPage = "PAGE_233621_LOGIN_INPUT_PHONE_CN";
        uploadPageInfo();
    }

    /**
     * Opens its url in WebActivity under the given title.
     */
    private class LinkSpan extends ClickableSpan {
        private final String url;
        private final String title;

        LinkSpan(String url, String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public void onClick(@NonNull View widget) {
            WebActivity.loadUrl(LoginRegActivity.this, url, title);
        }
    }
}
