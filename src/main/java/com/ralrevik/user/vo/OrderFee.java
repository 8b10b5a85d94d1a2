/*
 * Serializable bean holding one order's fee breakdown together with its distance, delivery time
 * and order code. The fields are independent: no method here derives allFee or originalTotal from
 * the component fees, so whatever fills the object must supply each value. All fields except
 * originalTotal are boxed and stay null until set, so callers must check for null before unboxing
 * them.
 */
package com.ralrevik.user.vo;

import java.io.Serializable;

public class OrderFee implements Serializable {

	private static final long serialVersionUID = 1L;
	private Double allFee;
	private Double couponFee;
	private Double deliveryFee;
	private Double deliveryFeeByPass;
	private Double deliveryFeeByStart;
	/**
	 * This is an Integer, while OrderDestination's deliveryTime is a String, so values cannot be
	 * copied between them without conversion.
	 */
	private Integer deliveryTime;
	/**
	 * Kept as a Float while every fee is a Double, so arithmetic that mixes them widens distance
	 * to double.
	 */
	private Float distance;
	private Double insulationFee;
	private Double loanFee;
	private Double midwaySiteFee;
	private Double nightFee;
	private String orderCode;
	/**
	 * The only primitive field. It reads 0.0 on a fresh instance and cannot hold null, unlike the
	 * boxed fees beside it.
	 */
	private double originalTotal;
	private Double roundTripFee;
	private Double safeFee;
	public Double getAllFee() {
		return allFee;
	}
	public void setAllFee(Double allFee) {
		this.allFee = allFee;
	}
	public double getOriginalTotal() {
		return originalTotal;
	}
	public void setOriginalTotal(double originalTotal) {
		this.originalTotal = originalTotal;
	}
	public Double getCouponFee() {
		return couponFee;
	}
	public void setCouponFee(Double couponFee) {
		this.couponFee = couponFee;
	}
	public Double getDeliveryFee() {
		return deliveryFee;
	}
	public void setDeliveryFee(Double deliveryFee) {
		this.deliveryFee = deliveryFee;
	}
	public Double getDeliveryFeeByPass() {
		return deliveryFeeByPass;
	}
	public void setDeliveryFeeByPass(Double deliveryFeeByPass) {
		this.deliveryFeeByPass = deliveryFeeByPass;
	}
	public Double getDeliveryFeeByStart() {
		return deliveryFeeByStart;
	}
	public void setDeliveryFeeByStart(Double deliveryFeeByStart) {
		this.deliveryFeeByStart = deliveryFeeByStart;
	}
	public Integer getDeliveryTime() {
		return deliveryTime;
	}
	public void setDeliveryTime(Integer deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
	public Float getDistance() {
		return distance;
	}
	public void setDistance(Float distance) {
		this.distance = distance;
	}
	public Double getInsulationFee() {
		return insulationFee;
	}
	public void setInsulationFee(Double insulationFee) {
		this.insulationFee = insulationFee;
	}
	public Double getLoanFee() {
		return loanFee;
	}
	public void setLoanFee(Double loanFee) {
		this.loanFee = loanFee;
	}
	public Double getMidwaySiteFee() {
		return midwaySiteFee;
	}
	public void setMidwaySiteFee(Double midwaySiteFee) {
		this.midwaySiteFee = midwaySiteFee;
	}
	public Double getNightFee() {
		return nightFee;
	}
	public void setNightFee(Double nightFee) {
		this.nightFee = nightFee;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public Double getRoundTripFee() {
		return roundTripFee;
	}
	public void setRoundTripFee(Double roundTripFee) {
		this.roundTripFee = roundTripFee;
	}
	public Double getSafeFee() {
		return safeFee;
	}
	public void setSafeFee(Double safeFee) {
		this.safeFee = safeFee;
	}
	
	

}
