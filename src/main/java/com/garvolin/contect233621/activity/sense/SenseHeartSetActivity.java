/*
 * Lets the user choose upper and lower heart-rate alert limits for the signed-in account and saves
 * them to the server. init fetches the current limits once; the success callback stores them in
 * fields, marks them loaded and shows their labels. Tapping a limit row builds a picker list from
 * the matching application table, marks the stored value as selected and opens one shared dialog
 * under a tag naming the limit it edits. The dialog's callback reads that tag to change one field,
 * then uploads both heart limits with the fetched temperature maximum and records a button event.
 * A page view is reported on each pause.
 */
package com.garvolin.contect233621.activity.sense;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivitySenseHeartSetBinding;
import com.garvolin.contect233621.fragment.SenseSetLimitFragment;
import com.garvolin.contect233621.network.LimitBean;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.requestBean.HeartTemRequest;
import com.garvolin.contect233621.network.responseBean.HeartTemLimit;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SenseHeartSetActivity extends BaseActivityNew<ActivitySenseHeartSetBinding> {
    private SenseSetLimitFragment senseSetLimitFragment;
    /**
     * These starting values stay in place until the fetch succeeds, and the limitLoaded check
     * keeps them from ever being uploaded.
     */
    private int getHigh=999;
    private int getLow=-1;
    /**
     * This page never edits the temperature limit. It keeps the fetched value only so the combined
     * save request sends it back unchanged.
     */
    private double getTemHigh;
    /**
     * Set only by a successful fetch. Until then a picker choice is rejected and the fetch is
     * retried.
     */
    private boolean limitLoaded;
    private SPUtils spUtils;

    @Override
    public void init() {
        spUtils = new SPUtils(this);
        setSemiBoldPro(binding.tvTitle);
        binding.tvTitle.setText(getString(R.string.HeartRateNotify));
        binding.tvTitle.setAllCaps(true);
        binding.ibLeft.setOnClickListener(this);
        binding.rlHighHeartLimit.setOnClickListener(this);
        binding.rlLowHeartLimit.setOnClickListener(this);
        getHeartSet();
        senseSetLimitFragment = new SenseSetLimitFragment(this);
        senseSetLimitFragment.setSelectListener(new SenseSetLimitFragment.LimitSelectListener() {
            @Override
            public void selectLimit(LimitBean limitBean) {
                if (!limitLoaded){
                    ToastUtil.show(getString(R.string.SthWrong));
                    getHeartSet();
                    return;
                }
                showLoadingView(getString(R.string.InSetting),true,false);
                // The dialog's tag is whatever string onClick passed to show(), so it says which
                // row opened it. A tag matching neither title changes no field but still uploads.
                if (senseSetLimitFragment.getTag().equals(getString(R.string.UpperHeartAlert))){
                    // The picker ids were built with String.valueOf on integer keys, so they parse
                    // back to the same key. For example, key 120 gives "120", which parses to 120.
                    getHigh = Integer.parseInt(limitBean.id);
                }else if (senseSetLimitFragment.getTag().equals(getString(R.string.LowerHeartAlert))){
                    getLow = Integer.parseInt(limitBean.id);
                }
                // The request sends both heart limits every time, so the limit that was not edited
                // is resent with its current value.
                uploadHeartSet(getHigh,getLow,getTemHigh);
                buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_HEART_LIMIT_VALUE.pageCode;
                buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_HEART_LIMIT_VALUE.widgetCode,"SENSE");
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_HEART_LIMIT_VALUE.actionCode;
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_HEART_LIMIT_VALUE.actionDesc,(getHigh+getLow));
                uploadButtonInfo();
            }
        });

    }

    private void getHeartSet() {
        NetWorkUtil.getHeartTemLimit(spUtils.getMobile(), new DefaultObserver<BaseResult<HeartTemLimit>>() {
            @Override
            protected void onSuccess(BaseResult<HeartTemLimit> baseResult) {
                super.onSuccess(baseResult);
                getHigh = baseResult.data.heartrateMax;
                getLow = baseResult.data.heartrateMin;
                getTemHigh = baseResult.data.temperatureMax;
                limitLoaded = true;
                // The labels are looked up in the same tables that fill the picker, keyed by the
                // stored limit values.
                binding.tvHighHeartValue.setText(CApplication.senseHighHeart.get(getHigh));
                binding.tvLowHeartValue.setText(CApplication.senseLowHeart.get(getLow));
            }

            @Override
            protected void onFailed(int code, String msg) {
                // A failure leaves limitLoaded false and the labels as they were, so the next
                // picker choice triggers another fetch.
                super.onFailed(code, msg);
            }
        }, bindToLifecycle());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A new list and Bundle are made on every click. The back button ignores them.
        List<LimitBean> limitBeans = new ArrayList<>();
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.ibLeft:
                finish();
                break;
            case R.id.rlHighHeartLimit:
                for (int i : CApplication.senseHighHeart.keySet()) {
                    LimitBean limitBean = new LimitBean();
                    limitBean.id = String.valueOf(i);
                    limitBean.value = CApplication.senseHighHeart.get(i);
                    // Exactly the entry whose key equals the current limit starts selected. If no
                    // key matches, nothing is selected.
                    limitBean.selected = getHigh == i;
                    limitBeans.add(limitBean);
                }
                bundle.putString("title", getString(R.string.UpperHeartAlert));
                bundle.putParcelableArrayList("limit", (ArrayList<? extends Parcelable>) limitBeans);
                senseSetLimitFragment.setArguments(bundle);
                // The same dialog instance is reused for both rows. The tag given here is what
                // selectLimit later compares.
                senseSetLimitFragment.show(getSupportFragmentManager(),getString(R.string.UpperHeartAlert));
                break;
            case R.id.rlLowHeartLimit:
                for (int i : CApplication.senseLowHeart.keySet()) {
                    LimitBean limitBean = new LimitBean();
                    limitBean.id = String.valueOf(i);
                    limitBean.value = CApplication.senseLowHeart.get(i);
                    limitBean.selected = getLow == i;
                    limitBeans.add(limitBean);
                }
                bundle.putString("title", getString(R.string.LowerHeartAlert));
                bundle.putParcelableArrayList("limit", (ArrayList<? extends Parcelable>) limitBeans);
                senseSetLimitFragment.setArguments(bundle);
                senseSetLimitFragment.show(getSupportFragmentManager(),getString(R.string.LowerHeartAlert));
                break;
        }
    }
    /**
     * Builds one request holding all three limits for the stored mobile number. The loading view
     * opened by selectLimit is hidden in both outcomes.
     */
    private void uploadHeartSet(int heartrateMax,int heartrateMin,double temperatureMax){
        HeartTemRequest heartTemRequest = new HeartTemRequest();
        heartTemRequest.uid = spUtils.getMobile();
        heartTemRequest.temperatureMax = temperatureMax;
        heartTemRequest.heartrateMax = heartrateMax;
        heartTemRequest.heartrateMin = heartrateMin;
        NetWorkUtil.setHeartTemLimit(heartTemRequest, new DefaultObserver<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                hideLoadingView();
                // The labels change only after the server accepts the request. The fields,
                // however, already hold the new choice even if the save fails.
                binding.tvHighHeartValue.setText(CApplication.senseHighHeart.get(getHigh));
                binding.tvLowHeartValue.setText(CApplication.senseLowHeart.get(getLow));
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                hideLoadingView();
                ToastUtil.show(getString(R.string.SthWrong));
            }
        },bindToLifecycle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name is set just before the report so the base class uploads it under this
        // page.
        currentPage = "PAGE_233621_HEART_LIMIT_CHECK_CN";
        uploadPageInfo();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_sense_heart_set;
    }
}
