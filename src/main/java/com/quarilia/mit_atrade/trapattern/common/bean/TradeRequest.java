package com.quarilia.mit_atrade.trapattern.common.bean;

import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;

import java.util.Map;

/** A sort of a list's rows, with the holdings query that reloads them first when there is one. */
public class TradeRequest {
    /**
     * Any sortType other than SORT_DESC sorts ascending in RowComparator, so 0 and unknown values
     * act as SORT_ASC.
     */
    public static final int SORT_ASC = 1;
    public static final int SORT_DESC = 2;

    public int sortType;
    /**
     * Names a row field holding a String number; RowComparator casts it.
     */
    public String key;
    /**
     * TradeCommonTask copies this adapter's list, then replaces its contents with the sorted rows.
     */
    public BaseListAdapter adapter;
    /** MTSG1002 parameters, or null to sort the rows already shown. */
    public Map query;

    public TradeRequest() {
    }

    public TradeRequest(int sortType, String key, BaseListAdapter adapter) {
        this.sortType = sortType;
        this.key = key;
        this.adapter = adapter;
    }
}
