/*
 * Shows a single-choice list of LimitBean values, each styled from its bean's selected flag.
 * Tapping an unselected row marks it as the only selected one by comparing ids with equals,
 * redraws the list and then reports the bean to the optional listener. Tapping the row that is
 * already selected does nothing, not even a callback. Selection lives in the beans of the caller's
 * list, which are changed in place.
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
import com.garvolin.contect233621.network.LimitBean;

import java.util.List;

public class SenseLimitAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LimitBean> limitBeanList;
    public LimitItemClickListener listener;

    public SenseLimitAdapter(Context context, List<LimitBean> limitBeanList) {
        this.context = context;
        this.limitBeanList = limitBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_limit, null, false);
        return new LimitHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LimitBean limitBean = limitBeanList.get(position);
        if (holder instanceof LimitHolder) {
            LimitHolder limitHolder = (LimitHolder) holder;
            limitHolder.bind(limitBean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The early return keeps the listener from hearing repeated taps on the
                    // current choice.
                    if (limitBean.selected) return;
                    // Selection is updated and redrawn before the listener runs, so the listener
                    // already sees the new flags.
                    refreshItem(limitBean);
                    if (listener != null)
                        listener.onItemClick(limitBean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return limitBeanList.size();
    }

    private void refreshItem(LimitBean limitBean) {
        for (LimitBean bean : limitBeanList) {
            // Every bean whose id equals the tapped bean's id becomes selected, and all others are
            // cleared.
            bean.selected = bean.id.equals(limitBean.id);
        }
        // Rebinds every row, since the old and the new choice both change how they look.
        notifyDataSetChanged();
    }

    class LimitHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlLimitItem;
        TextView tvLimitValue;
        ImageView ivState;

        public LimitHolder(@NonNull View itemView) {
            super(itemView);
            rlLimitItem = itemView.findViewById(R.id.rlLimitItem);
            tvLimitValue = itemView.findViewById(R.id.tvLimitValue);
            ivState = itemView.findViewById(R.id.ivState);
        }

        private void bind(LimitBean limitBean) {
            // Solid white when selected and a white outline otherwise; a drawable is set in both
            // cases, so recycled rows always restyle.
            rlLimitItem.setBackground(
                    context.getResources().getDrawable(
                            limitBean.selected ? R.drawable.round_corner_14_solid_white : R.drawable.round_corner_14_stroke_white
                    ));

            tvLimitValue.setText(limitBean.value);

            ivState.setVisibility(limitBean.selected ? View.VISIBLE : View.GONE);

            tvLimitValue.setTextColor(context.getResources().getColor(limitBean.selected ? R.color.color_003D4E : R.color.white));
        }
    }
    /**
     * Receives the newly selected bean, and only when the selection actually changes.
     */
    public interface LimitItemClickListener {
        void onItemClick(LimitBean limitBean);
    }

    public void setListener(LimitItemClickListener listener) {
        this.listener = listener;
    }

}
