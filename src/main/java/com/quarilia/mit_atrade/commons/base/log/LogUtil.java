/*
 * Builds log tags from a class's simple name and writes messages at debug level.
 */
package com.quarilia.mit_atrade.commons.base.log;

import android.util.Log;

/** 日志工具 */
public final class LogUtil {
	private LogUtil() {
	}

	public static String makeTag(Class<?> cls) {
		return cls.getSimpleName();
	}

	public static void log(String tag, String msg) {
		// A null message is logged as the text null.
		Log.d(tag, String.valueOf(msg));
	}
}
