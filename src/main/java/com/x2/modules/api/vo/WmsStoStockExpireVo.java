/*
 * Holds the usable stock count of one SKU for an owner at one shelf, together with its expiry
 * date, batch, outbound type and barcode. Each field is a plain value with its own getter and
 * setter, and every field starts as null.
 */
package com.x2.modules.api.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * @Title: Entity
 * @Description: WMS商品库存效期明细
 */
public class WmsStoStockExpireVo extends BaseVO implements Serializable {
	/**
	 * Fixed at 1L, so fields added later read back as null from older serialized data.
	 */
	private static final long serialVersionUID = 1L;

	/** 商品内码 */
	private String sku;

	/** 货主编码 */
	private String cuscode;

	/** 货道ID */
	private String shelfid;

	/** 可用件数 */
	private Long canusepcs;

	/** 出库类型 */
	private String outtype;

	/** 过期日期 */
	private Date expireddate;

	/** 批次 */
	private String batchno;

	/** 商品编码 */
	private String barcode;

	/**
	 * It is a code for the place named by shelfid and is set independently of it.
	 */
	private String shelfcode;


	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getCuscode() {
		return cuscode;
	}

	public void setCuscode(String cuscode) {
		this.cuscode = cuscode;
	}

	public String getShelfid() {
		return shelfid;
	}

	public void setShelfid(String shelfid) {
		this.shelfid = shelfid;
	}

	public Long getCanusepcs() {
		return canusepcs;
	}

	/**
	 * Accepts any Long, including null or negative values; nothing here bounds the usable count.
	 */
	public void setCanusepcs(Long canusepcs) {
		this.canusepcs = canusepcs;
	}

	public String getShelfcode() {
		return shelfcode;
	}

	public void setShelfcode(String shelfcode) {
		this.shelfcode = shelfcode;
	}

	public String getOuttype() {
		return outtype;
	}

	public void setOuttype(String outtype) {
		this.outtype = outtype;
	}

	public Date getExpireddate() {
		return expireddate;
	}

	/**
	 * Keeps the caller's Date instance, so a later change to it changes this record's expiry.
	 */
	public void setExpireddate(Date expireddate) {
		this.expireddate = expireddate;
	}

	public String getBatchno() {
		return batchno;
	}

	public void setBatchno(String batchno) {
		this.batchno = batchno;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
}
