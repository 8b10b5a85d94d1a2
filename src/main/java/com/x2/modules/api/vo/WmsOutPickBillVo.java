/*
 * Carries one pick bill header with its site, customer, brand and carrier codes, its status, and
 * who began and ended picking and sorting, and when. Display names for customer, brand and carrier
 * sit beside the codes but are set separately, so nothing here keeps them in step. The bill can
 * also carry two child lists, summed lines with shelf data and per-SKU lines; they are
 * independent, and either may be null or empty. All getters return the stored objects themselves,
 * with no copying.
 */
package com.x2.modules.api.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @Title: Entity
 * @Description: WMS出库拣货单表
 */
public class WmsOutPickBillVo extends BaseVO implements Serializable {
	/**
	 * Fixed at 1L; the two lists are serialized along with the header, so the list objects passed
	 * to the setters must themselves be serializable for the bill to serialize.
	 */
	private static final long serialVersionUID = 1L;

	/** 拣货单号 */
    private String pickno;

	/** 站点编码 */
	private String sitecode;

	/** 客户编码 */
	private String cuscode;

	/** 品牌编码 */
	private String brandcode;

	/** 物流公司编码 */
	private String logisticscode;

	/** 拣货类型 */
	private String picktype;

	/** 出库拣货单状态 */
	private String billstat;

	/** 分拣开始人 */
	private String beginsortby;

	/** 分拣开始时间 */
	private java.util.Date beginsortdate;

	/** 分拣结束人 */
	private String endsortby;

	/** 分拣结束时间 */
	private java.util.Date endsortdate;

	/** 备注 */
	private String desp;

	/** 拣货车 */
	private String pickcarno;

	/** 拣货单明细显示方式 */
	private String pickdisptype;

	/** 拣货开始人 */
	private String beginpickby;

	/** 拣货开始时间 */
	private java.util.Date beginpickdate;

	/** 拣货结束人 */
	private String endpickby;

	/** 拣货结束时间 */
	private java.util.Date endpickdate;

	/** 波次号*/
	private String waveno;

	/**
	 * Set independently of logisticscode; no lookup fills it from the code.
	 */
	private String logisticsname;

	/**
	 * Null until set; the setter keeps the caller's list, so later additions to that list show up
	 * here.
	 */
	private List<WmsOutPickBillDetSumVo> pickBillDetSumVoList;

	private List<WmsOutPickBillDetSkuVo> pickBillDetSkuVoList;

	private String cuscnname;

	private String brandname;

	/**
	 * 分货道时间
	 */
	private String dispshelftime;

	public String getPickno() {
		return pickno;
	}

	public void setPickno(String pickno) {
		this.pickno = pickno;
	}

	public String getWaveno() {
		return waveno;
	}

	public void setWaveno(String waveno) {
		this.waveno = waveno;
	}

	public String getSitecode() {
		return sitecode;
	}

	public void setSitecode(String sitecode) {
		this.sitecode = sitecode;
	}

	public String getCuscode() {
		return cuscode;
	}

	public void setCuscode(String cuscode) {
		this.cuscode = cuscode;
	}

	public String getBrandcode() {
		return brandcode;
	}

	public void setBrandcode(String brandcode) {
		this.brandcode = brandcode;
	}

	public String getLogisticscode() {
		return logisticscode;
	}

	public void setLogisticscode(String logisticscode) {
		this.logisticscode = logisticscode;
	}

	public String getPicktype() {
		return picktype;
	}

	public void setPicktype(String picktype) {
		this.picktype = picktype;
	}

	/**
	 * billstat is a String with no allowed values defined here; compare it with equals, not ==.
	 */
	public String getBillstat() {
		return billstat;
	}

	public void setBillstat(String billstat) {
		this.billstat = billstat;
	}

	public String getBeginpickby() {
		return beginpickby;
	}

	public void setBeginpickby(String beginpickby) {
		this.beginpickby = beginpickby;
	}

	/**
	 * Returns the stored Date itself, so changing it alters this bill; nothing checks that the
	 * begin date comes before endpickdate.
	 */
	public Date getBeginpickdate() {
		return beginpickdate;
	}

	public void setBeginpickdate(Date beginpickdate) {
		this.beginpickdate = beginpickdate;
	}

	public String getEndpickby() {
		return endpickby;
	}

	public void setEndpickby(String endpickby) {
		this.endpickby = endpickby;
	}

	public Date getEndpickdate() {
		return endpickdate;
	}

	public void setEndpickdate(Date endpickdate) {
		this.endpickdate = endpickdate;
	}

	public String getBeginsortby() {
		return beginsortby;
	}

	public void setBeginsortby(String beginsortby) {
		this.beginsortby = beginsortby;
	}

	public Date getBeginsortdate() {
		return beginsortdate;
	}

	public void setBeginsortdate(Date beginsortdate) {
		this.beginsortdate = beginsortdate;
	}

	public String getEndsortby() {
		return endsortby;
	}

	public void setEndsortby(String endsortby) {
		this.endsortby = endsortby;
	}

	public Date getEndsortdate() {
		return endsortdate;
	}

	public void setEndsortdate(Date endsortdate) {
		this.endsortdate = endsortdate;
	}

	public String getDesp() {
		return desp;
	}

	public void setDesp(String desp) {
		this.desp = desp;
	}

	public String getPickcarno() {
		return pickcarno;
	}

	public void setPickcarno(String pickcarno) {
		this.pickcarno = pickcarno;
	}

	/**
	 * pickdisptype is a free String; this class defines no allowed values for it.
	 */
	public String getPickdisptype() {
		return pickdisptype;
	}

	public void setPickdisptype(String pickdisptype) {
		this.pickdisptype = pickdisptype;
	}

	public String getLogisticsname() {
		return logisticsname;
	}

	public void setLogisticsname(String logisticsname) {
		this.logisticsname = logisticsname;
	}

	public String getCuscnname() {
		return cuscnname;
	}

	public void setCuscnname(String cuscnname) {
		this.cuscnname = cuscnname;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public List<WmsOutPickBillDetSumVo> getPickBillDetSumVoList() {
		return pickBillDetSumVoList;
	}

	/**
	 * Replaces the whole list reference; passing null clears it rather than emptying an existing
	 * list.
	 */
	public void setPickBillDetSumVoList(List<WmsOutPickBillDetSumVo> pickBillDetSumVoList) {
		this.pickBillDetSumVoList = pickBillDetSumVoList;
	}

	/**
	 * Unlike the other times on this bill, it is a String, so no Date parsing or formatting
	 * happens here and the text comes back exactly as set.
	 */
	public String getDispshelftime() {
		return dispshelftime;
	}

	public void setDispshelftime(String dispshelftime) {
		this.dispshelftime = dispshelftime;
	}

	public List<WmsOutPickBillDetSkuVo> getPickBillDetSkuVoList() {
		return pickBillDetSkuVoList;
	}

	/**
	 * Same rule as the summary list: the caller's list is kept as given and may be null.
	 */
	public void setPickBillDetSkuVoList(List<WmsOutPickBillDetSkuVo> pickBillDetSkuVoList) {
		this.pickBillDetSkuVoList = pickBillDetSkuVoList;
	}
}
