/*
 * Lists temperature alert records from a list of KSenceDVoBean, using the same row layout as
 * SenseUnNormalAdapter. The labels are fixed Chinese text with a °C suffix rather than string
 * resources. setData replaces the list without notifying the RecyclerView, so the caller must
 * trigger the refresh. Each row shows the first 16 characters of the measure time and a high or
 * low label; high readings also show the range and the crossed threshold.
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

import java.util.List;

public class TempUnusualAdapter extends RecyclerView.Adapter<TempUnusualAdapter.ViewHolder> {
    private Context context;
    private List<KSenceDVoBean> senceDVoBeanList;

    public TempUnusualAdapter(Context context, List<KSenceDVoBean> senceDVoBeanList) {
        this.context = context;
        this.senceDVoBeanList = senceDVoBeanList;
    }

    public void setData(List<KSenceDVoBean> senceDVoBeanList) {
        this.senceDVoBeanList = senceDVoBeanList;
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
        KSenceDVoBean bean = senceDVoBeanList.get(position);
        // A measureDate shorter than 16 characters throws StringIndexOutOfBoundsException.
        holder.tv_date.setText(bean.measureDate.substring(0, 16));
        // maxAbnormal "0" picks the high label and any other value picks the low one; null throws.
        holder.tv_high_or_low.setText(bean.maxAbnormal.equals("0") ? "体温过高" : "体温过低");
        // Only high readings fill the range and limit fields; other rows clear them.
        if (bean.maxAbnormal.equals("0")) {
            holder.tv_high_or_low.setText("体温过高");
            holder.tv_high_or_low_limit.setText(bean.min + "~" + bean.max + "°C");
            // A threshold of 0 counts as unset and shows 37.3°C; because the result is a double, a
            // stored 38 shows as 38.0°C.
            holder.tv_limit_value.setText((bean.thresholdMax == 0 ? 37.3 : bean.thresholdMax) + "°C");
        } else {
            // Both fields must be cleared because rows are recycled and could still hold a high
            // reading's text.
            holder.tv_high_or_low_limit.setText("");
            holder.tv_limit_value.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list was never set, so a non-null list must be given before layout.
        return senceDVoBeanList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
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
