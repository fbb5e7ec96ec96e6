/*
 * Shows the reply thread of one feedback entry in a RecyclerView, followed by a footer row. The
 * layout resource id doubles as the view type: getItemViewType picks the footer layout for the
 * position just past the last reply, and onCreateViewHolder inflates whatever id it receives and
 * wraps it in the matching holder. Reply rows are filled by FeedBackDesHolder.bindData, which also
 * reads the following reply to decide whether to show a timestamp. The hasMore flag, changed
 * through setHasMore, only affects how the footer is drawn, and the registered ItemClickListener
 * receives taps on reply rows.
 */
package com.garvolin.contect233621.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.network.responseBean.FeedBackReplysBean;
import com.garvolin.library.util.DateUtils;
import com.garvolin.library.util.DpUtil;

import java.util.List;

public class FeedBackDesAdapter extends RecyclerView.Adapter{

    /**
     * Held by reference, so entries the caller adds or removes appear once the caller notifies the
     * adapter.
     */
    private List<FeedBackReplysBean.Replys> replyList;
    private Context context;
    /**
     * Starts true, so the footer shows the loading text and spinner until setHasMore(false) is
     * called.
     */
    private boolean hasMore=true;

    public FeedBackDesAdapter(List<FeedBackReplysBean.Replys> list, Context context){
        this.replyList=list;
        this.context=context;
    }

    @Override
    public int getItemViewType(int position) {
        // With three replies, positions 0 to 2 are replies and position 3 gets the footer;
        // getItemCount only reports that fourth position when the list is non-empty.
        if (position==replyList.size()){
            return R.layout.footer_view;
        }else {
            return R.layout.item_feedback_des;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout_ attributes of the layout's root view, which
        // is why the holders set layout params on their views in code.
        View view= LayoutInflater.from(context).inflate(viewType,null,false);
        if (viewType==R.layout.footer_view){
            return new FooterHolder(view);
        }else {
            return new FeedBackDesHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FeedBackDesHolder){
            ((FeedBackDesHolder)holder).bindData(replyList,position,context);
            // A tap hands over the reply at the position captured when the row was bound, together
            // with that position; with no listener set the tap is ignored.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener!=null){
                        itemClickListener.itemClick(replyList.get(position),position);
                    }
                }
            });
        }else {
            // When no more data is expected the whole footer is hidden with GONE, so the end text
            // only matters if the row is made visible again.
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
        // the footer is only added when there is at least one reply
        return replyList.size()>0?replyList.size()+1:replyList.size();
    }

    /**
     * Binds one reply as a chat-style bubble, with company replies on the start side and all
     * others on the end side.
     */
    static class FeedBackDesHolder extends RecyclerView.ViewHolder{

        public TextView tvReplyType;
        public TextView tvReplyContent;
        public TextView tvReplyTime;
        public LinearLayout llReplyLayout;
        public LinearLayout llItemBase;

        public FeedBackDesHolder(@NonNull View itemView) {
            super(itemView);
            llItemBase=itemView.findViewById(R.id.llItemBase);
            llReplyLayout=itemView.findViewById(R.id.llReplyLayout);
            tvReplyType=itemView.findViewById(R.id.tvReplyType);
            tvReplyContent=itemView.findViewById(R.id.tvReplyContent);
            tvReplyTime=itemView.findViewById(R.id.tvReplyTime);
        }

        /**
         * Takes the whole list rather than one item because it also reads list.get(position + 1)
         * to measure the time gap.
         */
        public void bindData(List<FeedBackReplysBean.Replys> list,final int position,Context context){
            FeedBackReplysBean.Replys replys=list.get(position);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The row base becomes the screen width minus 50dp, replacing the MATCH_PARENT width
            // given in the constructor.
            params.width=DpUtil.getScreenW(context)-DpUtil.dp2px(context,50);
            llItemBase.setLayoutParams(params);

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // contentType must be non-null. "0" marks a company reply: start gravity, dark rounded
            // background, visible type label and white text; every other value gets end gravity, a
            // white background, no label and dark text.
            if (replys.contentType.equals("0")){
                params1.gravity= Gravity.START;
                llReplyLayout.setBackground(context.getResources().getDrawable(R.drawable.round_8_solid_0034de));
                tvReplyType.setVisibility(View.VISIBLE);
                tvReplyType.setText(context.getString(R.string.ReplyByCompany));
                tvReplyContent.setTextColor(context.getColor(R.color.white));
            }else {
                params1.gravity=Gravity.END;
                llReplyLayout.setBackground(context.getResources().getDrawable(R.drawable.round_8_solid_white));
                tvReplyType.setVisibility(View.GONE);
                tvReplyContent.setTextColor(context.getColor(R.color.color_0F2D38));
            }

            // replyTime must hold at least 16 characters or substring throws; a time containing
            // today's string shows characters 11 to 15, otherwise 0 to 15, so a value laid out as
            // year-month-day then hour:minute:second shows only hour:minute for today.
            if (replys.replyTime.contains(DateUtils.getToday())){
                tvReplyTime.setText(replys.replyTime.substring(11,16));
            }else {
                tvReplyTime.setText(replys.replyTime.substring(0,16));
            }
            // show the time only when more than five minutes lie between this reply and the next one
            if (position+1<list.size()){
                long preTime=DateUtils.dateToLong(list.get(position+1).replyTime);
                long currentTime=DateUtils.dateToLong(replys.replyTime);
                // The gap is this reply's time minus the following entry's; 5*60*1000 is 300000
                // ms, so a following entry 6 minutes older gives 360000 and shows the time with
                // 10dp above and below, while a newer following entry gives a negative gap and
                // hides it. INVISIBLE still keeps the view's space.
                if (currentTime-preTime>5*60*1000){
                    params2.setMargins(0,DpUtil.dp2px(context,10),0, DpUtil.dp2px(context,10));
                    tvReplyTime.setVisibility(View.VISIBLE);
                }else {
                    params2.setMargins(0,0,0,0);
                    tvReplyTime.setVisibility(View.INVISIBLE);
                }
            }

            // For the last reply no gap is computed, so params2 arrives here without margins and
            // the time view keeps whatever visibility it already had.
            tvReplyTime.setLayoutParams(params2);

            llReplyLayout.setLayoutParams(params1);
            tvReplyContent.setText(replys.replyContent);

        }
    }

    /**
     * Footer row whose llFoot view is set in code to the full screen width and 40dp high.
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
            layoutParams.height= DpUtil.dp2px(itemView.getContext(),40);
            itemView.findViewById(R.id.llFoot).setLayoutParams(layoutParams);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, including the footer, so the new loading or end
     * state is drawn at once.
     */
    public void setHasMore(boolean hasMore){
        this.hasMore=hasMore;
        notifyDataSetChanged();
    }

    /**
     * Public, so it can be assigned directly as well as through setItemClickListener; while null,
     * taps do nothing.
     */
    public ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    public interface ItemClickListener{
        public void itemClick(FeedBackReplysBean.Replys replys,int position);
    }
}
