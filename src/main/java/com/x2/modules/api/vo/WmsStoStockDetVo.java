package com.x2.modules.api.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * @Title: Entity
 * @Description: WMS库存明细汇总表
 */
public class WmsStoStockDetVo implements Serializable {
	/**
	 * Fixed serial version. Not a BaseVO subclass.
	 */
	private static final long serialVersionUID = 1L;
    
	/**商品ID*/
	private java.lang.String stoid;
	/**货主编码*/
	private java.lang.String cuscode;
	/**商品内码*/
	private java.lang.String sku;
	/**关联货道id*/
	private java.lang.String shelfid;
	/**可用件数*/
	private java.lang.Long canusepcs;
	/**商品到达时间*/
	private java.util.Date intime;
	/**商品总件*/
	private java.lang.Long realpcs;
	/**商品编号*/
	private java.lang.String barcode;	 
	/**批次号*/
	private java.lang.String batchno;	 
	/**创建时间*/
	private java.util.Date createDate;	 
	/**创建站点*/
	private java.lang.String createSite;	 
	/**创建用户*/
	private java.lang.String createBy;	 
	/**过期时间*/
	private java.util.Date expireddate;	 
	/**默认货位编码*/
	private java.lang.String shelfcode;	 
	/**出库类型： 详见数据字典“出库类型”*/
	private java.lang.String outtype;
	/**客户商品编码*/
	private java.lang.String cusgoodsno;
    /**客户商品名称*/
    private java.lang.String cnname;
	/**商品计量单位*/
	private java.lang.String goodsunit;
	/**络空间前缀*/
	private String sitePriorSql;

	/**
	 *获取-商品ID
	 *@return: java.lang.String  商品ID
	 */
	public java.lang.String getStoid(){
		return this.stoid;
	}
	/**
	 *设置-商品ID
	 *@param stoid 商品ID
	 */
	public void setStoid(java.lang.String stoid){
		this.stoid = stoid;
	}
	/**
	 *获取-货主编码
	 *@return: java.lang.String  货主编码
	 */
	public java.lang.String getCuscode(){
		return this.cuscode;
	}

	/**
	 *设置-货主编码
	 *@param cuscode 货主编码
	 */
	public void setCuscode(java.lang.String cuscode){
		this.cuscode = cuscode;
	}
	/**
	 *获取-商品内码
	 *@return: java.lang.String  商品内码
	 */
	public java.lang.String getSku(){
		return this.sku;
	}

	/**
	 *设置-商品内码
	 *@param sku 商品内码
	 */
	public void setSku(java.lang.String sku){
		this.sku = sku;
	}
	/**
	 *获取-关联货道id
	 *@return: java.lang.String  关联货道id
	 */
	public java.lang.String getShelfid(){
		return this.shelfid;
	}

	/**
	 *设置-关联货道id
	 *@param shelfid 关联货道id
	 */
	public void setShelfid(java.lang.String shelfid){
		this.shelfid = shelfid;
	}
	/**
	 *获取-可用件数
	 *@return: java.lang.Long  可用件数
	 */
	public java.lang.Long getCanusepcs(){
		// Boxed Long. Unboxing an unset value throws NullPointerException, so check for null
		// first.
		return this.canusepcs;
	}

	/**
	 *设置-可用件数
	 *@param canusepcs 可用件数
	 */
	public void setCanusepcs(java.lang.Long canusepcs){
		this.canusepcs = canusepcs;
	}
	/**
	 *获取-商品到达时间
	 *@return: java.util.Date  商品到达时间
	 */
	public java.util.Date getIntime(){
		return this.intime;
	}

	/**
	 *设置-商品到达时间
	 *@param intime 商品到达时间
	 */
	public void setIntime(java.util.Date intime){
		this.intime = intime;
	}
	/**
	 *获取-商品总件
	 *@return: java.lang.Long  商品总件
	 */
	public java.lang.Long getRealpcs(){
		// Returns null when unset. Treating null as zero is the caller's choice, not this class's.
		return this.realpcs;
	}

	/**
	 *设置-商品总件
	 *@param realpcs 商品总件
	 */
	public void setRealpcs(java.lang.Long realpcs){
		this.realpcs = realpcs;
	}
	/**
	 *获取-商品编号
	 *@return: java.lang.String  商品编号
	 */
	public java.lang.String getBarcode(){
		return this.barcode;
	}

	/**
	 *设置-商品编号
	 *@param barcode 商品编号
	 */
	public void setBarcode(java.lang.String barcode){
		this.barcode = barcode;
	}
	/**
	 *获取-批次号
	 *@return: java.lang.String  批次号
	 */
	public java.lang.String getBatchno(){
		return this.batchno;
	}

	/**
	 *设置-批次号
	 *@param batchno 批次号
	 */
	public void setBatchno(java.lang.String batchno){
		this.batchno = batchno;
	}
	/**
	 *获取-创建时间
	 *@return: java.util.Date  创建时间
	 */
	public java.util.Date getCreateDate(){
		return this.createDate;
	}

	/**
	 *设置-创建时间
	 *@param createDate 创建时间
	 */
	public void setCreateDate(java.util.Date createDate){
		this.createDate = createDate;
	}
	/**
	 *获取-创建站点
	 *@return: java.lang.String  创建站点
	 */
	public java.lang.String getCreateSite(){
		return this.createSite;
	}

	/**
	 *设置-创建站点
	 *@param createSite 创建站点
	 */
	public void setCreateSite(java.lang.String createSite){
		this.createSite = createSite;
	}
	/**
	 *获取-创建用户
	 *@return: java.lang.String  创建用户
	 */
	public java.lang.String getCreateBy(){
		return this.createBy;
	}

	/**
	 *设置-创建用户
	 *@param createBy 创建用户
	 */
	public void setCreateBy(java.lang.String createBy){
		this.createBy = createBy;
	}
	/**
	 *获取-过期时间
	 *@return: java.util.Date  过期时间
	 */
	public java.util.Date getExpireddate(){
		// Returns the stored Date itself, so callers mutating it change this record's expiry.
		return this.expireddate;
	}

	/**
	 *设置-过期时间
	 *@param expireddate 过期时间
	 */
	public void setExpireddate(java.util.Date expireddate){
		this.expireddate = expireddate;
	}
	/**
	 *获取-默认货位编码
	 *@return: java.lang.String  默认货位编码
	 */
	public java.lang.String getShelfcode(){
		return this.shelfcode;
	}

	/**
	 *设置-默认货位编码
	 *@param shelfcode 默认货位编码
	 */
	public void setShelfcode(java.lang.String shelfcode){
		this.shelfcode = shelfcode;
	}
	/**
	 *获取-出库类型： 详见数据字典“出库类型”
	 *@return: java.lang.String  出库类型： 详见数据字典“出库类型”
	 */
	public java.lang.String getOuttype(){
		return this.outtype;
	}

	/**
	 *设置-出库类型： 详见数据字典“出库类型”
	 *@param outtype 出库类型： 详见数据字典“出库类型”
	 */
	public void setOuttype(java.lang.String outtype){
		this.outtype = outtype;
	}

	public java.lang.String getCusgoodsno() {
		return cusgoodsno;
	}

	public void setCusgoodsno(java.lang.String cusgoodsno) {
		this.cusgoodsno = cusgoodsno;
	}

	public java.lang.String getCnname() {
		return cnname;
	}

	public void setCnname(java.lang.String cnname) {
		this.cnname = cnname;
	}

	public java.lang.String getGoodsunit() {
		return goodsunit;
	}

	public void setGoodsunit(java.lang.String goodsunit) {
		this.goodsunit = goodsunit;
	}

	// 络空间前缀
	public String getSitePriorSql() {
		// Plain getter. The text is returned exactly as last set.
		return sitePriorSql;
	}
	public void setSitePriorSql(String sitePriorSql) {
		this.sitePriorSql = sitePriorSql;
	}
}
