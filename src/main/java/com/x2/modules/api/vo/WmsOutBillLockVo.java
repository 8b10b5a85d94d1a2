/*
 * Carries the lock state of one outbound bill: its number, two status strings, a lock flag with
 * its reason, a check count and the order number, each with a plain getter and setter.
 */
package com.x2.modules.api.vo;

import java.io.Serializable;

/**
 * Plain serializable carrier for a lock state. Unlike most sibling VOs it does not extend BaseVO.
 */
public class WmsOutBillLockVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String obillno;

	private String billstat;

	/**
	 * The accessors are getRBillstat and setRBillstat, so JavaBeans introspection names this
	 * property RBillstat, not rBillstat; anything that maps by property name must use that
	 * spelling.
	 */
	private String rBillstat;

	/**
	 * Nullable Integer; unboxing a null value throws NullPointerException.
	 */
	private Integer islocked;

	private String lockedreason;

	private Integer totalcheckpcs;

	/** 客户订单号*/
	private String orderno;

	public String getObillno() {
		return obillno;
	}

	public void setObillno(String obillno) {
		this.obillno = obillno;
	}

	public String getBillstat() {
		return billstat;
	}

	public void setBillstat(String billstat) {
		this.billstat = billstat;
	}

	public Integer getIslocked() {
		return islocked;
	}

	public void setIslocked(Integer islocked) {
		this.islocked = islocked;
	}

	public String getLockedreason() {
		return lockedreason;
	}

	public void setLockedreason(String lockedreason) {
		this.lockedreason = lockedreason;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getRBillstat() {
		return rBillstat;
	}

	public void setRBillstat(String rBillstat) {
		this.rBillstat = rBillstat;
	}

	public Integer getTotalcheckpcs() {
		return totalcheckpcs;
	}

	public void setTotalcheckpcs(Integer totalcheckpcs) {
		this.totalcheckpcs = totalcheckpcs;
	}
}
