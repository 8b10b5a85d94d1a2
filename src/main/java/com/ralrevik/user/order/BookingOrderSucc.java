/*
 * Confirmation screen shown after an order is published: it displays the total and order code from
 * the "orderFee" extra and offers two exits, back to MainActivityRalrevik or on to OrderDetails
 * for this order code. Both exits finish this screen, and "orderInfo" is read into a field but not
 * displayed.
 */
package com.ralrevik.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.main.MainActivityRalrevik;
import com.ralrevik.user.vo.OrderFee;
import com.ralrevik.user.vo.OrderInfo;

import net.duohuo.dhroid.ioc.annotation.InjectView;

public class BookingOrderSucc extends BaseActivity {

	@InjectView(id = R.id.ll_root)
	LinearLayout ll_root;
	@InjectView(id = R.id.tv_orderno_value)
	TextView tv_orderno_value;
	@InjectView(id = R.id.tv_amount)
	TextView tv_amount;

	OrderInfo curOrderInfo = null;
	OrderFee curOrderFee = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_success);
		initChildsAll(ll_root);
        Intent i = getIntent();
		curOrderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
		curOrderFee = (OrderFee) getIntent().getSerializableExtra("orderFee");
		initView();
	}

	public void initView() {
        // A null allFee shows as 0; the amount gets a fixed leading character and a "P" suffix.
        tv_amount.setText("\u20b1" + (curOrderFee.getAllFee() == null ? 0 : curOrderFee.getAllFee())+"P");
		tv_orderno_value.setText(curOrderFee.getOrderCode());
	}
	
	private void openBookingPage(View v) {
		Intent intent = new Intent(this, MainActivityRalrevik.class);
		// If MainActivityRalrevik is already in the task, CLEAR_TOP closes the activities above
		// it, so the order screens do not stay on the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
		finish();
	}
	
	private void openOrderPage(View v) {
		Intent intent = new Intent(this, OrderDetails.class);
		// OrderDetails gets only the order code, under "orderCode".
		intent.putExtra("orderCode", curOrderFee.getOrderCode());
		this.startActivity(intent);
		finish();
	}

	@Override
	public void buttonClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goon_booking:
		case R.id.rl_goon_booking:
		case R.id.tv_goon_booking:
			openBookingPage(v);
			break;
		case R.id.iv_vieworder:
		case R.id.rl_vieworder:
		case R.id.tv_vieworder:
			openOrderPage(v);
			break;
		default:
			break;
		}

	}

	@Override
	public void doScan(View v) {

	}

	@Override
	public void textBeforeTextChanged(View v, CharSequence s, int start,
			int count, int after) {

	}

	@Override
	public void textAfterTextChanged(View v, Editable s) {

	}

	@Override
	public void textTextChanged(View v, CharSequence s, int start, int before,
			int count) {

	}

}
