/*
 * AlertDialog.Builder whose setContentView sets a custom view and returns this subclass, so calls
 * can keep chaining on it.
 */
package com.quarilia.mit_atrade.commons.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/** 确认对话框 */
public class ConfirmDialogBuilder extends AlertDialog.Builder {
	public ConfirmDialogBuilder(Context context) {
		super(context);
	}

	public ConfirmDialogBuilder setContentView(View view) {
		setView(view);
		return this;
	}
}
