package com.quarilia.mit_atrade.trapattern.sale.trade;

import java.util.Map;

/** Sends the order (MT2002) on DataService's executor; the reply goes to the handler as 10011. */
final class TradeRequestTask implements Runnable {
    final DataService service;
    final Map params;

    TradeRequestTask(DataService service, Map params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public final void run() {
        // 10011 is the what that SaleTradeHandler treats as the order result.
        service.send(10011, params);
    }
}
