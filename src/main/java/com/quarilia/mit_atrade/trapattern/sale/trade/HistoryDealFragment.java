/*
 * Shows the account's historical deals in a pull-to-refresh list that is paged from 1. onCreate
 * captures the activity and the current account. onCreateView builds the list and requests page 1
 * through loadPage, and the refresh listener drives later loads. loadPage keeps at most one
 * HistoryDealTask running and sends the page number to it as a string.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.log.LogUtil;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.third.pulltorefresh.PullMode;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.common.account.TradeAccount;
import com.quarilia.mit_atrade.trapattern.sale.adapter.HistoryDealAdapter;

import java.util.ArrayList;

public final class HistoryDealFragment extends BaseFragment {
    static final String TAG = LogUtil.makeTag(HistoryDealFragment.class);

    ArrayList dealList = new ArrayList();
    HistoryDealAdapter adapter;
    PullToRefreshListView listView;
    TradeAccount account;

    private HistoryDealTask hisDealTask;

    private View rootView;
    /**
     * Page counter that onCreateView resets to 0 and pre-increments, so the first request is for
     * page 1.
     */
    int pageIndex = 0;

    /**
     * The parameter shadows the pageIndex field; only the argument is sent, and this method does
     * not change the field.
     */
    final void loadPage(int pageIndex) {
        // The task is created lazily on first use.
        if (hisDealTask == null) {
            hisDealTask = new HistoryDealTask(this);
        }

        if (NetworkUtil.isNetworkAvailable(activity)) {
            // An AsyncTask executes only once. A pending task is started; a running task turns
            // this call into a logged no-op, so the requested page is dropped; a finished task is
            // replaced by a fresh instance.
            if (hisDealTask.getStatus() == AsyncTask.Status.PENDING) {
                hisDealTask.execute(String.valueOf(pageIndex));
            } else if (hisDealTask.getStatus() == AsyncTask.Status.RUNNING) {
                LogUtil.log(TAG, "loadPage() is running");
            } else if (hisDealTask.getStatus() == AsyncTask.Status.FINISHED) {
                hisDealTask = new HistoryDealTask(this);
                hisDealTask.execute(String.valueOf(pageIndex));
            }
        } else {
            // With no network nothing is queued, and only a message is shown.
            showMessageRes(R.string.network_except);
        }
    }

    static void showNoDataMessage(final HistoryDealFragment fragment) {
        fragment.showMessageRes(R.string.no_data);
    }

    static void showNoMoreDataMessage(final HistoryDealFragment fragment) {
        fragment.showMessageRes(R.string.no_more_data);
    }

    @Override
    protected final void startRefresh() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        account = ATradeApp.accountManager.getCurrentAccount();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sale_trade_order_query, container, false);

        adapter = new HistoryDealAdapter(activity, dealList);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.tzp_subscribe_listview);
        listView.setAdapter(adapter);
        listView.setMode(PullMode.BOTH);
        listView.setOnRefreshListener(new HistoryDealRefreshListener(this));

        pageIndex = 0;
        loadPage(++pageIndex);
        return rootView;
    }

}
