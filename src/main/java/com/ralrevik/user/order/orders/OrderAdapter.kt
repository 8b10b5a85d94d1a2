/*
 * Binds each Order to an item_order row. Timestamps are formatted through StringUtils.stampToDate,
 * and the total gets a P suffix.
 */
package com.ralrevik.user.order.orders

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrevik.user.R
import com.ralrevik.user.http.entities.Order
import com.ralrevik.user.utils.StringUtils

class OrderAdapter : BaseQuickAdapter<Order, BaseViewHolder>(R.layout.item_order) {
    override fun convert(helper: BaseViewHolder, order: Order) {
        helper.setText(R.id.tv_orderno_value, order.orderCode)
        helper.setText(R.id.tv_send_date_value, StringUtils.stampToDate(order.commitTime))
        helper.setText(R.id.tv_pick_addr, order.orderPickAddress)
        helper.setText(R.id.tv_drop_addr, order.deliveryEnd)
        helper.setText(R.id.tv_totalamount, "${order.totalCost}P")
        // Only reservations show a scheduled time. Other orders set empty text, so a recycled row
        // never keeps a previous reservation's time.
        if (order.orderTypeEnum == Order.OrderType.RESERVATION) {
            helper.setText(R.id.order_time, "Scheduled:" + StringUtils.stampToDate(order.orderTime))
        } else {
            helper.setText(R.id.order_time, "")
        }
        helper.setText(R.id.tv_order_status, order.trackingStatusEnum.descId)
        // The header's background color follows the order type.
        helper.setBackgroundRes(R.id.order_header, order.orderTypeEnum.color)
    }
}
