/*
 * Holds one chart entry: a reading range (xMinvalue to xMaxValue), a warning flag, abnormal-value
 * texts, threshold bounds and an optional date. The two constructors differ only in setting date.
 * MyTableViewHorizontal treats a zero bound as no reading, leaves entries with warningFlag out of
 * the line, and may overwrite small bounds in place.
 */
package com.garvolin.contect233621.view;

/**
 * 表格数据类
 *
 */
public class MytableData {

    String yValue;
    public Double xMinvalue;
    public Double xMaxValue;
    public boolean warningFlag;
    public String maxAbnormal;
    public String minAbnormal;
    public Double thresholdMax;
    public Double thresholdMin;
    public String date;

    public MytableData(String yValue, Double xMinvalue,Double xMaxValue,boolean warningFlag, String maxAbnormal, String minAbnormal, Double thresholdMax, Double thresholdMin) {
        this.yValue = yValue;
        this.xMinvalue = xMinvalue;
        this.xMaxValue = xMaxValue;
        this.warningFlag = warningFlag;
        this.maxAbnormal = maxAbnormal;
        this.minAbnormal = minAbnormal;
        this.thresholdMax = thresholdMax;
        this.thresholdMin = thresholdMin;
    }

    public MytableData(String yValue, Double xMinvalue, Double xMaxValue, boolean warningFlag, String maxAbnormal, String minAbnormal, Double thresholdMax, Double thresholdMin, String date) {
        this.yValue = yValue;
        this.xMinvalue = xMinvalue;
        this.xMaxValue = xMaxValue;
        this.warningFlag = warningFlag;
        this.maxAbnormal = maxAbnormal;
        this.minAbnormal = minAbnormal;
        this.thresholdMax = thresholdMax;
        this.thresholdMin = thresholdMin;
        this.date = date;
    }
}
