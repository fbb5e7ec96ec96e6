/*
 * Shows auto-off choices as AutoOffBean rows and styles each row from its selected flag: a filled
 * or outlined background, a text color, an optional custom-minutes label and a check icon. The
 * adapter never changes selection itself. A tap only passes the bean and its position to the
 * OffItemSelectListener, if one is set. Any change to the selected flags, and the redraw after it,
 * must come from that listener's owner.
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
import com.garvolin.contect233621.base.OffItemSelectListener;
import com.garvolin.contect233621.network.AutoOffBean;

import java.util.List;

public class SeedAutoOffAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AutoOffBean> autoOffList;
    /**
     * Null until setOffItemSelectListener is called; taps before then do nothing.
     */
    private OffItemSelectListener offItemSelectListener;

    public SeedAutoOffAdapter(Context context, List<AutoOffBean> autoOffList) {
        this.context = context;
        this.autoOffList = autoOffList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_auto_off, null, false);
        return new OffHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AutoOffBean offBean = autoOffList.get(position);
        if (holder instanceof OffHolder) {
            OffHolder offHolder = (OffHolder) holder;
            offHolder.bind(offBean);
            // The position captured here is the one from this row's last bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (offItemSelectListener != null) {
                        offItemSelectListener.selectItem(offBean, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return autoOffList.size();
    }

    class OffHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlAutoOffLayout;
        public TextView tvAutoOffInfo;
        public TextView tvCustomOffTime;
        public ImageView ivOffSelectState;

        public OffHolder(@NonNull View itemView) {
            super(itemView);
            rlAutoOffLayout = itemView.findViewById(R.id.rlAutoOffLayout);
            tvAutoOffInfo = itemView.findViewById(R.id.tvAutoOffInfo);
            tvCustomOffTime = itemView.findViewById(R.id.tvCustomOffTime);
            ivOffSelectState = itemView.findViewById(R.id.ivOffSelectState);
        }

        public void bind(AutoOffBean autoOffBean) {
            // Selected rows get the solid white rounded background and unselected rows the white
            // outline; both cases set a drawable, so recycled rows always restyle.
            rlAutoOffLayout.setBackground(context.getResources().getDrawable(
                    autoOffBean.selected ? R.drawable.round_corner_14_solid_white
                            : R.drawable.round_corner_14_stroke_white
            ));
            tvAutoOffInfo.setText(autoOffBean.autoTimeInfo);

            tvAutoOffInfo.setTextColor(context.getResources().getColor(autoOffBean.selected ? R.color.color_003D4E : R.color.white));

            // Custom text is built only when autoTimeValue is -2, as customTime followed by the
            // Minute string; for example, customTime 45 gives 45 followed by that string. All
            // other rows get an empty string.
            tvCustomOffTime.setText(autoOffBean.autoTimeValue == -2 ? autoOffBean.customTime + context.getString(R.string.Minute) : "");

            // The custom-minutes label shows only on the selected row, so a custom entry's minutes
            // appear only once it is chosen.
            tvCustomOffTime.setVisibility(autoOffBean.selected ? View.VISIBLE : View.GONE);

            // The same condition as the line above written inverted: the check icon is visible
            // exactly when the row is selected.
            ivOffSelectState.setVisibility(!autoOffBean.selected ? View.GONE : View.VISIBLE);
        }
    }

    public void setOffItemSelectListener(OffItemSelectListener offItemSelectListener) {
        this.offItemSelectListener = offItemSelectListener;
    }

}
