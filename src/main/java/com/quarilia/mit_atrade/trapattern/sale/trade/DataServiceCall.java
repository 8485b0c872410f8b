/*
 * Carries one code and its parameter map onto DataService's single-thread executor, where run
 * calls send, so calls go out one by one in the order they were queued.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import java.util.Map;

/** One call of the DataService, run on its executor. */
final class DataServiceCall implements Runnable {
    final DataService service;
    final int code;
    final Map params;

    DataServiceCall(DataService service, int code, Map params) {
        this.service = service;
        this.code = code;
        this.params = params;
    }

    @Override
    public final void run() {
        service.send(code, params);
    }
}
