/*
 * Fetches the current account's fund summary off the UI thread and writes it into the four summary
 * text views of a PositionFragment. doInBackground sends the trader id and trade password to
 * SaleDataService.queryFunds. onPostExecute runs on the UI thread, reads only the first row of the
 * reply and hands failures to the fragment's error handler. An AsyncTask instance executes only
 * once, so PositionFragment.loadFunds replaces finished instances.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.E283.R;
import com.quarilia.mit_atrade.commons.base.log.LogUtil;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatUtil;
import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.trapattern.sale.SaleDataService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class FundsLoadTask extends AsyncTask {
    final PositionFragment owner;

    FundsLoadTask(PositionFragment fragment) {
        owner = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The credentials come from the account the fragment captured in onCreate.
        Map queryMap = new HashMap();
        queryMap.put("TRADEPWD", owner.account.getTradePwd());
        queryMap.put("TRADERID", owner.account.getTraderId());

        SaleDataService service = new SaleDataService();
        return service.queryFunds(queryMap);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Map resultMap = (Map) result;
        super.onPostExecute(resultMap);

        LogUtil.log(PositionFragment.TAG, JsonFormatUtil.format(resultMap.toString(), "  "));

        if (NetworkUtil.isSuccess(resultMap)) {
            List dataList = (ArrayList) resultMap.get("DATAS");

            // An empty DATAS list leaves all four views unchanged.
            if (dataList.size() > 0) {
                Map infoMap = (Map) dataList.get(0);

                // Each field is written only if it is present and non-null, so a partial reply
                // updates just the fields it carries.
                if (infoMap.containsKey("ENABLEMONEY") && infoMap.get("ENABLEMONEY") != null) {
                    owner.availableMoneyText.setText(infoMap.get("ENABLEMONEY").toString());
                }

                if (infoMap.containsKey("HOLDLOSS") && infoMap.get("HOLDLOSS") != null) {
                    // Thousands separators are stripped before parsing. For example, "1,234.50"
                    // gives 1234.5, which is above zero and turns the text red; zero gives white2
                    // and a negative value gives green.
                    if (NumberUtil.toDouble(((String) infoMap.get("HOLDLOSS")).replace(",", "")) > 0) {
                        owner.remainMoneyText.setTextColor(owner.activity.getResources()
                                .getColor(R.color.red));
                    } else if (NumberUtil.toDouble(((String) infoMap.get("HOLDLOSS")).replace(",",
                            "")) == 0) {
                        owner.remainMoneyText.setTextColor(owner.activity.getResources()
                                .getColor(R.color.white2));
                    } else {
                        owner.remainMoneyText.setTextColor(owner.activity.getResources().getColor(R.color.green));
                    }

                    // The displayed text keeps the original formatting, commas included.
                    owner.remainMoneyText.setText(infoMap.get("HOLDLOSS").toString());
                }

                if (infoMap.containsKey("NEWMARKETVAL") && infoMap.get("NEWMARKETVAL") != null) {
                    owner.marketValueText.setText(infoMap.get("NEWMARKETVAL").toString());
                }

                if (infoMap.containsKey("ASSETSSUM") && infoMap.get("ASSETSSUM") != null) {
                    owner.assetsSumText.setText(infoMap.get("ASSETSSUM").toString());
                }
            }
        } else {
            owner.errorHandler.handleError(null, owner.activity, resultMap, true);
        }
    }
}
