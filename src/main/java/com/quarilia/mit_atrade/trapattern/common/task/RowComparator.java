/*
 * Compares two rows, each a Map of strings, by the double that NumberUtil reads from the request's
 * key, and flips the sign for SORT_DESC; TradeCommonTask.sort hands it to Collections.sort.
 */
package com.quarilia.mit_atrade.trapattern.common.task;

import com.quarilia.mit_atrade.commons.util.number.NumberUtil;
import com.quarilia.mit_atrade.trapattern.common.bean.TradeRequest;

import java.util.Comparator;
import java.util.Map;

/** Orders rows by the number under the request's key, descending for SORT_DESC. */
final class RowComparator implements Comparator {
    private final TradeRequest request;

    RowComparator(TradeRequest request) {
        this.request = request;
    }

    @Override
    public int compare(Object left, Object right) {
        int order = Double.compare(value(left), value(right));
        // Any other sortType, 0 included, sorts ascending.
        return request.sortType == TradeRequest.SORT_DESC ? -order : order;
    }

    private double value(Object row) {
        return NumberUtil.toDouble((String) ((Map) row).get(request.key));
    }
}
