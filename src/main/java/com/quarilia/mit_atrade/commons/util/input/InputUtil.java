/*
 * Tells whether an EditText holds any text that is not whitespace; for example, "  " counts as
 * empty.
 */
package com.quarilia.mit_atrade.commons.util.input;

import android.widget.EditText;

public final class InputUtil {
	private InputUtil() {
	}

	public static boolean isNotEmpty(EditText edit) {
		return edit.getText().toString().trim().length() > 0;
	}
}
