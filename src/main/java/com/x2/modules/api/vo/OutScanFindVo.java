/*
 * Carries an outbound bill number and its status code as two plain strings; both stay null until
 * set, and nothing checks their format.
 */
package com.x2.modules.api.vo;

import java.io.Serializable;

public class OutScanFindVo  implements Serializable {
	private static final long serialVersionUID = 1L;
   private String billno;//单号
   
   private String billstat;//单据状态
   
	public String getBillno() {
		return billno;
	}
	public void setBillno(String billno) {
		this.billno = billno;
	}
	public String getBillstat() {
		return billstat;
	}
	public void setBillstat(String billstat) {
		this.billstat = billstat;
	}

   
   
}
