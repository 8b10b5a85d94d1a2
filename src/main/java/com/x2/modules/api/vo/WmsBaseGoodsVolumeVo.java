/*
 * Carries one goods volume record: length, width, height and volume for a sku at a site, with a
 * special flag, a remark and creation data. It is followed by goods master fields carried
 * alongside (name, barcode, large-item flag, unit, model, gross weight, expiry, customer) and a
 * fluctuation volume. Every field is set on its own through plain accessors. No method ties the
 * dimensions to the volume or checks any value.
 */
package com.x2.modules.api.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable directly rather than extending BaseVO, unlike TabWmsBaseGoodsVo.
 */
public class WmsBaseGoodsVolumeVo implements Serializable{
	private static final long serialVersionUID = 1L;
	//sku
	private String sku;
	//站点代码
	private String sitecode;
	//商品长度
	private Double goodsLength;
	//商品宽度
	private Double goodsWidth;
	//商品高度
	private Double goodsHeight;
	//商品体积
	private Double goodsVolume;
	//特殊标记
	private Integer specialFlag;
	//备注
	private String remark;
	//创建人
	private String createBy;
	//创建时间
	private Date createDate;
	//站点过滤条件
	private String sitePriorSql;

	//中文名
	private String cnname;
	//条形码
	private String barcode;
	//是否为大件商品
	private Integer isbiggoods;
	//计量单位
	private String goodsunit;
	//型号
	private String model;
	//毛重
	private Double grossweight;
	//保质期单位
	private String expireunit;
	//保质期时长
	private Long expirenums;
	//客户编码
	private String cuscode;
	//波动体积
    private Double changeval;
	
	
	
	
	
	
	/**
	 * Stored as its own Double; nothing here compares it with goodsVolume or applies it.
	 */
	public Double getChangeval() {
		return changeval;
	}
	public void setChangeval(Double changeval) {
		this.changeval = changeval;
	}
	public String getSitecode() {
		return sitecode;
	}
	public void setSitecode(String sitecode) {
		this.sitecode = sitecode;
	}
	/**
	 * Each dimension is a separate nullable Double, with no unit recorded in this class.
	 */
	public Double getGoodsLength() {
		return goodsLength;
	}
	public void setGoodsLength(Double goodsLength) {
		this.goodsLength = goodsLength;
	}
	public Double getGoodsWidth() {
		return goodsWidth;
	}
	public void setGoodsWidth(Double goodsWidth) {
		this.goodsWidth = goodsWidth;
	}
	public Double getGoodsHeight() {
		return goodsHeight;
	}
	public void setGoodsHeight(Double goodsHeight) {
		this.goodsHeight = goodsHeight;
	}
	/**
	 * Not computed from the three dimensions: setting length 10, width 20 and height 30 leaves
	 * goodsVolume null until it is set, and a stored 6000 is never rechecked against them.
	 */
	public Double getGoodsVolume() {
		return goodsVolume;
	}
	public void setGoodsVolume(Double goodsVolume) {
		this.goodsVolume = goodsVolume;
	}
	/**
	 * An Integer flag that is null until set; the class attaches no meaning to its values.
	 */
	public Integer getSpecialFlag() {
		return specialFlag;
	}
	public void setSpecialFlag(Integer specialFlag) {
		this.specialFlag = specialFlag;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCreateBy() {
		return createBy;
	}
	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getSitePriorSql() {
		return sitePriorSql;
	}
	public void setSitePriorSql(String sitePriorSql) {
		this.sitePriorSql = sitePriorSql;
	}
	public String getCnname() {
		return cnname;
	}
	public void setCnname(String cnname) {
		this.cnname = cnname;
	}
	public String getGoodsunit() {
		return goodsunit;
	}
	public void setGoodsunit(String goodsunit) {
		this.goodsunit = goodsunit;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public Double getGrossweight() {
		return grossweight;
	}
	public void setGrossweight(Double grossweight) {
		this.grossweight = grossweight;
	}
	public String getExpireunit() {
		return expireunit;
	}
	public void setExpireunit(String expireunit) {
		this.expireunit = expireunit;
	}
	/**
	 * An expiry count without a unit; read it together with expireunit.
	 */
	public Long getExpirenums() {
		return expirenums;
	}
	public void setExpirenums(Long expirenums) {
		this.expirenums = expirenums;
	}
	public String getCuscode() {
		return cuscode;
	}
	public void setCuscode(String cuscode) {
		this.cuscode = cuscode;
	}
	public Integer getIsbiggoods() {
		return isbiggoods;
	}
	public void setIsbiggoods(Integer isbiggoods) {
		this.isbiggoods = isbiggoods;
	}
	public String getBarcode() {
		return barcode;
	}
	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}


	
	
}
