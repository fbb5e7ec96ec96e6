/*
 * Enumerates the chart kinds, each fixing its y-axis unit text, axis name and a decimal-handling
 * flag, held in package-visible fields set by the constructor.
 */
package com.garvolin.contect233621.view;

public enum TableViewType {

	HEART_RATE("次/分钟","心率",true),    //心率
	TEMPATURE("°C","体温",false);   //体温

	TableViewType(String yValueUnit, String yName, boolean yIsReplaceDecimal) {
		this.yValueUnit = yValueUnit;
		this.yName = yName;
		this.yIsReplaceDecimal = yIsReplaceDecimal;
	}

	String yValueUnit;
	String yName;
	boolean yIsReplaceDecimal;  //是否用整数替换小数点
}
