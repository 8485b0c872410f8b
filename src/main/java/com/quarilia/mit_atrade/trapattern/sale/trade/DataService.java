package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.Handler;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.trapattern.TradeType;
import com.quarilia.mit_atrade.trapattern.common.account.TradeAccount;
import com.quarilia.mit_atrade.trapattern.common.bean.TradeRequest;
import com.quarilia.mit_atrade.trapattern.sale.SaleDataService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the sale calls one at a time on its executor and posts each reply to the handler: 10001
 * ware list, 10010 ware quota, 10013 subscription, 10009 revoke, 10002 quotes, 10011 order.
 */
final class DataService {
    /**
     * Static and single-threaded: every DataService, buy and sell page alike, queues its calls
     * here one after another in submit order.
     */
    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Handler handler;
    private final SaleDataService service = new SaleDataService();

    DataService(Handler handler) {
        this.handler = handler;
    }

    /** The SALE account's TRADERID and TRADEPWD. */
    static Map accountParams() {
        // Read on every call, so a changed SALE account is used from the next request on.
        TradeAccount account = ATradeApp.accountManager.getAccount(TradeType.SALE);
        // A new map each time, so callers may add keys without touching other requests.
        Map params = new HashMap();
        params.put("TRADERID", account.getTraderId());
        params.put("TRADEPWD", account.getTradePwd());
        return params;
    }

    /** Runs on the caller's thread. */
    void queryWareList() {
        // Unlike the other calls this is not queued; DataServiceRunner uses it to send from
        // whatever thread runs it.
        send(10001, accountParams());
    }

    void queryWareInfo(String wareId) {
        call(10010, "WAREID", wareId);
    }

    void subscribe(String wareId, String price, String num) {
        Map params = accountParams();
        params.put("PRICE", price);
        params.put("NUM", num);
        // WAREID is added last by call, alongside PRICE and NUM.
        call(10013, params, "WAREID", wareId);
    }

    void revoke(String orderId) {
        call(10009, "ORDERID", orderId);
    }

    void queryQuotes(String wareId) {
        call(10002, "WAREID", wareId);
    }

    private void call(int code, String key, String value) {
        call(code, accountParams(), key, value);
    }

    private void call(int code, Map params, String key, String value) {
        // A key already in the account params, such as TRADERID, would be overwritten here.
        params.put(key, value);
        executor.execute(new DataServiceCall(this, code, params));
    }

    /** Sends one call now and posts its reply under the call's code. */
    void send(int code, Map params) {
        Map reply;
        switch (code) {
            case 10001:
                reply = service.queryWareList(params);
                break;
            case 10010:
                reply = service.queryWareInfo(params);
                break;
            case 10013:
                reply = service.subscribe(params);
                break;
            case 10009:
                reply = service.revoke(params);
                break;
            case 10002:
                reply = service.queryQuotes(params);
                break;
            // Every code not listed above, 10011 included, sends an order, so a new call needs its
            // own case.
            default:
                reply = service.order(params);
                break;
        }
        // The reply goes out as sent, failed ones included; the handler checks it under the
        // message's what, the code.
        handler.obtainMessage(code, reply).sendToTarget();
    }

    /**
     * Makes the request re-query the holdings (all of them for searchType 0, the ware's for 1)
     * and sort them by key, ascending for toggleState 1.
     */
    static void fillRequest(TradeRequest request, String wareCode, int toggleState, int searchType,
                            String key, BaseListAdapter extraParam) {
        // Only toggleState 1 sorts ascending; its starting value 0 gives descending.
        request.sortType = toggleState == 1 ? TradeRequest.SORT_ASC : TradeRequest.SORT_DESC;
        request.key = key;
        request.adapter = extraParam;
        request.query = accountParams();
        // Only page 1 is queried, so the sort covers the first page of holdings.
        request.query.put("PAGE", "1");
        // Any searchType other than 1 leaves WAREID out and queries every holding; wareCode may
        // then be null.
        if (searchType == 1) {
            request.query.put("WAREID", wareCode);
        }
    }
}
