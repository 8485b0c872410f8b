/*
 * Runs queryWareList, which sends on whichever thread runs this Runnable.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

final class DataServiceRunner implements Runnable {
    final DataService service;

    DataServiceRunner(DataService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.queryWareList();
    }
}
