/*
 * Runs the screen for signing in with a phone number and password, or with WeChat. The Sign-in
 * button stays disabled until the phone matches an 11-digit mobile pattern and the password has at
 * least six characters. Password sign-in encrypts the password with a public key, sends it through
 * NetWorkUtil, saves the returned session in SPUtils and then closes every activity registered
 * with CApplication. WeChat sign-in sends an authorization request and waits for a local broadcast
 * that carries the code. OkHttp calls to the WeChat web API then exchange the code or check and
 * refresh a stored token, ask the server for a login token and push the WeChat nickname and avatar
 * to the profile.
 */
package com.garvolin.contect233621.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityLoginPassdBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.requestBean.ChangeInfo;
import com.garvolin.contect233621.network.requestBean.LoginEncodeBean;
import com.garvolin.contect233621.network.responseBean.LoginCode;
import com.garvolin.contect233621.network.responseBean.LoginPwd;
import com.garvolin.contect233621.network.responseBean.WXLoginResponse;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.UIHelper;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.LocalLanguageUtil;
import com.garvolin.library.util.StringUtil;
import com.garvolin.library.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.RxLifecycle;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPassdActivity extends BaseActivityNew<ActivityLoginPassdBinding> {

    /*微信登录相关 start*/
    private final String APP_ID = "YOUR_WECHAT_APP_ID";                   //微信 APP_ID
    /**
     * Base URL from the "wechat.baseUrl" system property, or the public WeChat API host if the
     * property is unset. It is used only by getAccessToken and getWeChatUserInfo; the token check
     * and refresh build their full URLs inline.
     */
    private final String WX_API = System.getProperty("wechat.baseUrl", "https://api.weixin.qq.com/");
    /**
     * Created in regToWx and also used by the refresh receiver registered there, so that receiver
     * always works on the most recent instance.
     */
    private IWXAPI iwxapi;
    /**
     * Preference wrapper created in init. It holds both the app session (token, login flag,
     * profile) and the WeChat access token, refresh token, openid and unionid that the broadcast
     * and HTTP callbacks read and write.
     */
    private SPUtils sp;
    /**
     * Created once in onResume and unregistered in onDestroy. The null check keeps repeated
     * resumes from registering it twice.
     */
    private WXLoginReceiver wxLoginReceiver;
    /*微信登录相关 end*/

    @Override
    public void init() {
        setSemiBoldPro(binding.btnLogin);
        // Registering here means the finishAll call after a successful sign-in closes this screen
        // too.
        CApplication.getInstance().addActivity(this);
        sp = new SPUtils(this);

        binding.btnLogin.setOnClickListener(this);
        binding.ibLeft.setOnClickListener(this);
        binding.ivCheckPwd.setOnClickListener(this);
        binding.rlLoginCaptcha.setOnClickListener(this);
        binding.rlForgetPwd.setOnClickListener(this);
        binding.ibLoginWechat.setOnClickListener(this);

        // The agreement box starts unchecked every time the screen is built; the saved agreement
        // flag does not pre-check it.
        binding.rbAgree.setChecked(false);
        String res1 = getString(R.string.ReadAndAgree);
        String res2 = getString(R.string.PrivacyPolicy);
        String res3 = getString(R.string.And);
        String res4 = getString(R.string.ServiceOfUse);
        int len1 = res1.length();
        int len2 = res2.length();
        int len3 = res3.length();
        int len4 = res4.length();

        // The four resource strings are joined, and span ranges are cut from their lengths. For
        // example, lengths 4, 4, 1 and 4 put the privacy link on [4, 8) and the terms link on [9,
        // 13), while the "and" text between them stays plain.
        SpannableStringBuilder builder = new SpannableStringBuilder(res1 + res2 + res3 + res4);//原文本
        TextViewURLSpan1 urlSpan1 = new TextViewURLSpan1();
        TextViewURLSpan2 urlSpan2 = new TextViewURLSpan2();
        // Styles the terms-of-use part: 14dp size, a click span that opens the service agreement,
        // and the accent colour.
        builder.setSpan(new AbsoluteSizeSpan(14, true), len1 + len2 + len3, len1 + len2 + len3 + +len4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(urlSpan2, len1 + len2 + len3, len1 + len2 + len3 + len4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // INCLUSIVE_EXCLUSIVE extends the colour to text inserted at the span start. The other two
        // spans are EXCLUSIVE_EXCLUSIVE.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_00C1DE)), len1 + len2 + len3, len1 + len2 + len3 + len4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Same three spans for the privacy-policy part, which starts right after the leading "read
        // and agree" text.
        builder.setSpan(new AbsoluteSizeSpan(14, true), len1, len1 + len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(urlSpan1, len1, len1 + len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_00C1DE)), len1, len1 + len2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        binding.tvPrivacyAgreement.setText(builder);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // the two links would do nothing.
        binding.tvPrivacyAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // Both watchers call checkInputContent with the edited text plus the other field's current
        // text, so the button state reflects both fields after every edit.
        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputContent(s.toString(), binding.etPwd.getText().toString());
            }
        });

        binding.etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputContent(binding.etPhone.getText().toString(), s.toString());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_passd;
    }


    /**
     * Enables the button only when the phone passes checkPhoneNumber and the password is longer
     * than 5 characters. For example, "13812345678" with "abc123" enables it, and the same phone
     * with "abc12" disables it.
     */
    private void checkInputContent(String et1, String et2) {
        binding.btnLogin.setEnabled(checkPhoneNumber(et1) && et2.length() > 5);
    }

    /**
     * Requires exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
     * "13812345678" matches; "12812345678" and the 10-digit "1381234567" do not.
     */
    public boolean checkPhoneNumber(String number) {
        Pattern pattern = Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9]|19[0-9])\\d{8}$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibLeft:
            // Back and the switch-to-captcha entry share one tracking event and both simply finish
            // this screen.
            case R.id.rlLoginCaptcha:
                 /*--------------埋点 buttonsBean统一赋值 开始----------------*/
                buttonsBean.pageCode = AppButtonCode.WIDGET_GO_LOGIN_CODE.pageCode;
                buttonsBean.widgetCode = AppButtonCode.WIDGET_GO_LOGIN_CODE.widgetCode;
                buttonsBean.actionCode = AppButtonCode.WIDGET_GO_LOGIN_CODE.actionCode;
                buttonsBean.actionDesc = AppButtonCode.WIDGET_GO_LOGIN_CODE.actionDesc;
                /*--------------埋点 buttonsBean统一赋值 结束----------------*/
                uploadButtonInfo();

                finish();

                break;
            case R.id.btnLogin:
                // Ors the stored flag with the checkbox, so once agreement has been saved it stays
                // true even if the box is unchecked now.
                sp.setAgree(sp.getIsAgree() || binding.rbAgree.isChecked());
                if (!binding.rbAgree.isChecked()) {
                    // An unchecked box only shows the please-agree prompt; no request is sent.
                    showLoadingView(getString(R.string.PlsAgreeServices), false, true);
                } else {
                    // goLogin runs before the tracking event is reported; it only starts the
                    // request and shows the loader, so the event is sent right after.
                    goLogin();
                    /*--------------埋点 buttonsBean统一赋值 开始----------------*/
                    buttonsBean.pageCode = AppButtonCode.WIDGET_LOGIN_PWD.pageCode;
                    buttonsBean.widgetCode = AppButtonCode.WIDGET_LOGIN_PWD.widgetCode;
                    buttonsBean.actionCode = AppButtonCode.WIDGET_LOGIN_PWD.actionCode;
                    buttonsBean.actionDesc = AppButtonCode.WIDGET_LOGIN_PWD.actionDesc;
                    /*--------------埋点 buttonsBean统一赋值 结束----------------*/
                    uploadButtonInfo();
                }
                break;
            case R.id.ibLoginWechat:
                // Same agreement gate as password sign-in, in front of the WeChat flow.
                sp.setAgree(sp.getIsAgree() || binding.rbAgree.isChecked());
                if (!binding.rbAgree.isChecked()) {
                    showLoadingView(getString(R.string.PlsAgreeServices), false, true);
                } else {
                    regToWx();
                }
                break;
            case R.id.ivCheckPwd:
                // Toggles the eye icon's selected state and switches the field between visible
                // text and masked password input to match.
                binding.ivCheckPwd.setSelected(!binding.ivCheckPwd.isSelected());
                if (binding.ivCheckPwd.isSelected()) {
                    binding.etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    binding.etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type can move the caret, so it is put back at the end of the
                // current text.
                binding.etPwd.setSelection(binding.etPwd.getText().toString().length());
                break;
            case R.id.rlForgetPwd:
                 /*--------------埋点 buttonsBean统一赋值 开始----------------*/
                buttonsBean.pageCode = AppButtonCode.WIDGET_GO_FORGET_PWD.pageCode;
                buttonsBean.widgetCode = AppButtonCode.WIDGET_GO_FORGET_PWD.widgetCode;
                buttonsBean.actionCode = AppButtonCode.WIDGET_GO_FORGET_PWD.actionCode;
                buttonsBean.actionDesc = AppButtonCode.WIDGET_GO_FORGET_PWD.actionDesc;
                /*--------------埋点 buttonsBean统一赋值 结束----------------*/
                uploadButtonInfo();

                // Opens phone verification with "setPwd" set to 2 in the extras.
                Bundle set = new Bundle();
                set.putInt("setPwd", 2);
                UIHelper.startActivity(this, VerPhoneActivity.class, set);
                break;
            default:
                break;
        }
    }

    private void goLogin() {
        try {
            // goLogin re-checks the phone format because onRequestPermissionsResult can also call
            // it, outside the button's enabled state.
            if (checkPhoneNumber(binding.etPhone.getText().toString())) {
                showLoadingView(getString(R.string.Logining), false, true);
                LoginEncodeBean bean = new LoginEncodeBean();
                bean.tel = binding.etPhone.getText().toString();
                // No country code is sent; only the plain phone number goes to the server.
                bean.nationalCode = "";
                // The password is encrypted with the key from the "app.pwdKey" system property, or
                // with the embedded default key when the property is absent. Only the encrypted
                // form is put into the request.
                bean.pwd = StringUtil.encryptByPublicKey(binding.etPwd.getText().toString(), System.getProperty("app.pwdKey",
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4eln9w1drIwEDNBzvGAgyL758E/K7V2CtDrDgoxtVWTSismQ2/wBEj1bEtfKrPvNq0Fs89xJ7uhibBQpBupgwRU/YGQFAIfFBRuizp6mDY+rH+XdeKmAYHOvGQyJRwYkYGsMGA5PtcqfI2t9NCGjrzjd+DjnfWMuj6VA4CXniwwIDAQAB"));

                // bindToLifecycle ties the subscription to this activity, so callbacks stop once
                // it is destroyed.
                NetWorkUtil.loginPwdEncode(bean, new DefaultObserver<BaseResult<LoginPwd>>() {
                    @Override
                    protected void onSuccess(BaseResult<LoginPwd> o) {
                        super.onSuccess(o);
                        // Saves the returned phone, token, nickname, avatar and registration date
                        // and sets the login flag before closing the screens, so later screens
                        // find a complete session.
                        sp.setMobile(o.data.tel);
                        sp.setIsLogin(true);
                        sp.setToken(o.data.token);
                        sp.setUserName(o.data.nickName);
                        sp.setHeadImg(o.data.headImg);
                        sp.setRegistime(o.data.registDate);
                        Constants.isCheckToken = true;

                        // Finishes every activity registered with CApplication, this one included,
                        // which ends the login flow.
                        CApplication.getInstance().finishAll();
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // On failure the loader is hidden and a generic wrong-account-or-password
                        // toast is shown, whatever code and message the server returned.
                        hideLoadingView();
                        ToastUtil.show(getString(R.string.WrongAccountOrPsd));
                    }
                }, bindToLifecycle());
            } else {
                // An invalid phone gets a long toast and no loader or request.
                ToastUtil.showLong(getString(R.string.WrongPhoneNumber));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 100 re-runs goLogin whatever the grant results are; other codes are
            // ignored.
            case 100:
                goLogin();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Names the page for the page-view report sent each time the screen is paused.
        currentPage = "PAGE_233621_LOGIN_ACCOUNT_CN";
        uploadPageInfo();
    }

    /**
     * 清空本地微信授权信息，检测是否安装微信，若安装，则发起授权拿到code。
     */
    private void regToWx() {
        // Clears the stored WeChat unionid and tokens first. The broadcast receiver then finds no
        // access token and exchanges the new code, instead of reusing an earlier session's token.
        sp.setWXUnionId("");
        sp.setWXRefreshToken("");
        sp.setWXAccessToken("");
        sp.setWXOpenId("");

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将该app注册到微信
        if (iwxapi.isWXAppInstalled()) {
            // Registration happens only when WeChat is installed; otherwise a toast is shown and
            // no authorization request is sent.
            iwxapi.registerApp(APP_ID);
        } else {
            ToastUtil.showLong(getString(R.string.NotInstalledWX));
            return;
        }

        //监听微信启动广播，重新注册到微信
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                iwxapi.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED);

        {
            // Requests the user-info scope; the package name goes in the state, which WeChat
            // echoes back with the result.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = getPackageName();
            iwxapi.sendReq(req);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is created and registered once, on the first resume, and stays registered
        // until onDestroy.
        if (wxLoginReceiver == null) {//动态注册广播
            IntentFilter intentFilter = new IntentFilter("com.garvolin.contect233621.wx_login");
            wxLoginReceiver = new WXLoginReceiver();

            // From API 26 the receiver is registered as not exported, so only broadcasts sent
            // inside this app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(wxLoginReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(wxLoginReceiver, intentFilter);
            }
        }
    }

    //微信登录相关---广播监听 start
    class WXLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The code comes from the "Wx_Login" extra. A missing "error_code" defaults to -1,
            // which matches no branch below, so nothing happens.
            String code = intent.getStringExtra("Wx_Login");
            int resultCode = intent.getIntExtra("error_code", -1);

            if (TextUtils.equals(intent.getAction(), "com.garvolin.contect233621.wx_login")) {
                // Codes -4 and -2 are only logged. Code 0 with a non-empty code continues the
                // sign-in, and any other code is dropped silently.
                if (resultCode != -4 && resultCode != -2) {
                    if (resultCode == 0 && !code.isEmpty()) { //登录成功
                        String access_token = sp.getWXAccessToken();
                        String openid = sp.getWXOpenId();
                        Log.d("wsz", "openid=" + openid);
                        // A stored access token is checked first; without one the new code is
                        // exchanged. Only the exchange path reaches getLoginToken, which stores
                        // the server token and closes the screens.
                        if (!"".equals(access_token)) {
                            isExpireAccessToken(access_token, openid);
                        } else {
                            getAccessToken(code);
                        }
                    }
                } else {
                    Log.i("wsz-微信", "onReceive: " + resultCode);
                }
            }
        }
    }

    /**
     * @param access_token 授权接口调用凭证
     * @param openid       用户标识
     */
    private void isExpireAccessToken(String access_token, String openid) {
        // Each WeChat call starts a thread that only builds the client and enqueues the request.
        // join returns once it is queued, and the response is handled later on OkHttp's callback
        // thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 5-second connect and read timeouts; a timeout ends in onFailure, which only
                // logs.
                OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
                // Token validity check against the fixed public API host, not WX_API.
                String url = "https://api.weixin.qq.com/sns/auth?access_token=" + access_token + "&openid=" + openid;
                Request request = new Request.Builder().url(url).build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("wsz-微信token过期Err", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // getInt throws JSONException when "errcode" is absent; the catch
                            // below then prints it, and neither follow-up call runs.
                            int errcode = jsonObject.getInt("errcode");
                            // errcode 0 means the token is still valid, so user info is fetched
                            // directly; any other value goes through the refresh path.
                            if (errcode == 0) {
                                //access_token有效,拉取用户信息
                                getWeChatUserInfo(access_token, openid);
                            } else {
                                //access_token已过期,刷新access_token
                                refreshAccessToken();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        thread.start();
        try {//限制JAVA线程的执行顺序
            thread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshAccessToken() {
        String refresh_token = sp.getWXRefreshToken();
        // With no stored refresh token the method returns at once, and the sign-in stops without a
        // message.
        if (TextUtils.isEmpty(refresh_token)) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
                // Refresh request using the stored refresh token and the app id.
                String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=" + APP_ID + "&grant_type=refresh_token&refresh_token=" + refresh_token;
                Request request = new Request.Builder().url(url).build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("wsz-微信刷新TokenError", e.getMessage());
                        // A network failure on refresh restarts the whole flow with regToWx, which
                        // clears the stored tokens and asks WeChat for a new code.
                        regToWx();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // 响应体只能读取一次
                            String body = response.body().string();
                            Log.d("wsz--refreshtoken", "received");
                            JSONObject jsonObject = new JSONObject(body);
                            // The new access token and openid go straight to getWeChatUserInfo. A
                            // response without these keys throws JSONException, which is printed.
                            String access_token = jsonObject.getString("access_token");
                            String openid = jsonObject.getString("openid");
                            getWeChatUserInfo(access_token, openid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        thread.start();
        try {//限制JAVA线程的执行顺序
            thread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAccessToken(String code) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
                // Exchanges the one-time authorization code for an access token, refresh token and
                // openid, using WX_API as the base.
                String url = WX_API + "sns/oauth2/access_token?appid=" + APP_ID + "&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
                Request request = new Request.Builder().get().url(url).build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("wsz-微信token过期Err", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String access_token = jsonObject.getString("access_token");
                            String openid = jsonObject.getString("openid");
                            String refresh_token = jsonObject.getString("refresh_token");
                            // All three values are stored before the server login. Later
                            // broadcasts then take the token-check path, and refreshAccessToken
                            // can find the refresh token.
                            sp.setWXAccessToken(access_token);
                            sp.setWXOpenId(openid);
                            sp.setWXRefreshToken(refresh_token);
                            Log.d("wsz", "openid=" + openid);
                            /*------------------REST登录-------------------*/
                            getLoginToken(openid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
        thread.start();
        try {//限制JAVA线程的执行顺序
            thread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getWeChatUserInfo(String accessToken, String openid) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
                String url = WX_API + "sns/userinfo?access_token=" + accessToken + "&openid=" + openid;
                Request request = new Request.Builder().url(url).build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("wsz-微信用户信息Err", e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Each getString throws JSONException if its key is missing. The
                            // unused reads of sex, language, city, province and country therefore
                            // require all five keys; if any is absent, nothing after it is stored
                            // or sent.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String unionId = jsonObject.getString("unionid");
                            String nickName = jsonObject.getString("nickname");
                            String headImgurl = jsonObject.getString("headimgurl");
                            jsonObject.getString("sex");
                            jsonObject.getString("language");
                            jsonObject.getString("city");
                            jsonObject.getString("province");
                            jsonObject.getString("country");
                            // Nickname, avatar and unionid are saved locally first, and the
                            // profile update reads the name and avatar back from SPUtils.
                            sp.setUserName(nickName);
                            sp.setHeadImg(headImgurl);
                            sp.setWXUnionId(unionId);
                            // The profile update is sent with a lifecycle transformer built on
                            // Observable.never(). That source never emits, so the call is never
                            // cut off when this screen is destroyed.
                            ChangeInfo info = new ChangeInfo();
                            info.headImg = sp.getHeadImg();
                            info.nickName = sp.getUserName();
                            //修改用户信息
                            NetWorkUtil.changeInfo(info, new DefaultObserver<BaseResult<LoginCode>>() {
                                @Override
                                protected void onSuccess(BaseResult<LoginCode> o) {
                                    super.onSuccess(o);
                                    Log.e("HA", "WXLOGINHEAD: ");
                                }

                                @Override
                                protected void onFailed(int code, String message) {
                                    super.onFailed(code, message);
                                }
                                // not bound to this screen: the login closes it before the answer
                            }, RxLifecycle.bind(Observable.never()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
        thread.start();
        try {
            thread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getLoginToken(String openid) {
        // Server sign-in with the WeChat openid; the response carries the app's own session token.
        NetWorkUtil.getTokenWx(openid, new DefaultObserver<BaseResult<WXLoginResponse>>() {
            @Override
            protected void onSuccess(BaseResult<WXLoginResponse> o) {
                super.onSuccess(o);
                // The token and login flag are saved before the profile sync and before the
                // screens are closed.
                sp.setToken(o.data.token);
                sp.setIsLogin(true);
                // Reads the access token back from SPUtils, where getAccessToken stored it just
                // before this call.
                getWeChatUserInfo(sp.getWXAccessToken(), openid);

                // Closes every registered activity, as a successful password sign-in does. On
                // failure nothing more happens, and the user stays on this screen.
                CApplication.getInstance().finishAll();
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
            }
        }, bindToLifecycle());
    }
    //微信登录相关---广播监听 end

    @Override

    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onResume never ran, so there is no receiver to
        // unregister.
        if (wxLoginReceiver != null) {
            unregisterReceiver(wxLoginReceiver);
        }
    }

    /**
     * Link span over the privacy-policy text.
     */
    class TextViewURLSpan1 extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            LocalLanguageUtil.getInstance(LoginPassdActivity.this);
            // The system locale's language tag is used for the check below, for example "zh-CN".
            Locale locale = LocalLanguageUtil.getSystemLocale(LoginPassdActivity.this);
            String localeLanguage = locale.toLanguageTag();
            //中文环境下上报埋点
            if (
                    (LocalLanguageUtil.getInstance(LoginPassdActivity.this).getSelectLanguage() == 0 && localeLanguage.startsWith("zh") && localeLanguage.endsWith("CN"))
                            || LocalLanguageUtil.getInstance(LoginPassdActivity.this).getSelectLanguage() == 1) {
                 /*--------------埋点 buttonsBean统一赋值 开始----------------*/
                buttonsBean.pageCode = "PAGE_233621_LOGIN_INPUT_PHONE_CN";
                buttonsBean.widgetCode = AppButtonCode.WIDGET_CHECK_PRIVACY.widgetCode;
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHECK_PRIVACY.actionCode;
                buttonsBean.actionDesc = AppButtonCode.WIDGET_CHECK_PRIVACY.actionDesc;
                /*--------------埋点 buttonsBean统一赋值 结束----------------*/
                uploadButtonInfo();
                // The tracking event is sent when the language selection is 1, or when it is 0 and
                // the system tag starts with "zh" and ends with "CN" ("zh-CN" qualifies, "en-US"
                // does not). Both branches open the same privacy page.
                WebActivity.loadUrl(LoginPassdActivity.this, "https://www.app-site.example/static/PrivacyPolicy.html", getResources().getString(R.string.PrivacyPolicy));
            } else {
                WebActivity.loadUrl(LoginPassdActivity.this, "https://www.app-site.example/static/PrivacyPolicy.html", getResources().getString(R.string.PrivacyPolicy));
            }
        }

        /**
         * The empty override keeps ClickableSpan from applying its link colour and underline, so
         * the ForegroundColorSpan set in init decides how the link looks.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    /**
     * Link span over the terms-of-use text; it applies the same language check as the privacy
     * span, with a different tracking event and page.
     */
    class TextViewURLSpan2 extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            LocalLanguageUtil.getInstance(LoginPassdActivity.this);
            Locale locale = LocalLanguageUtil.getSystemLocale(LoginPassdActivity.this);
            String localeLanguage = locale.toLanguageTag();
            //中文环境下上报埋点
            if ((LocalLanguageUtil.getInstance(LoginPassdActivity.this).getSelectLanguage() == 0 && localeLanguage.startsWith("zh") && localeLanguage.endsWith("CN")) || LocalLanguageUtil.getInstance(LoginPassdActivity.this).getSelectLanguage() == 1) {
                 /*--------------埋点 buttonsBean统一赋值 开始----------------*/
                buttonsBean.pageCode = "PAGE_233621_LOGIN_INPUT_PHONE_CN";
                buttonsBean.widgetCode = AppButtonCode.WIDGET_CHECK_SERVICES.widgetCode;
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHECK_SERVICES.actionCode;
                buttonsBean.actionDesc = AppButtonCode.WIDGET_CHECK_SERVICES.actionDesc;
                /*--------------埋点 buttonsBean统一赋值 结束----------------*/
                uploadButtonInfo();
                // Both branches open the service agreement page; only the first one reports the
                // tracking event.
                WebActivity.loadUrl(LoginPassdActivity.this, "https://www.app-site.example/static/ServiceAgreement.html", getResources().getString(R.string.ServiceOfUse));

            } else {
                WebActivity.loadUrl(LoginPassdActivity.this, "https://www.app-site.example/static/ServiceAgreement.html", getResources().getString(R.string.ServiceOfUse));
            }
        }

        /**
         * As in the privacy span, the empty override leaves the text without an underline and in
         * the colour set in init.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }
}
