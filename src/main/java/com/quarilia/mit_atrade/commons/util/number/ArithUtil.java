/*
 * Does decimal arithmetic through BigDecimal so that results avoid binary rounding noise.
 */
package com.quarilia.mit_atrade.commons.util.number;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** 十进制精确运算 */
public final class ArithUtil {
	private ArithUtil() {
	}

	public static double divide(double a, double b) {
		// The quotient is rounded half-up to 10 places, so 1/3 gives 0.3333333333; a zero b throws
		// ArithmeticException.
		return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 10, RoundingMode.HALF_UP).doubleValue();
	}

	public static double subtract(double a, double b) {
		// valueOf uses each double's shortest decimal text, so 0.3 - 0.1 gives exactly 0.2 instead
		// of 0.19999999999999998.
		return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
	}
}
