/*
 * Lets the user choose the upper temperature alert limit and saves it through the same server call
 * that stores the heart-rate limits. init fetches all three limits; the success callback keeps
 * them in fields, marks them loaded and shows the temperature label. Tapping the limit row fills a
 * picker from the application's temperature table and opens the shared dialog tagged with the
 * upper-temperature title. The dialog's callback parses the chosen key into the temperature field,
 * uploads it with the fetched heart limits unchanged and records a button event. Both the back
 * button and the rlBase view close the page.
 */
package com.garvolin.contect233621.activity.sense;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivitySenseTemSetBinding;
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

public class SenseTemSetActivity extends BaseActivityNew<ActivitySenseTemSetBinding> {
    private SenseSetLimitFragment senseSetLimitFragment;
    /**
     * Both fields default to 0 until the fetch succeeds. A choice made before then is not uploaded.
     */
    private int getHigh;
    private int getLow;
    /**
     * Holds the fetched maximum and then each chosen value. It is also the key used to look up the
     * shown label.
     */
    private double getTemHigh;
    private boolean limitLoaded;
    private SPUtils spUtils;

    @Override
    public void init() {
        spUtils = new SPUtils(this);
        setSemiBoldPro(binding.tvTitle);
        binding.tvTitle.setText(getString(R.string.TemperatureNotify));
        binding.rlBase.setOnClickListener(this);
        binding.ibLeft.setOnClickListener(this);
        binding.rlHighTemLimit.setOnClickListener(this);
        // Despite its name, this fetch loads all three limits. The heart values are kept only so
        // they can be sent back.
        getHeartSet();
        senseSetLimitFragment = new SenseSetLimitFragment(this);
        senseSetLimitFragment.setSelectListener(new SenseSetLimitFragment.LimitSelectListener() {
            @Override
            public void selectLimit(LimitBean limitBean) {
                // A choice made before the fetch succeeds shows an error, starts a new fetch and
                // uploads nothing.
                if (!limitLoaded) {
                    ToastUtil.show(getString(R.string.SthWrong));
                    getHeartSet();
                    return;
                }
                showLoadingView(getString(R.string.InSetting),true,false);
                // Only the upper-temperature tag changes a field. With any other tag, the current
                // values are uploaded unchanged.
                if (senseSetLimitFragment.getTag().equals(getString(R.string.UpperTempAlert))){
                    // The ids were written with String.valueOf on double keys, so they parse back
                    // to the same key. For example, key 38.5 gives "38.5", which parses to 38.5.
                    getTemHigh = Double.parseDouble(limitBean.id);
                }
                uploadHeartSet(getHigh,getLow,getTemHigh);
                buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_TEM_LIMIT_VALUE.pageCode;
                buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_TEM_LIMIT_VALUE.widgetCode,"SENSE");
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_TEM_LIMIT_VALUE.actionCode;
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_TEM_LIMIT_VALUE.actionDesc,getTemHigh);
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
                // The label comes from the same temperature table that fills the picker.
                binding.tvHighTemValue.setText(CApplication.senseHighTem.get(getTemHigh));
            }

            @Override
            protected void onFailed(int code, String msg) {
                // A failure leaves limitLoaded false, so the next choice triggers another fetch.
                super.onFailed(code, msg);
            }
        }, bindToLifecycle());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        List<LimitBean> limitBeans = new ArrayList<>();
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.ibLeft:
            case R.id.rlBase:
                finish();
                break;
            case R.id.rlHighTemLimit:
                for (double i : CApplication.senseHighTem.keySet()) {
                    LimitBean limitBean = new LimitBean();
                    limitBean.id = String.valueOf(i);
                    limitBean.value = CApplication.senseHighTem.get(i);
                    // This checks exact double equality. An entry starts selected only when its
                    // key is bitwise equal to the stored maximum.
                    limitBean.selected = getTemHigh == i;
                    limitBeans.add(limitBean);
                }
                bundle.putString("title", getString(R.string.UpperTempAlert));
                bundle.putParcelableArrayList("limit", (ArrayList<? extends Parcelable>) limitBeans);
                senseSetLimitFragment.setArguments(bundle);
                // The tag given here is what selectLimit later compares to decide whether to
                // update getTemHigh.
                senseSetLimitFragment.show(getSupportFragmentManager(),getString(R.string.UpperTempAlert));
                break;
        }
    }
    /**
     * The heart limits are passed through as fetched, because the server request carries all three
     * values together.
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
                // The label changes only on success. A failed save keeps the new value in
                // getTemHigh but leaves the label showing the old one.
                binding.tvHighTemValue.setText(CApplication.senseHighTem.get(getTemHigh));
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
        currentPage = "PAGE_233621_TEM_LIMIT_CHECK_CN";
        uploadPageInfo();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_sense_tem_set;
    }
}
