/*
 * Describes one inbound warehouse bill as a plain data holder. It keeps its own and related order
 * numbers, site and business-party codes, type and status strings, weight and volume totals, and
 * carrier details. It also keeps timestamps and operator names for each handling stage and three
 * lists of child records. Every field is public and also has a getter and setter that read or
 * assign it directly, so both routes touch the same state and neither validates, copies or derives
 * anything. Fields start as null and keep whatever value was last assigned, whichever route was
 * used.
 */
package com.x2.modules.api.entity;

import com.x2.modules.api.vo.WmsInBillDetVo;
import com.x2.modules.api.vo.WmsInDetExpireVo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
* 入库单主表
*/
public class TabWmsInBill implements Serializable {
    /**
     * Version stamp for Java serialization; keep it fixed unless stored or transmitted instances
     * are meant to become unreadable, since a changed value makes deserializing older streams
     * throw InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
    * 仓内单号
    */
    public String ibillno;

    /**
    * 打印抽检单次数
    */
    public Long printjobbilltimes;

    /**
    * 打印抽检单人
    */
    public String printjobbillby;

    /**
    * 打印抽检单日期
    */
    public Date printjobbilldate;

    /**
    * 说明
    */
    public String desp;

    /**
    * 异常类型
    */
    public String unconfirmreason;

    /**
    * 异常确认人
    */
    public String unconfirmby;

    /**
    * 异常确认时间
    */
    public Date unconfirmtime;

    /**
    * 关联订单号(入库通知单号)
    */
    public String orderno;

    /**
    * 仓库区关联KEY
    */
    public String sitecode;

    /**
    * 关联业务方
    */
    public String cuscode;

    /**
    * 外部单号(外部关联单号)
    */
    public String cusbillno;

    /**
    * 入库类型
    */
    public String intype;

    /**
    * 单据状态
    */
    public String billstat;

    /**
    * 供应商code
    */
    public String supplier;

    /**
    * 总重量
    */
    public Double totalweight;

    /**
    * 总体积
    */
    public Double totalvolume;

    /**
    * 车牌号
    */
    public String carno;

    /**
    * 司机姓名
    */
    public String driver;

    /**
    * 司机电话
    */
    public String driverphone;

    /**
    * 是否卸货
    */
    public String picktype;

    /**
    * 是否上架
    */
    public String upstairtype;

    /**
    * 到达仓库时间
    */
    public Date arrivetime;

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
    * 开始卸货时间
    */
    public Date beginpicktime;

    /**
    * 开始卸货by
    */
    public String beginpickby;

    /**
    * 结束卸货时间
    */
    public Date endpicktime;

    /**
    * 结束卸货by
    */
    public String endpickby;

    /**
    * 开始上架时间
    */
    public Date beginuptime;

    /**
    * 开始上架by
    */
    public String beginupby;

    /**
    * 结束上架时间
    */
    public Date enduptime;

    /**
    * 结束上架by
    */
    public String endupby;

    /**
    * 确认入库时间
    */
    public Date confirmintime;


    /**
    * 确认入库by
    */
    public String confirminby;

    /**
     * 是否批量确认收货
     */
    public Integer batchflag;

    /**
     * 入库单详细信息
     */
    public List<WmsInBillDetVo> detList;

    /**
     * 收货明细表信息
     */
    public List<TabWmsInBilldetsto> detStoList;

    /**
     * 入库单明细过期信息对象
     */
    public List<WmsInDetExpireVo> detExpireList;

    /**
     * The accessors below return the public field itself, so a value written directly to the field
     * is exactly what the getter reports.
     */
    public String getIbillno() {
        return ibillno;
    }

    public void setIbillno(String ibillno) {
        this.ibillno = ibillno;
    }

    /**
     * Boxed Long, so the print count reads null until set; code that adds to it must handle null
     * before unboxing.
     */
    public Long getPrintjobbilltimes() {
        return printjobbilltimes;
    }

    public void setPrintjobbilltimes(Long printjobbilltimes) {
        this.printjobbilltimes = printjobbilltimes;
    }

    public String getPrintjobbillby() {
        return printjobbillby;
    }

    public void setPrintjobbillby(String printjobbillby) {
        this.printjobbillby = printjobbillby;
    }

    public Date getPrintjobbilldate() {
        return printjobbilldate;
    }

    /**
     * java.util.Date is mutable and the setter stores the reference it receives, so the caller and
     * this bill share one Date object; changing it afterwards changes this bill's date too.
     */
    public void setPrintjobbilldate(Date printjobbilldate) {
        this.printjobbilldate = printjobbilldate;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public String getUnconfirmreason() {
        return unconfirmreason;
    }

    public void setUnconfirmreason(String unconfirmreason) {
        this.unconfirmreason = unconfirmreason;
    }

    public String getUnconfirmby() {
        return unconfirmby;
    }

    public void setUnconfirmby(String unconfirmby) {
        this.unconfirmby = unconfirmby;
    }

    public Date getUnconfirmtime() {
        return unconfirmtime;
    }

    public void setUnconfirmtime(Date unconfirmtime) {
        this.unconfirmtime = unconfirmtime;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    /**
     * sitecode and cuscode are plain keys here; this class does no lookup or check that they refer
     * to an existing site or party.
     */
    public String getSitecode() {
        return sitecode;
    }

    public void setSitecode(String sitecode) {
        this.sitecode = sitecode;
    }

    public String getCuscode() {
        return cuscode;
    }

    public void setCuscode(String cuscode) {
        this.cuscode = cuscode;
    }

    public String getCusbillno() {
        return cusbillno;
    }

    public void setCusbillno(String cusbillno) {
        this.cusbillno = cusbillno;
    }

    public String getIntype() {
        return intype;
    }

    public void setIntype(String intype) {
        this.intype = intype;
    }

    /**
     * Status is an unconstrained String; this class accepts any value, including null, without
     * checking it against a set of states.
     */
    public String getBillstat() {
        return billstat;
    }

    public void setBillstat(String billstat) {
        this.billstat = billstat;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    /**
     * Totals are stored as given; nothing here sums weight or volume from the detail lists, so
     * they can differ from those lists unless the caller keeps them in step.
     */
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

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getDriverphone() {
        return driverphone;
    }

    public void setDriverphone(String driverphone) {
        this.driverphone = driverphone;
    }

    /**
     * Stored as free text; the values this flag takes are decided by callers, not by this class.
     */
    public String getPicktype() {
        return picktype;
    }

    public void setPicktype(String picktype) {
        this.picktype = picktype;
    }

    public String getUpstairtype() {
        return upstairtype;
    }

    public void setUpstairtype(String upstairtype) {
        this.upstairtype = upstairtype;
    }

    public Date getArrivetime() {
        return arrivetime;
    }

    public void setArrivetime(Date arrivetime) {
        this.arrivetime = arrivetime;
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
     * Each handling stage has a start and end time with its operator; this class does not enforce
     * that a start precedes its end or that stages are filled in order.
     */
    public Date getBeginpicktime() {
        return beginpicktime;
    }

    public void setBeginpicktime(Date beginpicktime) {
        this.beginpicktime = beginpicktime;
    }

    public String getBeginpickby() {
        return beginpickby;
    }

    public void setBeginpickby(String beginpickby) {
        this.beginpickby = beginpickby;
    }

    public Date getEndpicktime() {
        return endpicktime;
    }

    public void setEndpicktime(Date endpicktime) {
        this.endpicktime = endpicktime;
    }

    public String getEndpickby() {
        return endpickby;
    }

    public void setEndpickby(String endpickby) {
        this.endpickby = endpickby;
    }

    public Date getBeginuptime() {
        return beginuptime;
    }

    public void setBeginuptime(Date beginuptime) {
        this.beginuptime = beginuptime;
    }

    public String getBeginupby() {
        return beginupby;
    }

    public void setBeginupby(String beginupby) {
        this.beginupby = beginupby;
    }

    public Date getEnduptime() {
        return enduptime;
    }

    public void setEnduptime(Date enduptime) {
        this.enduptime = enduptime;
    }

    public String getEndupby() {
        return endupby;
    }

    public void setEndupby(String endupby) {
        this.endupby = endupby;
    }

    /**
     * Confirmation time and operator are independent fields, so one can be set without the other.
     */
    public Date getConfirmintime() {
        return confirmintime;
    }

    public void setConfirmintime(Date confirmintime) {
        this.confirmintime = confirmintime;
    }

    public String getConfirminby() {
        return confirminby;
    }

    public void setConfirminby(String confirminby) {
        this.confirminby = confirminby;
    }

    /**
     * Boxed Integer, null until set, so unboxing an unset flag throws NullPointerException.
     */
    public Integer getBatchflag() {
        return batchflag;
    }

    public void setBatchflag(Integer batchflag) {
        this.batchflag = batchflag;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing entries through the returned
     * list changes this bill's details.
     */
    public List<WmsInBillDetVo> getDetList() {
        return detList;
    }

    /**
     * Stores the caller's list reference; later changes to that list show through this bill, and
     * passing null leaves the bill with no detail list.
     */
    public void setDetList(List<WmsInBillDetVo> detList) {
        this.detList = detList;
    }

    /**
     * Elements are TabWmsInBilldetsto, which implements Serializable, so these entries can travel
     * with the bill under Java serialization; the list implementation must be serializable too.
     */
    public List<TabWmsInBilldetsto> getDetStoList() {
        return detStoList;
    }

    public void setDetStoList(List<TabWmsInBilldetsto> detStoList) {
        this.detStoList = detStoList;
    }

    public List<WmsInDetExpireVo> getDetExpireList() {
        return detExpireList;
    }

    /**
     * Same sharing as the other list setters: the reference is kept, not copied.
     */
    public void setDetExpireList(List<WmsInDetExpireVo> detExpireList) {
        this.detExpireList = detExpireList;
    }
}
