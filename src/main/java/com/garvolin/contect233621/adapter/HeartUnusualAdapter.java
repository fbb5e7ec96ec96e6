/*
 * Lists abnormal heart-rate records, each showing its measuring time, whether the rate was too
 * high or too low, the measured range and the limit that was crossed. setData replaces the list
 * without notifying, so the caller must call it before the RecyclerView asks for the count and
 * notify the adapter afterwards.
 */
package com.garvolin.contect233621.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.network.responseBean.KSenceIVoBean;

import java.util.List;

public class HeartUnusualAdapter extends RecyclerView.Adapter<HeartUnusualAdapter.ViewHolder> {

    private List<KSenceIVoBean> senceIVoBeanList;
    private Context context;

    public HeartUnusualAdapter(Context context) {
        this.context=context;
    }

    /**
     * Keeps the given list itself; until this is called the list is null and getItemCount cannot
     * run.
     */
    public void setData(List<KSenceIVoBean> senceIVoBeanList) {
        this.senceIVoBeanList = senceIVoBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_heart_tem_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KSenceIVoBean bean = senceIVoBeanList.get(position);
        // measureDate must hold at least 16 characters; only the first 16 are shown.
        holder.tv_date.setText(bean.measureDate.substring(0, 16));
        // maxAbnormal must be non-null; "0" marks a rate above the limit, labelled 心率过高 (too
        // high), and any other value a rate below it, labelled 心率过低 (too low). The branch below
        // sets the same label again and picks the matching limit.
        holder.tv_high_or_low.setText(bean.maxAbnormal.equals("0")?"心率过高":"心率过低");
        // Shows the measured range with the per-minute unit, so min 42 and max 130 give
        // "42~130次/分钟".
        holder.tv_high_or_low_limit.setText(bean.min+"~"+bean.max+"次/分钟");
        // a threshold of 0 falls back to the default limit
        if (bean.maxAbnormal.equals("0")){
            holder.tv_high_or_low.setText("心率过高");
            // A stored thresholdMax of 120 shows "120次/分钟", while 0 shows "100次/分钟".
            holder.tv_limit_value.setText((bean.thresholdMax==0?100:bean.thresholdMax)+"次/分钟");
        }else {
            holder.tv_high_or_low.setText("心率过低");
            // Likewise a thresholdMin of 0 shows "40次/分钟", and any other value is shown as stored.
            holder.tv_limit_value.setText((bean.thresholdMin==0?40:bean.thresholdMin)+"次/分钟");
        }
    }

    @Override
    public int getItemCount() {
        return senceIVoBeanList.size();
    }

    static  class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_date;
        TextView tv_high_or_low;
        TextView tv_high_or_low_limit;
        TextView tv_limit_value;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = (TextView)itemView.findViewById(R.id.tv_date);
            tv_high_or_low = (TextView)itemView.findViewById(R.id.tv_high_or_low);
            tv_high_or_low_limit = (TextView)itemView.findViewById(R.id.tv_high_or_low_limit);
            tv_limit_value = (TextView)itemView.findViewById(R.id.tv_limit_value);
        }
    }

}
