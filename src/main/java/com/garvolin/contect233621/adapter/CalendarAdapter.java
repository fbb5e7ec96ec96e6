/*
 * Shows a mixed list of CalendarBean rows in a RecyclerView, drawing each one as a month header or
 * a day cell according to the bean's item type. setData must run before the list is laid out,
 * because getItemCount and getItemViewType read the list it creates. getItemViewType passes the
 * bean type to onCreateViewHolder, which picks the layout and holder, and onBindViewHolder then
 * styles day cells from their item state. Taps on any row go to the single
 * OnRecyclerviewItemClick, if one is set.
 */
package com.garvolin.contect233621.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.network.CalendarBean;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to look up drawables and colors while binding.
     */
    private Context context;
    private OnRecyclerviewItemClick onRecyclerviewItemClick;
    private List<CalendarBean> calendarBeanList;

    public CalendarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the beans into a fresh list, so later changes to the caller's list do not reach the
     * adapter, then redraws every row.
     */
    public void setData(List<CalendarBean> data){
        calendarBeanList = new ArrayList<>();
        this.calendarBeanList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list; editing it changes what is shown but does not notify the
     * RecyclerView.
     */
    public List<CalendarBean> getData(){
        return  calendarBeanList;
    }


    @Override
    public int getItemCount() {
        return calendarBeanList.size();
    }

    /**
     * Both click handlers read the listener when tapped and pass getLayoutPosition, so the
     * callback gets the row's position at that moment, and a listener set after creation still
     * works.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if(viewType == CalendarBean.item_type_day){
            View normalView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_day, viewGroup, false);
            DayViewHolder viewHolder = new DayViewHolder(normalView);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerviewItemClick != null)
                        onRecyclerviewItemClick.onItemClick(v,viewHolder.getLayoutPosition());
                }
            });
            return viewHolder;
        }else if(viewType == CalendarBean.item_type_month){
            View normalView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_month, viewGroup, false);
            MonthViewHolder viewHolder = new MonthViewHolder(normalView);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerviewItemClick != null)
                        onRecyclerviewItemClick.onItemClick(v,viewHolder.getLayoutPosition());
                }
            });
            return viewHolder;
        }

        return null;
    }
    /**
     * Month rows only get their text; day rows get their number and then a background chosen by
     * item state. Context.getColor, used for the selected color, needs API 23, which is why the
     * method carries the RequiresApi mark.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof  MonthViewHolder){
            ((MonthViewHolder) viewHolder).tv_month.setText(calendarBeanList.get(i).getMonthStr());
        }else {
            ((DayViewHolder) viewHolder).tv_day.setText(calendarBeanList.get(i).getDay());
            CalendarBean beanBind = calendarBeanList.get(i);
            // Range endpoints: a bean in ITEM_STATE_BEGIN_DATE gets the half-oval row background
            // plus the filled oval on ll_bg, while one that is both begin and end gets just the
            // oval on ll_bg.
            if(beanBind.getItemState() == CalendarBean.ITEM_STATE_BEGIN_DATE ||
                    beanBind.getItemState() == CalendarBean.ITEM_STATE_END_DATE ||
                    beanBind.getItemState() == CalendarBean.ITEM_STATE_BEGIN_AND_END_DATE){
                if(beanBind.getItemState() == CalendarBean.ITEM_STATE_BEGIN_AND_END_DATE) {
                    ((DayViewHolder) viewHolder).ll_bg.setBackground(context.getResources().getDrawable(R.drawable.round_oval_07bedc));
                }else {
                    if (beanBind.getItemState() == CalendarBean.ITEM_STATE_BEGIN_DATE) {
                        viewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.round_halfoval_rec));
                        ((DayViewHolder) viewHolder).ll_bg.setBackground(context.getResources().getDrawable(R.drawable.round_oval_07bedc));
                    } else if (beanBind.getItemState() == CalendarBean.ITEM_STATE_END_DATE) {
                        // An end date sets only the row background; ll_bg is cleared.
                        viewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.round_oval_rec));
                        ((DayViewHolder) viewHolder).ll_bg.setBackground(null);
                    }
                }
            }else {
                ((DayViewHolder) viewHolder).ll_bg.setBackground(null);
                // ll_bg is cleared first, so a recycled endpoint cell loses its oval; then a
                // selected day fills the row with color_164F63 and any other state removes the row
                // background.
                if(beanBind.getItemState() == CalendarBean.ITEM_STATE_SELECTED){
                    viewHolder.itemView.setBackgroundColor(context.getColor(R.color.color_164F63));
                }else {
                    viewHolder.itemView.setBackground(null);
                }
            }
        }
    }

    /**
     * Returns the bean's own type code, which onCreateViewHolder compares with
     * CalendarBean.item_type_day and item_type_month.
     */
    @Override
    public int getItemViewType(int position) {
        return  calendarBeanList.get(position).getItemType();
    }

    /**
     * Holder for day cells; ll_bg is the inner layout that carries the endpoint oval, apart from
     * the row background on itemView.
     */
    public class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_day;
        public LinearLayout ll_bg;
        public DayViewHolder(View view) {
            super(view);
            ll_bg = view.findViewById(R.id.ll_bg);
            tv_day = view.findViewById(R.id.tv_day);
        }
    }

    /**
     * Holder for month header rows, holding only the label.
     */
    public class MonthViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_month;
        public MonthViewHolder(View view) {
            super(view);
            tv_month = view.findViewById(R.id.tv_month);
        }
    }

    public OnRecyclerviewItemClick getOnRecyclerviewItemClick() {
        return onRecyclerviewItemClick;
    }

    /**
     * Can be set or replaced at any time, since the click handlers read this field on each tap.
     */
    public void setOnRecyclerviewItemClick(OnRecyclerviewItemClick onRecyclerviewItemClick) {
        this.onRecyclerviewItemClick = onRecyclerviewItemClick;
    }

    public interface OnRecyclerviewItemClick {
        // 点击
        void onItemClick(View view, int position);

    }
}
