/*
 * Lists the user's feedback entries page by page and opens one in FeedBackDesActivity when its
 * item is checked. The list is reloaded from page 1 each time the screen resumes. Further pages
 * are appended whenever scrolling comes to rest while more remain. pageNum, pageSize and total are
 * shared between the scroll handler and the response handler; pageSize starts at 10 but is
 * replaced by the size each response reports. Taps and page views are reported through the base
 * class's buttonsBean with uploadButtonInfo and currentPage with uploadPageInfo.
 */
package com.garvolin.contect233621.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.FeedBackListAdapter;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityFeedbackListBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.responseBean.FeedBackHistory;
import com.garvolin.contect233621.network.responseBean.FeedBackListBean;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListActivity extends BaseActivityNew<ActivityFeedbackListBinding> {

    private FeedBackListAdapter adapter;
    /**
     * Passed to the adapter by reference; onResume clears it and each response appends to it.
     */
    private List<FeedBackListBean> allDatas;
    private int pageSize = 10;
    private int pageNum = 1;
    private int total;

    @Override
    public void init() {
        setSemiBoldPro(binding.tvTitle);
        allDatas = new ArrayList<>();
        binding.ibLeft.setOnClickListener(this);
        binding.tvTitle.setText(getString(R.string.IssusFeedback));
        binding.ibRight.setVisibility(View.VISIBLE);
        binding.ibRight.setImageResource(R.mipmap.icon_feedback);
        binding.ibRight.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.feedBackListRecycler.setLayoutManager(layoutManager);
        adapter = new FeedBackListAdapter(this, allDatas);
        binding.feedBackListRecycler.setAdapter(adapter);
        adapter.setCheckDes(new FeedBackListAdapter.CheckDes() {
            @Override
            public void check(FeedBackListBean bean) {
                // All four codes are filled in before uploadButtonInfo, which sends whatever
                // buttonsBean holds at that moment.
                buttonsBean.pageCode = AppButtonCode.WIDGET_CHECK_FEEDBACK.pageCode;
                buttonsBean.widgetCode = AppButtonCode.WIDGET_CHECK_FEEDBACK.widgetCode;
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHECK_FEEDBACK.actionCode;
                buttonsBean.actionDesc = AppButtonCode.WIDGET_CHECK_FEEDBACK.actionDesc;
                uploadButtonInfo();

                // Marks the entry as read on the server; the result is not used, and the detail
                // screen opens without waiting for it.
                readFeedBack(bean.feedbackId);
                Intent intent = new Intent();
                intent.setClass(FeedBackListActivity.this, FeedBackDesActivity.class);
                // The key must match the "feedback" extra read by FeedBackDesActivity, which
                // closes itself if it finds none.
                intent.putExtra("feedback", bean);
                startActivity(intent);
            }
        });
        binding.feedBackListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any stop in scrolling checks for more, not only a stop at the list edge.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Uses <=, so with total 20 and size 10 pages 2 and 3 are asked for;
                            // at pageNum 3, 30 > 20 and hasMore turns off.
                            if (pageNum * pageSize <= total) {
                                pageNum += 1;
                                getFeedBackList();
                                adapter.setHasMore(true);
                            } else {
                                adapter.setHasMore(false);
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, including a return from the detail or new-feedback screen, starts again
        // from an empty list and page 1; the adapter must already exist, so init has to run before
        // this.
        allDatas.clear();
        adapter.notifyDataSetChanged();
        pageNum = 1;
        getFeedBackList();
    }

    private void readFeedBack(String feedbackId) {
        NetWorkUtil.updateReadReply(feedbackId, new DefaultObserver<>(), bindToLifecycle());
    }

    private void getFeedBackList() {
        NetWorkUtil.getFeedBacks(pageNum, pageSize, new DefaultObserver<BaseResult<FeedBackHistory>>() {
            @Override
            protected void onSuccess(BaseResult<FeedBackHistory> feedBackHistoryBaseResult) {
                super.onSuccess(feedBackHistoryBaseResult);
                total = feedBackHistoryBaseResult.data.total;
                // The server's page size replaces the local one, so later pageNum*pageSize checks
                // use its value.
                pageSize = feedBackHistoryBaseResult.data.pageSize;
                allDatas.addAll(feedBackHistoryBaseResult.data.results);
                adapter.notifyDataSetChanged();
                // The total > 0 check keeps hasMore off when there is no feedback, even if the
                // reported pageSize is 0 and the product would give 0 <= 0.
                if (pageNum * pageSize <= total && total > 0) {
                    adapter.setHasMore(true);
                } else {
                    adapter.setHasMore(false);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                // A failed load leaves the list, pageNum and the hasMore flag unchanged.
                super.onFailed(code, message);
            }
        }, bindToLifecycle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_list;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibLeft:
                finish();
                break;
            case R.id.ibRight:
                buttonsBean.pageCode = AppButtonCode.WIDGET_GO_FEEDBACK_DES.pageCode;
                buttonsBean.widgetCode = AppButtonCode.WIDGET_GO_FEEDBACK_DES.widgetCode;
                buttonsBean.actionCode = AppButtonCode.WIDGET_GO_FEEDBACK_DES.actionCode;
                buttonsBean.actionDesc = AppButtonCode.WIDGET_GO_FEEDBACK_DES.actionDesc;
                uploadButtonInfo();
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // currentPage is set before uploadPageInfo so the report carries this page's code.
        currentPage = "PAGE_233621_FEEDBACK_LIST_CN";
        uploadPageInfo();
    }
}
