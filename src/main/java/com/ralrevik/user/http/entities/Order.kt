/*
 * Holds one order as raw strings and derives its type and tracking status as enums carrying
 * Android color and text resource ids. Companion maps, built once, turn codes into members, and
 * unmatched codes fall back to UNKNOWN.
 */
package com.ralrevik.user.http.entities

import android.support.annotation.ColorRes
import com.ralrevik.user.R

/**
 * Every field is a String, so the enum views below parse the codes on each read.
 */
data class Order(val orderCode: String, val trackingStatus: String, val orderType: String, val orderPickAddress: String,
                 val deliveryEnd: String, val needLoanFee: String, val needRoundTrip: String, val needInsulation: String,
                 val totalCost: String, val commitTime: String, val orderTime: String) {
    /**
     * Recomputed on each access: orderType "1" gives RESERVATION, while an unlisted code such as
     * "7" gives UNKNOWN.
     */
    val orderTypeEnum: OrderType
        get() = reverseLookupType(orderType)
    /**
     * Code "99" maps to CANCELED, and any code missing from the table maps to UNKNOWN.
     */
    val trackingStatusEnum: TrackingStatus
        get() = reverseLookupStatus(trackingStatus)

    enum class OrderType(val type: String, @ColorRes val color: Int) {
        NORMAL("0", R.color.order_normal),
        RESERVATION("1", R.color.order_reservation),
        UNKNOWN("-1", R.color.order_canceled);
    }

    enum class TrackingStatus(val status: String, val descId: Int,
                              @ColorRes val color: Int) {
        NEW_ORDER("0", R.string.stat_tracking_neworder, R.color.order_in_progress),
        WAIT_PICK("1", R.string.stat_tracking_waitpick, R.color.order_in_progress),
        DISPATCHING("2", R.string.stat_tracking_dispatching, R.color.order_in_progress),
        DELIVERED("3", R.string.stat_tracking_deliveryed, R.color.order_in_progress),
        MONEY_GET("4", R.string.stat_tracking_moneyget, R.color.order_in_progress),
        CANCELED("99", R.string.stat_tracking_canceled, R.color.order_in_progress),
        UNKNOWN("-1", R.string.stat_tracking_unknown, R.color.order_in_progress);
    }

    companion object {
        /**
         * Keyed by code string, so codes must stay unique, because associateBy keeps the last
         * member for a duplicate key.
         */
        private val typeMap = OrderType.values().associateBy(OrderType::type)
        private val statusMap = TrackingStatus.values().associateBy(TrackingStatus::status)

        fun reverseLookupType(type: String) = typeMap[type] ?: OrderType.UNKNOWN

        fun reverseLookupStatus(status: String) = statusMap[status] ?: TrackingStatus.UNKNOWN
    }

}
