/*
 * Parses and formats number text for display.
 */
package com.quarilia.mit_atrade.commons.util.number;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/** 数字文本的解析与格式化：逗号忽略，空或非法文本为 0 */
public final class NumberUtil {
	private NumberUtil() {
	}

	public static double toDouble(String text) {
		try {
			// "1,234.5" gives 1234.5. Null text throws a NullPointerException and bad text a
			// NumberFormatException; both are RuntimeExceptions, so either gives 0.
			return Double.parseDouble(text.replace(",", "").trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static int toInt(String text) {
		// The cast truncates toward zero, so "-2.7" gives -2.
		return (int) toDouble(text);
	}

	public static String formatPrice(String text, int scale) {
		// "3.145" with scale 2 gives 3.15, because valueOf starts from the decimal text 3.145.
		return BigDecimal.valueOf(toDouble(text)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** 带千分位的数量或金额 */
	public static String formatAmount(String text, int scale) {
		// With scale 2 the pattern is #,##0.00, so 1234567.891 gives 1,234,567.89; a scale of zero
		// or less gives #,##0. Separators follow the default locale.
		StringBuilder pattern = new StringBuilder(scale > 0 ? "#,##0." : "#,##0");
		for (int i = 0; i < scale; i++) {
			pattern.append('0');
		}
		return new DecimalFormat(pattern.toString()).format(toDouble(text));
	}
}
