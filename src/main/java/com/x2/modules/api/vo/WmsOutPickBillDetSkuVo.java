/*
 * Holds one SKU line of a pick bill: the planned piece count pcs next to the picked count pickpcs,
 * plus the barcode, unit, name and customer goods number shown with it. Unlike the summary line
 * class, it carries no shelf fields.
 */
package com.x2.modules.api.vo;

import java.io.Serializable;

/**
 * @Title: Entity
 * @Description: WMS出库拣货单商品明细表
 */
public class WmsOutPickBillDetSkuVo extends BaseVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 主键 */
    private String pid;

	/** 拣货单号 */
	private String pickno;

	/** 商品内码 */
	private String sku;

	private String barcode;

	/** 件数 */
	private Long pcs;

	/** 拣货完成数*/
	private Long pickpcs;

	private String goodsunit;

	private String cnname;

	private String cusgoodsno;

    /**
     * Held as a String, so any ordering by it compares text: "10" sorts before "9" unless the
     * value is converted first.
     */
    private String r_sortidx;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPickno() {
		return pickno;
	}

	public void setPickno(String pickno) {
		this.pickno = pickno;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public Long getPcs() {
		return pcs;
	}

	public void setPcs(Long pcs) {
		this.pcs = pcs;
	}

	public Long getPickpcs() {
		return pickpcs;
	}

	public void setPickpcs(Long pickpcs) {
		this.pickpcs = pickpcs;
	}

	public String getGoodsunit() {
		return goodsunit;
	}

	public void setGoodsunit(String goodsunit) {
		this.goodsunit = goodsunit;
	}

	public String getCnname() {
		return cnname;
	}

	public void setCnname(String cnname) {
		this.cnname = cnname;
	}

	public String getCusgoodsno() {
		return cusgoodsno;
	}

	public void setCusgoodsno(String cusgoodsno) {
		this.cusgoodsno = cusgoodsno;
	}

    public String getR_sortidx() {
        return r_sortidx;
    }

    public void setR_sortidx(String r_sortidx) {
        this.r_sortidx = r_sortidx;
    }
}
