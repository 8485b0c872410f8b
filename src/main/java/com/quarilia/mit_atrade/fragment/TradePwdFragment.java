/*
 * Fragment holding the trading password change form, with validation and task start handled by
 * TradePwdClickListener. onCreate captures the context, creates the first TradePwdTask, reads the
 * current account and builds a loading dialog that cannot be cancelled. onCreateView inflates the
 * layout, looks up the fields and wires the submit listener. The task reads the password fields,
 * the account and the dialog from here.
 */
package com.quarilia.mit_atrade.fragment;

import android.content.Context;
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
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.trapattern.common.account.TradeAccount;

/**
 * 交易密码
 * */
public class TradePwdFragment extends BaseFragment {
	static final String TAG = LogUtil.makeTag(TradePwdFragment.class);

	/**
	 * The listener replaces this with a fresh task after each finished run.
	 */
	TradePwdTask changeTask;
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
		changeTask = new TradePwdTask(this);
		traderAccount = ATradeApp.accountManager.getCurrentAccount();
		progressDialog = LoadingDialog.create(context);
    	progressDialog.setTitle("操作已经提交");
    	LoadingDialog.setLoadingMessage("请稍候……");
    	progressDialog.setCancelable(false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View child = inflater.inflate(R.layout.trade_change_pwd, container, false);
		// The same view ids as the funds password form are looked up inside a different layout.
		currentPwdEdit = (EditText) child.findViewById(R.id.trade_funds_change_pwd_edit_current);
		newPwdEdit = (EditText) child.findViewById(R.id.trade_funds_change_pwd_edit_new);
		repeatPwdEdit = (EditText) child.findViewById(R.id.trade_funds_change_pwd_edit_repeat);
		submitButton = (Button)child.findViewById(R.id.trade_funds_change_pwd_btn_submit);
    	submitButton.setOnClickListener(submitListener);
		return child;
	}
	
	/**
	 * Built at construction with this fragment, before the button exists.
	 */
	View.OnClickListener submitListener = new TradePwdClickListener(this);
	
	@Override
	protected final void refreshData() {
	}

}
