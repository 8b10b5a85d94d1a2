package com.x2.modules.api.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * @Title: Entity
 * @Description: WMS上架单列表
 */
public class WmsStoMoveupVo implements Serializable {
	/**
	 * Fixed serial version. Not a BaseVO subclass.
	 */
	private static final long serialVersionUID = 1L;
    
	/**上架单据id*/
	private java.lang.String did;
	/**来源储位id*/
	private java.lang.String mshelfcode;	 
	/**上架后储位id*/
	private java.lang.String shelfcode;	 
	/**商品编码*/
	private java.lang.String barcode;	 
	/**上架件数*/
	private java.lang.Long uppcs;	 
	/**创建时间*/
	private java.util.Date createDate;	 
	/**创建人*/
	private java.lang.String createBy;	 
	/**创建站点*/
	private java.lang.String createSite;	 
	/**备注*/
	private java.lang.String desp;	 
	/**标识来源的方式(依赖于outtype)*/
	private java.lang.String datafrom;	 
	/**商品内码*/
	private java.lang.String sku;	 
	/**来源储位*/
	private java.lang.String mshelfid;	 
	/**目标货位*/
	private java.lang.String shelfid;	 
	/**客户编码*/
	private java.lang.String cuscode;
	/**上架类型*/
	private java.lang.String outtype;
	/**站点编码*/
	private java.lang.String sitecode;
	/**移动Id*/
	private java.lang.String mid;

	/**
	 * Holds an SQL fragment as text. Whatever is set here may end up in built SQL, so keep its
	 * content under the caller's control.
	 */
	private String sitePriorSql;

	/**
	 *获取-上架单据id
	 *@return: java.lang.String  上架单据id
	 */
	public java.lang.String getDid(){
		return this.did;
	}

	/**
	 *设置-上架单据id
	 *@param did 上架单据id
	 */
	public void setDid(java.lang.String did){
		this.did = did;
	}

	public java.lang.String getMid(){
		return this.mid;
	}

	public void setMid(java.lang.String mid){
		this.mid = mid;
	}
	/**
	 *获取-来源储位id
	 *@return: java.lang.String  来源储位id
	 */
	public java.lang.String getMshelfcode(){
		// Despite the "id" note, this holds the source shelf code. The id is kept separately in
		// mshelfid.
		return this.mshelfcode;
	}

	/**
	 *设置-来源储位id
	 *@param mshelfcode 来源储位id
	 */
	public void setMshelfcode(java.lang.String mshelfcode){
		this.mshelfcode = mshelfcode;
	}
	/**
	 *获取-上架后储位id
	 *@return: java.lang.String  上架后储位id
	 */
	public java.lang.String getShelfcode(){
		// Despite the "id" note, this holds the target shelf code. The id is kept separately in
		// shelfid.
		return this.shelfcode;
	}

	/**
	 *设置-上架后储位id
	 *@param shelfcode 上架后储位id
	 */
	public void setShelfcode(java.lang.String shelfcode){
		this.shelfcode = shelfcode;
	}
	/**
	 *获取-商品编码
	 *@return: java.lang.String  商品编码
	 */
	public java.lang.String getBarcode(){
		return this.barcode;
	}

	/**
	 *设置-商品编码
	 *@param barcode 商品编码
	 */
	public void setBarcode(java.lang.String barcode){
		this.barcode = barcode;
	}
	/**
	 *获取-上架件数
	 *@return: java.lang.Long  上架件数
	 */
	public java.lang.Long getUppcs(){
		return this.uppcs;
	}

	/**
	 *设置-上架件数
	 *@param uppcs 上架件数
	 */
	public void setUppcs(java.lang.Long uppcs){
		this.uppcs = uppcs;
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
	 *获取-创建人
	 *@return: java.lang.String  创建人
	 */
	public java.lang.String getCreateBy(){
		return this.createBy;
	}

	/**
	 *设置-创建人
	 *@param createBy 创建人
	 */
	public void setCreateBy(java.lang.String createBy){
		this.createBy = createBy;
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
	 *获取-标识来源的方式(依赖于outtype)
	 *@return: java.lang.String  标识来源的方式(依赖于outtype)
	 */
	public java.lang.String getDatafrom(){
		return this.datafrom;
	}

	/**
	 *设置-标识来源的方式(依赖于outtype)
	 *@param datafrom 标识来源的方式(依赖于outtype)
	 */
	public void setDatafrom(java.lang.String datafrom){
		this.datafrom = datafrom;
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
	 *获取-来源储位
	 *@return: java.lang.String  来源储位
	 */
	public java.lang.String getMshelfid(){
		return this.mshelfid;
	}

	/**
	 *设置-来源储位
	 *@param mshelfid 来源储位
	 */
	public void setMshelfid(java.lang.String mshelfid){
		this.mshelfid = mshelfid;
	}
	/**
	 *获取-目标货位
	 *@return: java.lang.String  目标货位
	 */
	public java.lang.String getShelfid(){
		return this.shelfid;
	}

	/**
	 *设置-目标货位
	 *@param shelfid 目标货位
	 */
	public void setShelfid(java.lang.String shelfid){
		this.shelfid = shelfid;
	}


	/**
	 * Getter and setter for cuscode are separated by the outtype accessors. Both still follow bean
	 * naming.
	 */
	public java.lang.String getCuscode(){
		return cuscode;
	}
	public String getOuttype() {
		return outtype;
	}

	public void setOuttype(String outtype) {
		this.outtype = outtype;
	}

	public void setCuscode(java.lang.String cuscode){
		this.cuscode = cuscode;
	}

	public java.lang.String getSitecode() {
		return sitecode;
	}
	public void setSitecode(java.lang.String sitecode) {
		this.sitecode = sitecode;
	}

	/**
	 * Returns the stored SQL prefix text unchanged. It is null when unset.
	 */
	public String getSitePriorSql() {
		return sitePriorSql;
	}

	/**
	 * Stores the fragment verbatim with no checking. Callers decide what text is allowed in.
	 */
	public void setSitePriorSql(String sitePriorSql) {
		this.sitePriorSql = sitePriorSql;
	}
}
