package com.garvolin.contect233621.activity;

import android.os.Handler;
import android.view.View;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityChangenameBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.requestBean.ChangeInfo;
import com.garvolin.contect233621.network.requestBean.SensitiveWordsBean;
import com.garvolin.contect233621.network.responseBean.LoginCode;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.StringUtil;

public class ChangeNameActivity extends BaseActivityNew<ActivityChangenameBinding> {
    private SPUtils sp;
    @Override
    public void init() {
        sp =new SPUtils(this);
        setSemiBoldPro(binding.tvChangeNickNameInfo);
        binding.ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.etNickName.setText(sp.getUserName());
        //输入框光标位置
        binding.etNickName.setSelection(binding.etNickName.getText().toString().length());
        // The enabled state is set once from the initial text only, and nothing here watches later
        // edits, so clearing the field leaves the button enabled.
        binding.btnCommitName.setEnabled(!StringUtil.isEmpty(binding.etNickName.getText().toString()));
        binding.btnCommitName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading view covers both requests; each failure path hides it and then shows
                // a message in its place.
                showLoadingView(getString(R.string.Checking),true,false);
                SensitiveWordsBean sensitiveWordsBean=new SensitiveWordsBean();
                // The sensitive-word check takes an array, and here it holds just the one
                // nickname.
                String[]str=new String[1];
                str[0]=binding.etNickName.getText().toString();
                sensitiveWordsBean.sensiteWords=str;
                NetWorkUtil.checkSensitiveWords(sensitiveWordsBean, new DefaultObserver<BaseResult>() {
                    @Override
                    protected void onSuccess(BaseResult result) {
                        super.onSuccess(result);
                        hideLoadingView();
                        ChangeInfo changeInfo=new ChangeInfo();
                        changeInfo.tel=sp.getMobile();
                        // The text is read again here rather than reusing str[0], so an edit made
                        // during the check is what gets saved.
                        changeInfo.nickName=binding.etNickName.getText().toString();
                        // headImg is sent empty on purpose, so only the nickname is changed.
                        changeInfo.headImg="";
                        NetWorkUtil.changeInfo(changeInfo, new DefaultObserver<BaseResult<LoginCode>>() {
                            @Override
                            protected void onSuccess(BaseResult<LoginCode> result) {
                                super.onSuccess(result);
                                buttonsBean.pageCode=("PAGE_233621_CHANGE_USERNAME_CN");
                                buttonsBean.widgetCode=(AppButtonCode.WIDGET_CHANGE_USER_NAME.widgetCode);
                                buttonsBean.actionCode=(AppButtonCode.WIDGET_CHANGE_USER_NAME.actionCode);
                                buttonsBean.actionDesc=(AppButtonCode.WIDGET_CHANGE_USER_NAME.actionDesc);
                                uploadButtonInfo();
                                hideLoadingView();
                                // The name returned by the server is saved first and then
                                // overwritten at once by the local text, so the local text is what
                                // ends up stored.
                                sp.setUserName(result.data.nickName);
                                sp.setUserName(binding.etNickName.getText().toString());
                                showLoadingView(getString(R.string.ChangeSuccess),false,true);
                                // Finishes one second later so the success message can be seen;
                                // the Handler is bound to the looper of the thread running this
                                // callback.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },1000 );
                            }
                            @Override
                            protected void onFailed(int code, String msg) {
                                super.onFailed(code, msg);
                                showLoadingView(msg,false,true);
                            }
                        },bindToLifecycle());
                    }
                    // Both a network error and a failed response count as sensitive content, so
                    // the user gets the same message in either case.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoadingView();
                        showLoadingView(getString(R.string.HasSensitiveContent),false,true);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        hideLoadingView();
                        showLoadingView(getString(R.string.HasSensitiveContent),false,true);
                    }
                },bindToLifecycle());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_changename;
    }

    @Override
    protected void onPause() {
        super.onPause();
        currentPage="PAGE_233621_CHANGE_USERNAME_CN";
        uploadPageInfo();
    }

}
