/*
 * Shows touch function choices as a single-selection list. Each TouchBean is either enabled or not
 * and selected or not, and a row's background, text colour, tick and status label follow those two
 * flags. Tapping an enabled row that is not yet selected does three things in order: every bean
 * with the same functionValue becomes selected and all others unselected, the list is redrawn, and
 * the listener is told. Selected or disabled rows ignore taps. The beans are changed in place, so
 * the caller's list sees the new selection.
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
import com.garvolin.contect233621.network.TouchBean;

import java.util.List;

/**
 * Uses the raw ViewHolder type, so binding checks the holder class before casting.
 */
public class TouchAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TouchBean> touchBeanList;
    private TouchItemClickListener listener;

    public TouchAdapter(Context context, List<TouchBean> touchBeanList) {
        this.context = context;
        this.touchBeanList = touchBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's XML layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_touch, null, false);
        return new TouchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final TouchBean touchBean = touchBeanList.get(position);
        if (holder instanceof TouchHolder) {
            ((TouchHolder) holder).bind(touchBean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skipping the selected row avoids repeat listener calls, and disabled rows
                    // cannot be chosen at all.
                    if (!touchBean.selected && touchBean.enabled) {
                        refreshTouchItem(touchBean);
                        if (listener != null) {
                            // Called after the selection is updated, so the listener sees the new
                            // state in the list.
                            listener.touchItem(touchBean);
                        }
                    }
                }
            });
        }
    }

    private void refreshTouchItem(TouchBean touchBean) {
        for (TouchBean touchBean1 : touchBeanList) {
            // Compares by functionValue, not by identity, so two beans sharing a value both become
            // selected; a null functionValue on any bean throws.
            touchBean1.selected = touchBean1.functionValue.equals(touchBean.functionValue);
        }
        // A full redraw is needed because the old selection may be on any row.
        notifyDataSetChanged();
    }

    public void setTouchListener(TouchItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return touchBeanList.size();
    }


    class TouchHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlTouchLayout;
        TextView tvTouchValue, tvTouchState;
        ImageView ivTouchState;


        public TouchHolder(@NonNull View itemView) {
            super(itemView);
            this.rlTouchLayout = itemView.findViewById(R.id.rlTouchLayout);
            this.tvTouchValue = itemView.findViewById(R.id.tvTouchValue);
            this.ivTouchState = itemView.findViewById(R.id.ivTouchState);
            this.tvTouchState = itemView.findViewById(R.id.tvTouchState);
        }

        @SuppressLint("SetTextI18n")
        private void bind(final TouchBean touchBean) {
            // An enabled, selected row gets the solid white background and an enabled, unselected
            // row gets the outlined one. A disabled row gets the dark solid one whatever selected
            // says.
            rlTouchLayout.setBackgroundResource(touchBean.enabled ? (touchBean.selected ? R.drawable.round_corner_14_solid_white : R.drawable.round_corner_14_stroke_white) : R.drawable.round_corner_14_solid_0f2d38);
            tvTouchValue.setText(touchBean.functionValue);
            tvTouchValue.setTextColor(context.getResources().getColor(touchBean.selected ? R.color.color_003D4E : R.color.white));
            // This later call sets the final colour: dark text on the selected row, white on other
            // enabled rows, grey on disabled ones.
            tvTouchValue.setTextColor(context.getResources().getColor(touchBean.enabled ? (touchBean.selected ? R.color.color_003D4E : R.color.white) : R.color.color_6F8188));
            // The tick shows only on a row that is both enabled and selected.
            ivTouchState.setVisibility(touchBean.enabled ? (touchBean.selected ? View.VISIBLE : View.GONE) : View.GONE);
            // The status label appears only on disabled rows.
            tvTouchState.setVisibility(touchBean.enabled ? View.GONE : View.VISIBLE);
            tvTouchState.setText(context.getResources().getString(R.string.Occupied));

        }
    }

    public interface TouchItemClickListener {
        void touchItem(TouchBean touchBean);
    }
}
