/*
 * Lists subscription orders in a pull-to-refresh list and lets one be revoked after confirmation.
 * onCreate creates the progress dialog, the handler, the query task and a DataService bound to
 * that handler. onCreateView attaches an adapter over dataList, registers the refresh and
 * item-click listeners, and loads the orders at once. After a successful revoke reply,
 * handleMessage reloads the orders through queryOrders.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.log.LogUtil;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.ConfirmDialogBuilder;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.common.account.TradeAccount;
import com.quarilia.mit_atrade.trapattern.sale.adapter.SubscribeQueryAdapter;

import java.util.ArrayList;
import java.util.Map;

public class SubscribeQueryFragment extends BaseFragment {
    static final String TAG = LogUtil.makeTag(SubscribeQueryFragment.class);
    private View rootView;
    TradeAccount account;

    long lastUpdateTime;
    String lastWareId;

    PullToRefreshListView listView;
    private SubscribeOrdersTask ordersTask;
    /**
     * The adapter is built over this list in onCreateView, so it is the list the rows are read
     * from.
     */
    ArrayList dataList = new ArrayList();
    SubscribeQueryAdapter adapter;
    SubscribeQueryTask queryTask;
    private Handler handler;
    DataService dataService;
    /**
     * The order a revoke acts on; showRevokeDialog reads WARENAME, PRICE and NUM from it, so it
     * must be set first.
     */
    Map selectedOrder;

    LoadingDialog progressDialog;

    public SubscribeQueryFragment() {
    }

    /**
     * Only 10009 is handled. The progress dialog is closed first, whatever the reply is; success
     * toasts and reloads the list, and any other reply goes to errorHandler.
     */
    void handleMessage(Message message) {
        switch (message.what) {
            case 10009:
                this.progressDialog.dismiss();
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (NetworkUtil.isSuccess(obj)) {
                            showToast(this.activity, "撤单成功");
                            queryOrders();
                            break;
                        }
                        this.errorHandler.handleError(null, this.activity, obj, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The three fields are cast straight to CharSequence, so each must hold a string value in
     * selectedOrder.
     */
    void showRevokeDialog() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this.activity);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.subquery_revoke_confirm_order_dialog, null);
        ((TextView) view.findViewById(R.id.kind_id)).setText((CharSequence) this.selectedOrder.get("WARENAME"));
        ((TextView) view.findViewById(R.id.kind_price)).setText((CharSequence) this.selectedOrder.get("PRICE"));
        ((TextView) view.findViewById(R.id.kind_num)).setText((CharSequence) this.selectedOrder.get("NUM"));
        builder.setContentView(view);
        builder.setTitle("撤销本次申购？");
        builder.setPositiveButton("确定", new RevokeConfirmListener(this));
        builder.setNegativeButton("取消", new RevokeCancelListener(this));
        builder.create().show();
    }

    void showNoData() {
        showMessageRes(R.string.no_data);
    }

    /**
     * Creates the orders task lazily, then follows the same once-only rule as executeWareListTask:
     * start if PENDING, skip if RUNNING, and replace with a new task if FINISHED.
     */
    final void queryOrders() {
        if (this.ordersTask == null) {
            this.ordersTask = new SubscribeOrdersTask(this);
        }
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            if (this.ordersTask.getStatus() == AsyncTask.Status.PENDING) {
                this.ordersTask.execute();
            } else if (this.ordersTask.getStatus() == AsyncTask.Status.RUNNING) {
                LogUtil.log(TAG, "queryOrders() is running");
            } else if (this.ordersTask.getStatus() == AsyncTask.Status.FINISHED) {
                this.ordersTask = new SubscribeOrdersTask(this);  //执行完成之后需要实例化一个新的对象
                this.ordersTask.execute();
            }
        } else {
            showMessageRes(R.string.network_except);
        }
    }

    /**
     * Same once-only AsyncTask rule as queryOrders; queryTask must already exist, which onCreate
     * ensures.
     */
    void executeQueryTask() {
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            if (this.queryTask.getStatus() == AsyncTask.Status.PENDING) {
                this.queryTask.execute();
            } else if (this.queryTask.getStatus() == AsyncTask.Status.RUNNING) {
                LogUtil.log(TAG, "请稍后，正在请求...");
            } else if (this.queryTask.getStatus() == AsyncTask.Status.FINISHED) {
                this.queryTask = new SubscribeQueryTask(this);
                this.queryTask.execute();
            }
        } else {
            showMessageRes(R.string.network_except);
        }
    }

    @Override
    protected final void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is set here because LoadingDialog.create on the next lines uses it.
        this.activity = getActivity();
        this.account = ATradeApp.accountManager.getCurrentAccount();
        // 进度条初始化
        this.progressDialog = LoadingDialog.create(this.activity);
        this.handler = new SubscribeQueryHandler(this);
        this.queryTask = new SubscribeQueryTask(this);
        this.dataService = new DataService(this.handler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.sale_trade_subscribe_query, container, false);
        this.adapter = new SubscribeQueryAdapter(this.activity, this.dataList);
        this.listView = (PullToRefreshListView) this.rootView.findViewById(R.id.tzp_subscribe_listview);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnRefreshListener(new ListRefreshListener(this));
        this.listView.setOnItemClickListener(new OrderItemClickListener(this));
        // Loads the orders as soon as the view exists, so the list fills without waiting for a
        // pull-to-refresh.
        queryOrders();
        return this.rootView;

    }
}
