/*
 * Shows a scrollable chart of heart-rate or temperature history for a day, a week or a month; the
 * "type" intent extra chooses between the two measures. A tab strip or a date picker writes the
 * chosen range into tvDate, and getHeartRateList and getTemperature read that text back to build
 * the request. Each response is padded to a fixed slot count and handed to setHeartRateData or
 * setTemperatureData, which fill the summary panel and push labels, rows and axis levels to the
 * table view. Responses are cached per measure and range in six lists, and selectItem reuses a
 * non-empty list instead of requesting again. A separate notice request toggles the abnormal-data
 * badge.
 */
package com.garvolin.contect233621.activity.sense;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityHistoryDataBinding;
import com.garvolin.contect233621.fragment.SelectDataFragmentNew;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.responseBean.HeartRateBean;
import com.garvolin.contect233621.network.responseBean.HeartTemNotice;
import com.garvolin.contect233621.network.responseBean.TemperatureBean;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.UIHelper;
import com.garvolin.contect233621.view.HorizontalLayout;
import com.garvolin.contect233621.view.MyTableViewHorizontal;
import com.garvolin.contect233621.view.MytableData;
import com.garvolin.contect233621.view.TableViewType;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.DateUtils;
import com.garvolin.library.util.LogUtil;
import com.garvolin.library.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Also serves as the table's gesture listener, so the table reports collapse indexes back here.
 */
public class HistoryDataActivity extends BaseActivityNew<ActivityHistoryDataBinding> implements MyTableViewHorizontal.GestureListener {
    /**
     * Per-range caches filled by the network callbacks; selectItem draws from a list directly
     * while it is non-empty and requests again only when it is empty.
     */
    List<HeartRateBean> heartRateDayBeans;
    List<HeartRateBean> heartRateWeekBeans;
    List<HeartRateBean> heartRateMonthBeans;
    List<TemperatureBean> temperatureDayBeans;
    List<TemperatureBean> temperatureWeekBeans;
    List<TemperatureBean> temperatureMonthBeans;
    /**
     * X-axis labels for the table, rebuilt on every draw; blank strings pad it up to the view's
     * minimum label count for the range.
     */
    LinkedList time;
    private int type = 0;   //心率 0 体温 1

    /**
     * Table rows, one per padded data entry plus blank rows when the range needs more; rebuilt on
     * every draw.
     */
    private LinkedList<MytableData> data;
    private int dtype = 0; //当前时间维度 0 天 1 周 2 月
    /**
     * Y-axis levels handed to the table; filled by getData, and a day draw can append one more top
     * level when its peak runs past the last level.
     */
    private LinkedList value = new LinkedList();
    private float avg = 0f;
    /**
     * Slots in a padded day, matching the 5-minute padding step: 24 hours × 12 slots per hour =
     * 288.
     */
    private int DayDataNum = 288;
    /**
     * Slots in a padded week, matching the hourly padding step: 7 days × 24 hours = 168.
     */
    private int WeekDataNum = 168;
    /**
     * Day count of the month being shown, used as the limit for month padding; set in init from
     * the current month and replaced by getCurrentMonth(year, month).
     */
    private int MonthDataNum;

    /**
     * Set by the notice response when its matching field equals "0"; onResume and the notice
     * callback show the badge from the flag for the current type.
     */
    private boolean hasHeartRecord = false;
    private boolean hasTemRecord = false;
    /**
     * Supplies the stored registration time for the date picker and the mobile number for the
     * notice request.
     */
    private SPUtils sp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_data;
    }

    @Override
    public void init() {
        // Created first because onResume's notice request and the date picker both read values
        // from it.
        sp = new SPUtils(this);
        binding.tabViewData.setOnGestureListener(this);
        // The caches must exist before getData below, since selectItem reads their sizes.
        heartRateDayBeans = new ArrayList<>();
        heartRateWeekBeans = new ArrayList<>();
        heartRateMonthBeans = new ArrayList<>();
        temperatureDayBeans = new ArrayList<>();
        temperatureWeekBeans = new ArrayList<>();
        temperatureMonthBeans = new ArrayList<>();

        // Defaults to 0 (heart rate); the title and selectItem treat every nonzero value as
        // temperature.
        type = getIntent().getIntExtra("type", 0);
        setSemiBoldPro(binding.tvTitle);
        if (type == 0) {
            binding.tvTitle.setText(getString(R.string.HeartRate));
        } else {
            binding.tvTitle.setText(getString(R.string.Tempearture));
        }
        // Dashes become slashes for display; the request builders turn the slashes back into
        // dashes before sending.
        binding.tvDate.setText(DateUtils.getToday().replace("-", "/"));
        // Needs tvDate set first, because the day request reads its range from that text.
        getData(type);

        binding.ibLeft.setOnClickListener(this);
        binding.tvDate.setOnClickListener(this);
        binding.rlAbnormalData.setOnClickListener(this);

        // Each tab writes its range into tvDate before calling selectItem, because a request
        // builds its range from that text; the week and month tabs use the "start - end" form that
        // the builders split on.
        binding.horizontalLayout.setSelectModeListener(new HorizontalLayout.SelectDataListener() {
            @Override
            public void selectData(int position) {
                switch (position) {
                    case 0:
                        dtype = 0;
                        binding.tvDate.setText(DateUtils.getToday().replace("-", "/"));
                        selectItem(type, position);
                        break;
                    case 1:
                        dtype = 1;
                        String[] weeks = getCurrentWeek();
                        binding.tvDate.setText(weeks[0] + " - " + weeks[1]);
                        selectItem(type, position);
                        break;
                    case 2:
                        dtype = 2;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        String[] months = getCurrentMonth(year, month);
                        binding.tvDate.setText(months[0] + " - " + months[1]);
                        // Clearing both month caches forces a new request for the current month.
                        heartRateMonthBeans.clear();
                        temperatureMonthBeans.clear();
                        selectItem(type, position);
                        break;
                }
            }
        });
        // Touches on the table ask the enclosing parents not to intercept, so drags on the chart
        // reach the table instead of being taken by a parent; returning false leaves the event for
        // the table itself.
        binding.tabViewData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        //设置父控件不拦截事件
                        binding.rlHistoryData.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        binding.tabViewData.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }
        });
        // The current month's length seeds MonthDataNum, e.g. 30 for a 30-day month; the month tab
        // and the picker later replace it through getCurrentMonth(year, month).
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(calendar.getTime());
        MonthDataNum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onResume() {
        // Labels, icons and the badge are re-applied on every resume to match type, using flags
        // from the last notice response.
        super.onResume();
        // The notice request is asynchronous, so the badge below reflects flags from the previous
        // response until this one arrives and refreshes it.
        getHeartTemNotice();
        if (type == 0) {
            binding.tvTitle.setText(getString(R.string.HeartRate));
            binding.tvAverageDataSign.setText(getString(R.string.AverageHeartRate));
            binding.ivMinIcon.setImageResource(R.mipmap.icon_min_heart);
            binding.tvMinInfo.setText(getString(R.string.MinHeartRate));
            binding.ivMaxIcon.setImageResource(R.mipmap.icon_max_heart);
            binding.tvMaxInfo.setText(getString(R.string.MaxHeartRate));

            if (hasHeartRecord) {
                binding.ivHasAbnormal.setVisibility(View.VISIBLE);
            } else {
                binding.ivHasAbnormal.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.tvTitle.setText(getString(R.string.Tempearture));
            binding.tvAverageDataSign.setText(getString(R.string.AverageTemperature));

            binding.ivMinIcon.setImageResource(R.mipmap.icon_min_temp);
            binding.tvMinInfo.setText(getString(R.string.MinTemperature));
            binding.ivMaxIcon.setImageResource(R.mipmap.icon_max_temp);
            binding.tvMaxInfo.setText(getString(R.string.MaxTemperature));

            if (hasTemRecord) {
                binding.ivHasAbnormal.setVisibility(View.VISIBLE);
            } else {
                binding.ivHasAbnormal.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibLeft:
                finish();
                break;
            // Opens the abnormal-record list for the same measure, passed on as the "type" extra.
            case R.id.rlAbnormalData:
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                UIHelper.startActivity(mContext, SenseUnNormalListActivity.class, bundle);
                break;
            case R.id.tvDate:
                // The picker opens in the current granularity dtype and receives the stored
                // registration time as a Long; that stored value must be a numeric string or
                // Long.valueOf throws NumberFormatException.
                SelectDataFragmentNew selectDataFragmentNew = new SelectDataFragmentNew(mContext, dtype);
                selectDataFragmentNew.setStartTime(Long.valueOf(sp.getRegistime()));
                selectDataFragmentNew.setOnDateConfirmListner(new SelectDataFragmentNew.OnDateConfirmListner() {
                    @Override
                    public void onDateConfirm(String startDate, String endDate) {
                        // tvDate is rewritten before the request below, because the request reads
                        // its range back from that text.
                        switch (dtype) {
                            case 0:
                                binding.tvDate.setText(startDate);
                                selectDataFragmentNew.dismiss();
                                break;
                            case 1:
                                binding.tvDate.setText(startDate + " - " + endDate);
                                selectDataFragmentNew.dismiss();
                                break;
                            case 2:
                                // Year and month are cut from fixed positions, so startDate must
                                // start with a four-digit year, one separator and a two-digit
                                // month; in yyyy/MM/dd form the year is characters 0–3 and the
                                // month characters 5–6.
                                int parsedYear = Integer.parseInt(startDate.substring(0, 4));
                                int parsedMonth = Integer.parseInt(startDate.substring(5, 7));
                                Log.e("HA", "onDateConfirm: "+parsedYear+"-"+parsedMonth);
                                // Rebuilding the range from the parsed month also updates
                                // MonthDataNum, which the month padding in the response callback
                                // reads.
                                String[] months = getCurrentMonth(parsedYear, parsedMonth);
                                binding.tvDate.setText(months[0] + " - " + months[1]);
                                selectDataFragmentNew.dismiss();
                                break;
                        }
                        // dtype 0–2 maps to request types 1–3; this call bypasses selectItem's
                        // cache and overwrites the cached list for that range.
                        if (type == 0) {
                            getHeartRateList(dtype + 1);
                        } else if (type == 1) {
                            getTemperature(dtype + 1);
                        }
                    }
                });
                selectDataFragmentNew.setOnCloseListner(new SelectDataFragmentNew.OnCloseListner() {
                    @Override
                    public void onClose() {
                        selectDataFragmentNew.dismiss();
                    }
                });
                selectDataFragmentNew.show(getSupportFragmentManager(), "SelectdateFragment");
                break;
        }
    }

    /**
     * 获取显示区间的数据
     */
    private void getData(int type) {
        // Cleared first so a repeat call does not stack a second set of levels.
        value.clear();
        if (type == 0) {
            // Heart-rate levels run from 40 to 160 in steps of 20, and temperature levels from
            // 35.5 to 38.5 in steps of 0.5.
            value.add(40.0);
            value.add(60.0);
            value.add(80.0);
            value.add(100.0);
            value.add(120.0);
            value.add(140.0);
            value.add(160.0);
        } else {
            value.add(35.5);
            value.add(36.0);
            value.add(36.5);
            value.add(37.0);
            value.add(37.5);
            value.add(38.0);
            value.add(38.5);
        }

        // Always opens on the day view (position 0).
        selectItem(type, 0);
    }

    /**
     * 当前选中时间维度的数据
     *
     * @param position 0 天 1 周 2 月
     */
    private void selectItem(int type, int position) {
        // position + 1 gives request types 1–3; a non-empty cache is drawn at once, and an empty
        // one triggers a request whose callback fills the cache and then draws it.
        if (type == 0) {
            switch (position + 1) {
                case 1://今日
                    if (heartRateDayBeans.size() == 0) {
                        getHeartRateList(1);
                    } else {
                        setHeartRateData(heartRateDayBeans, 1);
                    }
                    break;
                case 2: //本周
                    if (heartRateWeekBeans.size() == 0) {
                        getHeartRateList(2);
                    } else {
                        setHeartRateData(heartRateWeekBeans, 2);
                    }
                    break;
                case 3: //本月
                    if (heartRateMonthBeans.size() == 0) {
                        getHeartRateList(3);
                    } else {
                        setHeartRateData(heartRateMonthBeans, 3);
                    }
                    break;
            }
        } else {
            switch (position + 1) {
                case 1:
                    if (temperatureDayBeans.size() == 0) {
                        getTemperature(1);
                    } else {
                        setTemperatureData(temperatureDayBeans, 1);
                    }
                    break;
                case 2:
                    if (temperatureWeekBeans.size() == 0) {
                        getTemperature(2);
                    } else {
                        setTemperatureData(temperatureWeekBeans, 2);
                    }
                    break;
                case 3:
                    if (temperatureMonthBeans.size() == 0) {
                        getTemperature(3);
                    } else {
                        setTemperatureData(temperatureMonthBeans, 3);
                    }
                    break;
            }
        }
    }

    /**
     * 获取心率历史数据
     *
     * @param type 1：今日，2：本周，3：本月
     */
    private void getHeartRateList(int type) {
        // The millisecond default for endTime and the empty startTime survive only for type 4 or a
        // value outside 1–3; types 1–3 overwrite both from tvDate.
        String startTime = "";
        String endTime = String.valueOf(System.currentTimeMillis());

        Calendar.getInstance();
        switch (type) {
            case 1:
                // Day: tvDate holds a single date, so text in yyyy/MM/dd form becomes the pair
                // "yyyy-MM-dd 00:00:00" and "yyyy-MM-dd 24:00:00".
                String s = binding.tvDate.getText().toString().replace("/", "-");
                startTime = s + " 00:00:00";
                endTime = s + " 24:00:00";
                break;
            case 2:
                // Week and month need tvDate in "start - end" form; without the " - " separator,
                // split returns one element and index 1 throws.
                String[] weekRange = binding.tvDate.getText().toString().split(" - ");

                String weekStart = weekRange[0];
                weekStart = weekStart.replace("/", "-");
                String weekEnd = weekRange[1];
                weekEnd = weekEnd.replace("/", "-");
                startTime = weekStart + " 00:00:00";
                endTime = weekEnd + " 24:00:00";
                break;
            case 3:
                String[] monthRange = binding.tvDate.getText().toString().split(" - ");

                String monthStart = monthRange[0];
                monthStart = monthStart.replace("/", "-");
                String monthEnd = monthRange[1];
                monthEnd = monthEnd.replace("/", "-");
                startTime = monthStart + " 00:00:00";
                endTime = monthEnd + " 24:00:00";
                break;
            case 4:
                break;
        }

        // The type parameter shadows the field, so the callbacks use finalType for the range and
        // HistoryDataActivity.this.type for heart rate versus temperature.
        int finalType = type;
        NetWorkUtil.getHeartRateList(startTime, endTime, type, new DefaultObserver<BaseResult<List<HeartRateBean>>>() {
            @Override
            protected void onSuccess(BaseResult<List<HeartRateBean>> response) {
                super.onSuccess(response);
                Calendar calendar = Calendar.getInstance();
                Date date = new Date();
                // len is the server count before padding; padding is appended after it, so len - 1
                // still indexes the last server entry.
                int len = response.data.size();

                avg = 0.0f;
                switch (finalType) {
                    case 1:
                        heartRateDayBeans.clear();
                        try {
                            // Padding continues from the last server entry's measureDate; with no
                            // entries, or when parsing fails, it starts from the current time.
                            if (len > 0) date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(response.data.get(len - 1).measureDate);
                        } catch (ParseException e) {
                        }
                        // Appends 5-minute placeholders with HH:mm labels and zero max and min up
                        // to index DayDataNum; e.g. len 100 adds entries for i = 100 to 288, 189
                        // in all, leaving 289. A len above 288 adds nothing.
                        for (int i = len; i <= DayDataNum; i++) {
                            calendar.setTime(date);
                            calendar.add(Calendar.MINUTE, 5);
                            date = calendar.getTime();
                            HeartRateBean heartRateBean = new HeartRateBean();
                            heartRateBean.dateStr = DateUtils.format(date, "HH:mm");
                            heartRateBean.max = "0";
                            heartRateBean.min = "0";
                            response.data.add(heartRateBean);
                        }

                        avg = avg / 0;
                        // Reversing puts the appended placeholders first, latest slot at the
                        // front, followed by the server entries in reverse of their received
                        // order.
                        Collections.reverse(response.data);
                        heartRateDayBeans.addAll(response.data);
                        setHeartRateData(heartRateDayBeans, finalType);
                        break;
                    case 2:
                        heartRateWeekBeans.clear();
                        try {
                            // Only a leading yyyy-MM-dd is read, so the padding clock starts at
                            // midnight of that entry's day.
                            if (len > 0) date = new SimpleDateFormat("yyyy-MM-dd").parse(response.data.get(len - 1).measureDate);
                        } catch (ParseException e) {
                        }
                        // Hourly placeholders fill the list to exactly WeekDataNum entries; e.g.
                        // len 40 adds 128 to reach 168.
                        for (int i = len; i < WeekDataNum; i++) {
                            calendar.setTime(date);
                            calendar.add(Calendar.HOUR, 1);
                            date = calendar.getTime();
                            HeartRateBean heartRateBean = new HeartRateBean();
                            heartRateBean.dateStr = DateUtils.format(date, "HH:mm");
                            heartRateBean.max = "0";
                            heartRateBean.min = "0";
                            response.data.add(heartRateBean);
                        }

                        Collections.reverse(response.data);
                        heartRateWeekBeans.addAll(response.data);
                        setHeartRateData(heartRateWeekBeans, finalType);
                        break;
                    case 3:
                        heartRateMonthBeans.clear();
                        try {
                            if (len > 0) date = new SimpleDateFormat("yyyy-MM-dd").parse(response.data.get(len - 1).measureDate);
                        } catch (ParseException e) {
                        }
                        // Daily placeholders run up to index MonthDataNum; for a 30-day month with
                        // len 10, i = 10 to 30 adds 21 entries, leaving 31.
                        for (int i = len; i <= MonthDataNum; i++) {
                            calendar.setTime(date);
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            date = calendar.getTime();
                            HeartRateBean heartRateBean = new HeartRateBean();
                            heartRateBean.dateStr = DateUtils.format(date, "HH:mm");
                            heartRateBean.max = "0";
                            heartRateBean.min = "0";
                            response.data.add(heartRateBean);
                        }

                        // Every label, from the server or a placeholder, is cut to its characters
                        // at indexes 3 and 4; a label shorter than five characters throws
                        // StringIndexOutOfBoundsException.
                        for (HeartRateBean beanMonth : response.data) {
                            beanMonth.dateStr = beanMonth.dateStr.substring(3, 5);
                        }
                        Collections.reverse(response.data);
                        heartRateMonthBeans.addAll(response.data);
                        setHeartRateData(heartRateMonthBeans, finalType);
                        break;
                    case 4:

                        break;
                }

            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                LogUtil.e("失败" + errorMsg);

                // On failure the table still receives blank labels and rows sized for the
                // requested range, and the loading view is hidden.
                addEmptyTable(HistoryDataActivity.this.type, finalType);
            }
        }, bindToLifecycle());
    }


    /**
     * 体温接口
     *
     * @param type 1：今日，2：本周，3：本月
     */
    private void getTemperature(int type) {
        // Builds the range the same way getHeartRateList does; here the callbacks capture the type
        // parameter itself, and onFailed reaches the field through HistoryDataActivity.this.
        String startTime = "";
        String endTime = String.valueOf(System.currentTimeMillis());
        Calendar.getInstance();
        switch (type) {
            case 1://今日
                String s = binding.tvDate.getText().toString().replace("/", "-");
                startTime = s + " 00:00:00";
                endTime = s + " 24:00:00";
                break;
            case 2: //本周
                String[] weekRange = binding.tvDate.getText().toString().split(" - ");

                String weekStart = weekRange[0];
                weekStart = weekStart.replace("/", "-");
                String weekEnd = weekRange[1];
                weekEnd = weekEnd.replace("/", "-");
                startTime = weekStart + " 00:00:00";
                endTime = weekEnd + " 24:00:00";
                break;
            case 3: //本月
                String[] monthRange = binding.tvDate.getText().toString().split(" - ");

                String monthStart = monthRange[0];
                monthStart = monthStart.replace("/", "-");
                String monthEnd = monthRange[1];
                monthEnd = monthEnd.replace("/", "-");
                startTime = monthStart + " 00:00:00";
                endTime = monthEnd + " 24:00:00";
                break;
            case 4:
                break;
        }
        NetWorkUtil.getTemperatureList(startTime, endTime, type, new DefaultObserver<BaseResult<List<TemperatureBean>>>() {
            @Override
            protected void onSuccess(BaseResult<List<TemperatureBean>> response) {
                super.onSuccess(response);
                Log.e("HA", "onSuccess: " );
                Calendar calendar = Calendar.getInstance();
                Date date = new Date();
                // len is taken before padding, so len - 1 indexes the last server entry in each
                // case below.
                int len = response.data.size();

                // Same padding scheme as the heart-rate callback: 5-minute slots up to index
                // DayDataNum for a day, hourly slots to WeekDataNum entries for a week, and daily
                // slots up to index MonthDataNum for a month, each followed by a reversal.
                switch (type) {
                    case 1:
                        temperatureDayBeans.clear();
                        try {
                            if (len > 0) date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(response.data.get(len - 1).measureDate);
                        } catch (ParseException e) {
                        }
                        for (int i = len; i <= DayDataNum; i++) {
                            calendar.setTime(date);
                            calendar.add(Calendar.MINUTE, 5);
                            date = calendar.getTime();
                            TemperatureBean beanDay = new TemperatureBean();
                            beanDay.dateStr = DateUtils.format(date, "HH:mm");
                            beanDay.max = "0";
                            beanDay.min = "0";
                            response.data.add(beanDay);
                        }
                        Collections.reverse(response.data);
                        temperatureDayBeans.addAll(response.data);
                        setTemperatureData(temperatureDayBeans, 1);
                        break;
                    case 2:
                        temperatureWeekBeans.clear();
                        try {
                            if (len > 0) date = new SimpleDateFormat("yyyy-MM-dd").parse(response.data.get(len - 1).measureDate);
                        } catch (ParseException e) {
                        }
                        for (int i = len; i < WeekDataNum; i++) {
                            calendar.setTime(date);
                            calendar.add(Calendar.HOUR, 1);
                            date = calendar.getTime();
                            TemperatureBean beanWeek = new TemperatureBean();
                            beanWeek.dateStr = DateUtils.format(date, "HH:mm");
                            beanWeek.max = "0";
                            beanWeek.min = "0";
                            response.data.add(beanWeek);
                        }
                        Collections.reverse(response.data);
                        temperatureWeekBeans.addAll(response.data);
                        setTemperatureData(temperatureWeekBeans, 2);
                        break;
                    case 3:
                        temperatureMonthBeans.clear();
                        try {
                            if (len > 0) date = new SimpleDateFormat("yyyy-MM-dd").parse(response.data.get(len - 1).measureDate);
                        } catch (ParseException e) {
                        }
                        for (int i = len; i <= MonthDataNum; i++) {
                            calendar.setTime(date);
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                            date = calendar.getTime();
                            TemperatureBean beanMonth = new TemperatureBean();
                            beanMonth.dateStr = DateUtils.format(date, "HH:mm");
                            beanMonth.max = "0";
                            beanMonth.min = "0";
                            response.data.add(beanMonth);
                        }

                        // Every month label is cut to characters 3–4, as in the heart-rate
                        // callback.
                        for (TemperatureBean beanMonth : response.data) {
                            beanMonth.dateStr = beanMonth.dateStr.substring(3, 5);
                        }

                        Collections.reverse(response.data);
                        temperatureMonthBeans.addAll(response.data);
                        setTemperatureData(temperatureMonthBeans, 3);
                        break;
                    case 4:

                        break;
                }

            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                LogUtil.e("失败" + errorMsg);

                // Draws a blank temperature or heart-rate table for the failed range; which one
                // depends on the field, not the parameter.
                addEmptyTable(HistoryDataActivity.this.type, type);
            }
        }, bindToLifecycle());


    }

    private void setTemperatureData(List<TemperatureBean> temperatureBeans, int which) {
        // Fills the summary panel first, then builds one label per step and one row per entry,
        // pads both to the view's minimum counts for the range, and hands everything to the table
        // with the scroll reset. which follows the request numbering: 1 day, 2 week, 3 month.
        time = new LinkedList();
        data = new LinkedList<>();
        List<Double> list = new ArrayList<>();
        setTemDate(temperatureBeans);
        // The inner loop only tests whether i is a multiple of the step, so each entry adds at
        // most one label: every third entry for a day, every sixth for a week, and every entry for
        // a month or 4. E.g. 289 day entries give labels at 0, 3, …, 288, 97 in all; 168 week
        // entries give 28.
        for (int i = 0; i < temperatureBeans.size(); i++) {
            for (int j = 0; j < temperatureBeans.size(); j++) {
                switch (which) {
                    case 1:
                        if (i == 3 * j) {
                            time.add(temperatureBeans.get(i).dateStr);
                        }
                        break;
                    case 2:
                        if (i == 6 * j) {
                            time.add(temperatureBeans.get(i).dateStr);
                        }
                        break;
                    case 3:
                    case 4:
                        if (i == j) {
                            time.add(temperatureBeans.get(i).dateStr);
                        }
                        break;
                }

            }

            // A row is flagged abnormal when maxAbnormal or minAbnormal equals "0", and empty
            // thresholds become 0.0; min and max must parse as numbers or Double.parseDouble
            // throws.
            MytableData mytableData = new MytableData(temperatureBeans.get(i).dateStr,
                    Double.valueOf(Double.parseDouble(String.valueOf(temperatureBeans.get(i).min))),
                    Double.valueOf(Double.parseDouble(String.valueOf(temperatureBeans.get(i).max))),
                    (!StringUtil.isEmpty(temperatureBeans.get(i).maxAbnormal) && temperatureBeans.get(i).maxAbnormal.equals("0")) || (!StringUtil.isEmpty(temperatureBeans.get(i).minAbnormal) && temperatureBeans.get(i).minAbnormal.equals("0")),
                    temperatureBeans.get(i).maxAbnormal,
                    temperatureBeans.get(i).minAbnormal,
                    Double.valueOf(StringUtil.isEmpty(temperatureBeans.get(i).thresholdMax) ? 0.0 : Double.parseDouble(String.valueOf(temperatureBeans.get(i).thresholdMax))),
                    Double.valueOf(StringUtil.isEmpty(temperatureBeans.get(i).thresholdMin) ? 0.0 : Double.parseDouble(String.valueOf(temperatureBeans.get(i).thresholdMin))),
                    temperatureBeans.get(i).dateFullStr);
            data.add(mytableData);
            // list feeds the day-view peak check below; it cannot be empty, because every caller
            // passes a padded or non-empty list.
            list.add(Double.valueOf(Double.parseDouble(temperatureBeans.get(i).max)));
        }

        int timeLength = time.size();
        int dataLength = data.size();
        // Each range sets the view's label and row counts and pads with blanks: e.g. 3 labels in a
        // day view gain 2 empty ones to reach 5, and 10 rows gain 3 to reach 13. Case 4 puts its
        // blank labels at the front instead of the end.
        switch (which) {
            case 1: //设置区间显示
                binding.tabViewData.setXSize(5);
                binding.tabViewData.setDataSize(13);
                if (timeLength < 5) {
                    for (int i = 0; i < 5 - timeLength; i++) {
                        time.add("");
                    }
                }
                if (dataLength < 13) {
                    for (int i = 0; i < 13 - dataLength; i++) {
                        // Placeholder rows have zero values, no abnormal flag and "1" in both
                        // abnormal fields, so they never count as abnormal.
                        data.add(new MytableData("", Double.valueOf(Double.parseDouble("0"))
                                , Double.valueOf(Double.parseDouble("0")), false, "1", "1", Double.valueOf(Double.parseDouble("0")), Double.valueOf(Double.parseDouble("0"))));
                    }
                }
                break;
            case 2://一周
                binding.tabViewData.setXSize(5);
                binding.tabViewData.setDataSize(25);
                if (timeLength < 5) {
                    for (int i = 0; i < 5 - timeLength; i++) {
                        time.add("");
                    }
                }
                if (dataLength < 25) {
                    for (int i = 0; i < 25 - dataLength; i++) {
                        data.add(new MytableData("", Double.valueOf(Double.parseDouble("0"))
                                , Double.valueOf(Double.parseDouble("0")), false, "1", "1", Double.valueOf(Double.parseDouble("0")), Double.valueOf(Double.parseDouble("0"))));
                    }
                }
                break;
            case 3:
                binding.tabViewData.setXSize(15);
                binding.tabViewData.setDataSize(15);
                if (timeLength < 15) {
                    for (int i = 0; i < 15 - timeLength; i++) {
                        time.add("");
                    }
                }
                if (dataLength < 15) {
                    for (int i = 0; i < 15 - dataLength; i++) {
                        data.add(new MytableData("", Double.valueOf(Double.parseDouble("0"))
                                , Double.valueOf(Double.parseDouble("0")), false, "1", "1", Double.valueOf(Double.parseDouble("0")), Double.valueOf(Double.parseDouble("0"))));
                    }
                }
                break;
            case 4:
                binding.tabViewData.setXSize(13);
                binding.tabViewData.setDataSize(12);
                if (timeLength < 13) {
                    for (int i = 0; i < 13 - timeLength; i++) {
                        time.add(0, "");
                    }
                }
                if (dataLength < 12) {
                    for (int i = 0; i < 12 - dataLength; i++) {
                        data.add(new MytableData("", Double.valueOf(Double.parseDouble("0"))
                                , Double.valueOf(Double.parseDouble("0")), false, "1", "1", Double.valueOf(Double.parseDouble("0")), Double.valueOf(Double.parseDouble("0"))));
                    }
                }
                break;
        }

        // Only the day view checks the peak; a maximum above 38.0 appends 38.5 to the axis levels.
        if (Collections.max(list) > 38.0 && which == 1) {
            value.add(38.5);
        }
        // Both scroll positions go back to 0 so a new data set is shown from its start.
        binding.tabViewData.setScrollBoalMoveX(0);
        binding.tabViewData.setScollX(0);
        binding.tabViewData.setParams(TableViewType.TEMPATURE, value, time, "", data);

        hideLoadingView();
    }

    /**
     * 定义表数据
     */
    private void setHeartRateData(List<HeartRateBean> heartRateBeans, int which) {
        // Heart-rate counterpart of setTemperatureData, with the same label steps and padding; it
        // differs in integer parsing of max and in its axis extension.
        time = new LinkedList();
        data = new LinkedList<>();
        List<Integer> list = new ArrayList<>();

        // The summary panel is filled before the rows; it reads max and min from the same padded
        // list.
        setHeartDate(heartRateBeans);

        for (int i = 0; i < heartRateBeans.size(); i++) {
            for (int j = 0; j < heartRateBeans.size(); j++) {
                switch (which) {
                    case 1:
                        if (i == 3 * j) {
                            time.add(heartRateBeans.get(i).dateStr);
                        }
                        break;
                    case 2:
                        if (i == 6 * j) {
                            time.add(heartRateBeans.get(i).dateStr);
                        }
                        break;
                    case 3:
                    case 4:
                        if (i == j) {
                            time.add(heartRateBeans.get(i).dateStr);
                        }
                        break;
                }

            }

            MytableData mytableData = new MytableData(heartRateBeans.get(i).dateStr,
                    Double.valueOf(Double.parseDouble(String.valueOf(heartRateBeans.get(i).min))),
                    Double.valueOf(Double.parseDouble(String.valueOf(heartRateBeans.get(i).max))),
                    (!StringUtil.isEmpty(heartRateBeans.get(i).maxAbnormal) && heartRateBeans.get(i).maxAbnormal.equals("0")) || (!StringUtil.isEmpty(heartRateBeans.get(i).minAbnormal) && heartRateBeans.get(i).minAbnormal.equals("0")),
                    heartRateBeans.get(i).maxAbnormal,
                    heartRateBeans.get(i).minAbnormal,
                    Double.valueOf(StringUtil.isEmpty(heartRateBeans.get(i).thresholdMax) ? 0.0 : Double.parseDouble(String.valueOf(heartRateBeans.get(i).thresholdMax))),
                    Double.valueOf(StringUtil.isEmpty(heartRateBeans.get(i).thresholdMin) ? 0.0 : Double.parseDouble(String.valueOf(heartRateBeans.get(i).thresholdMin))),
                    heartRateBeans.get(i).dateFullStr);
            data.add(mytableData);
            // max must be an integer string here, since Integer.parseInt rejects a value such as
            // "72.5"; placeholders use "0".
            list.add(Integer.valueOf(Integer.parseInt(heartRateBeans.get(i).max)));
        }

        int timeLength = time.size();
        int dataLength = data.size();
        // Day view only: a peak above 160, the top level set by getData, appends 180.0 as a higher
        // level; this runs before the padding, which does not touch list.
        if (Collections.max(list) > 160 && which == 1) {
            value.add(180.0);
        }

        switch (which) {
            case 1: //设置区间显示
                binding.tabViewData.setXSize(5);
                binding.tabViewData.setDataSize(13);
                if (timeLength < 5) {
                    for (int i = 0; i < 5 - timeLength; i++) {
                        time.add("");
                    }
                }
                if (dataLength < 13) {
                    for (int i = 0; i < 13 - dataLength; i++) {
                        data.add(new MytableData("", Double.valueOf(Double.parseDouble("0"))
                                , Double.valueOf(Double.parseDouble("0")), false, "1", "1", Double.valueOf(Double.parseDouble("0")), Double.valueOf(Double.parseDouble("0"))));
                    }
                }
                break;
            case 2://一周
                binding.tabViewData.setXSize(5);
                binding.tabViewData.setDataSize(25);
                if (timeLength < 5) {
                    for (int i = 0; i < 5 - timeLength; i++) {
                        time.add("");
                    }
                }
                if (dataLength < 25) {
                    for (int i = 0; i < 25 - dataLength; i++) {
                        data.add(new MytableData("", Double.valueOf(Double.parseDouble("0"))
                                , Double.valueOf(Double.parseDouble("0")), false, "1", "1", Double.valueOf(Double.parseDouble("0")), Double.valueOf(Double.parseDouble("0"))));
                    }
                }
                break;
            case 3:
                binding.tabViewData.setXSize(15);
                binding.tabViewData.setDataSize(15);
                if (timeLength < 15) {
                    for (int i = 0; i < 15 - timeLength; i++) {
                        time.add("");
                    }
                }
                if (dataLength < 15) {
                    for (int i = 0; i < 15 - dataLength; i++) {
                        data.add(new MytableData("", Double.valueOf(Double.parseDouble("0"))
                                , Double.valueOf(Double.parseDouble("0")), false, "1", "1", Double.valueOf(Double.parseDouble("0")), Double.valueOf(Double.parseDouble("0"))));
                    }
                }
                break;
            case 4:
                binding.tabViewData.setXSize(13);
                binding.tabViewData.setDataSize(12);
                if (timeLength < 13) {
                    for (int i = 0; i < 13 - timeLength; i++) {
                        // Case 4 puts its blank labels at the front rather than the end.
                        time.add(0, "");
                    }
                }
                if (dataLength < 12) {
                    for (int i = 0; i < 12 - dataLength; i++) {
                        data.add(new MytableData("", Double.valueOf(Double.parseDouble("0"))
                                , Double.valueOf(Double.parseDouble("0")), false, "1", "1", Double.valueOf(Double.parseDouble("0")), Double.valueOf(Double.parseDouble("0"))));
                    }
                }
                break;
        }


        // The scroll resets so the new data is drawn from its first slot.
        binding.tabViewData.setScrollBoalMoveX(0);
        binding.tabViewData.setScollX(0);
        binding.tabViewData.setParams(TableViewType.HEART_RATE, value, time, "", data);
        hideLoadingView();
    }

    /**
     * 把 yy/MM/dd 格式的日期转换为 yyyy/MM/dd 格式
     */
    private String getDay(String dateStr) {
        Calendar c = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat("yy/MM/dd").parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day);
        return new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
    }

    @Override
    public void collapse(int index) {
        // The index from the table's gesture callback goes straight back to the table's changeX.
        binding.tabViewData.changeX(index);
    }

    /**
     * 请求失败时展示空表
     */
    private void addEmptyTable(int type, int datatype) {
        // Builds a blank chart for a failed request: datatype picks the same label and row counts
        // as the data paths, and type picks the heart-rate or temperature table.
        time = new LinkedList();
        data = new LinkedList<>();

        // Day sizes by default; each case below replaces them, so they remain only when datatype
        // is outside 1–4, and then with empty lists.
        binding.tabViewData.setXSize(5);
        binding.tabViewData.setDataSize(13);

        // Both lists start empty, so each case adds its full count: e.g. a week gets 5 blank
        // labels and 25 blank rows.
        int timeLength = time.size();
        int dataLength = data.size();
        switch (datatype) {
            case 1: //设置区间显示
                binding.tabViewData.setXSize(5);
                binding.tabViewData.setDataSize(13);
                if (timeLength < 5) {
                    for (int i = 0; i < 5 - timeLength; i++) {
                        time.add("");
                    }
                }
                if (dataLength < 13) {
                    for (int i = 0; i < 13 - dataLength; i++) {
                        data.add(new MytableData("", Double.valueOf(Double.parseDouble("0"))
                                , Double.valueOf(Double.parseDouble("0")), false, "1", "1", Double.valueOf(Double.parseDouble("0")), Double.valueOf(Double.parseDouble("0"))));
                    }
                }
                break;
            case 2://一周
                binding.tabViewData.setXSize(5);
                binding.tabViewData.setDataSize(25);
                if (timeLength < 5) {
                    for (int i = 0; i < 5 - timeLength; i++) {
                        time.add("");
                    }
                }
                if (dataLength < 25) {
                    for (int i = 0; i < 25 - dataLength; i++) {
                        data.add(new MytableData("", Double.valueOf(Double.parseDouble("0"))
                                , Double.valueOf(Double.parseDouble("0")), false, "1", "1", Double.valueOf(Double.parseDouble("0")), Double.valueOf(Double.parseDouble("0"))));
                    }
                }
                break;
            case 3:
                binding.tabViewData.setXSize(15);
                binding.tabViewData.setDataSize(15);
                if (timeLength < 15) {
                    for (int i = 0; i < 15 - timeLength; i++) {
                        time.add("");
                    }
                }
                if (dataLength < 15) {
                    for (int i = 0; i < 15 - dataLength; i++) {
                        data.add(new MytableData("", Double.valueOf(Double.parseDouble("0"))
                                , Double.valueOf(Double.parseDouble("0")), false, "1", "1", Double.valueOf(Double.parseDouble("0")), Double.valueOf(Double.parseDouble("0"))));
                    }
                }
                break;
            case 4:
                binding.tabViewData.setXSize(13);
                binding.tabViewData.setDataSize(12);
                if (timeLength < 13) {
                    for (int i = 0; i < 13 - timeLength; i++) {
                        time.add(0, "");
                    }
                }
                if (dataLength < 12) {
                    for (int i = 0; i < 12 - dataLength; i++) {
                        data.add(new MytableData("", Double.valueOf(Double.parseDouble("0"))
                                , Double.valueOf(Double.parseDouble("0")), false, "1", "1", Double.valueOf(Double.parseDouble("0")), Double.valueOf(Double.parseDouble("0"))));
                    }
                }
                break;
        }


        binding.tabViewData.setScrollBoalMoveX(0);
        binding.tabViewData.setScollX(0);
        // The current axis levels in value are reused, so the blank chart keeps the scale of the
        // last draw.
        binding.tabViewData.setParams(type == 0 ? TableViewType.HEART_RATE : TableViewType.TEMPATURE, value, time, "", data);
        hideLoadingView();
    }

    /**
     * 获取本周日期
     */
    private String[] getCurrentWeek() {
        // The week runs Monday to Sunday. Calendar numbers Sunday as 1, so a Sunday first steps
        // back one day to land in the week that ends on it.
        String[] strarray = new String[2];
        Calendar c = Calendar.getInstance();
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            c.add(Calendar.DAY_OF_YEAR, -1);
        }
        // Subtracting DAY_OF_WEEK - 2 days reaches Monday: a Wednesday (4) moves back 2, and a
        // Sunday, already moved to Saturday (7), moves back 5.
        c.add(Calendar.DAY_OF_WEEK, -(c.get(Calendar.DAY_OF_WEEK) - 2));
        c.set(Calendar.HOUR_OF_DAY, 0);
        String monday = new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
        strarray[0] = monday;

        // Six days after Monday is the Sunday that ends the range; both ends use the yyyy/MM/dd
        // form that the request builders split and convert.
        c.add(Calendar.DAY_OF_WEEK, 6);
        c.set(Calendar.HOUR_OF_DAY, 23);
        String sunday = new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
        strarray[1] = sunday;
        return strarray;
    }

    /**
     * 获取本月日期
     */
    private String[] getCurrentMonth() {
        String[] monthArray = new String[2];
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, +1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        String startMonth = new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime());
        monthArray[0] = startMonth;

        calendar.setTime(calendar.getTime());
        calendar.add(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        String endMonth = new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime());
        monthArray[1] = endMonth;
        return monthArray;
    }


    /**
     * 获取 yyyy/mm 月份的首末日期，并记录该月天数
     */
    private String[] getCurrentMonth(int year, int month) {
        // Returns the first and last day of the given month in yyyy/MM/dd form; month is 1-based,
        // as YearMonth.of requires, and an out-of-range month throws DateTimeException.
        String[] monthArray = new String[2];
        Calendar calendar = Calendar.getInstance();
        YearMonth ym = YearMonth.of(year, month);
        LocalDate firstDayOfMonth = ym.atDay(1);
        LocalDateTime beginOfDay = firstDayOfMonth.atStartOfDay();
        // Start and end are built as times in the device's default zone, the same zone in which
        // SimpleDateFormat prints them.
        calendar.setTime(Date.from(beginOfDay.atZone(ZoneId.systemDefault()).toInstant()));
        String startMonth = new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime());
        monthArray[0] = startMonth;

        LocalDate lastDayOfMonth = ym.atEndOfMonth();
        LocalDateTime endOfDayTime = lastDayOfMonth.atTime(23, 59);
        calendar.setTime(Date.from(endOfDayTime.atZone(ZoneId.systemDefault()).toInstant()));
        String endMonth = new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime());
        monthArray[1] = endMonth;

        // The day part of the end string is the month's length: a 30-day month ends in "/30", so
        // MonthDataNum becomes 30. Callers run this before requesting a month, so the padding
        // limit matches the shown range.
        String monthDate = monthArray[1];
        monthDate = monthDate.substring(8, 10);
        MonthDataNum = Integer.parseInt(monthDate);
        return monthArray;
    }

    /**
     * 设置心率面板数据
     */
    private void setHeartDate(List<HeartRateBean> heartRateBeans) {
        // Heart-rate summary: the average is the sum of max plus min over all rows, divided by
        // twice the number of rows whose min is nonzero. E.g. rows (80, 60), (90, 70) and a
        // placeholder (0, 0) give 300 / 4 = 75, with min 60 and max 90.
        float avg = 0;
        float min = 1000;
        float max = 0;
        float minNum = 0;
        float maxNum = 0;
        int count = 0;

        for (int i = 0; i < heartRateBeans.size(); i++) {
            maxNum = maxNum + Float.parseFloat(heartRateBeans.get(i).max) + Float.parseFloat(heartRateBeans.get(i).min);
            max = Math.max(max, Float.parseFloat(heartRateBeans.get(i).max));

            // Zero mins, which placeholder rows always have, are left out of the minimum and the
            // count.
            if (Float.parseFloat(heartRateBeans.get(i).min) != 0) {
                min = Math.min(min, Float.parseFloat(heartRateBeans.get(i).min));
                count++;
            }
        }
        // min stays at its 1000 sentinel when no row has a nonzero min, and the panel then shows
        // 0.
        if (min != 1000) {
            minNum = min;
        }
        avg = maxNum / (count * 2);
        // The int casts truncate toward zero, so an average of 75.9 shows as 75.
        binding.tvAverageData.setText((int) avg + "BMP");
        binding.tvMinValue.setText((int) minNum + "BMP");
        binding.tvMaxValue.setText((int) max + "BMP");

    }


    /**
     * 温度的面板数据
     */
    private void setTemDate(List<TemperatureBean> temperatureBeans) {//低于35的数据全部按36处理
        // Only rows with a nonzero min count toward the sum, max, min and count, so placeholder
        // rows never do. Inside the sum, any max or min below 35 is counted as 36.
        float avg = 0;
        float min = 1000;
        float max = 0;
        float minNum = 0;
        float maxNum = 0;
        int count = 0;

        for (int i = 0; i < temperatureBeans.size(); i++) {
            if (Float.parseFloat(temperatureBeans.get(i).min) != 0) {
                maxNum = (float) (maxNum + (Float.parseFloat(temperatureBeans.get(i).max) < 35.0F ? 36.0F : Float.parseFloat(temperatureBeans.get(i).max)) + (Float.parseFloat(temperatureBeans.get(i).min) < 35.0F ? 36.0F : Float.parseFloat(temperatureBeans.get(i).min)));
                max = Math.max(max, Float.parseFloat(temperatureBeans.get(i).max));
                min = Math.min(min, Float.parseFloat(temperatureBeans.get(i).min));
                count++;
            }
        }
        // The shown min, and any nonzero max below 35, are lifted to 36 to match the sum; a max of
        // 0 stays, so an empty range shows 0.
        if (min < 35) {
            min = 36;
        }
        if (max != 0 && max < 35) {
            max = 36;
        }


        // The 1000 sentinel means no row was counted, so the panel shows 0 for the minimum.
        if (min == 1000) {
            minNum = 0;
        } else {
            minNum = min;
        }
        // Math.round of ten times the sum keeps one decimal before dividing by 2 × count × 10;
        // e.g. rows (37.0, 36.0) and (37.2, 36.4) sum to 146.6, giving 1466 / 40 = 36.65.
        avg = (float) Math.round(maxNum * 10) / (count * 20);
        // With no counted rows there is nothing to average, so 0 is shown instead of the quotient.
        if (count == 0) {
            avg = 0;
        }

        binding.tvAverageData.setText(avg + "\u00B0C");
        binding.tvMinValue.setText(minNum + "\u00B0C");
        binding.tvMaxValue.setText(max + "\u00B0C");

    }

    //判断是否有心率和体温异常提醒
    private void getHeartTemNotice() {
        // Requests notice flags for the stored mobile number; "0" in heartrateNotice or tempNotice
        // means a notice exists for that measure. The badge is updated here for the current type,
        // and the flags are kept for the next onResume.
        NetWorkUtil.getNotice(sp.getMobile(), new DefaultObserver<BaseResult<HeartTemNotice>>() {
            @Override
            protected void onSuccess(BaseResult<HeartTemNotice> response) {
                super.onSuccess(response);
                if (response.data.heartrateNotice.equals("0")) {
                    hasHeartRecord = true;
                } else {
                    hasHeartRecord = false;
                }
                if (response.data.tempNotice.equals("0")) {
                    hasTemRecord = true;
                } else {
                    hasTemRecord = false;
                }
                boolean hasRecord = type == 0 ? hasHeartRecord : hasTemRecord;
                binding.ivHasAbnormal.setVisibility(hasRecord ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                // A failed request leaves both flags and the badge as they were.
                super.onFailed(errorCode, errorMsg);
            }
        }, bindToLifecycle());
    }

}
