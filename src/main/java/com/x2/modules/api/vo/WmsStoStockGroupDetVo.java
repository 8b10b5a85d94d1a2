/*
 * Serializable holder that groups the shared identity of one stock line (site, owner, shelf, SKU,
 * barcode, name, unit, outbound type) with a list of WmsStoStockDetVo detail rows. It has no
 * logic, so every field stays null until its setter is called.
 */
package com.x2.modules.api.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Callers fill the group fields once and attach the per-row details through setStoStockVoList, so
 * the common values are not repeated on each detail.
 */
public class WmsStoStockGroupDetVo implements Serializable {
  private static final long serialVersionUID=1L;
  private String barcode;
  private String cnname;
  /**
   * The owner code, kept as free text with no format check.
   */
  private String cuscode;//货主
  private String cusgoodsno;
  private String goodsunit;
  private String outtype;  //出库类型
  private String shelfcode;
  private String shelfid;
  private String sitecode;
  private String sku;
  /**
   * Holds whatever list reference the caller supplies, so changes made to that list elsewhere show
   * up here.
   */
  private List<WmsStoStockDetVo> stoStockVoList;

  public String getBarcode() {
    return barcode;
  }

  public void setBarcode(String barcode) {
    this.barcode = barcode;
  }

  public String getCnname() {
    return cnname;
  }

  public void setCnname(String cnname) {
    this.cnname = cnname;
  }

  public String getCuscode() {
    return cuscode;
  }

  public void setCuscode(String cuscode) {
    this.cuscode = cuscode;
  }

  public String getCusgoodsno() {
    return cusgoodsno;
  }

  public void setCusgoodsno(String cusgoodsno) {
    this.cusgoodsno = cusgoodsno;
  }

  public String getGoodsunit() {
    return goodsunit;
  }

  public void setGoodsunit(String goodsunit) {
    this.goodsunit = goodsunit;
  }

  public String getOuttype() {
    return outtype;
  }

  public void setOuttype(String outtype) {
    this.outtype = outtype;
  }

  public String getShelfcode() {
    return shelfcode;
  }

  public void setShelfcode(String shelfcode) {
    this.shelfcode = shelfcode;
  }

  public String getShelfid() {
    return shelfid;
  }

  public void setShelfid(String shelfid) {
    this.shelfid = shelfid;
  }

  public String getSitecode() {
    return sitecode;
  }

  public void setSitecode(String sitecode) {
    this.sitecode = sitecode;
  }

  public String getSku() {
    return sku;
  }

  public void setSku(String sku) {
    this.sku = sku;
  }

  /**
   * Returns the stored list itself, or null if none was set, so callers iterating it need a null
   * check.
   */
  public List<WmsStoStockDetVo> getStoStockVoList() {
    return stoStockVoList;
  }

  public void setStoStockVoList(List<WmsStoStockDetVo> stoStockVoList) {
    this.stoStockVoList = stoStockVoList;
  }
}
