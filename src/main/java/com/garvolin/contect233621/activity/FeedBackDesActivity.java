/*
 * Shows one feedback entry passed in through the intent, with its paged reply thread, and lets the
 * user post a new reply. init reads the parcelable stored under "feedback" and fills the header,
 * the type icon and up to four images. It then sets up a reversed reply list and loads page 1.
 * getReplys appends each page to replysList, which the adapter shares. A scroll that stops at the
 * top edge asks for the next page, while refresh and a successful post reset pageNum to 1 and
 * clear the list before reloading, with pageNum, pageSize and total as paging state read by both
 * the scroll handler and the response handler.
 */
package com.garvolin.contect233621.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.FeedBackDesAdapter;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityFeedbackDesBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.requestBean.AddReplyBean;
import com.garvolin.contect233621.network.responseBean.FeedBackListBean;
import com.garvolin.contect233621.network.responseBean.FeedBackReplysBean;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDesActivity extends BaseActivityNew<ActivityFeedbackDesBinding> {

    /**
     * Holds at most four image slots. A feedback with more than four images shows only the first
     * four.
     */
    private ImageView[] imageViews = new ImageView[4];
    /**
     * Shared with FeedBackDesAdapter by reference: pages are appended here and the adapter is then
     * told to redraw, so this must stay the same list object that was passed to the adapter's
     * constructor.
     */
    private List<FeedBackReplysBean.Replys> replysList;
    private FeedBackDesAdapter feedBackDesAdapter;
    private FeedBackListBean feedBackListBean;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Reply count from the latest response; it starts at 0, so the scroll handler asks for no
     * further page until a response has arrived.
     */
    private int total;

    @Override
    public void init() {
        setSemiBoldPro(binding.tvTitle);
        setSemiBoldPro(binding.tvFeedBackType);
        setSemiBoldPro(binding.tvAllReply);
        binding.tvTitle.setText(getString(R.string.IssusFeedback));
        replysList = new ArrayList<>();
        imageViews[0] = binding.imgFeedBack0;
        imageViews[1] = binding.imgFeedBack1;
        imageViews[2] = binding.imgFeedBack2;
        imageViews[3] = binding.imgFeedBack3;
        binding.ibLeft.setOnClickListener(this);
        binding.ivRefresh.setOnClickListener(this);
        binding.btnSendReply.setOnClickListener(this);
        try {
            // If the extra is missing, feedBackListBean is null and the next line throws; the
            // catch then closes the screen before any listener below is attached.
            feedBackListBean = getIntent().getParcelableExtra("feedback");
            // type "0" is shown with the label of type "4"
            binding.tvFeedBackType.setText(CApplication.feedBackTypes.get(feedBackListBean.feedType.equals("0")?"4":feedBackListBean.feedType));
            // Type values other than "0" to "4" leave the icon as the layout sets it.
            if (feedBackListBean.feedType.equals("0") || feedBackListBean.feedType.equals("4")) {
                binding.ivFeedBackTypeSign.setImageResource(R.mipmap.icon_feed_item_other);
            } else if (feedBackListBean.feedType.equals("1")) {
                binding.ivFeedBackTypeSign.setImageResource(R.mipmap.icon_feed_item_connect);
            } else if (feedBackListBean.feedType.equals("2")) {
                binding.ivFeedBackTypeSign.setImageResource(R.mipmap.icon_feed_item_ota);
            } else if (feedBackListBean.feedType.equals("3")) {
                binding.ivFeedBackTypeSign.setImageResource(R.mipmap.icon_feed_item_suggest);
            }
            binding.tvFeedBackTime.setText(feedBackListBean.time);
            binding.tvFeedBackContent.setText(feedBackListBean.feedContent);
            binding.tvFeedBackContact.setText(feedBackListBean.feedContact);
            // A null imgCondList is treated as having no images.
            if (feedBackListBean.imgCondList == null || feedBackListBean.imgCondList.size() == 0) {
                binding.llFeedBackImgs.setVisibility(View.GONE);
            } else {
                binding.llFeedBackImgs.setVisibility(View.VISIBLE);
                // Bounded by both sizes: with six images only slots 0 to 3 are filled, and with
                // two images slots 2 and 3 keep what the layout gives them.
                for (int i = 0; i < feedBackListBean.imgCondList.size() && i < imageViews.length; i++) {
                    Glide.with(this)
                            .load(feedBackListBean.imgCondList.get(i).imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(imageViews[i]);
                }
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.setStackFromEnd(true);
            // Reversed and stacked from the end, adapter position 0 sits at the bottom and later
            // items go upward, so each appended page appears above the earlier ones and the top
            // edge is where the next page is asked for.
            layoutManager.setReverseLayout(true);
            binding.recyclerReply.setLayoutManager(layoutManager);
            feedBackDesAdapter = new FeedBackDesAdapter(replysList, this);
            binding.recyclerReply.setAdapter(feedBackDesAdapter);
            // Called only after the adapter is set, because the response handler notifies it.
            getReplys();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup closes the screen, and the return skips attaching the
            // text and scroll listeners.
            finish();
            return;
        }
        binding.etReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only while the field holds at least one character.
                if (s.toString().length() > 0) {
                    binding.btnSendReply.setEnabled(true);
                } else {
                    binding.btnSendReply.setEnabled(false);
                }
            }
        });

        binding.recyclerReply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is false at the top edge, which in this reversed list
                // shows the last-loaded replies.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // More pages are assumed while pageNum*pageSize < total. With total
                            // 20 and size 10, no page after page 2 is requested. This runs only
                            // when the scroll stops at the list edge, 500 ms after it stops.
                            if (pageNum * pageSize < total) {
                                pageNum += 1;
                                getReplys();
                                feedBackDesAdapter.setHasMore(true);
                            } else {
                                feedBackDesAdapter.setHasMore(false);
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    private void getReplys() {
        NetWorkUtil.getReplys(feedBackListBean.feedbackId, pageNum, pageSize, new DefaultObserver<BaseResult<FeedBackReplysBean>>() {
            @Override
            protected void onSuccess(BaseResult<FeedBackReplysBean> feedBackReplysBeanBaseResult) {
                super.onSuccess(feedBackReplysBeanBaseResult);
                // Each response overwrites total, which drives the hasMore checks here and in the
                // scroll handler.
                total = feedBackReplysBeanBaseResult.data.total;
                // With total 0 the list, the adapter and its hasMore flag are left as they were.
                if (total > 0) {
                    replysList.addAll(feedBackReplysBeanBaseResult.data.results);
                    feedBackDesAdapter.notifyDataSetChanged();
                    // Jumps to the first item of the page just added: page 1 goes to position 0,
                    // page 3 with size 10 goes to position 20.
                    binding.recyclerReply.scrollToPosition((pageNum-1)*pageSize);
                    if (pageNum * pageSize < total) {
                        feedBackDesAdapter.setHasMore(true);
                    } else {
                        feedBackDesAdapter.setHasMore(false);
                    }
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // A failed load hides both the reply list and the reply input, so no reply can be
                // sent from this screen afterwards.
                binding.llReplyListLayout.setVisibility(View.GONE);
                binding.llAddReplyLayout.setVisibility(View.GONE);
            }
        }, bindToLifecycle());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibLeft:
                finish();
                break;
            case R.id.ivRefresh:
                // Refresh restarts from page 1 and clears the list first, so the reloaded page is
                // not appended after the old replies.
                pageNum = 1;
                replysList.clear();
                getReplys();
                break;
            case R.id.btnSendReply:
                AddReplyBean addReplyBean = new AddReplyBean();
                // The button is enabled only for non-empty text, so a tap sends at least one
                // character.
                addReplyBean.replyContent = binding.etReply.getText().toString();
                addReplyBean.feedbackId = feedBackListBean.feedbackId;
                doPostData(addReplyBean);
                break;
        }
    }

    private void doPostData(AddReplyBean bean) {
        NetWorkUtil.replyFeedback(bean, new DefaultObserver<BaseResult>() {
            @Override
            protected void onSuccess(BaseResult addReplyBeanBaseResult) {
                super.onSuccess(addReplyBeanBaseResult);
                // After a post the thread is reloaded from page 1 so the new reply shows; clearing
                // the input then runs afterTextChanged, which disables the send button.
                pageNum = 1;
                replysList.clear();
                getReplys();
                binding.etReply.setText("");
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // The toast is the only failure signal; the typed text stays in the field so it
                // can be sent again.
                ToastUtil.show("发送失败，请重试!");
            }
        }, bindToLifecycle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_des;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the "1" key is swallowed on this screen
        if (keyCode == KeyEvent.KEYCODE_1) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
