/*
 * Supplies one row view for each UserOrderSimpleVo in the given list, using the item_orderwaitpick
 * layout. getView inflates a row only when no recycled view is passed in, caches the row's child
 * views in a ViewHolder stored as its tag, and fills them through setViewData. updateView refills
 * a single row that already exists. The constructor stores the list itself rather than a copy, so
 * the list's contents at call time decide what is shown.
 */
package com.ralrevik.user.order;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevik.user.R;
import com.ralrevik.user.utils.RalrevikCodeUtils;
import com.ralrevik.user.vo.UserOrderSimpleVo;

import java.util.List;

public class OrderWaitSign_ItemAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Must not be null, because getCount, getItem and setViewData read it directly.
	 */
	private List<UserOrderSimpleVo> userOrderSimplerList;

	public OrderWaitSign_ItemAdapter(Context context, List<UserOrderSimpleVo> userOrderSimplerList) {
		super();
		this.context = context;
		this.userOrderSimplerList = userOrderSimplerList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return userOrderSimplerList.size();
	}

	@Override
	public Object getItem(int position) {
		return userOrderSimplerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot and not the order in it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// A recycled row already carries its ViewHolder tag, so the findViewById lookups run only
		// once for each inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_orderwaitpick, null);
			viewHolder = createViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setViewData(viewHolder, position);
		return convertView;
	}

	public void setViewColor(ViewHolder viewHolder, int position, int color) {
		return;
	}

	/**
	 * Paints parentView and recurses only into RelativeLayout and LinearLayout children. Other
	 * child views, and ViewGroups of other kinds, keep their own background.
	 */
	public void setChildColor(ViewGroup parentView, int color) {
		parentView.setBackgroundColor(color);
		int count = parentView.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = parentView.getChildAt(i);
			if (v instanceof RelativeLayout || v instanceof LinearLayout) {
				setChildColor((ViewGroup) v, color);
			}
		}
	}

	public void updateView(View convertView, int position) {
		// A null row is skipped. A non-null row must have come from getView so that its tag is a
		// ViewHolder.
		if (convertView == null) {
			return;
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		setViewData(viewHolder, position);
	}

	public void setViewData(ViewHolder viewHolder, int position) {

		final UserOrderSimpleVo userOrderSimplerVo = userOrderSimplerList.get(position);
		// Known tracking codes map to their own labels. A null or unrecognised status falls back
		// to the wait-pick label, which is also the starting value.
		String trackingStatus = context.getString(R.string.stat_tracking_waitpick);
		if (RalrevikCodeUtils.Stat_Tracking_Deliveryed.equals(userOrderSimplerVo.getTrackingStatus())) {
			trackingStatus = context.getString(R.string.stat_tracking_deliveryed);
		} else if (RalrevikCodeUtils.Stat_Tracking_Dispatching.equals(userOrderSimplerVo.getTrackingStatus())) {
			trackingStatus = context.getString(R.string.stat_tracking_dispatching);
		} else if (RalrevikCodeUtils.Stat_Tracking_MoneyGet.equals(userOrderSimplerVo.getTrackingStatus())) {
			trackingStatus = context.getString(R.string.stat_tracking_moneyget);
		} else if (RalrevikCodeUtils.Stat_Tracking_waitPick.equals(userOrderSimplerVo.getTrackingStatus())) {
			trackingStatus = context.getString(R.string.stat_tracking_waitpick);
		} else {
			trackingStatus = context.getString(R.string.stat_tracking_waitpick);
		}

		viewHolder.ll_item_root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});

		viewHolder.tv_orderno_value.setText(userOrderSimplerVo.getOrderCode());
		viewHolder.tv_order_status.setText(trackingStatus);
		viewHolder.tv_pick_addr.setText(userOrderSimplerVo.getOrderPickAddress());
		viewHolder.tv_drop_addr.setText(userOrderSimplerVo.getDeliveryEnd());

		// 指定时间送达
		if (userOrderSimplerVo.getOrderType() != null && userOrderSimplerVo.getOrderType().equals(1)) {
			viewHolder.tv_send_date_value.setText(userOrderSimplerVo.getOrderTime());
		} else {
			viewHolder.tv_send_date_value.setText(userOrderSimplerVo.getCommitTime());
		}
		// A null total cost is shown as 0P.
		viewHolder.tv_totalamount.setText((userOrderSimplerVo.getTotalCost() == null ? "0" : userOrderSimplerVo.getTotalCost())
				+ "P");
		setViewColor(viewHolder, position, Color.WHITE);
	}

	public ViewHolder createViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.ll_item_root = (RelativeLayout) convertView.findViewById(R.id.ll_item_root);
		viewHolder.tv_orderno_value = (TextView) convertView.findViewById(R.id.tv_orderno_value);
		viewHolder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
		viewHolder.tv_pick_addr = (TextView) convertView.findViewById(R.id.tv_pick_addr);
		viewHolder.tv_drop_addr = (TextView) convertView.findViewById(R.id.tv_drop_addr);
		viewHolder.tv_send_date_value = (TextView) convertView.findViewById(R.id.tv_send_date_value);
		viewHolder.tv_totalamount = (TextView) convertView.findViewById(R.id.tv_totalamount);
		return viewHolder;
	}

	/**
	 * Holds the looked-up child views of one row. It is built in createViewHolder and reused for
	 * as long as that row view is recycled.
	 */
	private static class ViewHolder {

		RelativeLayout ll_item_root;
		TextView tv_orderno_value;
		TextView tv_order_status;
		TextView tv_pick_addr;
		TextView tv_drop_addr;
		TextView tv_send_date_value;
		TextView tv_totalamount;
	}
}
