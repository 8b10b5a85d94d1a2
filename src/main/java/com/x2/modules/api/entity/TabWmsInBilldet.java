/*
 * Holds one line of an inbound bill. It records the goods by sku, barcode and the business party's
 * own code, counters for total, picked and shelved pieces, and box counts. It also keeps weight,
 * volume and cost figures, batch and expiry data, and the time and operator for picking and
 * shelving. All fields are public with matching getters and setters that read or assign them
 * directly, with no checks or derived values. toString renders the fields as one line of text for
 * logging.
 */
package com.x2.modules.api.entity;

import java.io.Serializable;
import java.util.Date;

/**
* 入库单明细表
*/
public class TabWmsInBilldet implements Serializable {

    /**
     * Serialization version stamp; altering it stops older serialized copies of this line from
     * deserializing.
     */
    private static final long serialVersionUID = 1L;

    /**
    * 出库类型
    */
    public String outtype;

    /**
     * outtype sits apart from the other accessors but behaves the same way: the getter returns the
     * public field and the setter overwrites it.
     */
    public String getOuttype() {
        return outtype;
    }

    public void setOuttype(String outtype) {
        this.outtype = outtype;
    }

    /**
    * 明细ID(唯一KEY)
    */
    public String did;

    /**
    * 生产日期
    */
    public Date producedate;

    /**
    * 到期日期
    */
    public Date expireddate;

    /**
    * 到期单位
    */
    public String expireunit;

    /**
    * 有效期天数
    */
    public Long expirenums;

    /**
    * 是否手工设置有效期
    */
    public Integer ismanexpire;

    /**
    * 箱数
    */
    public Double boxnum;

    /**
    * 单位箱数
    */
    public Long unitboxnum;

    /**
    * 业务客户CODE
    */
    public String cuscode;

    /**
     * 拣货异常类型
     */
    public String pickexcept;

    /**
     * 上架异常类型
     */
    public String upstairexcept;

    /**
    * 入库单号
    */
    public String ibillno;

    /**
    * 关联单号(入库通知单号)
    */
    public String orderno;

    /**
    * 商品代码
    */
    public String sku;

    /**
    * 商品名称
    */
    public String goodsname;

    /**
    * 业务方商品CODE
    */
    public String cusgoodsno;

    /**
    * 总数量
    */
    public Long pcs;

    /**
    * 拣货数量
    */
    public Long pickedpcs;

    /**
    * 上架数量
    */
    public Long upstairpcs;

    /**
     * 条码
     */

    public String barcode;
    /**
    * 总重量
    */
    public Double totalweight;

    /**
    * 总体积
    */
    public Double totalvolume;

    /**
    * 成本(单价)
    */
    public Double unitprice;

    /**
    * 小计(成本总价)
    */
    public Double totalprice;

    /**
    * 包装类型
    */
    public String packageType;

    /**
    * 批号
    */
    public String batchno;

    /**
    * 备注
    */
    public String desp;

    /**
    * 拣货完成时间
    */
    public Date pickedtime;

    /**
    * 拣货人
    */
    public String pickedby;

    /**
    * 上架完成时间
    */
    public Date upstairtime;

    /**
    * 上架人
    */
    public String upstairby;

    /**
    * 创建人
    */
    public String createBy;

    /**
    * 创建单位
    */
    public String createSite;

    /**
    * 创建时间
    */
    public Date createDate;

    /**
     * cuscode, ibillno and orderno are plain strings kept on the line itself, so a line carries
     * its bill and party keys without holding a reference to a parent bill object.
     */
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
     * pcs, pickedpcs and upstairpcs are separate counters; nothing here compares them with each
     * other, so any ordering between them depends entirely on the callers.
     */
    public Long getPcs() {
        return pcs;
    }

    public void setPcs(Long pcs) {
        this.pcs = pcs;
    }

    /**
     * Boxed Long that reads null until set, not zero; unboxing it without a null check throws
     * NullPointerException.
     */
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

    /**
     * unitprice and totalprice are stored independently; setting one does not recompute the other,
     * so unitprice 2.5 with pcs 4 leaves totalprice at whatever was last set rather than 10.0.
     */
    public Double getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(Double unitprice) {
        this.unitprice = unitprice;
    }

    public Double getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(Double totalprice) {
        this.totalprice = totalprice;
    }

    public String getPackageType() {
        return packageType;
    }

    /**
     * packageType and batchno are free text with no length or format check here.
     */
    public void setPackageType(String packageType) {
        this.packageType = packageType;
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
     * Picking and shelving each record a time and operator pair; the setters do not stamp the
     * time, so callers supply it.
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

    /**
     * Stored as given; this class does not generate or check the identifier, so uniqueness depends
     * on whoever sets it.
     */
    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public Date getProducedate() {
        return producedate;
    }

    public void setProducedate(Date producedate) {
        this.producedate = producedate;
    }

    /**
     * Expiry date is stored on its own; expirenums, expireunit and producedate do not feed into it
     * here, so changing them leaves this date untouched.
     */
    public Date getExpireddate() {
        return expireddate;
    }

    public void setExpireddate(Date expireddate) {
        this.expireddate = expireddate;
    }

    /**
     * Unit and count for the shelf life are kept as raw values; this class does no conversion
     * between them.
     */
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

    /**
     * Boxed Integer flag, null until set.
     */
    public Integer getIsmanexpire() {
        return ismanexpire;
    }

    public void setIsmanexpire(Integer ismanexpire) {
        this.ismanexpire = ismanexpire;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * boxnum is a Double while unitboxnum is a Long; this class derives neither of them from pcs.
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

    /**
     * Builds the text by concatenation. String fields are wrapped in single quotes, the rest print
     * bare, and a null prints as the word null. A line with barcode A1 and no did therefore starts
     * TabWmsInBilldet{barcode='A1', did='null', producedate=null.
     */
    @Override
    public String toString() {
        // Dates appear through Date.toString and Doubles through Double.toString, so the output
        // suits logs rather than parsing back; a field added to the class shows up here only if
        // appended to this chain.
        return "TabWmsInBilldet{" +
                "barcode='" + barcode + '\'' +
                ", did='" + did + '\'' +
                ", producedate=" + producedate +
                ", expireddate=" + expireddate +
                ", expireunit='" + expireunit + '\'' +
                ", expirenums=" + expirenums +
                ", ismanexpire=" + ismanexpire +
                ", boxnum=" + boxnum +
                ", unitboxnum=" + unitboxnum +
                ", cuscode='" + cuscode + '\'' +
                ", pickexcept='" + pickexcept + '\'' +
                ", upstairexcept='" + upstairexcept + '\'' +
                ", ibillno='" + ibillno + '\'' +
                ", orderno='" + orderno + '\'' +
                ", sku='" + sku + '\'' +
                ", goodsname='" + goodsname + '\'' +
                ", cusgoodsno='" + cusgoodsno + '\'' +
                ", pcs=" + pcs +
                ", pickedpcs=" + pickedpcs +
                ", upstairpcs=" + upstairpcs +
                ", totalweight=" + totalweight +
                ", totalvolume=" + totalvolume +
                ", unitprice=" + unitprice +
                ", totalprice=" + totalprice +
                ", packageType='" + packageType + '\'' +
                ", batchno='" + batchno + '\'' +
                ", desp='" + desp + '\'' +
                ", pickedtime=" + pickedtime +
                ", pickedby='" + pickedby + '\'' +
                ", upstairtime=" + upstairtime +
                ", upstairby='" + upstairby + '\'' +
                ", createBy='" + createBy + '\'' +
                ", createSite='" + createSite + '\'' +
                ", createDate=" + createDate +
                '}';
    }
}
