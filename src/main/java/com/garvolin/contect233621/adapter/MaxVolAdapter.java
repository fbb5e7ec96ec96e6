/*
 * Shows a single-choice list of MaxVolBean options in which the selected row is taller, filled
 * white and shows a state icon. Each bind sets a click handler that first reports the bean to the
 * optional listener. Then, unless the bean is already selected, the handler marks it as the only
 * selected one by id and redraws the whole list. Selection lives in the beans' selected flags
 * inside the caller's list, which the adapter changes in place.
 */
package com.garvolin.contect233621.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.network.MaxVolBean;
import com.garvolin.library.util.DpUtil;

import java.util.List;

public class MaxVolAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MaxVolBean> maxVolBeanList;
    /**
     * Optional; while it is null, a tap still changes the selection. It can be set directly or
     * through setListener.
     */
    public MaxVolItemClickListener listener;

    public MaxVolAdapter(Context context, List<MaxVolBean> maxVolBeanList) {
        this.context = context;
        this.maxVolBeanList = maxVolBeanList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_max_vol, null, false);
        return new MaxVolHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MaxVolBean maxVolBean = maxVolBeanList.get(position);
        if (holder instanceof MaxVolHolder) {
            MaxVolHolder maxVolHolder = (MaxVolHolder) holder;
            maxVolHolder.bind(maxVolBean);
            // A new click handler is set on every bind, so a recycled row always acts on the bean
            // it was last bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(maxVolBean);
                    }
                    // The listener has already been told at this point even if the row was
                    // selected; only the reselect and redraw are skipped.
                    if (maxVolBean.selected) return;
                    refreshItem(maxVolBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return maxVolBeanList.size();
    }


    /**
     * Sets selected to true for every bean whose id matches the tapped bean's id and to false for
     * all others, then rebinds all rows so both the old and the new choice redraw.
     */
    private void refreshItem(MaxVolBean maxVolBean) {
        for (MaxVolBean vol : maxVolBeanList) {
            vol.selected = vol.id == maxVolBean.id;
        }
        notifyDataSetChanged();
    }

    class MaxVolHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlMaxVolItem;
        TextView tvMaxVolValue;
        ImageView ivState;


        public MaxVolHolder(@NonNull View itemView) {
            super(itemView);
            rlMaxVolItem = itemView.findViewById(R.id.rlMaxVolItem);
            tvMaxVolValue = itemView.findViewById(R.id.tvMaxVolValue);
            ivState = itemView.findViewById(R.id.ivState);
        }

        public void bind(MaxVolBean maxVolBean) {

            // A fresh params object is built on each bind: width fills the parent, and height is
            // 60dp when selected or 35dp otherwise, converted to pixels by DpUtil.dp2px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = DpUtil.dp2px(context, maxVolBean.selected ? 60 : 35);
            rlMaxVolItem.setLayoutParams(layoutParams);

            // Unselected rows get no background at all, so a recycled row that was selected loses
            // its white fill.
            rlMaxVolItem.setBackground(
                    maxVolBean.selected ?
                            context.getResources().getDrawable(R.drawable.round_corner_14_solid_white)
                            : null
            );

            tvMaxVolValue.setText(maxVolBean.value);

            ivState.setVisibility(maxVolBean.selected ? View.VISIBLE : View.GONE);

            // Dark text on the white fill when selected, white text on the list background
            // otherwise.
            tvMaxVolValue.setTextColor(context.getResources().getColor(maxVolBean.selected ? R.color.color_003D4E : R.color.white));

        }
    }


    /**
     * Called for a tap on any row, before the adapter changes the selection.
     */
    public interface MaxVolItemClickListener {
        void onItemClick(MaxVolBean maxVolBean);
    }

    public void setListener(MaxVolItemClickListener listener) {
        this.listener = listener;
    }

}
