/*
 * A profile and settings screen that shows the user's name and avatar and opens the account,
 * guide, help, feedback, contact and about pages. onAttach stores the host activity as the
 * context. onViewCreated routes the row clicks to onClick. Each onResume re-reads login state from
 * SPUtils, redraws the header and requests the first page of feedback history, which sets the
 * new-reply badge and hasFeedBacks. onClick uses both the login state and hasFeedBacks to choose a
 * destination, and onPause reports the page visit.
 */
package com.garvolin.contect233621.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.AboutActivity;
import com.garvolin.contect233621.activity.FeedBackActivity;
import com.garvolin.contect233621.activity.FeedBackListActivity;
import com.garvolin.contect233621.activity.FunProductListActivity;
import com.garvolin.contect233621.activity.LoginRegActivity;
import com.garvolin.contect233621.activity.UserInfoActivity;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.databinding.FragmentmeBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.responseBean.FeedBackHistory;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.UIHelper;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;

public class FragmentMe extends BaseFragment<FragmentmeBinding> {

    /**
     * Returning false reports the key as not consumed, so this fragment never intercepts key
     * presses.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Assigned in onAttach; onResume builds SPUtils and loads drawables with it, so it relies on
     * attach having happened first.
     */
    private Context context;
    private SPUtils spUtils;
    private MainListener mainListener;

    public void setMainListener(MainListener mainListener) {
        this.mainListener = mainListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here so onClick can check login state; onResume replaces it with one built from
        // the attach-time context.
        spUtils = new SPUtils(getActivity());
        setSemiBoldPro(binding.tvUserName);
        // Every row listed here is dispatched to this fragment's onClick, where the view id picks
        // the action.
        binding.rlUserLogin.setOnClickListener(this);
        binding.rlUserManual.setOnClickListener(this);
        binding.rlHelp.setOnClickListener(this);
        binding.rlFeedback.setOnClickListener(this);
        binding.rlContactUs.setOnClickListener(this);
        binding.rlAbout.setOnClickListener(this);
        binding.rlQuickGuide.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        spUtils = new SPUtils(context);
        // For example, a logged-in user sees the stored user name, while a logged-out user sees
        // the LoginRegInfo prompt string.
        binding.tvUserName.setText(spUtils.getIsLogin() ? spUtils.getUserName() : getString(R.string.LoginRegInfo));
        // Logged out, the default head drawable is loaded directly, and a failed head-image load
        // falls back to the same drawable; the image gets rounded corners with a radius of 10.
        Glide.with(this).load(spUtils.getIsLogin() ? spUtils.getHeadImg() : context.getResources().getDrawable(R.mipmap.img_head_default))
                .error(context.getResources().getDrawable(R.mipmap.img_head_default))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into(binding.imgUserHead);
        // Hides the badge straight away when logged out; the feedback request below still runs and
        // can change it.
        if (!spUtils.getIsLogin()){
            binding.ivNewReply.setVisibility(View.GONE);
        }
        // Runs on every resume, so the badge and hasFeedBacks are refreshed each time the screen
        // comes back.
        getFeedBackList();
    }

    /**
     * Chooses in onClick between the feedback list and the new-feedback form; it stays false until
     * a request returns results.
     */
    private boolean hasFeedBacks = false;


    /**
     * Requests page 1 with 10 items; bindToLifecycle() ties the request to this fragment's
     * lifecycle.
     */
    private void getFeedBackList() {
        NetWorkUtil.getFeedBacks(1, 10, new DefaultObserver<BaseResult<FeedBackHistory>>() {
            @Override
            protected void onSuccess(BaseResult<FeedBackHistory> result) {
                super.onSuccess(result);
                if (result.data.results.size() > 0) {
                    hasFeedBacks = true;
                    // The badge is hidden only when the reply is marked read and the user is
                    // logged in; an unread reply, for instance, shows it.
                    binding.ivNewReply.setVisibility(result.data.isReadReply && spUtils.getIsLogin() ? View.GONE : View.VISIBLE);
                } else {
                    binding.ivNewReply.setVisibility(View.GONE);
                    hasFeedBacks = false;
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                // A failed request is treated like an empty history, so the feedback row opens the
                // form.
                binding.ivNewReply.setVisibility(View.GONE);
                hasFeedBacks = false;
            }
        }, bindToLifecycle());
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlUserLogin:  //登录
            case R.id.ivHeader:
                // Logged in, the click is recorded under WIDGET_GO_USER_INFO and the user info
                // page opens; the return skips the login branch.
                if (spUtils.getIsLogin()) {
                    buttonsBean.pageCode = AppButtonCode.WIDGET_GO_USER_INFO.pageCode;
                    buttonsBean.widgetCode = AppButtonCode.WIDGET_GO_USER_INFO.widgetCode;
                    buttonsBean.actionCode = AppButtonCode.WIDGET_GO_USER_INFO.actionCode;
                    buttonsBean.actionDesc = AppButtonCode.WIDGET_GO_USER_INFO.actionDesc;
                    uploadButtonInfo();
                    UIHelper.startActivity(getActivity(), UserInfoActivity.class);
                    return;
                }
                // The static request code is set to 233 before the login screen is launched; the
                // feedback case does the same.
                LoginRegActivity.REQUEST_CODE = 233;
                UIHelper.startActivity(getActivity(), LoginRegActivity.class);
                break;
            case R.id.rlUserManual: //用户手册
                // User manual, help and quick guide all open FunProductListActivity and differ
                // only by the "type" extra, 0, 1 or 2.
                Intent intent3 = new Intent(getActivity(), FunProductListActivity.class);
                intent3.putExtra("type",0);
                startActivity(intent3);
                break;
            case R.id.rlHelp: //帮助
                Intent intent = new Intent(getActivity(), FunProductListActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.rlFeedback: // 反馈
                if (spUtils.getIsLogin()) {
                    // Uses the result of the most recent feedback request made in onResume.
                    if (hasFeedBacks) {
                        buttonsBean.pageCode = AppButtonCode.WIDGET_GO_FEEDBACK_LIST.pageCode;
                        buttonsBean.widgetCode = AppButtonCode.WIDGET_GO_FEEDBACK_LIST.widgetCode;
                        buttonsBean.actionCode = AppButtonCode.WIDGET_GO_FEEDBACK_LIST.actionCode;
                        buttonsBean.actionDesc = AppButtonCode.WIDGET_GO_FEEDBACK_LIST.actionDesc;
                        uploadButtonInfo();
                        UIHelper.startActivity(getActivity(), FeedBackListActivity.class);
                    } else {
                        buttonsBean.pageCode = AppButtonCode.WIDGET_GO_FEEDBACK_LIST.pageCode;
                        buttonsBean.widgetCode = AppButtonCode.WIDGET_GO_FEEDBACK_DES.widgetCode;
                        buttonsBean.actionCode = AppButtonCode.WIDGET_GO_FEEDBACK_DES.actionCode;
                        buttonsBean.actionDesc = AppButtonCode.WIDGET_GO_FEEDBACK_DES.actionDesc;
                        uploadButtonInfo();
                        UIHelper.startActivity(getActivity(), FeedBackActivity.class);
                    }
                } else {
                    LoginRegActivity.REQUEST_CODE = 233;
                    UIHelper.startActivity(getActivity(), LoginRegActivity.class);
                }
                break;
            case R.id.rlContactUs:  //联系我们
                // Opens the support page in whichever app handles ACTION_VIEW, started through the
                // attach-time context.
                Intent intent2 = new Intent();
                intent2.setData(Uri.parse("https://contact.example/support"));
                intent2.setAction(Intent.ACTION_VIEW);
                context.startActivity(intent2); //启动浏览器
                break;
            case R.id.rlAbout:  //关于
                buttonsBean.pageCode = AppButtonCode.WIDGET_GO_ABOUT.pageCode;
                buttonsBean.widgetCode = AppButtonCode.WIDGET_GO_ABOUT.widgetCode;
                buttonsBean.actionCode = AppButtonCode.WIDGET_GO_ABOUT.actionCode;
                buttonsBean.actionDesc = AppButtonCode.WIDGET_GO_ABOUT.actionDesc;
                uploadButtonInfo();
                UIHelper.startActivity(getActivity(), AboutActivity.class);
                break;
            case R.id.rlQuickGuide:
                Intent intent1 = new Intent(getActivity(), FunProductListActivity.class);
                intent1.putExtra("type",2);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page code is set just before uploadPageInfo so the report is tagged with this
        // screen.
        currentPage = "PAGE_233621_SETTING_CN";
        uploadPageInfo();

    }
}
