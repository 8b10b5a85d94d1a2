/*
 * Serializable bean carrying a rider tracking snapshot: stop coordinates, rider trace, distance,
 * time, sort and order status, all as strings or string arrays. No serialVersionUID is declared,
 * so the JVM derives one from the class shape, and any change to its members alters it.
 */
package com.ralrevik.user.vo;

import java.io.Serializable;

public class RiderTrackInfo implements Serializable{
    /**
     * Arrays are stored and returned by reference, so writing into a returned array changes this
     * object's data.
     */
    private String[] deliveryPoint;
    private String riderCode;
    /**
     * Held as text here, unlike OrderFee's Float distance.
     */
    private String distance;
    private String deliveryTime;
    private String deliverySort;

    private String[] riderLocus;
    private String orderStatus;

    public String[] getDeliveryPoint() {
        return deliveryPoint;
    }

    public void setDeliveryPoint(String[] deliveryPoint) {
        this.deliveryPoint = deliveryPoint;
    }

    public String getRiderCode() {
        return riderCode;
    }

    public void setRiderCode(String riderCode) {
        this.riderCode = riderCode;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliverySort() {
        return deliverySort;
    }

    public void setDeliverySort(String deliverySort) {
        this.deliverySort = deliverySort;
    }

    public String[] getRiderLocus() {
        return riderLocus;
    }

    public void setRiderLocus(String[] riderLocus) {
        this.riderLocus = riderLocus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
