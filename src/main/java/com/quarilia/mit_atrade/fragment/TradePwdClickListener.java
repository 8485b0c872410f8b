/*
 * Handles the submit button of TradePwdFragment. It reads the three password fields and rejects
 * spaces, empty fields, a new password outside 6 to 15 characters, or a repeat that does not
 * match. Otherwise it starts the fragment's TradePwdTask when the network is available.
 */
package com.quarilia.mit_atrade.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;

final class TradePwdClickListener implements View.OnClickListener {
    final TradePwdFragment fragment;

    TradePwdClickListener(TradePwdFragment fragment) {
    	this.fragment = fragment;
    }
    
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.trade_funds_change_pwd_btn_submit:
			String currentPwdStr = fragment.currentPwdEdit.getText().toString();
			String newPwdStr = fragment.newPwdEdit.getText().toString();
			String repeatPwdStr = fragment.repeatPwdEdit.getText().toString();
			// The checks run in order and only the first failure is shown; for example, a
			// 4-character new password with no spaces fails the length check before the match
			// check. The current password is not checked for spaces.
			if (newPwdStr.indexOf(" ") != -1||repeatPwdStr.indexOf(" ")!=-1) {
				//请不要在密码中使用空格
				fragment.showMessage("请不要在密码中包含空格");
				return;
			} else if (StringUtil.isEmpty(currentPwdStr) || StringUtil.isEmpty(newPwdStr) || StringUtil.isEmpty(repeatPwdStr)) {
				//请输入信息不完整
				fragment.showMessage("输入信息不完整");
				return;
			} else if (newPwdStr.length() < 6 || newPwdStr.length() > 15) {
				//密码长度限制在6到15之间
				fragment.showMessage("密码长度限制在6到15之间");
				return;
			}else if (!newPwdStr.equals(repeatPwdStr)) {
				//新密码两次输入不一致
				fragment.showMessage("新密码两次输入不一致");
				return;
			}
			
			// Same task-state handling as FundsPwdFragment.submitChange, but with TradePwdTask; a
			// FINISHED task is replaced because an AsyncTask runs only once.
			if (NetworkUtil.isNetworkAvailable(fragment.context)) {
				if (fragment.changeTask.getStatus() == AsyncTask.Status.PENDING) {
					fragment.changeTask.execute();
				} else if (fragment.changeTask.getStatus() == AsyncTask.Status.RUNNING) {
					fragment.showMessage("请稍后，正在请求...");
				} else if (fragment.changeTask.getStatus() == AsyncTask.Status.FINISHED) {
					fragment.changeTask = new TradePwdTask(fragment);
					fragment.changeTask.execute();
				}
			} else {
				fragment.showMessageRes(R.string.network_except);
			}
			break;
		default:
			break;
		}
	}


}
