package com.ralrevik.user.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of ordertrack: one item per stop of the order.
 */
public class OrderTrackInfo {

	private List<OrderTrackItem> items = new ArrayList<>();

	public List<OrderTrackItem> getItems() {
		return items;
	}

	public void setItems(List<OrderTrackItem> items) {
		this.items = items;
	}

	/**
	 * One stop. locus is [latitude, longitude] as numeric text; addressType 0 is the pickup and 1
	 * a drop-off; completed is true once the stop is done.
	 */
	public static class OrderTrackItem {

		private String[] locus;
		private String deliverySort;
		private Integer addressType;
		private boolean completed;

		public String[] getLocus() {
			return locus;
		}

		public void setLocus(String[] locus) {
			this.locus = locus;
		}

		public String getDeliverySort() {
			return deliverySort;
		}

		public void setDeliverySort(String deliverySort) {
			this.deliverySort = deliverySort;
		}

		public Integer getAddressType() {
			return addressType;
		}

		public void setAddressType(Integer addressType) {
			this.addressType = addressType;
		}

		/**
		 * True for drop-off stops, the ones the rider map marks.
		 */
		public boolean isDropOff() {
			return Integer.valueOf(1).equals(addressType);
		}

		public boolean isCompleted() {
			return completed;
		}

		public void setCompleted(boolean completed) {
			this.completed = completed;
		}
	}
}
