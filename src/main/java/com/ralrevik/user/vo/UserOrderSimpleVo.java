/*
 * Carries one order summary as plain mutable state: order code, times, pick-up point, three
 * surcharge flags, total cost, commit and delivery times, tracking status and order type. Each
 * field is read and written only through its getter and setter pair. Nothing is validated or
 * converted, so every field stays null until set and holds exactly what the caller stored.
 */
package com.ralrevik.user.vo;

import java.io.Serializable;

public class UserOrderSimpleVo implements Serializable {

    /**
     * Fixed version stamp for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 拣货单号
     */
    private String orderCode;
    /**
     * 接单时间
     */
    private String orderTime;
    /**
     * 拣货点
     */
    private String orderPickAddress;
    /**
     * 是否保温具附加费
     */
    private Integer needInsulation;
    /**
     * 是否借款附加费
     */
    private Integer needLoanFee;
    /**
     * 是否往返附加费
     */
    private Integer needRoundTrip;
    /**
     * 总费用
     */
    private Double totalCost;
    /**
     * 提交时间
     */
    private String commitTime;
    /**
     * 送达时间
     */
    private String deliveryEnd;
    /**
     * 状态
     */
    private Integer trackingStatus;
    /**
     * 订单类型
     */
    private Integer orderType;

    /**
     * Times are kept as strings, so this object never parses or checks their format; whatever text
     * the setter received comes back unchanged.
     */
    public String getCommitTime() {
        return commitTime;
    }

    public void setCommitTime(String commitTime) {
        this.commitTime = commitTime;
    }

    public String getDeliveryEnd() {
        return deliveryEnd;
    }

    public void setDeliveryEnd(String deliveryEnd) {
        this.deliveryEnd = deliveryEnd;
    }

    /**
     * The surcharge flags are boxed Integer, so unboxing an unset flag into an int throws
     * NullPointerException.
     */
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

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderPickAddress() {
        return orderPickAddress;
    }

    public void setOrderPickAddress(String orderPickAddress) {
        this.orderPickAddress = orderPickAddress;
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

    /**
     * Boxed Double that may be null; the total is stored as given and is not computed from the
     * surcharge flags here.
     */
    public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public Integer getTrackingStatus() {
        return trackingStatus;
    }

    public void setTrackingStatus(Integer trackingStatus) {
        this.trackingStatus = trackingStatus;
    }
}
