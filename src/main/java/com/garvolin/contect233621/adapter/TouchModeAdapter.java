/*
 * Shows touch modes as a single-selection list of TouchModeBean. The selected row gets a solid
 * white background, dark text and a tick; the others get an outline with white text. Tapping an
 * unselected row marks every bean sharing its modeId as selected and the rest as not, redraws all
 * rows, and then passes the bean to the TouchModeItemSelectListener. Tapping the selected row does
 * nothing. The selection lives in the beans themselves and is changed in place.
 */
package com.garvolin.contect233621.adapter;

import android.annotation.SuppressLint;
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
import com.garvolin.contect233621.base.TouchModeItemSelectListener;
import com.garvolin.contect233621.network.TouchModeBean;

import java.util.List;

/**
 * Uses the raw ViewHolder type, so binding checks the holder class before casting.
 */
public class TouchModeAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TouchModeBean> touchModeBeanList;
    private TouchModeItemSelectListener touchModeItemSelectListener;

    public TouchModeAdapter(Context context, List<TouchModeBean> touchModeBeanList) {
        this.context = context;
        this.touchModeBeanList = touchModeBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's XML layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_touch_mode, null, false);
        return new TouchModeHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof TouchModeHolder) {
            final TouchModeBean bean = touchModeBeanList.get(position);
            ((TouchModeHolder) holder).bind(bean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a change of selection updates the list and reaches the listener.
                    if (!bean.selected) {
                        refreshItem(bean);
                        if (touchModeItemSelectListener != null) {
                            // Runs after refreshItem, so the beans already show the new choice
                            // when the listener reads them.
                            touchModeItemSelectListener.selectTouchMode(bean);
                        }
                    }
                }
            });

        }

    }

    public void setTouchModeItemSelectListener(TouchModeItemSelectListener touchModeItemSelectListener) {
        this.touchModeItemSelectListener = touchModeItemSelectListener;
    }

    private void refreshItem(TouchModeBean bean) {
        for (TouchModeBean tmb : touchModeBeanList) {
            // Matches by modeId with equals, so every bean sharing the chosen id is selected; a
            // bean whose modeId is null throws.
            tmb.selected = tmb.modeId.equals(bean.modeId);
        }
        // A full redraw is needed because the previous selection may be on any row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return touchModeBeanList.size();
    }

    class TouchModeHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlTouchModeItem;
        TextView tvTouchModeValue;
        ImageView ivTouchModeState;

        public TouchModeHolder(@NonNull View itemView) {
            super(itemView);
            rlTouchModeItem = itemView.findViewById(R.id.rlTouchModeItem);
            tvTouchModeValue = itemView.findViewById(R.id.tvTouchModeValue);
            ivTouchModeState = itemView.findViewById(R.id.ivTouchModeState);
        }

        public void bind(TouchModeBean bean) {
            // Background, tick and text colour all follow the one selected flag, so a rebind after
            // refreshItem switches them together.
            rlTouchModeItem.setBackground(context.getResources().getDrawable(bean.selected ? R.drawable.round_corner_14_solid_white : R.drawable.round_corner_14_stroke_white));
            tvTouchModeValue.setText(bean.modeName);
            ivTouchModeState.setVisibility(bean.selected ? View.VISIBLE : View.GONE);
            tvTouchModeValue.setTextColor(context.getResources().getColor(bean.selected ? R.color.color_003D4E : R.color.white));
        }
    }


}
