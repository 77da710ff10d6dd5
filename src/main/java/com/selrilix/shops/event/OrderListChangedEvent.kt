package com.selrilix.shops.event

/**
 * EventBus event: a purchase order changed (cancelled, received, paid). The order list, its tab
 * counts and an open order detail reload on it.
 */
class OrderListChangedEvent
