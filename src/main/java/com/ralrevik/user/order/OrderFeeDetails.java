/*
 * Shows the fee breakdown of an order passed in by intent and lets the user check a promo code
 * against the server, then applies the returned discount to the shown totals. onCreate reads the
 * OrderFee and decides whether the promo code row is offered, and initFeeInfo then renders every
 * fee line, hiding optional rows whose value is absent or not positive. doCheckPromocode posts the
 * code, and on a successful reply initCouponData adjusts the shared orderFee, re-renders it and
 * stores a result intent for the calling screen. orderFee and curCouponCode carry state between
 * these steps.
 */
package com.ralrevik.user.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.base.MyEditText;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.CouponResultVo;
import com.ralrevik.user.vo.OrderFee;

import java.text.MessageFormat;
import java.util.HashMap;

import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class OrderFeeDetails extends BaseActivity {

	@InjectView(id = R.id.ll_root)
	LinearLayout ll_root;

	// 输入promocode
	@InjectView(id = R.id.rl_promocode)
	RelativeLayout rl_promocode;
	@InjectView(id = R.id.et_promocode)
	MyEditText et_promocode;
	@InjectView(id = R.id.btn_confirm_promocode)
	Button btn_confirm_promocode;

	// 总共的费用
	@InjectView(id = R.id.rl_totalamount)
	RelativeLayout rl_totalamount;
	@InjectView(id = R.id.tv_totalamount)
	TextView tv_totalamount;

	// 折扣
	@InjectView(id = R.id.rl_couponfee)
	RelativeLayout rl_couponfee;
	@InjectView(id = R.id.tv_couponfee)
	TextView tv_couponfee;

	// 实际付款
	@InjectView(id = R.id.tv_realamount)
	TextView tv_realamount;

	// 起送费
	@InjectView(id = R.id.rl_deliveryfeebystart)
	RelativeLayout rl_deliveryfeebystart;
	@InjectView(id = R.id.tv_deliveryfeebystart)
	TextView tv_deliveryfeebystart;

	// 途经费
	@InjectView(id = R.id.rl_deliveryfeebypass)
	RelativeLayout rl_deliveryfeebypass;
	@InjectView(id = R.id.tv_deliveryfeebypass)
	TextView tv_deliveryfeebypass;

	// 来回费
	@InjectView(id = R.id.rl_roundtripfee)
	RelativeLayout rl_roundtripfee;
	@InjectView(id = R.id.tv_roundtripfee)
	TextView tv_roundtripfee;

	// 距离与搬运整体费
	@InjectView(id = R.id.tv_distance_value)
	TextView tv_distance_value;
	@InjectView(id = R.id.tv_amount)
	TextView tv_amount;

	// 保温费
	@InjectView(id = R.id.rl_insulationfee)
	RelativeLayout rl_insulationfee;
	@InjectView(id = R.id.tv_insulationfee)
	TextView tv_insulationfee;

	// 夜间费
	@InjectView(id = R.id.rl_nightfee)
	RelativeLayout rl_nightfee;
	@InjectView(id = R.id.tv_nightfee)
	TextView tv_nightfee;

	// 押金
	@InjectView(id = R.id.rl_loanfee)
	RelativeLayout rl_loanfee;
	@InjectView(id = R.id.tv_loanfee)
	TextView tv_loanfee;

	// 安全费
	@InjectView(id = R.id.rl_safefee)
	RelativeLayout rl_safefee;
	@InjectView(id = R.id.tv_safefee)
	TextView tv_safefee;

	// 途经费
	@InjectView(id = R.id.rl_midwaysitefee)
	RelativeLayout rl_midwaysitefee;
	@InjectView(id = R.id.tv_midwaysitefee)
	TextView tv_midwaysitefee;

	/**
	 * Set from the intent in onCreate and changed in place by initCouponData. When it is null,
	 * initFeeInfo shows the default zero values.
	 */
	OrderFee orderFee = null;
	/**
	 * Holds the code of the latest request, so the result intent can carry back the code that was
	 * checked.
	 */
	String curCouponCode = null;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_fee);

		initChildsAll(ll_root);

		Intent intent = getIntent();
		orderFee = (OrderFee) intent.getSerializableExtra("orderFee");
		String userCarpon = intent.getStringExtra("userCarpon");
		// The promo code row shows only when this extra holds exactly the string userCarpon. A
		// missing or different value hides the row.
		if ("userCarpon".equals(userCarpon)) {
			rl_promocode.setVisibility(View.VISIBLE);
			String carponCode = intent.getStringExtra("carponCode");
			// A non-empty carponCode extra prefills the input field.
			if (!TextUtils.isEmpty(carponCode)) {
				et_promocode.setText(carponCode);
			}
		} else {
			rl_promocode.setVisibility(View.GONE);
		}

		initFeeInfo();

	}

	public void initFeeInfo() {
		// A missing fee object or a missing total takes this branch. Every amount reads 0P, every
		// optional fee row is hidden and the promo code field is cleared. The total and discount
		// rows are not hidden here.
		if (orderFee == null || orderFee.getAllFee() == null) {
			// 缺省值
			tv_distance_value.setText("N/A");
			tv_amount.setText("0P");
			// 起送费
			tv_deliveryfeebystart.setText("0P");
			// 途经费
			tv_deliveryfeebypass.setText("0P");
			// 来回费
			tv_roundtripfee.setText("0P");
			// 押金
			tv_loanfee.setText("0P");
			// 保温费
			tv_insulationfee.setText("0P");
			// 夜间费
			tv_nightfee.setText("0P");
			// 总价
			tv_totalamount.setText("0P");
			// 折扣
			tv_couponfee.setText("0P");
			// 实际付款
			tv_realamount.setText("0P");

			tv_midwaysitefee.setText("0P");
			// 安全费
			tv_safefee.setText("0P");
			rl_deliveryfeebystart.setVisibility(View.GONE);
			rl_deliveryfeebypass.setVisibility(View.GONE);
			rl_roundtripfee.setVisibility(View.GONE);
			rl_midwaysitefee.setVisibility(View.GONE);
			rl_loanfee.setVisibility(View.GONE);
			rl_insulationfee.setVisibility(View.GONE);
			rl_nightfee.setVisibility(View.GONE);
			rl_safefee.setVisibility(View.GONE);

			et_promocode.setText("");

		} else {
			// 距离
			tv_distance_value.setText((orderFee.getDistance() == null ? 0.0F : orderFee.getDistance().floatValue())
					+ " KM");
			// 搬运整体费
			tv_amount.setText((orderFee.getAllFee() == null ? 0 : orderFee.getAllFee()) + "P");

			// 起送费
			tv_deliveryfeebystart.setText((orderFee.getDeliveryFeeByStart() == null ? 0 : orderFee
					.getDeliveryFeeByStart()) + "P");
			// 途经费
			tv_deliveryfeebypass.setText((orderFee.getDeliveryFeeByPass() == null ? 0 : orderFee.getDeliveryFeeByPass())
					+ "P");
			// 来回费
			tv_roundtripfee.setText((orderFee.getRoundTripFee() == null ? 0 : orderFee.getRoundTripFee()) + "P");
			// 押金
			tv_loanfee.setText((orderFee.getLoanFee() == null ? 0 : orderFee.getLoanFee()) + "P");
			// 保温费
			tv_insulationfee.setText((orderFee.getInsulationFee() == null ? 0 : orderFee.getInsulationFee()) + "P");
			// 夜间费
			tv_nightfee.setText((orderFee.getNightFee() == null ? 0 : orderFee.getNightFee()) + "P");
			// 总价
			tv_totalamount.setText(orderFee.getOriginalTotal() + "P");
			// 折扣
			tv_couponfee.setText((orderFee.getCouponFee() == null ? 0 : "-" + orderFee.getCouponFee()) + "P");
			// 实际付款
			tv_realamount.setText((orderFee.getAllFee() == null ? 0 : orderFee.getAllFee()) + "P");

			// Each amount in this branch falls back to 0 when null. The discount is shown with a
			// minus sign, so a coupon fee of 15 reads -15P. The overall amount and the payable
			// amount both read getAllFee, which is the value initCouponData lowers.
			tv_midwaysitefee.setText((orderFee.getMidwaySiteFee() == null ? 0 : orderFee.getMidwaySiteFee()) + "P");
			// 安全费
			tv_safefee.setText((orderFee.getSafeFee() == null ? 0 : orderFee.getSafeFee()) + "P");

			// An optional row shows only for a non-null value above 0. A fee of exactly 0
			// therefore stays hidden even though its text was set.
			rl_deliveryfeebystart.setVisibility((orderFee.getDeliveryFeeByStart() != null && orderFee
					.getDeliveryFeeByStart() > 0) ? View.VISIBLE : View.GONE);
			rl_deliveryfeebypass.setVisibility((orderFee.getDeliveryFeeByPass() != null && orderFee
					.getDeliveryFeeByPass() > 0) ? View.VISIBLE : View.GONE);
			rl_midwaysitefee.setVisibility((orderFee.getMidwaySiteFee() != null && orderFee.getMidwaySiteFee() > 0) ? View.VISIBLE
					: View.GONE);
			rl_nightfee.setVisibility((orderFee.getNightFee() != null && orderFee.getNightFee() > 0) ? View.VISIBLE
					: View.GONE);
			rl_roundtripfee.setVisibility((orderFee.getRoundTripFee() != null && orderFee.getRoundTripFee() > 0) ? View.VISIBLE
					: View.GONE);
			rl_loanfee.setVisibility((orderFee.getLoanFee() != null && orderFee.getLoanFee() > 0) ? View.VISIBLE
					: View.GONE);
			rl_insulationfee.setVisibility((orderFee.getInsulationFee() != null && orderFee.getInsulationFee() > 0) ? View.VISIBLE
					: View.GONE);
			rl_safefee.setVisibility((orderFee.getSafeFee() != null && orderFee.getSafeFee() > 0) ? View.VISIBLE
					: View.GONE);

		}
	}

	public void doCheckPromocode(View v) {

		// Surrounding spaces are removed before the empty check, and the trimmed code is the one
		// sent and stored.
		String code = et_promocode.getText().toString().trim();

		// An empty code stops here with a toast and moves focus to the field, and no request is
		// made.
		if (TextUtils.isEmpty(code)) {
			X2Utils.showToastLong(this, R.string.not_null_promocode);
			et_promocode.requestFocus();
			return;
		}

		// The trimmed code goes, encoded, into the query string. The form body sent below is an
		// empty parameter map.
		DhNet req = new DhNet(X2Utils.getMainUrl()
				+ MessageFormat.format("o/customer/order/cancoupon?appSecret={0}&access_token={1}&coupon={2}",
						doGetAppSecret(), doGetAccessToken(), Uri.encode(code)));

		Log.v("aaie", "Url:" + X2Utils.getMainUrl() + "o/customer/order/cancoupon");

		// Recorded before the reply arrives, so initCouponData can return the code this request
		// checked.
		curCouponCode = code;

		HashMap<String, Object> params = new HashMap<String, Object>();

		// The request goes out as a form post rather than a JSON body. All real values travel in
		// the query string built above.
		req.changeContentType("application/x-www-form-urlencoded");
		req.changeUserJsonString(false);

		req.addParams(params);

		// Both onErray and doInUI call closeWait, so the wait dialog opened here is dismissed on
		// an error and on a normal reply.
		this.showWait(R.string.com_querying);

		req.doPost(new NetTask(this) {

			@Override
			public void onErray(Response response) {
				super.onErray(response);
				closeWait();
				Toast.makeText(OrderFeeDetails.this,
						getString(R.string.com_execute_error) + response.getMsg(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void doInBackground(Response response) {
				super.doInBackground(response);

			}

			@Override
			public void doInUI(Response response, Integer transfer) {

				closeWait();

				// Only a reply flagged successful with code 200 is applied, and its data field is
				// parsed as a CouponResultVo. Any other reply shows the server message instead.
				if (response.success && "200".equals(response.getCode())) {
					String data = JSONUtil.getString(response.jSON(), "data");
					CouponResultVo couponResultVo = JSONObject.parseObject(data, CouponResultVo.class);
					initCouponData(couponResultVo);

				} else {
					Toast.makeText(OrderFeeDetails.this, response.getMsg(), Toast.LENGTH_LONG).show();
				}

			}

		});
	}

	/**
	 * Applies a checked coupon to orderFee. Any discount already taken off the total is added back
	 * before the new value is subtracted, so codes replace each other rather than stack. For
	 * example, a total of 100 with an earlier discount of 10 and a new value of 15 gives 100 - 15
	 * + 10 = 95, and the coupon fee becomes 15.
	 */
	public void initCouponData(CouponResultVo couponResultVo) {

		// The result is ignored when it has no coupon value or there is no fee or its current total
		// is not positive.
		if (couponResultVo == null || couponResultVo.getCouponVal() == null || orderFee == null || orderFee.getAllFee() == null
				|| orderFee.getAllFee() <= 0) {
			// When the total is already 0 or less, this returns without change, so once a discount
			// has brought the total to 0 later codes are not applied.
			return;

		} else {

			if (orderFee.getCouponFee() != null && orderFee.getCouponFee() > 0) {
				orderFee.setAllFee(orderFee.getAllFee() - couponResultVo.getCouponVal() + orderFee.getCouponFee());
			} else {
				orderFee.setAllFee(orderFee.getAllFee() - couponResultVo.getCouponVal());
			}
			orderFee.setCouponFee(couponResultVo.getCouponVal());

			// The total is floored at zero: a total of 8 with a new value of 15 gives -7, which is
			// stored as 0.
			if (orderFee.getAllFee() < 0) {
				orderFee.setAllFee(0D);
			}

			initFeeInfo();
			Intent intent = new Intent();
			intent.putExtra("userCoupon", "userCoupon");
			intent.putExtra("couponResultVo", couponResultVo);
			intent.putExtra("couponCode", curCouponCode);
			// Result code 103 with the coupon and code is only set here. It reaches the caller
			// when this activity finishes, and a later successful check replaces it.
			setResult(103, intent);

		}

	}

	@Override
	public void buttonClick(View v) {
		// Only the confirm button is handled, and any other click does nothing.
		switch (v.getId()) {
		case R.id.btn_confirm_promocode:
			doCheckPromocode(v);
			break;

		default:
			break;
		}
	}

}
