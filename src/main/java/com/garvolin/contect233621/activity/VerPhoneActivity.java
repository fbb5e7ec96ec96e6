/*
 * Collects a mainland mobile number, runs a captcha and asks the server to send an SMS code, then
 * opens VerCodeActivity. Each edit of the phone field copies the text into phone and enables the
 * submit button only while checkPhone accepts it. On a passed captcha the result JSON becomes a
 * CaptchaBean sent to NetWorkUtil.getCode; success saves the number with SPUtils, passes setPwd
 * and phone in a new bundle and finishes this screen, while failure shows the error and reopens
 * the captcha.
 */
package com.garvolin.contect233621.activity;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.alicom.gtcaptcha4.AlicomCaptcha4Client;
import com.alicom.gtcaptcha4.AlicomCaptcha4Config;
import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityVerPhoneBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.requestBean.CaptchaBean;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.UIHelper;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class VerPhoneActivity extends BaseActivityNew<ActivityVerPhoneBinding> {
    private SPUtils spUtils;
    /**
     * Stays null until the first edit; checkPhone treats null like an empty string and returns
     * false.
     */
    private String phone;
    private AlicomCaptcha4Client alicomCaptcha4Client;

    /**
     * Read from the setPwd extra and forwarded unchanged to VerCodeActivity.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ver_phone;
    }

    @Override
    public void init() {
        try {
            // Missing extras make getInt throw; the exception is printed and type stays 0.
            type = getIntent().getExtras().getInt("setPwd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same captcha settings as the code screen: Chinese, a timeout of 10000, dismissed by
        // touching outside.
        AlicomCaptcha4Config config = new AlicomCaptcha4Config.Builder()
                .setDebug(false)
                .setDebug(false)
                .setLanguage("zh")
                .setTimeOut(10000)
                .setCanceledOnTouchOutside(true)
                .build();
        alicomCaptcha4Client = AlicomCaptcha4Client.getClient(this)
                .init("YOUR_CAPTCHA_ID", config);
        setSemiBoldPro(binding.tvVerCode);
        setSemiBoldPro(binding.btnCommitPhone);
        CApplication.getInstance().addActivity(this);
        spUtils = new SPUtils(this);
        binding.ibLeft.setOnClickListener(this);
        binding.btnCommitPhone.setOnClickListener(this);
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeping phone in step with the field lets onClick and the captcha callback read
                // it without touching the view.
                phone = s.toString();
                binding.btnCommitPhone.setEnabled(checkPhone(phone));
            }
        });

    }

    // 11 digits in the mainland mobile number ranges 13x-19x
    private boolean checkPhone(String phone) {
        // Returns false for null or empty input before any length or character check.
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else {
            // The length is tested first so the loop can read indexes 0 to 10 without running past
            // the end.
            if (phone.length() == 11) {
                for (int i = 0; i < 11; i++) {
                    char c = phone.charAt(i);
                    // Any character that is not an ISO digit rejects the number before the regex
                    // runs.
                    if (!PhoneNumberUtils.isISODigit(c)) {
                        return false;
                    }
                }
                // "13812345678" matches, a 13 to 19 prefix followed by eight digits, while
                // "12812345678" fails because the second digit must be 3 to 9.
                String rule = "^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$";
                Pattern p = Pattern.compile(rule);
                Matcher m = p.matcher(phone);
                return m.matches();
            }
            return false;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ibLeft) {
            finish();
        } else if (id == R.id.btnCommitPhone) {
            // The number is checked again before any request; an invalid one shows the
            // TipInputWrightPhone message instead of opening the captcha.
            if (!checkPhone(phone)) {
                showLoadingView(getString(R.string.TipInputWrightPhone), false, true);
            } else {
                verifyWithCaptcha();
            }
        }

    }
    /**
     * Registers listeners on the client and opens the captcha dialog; a passed captcha has its
     * JSON copied into a CaptchaBean with type 1 and sent to getCode, while a failed captcha is
     * only logged.
     */
    private void verifyWithCaptcha(){
        alicomCaptcha4Client.addOnSuccessListener(new AlicomCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean result, String msg) {
                Log.d("wsz", "success result = " + result + ", msg = " + msg);
                if (result) {
                    try {
                        showLoadingView("",true,false);
                        JSONObject jsonObject = new JSONObject(msg);
                        CaptchaBean captchaBean = new CaptchaBean();
                        captchaBean.tel= phone;
                        captchaBean.type = 1;
                        captchaBean.captchaId = jsonObject.getString("captcha_id");
                        captchaBean.lotNumber = jsonObject.getString("lot_number");
                        captchaBean.passToken = jsonObject.getString("pass_token");
                        captchaBean.genTime = jsonObject.getString("gen_time");
                        captchaBean.captchaOutput = jsonObject.getString("captcha_output");
                        NetWorkUtil.getCode(captchaBean, new DefaultObserver<BaseResult<String>>(){
                            @Override
                            protected void onSuccess(BaseResult<String> stringBaseResult) {
                                super.onSuccess(stringBaseResult);
                                hideLoadingView();
                                // The number is stored through SPUtils before leaving, while phone
                                // still holds the accepted value.
                                spUtils.setMobile(phone);
                                hideLoadingView();
                                // Shows the server's message with the loading view after the
                                // spinner has been hidden.
                                showLoadingView(stringBaseResult.message,false, true);
                                // A new bundle carries exactly the two extras VerCodeActivity
                                // reads, setPwd and phone.
                                Bundle bundle = new Bundle();
                                bundle.putInt("setPwd", type);
                                bundle.putString("phone", phone);
                                UIHelper.startActivity(VerPhoneActivity.this, VerCodeActivity.class,bundle);
                                // Finishing removes this screen from the back stack, so leaving
                                // VerCodeActivity does not return to number entry.
                                finish();
                            }

                            @Override
                            protected void onFailed(int code, String msgerror) {
                                super.onFailed(code, msgerror);
                                hideLoadingView();
                                ToastUtil.show(msgerror);
                                // A failed send reopens the captcha right away so the user can
                                // retry.
                                verifyWithCaptcha();
                            }
                        },bindToLifecycle());
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                }
            }
        }).addOnFailureListener(new AlicomCaptcha4Client.OnFailureListener() {
            @Override
            public void onFailure(String msg) {
                Log.d("wsz", "failure  msg = " + msg);
            }
        }).verifyWithCaptcha();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page name and page info are reported on every pause.
        currentPage = "PAGE_233621_FORGET_INPUT_PHONE_CN";
        uploadPageInfo();
    }
}
