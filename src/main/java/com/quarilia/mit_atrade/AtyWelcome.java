/*
 * Shows the startup screen, starts one background probe per configured protocol address and per
 * quote address, and later reveals the login form. onCreate binds the views, hooks the login
 * button to LoginClickListener, loads both address arrays from resources and starts the probes.
 * onAddressesReady and showError are the callbacks that change the status line. The view and state
 * fields are package-private so that other classes in this package, such as LoginClickListener,
 * can read them directly.
 */
package com.quarilia.mit_atrade;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.base.log.LogUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/** 启动页：探测协议与行情地址，可用后显示登录 */
public class AtyWelcome extends Activity {
	static final String TAG = LogUtil.makeTag(AtyWelcome.class);
	/**
	 * Formats times as hour, minute, second and milliseconds, for example 09:05:03.042.
	 */
	static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm:ss.SSS");

	String[] protocolAddresses;
	String[] quoteAddresses;
	final Map<String, Long> requestTimes = new HashMap<String, Long>();
	final Map<String, Long> responseTimes = new HashMap<String, Long>();
	String protocolUrl = "";
	String quoteAddress = "";
	boolean protocolReady;
	boolean quoteReady;
	int protocolCheckedCount;
	int quoteCheckedCount;

	TextView statusText;
	View loginForm;
	EditText traderIdEdit;
	EditText tradePwdEdit;
	EditText fundsPwdEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		statusText = (TextView) findViewById(R.id.welcome_tv_status);
		loginForm = findViewById(R.id.welcome_login_form);
		traderIdEdit = (EditText) findViewById(R.id.welcome_edit_trader_id);
		tradePwdEdit = (EditText) findViewById(R.id.welcome_edit_trade_pwd);
		fundsPwdEdit = (EditText) findViewById(R.id.welcome_edit_funds_pwd);
		findViewById(R.id.welcome_btn_login).setOnClickListener(new LoginClickListener(this));
		// Both arrays are loaded before any probe starts, and each probe receives this activity
		// and an index into one of them.
		protocolAddresses = getResources().getStringArray(R.array.protocol_addresses);
		quoteAddresses = getResources().getStringArray(R.array.quote_addresses);
		for (int i = 0; i < protocolAddresses.length; i++) {
			// The third argument is 0 in this protocol loop and 1 in the quote loop below.
			new ServerProbeTask(this, i, 0).execute();
		}
		for (int i = 0; i < quoteAddresses.length; i++) {
			new ServerProbeTask(this, i, 1).execute();
		}
	}

	/**
	 * Replaces the status text with the login prompt and makes the login form visible.
	 */
	void onAddressesReady() {
		statusText.setText("请登录");
		loginForm.setVisibility(View.VISIBLE);
	}

	void showError(String message) {
		statusText.setText(message);
	}
}
