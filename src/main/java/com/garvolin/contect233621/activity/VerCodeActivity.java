/*
 * Lets the user type the SMS code sent to a phone number and then moves on to a password screen.
 * init reads the phone number and the setPwd type from the intent extras, sets up the captcha
 * client and starts a 180-second resend countdown. Tapping the resend view runs a captcha round;
 * its result JSON becomes a CaptchaBean that NetWorkUtil.getCode uses to request a new SMS, and
 * the countdown restarts. Submitting sends the typed code to NetWorkUtil.verifyCode, and on
 * success forwards the same extras bundle to ResetPwdActivity when type is 3, otherwise to
 * SetPassdActivity.
 */
package com.garvolin.contect233621.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alicom.gtcaptcha4.AlicomCaptcha4Client;
import com.alicom.gtcaptcha4.AlicomCaptcha4Config;
import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityVerCodeBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.requestBean.CaptchaBean;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.UIHelper;
import com.garvolin.contect233621.view.CountDownTextView;
import com.garvolin.contect233621.view.MyEditText;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.StringUtil;
import com.garvolin.library.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TextWatcher for the code field and as the paste callback of MyEditText, so the
 * submit button state and six-digit pastes are both handled here.
 */
public class VerCodeActivity extends BaseActivityNew<ActivityVerCodeBinding> implements TextWatcher, MyEditText.onPasteCallBack {
    /**
     * Value of the setPwd extra; 3 routes to ResetPwdActivity after a verified code and any other
     * value to SetPassdActivity, with 0 kept if reading the extra throws.
     */
    private int type;
    private SPUtils sp;
    /**
     * Replaced in init by the intent extras and handed as-is to the next screen, so phone and
     * setPwd travel forward without being rebuilt.
     */
    private Bundle bundle = new Bundle();
    private String phone = "";
    /**
     * Created in init; verifyWithCaptcha needs it set before the resend view can be tapped.
     */
    private AlicomCaptcha4Client alicomCaptcha4Client;
    @Override
    public int getLayoutId() {
        return R.layout.activity_ver_code;
    }

    @Override
    public void init() {
        setSemiBoldPro(binding.tvVerCode);
        setSemiBoldPro(binding.btnCommitCode);
        // Captcha dialog is shown in Chinese, with a timeout of 10000, and is dismissed by
        // touching outside it.
        AlicomCaptcha4Config config = new AlicomCaptcha4Config.Builder()
                .setDebug(false)
                .setDebug(false)
                .setLanguage("zh")
                .setTimeOut(10000)
                .setCanceledOnTouchOutside(true)
                .build();
        alicomCaptcha4Client = AlicomCaptcha4Client.getClient(this)
                .init("YOUR_CAPTCHA_ID", config);
        // When the intent has no extras the exception is only printed and type keeps its default
        // of 0.
        try {
            type = getIntent().getExtras().getInt("setPwd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        CApplication.getInstance().addActivity(this);
        sp = new SPUtils(this);
        // The extras must contain "phone"; it is shown in the header and sent with both the resend
        // and the verify requests.
        bundle = getIntent().getExtras();
        phone = bundle.getString("phone");
        phone = bundle.getString("phone");
        binding.tvVerCodePhone.setText(String.format(getString(R.string.SMSCaptchaSendTo), phone));
        binding.ibLeft.setOnClickListener(this);
        binding.btnCommitCode.setOnClickListener(this);
        binding.etCaptcha.addTextChangedListener(this);

        // The countdown starts at once because VerPhoneActivity opens this screen only after its
        // own getCode request succeeds.
        binding.ctReSendCode.startCountDown(180);
        // setIntervalUnit(SECONDS) makes the 180 passed to startCountDown count seconds.
        binding.ctReSendCode.setNormalText(getString(R.string.ReSend))
                .setCountDownText("", getString(R.string.AfterSecondsReSend))
                .setCloseKeepCountDown(false)
                .setCountDownClickable(false)
                .setShowFormatTime(false)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownStartListener(new CountDownTextView.OnCountDownStartListener() {
                    @Override
                    public void onStart() {
                        // Every new countdown swaps the code-state line back to the "sent to"
                        // line, undoing what a failed checkCode shows.
                        binding.tvVerCodePhone.setVisibility(View.VISIBLE);
                        binding.tvCodeState.setVisibility(View.GONE);
                    }
                })
                .setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                    @Override
                    public void onTick(long l) {
                    }
                })
                .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {

                    }
                })
                .setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        verifyWithCaptcha();
                    }
                });
    }
    /**
     * Registers listeners on the shared client and opens the captcha dialog. A passed captcha
     * gives a JSON message whose five fields are copied into a CaptchaBean with type 1 and sent to
     * getCode; success restarts the countdown, failure shows the server error and opens another
     * captcha round. A failed captcha is only logged.
     */
    private void verifyWithCaptcha(){
        alicomCaptcha4Client.addOnSuccessListener(new AlicomCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean result, String msg) {
                Log.d("wsz", "success result = " + result + ", msg = " + msg);
                // A false result does nothing beyond the log line, so the countdown is not
                // restarted.
                if (result) {
                    try {
                        // The loading view shown here is hidden in both observer callbacks.
                        showLoadingView("",true,false);
                        // getString throws JSONException when any of the five keys is absent, and
                        // that is rethrown unchecked.
                        JSONObject jsonObject = new JSONObject(msg);
                        CaptchaBean captchaBean = new CaptchaBean();
                        captchaBean.tel = phone;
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
                                binding.ctReSendCode.startCountDown(180);
                            }

                            @Override
                            protected void onFailed(int code, String msgerror) {
                                super.onFailed(code, msgerror);
                                hideLoadingView();
                                ToastUtil.show(msgerror);
                                // A failed send opens a new captcha at once so the user can try
                                // again without tapping.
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
    /**
     * Sends the phone and the typed code to verifyCode. On success the next screen is opened with
     * the same bundle, and this activity is not finished. On failure the "sent to" line is hidden
     * and the code-state line shown until the next countdown start.
     */
    private void checkCode(String code){
        NetWorkUtil.verifyCode(phone, code, new DefaultObserver<BaseResult>(){
            @Override
            protected void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                if (type == 3) {
                    UIHelper.startActivity(VerCodeActivity.this,ResetPwdActivity.class,bundle);
                }else {
                    UIHelper.startActivity(VerCodeActivity.this,SetPassdActivity.class,bundle);
                }

            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                binding.tvVerCodePhone.setVisibility(View.GONE);
                binding.tvCodeState.setVisibility(View.VISIBLE);
            }
        }, bindToLifecycle());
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
            finish();
        } else if (id == R.id.btnCommitCode) {
            checkCode(binding.etCaptcha.getText().toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page name and page info are reported on every pause, not only when leaving for good.
        currentPage = "PAGE_233621_FORGET_INPUT_CAPTCHA_CN";
        uploadPageInfo();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Submit is enabled only for non-empty text, e.g. "" disables it and "4" enables it;
        // pasted codes reach this too.
        binding.btnCommitCode.setEnabled(!StringUtil.isEmpty(binding.etCaptcha.getText().toString()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and the key event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPaste(String pasteText) {
        // Only exactly six ASCII digits are accepted: "123456" fills the field, while "12345" or
        // "12 3456" are ignored.
        if (pasteText.matches("[0-9]{6}")) {
            binding.etCaptcha.setText(pasteText);
        }
    }
}
