/*
 * Serializable stock record for one SKU on one shelf under one owner, carrying its quantities and
 * a list of expiry entries. It extends BaseVO, so it also carries that class's fields. The
 * quantities are boxed Long values stored exactly as set, and no method here computes one from
 * another.
 */
package com.x2.modules.api.vo;

import java.io.Serializable;
import java.util.List;

public class WmsStoStockVo extends BaseVO implements Serializable {
  /**
   * Declares the serial form version, so changing fields without changing it keeps old serialized
   * data readable only if the fields still line up.
   */
  private static final long serialVersionUID=1L;
  private String sku;//库存主键
  private String cuscode;//货主
  private String shelfid;//库位
  /**
   * Quantities use Long rather than long, so null means not supplied, and unboxing a null one in
   * arithmetic throws NullPointerException.
   */
  private Long canusepcs;//可用库存
  private Long realpcs;//实际库存
  private Long shelfpcs;//上架库存
  private String cusgoodsno;//货号
  private String cnname;//品名
  private String shelfcode;
  private String barcode;//编码
  private String goodsunit;//单位
  /**
   * Stored independently, with no check that frozen, usable and real amounts add up.
   */
  private Long freezepcs;
  /**
   * The totals are separate inputs and are never derived from realpcs or canusepcs in this class.
   */
  private Long totalrealpcs;
  private Long totalcanusepcs;
  /**
   * Keeps the caller's list reference, which is null until setExpireList is called.
   */
  private List<WmsStoStockExpireVo> expireList; //效期列表
  private String outtype;  //出库类型

  public String getSku() {
    return sku;
  }

  public void setSku(String sku) {
    this.sku = sku;
  }

  public String getCuscode() {
    return cuscode;
  }

  public void setCuscode(String cuscode) {
    this.cuscode = cuscode;
  }

  public String getShelfid() {
    return shelfid;
  }

  public void setShelfid(String shelfid) {
    this.shelfid = shelfid;
  }

  public Long getCanusepcs() {
    return canusepcs;
  }

  public void setCanusepcs(Long canusepcs) {
    this.canusepcs = canusepcs;
  }

  public Long getRealpcs() {
    return realpcs;
  }

  public void setRealpcs(Long realpcs) {
    this.realpcs = realpcs;
  }

  public Long getShelfpcs() {
    return shelfpcs;
  }

  public void setShelfpcs(Long shelfpcs) {
    this.shelfpcs = shelfpcs;
  }

  public String getCusgoodsno() {
    return cusgoodsno;
  }

  public void setCusgoodsno(String cusgoodsno) {
    this.cusgoodsno = cusgoodsno;
  }

  public String getCnname() {
    return cnname;
  }

  public void setCnname(String cnname) {
    this.cnname = cnname;
  }

  public String getShelfcode() {
    return shelfcode;
  }

  public void setShelfcode(String shelfcode) {
    this.shelfcode = shelfcode;
  }

  public String getBarcode() {
    return barcode;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public String getGoodsunit() {
    return goodsunit;
  }

  public void setGoodsunit(String goodsunit) {
    this.goodsunit = goodsunit;
  }

  public Long getFreezepcs() {
    return freezepcs;
  }

  public void setFreezepcs(Long freezepcs) {
    this.freezepcs = freezepcs;
  }

  public Long getTotalrealpcs() {
    return totalrealpcs;
  }

  public void setTotalrealpcs(Long totalrealpcs) {
    this.totalrealpcs = totalrealpcs;
  }

  public Long getTotalcanusepcs() {
    return totalcanusepcs;
  }

  public void setTotalcanusepcs(Long totalcanusepcs) {
    this.totalcanusepcs = totalcanusepcs;
  }

  public String getOuttype() {
    return outtype;
  }

  public void setOuttype(String outtype) {
    this.outtype = outtype;
  }

  public List<WmsStoStockExpireVo> getExpireList() {
    return expireList;
  }

  public void setExpireList(List<WmsStoStockExpireVo> expireList) {
    this.expireList = expireList;
  }
}
