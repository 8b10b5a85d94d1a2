/*
 * Serializable holder for one boxed Double coupon value, which stays null until it is set.
 */
package com.ralrevik.user.vo;

import java.io.Serializable;

public class CouponResultVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private Double couponVal;

	public Double getCouponVal() {
		return couponVal;
	}

	public void setCouponVal(Double couponVal) {
		this.couponVal = couponVal;
	}

}
