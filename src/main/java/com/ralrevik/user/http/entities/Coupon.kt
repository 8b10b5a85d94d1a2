/*
 * Holds a serializable coupon and derives its kind, discount and status from string flags and
 * valAmount.
 */
package com.ralrevik.user.http.entities

import java.io.Serializable

data class Coupon(val deductionType: String, val canExpired: String, val canUse: String,
                  val description: String, val endTime: String, val id: String,
                  val title: String, val valAmount: Double, val valMin: Double) : Serializable {

    enum class CouponType {
        NORMAL, DISCOUNT
    }

    fun getCouponType(): CouponType {
        // Only deductionType "1" gives DISCOUNT; any other value gives NORMAL.
        return if (deductionType == "1") {
            CouponType.DISCOUNT
        } else {
            CouponType.NORMAL
        }
    }

    fun getOffValue(): Int{
        // valAmount 85 gives 15, and toInt truncates, so 85.5 gives 14.
        return (100-valAmount).toInt()
    }

    fun getOffFactor(): Double {
        // Same difference as a fraction: valAmount 85 gives 0.15.
        return (100 - valAmount) / 100.0
    }

    fun isExpired(): Boolean {
        // True only for exactly "1".
        return canExpired == "1"
    }

    fun isUsed(): Boolean {
        return canUse == "1"
    }
}
