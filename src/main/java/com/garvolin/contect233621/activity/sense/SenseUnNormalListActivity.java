/*
 * Shows a list of abnormal readings of one kind for the signed-in account. init reads the kind
 * from the launching intent, sets up a vertical list and requests the records for that kind. Each
 * successful response creates a new adapter with the same kind, attaches it and hands it the data.
 * On pause, the page is reported as the heart list when the kind is 0 and as the temperature list
 * for any other value.
 */
package com.garvolin.contect233621.activity.sense;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.SenseUnNormalAdapter;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityUnnormalListBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.responseBean.SenceGetData;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;

public class SenseUnNormalListActivity extends BaseActivityNew<ActivityUnnormalListBinding> {

    /**
     * Taken from the intent extra "type", which defaults to 0 when absent. It is sent to the
     * server as a string and also given to the adapter.
     */
    private int type;
    private SenseUnNormalAdapter senseUnNormalAdapter;
    private SenceGetData senceGetData;
    private SPUtils spUtils;

    @Override
    public void init() {
        type = getIntent().getIntExtra("type",0);
        binding.tvTitle.setText(getString(R.string.AbnormalPrompt));
        binding.ibLeft.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.myRecyclerView.setLayoutManager(linearLayoutManager);
        spUtils = new SPUtils(this);
        getData(type);
    }

    private void getData(int type) {
        NetWorkUtil.getUnNormal(spUtils.getMobile(), String.valueOf(type), new DefaultObserver<BaseResult<SenceGetData>>() {
            @Override
            protected void onSuccess(BaseResult<SenceGetData> baseResult) {
                super.onSuccess(baseResult);
                senceGetData = baseResult.data;
                // The adapter exists only after a response arrives. Until then, and after a
                // failure, the list has no adapter and shows nothing.
                senseUnNormalAdapter = new SenseUnNormalAdapter(SenseUnNormalListActivity.this,type);
                binding.myRecyclerView.setAdapter(senseUnNormalAdapter);
                senseUnNormalAdapter.setData(senceGetData);
                senseUnNormalAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailed(int code, String msg) {
                // A failure changes nothing on screen, and no retry is made.
                super.onFailed(code, msg);
            }
        },bindToLifecycle());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.ibLeft){
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any type other than 0 is reported as the temperature list.
        currentPage = type==0 ? "PAGE_233621_HEART_ABNORMAL_LIST_CN"
                : "PAGE_233621_TEM_ABNORMAL_LIST_CN";
        uploadPageInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unnormal_list;
    }
}
