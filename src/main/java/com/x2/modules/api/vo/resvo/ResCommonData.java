package com.x2.modules.api.vo.resvo;

/**
 * Common reply data of a system call. For checkUpdate, d1 is the latest version and s1 the APK
 * URL.
 */
public class ResCommonData {

	private Double d1;
	private String s1;

	public Double getD1() {
		return d1;
	}

	public void setD1(Double d1) {
		this.d1 = d1;
	}

	public String getS1() {
		return s1;
	}

	public void setS1(String s1) {
		this.s1 = s1;
	}
}
