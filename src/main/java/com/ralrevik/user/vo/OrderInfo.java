/*
 * Collects what is needed to place an order in one serializable object: sender and pickup contact,
 * pay and order type, payee card details, remark, service flags and the list of OrderDestination
 * stops. Most scalar fields start as empty strings or zero, but destinationList, couponText and
 * couponInfo start as null, so callers must set or check them before use. The coupon is carried
 * twice: as the coupon string, which is serialized, and as a transient Coupon object, which is
 * not. Getters and setters pass values through without validation or copying.
 */
package com.ralrevik.user.vo;

import com.ralrevik.user.http.entities.Coupon;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Java serialization skips this transient field. After an OrderInfo is written and read back,
     * this is null while coupon and couponText keep their values, so code that needs the Coupon
     * object must set it again.
     */
    private transient Coupon couponInfo;

    private String coupon = "";
    /**
     * Defaults to 0.0 so unboxing it on a fresh instance does not throw; setting it to null
     * removes that guarantee.
     */
    private Double loanFee = 0.0;
    private String nationalCode = "";

    private String orderContact = ""; //寄件人
    private String orderContactTel = ""; //寄件人电话
    private Integer orderPayType = 0;
    private String orderPickAddress = ""; //取件地址
    private String orderPickName = ""; //取件联系人
    private String orderPickTel = ""; //取件电话
    private String orderTime = ""; //订单时间
    private Integer orderType = 0;
    private String receiptCard = ""; //收款卡号
    private String receiptName = ""; //收款姓名
    private String receiptBank = ""; //收款银行
    private String remark = ""; //备注

    private String userCode = "";
    /**
     * Stored by reference: the getter returns the same list object, so adding or removing stops
     * through it changes this order directly.
     */
    private List<OrderDestination> destinationList;

    /**
     * Has no default, unlike the other strings, so it is null until setCouponText is called.
     */
    private String couponText;

    public String getReceiptBank() {
        return receiptBank;
    }

    public void setReceiptBank(String receiptBank) {
        this.receiptBank = receiptBank;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public String getOrderPickAddress() {
        return orderPickAddress;
    }

    public void setOrderPickAddress(String orderPickAddress) {
        this.orderPickAddress = orderPickAddress;
    }

    public String getOrderPickName() {
        return orderPickName;
    }

    public void setOrderPickName(String orderPickName) {
        this.orderPickName = orderPickName;
    }

    public String getOrderPickTel() {
        return orderPickTel;
    }

    public void setOrderPickTel(String orderPickTel) {
        this.orderPickTel = orderPickTel;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public List<OrderDestination> getDestinationList() {
        return destinationList;
    }

    public void setDestinationList(List<OrderDestination> destinationList) {
        this.destinationList = destinationList;
    }

    public Double getLoanFee() {
        return loanFee;
    }

    public void setLoanFee(Double loanFee) {
        this.loanFee = loanFee;
    }

    /**
     * Service flags default to 0. This needLoanFee is separate from the needLoanFee on each
     * OrderDestination, and nothing in this class keeps them in step.
     */
    private Integer needInsulation = 0;
    private Integer needLoanFee = 0;
    private Integer needRoundTrip = 0;
    private Integer needSafe = 0;

    public Integer getNeedInsulation() {
        return needInsulation;
    }

    public void setNeedInsulation(Integer needInsulation) {
        this.needInsulation = needInsulation;
    }

    public Integer getNeedLoanFee() {
        return needLoanFee;
    }

    public void setNeedLoanFee(Integer needLoanFee) {
        this.needLoanFee = needLoanFee;
    }

    public Integer getNeedRoundTrip() {
        return needRoundTrip;
    }

    public void setNeedRoundTrip(Integer needRoundTrip) {
        this.needRoundTrip = needRoundTrip;
    }

    public Integer getNeedSafe() {
        return needSafe;
    }

    public void setNeedSafe(Integer needSafe) {
        this.needSafe = needSafe;
    }

    public String getOrderContact() {
        return orderContact;
    }

    public void setOrderContact(String orderContact) {
        this.orderContact = orderContact;
    }

    public String getOrderContactTel() {
        return orderContactTel;
    }

    public void setOrderContactTel(String orderContactTel) {
        this.orderContactTel = orderContactTel;
    }

    public Integer getOrderPayType() {
        return orderPayType;
    }

    public void setOrderPayType(Integer orderPayType) {
        this.orderPayType = orderPayType;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public String getReceiptCard() {
        return receiptCard;
    }

    public void setReceiptCard(String receiptCard) {
        this.receiptCard = receiptCard;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * A Long while loanFee is a Double, so the money values on this object do not share one
     * numeric type.
     */
    private Long safePrice = 0L;

    public Long getSafePrice() {
        return safePrice;
    }

    public void setSafePrice(Long safePrice) {
        this.safePrice = safePrice;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }


    /**
     * Updates only the transient field and does not change the serialized coupon string.
     */
    public void setCouponInfo(Coupon couponInfo) {
        this.couponInfo = couponInfo;
    }

    public Coupon getCouponInfo() {
        return couponInfo;
    }

    public void setCouponText(String couponText) {
        this.couponText = couponText;
    }

    public String getCouponText() {
        return couponText;
    }
}
