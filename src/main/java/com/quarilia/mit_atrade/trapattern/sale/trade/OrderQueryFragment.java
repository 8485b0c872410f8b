package com.quarilia.mit_atrade.trapattern.sale.trade;

import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;

public final class OrderQueryFragment extends BaseFragment {
}
