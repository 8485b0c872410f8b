/*
 * Builds the page's views, binds the two quote-level lists, the order form and the holdings list,
 * and refreshes when the page is shown. DataService posts its replies to a SaleTradeHandler made
 * for this fragment. Holdings reload through TradeCommonTask, which queries MTSG1002 and sorts by
 * CANSNUM. onShow acts only after onCreateView has set isViewReady.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.trapattern.TradeType;
import com.quarilia.mit_atrade.trapattern.common.account.TradeAccount;
import com.quarilia.mit_atrade.trapattern.common.bean.TradeRequest;
import com.quarilia.mit_atrade.trapattern.common.task.TradeCommonTask;
import com.quarilia.mit_atrade.trapattern.sale.adapter.PositionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The buy (side 1) or sell (side 2) page: five quote levels a side of the chosen ware, the order
 * form and the trader's holdings, whose rows choose the ware too.
 */
public class SaleTradeFragment extends BaseFragment {
    SimpleAdapter buyPriceAdapter;
    SimpleAdapter sellPriceAdapter;
    /**
     * These are the backing lists of the two level adapters; SimpleAdapter keeps the list it is
     * given, so these instances must stay in place.
     */
    final List buyRows = new ArrayList();
    final List sellRows = new ArrayList();
    boolean priceEnabled = true;
    EditText priceEdit;
    EditText quantityEdit;
    private TextView wareText;
    /**
     * 1 is buy and 2 is sell, from the "side" argument; in this class it only picks the button
     * label.
     */
    int tradeSide;
    final Map wareInfo = new HashMap();
    /**
     * Null until a ware is chosen, and refresh skips the quote query while it is null.
     */
    String wareCode;
    DataService dataService;
    LoadingDialog progressDialog;
    final List listRows = new ArrayList();
    View[] indicatorViews;
    /**
     * Sort state of the CANSNUM column: in fillRequest, 1 gives ascending and any other value, 0
     * included, gives descending.
     */
    int toggleState;
    /**
     * 1 limits the holdings query to wareCode; any other value, 0 included, asks for all holdings.
     */
    int searchType;
    BaseListAdapter extraParam;

    /**
     * The side goes in the arguments Bundle, which Android keeps when it recreates the fragment.
     */
    public static SaleTradeFragment newInstance(int side) {
        SaleTradeFragment fragment = new SaleTradeFragment();
        Bundle args = new Bundle();
        args.putInt("side", side);
        fragment.setArguments(args);
        return fragment;
    }

    static void resetSelection(List rows) {
        for (Object row : rows) {
            ((Map) row).remove("SELECTED");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to have been made by newInstance; otherwise getArguments is null.
        tradeSide = getArguments().getInt("side");
        dataService = new DataService(new SaleTradeHandler(this));
        progressDialog = LoadingDialog.create(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sale_trade_page, container, false);
        wareText = (TextView) view.findViewById(R.id.trade_tv_ware);
        priceEdit = (EditText) view.findViewById(R.id.trade_edit_price);
        quantityEdit = (EditText) view.findViewById(R.id.trade_edit_num);
        // Seeds both level lists from an empty reply before the adapters are built on them.
        SaleTradeHandler.fillLevels(buyRows, Collections.EMPTY_LIST, "B", "买");
        SaleTradeHandler.fillLevels(sellRows, Collections.EMPTY_LIST, "S", "卖");
        buyPriceAdapter = levelAdapter(buyRows);
        sellPriceAdapter = levelAdapter(sellRows);
        ListView buyList = (ListView) view.findViewById(R.id.trade_lv_buy);
        buyList.setAdapter(buyPriceAdapter);
        buyList.setOnItemClickListener(new BuyPriceItemClickListener(this));
        ListView sellList = (ListView) view.findViewById(R.id.trade_lv_sell);
        sellList.setAdapter(sellPriceAdapter);
        sellList.setOnItemClickListener(new SellPriceItemClickListener(this));
        ((CheckBox) view.findViewById(R.id.trade_cb_market))
                .setOnCheckedChangeListener(new MarketCheckedListener(this));
        Button orderButton = (Button) view.findViewById(R.id.trade_btn_submit);
        orderButton.setText(tradeSide == 1 ? "买入" : "卖出");
        orderButton.setOnClickListener(new TradeOrderClickListener(this));
        view.findViewById(R.id.trade_bt_cansnum).setOnClickListener(new TradeToggleClickListener(this));
        // Only the CANSNUM column has an arrow, so the array has one entry, and resetState starts
        // it hidden.
        indicatorViews = new View[]{view.findViewById(R.id.trade_ibt_cansnum)};
        TradeCommonTask.resetState(indicatorViews);
        extraParam = new PositionAdapter(activity, listRows);
        ListView holdList = (ListView) view.findViewById(R.id.trade_lv_hold);
        holdList.setAdapter(extraParam);
        holdList.setOnItemClickListener(new HoldingItemClickListener(this));
        // Set before onShow so that its check passes: a page that is already visible loads now,
        // and any other page loads on a later onShow call.
        isViewReady = true;
        if (getUserVisibleHint()) {
            onShow();
        }
        return view;
    }

    private SimpleAdapter levelAdapter(List rows) {
        return new SimpleAdapter(activity, rows, R.layout.sale_trade_level_item,
                new String[]{"LABEL", "PRICE", "NUM"},
                new int[]{R.id.level_tv_label, R.id.level_tv_price, R.id.level_tv_num});
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that an onShow call while the view is gone does nothing.
        isViewReady = false;
    }

    @Override
    public void onShow() {
        if (isViewReady) {
            TradeAccount account = ATradeApp.accountManager.getAccount(TradeType.SALE);
            // A ware stored on the SALE account, for example by a holding tap on the other trade
            // page, is chosen again here.
            if (account.getWareId() != null) {
                chooseWare(account.getWareId(), account.getWareName());
            }
            refresh();
        }
    }

    void chooseWare(String wareId, String wareName) {
        wareCode = wareId;
        wareInfo.put("WAREID", wareId);
        wareInfo.put("WARENAME", wareName);
        wareText.setText(wareId + " " + wareName);
    }

    /** Asks the quotes of the chosen ware and reloads all holdings as the CANSNUM toggle does. */
    void refresh() {
        if (wareCode != null) {
            dataService.queryQuotes(wareCode);
        }
        TradeRequest request = new TradeRequest();
        // Asks for PAGE 1 only and sorts by CANSNUM; for example, toggleState 1 gives SORT_ASC,
        // while 0 or 2 gives SORT_DESC.
        DataService.fillRequest(request, wareCode, toggleState, searchType, "CANSNUM", extraParam);
        // A new task is made for each reload, since an AsyncTask instance can be executed only
        // once.
        new TradeCommonTask().execute(request);
    }
}
