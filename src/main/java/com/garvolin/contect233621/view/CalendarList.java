/*
 * Shows a scrollable date picker built from two RecyclerView grids: a seven-column grid of days
 * grouped under month headers, and a four-column grid of months grouped under year headers.
 * setContextDate stores the time range and runs init, which builds both bean lists through days
 * and months, binds them to their adapters and routes item clicks to onClick and onClickMonth. The
 * type field picks the selection mode, and setType shows the matching grid: 0 picks one day, 1
 * picks the Monday-to-Sunday week around a tapped day, and 2 picks one month. Both grids share the
 * startDate and endDate selection, which each click first clears, then sets, and reports to the
 * OnDateSelected listener as two yyyy/MM/dd strings.
 */
package com.garvolin.contect233621.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.CalendarAdapter;
import com.garvolin.contect233621.adapter.CalendarMonthAdapter;
import com.garvolin.contect233621.network.CalendarBean;
import com.garvolin.library.util.DateUtils;
import com.garvolin.library.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarList extends FrameLayout {
    public Context context;
    RecyclerView recyclerView;
    RecyclerView recycleMonth;
    GridLayoutManager gridLayoutManager;
    GridLayoutManager gridLayoutManagerMonth;
    /**
     * Formats the start and end values handed to OnDateSelected.
     */
    SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Range bounds in epoch milliseconds, set by setContextDate; init falls back to a fixed start
     * and the current time when either is 0.
     */
    private long startTime;
    private long endTime;
    OnDateSelected onDateSelected;
    CalendarAdapter adapter;
    CalendarMonthAdapter adapterMonth;
    /**
     * Backing list for the day grid, in display order: for each month a header bean, leading
     * placeholders, one bean per day, then trailing placeholders.
     */
    private List<CalendarBean> calendarBeans=new ArrayList<>();
    /**
     * Backing list for the month grid: for each year a header bean followed by twelve month beans.
     */
    private List<CalendarBean> calendarBeansMonth=new ArrayList<>();
    /**
     * First and last dated beans seen while scanning the day list in week mode. firstDate is set
     * only once, while lastDate is overwritten on every scan. Both serve as fallbacks when a week
     * runs past either end of the list.
     */
    private CalendarBean firstDate;
    private CalendarBean lastDate;
    /**
     * Current selection shared by both grids. Each is null or a bean taken from adapter data,
     * because clearing finds them again with indexOf.
     */
    private CalendarBean startDate;
    private CalendarBean endDate;
    /**
     * Selection mode read by the click handlers: 0 selects a single day, 1 a week, and 2 a single
     * month; the handlers select nothing for other values.
     */
    public int type = 0;
    private static final String TAG = "wsz";

    public CalendarList(Context context) {
        super(context);

    }
    public CalendarList(Context context,AttributeSet attrs) {
        super(context,attrs);

    }
    public CalendarList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);

    }

    /**
     * Must run before setType and before any click, because init creates the RecyclerViews and
     * adapters that those use.
     */
    public void setContextDate(Context context,long startTime, long endTime){
        this.context = context;
        this.startTime = startTime;
        this.endTime = endTime;
        init(context);
    }
    private void init(Context context){
        // The layout is inflated without a parent and then added with addView, so the findViewById
        // calls below find its children through this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_calendar, this, false);
        addView(view);
        recyclerView= findViewById(R.id.recyclerView);
        recycleMonth= findViewById(R.id.recycleMonth);
        adapter=new CalendarAdapter(context);
        adapterMonth = new CalendarMonthAdapter(context);
        gridLayoutManager=new GridLayoutManager(context, 7);
        gridLayoutManagerMonth=new GridLayoutManager(context, 4);
        // Month headers take all seven columns so each month starts on a new row; day and
        // placeholder cells take one column each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(CalendarBean.item_type_month==adapter.getData().get(position).getItemType()){
                    return 7;
                }else {
                    return 1;
                }
            }
        });
        // A year header fills all four columns and each month fills one, giving three rows of four
        // months per year.
        gridLayoutManagerMonth.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(CalendarBean.item_type_year==adapterMonth.getData().get(position).getItemType()){
                    return 4;
                }else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recycleMonth.setLayoutManager(gridLayoutManagerMonth);
        recycleMonth.setAdapter(adapterMonth);
        // Both bounds must be nonzero to be used; otherwise the range runs from a fixed start
        // literal to the current time.
        if (startTime != 0 && endTime != 0){
            calendarBeans.clear();
            calendarBeans.addAll(days(startTime, endTime));
            calendarBeansMonth.clear();
            calendarBeansMonth.addAll(months(startTime, endTime));
        }else {
            calendarBeans.addAll(days(DateUtils.dateToLong("2020-07-09 00:00:00"),System.currentTimeMillis()));
            calendarBeansMonth.addAll(months(DateUtils.dateToLong("2020-07-09 00:00:00"),System.currentTimeMillis()));
        }

        adapter.setData(calendarBeans);
        adapterMonth.setData(calendarBeansMonth);
        recyclerView.setAdapter(adapter);
        recycleMonth.setAdapter(adapterMonth);
        adapter.notifyDataSetChanged();
        adapterMonth.notifyDataSetChanged();
        // Jumps to the last item so the latest month is in view when the picker opens.
        gridLayoutManager.scrollToPositionWithOffset(adapter.getItemCount()-1, Integer.MIN_VALUE);
        adapter.setOnRecyclerviewItemClick(new CalendarAdapter.OnRecyclerviewItemClick() {
            @Override
            public void onItemClick(View v, int position) {
                onClick(adapter.getData().get(position),position);
            }
        });

        adapterMonth.setOnRecyclerviewItemClick(new CalendarMonthAdapter.OnRecyclerviewItemClick() {
            @Override
            public void onItemClick(View v, int position) {
                onClickMonth(adapterMonth.getData().get(position),position);
            }
        });
    }

    /**
     * Ignores month headers and cells without day text, and rejects a day whose date is at or
     * after midnight of the value from DateUtils.getTomorrow(), showing a toast. Otherwise it
     * clears the old selection and selects by type; for type 2 a tap here only clears.
     */
    private void onClick(CalendarBean bean,int position){
        if(bean.getItemType()==CalendarBean.item_type_month){//点击月份头部
            return ;
        }
        if(TextUtils.isEmpty(bean.getDay())){
            return;
        }
        long todayLong=DateUtils.dateToLong(DateUtils.getTomorrow()+" 00:00:00");
        if((bean.getDate().getTime()>=todayLong)){
            ToastUtil.show("开始日期要小于今天");
            return ;
        }
        // Resets the old range to normal in both lists before a new selection. The month-list
        // reset does nothing when either bean is missing from that list.
        if(null!=endDate&&null!=startDate) {
            clearState();
            garvolinStateMonth();
            adapterMonth.notifyDataSetChanged();
        }
        endDate=null;
        startDate=null;

        if (type == 0){
            startDate = bean;
            endDate = bean;
            bean.setItemState(CalendarBean.ITEM_STATE_BEGIN_AND_END_DATE);
            // In day mode onDateSelected must already be set, because it is called with no null
            // check. Start and end are the same formatted day.
            onDateSelected.selected(simpleDateFormat.format(startDate.getDate()), simpleDateFormat.format(startDate.getDate()));
        }else if (type == 1){
            // Moves the tapped date to the Monday of its Monday-to-Sunday week. DAY_OF_WEEK runs
            // from 1 (Sunday) to 7 (Saturday), so a Sunday is first stepped back to Saturday. A
            // Wednesday (4) goes back 2 days. A Sunday becomes Saturday (7), goes back 5 days, and
            // adding 6 returns to that Sunday.
            Calendar calendar=Calendar.getInstance();
            calendar.setTime(bean.getDate());
            if(calendar.get(Calendar.DAY_OF_WEEK)==1){
                calendar.add(Calendar.DATE,-1);
            }
            calendar.add(Calendar.DATE,-(calendar.get(Calendar.DAY_OF_WEEK)-2));
            Date startTime=calendar.getTime();
            calendar.add(Calendar.DATE,6);
            Date endTime=calendar.getTime();
            // A single pass over the day list, skipping headers, finds the beans whose dates
            // exactly equal the computed Monday and Sunday and records the first and last dated
            // beans.
            for (CalendarBean  calendarBean: adapter.getData() ){
                if (calendarBean.getItemType() == CalendarBean.item_type_month){
                    continue;
                }
                if (calendarBean.getDate() != null){
                    if (firstDate == null){
                        firstDate = calendarBean;
                    }
                    lastDate = calendarBean;
                }
                if(calendarBean.getDate()!=null&&calendarBean.getDate().equals(startTime)){
                    startDate=calendarBean;
                    continue;
                }
                if(calendarBean.getDate()!=null&&calendarBean.getDate().equals(endTime)){
                    endDate=calendarBean;
                    continue;
                }

            }
            // When the week extends past the built list, the missing end is clamped to the first
            // or last dated bean.
            if (startDate == null ){
                startDate = firstDate;
            }
            if (endDate == null){
                endDate = lastDate;
            }
            // When both ends resolve to one bean, it gets the combined begin-and-end state instead
            // of separate states.
            if (startDate == endDate){
                startDate.setItemState(CalendarBean.ITEM_STATE_BEGIN_AND_END_DATE);
            }else {
                startDate.setItemState(CalendarBean.ITEM_STATE_BEGIN_DATE);
                endDate.setItemState(CalendarBean.ITEM_STATE_END_DATE);
            }

            // Marks the days strictly between the two ends; it needs startDate and endDate both
            // set, as they are at this point.
            setState();
            if(null!=onDateSelected){
                onDateSelected.selected(simpleDateFormat.format(startDate.getDate()),simpleDateFormat.format(endDate.getDate()));
            }
        }
        // Day-grid states may change in every branch above, so the whole grid is redrawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * Mirrors onClick for the month grid. It ignores year headers, beans without month text and
     * months at or after the cutoff, clears the old selection in both lists, and selects only when
     * type is 2. Month beans are dated on the 1st, so the listener receives that day as both
     * values.
     */
    private void onClickMonth(CalendarBean bean, int position) {
        if (bean.getItemType() == CalendarBean.item_type_year) {
            return;
        }
        if (TextUtils.isEmpty(bean.getMonthStr())) {
            return;
        }
        long todayLong = DateUtils.dateToLong(DateUtils.getTomorrow() + " 00:00:00");
        if ((bean.getDate().getTime() >= todayLong)) {
            ToastUtil.show("开始日期要小于今天");
            return;
        }
        if (null != endDate && null != startDate) {
            garvolinStateMonth();
            clearState();
            adapter.notifyDataSetChanged();
        }
        endDate = null;
        startDate = null;
        if (type == 2) {
            startDate = bean;
            endDate = bean;
            bean.setItemState(CalendarBean.ITEM_STATE_BEGIN_AND_END_DATE);
            onDateSelected.selected(simpleDateFormat.format(startDate.getDate()), simpleDateFormat.format(startDate.getDate()));
        }
        adapterMonth.notifyDataSetChanged();
    }

    /**
     * Marks each entry strictly between startDate and endDate in the day list as selected and
     * leaves the two ends with the states the caller set. For example, ends at indexes 10 and 16
     * mark indexes 11 to 15. Headers and placeholders without day text are skipped.
     */
    private void setState(){
        if (null == endDate || null == startDate) {
            return;
        }

        int start = adapter.getData().indexOf(startDate) + 1;
        int end = adapter.getData().indexOf(endDate);
        for (int i = start; i < end; i++) {
            CalendarBean calendarBean = adapter.getData().get(i);
            if (!TextUtils.isEmpty(calendarBean.getDay())) {
                calendarBean.setItemState(CalendarBean.ITEM_STATE_SELECTED);
            }
        }
    }
    /**
     * Resets every entry from startDate to endDate inclusive in the day list to normal, headers
     * and placeholders included. It does nothing when either end is not in that list.
     */
    private void clearState(){
        if (null == endDate || null == startDate) {
            return;
        }
        int start = adapter.getData().indexOf(startDate);
        int end = adapter.getData().indexOf(endDate);
        if (start < 0 || end < 0) {
            return;
        }
        for (int i = start; i <= end; i++) {
            CalendarBean calendarBean = adapter.getData().get(i);
            calendarBean.setItemState(CalendarBean.ITEM_STATE_NORMAL);
        }
    }

    /**
     * Does the same inclusive reset as clearState, but over the month list, so a month selection
     * is cleared whichever grid is tapped next.
     */
    private void garvolinStateMonth() {
        if (null == endDate || null == startDate) {
            return;
        }
        int start = adapterMonth.getData().indexOf(startDate);
        int end = adapterMonth.getData().indexOf(endDate);
        if (start < 0 || end < 0) {
            return;
        }
        for (int i = start; i <= end; i++) {
            CalendarBean calendarBean = adapterMonth.getData().get(i);
            calendarBean.setItemState(CalendarBean.ITEM_STATE_NORMAL);
        }
    }

    /**
     * Builds the day list from the month holding startTime through the month holding endTime,
     * always covering whole months. Exceptions are caught and printed, and whatever was built so
     * far is returned.
     */
    private  List<CalendarBean> days(long startTime,long endTime) {

        List<CalendarBean> calendarBeans = new ArrayList<>();
        try {
            SimpleDateFormat   dateFormat =   new   SimpleDateFormat   ( "yyyy-MM-dd" ); //SimpleDateFormat自定义格式
            SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM");//SimpleDateFormat自定义格式
            Calendar startDate = Calendar.getInstance(); //定义开始时间
            Date startD = new Date(startTime);
            Log.e(TAG,startD.toString());
            startDate.setTime(startD);
            startDate.add(Calendar.MONTH, 1);
            Date end = new Date(endTime);
            Log.e(TAG,end.toString());
            Log.d(TAG,"startDate:"+dateFormat.format(startD)+"----------endDate:"+dateFormat.format(end));
            // Formatting and parsing with yyyy-MM-dd drops the time of day, leaving midnight of
            // the end day.
            String endDateStr=dateFormat.format(end);
            Date endDate = dateFormat.parse(endDateStr);
            Date startDateStr = dateFormat.parse(dateFormat.format(startD));
            Log.d(TAG,"startDateStr:"+startDateStr+"---------endDate:"+dateFormat.format(endDate));
            Log.d(TAG,"endDateStr:"+endDateStr+"---------endDate:"+dateFormat.format(endDate));
            // Lenient Calendar resolution treats day 0 as the last day of the previous month and
            // -1 as the day before it. A start on day 9 of a 31-day month first moves a month
            // ahead, then resolves back to day 30 of the start month, so the first header names
            // the start month.
            startDate.set(Calendar.DATE, -1);
            Calendar endCal = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            endCal.clear();
            endCal.setTime(endDate);
            // endCal becomes the last day of the end month, so the loop includes that whole month.
            endCal.set(Calendar.DATE,endCal.getActualMaximum(Calendar.DAY_OF_MONTH));

            // Each pass emits one month, a header and then its days, and finally moves startDate
            // to day 1 of the next month.
            while (startDate.getTimeInMillis()<= endCal.getTimeInMillis())
            {
                CalendarBean calendarBean=new CalendarBean();
                calendarBean.setDate(startDate.getTime());
                calendarBean.setMonthStr(fm.format(calendarBean.getDate()));
                calendarBean.setItemType(CalendarBean.item_type_month);
                calendarBeans.add(calendarBean);

                // calendar goes to day 1, forward a month and back a day to find the month's last
                // day, then back to day 1 to walk the days. The time of day of startTime is kept
                // throughout.
                calendar.setTime(startDate.getTime());
                calendar.set(Calendar.DAY_OF_MONTH,1);//设置为1号,当前日期既为本月第一天

                Date day_first=startDate.getTime();
                calendar.add(Calendar.MONTH, 1);    //加一个月，变为下月的1号
                calendar.add(Calendar.DATE, -1);//减去一天，变为当月最后一天
                Date day_end = calendar.getTime();
                calendar.set(Calendar.DAY_OF_MONTH,1);
                Log.d(TAG,"月份"+"的开始日期:"+dateFormat.format(day_first)+"---------结束日期:"+dateFormat.format(day_end));
                while(calendar.getTimeInMillis()<=day_end.getTime()){
                    // Leading placeholders put day 1 under its weekday in a Sunday-first row, one
                    // blank per earlier weekday, so DAY_OF_WEEK minus 1 of them. A month starting
                    // on Wednesday (4) gets 3 blanks; one starting on Sunday gets none.
                    if(calendar.get(Calendar.DAY_OF_MONTH)==1){
                        switch (calendar.get(Calendar.DAY_OF_WEEK)){
                            case 2:{
                                addDatePlaceholder(calendarBeans, 1, calendarBean.getMonthStr());
                            }break;
                            case 3:{
                                addDatePlaceholder(calendarBeans, 2, calendarBean.getMonthStr());

                            }break;
                            case 4:{
                                addDatePlaceholder(calendarBeans, 3,calendarBean.getMonthStr());
                            }break;
                            case 5:{
                                addDatePlaceholder(calendarBeans, 4,calendarBean.getMonthStr());
                            }break;
                            case 6:{
                                addDatePlaceholder(calendarBeans, 5,calendarBean.getMonthStr());
                            }break;
                            case 7:{
                                addDatePlaceholder(calendarBeans, 6,calendarBean.getMonthStr());
                            }break;

                        }
                    }
                    CalendarBean bean=new CalendarBean();
                    bean.setDate(calendar.getTime());
                    bean.setDay(calendar.get(Calendar.DAY_OF_MONTH)+"");
                    bean.setMonthStr(calendarBean.getMonthStr());
                    calendarBeans.add(bean);
                    // Trailing placeholders pad the last row, 7 minus DAY_OF_WEEK of them, except
                    // that a Sunday (1) end gets 6. A month ending on Thursday (5) gets 2; one
                    // ending on Saturday gets none.
                    if(calendar.getTimeInMillis() == day_end.getTime()){
                        switch (calendar.get(Calendar.DAY_OF_WEEK)){
                            case 1:{
                                addDatePlaceholder(calendarBeans, 6, calendarBean.getMonthStr());
                            }break;
                            case 2:{
                                addDatePlaceholder(calendarBeans, 5, calendarBean.getMonthStr());

                            }break;
                            case 3:{
                                addDatePlaceholder(calendarBeans, 4,calendarBean.getMonthStr());
                            }break;
                            case 4:{
                                addDatePlaceholder(calendarBeans, 3,calendarBean.getMonthStr());
                            }break;
                            case 5:{
                                addDatePlaceholder(calendarBeans, 2,calendarBean.getMonthStr());
                            }break;
                            case 6:{
                                addDatePlaceholder(calendarBeans, 1,calendarBean.getMonthStr());
                            }break;

                        }

                    }
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                // getWeekStr is used here only to label the log line.
                Log.d(TAG,"日期"+dateFormat.format(startDate.getTime())+"----周几"+getWeekStr(startDate.get(Calendar.DAY_OF_WEEK)+""));
                startDate.add(Calendar.MONTH, 1);//更新月份
                startDate.set(Calendar.DATE,1);//更新月份
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return calendarBeans;
    }

    /**
     * Builds the month list year by year. It emits all twelve months of each year from the year of
     * one month before startTime through the year of endTime, so a start in January also includes
     * the whole previous year. Exceptions are caught and the partial list is returned.
     */
    private List<CalendarBean> months(long startTime,long endTime) {

        List<CalendarBean> calendarBeansMonth = new ArrayList<>();
        try {
            SimpleDateFormat yearFormat=new SimpleDateFormat("yyyy");
            SimpleDateFormat   dateFormat =   new   SimpleDateFormat   ( "yyyy-MM" ); //SimpleDateFormat自定义格式
            SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM");//SimpleDateFormat自定义格式
            Calendar startDate = Calendar.getInstance(); //定义开始时间
            Date startD = new Date(startTime);
            Log.e(TAG,startD.toString());
            startDate.setTime(startD);
            startDate.add(Calendar.MONTH, -1);
            Date end = new Date(endTime);
            Log.e(TAG,end.toString());
            Log.d(TAG,"startDate:"+dateFormat.format(startD)+"----------endDate:"+dateFormat.format(end));
            String endDateStr=dateFormat.format(end);
            Date endDate = dateFormat.parse(endDateStr);
            Date startDateStr = dateFormat.parse(dateFormat.format(startD));
            Log.d(TAG,"startDateStr:"+startDateStr+"---------endDate:"+dateFormat.format(endDate));
            Log.d(TAG,"endDateStr:"+endDateStr+"---------endDate:"+dateFormat.format(endDate));
            Calendar endCal = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            endCal.clear();
            endCal.setTime(endDate);
            endCal.set(Calendar.DATE,endCal.getActualMaximum(Calendar.DAY_OF_MONTH));
            // Years are compared as parsed yyyy numbers, not as full dates.
            while (Integer.parseInt(yearFormat.format(startDate.getTime()))<= Integer.parseInt(yearFormat.format(endCal.getTime())))//逐年比较，直到结束年份
            {
                CalendarBean yearBean=new CalendarBean();
                yearBean.setDate(startDate.getTime());
                yearBean.setMonthStr(fm.format(yearBean.getDate()));
                yearBean.setYearStr(yearFormat.format(yearBean.getDate()));
                yearBean.setItemType(CalendarBean.item_type_year);
                calendarBeansMonth.add(yearBean);
                // calendar goes to 1 January of startDate's year, forward a year to set the
                // exclusive bound, then back, so the inner loop emits exactly twelve months, each
                // dated on its 1st.
                calendar.setTime(startDate.getTime());
                calendar.set(Calendar.DAY_OF_YEAR,1);//设置为本年第一天
                Date day_first=startDate.getTime();
                calendar.add(Calendar.YEAR, 1);    //加一年，变为下一年的第一天
                Date day_end = calendar.getTime();
                calendar.set(Calendar.YEAR,startDate.get(Calendar.YEAR));
                while(calendar.getTimeInMillis()<day_end.getTime()){
                    CalendarBean calendarBean=new CalendarBean();
                    calendarBean.setDate(calendar.getTime());
                    calendarBean.setDay(calendar.get(Calendar.DAY_OF_MONTH) + "");
                    calendarBean.setMonthStr(fm.format(calendar.getTime()));
                    calendarBean.setYearStr(yearBean.getYearStr());
                    calendarBean.setItemType(CalendarBean.item_type_month);
                    calendarBeansMonth.add(calendarBean);
                    calendar.add(Calendar.MONTH, 1);
                }
                startDate.add(Calendar.YEAR, 1);//更新年份
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return calendarBeansMonth;
    }

    /**
     * @param count 数量
     */
    private void addDatePlaceholder(List<CalendarBean> calendarBeans,int count,String monthStr) {
        // Placeholders get only the month string and never a date or day string, which is what the
        // click handlers and setState check to skip them.
        for (int i = 0; i < count; i++) {
            CalendarBean calendarBean = new CalendarBean();
            calendarBean.setMonthStr(monthStr);
            calendarBeans.add(calendarBean);
        }
    }

    /**
     * 获取week
     */
    private String getWeekStr(String week){

        // Maps a Calendar DAY_OF_WEEK digit, 1 for Sunday through 7 for Saturday, to a Chinese
        // weekday character. Any other string is returned unchanged.
        if("1".equals(week)){
            week="天";
        }else if("2".equals(week)){
            week="一";
        }else if("3".equals(week)){
            week="二";
        }else if("4".equals(week)){
            week="三";
        }else if("5".equals(week)){
            week="四";
        }else if("6".equals(week)){
            week="五";
        }else if("7".equals(week)){
            week="六";
        }

        return  week;
    }

    public interface OnDateSelected {
        /**
         * Receives the selected range as yyyy/MM/dd strings; for a single day or month both values
         * are equal.
         */
        void selected(String startTime,String endTime);
    }

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    /**
     * Shows the month grid for type 2 and the day grid for any other value; setContextDate must
     * have run so the RecyclerViews exist. The current selection is left as it is.
     */
    public void setType(int type){
        this.type = type;
        if (type == 2){
            recycleMonth.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        }else {
            recyclerView.setVisibility(VISIBLE);
            recycleMonth.setVisibility(GONE);
        }
    }
}
