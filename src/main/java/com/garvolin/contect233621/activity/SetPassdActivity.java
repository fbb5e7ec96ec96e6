/*
 * Lets the user set a password for the mobile number stored in SPUtils. It validates the password
 * as it is typed and enables the done button only when the password fits the allowed format. On
 * submit it posts the number and password to the server and stores the returned session data:
 * token, nickname and avatar. It then shows a success panel, and that panel's button opens
 * MainActivity and closes every activity registered with CApplication, this one included.
 */
package com.garvolin.contect233621.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivitySetPassdBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.requestBean.SetPwd;
import com.garvolin.contect233621.network.responseBean.LoginPwd;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetPassdActivity extends BaseActivityNew<ActivitySetPassdBinding> {


    private SPUtils sp;
    private SetPwd setPwd;

    @Override
    public void init() {
        setSemiBoldPro(binding.tvSetPwdInfo);
        setSemiBoldPro(binding.btnPassDone);
        // Registering here lets finishAll close this screen when setup completes.
        CApplication.getInstance().addActivity(this);
        sp = new SPUtils(this);
        setPwd = new SetPwd();
        binding.btnPassDone.setOnClickListener(this);
        binding.btnSetDone.setOnClickListener(this);
        binding.ibLeft.setOnClickListener(this);
        binding.ivCheckPwd.setOnClickListener(this);
        binding.etSetPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The done button follows the validity of the current text on every edit.
                binding.btnPassDone.setEnabled(checkPwd(s.toString()));
            }
        });
    }

    private boolean checkPwd(String pwd) {
        // Accepts 6 to 20 characters drawn from digits, letters and the listed symbols. The
        // lookaheads reject text made only of digits, only lowercase, only uppercase or only
        // symbols. Example: "abc123" passes, "abcdef" fails as all lowercase, "ab1" fails on
        // length.
        String ck = "^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)(?![,\\.#%'\\+\\*\\-:;^_`]+$)[,\\.#%'\\+\\*\\-:;^_`0-9A-Za-z]" +
                "{" + 6 + "," + 20 + "}$";
        Pattern pattern = Pattern.compile(ck);
        Matcher matcher = pattern.matcher(pwd);
        return matcher.matches();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnPassDone:
                // goLogin checks the password again before sending, and shows an error for an
                // invalid one.
                goLogin();
                buttonsBean.pageCode = AppButtonCode.WIDGET_SET_PWD.pageCode;
                buttonsBean.widgetCode = AppButtonCode.WIDGET_SET_PWD.widgetCode;
                buttonsBean.actionCode = AppButtonCode.WIDGET_SET_PWD.actionCode;
                buttonsBean.actionDesc = AppButtonCode.WIDGET_SET_PWD.actionDesc;
                uploadButtonInfo();
                break;
            case R.id.btnSetDone:
                startActivity(new Intent(this, MainActivity.class));
                // MainActivity is started before finishAll so the app is left with the new screen.
                CApplication.getInstance().finishAll();
                break;
            case R.id.ibLeft:
                finish();
                break;
            case R.id.ivCheckPwd:
                binding.ivCheckPwd.setSelected(!binding.ivCheckPwd.isSelected());
                if (binding.ivCheckPwd.isSelected()) {
                    // A selected eye icon shows the text as a visible password; unselecting
                    // restores hidden password input.
                    binding.etSetPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    binding.etSetPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Moves the cursor to the end of the text after the input type changes.
                binding.etSetPwd.setSelection(binding.etSetPwd.getText().toString().length());
                break;
        }
    }

    private void goLogin() {
        if (checkPwd(binding.etSetPwd.getText().toString())) {
            showLoadingView(getString(R.string.InSetting), false, true);
            setPwd.tel = sp.getMobile();
            setPwd.pwd = binding.etSetPwd.getText().toString();
            NetWorkUtil.setPwd(setPwd, new DefaultObserver<BaseResult<LoginPwd>>() {
                @Override
                protected void onSuccess(BaseResult<LoginPwd> pwdBaseResult) {
                    // On success the returned phone, token, name and avatar replace the stored
                    // ones, and the login flag is set.
                    sp.setMobile(pwdBaseResult.data.tel);
                    sp.setIsLogin(true);
                    sp.setToken(pwdBaseResult.data.token);
                    sp.setUserName(pwdBaseResult.data.nickName);
                    sp.setHeadImg(pwdBaseResult.data.headImg);
                    binding.rlSetPwdLayout.setVisibility(View.GONE);
                    binding.rlSetSuccess.setVisibility(View.VISIBLE);
                    Constants.isCheckToken = true;
                }

                @Override
                protected void onFailed(int code, String msg) {
                    super.onFailed(code, msg);
                    // The server's failure message is shown through the loading view.
                    showLoadingView(msg, false, true);
                }
            }, bindToLifecycle());
        } else {
            showLoadingView(getString(R.string.PwdTypeWrong), false, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 retries the submit after a permission result, whatever permissions were
        // granted.
        if (requestCode == 100) {
            goLogin();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        currentPage = "PAGE_233621_LOGIN_SETPWD_CN";
        uploadPageInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_passd;
    }
}
