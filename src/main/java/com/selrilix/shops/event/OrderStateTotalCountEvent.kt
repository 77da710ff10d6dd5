package com.selrilix.shops.event

/**
 * EventBus event: the unfiltered purchase-order list finished loading and holds [total] orders;
 * PurchaseOrderActivity shows it on the "all" tab.
 */
class OrderStateTotalCountEvent(val total: Int)
