/*
 * Shows the FAQ list for one product category. The title and category id come from the intent
 * extras, and the list is fetched with that id and a fixed "1". Once the data arrives, the adapter
 * is created, a header view with an image chosen by category is attached, and a callback is set
 * that reports taps on entries. The back button finishes the activity, and onPause reports the
 * page view.
 */
package com.garvolin.contect233621.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.QuestionListAdapter;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityQuestionlistBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.responseBean.HelpBean;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;

import java.util.ArrayList;
import java.util.List;

public class QuestionListActivity extends BaseActivityNew<ActivityQuestionlistBinding> {

    private Bundle bundle;
    private String aboutId;
    /**
     * Created empty in init; the success callback appends the fetched entries to it.
     */
    private List<HelpBean> helpBeanList;
    private QuestionListAdapter questionListAdapter;

    @Override
    public void init() {
        setSemiBoldPro(binding.tvTitle);
        // The extras must carry the strings "title" and "item". The "item" value is the category
        // id, used both for the request and to pick the header image.
        bundle = getIntent().getExtras();
        helpBeanList = new ArrayList<>();
        binding.tvTitle.setText(bundle.getString("title"));
        aboutId = bundle.getString("item");
        // The layout manager is set up front; the adapter is attached only once data arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        getQuestionList(aboutId);

        binding.ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getQuestionList(String aboutId) {
        // Sends the category id along with the constant "1" as the second argument.
        NetWorkUtil.getQuestionLists(aboutId, "1", new DefaultObserver<BaseResult<List<HelpBean>>>() {
            @Override
            protected void onSuccess(BaseResult<List<HelpBean>> response) {
                super.onSuccess(response);
                helpBeanList.addAll(response.data);
                // The adapter is created here, after data arrives. Everything below that uses
                // questionListAdapter depends on this order.
                questionListAdapter = new QuestionListAdapter(QuestionListActivity.this, helpBeanList);
                binding.recyclerView.setAdapter(questionListAdapter);
                int imageId;
                // Maps the category id to a header image. "5" and "23" share the hush image. "6",
                // "20" and any id not listed get the zen image. For example, "29" gives tripii,
                // and "99" falls through to zen.
                if (aboutId.equals("8")) {
                    imageId = R.mipmap.img_faq_sense;
                } else if (aboutId.equals("6")) {
                    imageId = R.mipmap.img_faq_zen;
                } else if (aboutId.equals("7")) {
                    imageId = R.mipmap.img_faq_zen_pro;
                } else if (aboutId.equals("21")) {
                    imageId = R.mipmap.img_faq_zenii;
                } else if (aboutId.equals("5") || aboutId.equals("23")) {
                    imageId = R.mipmap.img_faq_hush;
                } else if (aboutId.equals("4")) {
                    imageId = R.mipmap.img_faq_shell;
                } else if (aboutId.equals("15")) {
                    imageId = R.mipmap.img_faq_seed;
                } else if (aboutId.equals("12")) {
                    imageId = R.mipmap.img_faq_axel;
                } else if (aboutId.equals("14")) {
                    imageId = R.mipmap.img_faq_pearl_ii_pro;
                } else if (aboutId.equals("13")) {
                    imageId = R.mipmap.img_faq_lark;
                } else if (aboutId.equals("20")) {
                    imageId = R.mipmap.img_faq_zen;
                } else if (aboutId.equals("29")) {
                    imageId = R.mipmap.img_faq_tripii;
                } else {
                    imageId = R.mipmap.img_faq_zen;
                }
                // The header can only be added now, because setHeaderView passes it to the adapter
                // created above.
                setHeaderView(binding.recyclerView, imageId);

                // The callback only records the tap: it copies the WIDGET_CHECK_FAQ_DES codes into
                // buttonsBean and uploads them.
                questionListAdapter.setCheckFaqDes(new QuestionListAdapter.CheckFaqDes() {
                    @Override
                    public void check(int faqId) {
                        buttonsBean.pageCode = AppButtonCode.WIDGET_CHECK_FAQ_DES.pageCode;
                        buttonsBean.widgetCode = AppButtonCode.WIDGET_CHECK_FAQ_DES.widgetCode;
                        buttonsBean.actionCode = AppButtonCode.WIDGET_CHECK_FAQ_DES.actionCode;
                        buttonsBean.actionDesc = AppButtonCode.WIDGET_CHECK_FAQ_DES.actionDesc;
                        uploadButtonInfo();
                    }
                });
            }

            @Override
            protected void onFailed(int tag, String message) {
                super.onFailed(tag, message);
            }
        }, bindToLifecycle());

    }

    //添加头布局
    private void setHeaderView(final RecyclerView recyclerView, int imageId) {
        // The header is inflated with the RecyclerView as parent, to get its layout params, but
        // attachToRoot is false, so the adapter places the view instead of the RecyclerView.
        View headerView = LayoutInflater.from(QuestionListActivity.this).inflate(R.layout.question_list_header_view, recyclerView, false);
        questionListAdapter.setHeaderView(headerView, imageId);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Set before uploadPageInfo so the base class reports this page code when the activity is
        // paused.
        currentPage = "PAGE_233621_QUESTIONS_CN";
        uploadPageInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_questionlist;
    }
}
