/*
 * Marks the tapped holding as the only selected row and stores its ware on the SALE account, so
 * onShow on either trade page chooses that ware again. It then shows the ware on this page and
 * queues a quotes request for it.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;
import android.widget.AdapterView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.trapattern.TradeType;
import com.quarilia.mit_atrade.trapattern.common.account.TradeAccount;

import java.util.Map;

/** A tapped holding row becomes the SALE account's chosen ware, and its quotes are asked. */
final class HoldingItemClickListener implements AdapterView.OnItemClickListener {
    final SaleTradeFragment owner;

    HoldingItemClickListener(SaleTradeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing SELECTED on every row first keeps a single row selected.
        SaleTradeFragment.resetSelection(owner.listRows);
        Map row = (Map) owner.listRows.get(position);
        row.put("SELECTED", "1");
        TradeAccount account = ATradeApp.accountManager.getAccount(TradeType.SALE);
        account.setWareId((String) row.get("WAREID"));
        account.setWareName((String) row.get("WARENAME"));
        owner.chooseWare((String) row.get("WAREID"), (String) row.get("WARENAME"));
        // chooseWare has just set wareCode to this row's WAREID.
        owner.dataService.queryQuotes(owner.wareCode);
    }
}
