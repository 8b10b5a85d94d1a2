/*
 * Serializable bean describing one comment record tied to an order code, with comment id,
 * orderSocre, remark, portrait, rider name and phone, plus several time strings. Every field is a
 * boxed value or string with no default, so each getter returns null until its setter runs. No
 * serialVersionUID is declared, so the JVM computes one from the class shape, and any change to
 * its members alters it.
 */
package com.ralrevik.user.vo;

import java.io.Serializable;

public class UserOrderComment implements Serializable {
	private String checkTime;
	private Integer commentId;
	/**
	 * An Integer while the other time fields here are strings, so it cannot be handled like them
	 * without conversion.
	 */
	private Integer idleTime;
	private String orderCode;
	private Integer orderSocre;
	private String portrait;
	private String remark;
	private String returnPaymentTime;
	private String riderName;
	private String riderTel;
	private String startTime;

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public Integer getCommentId() {
		return commentId;
	}

	public void setCommentId(Integer commentId) {
		this.commentId = commentId;
	}

	public Integer getIdleTime() {
		return idleTime;
	}

	public void setIdleTime(Integer idleTime) {
		this.idleTime = idleTime;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public Integer getOrderSocre() {
		return orderSocre;
	}

	public void setOrderSocre(Integer orderSocre) {
		this.orderSocre = orderSocre;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getReturnPaymentTime() {
		return returnPaymentTime;
	}

	public void setReturnPaymentTime(String returnPaymentTime) {
		this.returnPaymentTime = returnPaymentTime;
	}

	public String getRiderName() {
		return riderName;
	}

	public void setRiderName(String riderName) {
		this.riderName = riderName;
	}

	public String getRiderTel() {
		return riderTel;
	}

	public void setRiderTel(String riderTel) {
		this.riderTel = riderTel;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

}
