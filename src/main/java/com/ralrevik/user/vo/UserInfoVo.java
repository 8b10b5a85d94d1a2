/*
 * Holds the profile's six values as private text fields behind plain getters and setters, with no
 * checks or conversion; all start null.
 */
package com.ralrevik.user.vo;

/**
 * The user's profile as loaded from and saved to the server (User_MyInfo).
 */
public class UserInfoVo {

	private String nikeName;
	private String sex;
	/**
	 * Kept as text, not a Date. StringUtils.getFormatedDateStr turns "yyyy-MM-dd" or "yyyy/MM/dd"
	 * text into "yyyy-MM-dd", and gives "" when the text cannot be read.
	 */
	private String birthday;
	private String cityArea;
	private String address;
	private String pic;

	public String getNikeName() {
		return nikeName;
	}

	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCityArea() {
		return cityArea;
	}

	public void setCityArea(String cityArea) {
		this.cityArea = cityArea;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
