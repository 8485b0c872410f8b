/*
 * Progress dialog whose message comes from one static string shared by all instances. A message
 * set with setLoadingMessage applies to every dialog shown afterwards, because show reads the
 * current value each time.
 */
package com.quarilia.mit_atrade.commons.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** 加载中对话框 */
public class LoadingDialog extends ProgressDialog {
	private static String loadingMessage = "";

	/**
	 * The constructor is private, so instances come only from create.
	 */
	private LoadingDialog(Context context) {
		super(context);
	}

	public static LoadingDialog create(Context context) {
		return new LoadingDialog(context);
	}

	public static void setLoadingMessage(String message) {
		loadingMessage = message;
	}

	@Override
	public void show() {
		setMessage(loadingMessage);
		super.show();
	}
}
