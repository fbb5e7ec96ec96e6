package com.garvolin.contect233621.network;

import java.util.Date;

/**
 * One cell of the history calendars: a day (or a month in the month list), or the month / year
 * header above them, and how it shows in the chosen range.
 */
public class CalendarBean {
    /**
     * Item types. A new cell is a day unless set otherwise.
     */
    public static final int item_type_day = 1;
    public static final int item_type_month = 2;
    public static final int item_type_year = 3;

    /**
     * Display states. A new cell starts as ITEM_STATE_NORMAL.
     */
    public static final int ITEM_STATE_NORMAL = 0;
    public static final int ITEM_STATE_SELECTED = 1;
    public static final int ITEM_STATE_BEGIN_DATE = 2;
    public static final int ITEM_STATE_END_DATE = 3;
    public static final int ITEM_STATE_BEGIN_AND_END_DATE = 4;

    /**
     * May be null. Nothing here checks it against day, monthStr or yearStr.
     */
    private Date date;
    /** Day of month as text; empty for a placeholder cell before the 1st. */
    private String day;
    private String monthStr;
    private String yearStr;
    private int itemType = item_type_day;
    private int itemState = ITEM_STATE_NORMAL;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonthStr() {
        return monthStr;
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }

    public String getYearStr() {
        return yearStr;
    }

    public void setYearStr(String yearStr) {
        this.yearStr = yearStr;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemState() {
        return itemState;
    }

    public void setItemState(int itemState) {
        this.itemState = itemState;
    }
}
