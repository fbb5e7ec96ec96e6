/*
 * Lists the user's submitted feedback entries, each with a type icon, type label, time, content
 * and an unread-reply marker, and ends with a footer row. As in the reply adapter, the layout
 * resource id is the view type, so onCreateViewHolder inflates it directly and chooses
 * FooterHolder or FeedbackListHolder from it. Tapping an entry passes its bean to the CheckDes
 * callback, and setHasMore switches the footer between its loading and end states.
 */
package com.garvolin.contect233621.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.network.responseBean.FeedBackListBean;
import com.garvolin.library.util.DpUtil;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference; the caller changes it and then notifies the adapter.
     */
    private List<FeedBackListBean> feedBackBeanList;
    private boolean hasMore=true;

    public FeedBackListAdapter(Context context, List<FeedBackListBean> feedBackBeanList){
        this.context=context;
        this.feedBackBeanList=feedBackBeanList;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the footer; with an empty list that is position
        // 0, so the footer is the only row.
        if (position==feedBackBeanList.size()){
            return R.layout.footer_view;
        }else {
            return R.layout.item_feedback_list;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root drops the root view's layout_ attributes, so the footer sizes
        // llFoot in code.
        View view=LayoutInflater.from(context).inflate(viewType,null,false);
        if (viewType==R.layout.footer_view){
            return new FooterHolder(view);
        }else {
            return new FeedbackListHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FeedbackListHolder){
            ((FeedbackListHolder)holder).bindData(feedBackBeanList,position,context);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the bean at the bound position is sent; without setCheckDes the tap is
                    // ignored.
                    if (checkDes!=null){
                        checkDes.check(feedBackBeanList.get(position));
                    }
                }
            });
        }else {
            // hasMore true shows the loading text with a spinner; false hides the whole footer
            // with GONE.
            if (hasMore){
                ((FooterHolder)holder).tvMoreData.setText(context.getString(R.string.Loading));
                ((FooterHolder)holder).progressLoad.setVisibility(View.VISIBLE);
                holder.itemView.setVisibility(View.VISIBLE);
            }else {
                ((FooterHolder)holder).tvMoreData.setText(context.getString(R.string.NoMoreData));
                ((FooterHolder)holder).progressLoad.setVisibility(View.GONE);
                holder.itemView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // The footer row is always counted, even for an empty list: no entries give 1 row and ten
        // entries give 11.
        return feedBackBeanList.size()+1;
    }

    static class FeedbackListHolder extends RecyclerView.ViewHolder{
        public ImageView ivFeedBackTypeSign;
        public ImageView ivNewReply;
        public TextView tvFeedBackType;
        public TextView tvFeedBackTime;
        public TextView tvFeedBackContent;
        public ImageView imgArrow;

        public FeedbackListHolder(@NonNull View itemView) {
            super(itemView);
            ivFeedBackTypeSign=itemView.findViewById(R.id.ivFeedBackTypeSign);
            ivNewReply=itemView.findViewById(R.id.ivNewReply);
            tvFeedBackType=itemView.findViewById(R.id.tvFeedBackType);
            tvFeedBackTime=itemView.findViewById(R.id.tvFeedBackTime);
            tvFeedBackContent=itemView.findViewById(R.id.tvFeedBackContent);
            imgArrow=itemView.findViewById(R.id.imgArrow);
            // The bold label is set once per holder, so it holds for every later bind of the
            // recycled view.
            tvFeedBackType.setTypeface(Typeface.DEFAULT_BOLD);
        }

        public void bindData(List<FeedBackListBean> list,int position,Context context){
            FeedBackListBean feedBackListBean=list.get(position);
            // feedType must be non-null. Types "0" and "4" share the other icon, "1" to "3" each
            // have their own, and any other value sets no image, leaving the one the recycled view
            // last showed.
            if (feedBackListBean.feedType.equals("0")||feedBackListBean.feedType.equals("4")){
                ivFeedBackTypeSign.setImageResource(R.mipmap.icon_feed_item_other);
            }else if (feedBackListBean.feedType.equals("1")){
                ivFeedBackTypeSign.setImageResource(R.mipmap.icon_feed_item_connect);
            }else if (feedBackListBean.feedType.equals("2")){
                ivFeedBackTypeSign.setImageResource(R.mipmap.icon_feed_item_ota);
            }else if (feedBackListBean.feedType.equals("3")){
                ivFeedBackTypeSign.setImageResource(R.mipmap.icon_feed_item_suggest);
            }

            // type "0" is shown with the label of type "4"
            tvFeedBackType.setText(CApplication.feedBackTypes.get(feedBackListBean.feedType.equals("0")?"4":feedBackListBean.feedType));


            // An unread reply shows the marker; once isReadReply is true the marker is GONE and
            // takes no space.
            ivNewReply.setVisibility(feedBackListBean.isReadReply?View.GONE:View.VISIBLE);

            tvFeedBackTime.setText(feedBackListBean.time);
            tvFeedBackContent.setText(feedBackListBean.feedContent);
        }
    }

    /**
     * Same footer as in the reply adapter: llFoot is set to the full screen width and 40dp high.
     */
    static class FooterHolder extends RecyclerView.ViewHolder{
        public TextView tvMoreData;
        public ProgressBar progressLoad;
        public FooterHolder(@NonNull View itemView) {
            super(itemView);
            tvMoreData=itemView.findViewById(R.id.tvMoreData);
            progressLoad=itemView.findViewById(R.id.progressLoad);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width= DpUtil.getScreenW(itemView.getContext());
            layoutParams.height=DpUtil.dp2px(itemView.getContext(),40);
            itemView.findViewById(R.id.llFoot).setLayoutParams(layoutParams);
        }
    }
    private CheckDes checkDes;
    public void setCheckDes(CheckDes checkDes){
        this.checkDes=checkDes;
    }


    public interface CheckDes{
        public void check(FeedBackListBean bean);
    }

    /**
     * notifyDataSetChanged rebinds all rows so the footer picks up the new state.
     */
    public void setHasMore(boolean hasMore){
        this.hasMore=hasMore;
        notifyDataSetChanged();
    }
}
