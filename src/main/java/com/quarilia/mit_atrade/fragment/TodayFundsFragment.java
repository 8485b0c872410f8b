/*
 * Fragment listing the current day's funds transfers. onCreate builds the funds adapter, stores
 * the context, creates the first BankTransferTask and reads the current account. onCreateView
 * finds the list and the progress bar. onActivityCreated binds a TodayFundsAdapter to the shared
 * items list and starts the load when the network is available. The task itself fills items and
 * refreshes listAdapter.
 */
package com.quarilia.mit_atrade.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.log.LogUtil;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.fragment.adapter.TodayFundsAdapter;
import com.quarilia.mit_atrade.request.FundsAdapter;
import com.quarilia.mit_atrade.trapattern.common.account.TradeAccount;

import java.util.ArrayList;

/**
 * 资金流水-当日资金流水 Fragment
 * */
public class TodayFundsFragment extends BaseFragment {
	static final String TAG = LogUtil.makeTag(TodayFundsFragment.class);

	/** 资金接口*/
	FundsAdapter fundsAdapter;
	
	/** 列表 */
    private ListView listView;

	/** 列表数据适配器 */
	TodayFundsAdapter listAdapter;
	/** 列表数据 */
	ArrayList items = new ArrayList();
	
	/** 数据加载控件 */
	ProgressBar progressBar;

	/** 加载数据线程 */
	private BankTransferTask loadTask;

	Context context;
	
	/** 交易商信息系统接口 */
	TradeAccount traderAccount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fundsAdapter = new FundsAdapter();
		
		context = getActivity();

		loadTask = new BankTransferTask(this);
		
		traderAccount=ATradeApp.accountManager.getCurrentAccount();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.trade_funds_today_detail, container, false);
		listView = (ListView) view.findViewById(R.id.trade_funds_today_detail_lv);
		progressBar = (ProgressBar) view.findViewById(R.id.trade_funds_today_detail_progressbar);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 初始化适配器
		listAdapter = new TodayFundsAdapter(getActivity(),items);
		listView.setAdapter(listAdapter);
		
		// Loading starts only after the adapter exists, because the task's onPostExecute calls
		// notifyDataSetChanged on it.
		if (NetworkUtil.isNetworkAvailable(context)) {
			// 开始加载数据
			if (loadTask.getStatus() == AsyncTask.Status.PENDING) {
				loadTask.execute();
			} else if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				showMessage("请稍后，正在请求...");
			} else if (loadTask.getStatus() == AsyncTask.Status.FINISHED) {
				// A finished task cannot be executed again, so when onActivityCreated runs again a
				// new task is created.
				loadTask = new BankTransferTask(this);
				loadTask.execute();
			}
		} else {
			showMessageRes(R.string.network_except);
		}
	}
	
	@Override
	protected final void refreshData() {
	}
	
}
