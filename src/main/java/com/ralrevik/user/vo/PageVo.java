package com.ralrevik.user.vo;

/**
 * Paging request of the order lists (page, page size, order status).
 */
public class PageVo {

	private int page;
	private int size;
	private int status;

	public void setPage(int page) {
		this.page = page;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
