package com.midetor.data;

/**
 * Gson target of one sound-level report (HlReport.toJson()).
 */
public class SplReportData {
	private int year;
	private int month;
	private int day;
	private int hour;
	private int min;
	private int sec;
	private int spl;
	private double dose;

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMin() {
		return min;
	}

	public int getSec() {
		return sec;
	}

	public int getSpl() {
		return spl;
	}

	public double getDose() {
		return dose;
	}
}
