/*
 * Checks the funds password change form on the fragment. It shows the message for the first rule
 * that fails, or calls submitChange when all rules pass.
 */
package com.quarilia.mit_atrade.fragment;

import android.view.View;

import com.quarilia.mit_atrade.commons.util.text.StringUtil;

final class FundsPwdClickListener implements View.OnClickListener {
	final FundsPwdFragment fragment;

	FundsPwdClickListener(FundsPwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		String currentPwdStr = fragment.currentPwdEdit.getText().toString();
		String newPwdStr = fragment.newPwdEdit.getText().toString();
		String repeatPwdStr = fragment.repeatPwdEdit.getText().toString();
		// Spaces are checked first, and only in the two new-password fields. For example, a new
		// password "ab c" reports spaces even when the current password is empty.
		if (FundsPwdFragment.containsSpace(newPwdStr) || FundsPwdFragment.containsSpace(repeatPwdStr)) {
			fragment.showMessage("请不要在密码中包含空格");
		} else if (StringUtil.isEmpty(currentPwdStr) || StringUtil.isEmpty(newPwdStr) || StringUtil.isEmpty(repeatPwdStr)) {
			fragment.showMessage("输入信息不完整");
		} else if (newPwdStr.length() < 6 || newPwdStr.length() > 15) {
			fragment.showMessage("密码长度限制在6到15之间");
		} else if (!newPwdStr.equals(repeatPwdStr)) {
			fragment.showMessage("新密码两次输入不一致");
		} else {
			FundsPwdFragment.submitChange(fragment);
		}
	}
}
