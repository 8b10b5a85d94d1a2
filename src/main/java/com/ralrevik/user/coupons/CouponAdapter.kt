/*
 * Binds each Coupon to an item_coupon row: the amount, a status label, the minimum-spend text, the
 * title and the end time.
 */
package com.ralrevik.user.coupons

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrevik.user.R
import com.ralrevik.user.http.entities.Coupon

class CouponAdapter : BaseQuickAdapter<Coupon, BaseViewHolder>(R.layout.item_coupon) {
    override fun convert(helper: BaseViewHolder, coupon: Coupon) {
        // A DISCOUNT with offValue 20 shows "20% off". Any other type with valAmount 50 shows "50
        // P".
        if (coupon.getCouponType()==Coupon.CouponType.DISCOUNT)
        helper.setText(R.id.coupon_amount,"${coupon.getOffValue()}"+"% off")
        else
            helper.setText(R.id.coupon_amount,"${coupon.valAmount} P")
        if (coupon.isUsed()||coupon.isExpired()){
            // Expired takes precedence when a coupon is both used and expired.
            val status = if (coupon.isExpired()) "Expired" else "Used"
            helper.setVisible(R.id.coupon_status,true)
            helper.setText(R.id.coupon_status,status)
        } else {
            // Hiding the label here is needed because rows are reused, so a previous coupon's
            // status would otherwise stay visible.
            helper.setVisible(R.id.coupon_status,false)
        }

        helper.setText(R.id.coupon_precondition_desc,"Minimum of ${coupon.valMin}P")
        helper.setText(R.id.coupon_name,coupon.title)
        helper.setText(R.id.end_time,"Valid until:${coupon.endTime}")
    }

}
