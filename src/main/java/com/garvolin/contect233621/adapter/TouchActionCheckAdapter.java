/*
 * Lists touch actions, each with an icon, a bold name, its current function, and an arrow that
 * appears only when the action is enabled. A tap on an enabled row goes to the listener set by
 * setActionItemClickListener, together with its position; taps on disabled rows do nothing.
 * refreshData swaps in a new list and redraws every row.
 */
package com.garvolin.contect233621.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.ActionItemClickListener;
import com.garvolin.contect233621.network.ActionBean;

import java.util.List;

/**
 * Declared with the raw ViewHolder type, so onBindViewHolder checks the holder class before
 * casting.
 */
public class TouchActionCheckAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ActionBean> actionBeanList;
    private ActionItemClickListener actionItemClickListener;

    public TouchActionCheckAdapter(Context context, List<ActionBean> actionBeanList) {
        this.context = context;
        this.actionBeanList = actionBeanList;
    }

    public void refreshData(List<ActionBean> actionBeans) {
        this.actionBeanList = actionBeans;
        // Redraws every row, since the new list may differ in both length and content.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's XML layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_touch_action, null, false);
        return new TouchActionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder creates only this holder type, so the check passes for every row it
        // produced.
        if (holder instanceof TouchActionHolder) {
            final ActionBean actionBean = actionBeanList.get(position);
            ((TouchActionHolder) holder).bind(actionBean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // enabled is read from the bound bean when the tap happens, so a later change
                    // to that field gates taps without a rebind.
                    if (actionBean.enabled) {
                        if (actionItemClickListener != null) {
                            // The position passed on is the one captured at this bind.
                            actionItemClickListener.clickActionItem(actionBean, position);
                        }
                    }
                }
            });
        }
    }

    public void setActionItemClickListener(ActionItemClickListener actionItemClickListener) {
        this.actionItemClickListener = actionItemClickListener;
    }

    @Override
    public int getItemCount() {
        return actionBeanList.size();
    }

    class TouchActionHolder extends RecyclerView.ViewHolder {

        ImageView ivAction, ivArrow;
        TextView tvAction, tvFunction;

        public TouchActionHolder(@NonNull View itemView) {
            super(itemView);
            ivAction = itemView.findViewById(R.id.ivAction);
            tvAction = itemView.findViewById(R.id.tvAction);
            tvFunction = itemView.findViewById(R.id.tvFunction);
            ivArrow = itemView.findViewById(R.id.ivArrow);
        }

        public void bind(ActionBean actionBean) {
            // actionIconId must be a drawable resource id.
            ivAction.setImageResource(actionBean.actionIconId);
            tvAction.setText(actionBean.action);
            tvAction.setTypeface(Typeface.DEFAULT_BOLD);
            tvFunction.setText(actionBean.function);
            // The arrow marks the rows that respond to taps.
            ivArrow.setVisibility(actionBean.enabled ? View.VISIBLE : View.GONE);

        }

    }

}
