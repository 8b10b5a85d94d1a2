/*
 * Lets the user review and confirm an order passed in as the "orderInfo" and "orderFee" intent
 * extras: it fills the form, lets them pick a time, contact, coupon and pay type, then posts the
 * order. After the time picker, a coupon choice or the back action it calls setResultProcessing,
 * so the launching screen gets the current draft with result 104 and "save" set to "process".
 * Typed text reaches curOrderInfo only when the user goes back or publishes, while the time
 * picker, coupon and pay type write to it at once. publishOrder sends curOrderInfo to the server;
 * on success it returns "save" "ok", opens BookingOrderSucc and closes.
 */
package com.ralrevik.user.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.base.MyEditText;
import com.ralrevik.user.base.PhoneSelectResult;
import com.ralrevik.user.coupons.MyCouponsActivity;
import com.ralrevik.user.datepicker.CustomDatePicker;
import com.ralrevik.user.datepicker.DateFormatUtils;
import com.ralrevik.user.http.ServiceFactory;
import com.ralrevik.user.http.entities.Coupon;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.OrderDestination;
import com.ralrevik.user.vo.OrderFee;
import com.ralrevik.user.vo.OrderInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.duohuo.dhroid.ioc.annotation.InjectView;

public class BookingOrder extends BaseActivity {

    /**
     * Reuses the contacts request code inherited from BaseActivity; onActivityResult and
     * onRequestPermissionsResult both branch on it.
     */
    private static final int REQUEST_SELECT_CONTACTS = REQUESTCODE_PICK_CONTACTS;
    /**
     * Request code for MyCouponsActivity, whose result carries the chosen Coupon under the
     * "coupon" extra.
     */
    private static final int REQUEST_COUPON = 1234;

    @InjectView(id = R.id.ll_root)
    LinearLayout ll_root;
    @InjectView(id = R.id.tv_amount)
    TextView tv_amount;
    @InjectView(id = R.id.et_ordertime)
    TextView et_ordertime;
    @InjectView(id = R.id.et_contacter)
    MyEditText et_contacter;
    @InjectView(id = R.id.et_contacttel)
    MyEditText et_contacttel;
    @InjectView(id = R.id.et_cod_receiver_value)
    MyEditText et_cod_receiver_value;
    @InjectView(id = R.id.et_cod_receiver_cardno_value)
    MyEditText et_cod_receiver_cardno_value;
    @InjectView(id = R.id.et_cod_bank_value)
    MyEditText et_cod_bank_value;
    @InjectView(id = R.id.et_cod_value)
    MyEditText et_cod_value;
    @InjectView(id = R.id.et_remark)
    MyEditText et_remark;
    @InjectView(id = R.id.et_promocode)
    MyEditText et_promocode;
    @InjectView(id = R.id.tv_orderfee)
    TextView tv_orderfee;

    @InjectView(id = R.id.cb_go_and_back)
    CheckBox cb_go_and_back;
    @InjectView(id = R.id.cb_warm_box)
    CheckBox cb_warm_box;
    @InjectView(id = R.id.btn_confirm_promocode)
    Button btn_confirm_promocode;
    @InjectView(id = R.id.ll_avs)
    LinearLayout ll_avs;


    /*选择支付方式*/
    @InjectView(id = R.id.pay_text)
    TextView pay_text;
    @InjectView(id = R.id.pay_container)
    View btnPayType;
    @InjectView(id = R.id.tv_select_pay_type)
    TextView tvSelectPayType;

    /*选择优惠券*/
    @InjectView(id = R.id.coupon_text)
    TextView coupon_text;
    @InjectView(id = R.id.coupon_container)
    View btnCoupon;
    @InjectView(id = R.id.tv_select_coupon)
    TextView tvSelectCoupon;

    OrderInfo curOrderInfo = null;
    OrderFee curOrderFee = null;
    /**
     * Loan fee of the order, set in initView; a value above 0 shows ll_avs and makes the receiver
     * name, bank and card fields required in publishOrder.
     */
    Double totalGoodsPrice = 0.0;
    String curCouponCode = null;
    /**
     * Keeps the picked contact's result while READ_CONTACTS is being requested, so
     * onRequestPermissionsResult can still read it after the grant.
     */
    private Intent mContactsIntent;
    /**
     * Built once in initTimerPicker; its callback writes straight into et_ordertime and
     * curOrderInfo.
     */
    private CustomDatePicker mTimerPicker;
    /**
     * Pre-coupon total as a decimal string; DISCOUNT coupons are computed from it, and it is sent
     * to the coupon list as "amount".
     */
    private String originalTotal;
    /** Set once publishOrder has prefixed the destination addresses. */
    private boolean addressesPrefixed;

	/**
	 * The intent extras must be read before initView, which dereferences curOrderInfo and
	 * curOrderFee directly.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);
        initChildsAll(ll_root);

        // Both extras are required: a missing one leaves the field null and the next statement or
        // initView throws.
        curOrderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
        curOrderFee = (OrderFee) getIntent().getSerializableExtra("orderFee");
        // Adds the already applied coupon back to restore the pre-coupon total. For example,
        // allFee 170 and couponFee 30 give "200.0"; a null couponFee (no coupon) counts as 0.
        // allFee must be non-null here, or unboxing throws.
        originalTotal = String.valueOf(curOrderFee.getAllFee() + (curOrderFee.getCouponFee() == null ? 0 : curOrderFee.getCouponFee()));

        initTimerPicker();
        initView();
	}

	/**
	 * Fills the form from curOrderInfo and the amount from curOrderFee, showing 0 when allFee is
	 * null and always adding a "P" suffix.
	 */
	private void initView() {
        tv_amount.setText("" + (curOrderFee.getAllFee() == null ? 0 : curOrderFee.getAllFee())+"P");
		totalGoodsPrice = curOrderInfo.getLoanFee();
		// The comparison unboxes totalGoodsPrice, so the loan fee must not be null; a fee of 0 or
		// less hides ll_avs and publishOrder then skips the receiver checks.
		if (totalGoodsPrice > 0) {
			et_cod_value.setText(totalGoodsPrice + "");
			ll_avs.setVisibility(View.VISIBLE);
		} else {
			ll_avs.setVisibility(View.GONE);
		}
        /*
        "orderTime":"2017-12-12 13:00:00",
        "orderContact":"订单联系人",
        "orderContactTel":"13812345678",
        "receiptCard":"替代款卡号",
        "receiptName":"替代款持卡人姓名",
        "receiptBank":"替代款开户行信息",
        * */
        if (!TextUtils.isEmpty(curOrderInfo.getOrderTime())) {
            // Only a non-empty saved time replaces the layout's default text. The field shows it
            // without its seconds ("yyyy-MM-dd HH:mm"); publishing appends ":00" again.
            et_ordertime.setText(curOrderInfo.getOrderTime().substring(0, 16));
        }
        et_contacter.setText(curOrderInfo.getOrderContact());
        et_contacttel.setText(curOrderInfo.getOrderContactTel());
        et_cod_receiver_cardno_value.setText(curOrderInfo.getReceiptCard());
        et_cod_receiver_value.setText(curOrderInfo.getReceiptName());
        et_cod_bank_value.setText(curOrderInfo.getReceiptBank());
        et_remark.setText(curOrderInfo.getRemark());

        // Restores a previously chosen coupon id, and below it the coupon's display text in red,
        // so reopening the screen shows the coupon already applied.
        et_promocode.setText(curOrderInfo.getCoupon());

        if (!TextUtils.isEmpty(curOrderInfo.getCouponText())) {
            tvSelectCoupon.setText(curOrderInfo.getCouponText());
            tvSelectCoupon.setTextColor(Color.RED);
        }

	}

    /**
     * The picker range runs from the current time to a fixed upper bound; a selection is shown in
     * the field, stored on curOrderInfo and pushed back as the draft result right away.
     */
    private void initTimerPicker() {
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        mTimerPicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                et_ordertime.setText(DateFormatUtils.long2Str(timestamp, true));
                // Appending ":00" restores the seconds that initView cuts off with substring(0,
                // 16), so the stored value keeps one format.
                curOrderInfo.setOrderTime(et_ordertime.getText() + ":00");
                setResultProcessing();
            }
        }, beginTime, "2099-12-31 23:59");
        mTimerPicker.setCancelable(true);
        mTimerPicker.setCanShowPreciseTime(true);
        mTimerPicker.setScrollLoop(true);
        mTimerPicker.setCanShowAnim(true);
    }

    /**
     * Only sets the result and does not finish, so whenever the activity later closes the caller
     * receives the latest curOrderInfo and curOrderFee; the publish success path uses the same
     * code 104 and differs only in the "save" value.
     */
    public void setResultProcessing() {
        Intent intent = new Intent();
        intent.putExtra("save", "process");
        intent.putExtra("orderInfo", curOrderInfo);
        intent.putExtra("orderFee", curOrderFee);
        setResult(104, intent);
    }

    /**
     * Any failed check shows a toast, focuses the empty field and returns before any server call,
     * leaving the screen open for another try.
     */
    @SuppressLint("CheckResult")
    private void publishOrder(View v) {
        // Every destination address is rewritten in place as "room,floor,building,address". It
        // runs before validation, but only on the first tap, so a retry after a failed check or
        // request does not prefix the addresses again.
        for(int i = 0; !addressesPrefixed && i < curOrderInfo.getDestinationList().size(); i++) {
            OrderDestination od = curOrderInfo.getDestinationList().get(i);
            od.setContactAddress(od.getContactRoom()+","+
                    od.getContactFloor()+","+od.getContactBuilding()+","+
                    od.getContactAddress());
        }
        addressesPrefixed = true;

        String orderTime = et_ordertime.getText().toString().trim();
        String contacter = et_contacter.getText().toString().trim();
        String contacttel = et_contacttel.getText().toString().trim();
        boolean cb_warm_box_v = cb_warm_box.isChecked();
        String codValue = et_cod_value.getText().toString();
        Double cod = 0d;
        if (!TextUtils.isEmpty(codValue)) {
            cod = Double.valueOf(codValue);
        }
        String codCard = et_cod_receiver_cardno_value.getText().toString().trim();
        String codName = et_cod_receiver_value.getText().toString().trim();
        String codBank = et_cod_bank_value.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();
        // The three receiver fields are checked only when the loan fee is above 0, in the order
        // name, bank, card; the first empty one stops the publish.
        if (totalGoodsPrice > 0) {
            if (TextUtils.isEmpty(codName)) {
                X2Utils.showToastLong(this, R.string.not_null_order_receiptname);
                et_cod_receiver_value.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(codBank)) {
                X2Utils.showToastLong(this, R.string.not_null_order_receiptbank);
                et_cod_bank_value.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(codCard)) {
                X2Utils.showToastLong(this, R.string.not_null_order_receiptcard);
                et_cod_receiver_cardno_value.requestFocus();
                return;
            }

        }


        // An empty time field leaves the order time from the intent or the picker unchanged;
        // otherwise the field text plus ":00" replaces it.
        if (!TextUtils.isEmpty(orderTime)) {
            curOrderInfo.setOrderTime(orderTime + ":00");
        }
        curOrderInfo.setOrderContact(contacter);
        curOrderInfo.setOrderContactTel(contacttel);
        curOrderInfo.setReceiptCard(codCard);
        curOrderInfo.setReceiptName(codName);
        curOrderInfo.setReceiptBank(codBank);
        curOrderInfo.setRemark(remark);

        // Both subscribe branches close this wait dialog, and results are delivered on the main
        // thread because they update views and start an activity.
        showWait(R.string.com_querying);
        ServiceFactory.INSTANCE.getApi().publishOrder(curOrderInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        orderFee -> {
                            // The server's OrderFee replaces curOrderFee, so the "ok" result and
                            // BookingOrderSucc both get the server's amount and order code; the
                            // result is set before finish so the caller receives it.
                            closeWait();
                            curOrderFee = orderFee;
                            Intent intent = new Intent();
                            intent.putExtra("save", "ok");
                            intent.putExtra("orderInfo", curOrderInfo);
                            intent.putExtra("orderFee", curOrderFee);
                            setResult(104, intent);

                            Intent intent_succ = new Intent();
                            intent_succ.putExtra("orderInfo", curOrderInfo);
                            intent_succ.putExtra("orderFee", curOrderFee);
                            intent_succ.setClass(this, BookingOrderSucc.class);
                            startActivity(intent_succ);
                            finish();
                        },
                        throwable -> {
                            // On failure the screen stays open with every entered value, and the
                            // address flag keeps a second tap from prefixing the addresses again.
                            closeWait();
                            toastErrorMessage(throwable);
                        }
                );

    }



    /**
     * A picked contact is read at once, or on Android M and above first waits for READ_CONTACTS; a
     * chosen coupon is applied; anything else, including request 103 from OrderFeeDetails and
     * cancelled results, goes to BaseActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SELECT_CONTACTS && resultCode == RESULT_OK) {
            mContactsIntent = data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    checkSelfPermission(Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.READ_CONTACTS},
                        REQUEST_SELECT_CONTACTS
                );
            } else {
                getContacts(data);
            }
        } else if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK) {
            // The result must carry a Coupon under "coupon"; a null one throws inside
            // onCouponSelected.
            onCouponSelected((Coupon) data.getSerializableExtra("coupon"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * DISCOUNT coupons take total times offFactor, so originalTotal "200.0" with offFactor 0.125
     * gives a fee of 25.0; other types use getValAmount as the fee. allFee then becomes
     * curOrderFee's original total minus that fee, so picking a new coupon replaces the earlier
     * discount instead of adding to it.
     */
    private void onCouponSelected(Coupon coupon) {
        Double total = Double.valueOf(originalTotal);
        double couponFee = coupon.getValAmount();
        String couponText;
        if (coupon.getCouponType() == Coupon.CouponType.DISCOUNT) {
            double offValue = total * coupon.getOffFactor();
            // HALF_UP at two places turns an offValue of 12.49875 into 12.5, while the text below
            // still shows the unrounded offValue.
            couponFee = BigDecimal.valueOf(offValue).setScale(2, RoundingMode.HALF_UP).doubleValue();
            couponText = coupon.getOffValue() + "% off" + ",-" + offValue + "P";
        } else {
            couponText = "-" + coupon.getValAmount() + "P";
        }
        tvSelectCoupon.setText(couponText);
        tvSelectCoupon.setTextColor(Color.RED);

        // Stores the id, the coupon and its text on curOrderInfo so publishOrder sends them and
        // initView can show the text again.
        curOrderInfo.setCoupon(coupon.getId());
        curOrderInfo.setCouponInfo(coupon);
        curOrderInfo.setCouponText(couponText);

        if(curOrderFee.getCouponFee() == null || curOrderFee.getCouponFee() <= 0){
            curOrderFee.setAllFee(curOrderFee.getOriginalTotal() - couponFee);
        }else{
            curOrderFee.setAllFee(curOrderFee.getOriginalTotal() - couponFee);
        }
        curOrderFee.setCouponFee(couponFee);
        // A coupon worth more than the total clamps the amount to 0: a fixed 250 off a total of
        // 200 shows 0.0, not -50.0.
        if(curOrderFee.getAllFee() < 0){
            curOrderFee.setAllFee(0.);
        }
        tv_amount.setText("" + (curOrderFee.getAllFee() == null ? 0 : curOrderFee.getAllFee())+"P");

        setResultProcessing();
    }

    /**
     * Handles only the contacts request started in onActivityResult; a denial shows a toast and
     * the picked contact is not read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_SELECT_CONTACTS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getContacts(mContactsIntent);
            } else {
                X2Utils.showToastLong(this, R.string.contacts_read_deny);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A null result from BaseActivity's helper leaves both fields as they were; the contact
     * reaches curOrderInfo only later, on publish or back.
     */
    private void getContacts(Intent data) {
        PhoneSelectResult result = doGetSelectContactsResult(data);
        if (result != null) {
            et_contacter.setText(result.getContactsName());
            et_contacttel.setText(result.getContactsPhone());
        }
    }

    /**
     * Saves the typed contact, receiver and remark values into curOrderInfo and sets the "process"
     * result; the order time is not read here because the picker has already stored it.
     */
    @Override
    public boolean backClickBeforeFinish() {
        String contacter = et_contacter.getText().toString().trim();
        String contacttel = et_contacttel.getText().toString().trim();
        boolean cb_warm_box_v = cb_warm_box.isChecked();
        String codValue = et_cod_value.getText().toString();
        Double cod = 0d;
        if (!TextUtils.isEmpty(codValue)) {
            cod = Double.valueOf(codValue);
        }
        String codCard = et_cod_receiver_cardno_value.getText().toString().trim();
        String codName = et_cod_receiver_value.getText().toString().trim();
        String codBank = et_cod_bank_value.getText().toString().trim();
        String remark = et_remark.getText().toString().trim();

        curOrderInfo.setOrderContact(contacter);
        curOrderInfo.setOrderContactTel(contacttel);
        curOrderInfo.setReceiptCard(codCard);
        curOrderInfo.setReceiptName(codName);
        curOrderInfo.setReceiptBank(codBank);
        curOrderInfo.setRemark(remark);
        setResultProcessing();
        return true;
    }

    /**
     * Icon, row and label of each action share one case so any of them acts the same; the coupon
     * list gets originalTotal, not the current discounted allFee.
     */
    @Override
    public void buttonClick(View v) {
        switch (v.getId()) {
            case R.id.iv_publish_order:
            case R.id.rl_publish_order:
            case R.id.tv_publish_order:
                publishOrder(v);
                break;
            //点击优惠券或者优惠券的值
            case R.id.btn_confirm_promocode:
                doCheckPromocode(v);
                break;
            case R.id.coupon_container:
            case R.id.coupon_text:
            case R.id.tv_select_coupon:{
                Intent intent = new Intent(this, MyCouponsActivity.class);
                intent.putExtra("isFromPlaceOrder", true);
                intent.putExtra("amount", originalTotal);
                startActivityForResult(intent, REQUEST_COUPON);
                break;
            }

            case R.id.pay_container:
            case R.id.pay_text:
            case R.id.tv_select_pay_type:
                showPayTypeChoice();
                break;

            case R.id.img_contact_sel:
            case R.id.rl_contact_sel:
            case R.id.tv_contact_sel:
                openContactsSelectIntent();
                break;
            case R.id.tv_orderfee:
                Intent intent = new Intent();
                intent.setClass(this, OrderFeeDetails.class);
                intent.putExtra("orderFee", curOrderFee);
                // Request 103 has no branch in onActivityResult, so its result goes to
                // BaseActivity.
                startActivityForResult(intent, 103);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the pay types from the server on every tap and lists their text with the first entry
     * preselected; OK stores the checked entry's value on curOrderInfo and shows its text.
     */
    @SuppressLint("CheckResult")
    private void showPayTypeChoice() {
        showWait(R.string.com_querying);
        ServiceFactory.INSTANCE.getApi().payType()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            closeWait();
                            String[] items = new String[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                items[i] = list.get(i).getText();
                            }
                            new AlertDialog.Builder(this)
                                    .setSingleChoiceItems(items, 0, null)
                                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                        dialog.dismiss();
                                        // The item click listener is null, so the choice is read
                                        // from the list only on OK; pressing OK without touching
                                        // the list picks entry 0.
                                        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                                        curOrderInfo.setOrderPayType(list.get(position).getValue());
                                        tvSelectPayType.setText(list.get(position).getText());
                                    }).show();
                        },
                        throwable -> {
                            closeWait();
                            toastErrorMessage(throwable);
                        }
                );
    }

    public void doCheckPromocode(View v) {
	}

	@Override
	public void textBeforeTextChanged(View v, CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void textAfterTextChanged(View v, Editable s) {
		v.getId();
	}

	@Override
	public void textTextChanged(View v, CharSequence s, int start, int before,
			int count) {

	}

}
