/*
 * Holds one address row as private fields behind plain getters and setters, with no checks or
 * logic of its own. Every field starts null except currentSelected, which is a primitive boolean
 * and so starts false.
 */
package com.ralrevik.user.vo;

/**
 * A row of the saved address lists (addressshipping / addressreceiving).
 * defaultAddress 1 marks the default one. currentSelected is screen state only: the row the user
 * has ticked, false until set.
 */
public class UserAddressInfoVo {

	private String id;
	/**
	 * Boxed, so a row whose type was never set holds null rather than 0. Compare it with
	 * Integer.valueOf(0).equals(...) or Integer.valueOf(1).equals(...): a direct == 0 would unbox
	 * null and throw NullPointerException.
	 */
	private Integer addressType;
	/**
	 * These fields are named differently from their counterparts in UserAddressVo: userName and
	 * realName, userTel and mobile, userNational and nation, defaultAddress and toDefault. Code
	 * that copies between the two classes has to pair them by hand.
	 */
	private String userName;
	private String userTel;
	private String userAddress;
	private String userArea;
	private String userCity;
	private String userProvince;
	private String userNational;
	/**
	 * Also boxed and null when unset, so only a value equal to 1 marks the default. For example,
	 * Integer.valueOf(1).equals(getDefaultAddress()) gives false for null, where
	 * getDefaultAddress() == 1 would throw.
	 */
	private Integer defaultAddress;
	private String floor;
	private String building;
	private String room;
	private String landMark;
	private boolean currentSelected;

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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserTel() {
		return userTel;
	}

	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	public String getUserArea() {
		return userArea;
	}

	public void setUserArea(String userArea) {
		this.userArea = userArea;
	}

	public String getUserCity() {
		return userCity;
	}

	public void setUserCity(String userCity) {
		this.userCity = userCity;
	}

	public String getUserProvince() {
		return userProvince;
	}

	public void setUserProvince(String userProvince) {
		this.userProvince = userProvince;
	}

	public String getUserNational() {
		return userNational;
	}

	public void setUserNational(String userNational) {
		this.userNational = userNational;
	}

	public Integer getDefaultAddress() {
		return defaultAddress;
	}

	public void setDefaultAddress(Integer defaultAddress) {
		this.defaultAddress = defaultAddress;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getBuilding() {
		return building;
	}

	public void setBuilding(String building) {
		this.building = building;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getLandMark() {
		return landMark;
	}

	public void setLandMark(String landMark) {
		this.landMark = landMark;
	}

	public boolean getCurrentSelected() {
		return currentSelected;
	}

	public void setCurrentSelected(boolean currentSelected) {
		this.currentSelected = currentSelected;
	}
}
