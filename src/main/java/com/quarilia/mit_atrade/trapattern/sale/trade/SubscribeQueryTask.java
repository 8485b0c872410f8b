package com.quarilia.mit_atrade.trapattern.sale.trade;

/** The orders of the ware chosen on the subscribe page (all when none is chosen). */
final class SubscribeQueryTask extends SubscribeOrdersTask {
    SubscribeQueryTask(SubscribeQueryFragment fragment) {
        super(fragment);
    }

    @Override
    final String wareId() {
        // Called from doInBackground, so this records the queried ware and the time off the UI
        // thread.
        owner.lastWareId = owner.account.getWareId();
        owner.lastUpdateTime = System.currentTimeMillis();
        return owner.lastWareId;
    }
}
