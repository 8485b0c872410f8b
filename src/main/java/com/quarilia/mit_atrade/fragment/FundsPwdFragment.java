/*
 * Fragment holding the funds password change form. onCreate captures the activity context, creates
 * the first FundsPwdTask, reads the current account and builds a loading dialog that cannot be
 * cancelled. onCreateView inflates the form and wires the submit button to a
 * FundsPwdClickListener. Static helpers take the fragment as a parameter and check text for
 * spaces, start or restart the change task, show or hide the dialog, and clear the three inputs.
 */
package com.quarilia.mit_atrade.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.log.LogUtil;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.trapattern.common.account.TradeAccount;

/**
 * 资金密码
 * */
public class FundsPwdFragment extends BaseFragment {
	static final String TAG = LogUtil.makeTag(FundsPwdFragment.class);

	/**
	 * An AsyncTask can run only once, so this reference is replaced by a new task after a finished
	 * run.
	 */
	FundsPwdTask changeTask;
	Context context;
	/** 交易商信息系统接口 */
	TradeAccount traderAccount;

	
	EditText currentPwdEdit;
	EditText newPwdEdit;
	EditText repeatPwdEdit;
    private Button submitButton;
	
	LoadingDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = getActivity();
		
		// Created here so that submitChange finds a PENDING task on the first submit.
		changeTask = new FundsPwdTask(this);
		
		traderAccount = ATradeApp.accountManager.getCurrentAccount();
		progressDialog = LoadingDialog.create(context);
    	progressDialog.setTitle("操作已经提交");
    	// setLoadingMessage is called on the class, not on this dialog instance.
    	LoadingDialog.setLoadingMessage("请稍候……");
    	progressDialog.setCancelable(false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View child = inflater.inflate(R.layout.trade_funds_change_pwd, container, false);
		currentPwdEdit = (EditText) child.findViewById(R.id.trade_funds_change_pwd_edit_current);
		newPwdEdit = (EditText) child.findViewById(R.id.trade_funds_change_pwd_edit_new);
		repeatPwdEdit = (EditText) child.findViewById(R.id.trade_funds_change_pwd_edit_repeat);
		submitButton = (Button)child.findViewById(R.id.trade_funds_change_pwd_btn_submit);
    	submitButton.setOnClickListener(submitListener);
		
		return child;
	}
	
	/**
	 * This field initializer runs at construction, before onCreateView attaches the listener to
	 * the button.
	 */
	View.OnClickListener submitListener = new FundsPwdClickListener(this);

	/** 密码中是否含有空格 */
	static boolean containsSpace(String text) {
		// Only the plain space character is detected; tabs and other whitespace pass.
		return text.indexOf(" ") != -1;
	}

	/** 网络可用时提交修改请求 */
	static void submitChange(FundsPwdFragment fragment) {
		if (NetworkUtil.isNetworkAvailable(fragment.context)) {
			if (fragment.changeTask.getStatus() == AsyncTask.Status.PENDING) {
				fragment.changeTask.execute();
			} else if (fragment.changeTask.getStatus() == AsyncTask.Status.RUNNING) {
				fragment.showMessage("请稍后，正在请求...");
			} else if (fragment.changeTask.getStatus() == AsyncTask.Status.FINISHED) {
				fragment.changeTask = new FundsPwdTask(fragment);
				fragment.changeTask.execute();
			}
		} else {
			fragment.showMessageRes(R.string.network_except);
		}
	}

	static void showProgress(FundsPwdFragment fragment) {
		// The isShowing guards make repeated show or hide calls harmless.
		if (!fragment.progressDialog.isShowing()) {
			fragment.progressDialog.show();
		}
	}

	static void hideProgress(FundsPwdFragment fragment) {
		if (fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
	}

	static void clearInputs(FundsPwdFragment fragment) {
		fragment.currentPwdEdit.setText("");
		fragment.newPwdEdit.setText("");
		fragment.repeatPwdEdit.setText("");
	}
	
	@Override
	protected final void refreshData() {
	}

	
}
