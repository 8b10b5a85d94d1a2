/*
 * Holds one expiry record for a SKU on an inbound notice, as a mutable serializable bean whose
 * getters and setters only read and write their own field. No setter validates input or derives
 * one field from another, so producedate, expireddate, expireunit and expirenums agree only if
 * whoever fills the object makes them agree. Every field starts as null, including the boxed
 * numbers.
 */
package com.x2.modules.api.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * @Title: Entity
 * @Description: WMS入库单商品效期表
 */
public class WmsInDetExpireVo extends BaseVO implements Serializable {
    /**
     * Fixed at 1L, so the serialized form keeps the same class identity when fields are added or
     * removed, and fields missing from an older stream are read back as null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    private String ddid;

    private String did;

    /**
     * 入库通知单号
     */
    private String ibillno;

    /**
     * 客户订单号
     */
    private String orderno;

    /**
     * 商品编码（内码）
     */
    private String sku;

    /**
     * 生产日期
     */
    private java.util.Date producedate;

    /**
     * 有效日期
     */
    private java.util.Date expireddate;

    private String expireunit;

    private Long expirenums;

    /**
     * Held as a nullable Integer, not a boolean; auto-unboxing a null value throws
     * NullPointerException.
     */
    private Integer ismanexpire;

    private String batchno;

    private java.util.Date createDate;

    private String createBy;

    private String desp;

    /**
     * Nullable Long with no link to expirenums or any other count field here.
     */
    private Long pcs;

    public String getDdid() {
        return ddid;
    }

    public void setDdid(String ddid) {
        this.ddid = ddid;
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

    public Date getProducedate() {
        return producedate;
    }

    /**
     * Stores the caller's Date instance as is, and the getter returns it the same way, so changing
     * that Date later changes this record too.
     */
    public void setProducedate(Date producedate) {
        this.producedate = producedate;
    }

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

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public Long getPcs() {
        return pcs;
    }

    public void setPcs(Long pcs) {
        this.pcs = pcs;
    }
}
