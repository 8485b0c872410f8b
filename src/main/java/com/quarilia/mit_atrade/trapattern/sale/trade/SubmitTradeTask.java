/*
 * Places an order from a SaleTradeFragment in two steps. doInBackground fetches a token from
 * TokenClient. onPostExecute then runs on the UI thread, builds the order map from the fragment's
 * fields and passes it to DataService.executor as a TradeRequestTask. Without a token only a
 * network-error message is shown, and the progress dialog is dismissed either way.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.request.TokenClient;
import com.quarilia.mit_atrade.trapattern.TradeType;
import com.quarilia.mit_atrade.trapattern.common.account.TradeAccount;

import java.util.HashMap;
import java.util.Map;

 final class SubmitTradeTask extends AsyncTask {
    final SaleTradeFragment owner;

    SubmitTradeTask(SaleTradeFragment fragment) {
        owner = fragment;
    }

    private static Map loadToken() {
        Map resultMap = new HashMap();

        // Any exception is printed and the empty map is returned, which onPostExecute treats as a
        // failed token fetch.
        try {
            resultMap = new TokenClient().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultMap;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadToken();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Map resultMap = (Map) result;

        if (resultMap != null && resultMap.size() > 0 && resultMap.containsKey("TOKEN")) {
            TradeAccount tradeAccount = ATradeApp.accountManager.getAccount(TradeType.SALE);
            final Map requestMap = new HashMap();
            requestMap.put("TOKEN", resultMap.get("TOKEN").toString());

            // tradeSide 1 sends a buy with BAILTYPE 0; any other value sends a sell with BAILTYPE
            // 3.
            if (owner.tradeSide == 1) {
                requestMap.put("BUYORSAL", "B");
                requestMap.put("BAILTYPE", "0");
            } else {
                requestMap.put("BUYORSAL", "S");
                requestMap.put("BAILTYPE", "3");
            }

            requestMap.put("TRADERID", tradeAccount.getTraderId());
            requestMap.put("TRADEPWD", tradeAccount.getTradePwd());
            requestMap.put("WAREID", owner.wareInfo.get("WAREID"));

            // With price entry disabled, PRICE is sent as "0".
            if (owner.priceEnabled) {
                requestMap.put("PRICE", owner.priceEdit.getText().toString());
            } else {
                requestMap.put("PRICE", "0");
            }

            requestMap.put("NUM", owner.quantityEdit.getText().toString());
            DataService.executor.execute(new TradeRequestTask(owner.dataService, requestMap));
        } else {
            owner.showMessage("网络错误！");
        }

        // Runs on both branches, so progressDialog must be non-null.
        owner.progressDialog.dismiss();
        super.onPostExecute(resultMap);
    }

}
