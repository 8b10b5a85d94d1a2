/*
 * Carries one line of an inbound bill. It holds bill, order and sku identity, and the planned
 * count pcs beside the picked and put-away counts. It also has weight, volume and price totals,
 * batch and description, who picked or put it away and when, creation data, box counts,
 * exceptions, production and expiry dates, and the line's expiry rules. A second group of ref
 * fields holds the matching goods master values, plus a package type and a has-volume flag. All
 * fields start null and the accessors only store and return, so every total and date is exactly
 * what a caller put in.
 */
package com.x2.modules.api.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable directly rather than through BaseVO.
 */
public class WmsInBillDetVo  implements Serializable{
	/**
	 * Explicit version 1: the stream format does not change when fields are added, and fields
	 * missing from an older stream come back null.
	 */
	private static final long serialVersionUID = 1L;
	//did
	private String did;
	//入库单号
	private String ibillno;
	//订单号
	private String orderno;
	//sku
	private String sku;
	//商品名称
	private String goodsname;
	//客户订单商品号
	private String cusgoodsno;
	//订单数量（pcs）
	private Long pcs;
	//实拣数量
	private Long pickedpcs;
	//实上数量
	private Long upstairpcs;
	//总重量
	private Double totalweight;
	//总体积
	private Double totalvolume;
	//商品单价
	private Double unitprice;
	//商品总价
	private Double totalprice;
	//批次号
	private String batchno;
	//订单商品描述
	private String desp;
	//拣货人
	private String pickedby;
	//拣货时间     
	private Date pickedtime;
	//上架人
	private String upstairby;
	//上架时间
	private Date upstairtime;
	//创建人
	private String createBy;
	//创建站点
	private String createSite;
	//创建时间
	private Date createDate;
	//商品条码
	private String barcode;
	//商品箱数
	private Double boxnum;
	//单品单箱
	private Long unitboxnum;
	//订单归属客户
	private String cuscode;
	//拣货异常
	private String pickexcept;
	//上架异常
	private String upstairexcept;
	//生产日期
	private Date producedate;
	//过期日期
	private Date expireddate;
	//订单区分
	private String outtype;
	//保质期单位
	private String expireunit;
	//保质期时长
	private Long expirenums;
	//是否人工管理效期
	private Integer ismanexpire;
	
	/**
	 * From here on, the ref fields hold goods master values next to the line's own expireunit,
	 * expirenums and unitboxnum. A line can therefore carry two differing values for the same
	 * property, and nothing in this class reconciles or copies between them.
	 */
	private Double refGrossweight ;//=商品基础信息.毛重
	private String refGoodsuint ;//=商品基础信息.计量单位
	/**
	 * An Integer rather than a boolean, so null stays distinct from any stored number.
	 */
	private Integer refGlassware ;//=商品基础信息. 是否易碎品
	private String refExpireunit ;//=商品基础信息.保质期周期单位
	private Long refExpirenums ;//=商品基础信息.保质期时长
	private Long refUnitboxnum ;//=商品基础信息.单品单箱数量
	/**
	 * Unlike its neighbours, this field has no ref prefix and no matching field on the line
	 * itself.
	 */
	private String packageType ;//包装类型
	private Integer refHavevolume;   //是否有体积
	
	public Integer getRefHavevolume() {
		return refHavevolume;
	}
	public void setRefHavevolume(Integer refHavevolume) {
		this.refHavevolume = refHavevolume;
	}
	public String getDid() {
		return did;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public String getIbillno() {
		return ibillno;
	}
	public void setIbillno(String ibillno) {
		this.ibillno = ibillno;
	}
	public String getOrderno() {
		return orderno;
	}
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getGoodsname() {
		return goodsname;
	}
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	public String getCusgoodsno() {
		return cusgoodsno;
	}
	public void setCusgoodsno(String cusgoodsno) {
		this.cusgoodsno = cusgoodsno;
	}
	/**
	 * Planned quantity. pickedpcs and upstairpcs below are separate Longs, and nothing here keeps
	 * them at or under pcs, so 10 planned with 12 picked is accepted.
	 */
	public Long getPcs() {
		return pcs;
	}
	public void setPcs(Long pcs) {
		this.pcs = pcs;
	}
	public Long getPickedpcs() {
		return pickedpcs;
	}
	public void setPickedpcs(Long pickedpcs) {
		this.pickedpcs = pickedpcs;
	}
	public Long getUpstairpcs() {
		return upstairpcs;
	}
	public void setUpstairpcs(Long upstairpcs) {
		this.upstairpcs = upstairpcs;
	}
	/**
	 * Stored, not computed: a gross weight of 2.5 on 4 pieces does not fill in 10 here; the value
	 * is whatever the caller set.
	 */
	public Double getTotalweight() {
		return totalweight;
	}
	public void setTotalweight(Double totalweight) {
		this.totalweight = totalweight;
	}
	public Double getTotalvolume() {
		return totalvolume;
	}
	public void setTotalvolume(Double totalvolume) {
		this.totalvolume = totalvolume;
	}
	public Double getUnitprice() {
		return unitprice;
	}
	public void setUnitprice(Double unitprice) {
		this.unitprice = unitprice;
	}
	/**
	 * totalprice is likewise independent of unitprice and pcs: a unit price of 3.0 on 5 pieces
	 * leaves totalprice untouched until it is set.
	 */
	public Double getTotalprice() {
		return totalprice;
	}
	public void setTotalprice(Double totalprice) {
		this.totalprice = totalprice;
	}
	public String getBatchno() {
		return batchno;
	}
	public void setBatchno(String batchno) {
		this.batchno = batchno;
	}
	public String getDesp() {
		return desp;
	}
	public void setDesp(String desp) {
		this.desp = desp;
	}
	/**
	 * pickedby/pickedtime and upstairby/upstairtime are set separately, so a time can exist
	 * without the person, or the reverse.
	 */
	public Date getPickedtime() {
		return pickedtime;
	}
	public void setPickedtime(Date pickedtime) {
		this.pickedtime = pickedtime;
	}
	public String getPickedby() {
		return pickedby;
	}
	public void setPickedby(String pickedby) {
		this.pickedby = pickedby;
	}
	public Date getUpstairtime() {
		return upstairtime;
	}
	public void setUpstairtime(Date upstairtime) {
		this.upstairtime = upstairtime;
	}
	public String getUpstairby() {
		return upstairby;
	}
	public void setUpstairby(String upstairby) {
		this.upstairby = upstairby;
	}
	public String getCreateBy() {
		return createBy;
	}
	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
	public String getCreateSite() {
		return createSite;
	}
	public void setCreateSite(String createSite) {
		this.createSite = createSite;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	/**
	 * boxnum is a Double and can hold a fractional count, while unitboxnum is a whole Long; no
	 * method derives one from the other.
	 */
	public Double getBoxnum() {
		return boxnum;
	}
	public void setBoxnum(Double boxnum) {
		this.boxnum = boxnum;
	}
	public Long getUnitboxnum() {
		return unitboxnum;
	}
	public void setUnitboxnum(Long unitboxnum) {
		this.unitboxnum = unitboxnum;
	}
	public String getCuscode() {
		return cuscode;
	}
	public void setCuscode(String cuscode) {
		this.cuscode = cuscode;
	}
	public String getPickexcept() {
		return pickexcept;
	}
	public void setPickexcept(String pickexcept) {
		this.pickexcept = pickexcept;
	}
	public String getUpstairexcept() {
		return upstairexcept;
	}
	public void setUpstairexcept(String upstairexcept) {
		this.upstairexcept = upstairexcept;
	}
	/**
	 * Returns the stored Date itself, so altering it with setTime changes this line; the same
	 * holds for expireddate below.
	 */
	public Date getProducedate() {
		return producedate;
	}
	public void setProducedate(Date producedate) {
		this.producedate = producedate;
	}
	/**
	 * Not derived from producedate plus the expiry span; a production date alone leaves
	 * expireddate null.
	 */
	public Date getExpireddate() {
		return expireddate;
	}
	public void setExpireddate(Date expireddate) {
		this.expireddate = expireddate;
	}
	public String getExpireunit() {
		return expireunit;
	}
	public void setExpireunit(String expireunit) {
		this.expireunit = expireunit;
	}
	public Long getExpirenums() {
		return expirenums;
	}
	public void setExpirenums(Long expirenums) {
		this.expirenums = expirenums;
	}
	public Integer getIsmanexpire() {
		return ismanexpire;
	}
	public void setIsmanexpire(Integer ismanexpire) {
		this.ismanexpire = ismanexpire;
	}
	/**
	 * Kept as text; this class does not check it against any set of codes.
	 */
	public String getOuttype() {
		return outtype;
	}
	public void setOuttype(String outtype) {
		this.outtype = outtype;
	}
	public Double getRefGrossweight() {
		return refGrossweight;
	}
	public void setRefGrossweight(Double refGrossweight) {
		this.refGrossweight = refGrossweight;
	}
	public String getRefGoodsuint() {
		return refGoodsuint;
	}
	public void setRefGoodsuint(String refGoodsuint) {
		this.refGoodsuint = refGoodsuint;
	}
	public Integer getRefGlassware() {
		return refGlassware;
	}
	public void setRefGlassware(Integer refGlassware) {
		this.refGlassware = refGlassware;
	}
	public String getRefExpireunit() {
		return refExpireunit;
	}
	public void setRefExpireunit(String refExpireunit) {
		this.refExpireunit = refExpireunit;
	}
	public Long getRefExpirenums() {
		return refExpirenums;
	}
	public void setRefExpirenums(Long refExpirenums) {
		this.refExpirenums = refExpirenums;
	}
	public Long getRefUnitboxnum() {
		return refUnitboxnum;
	}
	public void setRefUnitboxnum(Long refUnitboxnum) {
		this.refUnitboxnum = refUnitboxnum;
	}
	public String getPackageType() {
		return packageType;
	}
	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}
	
	
   
}
