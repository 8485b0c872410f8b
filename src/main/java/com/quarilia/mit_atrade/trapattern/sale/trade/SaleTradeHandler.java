/*
 * Delivers server replies to SaleTradeFragment on the main looper, so every owner list, adapter
 * and view it touches is changed on the UI thread. A quotes reply is split by side into the buy
 * and sell depth rows through fillLevels, and both price adapters are then refreshed. An order
 * reply closes the progress dialog and then either clears the quantity and refreshes the fragment,
 * or passes the reply to the fragment's error handler.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quarilia.mit_atrade.commons.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** SaleTradeFragment's replies: 10002 quotes, 10011 order result. */
final class SaleTradeHandler extends Handler {
    /**
     * Fragment whose row lists, adapters, dialog and inputs this handler updates.
     */
    final SaleTradeFragment owner;

    SaleTradeHandler(SaleTradeFragment fragment) {
        super(Looper.getMainLooper());
        owner = fragment;
    }

    /** The first five quotes of the side, best first, then "--" levels up to five. */
    static void fillLevels(List rows, List quotes, String side, String label) {
        // Clearing first means a reply with fewer quotes never leaves levels from the previous
        // reply behind.
        rows.clear();
        for (Object quote : quotes) {
            Map row = (Map) quote;
            // Matching quotes fill rows in the order the reply lists them, and any after the fifth
            // are ignored; with three "S" quotes and label 卖, rows become 卖1 to 卖3 from the quotes
            // and then 卖4 and 卖5 from the padding below.
            if (side.equals(row.get("SIDE")) && rows.size() < 5) {
                rows.add(level(label + (rows.size() + 1), row.get("PRICE"), row.get("NUM")));
            }
        }
        // Padding keeps exactly five rows, so the depth lists always show five levels even when a
        // side has no quotes.
        while (rows.size() < 5) {
            rows.add(level(label + (rows.size() + 1), "--", "--"));
        }
    }

    private static HashMap level(String label, Object price, Object num) {
        HashMap row = new HashMap();
        row.put("LABEL", label);
        row.put("PRICE", price);
        row.put("NUM", num);
        return row;
    }

    @Override
    public final void handleMessage(Message msg) {
        Map reply = (Map) msg.obj;
        if (msg.what == 10002) {
            // Quotes that arrive before the fragment's view is ready are dropped rather than
            // applied to unbuilt lists.
            if (NetworkUtil.isSuccess(reply) && owner.isViewReady) {
                List quotes = (List) reply.get("DATAS");
                fillLevels(owner.buyRows, quotes, "B", "买");
                fillLevels(owner.sellRows, quotes, "S", "卖");
                owner.buyPriceAdapter.notifyDataSetChanged();
                owner.sellPriceAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == 10011) {
            // The dialog is dismissed before the branch so it closes on failure as well as on
            // success.
            owner.progressDialog.dismiss();
            if (NetworkUtil.isSuccess(reply)) {
                owner.showMessage("委托成功");
                owner.quantityEdit.setText("");
                owner.refresh();
            } else {
                owner.errorHandler.handleError(null, owner.activity, reply, true);
            }
        }
    }
}
