/*
 * Serializable bean for one named fee line with a Double value and an ico string; toString renders
 * all three.
 */
package com.ralrevik.user.vo;

import java.io.Serializable;

public class UserOrderFeeItem implements Serializable{

	private static final long serialVersionUID = 1L;
	private String feeName;
	private Double feeVal;
	private String ico;
	
	public String getFeeName() {
		return feeName;
	}

	public void setFeeName(String feeName) {
		this.feeName = feeName;
	}

	public Double getFeeVal() {
		return feeVal;
	}

	public void setFeeVal(Double feeVal) {
		this.feeVal = feeVal;
	}
	

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	@Override
	public String toString() {
		return "UserOrderFeeItem{" +
				"ico='" + ico + '\'' +
				", feeName='" + feeName + '\'' +
				", feeVal=" + feeVal +
				'}';
	}
}
