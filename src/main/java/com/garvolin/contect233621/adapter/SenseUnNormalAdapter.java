/*
 * Fills heart-rate or temperature alert rows from one SenceGetData response, and the constructor's
 * type makes the choice once: 0 reads the kSenceIVo list with heart-rate strings and units, and
 * any other value reads kSenceDVo with temperature ones. setData stores the response without
 * notifying the list, so the caller must set it before the RecyclerView first lays out, or refresh
 * the list itself. getItemCount and onBindViewHolder both dereference the response and throw if it
 * is null. Each row shows a trimmed measure time, a high or low label, the min~max range and the
 * threshold that was crossed.
 */
package com.garvolin.contect233621.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.network.responseBean.KSenceDVoBean;
import com.garvolin.contect233621.network.responseBean.KSenceIVoBean;
import com.garvolin.contect233621.network.responseBean.SenceGetData;

public class SenseUnNormalAdapter extends RecyclerView.Adapter<SenseUnNormalAdapter.ViewHolder> {
    private Context context;
    private SenceGetData senceGetData;
    /**
     * Fixed at construction; it picks both the list that is counted and the unit strings that are
     * used.
     */
    private int type;

    public SenseUnNormalAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setData(SenceGetData senceGetData) {
        this.senceGetData = senceGetData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_heart_tem_list, parent, false);
        return new ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (type == 0) {
            KSenceIVoBean bean = senceGetData.kSenceIVo.get(position);
            // Keeps the first 16 characters of measureDate; a shorter string throws
            // StringIndexOutOfBoundsException.
            holder.tv_date.setText(bean.measureDate.substring(0, 16));
            holder.tv_high_or_low.setText(bean.maxAbnormal.equals("0") ? context.getString(R.string.HeartRateTooHigh) : context.getString(R.string.HeartRateTooLow));
            holder.tv_high_or_low_limit.setText(bean.min + "~" + bean.max + context.getString(R.string.HeartRateUnit));
            // A maxAbnormal of "0" marks a reading above the upper limit, and any other value is
            // treated as below the lower limit; a null value throws.
            if (bean.maxAbnormal.equals("0")) {
                holder.tv_high_or_low.setText(context.getString(R.string.HeartRateTooHigh));
                // A stored threshold of 0 counts as unset and falls back to 100, so thresholdMax 0
                // shows 100 plus the unit, while 120 shows 120.
                holder.tv_limit_value.setText((bean.thresholdMax == 0 ? 100 : bean.thresholdMax) + context.getString(R.string.HeartRateUnit));
            } else {
                holder.tv_high_or_low.setText(context.getString(R.string.HeartRateTooLow));
                // The lower limit follows the same rule, with 40 as the fallback.
                holder.tv_limit_value.setText((bean.thresholdMin == 0 ? 40 : bean.thresholdMin) + context.getString(R.string.HeartRateUnit));
            }
        } else {
            KSenceDVoBean bean = senceGetData.kSenceDVo.get(position);
            holder.tv_date.setText(bean.measureDate.substring(0, 16));
            holder.tv_high_or_low.setText(bean.maxAbnormal.equals("0") ? context.getString(R.string.TempTooHigh) : context.getString(R.string.TempTooLow));
            // Every record fills the range field; only high readings show a limit value, other
            // records clear it.
            holder.tv_high_or_low_limit.setText(bean.min + "~" + bean.max + context.getString(R.string.TemperatureUnit));
            if (bean.maxAbnormal.equals("0")) {
                holder.tv_high_or_low.setText(context.getString(R.string.TempTooHigh));
                // The 37.3 literal makes the whole ternary a double, so a stored threshold of 38
                // prints as 38.0 and an unset one as 37.3.
                holder.tv_limit_value.setText((bean.thresholdMax == 0 ? 37.3 : bean.thresholdMax) + context.getString(R.string.TemperatureUnit));
            } else {
                holder.tv_limit_value.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the same list that onBindViewHolder reads for this type, which keeps positions in
        // range.
        return type == 0 ? senceGetData.kSenceIVo.size() : senceGetData.kSenceDVo.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row, so binding does not search the view tree again.
         */
        TextView tv_date, tv_high_or_low, tv_high_or_low_limit, tv_limit_value;

        public ViewHolder(View view) {
            super(view);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_high_or_low = (TextView) itemView.findViewById(R.id.tv_high_or_low);
            tv_high_or_low_limit = (TextView) itemView.findViewById(R.id.tv_high_or_low_limit);
            tv_limit_value = (TextView) itemView.findViewById(R.id.tv_limit_value);
        }
    }

}
