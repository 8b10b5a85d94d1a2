package com.ralrevik.user.vo;

import java.io.Serializable;

/**
 * One stop of an order detail: [0] the pickup, the last the final drop-off.
 * goodsPrice is the cash to collect there (may be null); finsh_time is
 * "yyyy-MM-dd HH:mm:ss" once delivered, else empty.
 */
public class UserOrderAddress implements Serializable {

	private static final long serialVersionUID = 1L;
	private String address;
	private String contact;
	private String contactTel;
	private String landMark;
	private Double goodsPrice;
	private String finsh_time;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getLandMark() {
		return landMark;
	}

	public void setLandMark(String landMark) {
		this.landMark = landMark;
	}

	public Double getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(Double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getFinsh_time() {
		return finsh_time;
	}

	public void setFinsh_time(String finsh_time) {
		this.finsh_time = finsh_time;
	}
}
