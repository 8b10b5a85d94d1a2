package com.x2.modules.api.vo;

import java.io.Serializable;

/**
 * @Title: Entity
 * @Description: WMS下架明细账
 */
public class WmsStoMoveDown extends BaseVO implements Serializable {
	/**
	 * Fixed serial version. It must change if the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
    
	/**下架ID*/
	private java.lang.String mid;
	/**来源货位默认编码*/
	private java.lang.String mshelfcode;	 
	/**站点编码*/
	private java.lang.String sitecode;	 
	/**货主编码*/
	private java.lang.String cuscode;
	/**客户姓名*/
	private java.lang.String cnname;
	/**商品单位*/
	private java.lang.String goodsunit;
	/**客户商品编*/
	private java.lang.String cusgoodsno;
	/**货位编*/
	private java.lang.String shelfcode;	 
	/**商品编*/
	private java.lang.String barcode;	 
	/**状态：0 未上架，1 已上架*/
	private java.lang.String upstatus;	 
	/**下架件*/
	private java.lang.Long downpcs;
	/**上架件*/
	private java.lang.Long uppcs;
	/**备注*/
	private java.lang.String desp;
	/**商品主键*/
	private java.lang.String sku;
	/**来源储位(替换主键)*/
	private java.lang.String mshelfid;
	/**目标储位(替换主鍵)*/
	private java.lang.String shelfid;
	private java.lang.String outtype;

	/**
	 *获取-下架ID
	 *@return: java.lang.String 下架ID
	 */
	public java.lang.String getMid(){
		return this.mid;
	}
	/**
	 *设置-下架ID
	 *@param mid 下架ID
	 */
	public void setMid(java.lang.String mid){
		this.mid = mid;
	}
	/**
	 *获取-来源货位默认编码
	 *@return: java.lang.String  来源货位默认编码
	 */
	public java.lang.String getMshelfcode(){
		return this.mshelfcode;
	}

	/**
	 *设置-来源货位默认编码
	 *@param mshelfcode 来源货位默认编码
	 */
	public void setMshelfcode(java.lang.String mshelfcode){
		this.mshelfcode = mshelfcode;
	}
	/**
	 *获取-站点编码
	 *@return: java.lang.String  站点编码
	 */
	public java.lang.String getSitecode(){
		return this.sitecode;
	}

	/**
	 *设置-站点编码
	 *@param sitecode 站点编码
	 */
	public void setSitecode(java.lang.String sitecode){
		this.sitecode = sitecode;
	}
	/**
	 *获取-货位编
	 *@return: java.lang.String  货位编
	 */
	public java.lang.String getShelfcode(){
		return this.shelfcode;
	}

	/**
	 *设置-货位编
	 *@param shelfcode 货位编
	 */
	public void setShelfcode(java.lang.String shelfcode){
		this.shelfcode = shelfcode;
	}
	/**
	 *获取-商品编
	 *@return: java.lang.String  商品编
	 */
	public java.lang.String getBarcode(){
		return this.barcode;
	}

	/**
	 *设置-商品编
	 *@param barcode 商品编
	 */
	public void setBarcode(java.lang.String barcode){
		this.barcode = barcode;
	}
	/**
	 *获取-状态：0 未上架，1 已上架
	 *@return: java.lang.String  状态：0 未上架，1 已上架
	 */
	public java.lang.String getUpstatus(){
		return this.upstatus;
	}

	/**
	 *设置-状态：0 未上架，1 已上架
	 *@param upstatus 状态：0 未上架，1 已上架
	 */
	public void setUpstatus(java.lang.String upstatus){
		this.upstatus = upstatus;
	}
	/**
	 *获取-下架件
	 *@return: java.lang.Long  下架件
	 */
	public java.lang.Long getDownpcs(){
		return this.downpcs;
	}

	/**
	 *设置-下架件
	 *@param downpcs 下架件
	 */
	public void setDownpcs(java.lang.Long downpcs){
		this.downpcs = downpcs;
	}
	/**
	 *获取-上架件
	 *@return: java.lang.Long  上架件
	 */
	public java.lang.Long getUppcs(){
		return this.uppcs;
	}

	/**
	 *设置-上架件
	 *@param uppcs 上架件
	 */
	public void setUppcs(java.lang.Long uppcs){
		this.uppcs = uppcs;
	}
	/**
	 *获取-备注
	 *@return: java.lang.String  备注
	 */
	public java.lang.String getDesp(){
		return this.desp;
	}

	/**
	 *设置-备注
	 *@param desp 备注
	 */
	public void setDesp(java.lang.String desp){
		this.desp = desp;
	}
	/**
	 *获取-商品主键
	 *@return: java.lang.String  商品主键
	 */
	public java.lang.String getSku(){
		return this.sku;
	}

	/**
	 *设置-商品主键
	 *@param sku 商品主键
	 */
	public void setSku(java.lang.String sku){
		this.sku = sku;
	}
	/**
	 *获取-来源储位(替换主键)
	 *@return: java.lang.String  来源储位(替换主键)
	 */
	public java.lang.String getMshelfid(){
		return this.mshelfid;
	}

	/**
	 *设置-来源储位(替换主键)
	 *@param mshelfid 来源储位(替换主键)
	 */
	public void setMshelfid(java.lang.String mshelfid){
		this.mshelfid = mshelfid;
	}
	/**
	 *获取-目标储位(替换主鍵)
	 *@return: java.lang.String  目标储位(替换主鍵)
	 */
	public java.lang.String getShelfid(){
		return this.shelfid;
	}

	/**
	 *设置-目标储位(替换主鍵)
	 *@param shelfid 目标储位(替换主鍵)
	 */
	public void setShelfid(java.lang.String shelfid){
		this.shelfid = shelfid;
	}


	/**
	 * Accessors without Javadoc still follow bean naming. Renaming them breaks property mapping by
	 * name.
	 */
	public java.lang.String getCuscode(){
		return cuscode;
	}

	public void setCuscode(java.lang.String cuscode){
		this.cuscode = cuscode;
	}
	public java.lang.String getCnname(){
		return cnname;
	}
	public void setCnname(java.lang.String cnname){
		this.cnname = cnname;
	}
	public java.lang.String getGoodsunit(){
		return goodsunit;
	}
	public void setGoodsunit(java.lang.String goodsunit){
		this.goodsunit = goodsunit;
	}
	public java.lang.String getCusgoodsno(){
		return cusgoodsno;
	}
	public void setCusgoodsno(java.lang.String cusgoodsno){
		this.cusgoodsno = cusgoodsno;
	}

	/**
	 * Direct getter with no defaulting, so it returns null when unset.
	 */
	public java.lang.String getOuttype() {
		return outtype;
	}

	public void setOuttype(java.lang.String outtype) {
		this.outtype = outtype;
	}
}
