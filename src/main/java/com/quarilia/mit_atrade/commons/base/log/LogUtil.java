package com.quarilia.mit_atrade.commons.base.log;

import android.util.Log;

/** 日志工具 */
public final class LogUtil {
	private LogUtil() {
	}

	public static String makeTag(Class<?> cls) {
		return cls.getSimpleName();
	}

	public static String tagOf(Class<?> cls) {
		return makeTag(cls);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		log(tag, msg);
	}

	public static void debug(String tag, String msg) {
		log(tag, msg);
	}
}
