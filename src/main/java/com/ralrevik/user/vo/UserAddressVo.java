/*
 * Carries an address as private fields behind plain getters and setters, with no checks or
 * conversion. Implementing Serializable lets it be written with Java serialization, which Intent
 * extras and Bundles accept for such objects.
 */
package com.ralrevik.user.vo;

import java.io.Serializable;

/**
 * A saved sender (addressType 0) or receiver (1) address as edited and sent to
 * addresssave; toDefault 1 makes it the default one.
 */
public class UserAddressVo implements Serializable {

	/**
	 * Fixed at 1L, so copies written earlier can still be read after compatible changes such as
	 * added fields. Changing the number makes those copies fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Boxed: null until set, separate from 0 (sender) and 1 (receiver).
	 */
	private Integer addressType;
	private String realName;
	private String mobile;
	private String address;
	private String area;
	private String city;
	private String province;
	private String nation;
	/**
	 * Boxed, so it can stay null as well as hold 1. Read it with equals, because unboxing null
	 * throws NullPointerException.
	 */
	private Integer toDefault;
	private String building;
	private String landMark;
	private String floor;
	private String room;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getAddressType() {
		return addressType;
	}

	public void setAddressType(Integer addressType) {
		this.addressType = addressType;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public Integer getToDefault() {
		return toDefault;
	}

	public void setToDefault(Integer toDefault) {
		this.toDefault = toDefault;
	}

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public String getLandMark() {
		return landMark;
	}

	public void setLandMark(String landMark) {
		this.landMark = landMark;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}
}
