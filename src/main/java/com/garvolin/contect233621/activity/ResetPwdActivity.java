/*
 * Lets the user type a new password and enables the submit button only while the text passes
 * checkPwd. On submit it sends the password with the stored mobile number through
 * NetWorkUtil.resetPwd. On success it records the button event, clears the stored login data and
 * swaps the form for a success panel whose button opens LoginRegActivity. The title-bar back
 * button and the hardware back key both go to login when the user is not logged in and otherwise
 * just close the screen.
 */
package com.garvolin.contect233621.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityResetPwdBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.requestBean.SetPwd;
import com.garvolin.contect233621.network.responseBean.LoginPwd;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;

import java.util.regex.Pattern;

public class ResetPwdActivity extends BaseActivityNew<ActivityResetPwdBinding> {

    private SPUtils sp;



    @Override
    public void init() {
        sp = new SPUtils(this);
        binding.ibLeft.setOnClickListener(this);
        binding.btnPassDone.setOnClickListener(this);
        binding.ivCheckPwd.setOnClickListener(this);
        binding.btnChangeDone.setOnClickListener(this);

        // Runs after every edit, so the enabled state of the submit button always follows the
        // current text.
        binding.etReSetPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                binding.btnPassDone.setEnabled(checkPwd(editable.toString()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btnChangeDone:
                goLogin();
                break;
            case R.id.btnPassDone:
                SetPwd setPwd = new SetPwd();
                // The phone number comes from SPUtils, not from this form, so it must already be
                // stored when this screen opens.
                setPwd.tel = sp.getMobile();
                setPwd.pwd = binding.etReSetPwd.getText().toString();
                NetWorkUtil.resetPwd(setPwd, new DefaultObserver<BaseResult<LoginPwd>>() {
                    @Override
                    protected void onSuccess(BaseResult<LoginPwd> result) {
                        super.onSuccess(result);
                        buttonsBean.pageCode = "PAGE_233621_CHANGE_PWD_CN";
                        buttonsBean.widgetCode = AppButtonCode.WIDGET_CHANGE_PWD.widgetCode;
                        buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_PWD.actionCode;
                        buttonsBean.actionDesc = AppButtonCode.WIDGET_CHANGE_PWD.actionDesc;
                        uploadButtonInfo();

                        // Clearing the mobile, token and registration time and setting the login
                        // flag to false forces a new sign-in; from here on, back navigation goes
                        // to LoginRegActivity.
                        sp.setMobile("");
                        sp.setIsLogin(false);
                        sp.setToken("");
                        sp.setRegistime("");

                        showLoadingView(getString(R.string.ChangeSuccess), false, true);
                        binding.rlChangeLayout.setVisibility(View.GONE);
                        binding.rlChangeSuccess.setVisibility(View.VISIBLE);
                        binding.tvPwdLimitInfo.setText(getString(R.string.ChangePwdSuccessInfo));
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                    }
                }, bindToLifecycle());
                break;
            case R.id.ibLeft:
                if(!sp.getIsLogin()){
                    goLogin();
                }else {
                    finish();
                }
                break;
            case R.id.ivCheckPwd:
                // Flips the eye state: selected shows the password as plain text, and unselected
                // masks it again.
                binding.ivCheckPwd.setSelected(!binding.ivCheckPwd.isSelected());
                if(binding.ivCheckPwd.isSelected()){
                    binding.etReSetPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    binding.etReSetPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                            .TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type moves the caret, so it is set back to the end of the
                // text.
                binding.etReSetPwd.setSelection(binding.etReSetPwd.getText().toString().length());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    private void goLogin() {
        startActivity(new Intent(this, LoginRegActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The custom back handling is tied to KEYCODE_BACK; other keys keep the default
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same rule as the title-bar back button; returning true consumes the key so the
            // default back handling does not also run.
            if (!sp.getIsLogin()) {
                goLogin();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Check the new password against the allowed format
    private boolean checkPwd(String pwd) {
        // Accepts 6 to 20 characters drawn from digits, letters and the listed punctuation, but
        // rejects text made only of digits, only of lowercase letters, only of uppercase letters
        // or only of punctuation. For example "abc123" passes, while "abcdef" and "12345" fail.
        String regex = "^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)(?![,\\.#%'\\+\\*\\-:;^_`]+$)[,\\.#%'\\+\\*\\-:;^_`0-9A-Za-z]{" + 6 + "," + 20 + "}$";
        return Pattern.matches(regex, pwd);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page code is set before each upload, so every pause reports this page.
        currentPage = "PAGE_233621_CHANGE_PWD_CN";
        uploadPageInfo();
    }
}
