/*
 * Holds one customer's app settings (an update key, a base URL and a server resource id) as a row
 * of table tab_customerappurl, mapped through the dhroid database annotations. The public fields
 * and the getter and setter pairs read and write the same values.
 */
package com.ralrevik.user.modal;

import net.duohuo.dhroid.db.ann.Column;
import net.duohuo.dhroid.db.ann.Entity;
import net.duohuo.dhroid.db.ann.NoColumn;

@Entity(table = "tab_customerappurl")
public class CustomerAppUrl {
	@NoColumn
	private static final long serialVersionUID = 1L;
	/**
	 * Primary key of the row, so each customer code maps to at most one row.
	 */
	@Column(pk = true)
	public String customerCode;// 公司代码
	@Column(name = "appupdatekey")
	public String appUpdateKey;
	@Column(name = "baseurl")
	public String baseUrl;
	@Column(name = "serverresid")
	public int serverResId;

	public CustomerAppUrl() {
	}

	public CustomerAppUrl(String customerCode, String appUpdateKey, String baseUrl, int serverResId) {
		super();
		this.appUpdateKey = appUpdateKey;
		this.baseUrl = baseUrl;
		this.customerCode = customerCode;
		this.serverResId = serverResId;
	}

	public String getCustomerCode() {
		return customerCode;
	}

	public void setCustomerCode(String customerCode) {
		this.customerCode = customerCode;
	}

	public String getAppUpdateKey() {
		return appUpdateKey;
	}

	public void setAppUpdateKey(String appUpdateKey) {
		this.appUpdateKey = appUpdateKey;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public int getServerResId() {
		return serverResId;
	}

	public void setServerResId(int serverResId) {
		this.serverResId = serverResId;
	}

}
