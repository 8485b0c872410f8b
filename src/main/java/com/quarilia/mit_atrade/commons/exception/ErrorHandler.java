/*
 * Shared failure path for requests: it closes an open dialog and, when asked, toasts the server
 * message or a network error text.
 */
package com.quarilia.mit_atrade.commons.exception;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.quarilia.mit_atrade.E283.R;

import java.util.Map;

/** 接口失败的统一处理：关闭对话框，提示服务器的 MESSAGE，空结果提示网络异常 */
public class ErrorHandler {
	public void handleError(Dialog dialog, Context context, Map<?, ?> result, boolean show) {
		// A dialog that is null or already hidden is left alone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (show && context != null) {
			// A null result and a result without MESSAGE both fall back to the network_except
			// string.
			Object message = result == null ? null : result.get("MESSAGE");
			Toast.makeText(context, message == null ? context.getString(R.string.network_except)
					: message.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
