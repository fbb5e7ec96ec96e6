package com.midetor.data;

/**
 * Gson target of one sound-level report (HlReport.toJson()).
 */
public class SplReportData {
	/**
	 * Gson fills these by field name, so renaming a field silently leaves it at zero.
	 */
	private int spl;
	private double dose;

	public int getSpl() {
		return spl;
	}

	public double getDose() {
		return dose;
	}
}
