/*
 * Shows an FAQ list with an optional image header row above the questions, where at most one
 * question is expanded at a time. setHeaderView adds the header, which moves every question down
 * one position, so binds map position back to a data index and getItemCount adds one. Tapping a
 * question reports its adapter position to the optional CheckFaqDes callback, then flips that
 * question's isExpand flag, collapses all the others and rebinds the list. Text comes from the E
 * fields when CApplication.languageTag is 2 and from the C fields otherwise.
 */
package com.garvolin.contect233621.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.network.responseBean.HelpBean;
import com.garvolin.library.util.DpUtil;

import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HelpBean> data;
    private View headerView;
    /**
     * Drawable resource id that the header holder puts into imgHeaderFaq each time the header is
     * bound.
     */
    private int headViewId;
    public CheckFaqDes checkFaqDes;

    public final static int TYPE_HEADER=0;
    public final static int TYPE_NORMAL=2;

    public QuestionListAdapter(Context context, List<HelpBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Stores the view and the image id, then reports one row inserted at position 0, matching the
     * extra row that getItemCount counts.
     */
    public void setHeaderView(View view,int imageId) {
        headerView = view;
        headViewId=imageId;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        // With no header every row is a question; with a header, only position 0 is the header.
        if (headerView == null) {
            return TYPE_NORMAL;
        } else if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        //直接返回一个带有headViewId的View的ViewHolder
        if (headerView != null && viewType == TYPE_HEADER) {
            // The holder wraps the exact view passed to setHeaderView rather than an inflated
            // copy.
            return new HeaderHolder(headerView);
        }

        View inflate = LayoutInflater.from(context).inflate(R.layout.question_list, null, false);
        return new ItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemHolder){
            ItemHolder itemHolder=(ItemHolder) holder;
            // Position 1 gets a 15dp top margin and every other row gets none; with a header,
            // position 1 is the first question, just below the image.
            LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            if (position==1){
                layoutParams.setMargins(0, DpUtil.dp2px(context,15),0,0);
            }else {
                layoutParams.setMargins(0, 0,0,0);
            }
            itemHolder.itemView.setLayoutParams(layoutParams);
            // With a header the data index is position - 1; without one it is position.
            HelpBean helpBean = data.get(headerView == null ? position : position - 1);
            itemHolder.tvQuestionAbout.setText(CApplication.languageTag==2?helpBean.questionE :helpBean.questionC);
            itemHolder.tvQuestionAbout.setTypeface(Typeface.DEFAULT_BOLD);
            itemHolder.tvAnswer.setText(CApplication.languageTag==2?helpBean.answerE :helpBean.answerC);
            // An expanded row gets the filled rounded background, shows its answer, hides its
            // divider and uses the open arrow icon.
            if (helpBean.isExpand) {
                itemHolder.llFaqDes.setBackground(context.getResources().getDrawable(R.drawable.round_corner_20_solid_164f63));
                itemHolder.btmLine.setVisibility(View.GONE);
                itemHolder.llAnswer.setVisibility(View.VISIBLE);
                itemHolder.imgArrow.setImageResource(R.mipmap.icon_faq_open);
            } else {
                itemHolder.llFaqDes.setBackground(null);
                //当item展开时会取消下划线，在隐藏时，若点击item是最后一个时会取消下划线
                if (position ==data.size()) {
                    itemHolder.btmLine.setVisibility(View.GONE);
                } else {
                    itemHolder.btmLine.setVisibility(View.VISIBLE);
                }
                itemHolder.llAnswer.setVisibility(View.GONE);
                itemHolder.imgArrow.setImageResource(R.mipmap.icon_faq_close);
            }
            //当item展开时会取消下划线，在隐藏时，若点击item是最后一个时会取消下划线，是最后一个时改为-1
            if (data.get(position == data.size() ? position-1 : position).isExpand)
                itemHolder.btmLine.setVisibility(View.GONE);
            // The callback receives the adapter position, which includes the header offset, not
            // the data index.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkFaqDes!=null){
                        checkFaqDes.check(position);
                    }
                    refreshItems(helpBean, position);
                }
            });

        }else if (holder instanceof HeaderHolder){
            HeaderHolder headerHolder=(HeaderHolder) holder;
            headerHolder.imageView.setImageResource(headViewId);
        }

    }

    /*
     * 实现唯一展开
     * */
    private void refreshItems(HelpBean id, int position) {
        //遍历数组对不是点到的那一条，把展开改为false
        //把当前点击的那一条改为对应的状态

        for (HelpBean allQuestionBean : data) {
            // The tapped bean is matched with equals; tapping the expanded question again
            // collapses it and leaves none open.
            if (allQuestionBean.equals(id)) {
                allQuestionBean.isExpand = !allQuestionBean.isExpand;
            } else {
                allQuestionBean.isExpand = false;
            }
        }
        // A full rebind so that every row redraws its background, divider, answer and arrow from
        // the updated flags.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headerView == null ? data.size() : data.size() + 1;
    }

    /**
     * Reads imgHeaderFaq from the header view, so the view given to setHeaderView is expected to
     * contain that id.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
         ImageView imageView;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            this.imageView=itemView.findViewById(R.id.imgHeaderFaq);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        LinearLayout llFaqDes;
        View btmLine;
        TextView tvQuestionAbout;
        LinearLayout llAnswer;
        TextView tvAnswer;
        ImageView imgArrow;
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            llFaqDes=itemView.findViewById(R.id.llFaqDes);
            btmLine=itemView.findViewById(R.id.btmLine);
            tvQuestionAbout=itemView.findViewById(R.id.tv_question_about);
            llAnswer=itemView.findViewById(R.id.llAnswer);
            tvAnswer=itemView.findViewById(R.id.tvAnswer);
            imgArrow=itemView.findViewById(R.id.imgArrow);
        }
    }

    /**
     * Told the adapter position of each tapped question, before its expand state changes.
     */
    public interface CheckFaqDes {
        void check(int position);
    }

    public void setCheckFaqDes(CheckFaqDes checkFaqDes) {
        this.checkFaqDes = checkFaqDes;
    }
}
