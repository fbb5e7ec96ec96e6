/*
 * Shows CalendarBean rows as year headers and month cells, using the same range-highlight rules as
 * the day calendar but one level up. getItemViewType passes each bean's item type to
 * onCreateViewHolder: item_type_month builds a DayViewHolder from item_month_year, and
 * item_type_year builds a MonthViewHolder from item_month. onBindViewHolder writes the year text
 * for headers and, for month cells, a short month name taken from the bean's month string plus a
 * background chosen by item state. setData has to be called before layout, since the count and
 * type methods read the list it creates.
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

public class CalendarMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Needed only during binding, to look up drawables and colors.
     */
    private Context context;
    private OnRecyclerviewItemClick onRecyclerviewItemClick;
    private List<CalendarBean> calendarBeanList;

    public CalendarMonthAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the input into a new list and redraws all rows, so the caller's list can change
     * afterwards without affecting the display.
     */
    public void setData(List<CalendarBean> data){
        calendarBeanList = new ArrayList<>();
        this.calendarBeanList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Hands out the live internal list; edits to it show up only after the next notify call.
     */
    public List<CalendarBean> getData(){
        return  calendarBeanList;
    }


    @Override
    public int getItemCount() {
        return calendarBeanList.size();
    }

    /**
     * The holder names are crossed: month beans use DayViewHolder and year beans use
     * MonthViewHolder, so the instanceof MonthViewHolder test in onBindViewHolder picks out the
     * year rows.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if(viewType == CalendarBean.item_type_month){
            View normalView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_month_year, viewGroup, false);
            DayViewHolder viewHolder = new DayViewHolder(normalView);
            // Reads the listener on each tap and reports getLayoutPosition, the row's position at
            // that moment.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRecyclerviewItemClick != null)
                        onRecyclerviewItemClick.onItemClick(v,viewHolder.getLayoutPosition());
                }
            });
            return viewHolder;
        }else if(viewType == CalendarBean.item_type_year){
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
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Year header: its label comes from getYearStr rather than the month string.
        if(viewHolder instanceof  MonthViewHolder){
            ((MonthViewHolder) viewHolder).tv_month.setText(calendarBeanList.get(i).getYearStr());
        }else {
            // getMonthStr must have at least seven characters, since the characters at indexes 5
            // and 6 are read as a two-digit month; a shorter string throws
            // StringIndexOutOfBoundsException.
            String str = calendarBeanList.get(i).getMonthStr();
            // For example, a month string whose characters at indexes 5 and 6 are "03" shows
            // R.string.Mar; a value outside "01" to "12" matches no case, so no text is set.
            switch (str.substring(5,7)){
                case "01":
                    ((DayViewHolder) viewHolder).tv_day.setText(R.string.Jan);
                    break;
                case "02":
                    ((DayViewHolder) viewHolder).tv_day.setText(R.string.Feb);
                    break;
                case "03":
                    ((DayViewHolder) viewHolder).tv_day.setText(R.string.Mar);
                    break;
                case "04":
                    ((DayViewHolder) viewHolder).tv_day.setText(R.string.Apr);
                    break;
                case "05":
                    ((DayViewHolder) viewHolder).tv_day.setText(R.string.May);
                    break;
                case "06":
                    ((DayViewHolder) viewHolder).tv_day.setText(R.string.Jun);
                    break;
                case "07":
                    ((DayViewHolder) viewHolder).tv_day.setText(R.string.Jul);
                    break;
                case "08":
                    ((DayViewHolder) viewHolder).tv_day.setText(R.string.Aug);
                    break;
                case "09":
                    ((DayViewHolder) viewHolder).tv_day.setText(R.string.Sep);
                    break;
                case "10":
                    ((DayViewHolder) viewHolder).tv_day.setText(R.string.Oct);
                    break;
                case "11":
                    ((DayViewHolder) viewHolder).tv_day.setText(R.string.Nov);
                    break;
                case "12":
                    ((DayViewHolder) viewHolder).tv_day.setText(R.string.Dec);
                    break;
            }
            CalendarBean beanBind = calendarBeanList.get(i);
            // Range endpoints: a begin date gets the half-oval row background and the filled oval
            // on ll_bg, while a date that is both begin and end gets only the oval on ll_bg.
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
                        viewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.round_oval_rec));
                    }
                }
            }else {
                ((DayViewHolder) viewHolder).ll_bg.setBackground(null);
                // In all other states ll_bg is cleared first; then a selected month fills the row
                // with color_164F63, and any other state drops the row background.
                if(beanBind.getItemState() == CalendarBean.ITEM_STATE_SELECTED){
                    viewHolder.itemView.setBackgroundColor(context.getColor(R.color.color_164F63));
                }else {
                    viewHolder.itemView.setBackground(null);
                }
            }
        }
    }

    /**
     * Returns the bean's type code, which onCreateViewHolder compares with item_type_month and
     * item_type_year.
     */
    @Override
    public int getItemViewType(int position) {
        return  calendarBeanList.get(position).getItemType();
    }

    /**
     * Holds a month cell: tv_day shows the month name and ll_bg carries the endpoint oval.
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
     * Holds a year header; tv_month shows the year text.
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
     * Can be set or replaced at any time, because the click handlers look it up when a row is
     * tapped.
     */
    public void setOnRecyclerviewItemClick(OnRecyclerviewItemClick onRecyclerviewItemClick) {
        this.onRecyclerviewItemClick = onRecyclerviewItemClick;
    }

    public interface OnRecyclerviewItemClick {
        // 点击
        void onItemClick(View view, int position);

    }
}
