package com.x2.modules.api.vo.reqvo;

/**
 * Common query parameter of a system call, sent as the request data; billno is the bill or key
 * queried.
 */
public class ReqCommonQueryParam {

	private String billno;

	public String getBillno() {
		return billno;
	}

	public void setBillno(String billno) {
		this.billno = billno;
	}
}
