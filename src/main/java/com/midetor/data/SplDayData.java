/*
 * Plain bean holding a date as year, month and day ints, a double dose and heard hour, minute and
 * second ints; unset fields read as 0.
 */
package com.midetor.data;

public class SplDayData {
	private int day;
	private double dose;
	private int hourHeard;
	private int minHeard;
	/**
	 * No range is enforced, so month numbering is whatever the callers store.
	 */
	private int month;
	private int secHeard;
	private int year;
	
	
	public int getDay() {
		return day;
	}
	public double getDose() {
		return dose;
	}
	public int getHourHeard() {
		return hourHeard;
	}
	public int getMinHeard() {
		return minHeard;
	}
	public int getMonth() {
		return month;
	}
	public int getSecHeard() {
		return secHeard;
	}
	public int getYear() {
		return year;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public void setDose(double dose) {
		this.dose = dose;
	}
	public void setHourHeard(int hourHeard) {
		this.hourHeard = hourHeard;
	}
	public void setMinHeard(int minHeard) {
		this.minHeard = minHeard;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public void setSecHeard(int secHeard) {
		this.secHeard = secHeard;
	}
	public void setYear(int year) {
		this.year = year;
	}
}
