/*
 * Holds one received stock row that ties a bill line (did) and bill number to a shelf position,
 * with its piece count and its batch and expiry data. Besides plain getters and setters, it offers
 * two isEqual checks that decide whether this row matches a given line id and shelf code. The
 * longer check also compares expiry date and batch number. toString returns the fastjson JSON text
 * of the object.
 */
package com.x2.modules.api.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ralrevik.user.utils.StringUtils;

import java.io.Serializable;
import java.util.Date;

/**
* 收货明细库存详情表
*/
public class TabWmsInBilldetsto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
    * 收货库存ID(唯一KEY)
    */
    public String ddid;
    public String getDdid() {
        return ddid;
    }

    public void setDdid(String ddid) {
        this.ddid = ddid;
    }

    /**
    * 入库单明细ID(唯一KEY)
    */
    public String did;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }


    /**
    * 入库单号
    */
    public String ibillno;

    /**
     * 货品代码
     */
    public String sku;

    /**
    * 货位ID
    */
    public String shelfid;

    /**
    * 货位数量
    */
    public Long pcs;
    /**
     * isEqual compares shelfcode, not shelfid, and calls equals on it, so a row without a
     * shelfcode throws NullPointerException when matched.
     */
    public String shelfcode;

    /**
    * 创建人
    */
    public String createBy;

    /**
    * 创建单位
    */
    public String createSite;

    /**
    * 创建日期
    */
    public Date createDate;

    /**
    * 有效期日期
    */
    public Date expireddate;
    /**
    * 有效期限数字
    */
    public Long expirenums;
    /**
    * 有效期限单位
    */
    public String expireunit;
    /**
    * 是否手工设置有效期
    */
    public Integer ismanexpire;
    /**
    * 生产日期
    */
    public Date producedate;
    /**
     * 批次号
     */
    public String batchno;

    public Date getExpireddate() {
        return expireddate;
    }

    public void setExpireddate(Date expireddate) {
        this.expireddate = expireddate;
    }

    public Long getExpirenums() {
        return expirenums;
    }

    public void setExpirenums(Long expirenums) {
        this.expirenums = expirenums;
    }

    public String getExpireunit() {
        return expireunit;
    }

    public void setExpireunit(String expireunit) {
        this.expireunit = expireunit;
    }

    public Integer getIsmanexpire() {
        return ismanexpire;
    }

    public void setIsmanexpire(Integer ismanexpire) {
        this.ismanexpire = ismanexpire;
    }

    public Date getProducedate() {
        return producedate;
    }

    public void setProducedate(Date producedate) {
        this.producedate = producedate;
    }

    public String getIbillno() {
        return ibillno;
    }

    public void setIbillno(String ibillno) {
        this.ibillno = ibillno;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getShelfid() {
        return shelfid;
    }

    public void setShelfid(String shelfid) {
        this.shelfid = shelfid;
    }

    public Long getPcs() {
        return pcs;
    }

    public void setPcs(Long pcs) {
        this.pcs = pcs;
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

    @Override
    public String toString() {

        // fastjson serializes the object to JSON text, so the output follows fastjson's property
        // and date rules rather than a hand-written format.
        return JSONObject.toJSONString(this);
    }

    public boolean isEqual(String did, String shelfcode,String producedate,String expireddate,String batchno){
        // Calls equals on this row's own fields, so did and shelfcode must be set on this row; a
        // null argument simply yields false.
        if(!this.did.equals(did)
                    || !this.shelfcode.equals(shelfcode)
                ){
            return false;
        }
        // Expiry presence must agree on both sides: an empty argument with a stored date, or a
        // given date with none stored, fails before any formatting.
        if(TextUtils.isEmpty(expireddate)&&this.expireddate!=null){
            return false;
        }
        if(!TextUtils.isEmpty(expireddate)&&this.expireddate==null){
            return false;
        }
        if((!TextUtils.isEmpty(expireddate)&&this.expireddate!=null)){
            // The argument goes through the shared date helper and the stored Date is formatted as
            // yyyy-MM-dd, so both sides are compared as text.
            expireddate = StringUtils.getFormatedDateStr(expireddate);
            String _expireddate = StringUtils.getDateStringByFormat(this.expireddate, "yyyy-MM-dd");

            // If either formatting gives an empty string the rows count as different; only
            // identical formatted strings go on to the batch check.
            if(TextUtils.isEmpty(expireddate)||TextUtils.isEmpty(_expireddate)||!expireddate.equals(_expireddate)){
                return false;
            }
        }
        // an empty batch number only matches another empty one
        String _batchno = TextUtils.isEmpty(this.batchno) ? "*" : this.batchno;
        // For example, a stored null batch and an empty-string argument both become * and match,
        // while a stored B1 against a null argument fails.
        return _batchno.equals(TextUtils.isEmpty(batchno) ? "*" : batchno);
    }

    /**
     * Same did and shelfcode test as the longer overload but without the expiry and batch rules,
     * so rows that differ only in batch or expiry count as equal here.
     */
    public boolean isEqual(String did, String shelfcode){
        if(!this.did.equals(did)
                || !this.shelfcode.equals(shelfcode)
                ){
            return false;
        }
        return true;
    }

    public String getShelfcode() {
        return shelfcode;
    }

    public void setShelfcode(String shelfcode) {
        this.shelfcode = shelfcode;
    }

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }
}
