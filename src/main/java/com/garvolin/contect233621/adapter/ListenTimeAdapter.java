/*
 * Shows a list of ListenTimeBean rows in a RecyclerView, one inflated item_listen_time row per
 * bean, each showing a level, a time and a unit. The adapter keeps the caller's list by reference
 * and reads it on every bind and size query, so the list's contents at that moment decide what
 * shows. It keeps no click handling or selection state.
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
import com.garvolin.contect233621.network.ListenTimeBean;

import java.util.List;

public class ListenTimeAdapter extends RecyclerView.Adapter<ListenTimeAdapter.ListenTimeHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so edits the caller makes appear once the adapter is
     * notified.
     */
    private List<ListenTimeBean> hashMapList;

    public ListenTimeAdapter(Context context, List<ListenTimeBean> hashMapList) {
        this.context = context;
        this.hashMapList = hashMapList;
    }

    @NonNull
    @Override
    public ListenTimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied against the RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_listen_time, null, false);
        return new ListenTimeHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ListenTimeHolder holder, int position) {
        // Each bean maps to one row: level, time and unit each go straight into their own
        // TextView.
        ListenTimeBean listenTimeBean = hashMapList.get(position);
        holder.tvSoundLevel.setText(listenTimeBean.level);
        holder.tvSoundTime.setText(listenTimeBean.time);
        holder.tvSoundTimeUnit.setText(listenTimeBean.unit);
    }

    @Override
    public int getItemCount() {
        return hashMapList.size();
    }


    /**
     * Looks up the three text views once per holder, so rebinding a recycled row only sets text.
     */
    class ListenTimeHolder extends RecyclerView.ViewHolder {
        TextView tvSoundLevel;
        TextView tvSoundTime;
        TextView tvSoundTimeUnit;

        public ListenTimeHolder(@NonNull View itemView) {
            super(itemView);
            tvSoundLevel=itemView.findViewById(R.id.tvSoundLevel);
            tvSoundTime=itemView.findViewById(R.id.tvSoundTime);
            tvSoundTimeUnit=itemView.findViewById(R.id.tvSoundTimeUnit);
        }
    }
}
