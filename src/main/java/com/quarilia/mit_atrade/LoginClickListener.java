/*
 * Reads the three login inputs from the welcome screen and starts a LoginTask only when all of
 * them are filled, otherwise showing a short toast.
 */
package com.quarilia.mit_atrade;

import android.view.View;
import android.widget.Toast;

/** 登录：三项都填了才发送 */
final class LoginClickListener implements View.OnClickListener {
	final AtyWelcome welcome;

	LoginClickListener(AtyWelcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public final void onClick(View v) {
		// Only the trader id is trimmed, so a password made only of spaces still counts as filled
		// in.
		String traderId = welcome.traderIdEdit.getText().toString().trim();
		String tradePwd = welcome.tradePwdEdit.getText().toString();
		String fundsPwd = welcome.fundsPwdEdit.getText().toString();
		if (traderId.length() == 0 || tradePwd.length() == 0 || fundsPwd.length() == 0) {
			Toast.makeText(welcome, "输入信息不完整", Toast.LENGTH_SHORT).show();
			return;
		}
		// The button stays disabled until LoginTask finishes, so repeated taps cannot start a
		// second login.
		v.setEnabled(false);
		new LoginTask(welcome, v, traderId, tradePwd, fundsPwd).execute();
	}
}
