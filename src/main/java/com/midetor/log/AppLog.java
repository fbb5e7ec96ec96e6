package com.midetor.log;

import android.util.Log;

public class AppLog {
	public static void debug(Object subject, Object message) {
		// Null subject or message logs as an empty string rather than failing.
		String s1 = subject == null ? "" : subject.toString();
		String s2 = message == null ? "" : message.toString();
		Log.d(s1, s2);
	}

	public static void debug(Object subject, Object message,
			Throwable throwable) {
		String s1 = subject == null ? "" : subject.toString();
		String s2 = message == null ? "" : message.toString();
		Log.d(s1, s2, throwable);
	}

	public static void info(Object subject, Object message) {
		String s1 = subject == null ? "" : subject.toString();
		String s2 = message == null ? "" : message.toString();
		Log.i(s1, s2);
	}

	public static void warn(Object subject, Object message) {
		String s1 = subject == null ? "" : subject.toString();
		String s2 = message == null ? "" : message.toString();
		Log.w(s1, s2);
	}

	public static void error(Object subject, Object message) {
		String s1 = subject == null ? "" : subject.toString();
		String s2 = message == null ? "" : message.toString();
		Log.e(s1, s2);
	}
}
