/*
 * Thin wrapper over android.util.Log: each method turns its subject into the tag and its message
 * into the text via toString, substituting an empty string for null, then logs at debug, info,
 * warn or error level.
 */
package com.midetor.log;

import android.util.Log;

public class AppLog {
	public static void debug(Object subject, Object message) {
		String tag = subject == null ? "" : subject.toString();
		String msg = message == null ? "" : message.toString();
		Log.d(tag, msg);
	}

	/**
	 * Also passes the throwable so Log.d appends its stack trace.
	 */
	public static void debug(Object subject, Object message,
			Throwable throwable) {
		String tag = subject == null ? "" : subject.toString();
		String msg = message == null ? "" : message.toString();
		Log.d(tag, msg, throwable);
	}

	public static void info(Object subject, Object message) {
		String tag = subject == null ? "" : subject.toString();
		String msg = message == null ? "" : message.toString();
		Log.i(tag, msg);
	}

	public static void warn(Object subject, Object message) {
		String tag = subject == null ? "" : subject.toString();
		String msg = message == null ? "" : message.toString();
		Log.w(tag, msg);
	}

	public static void error(Object subject, Object message) {
		String tag = subject == null ? "" : subject.toString();
		String msg = message == null ? "" : message.toString();
		Log.e(tag, msg);
	}
}
