/*
 * Describes one stop of an order as a serializable bean: contact, address parts, coordinates, sort
 * number and goods options. Every field starts as an empty string or zero rather than null, so a
 * fresh instance gives defined values to the check methods and to callers. Three boolean checks
 * combine the contact, address, phone and coordinate fields with TextUtils.isEmpty, which treats
 * null and "" alike. isSendAddressType reads addressType. The two-argument constructor fills only
 * type and sort and leaves the rest at their defaults for later setters.
 */
package com.ralrevik.user.vo;

import android.text.TextUtils;

import java.io.Serializable;

public class OrderDestination implements Serializable {

    /**
     * The fixed serialVersionUID keeps the stream identifier unchanged when fields are added, but
     * changing a field's type still breaks reading previously serialized instances.
     */
    private static final long serialVersionUID = 1L;

    private Integer addressType = 0; //0-发货地址 1-收货地址
    private String contact = ""; //联系人
    private String contactAddress = ""; //地址
    private String contactFloor = ""; //楼层
    private String contactRoom = ""; //房间号
    private String contactBuilding = "";//小区名
    private String contactAddressShort = ""; //短地址
    private String contactTel = ""; //电话
    private String deliveryPoint = ""; //地址坐标
    private Integer deliverySort = 0; //序号
    private String deliveryTime = ""; //预计送达时间
    private String goodsNorm = ""; //货物规格
    private Double goodsPrice = 0.0; //货物金额
    private Integer goodsType = 0; //货物类型
    private Integer needLoanFee = 0; //是否代收货款
    private Integer needRoundTrip = 0; //是否往返

    private String landMark = ""; //地标

    public OrderDestination() {

    }

    /**
     * Sets only addressType and deliverySort. For example, new OrderDestination(1, 2) is a
     * receiving stop with sort number 2 and empty contact data.
     */
    public OrderDestination(Integer addressType, Integer deliverySort) {
        this.addressType = addressType;
        this.deliverySort = deliverySort;
    }

    /**
     * True as soon as any one of contact, address or phone is non-empty. A stop with only contact
     * "A" returns true here but false from checkIfAddrComplete.
     */
    public boolean checkIfHaveData() {
        return !TextUtils.isEmpty(contact) || !TextUtils.isEmpty(contactAddress) || !TextUtils.isEmpty(contactTel);
    }

    /**
     * Requires all three of contact, address and phone. A null set through a setter counts as
     * empty, so the check fails rather than throwing.
     */
    public boolean checkIfAddrComplete() {
        return !TextUtils.isEmpty(contact) && !TextUtils.isEmpty(contactAddress) && !TextUtils.isEmpty(contactTel);
    }

    /**
     * Needs both the coordinate string and the address text; contact and phone are not consulted.
     */
    public boolean checkIfLocationInfoComplete() {
        return !TextUtils.isEmpty(deliveryPoint) && !TextUtils.isEmpty(contactAddress);
    }

    public String getContactBuilding() {
        return contactBuilding;
    }

    public void setContactBuilding(String contactBuilding) {
        this.contactBuilding = contactBuilding;
    }

    public String getContactRoom() {
        return contactRoom;
    }

    public void setContactRoom(String contactRoom) {
        this.contactRoom = contactRoom;
    }

    public Integer getAddressType() {
        return addressType;
    }

    public void setAddressType(Integer addressType) {
        this.addressType = addressType;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getContactAddressShort() {
        return contactAddressShort;
    }

    public void setContactAddressShort(String contactAddressShort) {
        this.contactAddressShort = contactAddressShort;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getDeliveryPoint() {
        return deliveryPoint;
    }

    public void setDeliveryPoint(String deliveryPoint) {
        this.deliveryPoint = deliveryPoint;
    }

    public Integer getDeliverySort() {
        return deliverySort;
    }

    public void setDeliverySort(Integer deliverySort) {
        this.deliverySort = deliverySort;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getGoodsNorm() {
        return goodsNorm;
    }

    public void setGoodsNorm(String goodsNorm) {
        this.goodsNorm = goodsNorm;
    }

    public Double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(Double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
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

    public String getContactFloor() {
        return contactFloor;
    }

    public void setContactFloor(String contactFloor) {
        this.contactFloor = contactFloor;
    }

    /**
     * The boxed addressType is unboxed for the comparison, so this throws NullPointerException if
     * setAddressType(null) was called. Any value other than 0 yields false.
     */
    public boolean isSendAddressType() {
        return addressType == 0;

    }

    public String getLandMark() {
        return landMark;
    }

    public void setLandMark(String landMark) {
        this.landMark = landMark;
    }
}
