/*
 * Carries one goods master record between layers. It holds identity and customer codes, enable and
 * handling flags, weights, barcode, expiry rules, stock limits, box size, prices and creation
 * data, plus a site filter string that is not a goods attribute. Every field is a boxed or
 * reference type, so an unset value reads back as null rather than 0 or false. No setter validates
 * or converts its input. A count is stored apart from its unit code (expirenums with expireunit,
 * expirebefore with expirebeforeunit), and nothing links them, so both must be set.
 */
package com.x2.modules.api.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * Extends BaseVO and also names Serializable again; the second declaration changes nothing, since
 * BaseVO already implements it.
 */
public class TabWmsBaseGoodsVo extends BaseVO  implements Serializable{
	/**
	 * Declared explicitly, so adding or removing fields keeps the stream version at 1; fields
	 * absent from an older stream read back as null.
	 */
	private static final long serialVersionUID = 1L;
	//sku
	private String sku;
	//中文名称
	private String cnname;
	//客户订单商品号
	private String cusgoodsno;
	//客户订单商品名称
	private String cusgoodsname;
	//站点代码
	private String sitecode;
	//客户代码
	private String cuscode;
	//分类ID/品名
	private String catid;
	//是否启用
	private Integer isenabled;
	//是否需要上架
	private Integer isneedupstair;
	//是否大件商品
	private Integer isbiggoods;
	//型号
	private String model;
	//品牌名
	private String brandname;
	//净重
	private Double netweight;
	//毛重
	private Double grossweight;
	//商品条形码
	private String barcode;
	//保质期周期单位
	private String expireunit;
	//保质期时长
	private Long expirenums;
	//是否人工管理效期
	private Integer ismanexpire;
	//商品分类1
	private String goodscat1;
	//商品分类2
	private String goodscat2;
	//计量单位
	private String goodsunit;
	//商品颜色
	private String goodscolor;
	//商品关联外部编码
	private String cusgoodsrelno;
	//最低库存
	private Long minlimit;
	//最高库存
	private Long maxlimit;
	//最小保质期
	private Long expirebefore;
	//最小保质周期单位
	private String expirebeforeunit;
	//单品单箱数量
	private Long unitboxnum;
	//商品种类
	private String productcat;
	//成本价
	private Double costprice;
	//销售价
	private Double saleprice;
	//市场价
	private Double marketprice;
	//原产地
	private String originplace;
	//商品功效
	private String features;
	//包装规格
	private String packagesize;
	//最小销售量（件）
	private Long minsalespcs;
	//创建人
	private String createBy;
	//创建站点
	private String createSite;
	//创建时间
	private Date createDate;
	//站点过滤条件
	private String sitePriorSql;

	
	
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getCnname() {
		return cnname;
	}
	public void setCnname(String cnname) {
		this.cnname = cnname;
	}
	public String getCusgoodsno() {
		return cusgoodsno;
	}
	public void setCusgoodsno(String cusgoodsno) {
		this.cusgoodsno = cusgoodsno;
	}
	public String getCusgoodsname() {
		return cusgoodsname;
	}
	public void setCusgoodsname(String cusgoodsname) {
		this.cusgoodsname = cusgoodsname;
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
	public String getCatid() {
		return catid;
	}
	public void setCatid(String catid) {
		this.catid = catid;
	}
	/**
	 * An Integer flag rather than a boolean, so it is null when never set and otherwise holds
	 * whatever number a caller stores; this class gives no meaning to 0 or 1.
	 */
	public Integer getIsenabled() {
		return isenabled;
	}
	public void setIsenabled(Integer isenabled) {
		this.isenabled = isenabled;
	}
	public Integer getIsneedupstair() {
		return isneedupstair;
	}
	public void setIsneedupstair(Integer isneedupstair) {
		this.isneedupstair = isneedupstair;
	}
	public Integer getIsbiggoods() {
		return isbiggoods;
	}
	public void setIsbiggoods(Integer isbiggoods) {
		this.isbiggoods = isbiggoods;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getBrandname() {
		return brandname;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	public Double getNetweight() {
		return netweight;
	}
	public void setNetweight(Double netweight) {
		this.netweight = netweight;
	}
	public Double getGrossweight() {
		return grossweight;
	}
	public void setGrossweight(Double grossweight) {
		this.grossweight = grossweight;
	}
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
	/**
	 * Holds a unit code as text. WmsSubCatUtils defines year, month and day codes under the same
	 * expiry-unit label, but nothing here restricts the value to them.
	 */
	public String getExpireunit() {
		return expireunit;
	}
	public void setExpireunit(String expireunit) {
		this.expireunit = expireunit;
	}
	/**
	 * The count carries no unit of its own: 12 means twelve years, months or days only once
	 * expireunit is read alongside it.
	 */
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
	public String getGoodscat1() {
		return goodscat1;
	}
	public void setGoodscat1(String goodscat1) {
		this.goodscat1 = goodscat1;
	}
	public String getGoodscat2() {
		return goodscat2;
	}
	public void setGoodscat2(String goodscat2) {
		this.goodscat2 = goodscat2;
	}
	public String getGoodsunit() {
		return goodsunit;
	}
	public void setGoodsunit(String goodsunit) {
		this.goodsunit = goodsunit;
	}
	public String getGoodscolor() {
		return goodscolor;
	}
	public void setGoodscolor(String goodscolor) {
		this.goodscolor = goodscolor;
	}
	public String getCusgoodsrelno() {
		return cusgoodsrelno;
	}
	public void setCusgoodsrelno(String cusgoodsrelno) {
		this.cusgoodsrelno = cusgoodsrelno;
	}
	/**
	 * minlimit and maxlimit have independent setters, and nothing here keeps minlimit at or below
	 * maxlimit, so a minimum of 50 with a maximum of 10 is accepted.
	 */
	public Long getMinlimit() {
		return minlimit;
	}
	public void setMinlimit(Long minlimit) {
		this.minlimit = minlimit;
	}
	public Long getMaxlimit() {
		return maxlimit;
	}
	public void setMaxlimit(Long maxlimit) {
		this.maxlimit = maxlimit;
	}
	/**
	 * Same count-plus-unit split as expirenums: this value is read with expirebeforeunit, which is
	 * set separately.
	 */
	public Long getExpirebefore() {
		return expirebefore;
	}
	public void setExpirebefore(Long expirebefore) {
		this.expirebefore = expirebefore;
	}
	public String getExpirebeforeunit() {
		return expirebeforeunit;
	}
	public void setExpirebeforeunit(String expirebeforeunit) {
		this.expirebeforeunit = expirebeforeunit;
	}
	/**
	 * A whole number of single items per box, as a Long; null stays null, and no default of one is
	 * applied.
	 */
	public Long getUnitboxnum() {
		return unitboxnum;
	}
	public void setUnitboxnum(Long unitboxnum) {
		this.unitboxnum = unitboxnum;
	}
	public String getProductcat() {
		return productcat;
	}
	public void setProductcat(String productcat) {
		this.productcat = productcat;
	}
	/**
	 * Prices are Doubles holding binary approximations, so 0.1 plus 0.2 gives 0.30000000000000004
	 * rather than exactly 0.3.
	 */
	public Double getCostprice() {
		return costprice;
	}
	public void setCostprice(Double costprice) {
		this.costprice = costprice;
	}
	public Double getSaleprice() {
		return saleprice;
	}
	public void setSaleprice(Double saleprice) {
		this.saleprice = saleprice;
	}
	public Double getMarketprice() {
		return marketprice;
	}
	public void setMarketprice(Double marketprice) {
		this.marketprice = marketprice;
	}
	public String getOriginplace() {
		return originplace;
	}
	public void setOriginplace(String originplace) {
		this.originplace = originplace;
	}
	public String getFeatures() {
		return features;
	}
	public void setFeatures(String features) {
		this.features = features;
	}
	public String getPackagesize() {
		return packagesize;
	}
	public void setPackagesize(String packagesize) {
		this.packagesize = packagesize;
	}
	/**
	 * Minimum sale quantity in pieces, a Long independent of unitboxnum; nothing here requires it
	 * to be a multiple of the box size.
	 */
	public Long getMinsalespcs() {
		return minsalespcs;
	}
	public void setMinsalespcs(Long minsalespcs) {
		this.minsalespcs = minsalespcs;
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
	/**
	 * Returns the stored Date object itself, so a caller that changes it through setTime also
	 * changes this record.
	 */
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	/**
	 * A filter condition carried with the record, not a property of the goods; this class only
	 * stores and returns the text.
	 */
	public String getSitePriorSql() {
		return sitePriorSql;
	}
	public void setSitePriorSql(String sitePriorSql) {
		this.sitePriorSql = sitePriorSql;
	}
	
	
	
}
