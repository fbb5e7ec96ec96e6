/*
 * Shows a list of EqBean presets as selectable cards and marks the tapped preset as the selected
 * one. A tap first reports the bean to the EqItemClickListener; then, unless the bean was already
 * selected, every bean with the same id is marked selected and all others cleared, and the whole
 * list is redrawn so each EqHolder rebinds its look from the selected flag. The bean list is the
 * caller's own and is changed in place.
 */
package com.garvolin.contect233621.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.network.EqBean;

import java.util.List;

public class EqAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<EqBean> eqBeanList;
    /**
     * Public and also set through setListener; when it is null, a tap only changes the selection.
     */
    public EqItemClickListener listener;

    public EqAdapter(Context context, List<EqBean> eqBeanList) {
        this.context = context;
        this.eqBeanList = eqBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_eq, null, false);
        RecyclerView.ViewHolder viewHolder = new EqHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EqBean eqBean = eqBeanList.get(position);
        if (viewHolder instanceof EqHolder) {
            ((EqHolder) viewHolder).bind(eqBean);
            // The handler captures this bean, so a tap acts on the bean that was bound to the row
            // at that moment.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told about every tap, including one on the preset that is
                    // already selected.
                    if (listener != null) {
                        listener.onItemClick(eqBean);
                    }

                    if (eqBean.selected) {
                        return;
                    }
                    refreshItem(eqBean);
                }
            });
        }
    }

    /**
     * 刷新列表.
     */
    private void refreshItem(EqBean eqBean) {
        // Compares by id, so all beans sharing the tapped id become selected; each bean's id must
        // be non-null for equals. The full notifyDataSetChanged rebinds every row, so the previous
        // choice loses its highlight.
        for (EqBean bean : eqBeanList) {
            if (bean.id.equals(eqBean.id)) {
                bean.selected = true;
            } else {
                bean.selected = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return eqBeanList.size();
    }

    /**
     * 子项被点击的回调接口.
     */
    public interface EqItemClickListener {
        /**
         * 当被点击时，回调.
         */
        void onItemClick(EqBean bean);
    }

    /**
     * 内部类，子项的方法集.
     */
    class EqHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlEqItem;
        ImageView ivEqInfo;
        TextView tvEqValue;
        ImageView ivState;

        public EqHolder(View itemView) {
            super(itemView);
            rlEqItem = (RelativeLayout) itemView.findViewById(R.id.rlEqItem);
            ivEqInfo = (ImageView) itemView.findViewById(R.id.ivEqInfo);
            tvEqValue = (TextView) itemView.findViewById(R.id.tvEqValue);
            tvEqValue.setTypeface(Typeface.DEFAULT_BOLD);
            ivState = (ImageView) itemView.findViewById(R.id.ivState);
        }

        /**
         * 绑定数据.
         */
        private void bind(EqBean eqBean) {
            // Every view is set in both states, so a recycled holder never keeps the previous
            // bean's look: selected gives a solid background, the selected icon, a visible ivState
            // and color_003D4E text, while unselected gives a stroked background, the plain icon,
            // a hidden ivState and white text.
            rlEqItem.setBackground(context.getResources().getDrawable(eqBean.selected ? R.drawable.round_corner_14_solid_white : R.drawable.round_corner_14_stroke_white));
            ivEqInfo.setImageResource(eqBean.selected ? eqBean.iconSelectedId : eqBean.iconUnselectId);
            tvEqValue.setText(eqBean.value);
            ivState.setVisibility(eqBean.selected ? View.VISIBLE : View.GONE);
            tvEqValue.setTextColor(context.getResources().getColor(eqBean.selected ? R.color.color_003D4E : R.color.white));
        }
    }

    public void setListener(EqItemClickListener listener) {
        this.listener = listener;
    }
}
