/*
 * Null-or-zero-length check for text; whitespace such as " " does not count as empty.
 */
package com.quarilia.mit_atrade.commons.util.text;

public final class StringUtil {
	private StringUtil() {
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
