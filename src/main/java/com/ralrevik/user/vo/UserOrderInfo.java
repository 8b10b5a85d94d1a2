/*
 * Serializable bean holding an existing order: times, evidence, fee lines as UserOrderFeeItem,
 * addresses as UserOrderAddress, pickup contact, payee details, rider details and tracking_status.
 * Unlike OrderInfo, no field has a default, so every getter returns null until its setter runs,
 * including both lists. The one derived value is isScheduledOrder, which classifies the order only
 * by whether orderTime holds text.
 */
package com.ralrevik.user.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class UserOrderInfo implements Serializable{

	/**
	 * The fixed serialVersionUID keeps previously serialized instances readable after compatible
	 * field additions.
	 */
	private static final long serialVersionUID = 1L;
	private String checkTime;
	private String commitTime; //订单完成时间
	private String evidence;
	/**
	 * Both lists are stored and returned by reference with no copy, so changes made through a
	 * getter alter this object.
	 */
	private List<UserOrderFeeItem> feeItems;
	private String gotTime;
	/**
	 * The element type UserOrderAddress differs from the OrderDestination used when placing an
	 * order, and nothing here converts between them.
	 */
	private List<UserOrderAddress> orderAddress;
	private String orderCode;
	private String orderPickName;
	private String orderPickTel;
	private String orderPickTime;
	private String orderTime; //预约单预约时间
	private String portrait;
    private String receiptBank;
	private String receiptCard;
	private String receiptName;
	private String remark;
	private String returnPaymentTime;
	private String riderLevel;
	private String riderName;
	private String riderTel;
	/**
	 * A boxed Integer with no default, so unboxing it on a fresh instance throws
	 * NullPointerException.
	 */
	private Integer tracking_status;

	/**
	 * TextUtils.isEmpty treats null and "" alike, so a fresh instance, or one with orderTime set
	 * to "", is not scheduled. Any non-empty text, even a single space, makes this true.
	 */
	public boolean isScheduledOrder() { //检查订单时间,如果是预约单,则有时间(只有预约单有时间)
		return !TextUtils.isEmpty(orderTime);
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

    public String getReceiptBank() {
        return receiptBank;
    }

    public void setReceiptBank(String receiptBank) {
        this.receiptBank = receiptBank;
    }

	public String getRiderLevel() {
		return riderLevel;
	}

	public void setRiderLevel(String riderLevel) {
		this.riderLevel = riderLevel;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public String getEvidence() {
		return evidence;
	}

	public void setEvidence(String evidence) {
		this.evidence = evidence;
	}

	public List<UserOrderFeeItem> getFeeItems() {
		return feeItems;
	}

	public void setFeeItems(List<UserOrderFeeItem> feeItems) {
		this.feeItems = feeItems;
	}

	public String getGotTime() {
		return gotTime;
	}

	public void setGotTime(String gotTime) {
		this.gotTime = gotTime;
	}

	public List<UserOrderAddress> getOrderAddress() {
		return orderAddress;
	}

	public void setOrderAddress(List<UserOrderAddress> orderAddress) {
		this.orderAddress = orderAddress;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderPickName() {
		return orderPickName;
	}

	public void setOrderPickName(String orderPickName) {
		this.orderPickName = orderPickName;
	}

	public String getOrderPickTel() {
		return orderPickTel;
	}

	public void setOrderPickTel(String orderPickTel) {
		this.orderPickTel = orderPickTel;
	}

	public String getOrderPickTime() {
		return orderPickTime;
	}

	public void setOrderPickTime(String orderPickTime) {
		this.orderPickTime = orderPickTime;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getReceiptCard() {
		return receiptCard;
	}

	public void setReceiptCard(String receiptCard) {
		this.receiptCard = receiptCard;
	}

	public String getReceiptName() {
		return receiptName;
	}

	public void setReceiptName(String receiptName) {
		this.receiptName = receiptName;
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

	public Integer getTracking_status() {
		return tracking_status;
	}

	public void setTracking_status(Integer tracking_status) {
		this.tracking_status = tracking_status;
	}

	public String getCommitTime() {
		return commitTime;
	}

	public void setCommitTime(String commitTime) {
		this.commitTime = commitTime;
	}
}
