/*
 * Lets the user pick a ware from a spinner, shows its subscription terms, checks a subscription
 * order's price and quantity, and asks for confirmation before placing it. onCreate builds the
 * handler, the ware-list task and a DataService bound to that handler. onCreateView binds the
 * views and an adapter over wareList, which handleMessage fills in place from a list reply.
 * Choosing a ware stores it in selectedWare and the sale account, fills the labels and asks
 * DataService for the ware's details; a details reply sets maxBuyNum, which onClick then uses as a
 * quantity limit. A Timer runs a refresh task every five seconds until onPause cancels it, and
 * onResume starts it again.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.log.LogUtil;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.input.InputUtil;
import com.quarilia.mit_atrade.commons.util.number.ArithUtil;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.ConfirmDialogBuilder;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.trapattern.TradeType;
import com.quarilia.mit_atrade.trapattern.common.account.TradeAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registered as the order button's click listener, the two inputs' focus listener and the ware
 * spinner's selection listener.
 */
public class SubscribeFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener {
    static final String TAG = LogUtil.makeTag(SubscribeFragment.class);
    ProgressBar loadingBar;
    SimpleAdapter wareSpinnerAdapter;
    private TextView wareIdView;
    private TextView wareNameView;
    private TextView salePriceView;
    private TextView saleNumView;
    private TextView minSubNumView;
    private TextView minSubUnitView;
    TextView hasSubNumView;
    private TextView publishModeView;
    private TextView subDateRangeView;
    private Spinner wareSpinner;
    TextView maxNumView;
    EditText priceInput;
    EditText numInput;
    Button orderButton;

    private List focusViews = new ArrayList();
    /**
     * Backs wareSpinnerAdapter by reference, so it must be changed in place (clear then addAll);
     * assigning a new list to this field would leave the adapter showing the old one.
     */
    List wareList = new ArrayList();
    private String selectedWareId;
    /**
     * The spinner row map for the current ware; null until the first selection, so onClick guards
     * it before reading PUBLISH_TYPE and the limits.
     */
    Map selectedWare;

    /**
     * Taken from NUM in a complete details reply and null until one arrives; onClick compares the
     * entered quantity against it.
     */
    String maxBuyNum;

    LoadingDialog loadingDialog;
    /**
     * An AsyncTask can run only once, so executeWareListTask swaps in a new instance after this
     * one finishes.
     */
    WareListTask queryTask;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private Handler handler;
    DataService dataService;

    /**
     * Shared by all instances and created once in the static block below; a single thread runs
     * submitted tasks one at a time in submission order.
     */
    public static ExecutorService executor;

    static {
        SubscribeFragment.executor = Executors.newSingleThreadExecutor();
    }

    public SubscribeFragment() {
    }

    /**
     * Dispatches on message.what: 10001 carries the ware list, 10010 the selected ware's
     * subscribed amount and maximum, and 10013 the result of an order. A reply that is not a
     * success goes to errorHandler, and a null obj is ignored.
     */
    void handleMessage(Message message) {
        switch (message.what) {
            case 10001:
                // The progress bar is hidden before the reply is inspected, so it also goes away
                // when the reply is null or fails.
                this.loadingBar.setVisibility(View.GONE);
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (NetworkUtil.isSuccess(obj)) {
                            List list = (ArrayList) obj.get("DATAS");
                            // A missing or empty DATAS keeps the previous ware list on screen and
                            // only logs.
                            if (list != null && list.size() > 0) {
                                this.wareList.clear();
                                this.wareList.addAll(list);
                                // Locks on the adapter while it is told about the refilled list.
                                synchronized (this.wareSpinnerAdapter) {
                                    this.wareSpinnerAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                            LogUtil.log(TAG, "解析品种列表发生失败" + obj);
                            break;
                        }
                        this.errorHandler.handleError(null, this.activity, obj, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.log(TAG, "解析品种列表发生异常");
                    }
                }
                break;
            case 10010:
                if (message.obj != null) {
                    Map obj = (Map) message.obj;
                    if (NetworkUtil.isSuccess(obj)) {
                        // An empty or missing DATAS is an incomplete reply, like a missing key.
                        List datas = (List) obj.get("DATAS");
                        Map map = datas == null || datas.isEmpty() ? new HashMap() : (Map) datas.get(0);
                        boolean containsKey = map.containsKey("HASREGCNT");
                        // The non-short-circuit & is harmless here because map.get on a missing
                        // key gives null, and "".equals(null) is false. The branch needs HASREGCNT
                        // both present and not "", so a reply with HASREGCNT "" falls through to
                        // the incomplete message.
                        if (!"".equals(map.get("HASREGCNT")) & containsKey) {
                            this.maxBuyNum = (String) map.get("NUM");
                            this.hasSubNumView.setText("已申购量："
                                    + NumberUtil.formatAmount((String) map.get("HASREGCNT"), 2));
                            this.maxNumView.setText(NumberUtil.formatAmount(this.maxBuyNum, 2)
                                    + this.selectedWare.get("TRADEUNIT"));
                            break;
                        }
                        super.showMessage("返回信息不完整，请稍后重试！");
                        break;
                    }
                    this.errorHandler.handleError(null, this.activity, obj, true);
                }
                break;
            case 10013:
                if (message.obj != null) {
                    try {
                        Map obj = (Map) message.obj;
                        if (NetworkUtil.isSuccess(obj)) {
                            super.showToast(this.activity, "申购成功！");
                            // After a successful order, puts the price field back into the state
                            // onItemSelected gives it: for "D", locked at REQ_PRICE; for "J",
                            // editable, with the min–max range as hint.
                            if (this.selectedWare != null && this.selectedWare.containsKey("PUBLISH_TYPE")) {
                                if ("D".equals(this.selectedWare.get("PUBLISH_TYPE"))) {
                                    this.priceInput.setText(NumberUtil.formatPrice((String) this.selectedWare.get("REQ_PRICE"), 2));
                                    this.priceInput.setEnabled(false);
                                } else if ("J".equals(this.selectedWare.get("PUBLISH_TYPE"))) {
                                    this.priceInput.setHint("不能低于" + this.selectedWare.get("MIN_PRICE")
                                            + "高于" + this.selectedWare.get("MAX_PRICE"));
                                    this.priceInput.setEnabled(true);
                                }
                            }
                            // Clears the quantity and asks for the ware's details again, so the
                            // subscribed amount and maximum are updated after the order.
                            this.numInput.setText("");
                            this.dataService.queryWareInfo((String) this.selectedWare.get("WAREID"));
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
     * Starts a PENDING task, only logs if one is RUNNING, and replaces a FINISHED task with a new
     * one, because an AsyncTask cannot be executed twice. With no network nothing runs and a
     * message is shown.
     */
    void executeWareListTask() {
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            if (this.queryTask.getStatus() == AsyncTask.Status.PENDING) {
                this.queryTask.execute();
            } else if (this.queryTask.getStatus() == AsyncTask.Status.RUNNING) {
                LogUtil.log(TAG, "请稍后，正在请求...");
            } else if (this.queryTask.getStatus() == AsyncTask.Status.FINISHED) {
                this.queryTask = new WareListTask(this);
                this.queryTask.execute();
            }
        } else {
            super.showMessageRes(R.string.network_except);
        }
    }

    @Override
    protected final void initData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new task is scheduled on each call with a 5-second delay and period. The refreshTask
        // set here makes onResume skip its own scheduling on first start, so only one task runs.
        if (this.refreshTimer == null) {
            this.refreshTimer = new Timer();
        }
        this.refreshTask = new RefreshTimerTask(this);
        if (this.refreshTimer != null) {
            this.refreshTimer.schedule(this.refreshTask, 5000L, 5000L);
        }
        // Hands a DataServiceRunner for this fragment's DataService to DataService's own executor,
        // not to the static executor above.
        DataService.executor.execute(new DataServiceRunner(this.dataService));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trade_btn_order:
                if (this.selectedWare == null || selectedWare.size() == 0) {
                    super.showMessage("品种为空，请检查后重试");
                }else{
                    // Disabled before validation; each rejection path turns it back on, and it
                    // stays off when the confirmation dialog opens.
                    this.orderButton.setEnabled(false);
                    if ("J".equals(this.selectedWare.get("PUBLISH_TYPE"))) {
                        if (InputUtil.isNotEmpty(priceInput)){
                            // Bidding ("J") prices must lie within MIN_PRICE..MAX_PRICE inclusive.
                            if (NumberUtil.toDouble(priceInput.getText().toString().trim()) > NumberUtil.toDouble((String) this.selectedWare.get("MAX_PRICE")) || NumberUtil.toDouble(priceInput.getText().toString().trim()) < NumberUtil.toDouble((String) this.selectedWare.get("MIN_PRICE"))) {
                                super.showMessage("输入价格不能低于" + selectedWare.get("MIN_PRICE") + "高于" + selectedWare.get("MAX_PRICE"));
                                priceInput.setText("");
                                this.orderButton.setEnabled(true);
                                return;
                            }
                            // The price divided by MIN_CHG_PRICE must be a whole number. With a
                            // tick of 0.5, a price of 12.5 gives 25.0 and passes, while 12.3 gives
                            // 24.6, leaves a fraction of 0.6 and is rejected.
                            double priceSteps = ArithUtil.divide(NumberUtil.toDouble(this.priceInput.getText().toString().trim()), NumberUtil.toDouble((String) this.selectedWare.get("MIN_CHG_PRICE")));
                            if (ArithUtil.subtract(priceSteps, Math.floor(priceSteps)) !=0) {
                                super.showMessage("价格必须为最小变动价位:" + this.selectedWare.get("MIN_CHG_PRICE") + "的整数倍");
                                this.orderButton.setEnabled(true);
                                return;
                            }
                        } else {
                            super.showMessage("输入价格不能低于" + selectedWare.get("MIN_PRICE") + "高于" + selectedWare.get("MAX_PRICE"));
                            this.orderButton.setEnabled(true);
                            return;
                        }
                    }
                    // "OK" marks a passing quantity; any other value is the error text to show.
                    String message = "OK";
                    String num = this.numInput.getText().toString().trim();
                    // A MAXSUMREQNUM of 0 means there is no per-order cap, so only maxBuyNum
                    // applies. Otherwise the per-order cap is checked first. With a cap of 100 and
                    // maxBuyNum 50, a quantity of 120 fails on the cap and 80 fails on maxBuyNum.
                    // Equal values pass because the tests use a strict >.
                    if (NumberUtil.toDouble((String) this.selectedWare.get("MAXSUMREQNUM")) == 0) {
                        if (NumberUtil.toDouble(num) > NumberUtil.toDouble(this.maxBuyNum)) {
                            message = "输入数量必须小于最大可买量！";
                            this.numInput.setText("");
                        }
                    } else if (NumberUtil.toDouble(num) > NumberUtil.toDouble((String) this.selectedWare.get("MAXSUMREQNUM"))) {
                        message = "输入数量必须小于单笔最大可下单量" + this.selectedWare.get("MAXSUMREQNUM") + "！";
                        this.numInput.setText("");
                    } else if (NumberUtil.toDouble(num) > NumberUtil.toDouble(this.maxBuyNum)) {
                        message = "输入数量必须小于最大可买量！";
                        this.numInput.setText("");
                    }

                    // A failed quantity check clears the quantity field, shows the reason,
                    // re-enables the button and stops before any dialog is built.
                    if (!"OK".equals(message)) {
                        super.showMessage(message);
                        this.orderButton.setEnabled(true);
                        return;
                    }

                    ConfirmDialogBuilder builder = new ConfirmDialogBuilder(this.activity);
                    View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.confirm_order_dialog, null);
                    ((TextView) dialogView.findViewById(R.id.kind_id)).setText((CharSequence) selectedWare.get("WAREID"));
                    ((TextView) dialogView.findViewById(R.id.order_direction)).setText("申购");
                    ((LinearLayout) dialogView.findViewById(R.id.ll_order_type)).setVisibility(View.GONE);
                    TextView kindPrice = (TextView) dialogView.findViewById(R.id.kind_price);
                    // Fixed-price ("D") orders show a label instead of a number, because their
                    // price field is locked to REQ_PRICE.
                    if ("D".equals(this.selectedWare.get("PUBLISH_TYPE"))){
                        kindPrice.setText("定价");
                    }else{
                        kindPrice.setText(this.priceInput.getText().toString());
                    }
                    ((TextView) dialogView.findViewById(R.id.kind_num)).setText(this.numInput.getText().toString());
                    builder.setContentView(dialogView);
                    builder.setTitle("下单信息确认");
                    // Placing the order and handling a cancel are left to these listeners, which
                    // receive the fragment.
                    builder.setPositiveButton("确定", new OrderConfirmListener(this));
                    builder.setNegativeButton("取消", new OrderCancelListener(this));
                    builder.create().show();
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new SubscribeHandler(this);
        this.queryTask = new WareListTask(this);
        this.dataService = new DataService(this.handler);
        loadingDialog = LoadingDialog.create(this.activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sale_trade_subscribe, container, false);
        view.setOnClickListener(new RootClickListener(this));
        this.loadingBar = (ProgressBar) view.findViewById(R.id.tzp_trade_pbar_loadding);
        this.loadingBar.setVisibility(View.GONE);
        this.wareIdView = (TextView) view.findViewById(R.id.tv_ware_id);
        this.wareNameView = (TextView) view.findViewById(R.id.tv_ware_name);
        this.salePriceView = (TextView) view.findViewById(R.id.tv_sale_price);
        this.saleNumView = (TextView) view.findViewById(R.id.tv_sale_num);
        this.minSubNumView = (TextView) view.findViewById(R.id.tv_min_sub_num);
        this.minSubUnitView = (TextView) view.findViewById(R.id.tv_min_sub_unit);
        this.hasSubNumView = (TextView) view.findViewById(R.id.tv_has_sub_num);
        this.publishModeView = (TextView) view.findViewById(R.id.tv_publish_mode);
        this.subDateRangeView = (TextView) view.findViewById(R.id.tv_sub_date_range);
        this.wareSpinner = (Spinner) view.findViewById(R.id.spinner_sub_ware_list);
        this.maxNumView = (TextView) view.findViewById(R.id.tv_max_sub_num);
        this.priceInput = (EditText) view.findViewById(R.id.trade_edit_price_input);
        this.numInput = (EditText) view.findViewById(R.id.trade_edit_num_input);
        this.orderButton = (Button) view.findViewById(R.id.trade_btn_order);
        this.wareSpinner.setOnItemSelectedListener(this);
        this.wareSpinnerAdapter = new SimpleAdapter(this.activity, this.wareList, R.layout.drop_down_item, new String[]{"WAREID", "WARENAME"}, new int[]{R.id.tv_spinner_list_item_ware_id, R.id.tv_spinner_list_item_ware_name});
        this.wareSpinner.setAdapter(this.wareSpinnerAdapter);
        this.priceInput.setOnFocusChangeListener(this);
        this.focusViews.add(this.priceInput);
        this.numInput.setOnFocusChangeListener(this);
        this.focusViews.add(this.numInput);
        this.orderButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Reads the row from the spinner rather than from position, and copies its id and name
        // into the SALE account before the labels are filled.
        selectedWare = (Map)this.wareSpinner.getSelectedItem();
        TradeAccount account = ATradeApp.accountManager.getAccount(TradeType.SALE);
        account.setWareId((String)this.selectedWare.get("WAREID"));
        account.setWareName((String)this.selectedWare.get("WARENAME"));

        // Clears the maximum, price and quantity from the previous ware before the new ware's
        // values are shown.
        this.maxNumView.setText("--");
        this.priceInput.setText("");
        this.numInput.setText("");

        this.selectedWareId = (String)this.selectedWare.get("WAREID");
        this.wareIdView.setText((CharSequence)this.selectedWare.get("WAREID"));
        this.wareNameView.setText((CharSequence)this.selectedWare.get("WARENAME"));
        this.saleNumView.setText("发售量：" + this.selectedWare.get("NET_NUM"));
        this.minSubNumView.setText("最小申购量：" + this.selectedWare.get("ONEMINREQNUM"));
        this.minSubUnitView.setText("最小申购单位：" + this.selectedWare.get("MINREQNUM"));
        this.hasSubNumView.setText("已申购量：--");
        // Only "D" and "J" change the price field and publish label; any other PUBLISH_TYPE keeps
        // the previous ware's price-field state and publish-mode text.
        if ("D".equals(this.selectedWare.get("PUBLISH_TYPE"))){
            this.publishModeView.setText("发行方式：定价发行");
            this.salePriceView.setText("发售价格：" + this.selectedWare.get("REQ_PRICE"));
            this.priceInput.setText(NumberUtil.formatPrice((String) this.selectedWare.get("REQ_PRICE"), 2));
            this.priceInput.setEnabled(false);
        }else if("J".equals(this.selectedWare.get("PUBLISH_TYPE"))){
            this.salePriceView.setText("发售价格：" + this.selectedWare.get("MIN_PRICE") + "—" + this.selectedWare.get("MAX_PRICE"));
            this.publishModeView.setText("发行方式：竞价发行");
            this.priceInput.setHint("不能低于" + this.selectedWare.get("MIN_PRICE") + "高于" + this.selectedWare.get("MAX_PRICE"));
            this.priceInput.setEnabled(true);
        }
        this.subDateRangeView.setText("认购期：" + this.selectedWare.get("REQBDATE") + "~" + this.selectedWare.get("REQEDATE"));
        // Requests the new ware's details; until a complete reply arrives the maximum shows "--"
        // and maxBuyNum keeps its earlier value.
        this.dataService.queryWareInfo((String)this.selectedWare.get("WAREID"));

    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopped while paused so no refresh runs against a hidden fragment; onResume starts it
        // again.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
        if (this.refreshTask != null) {
            this.refreshTask.cancel();
            this.refreshTask = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onPause sets refreshTask to null, this restarts the timer after a pause, and the
        // check skips it on first start when onActivityCreated has already scheduled one.
        if (this.refreshTask == null) {
            this.refreshTimer = new Timer();
            this.refreshTask = new RefreshTimerTask(this);
            this.refreshTimer.schedule(this.refreshTask, 5000L, 5000L);
        }
    }
}
