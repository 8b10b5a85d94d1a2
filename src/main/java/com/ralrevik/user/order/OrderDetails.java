/*
 * Shows one customer order fetched from the server by the code passed in the launching Intent, and
 * lets the user cancel it, track the rider, call contacts and open the review screen. onCreate
 * first draws placeholders with no order loaded, then initView posts the order request; every
 * response path stores the parsed order, or null, in curUserOrderInfo and redraws through
 * initUserOrder. initUserOrder fans out to initOrderPaint for the address route, initFeeInfo for
 * the fee rows and showDepositImageIfNeeded for the payment proof, all reading that one shared
 * field. Taps on the phone, map and review views come back through buttonClick, and the cancel
 * menu appears only once a loaded order is still new.
 */
package com.ralrevik.user.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.http.ServiceFactory;
import com.ralrevik.user.map.RiderMapActivity;
import com.ralrevik.user.utils.RalrevikCodeUtils;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.UserOrderAddress;
import com.ralrevik.user.vo.UserOrderFeeItem;
import com.ralrevik.user.vo.UserOrderInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.MessageFormat;
import java.util.HashMap;

import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class OrderDetails extends BaseActivity {

    @InjectView(id = R.id.tv_ordercode_val)
    TextView tv_ordercode_val;
    @InjectView(id = R.id.tv_disp_time_value)
    TextView tv_disp_time_value;//配送时间
    @InjectView(id = R.id.tv_sign_time_value)
    TextView tv_sign_time_value;
    @InjectView(id = R.id.tv_back_time_value)
    TextView tv_back_time_value;
    @InjectView(id = R.id.tv_disp_person_value)
    TextView tv_disp_person_value;//配送员
    @InjectView(id = R.id.tv_disp_phone_value)
    TextView tv_disp_phone_value;//电话
    @InjectView(id = R.id.tv_sender_value)
    TextView tv_sender_value;//揽件人
    @InjectView(id = R.id.tv_senderphone_value)
    TextView tv_senderphone_value;//揽件电话
    @InjectView(id = R.id.tv_recvmoney_person_value)
    TextView tv_recvmoney_person_value;//收款人
    @InjectView(id = R.id.tv_cardno_value)
    TextView tv_cardno_value;//卡账号
    @InjectView(id = R.id.tv_committime)
    TextView tv_committime;//提交时间
    @InjectView(id = R.id.tv_amount)
    TextView tv_amount;
    @InjectView(id = R.id.tv_remark_value)
    TextView tv_remark_value;//备注


    @InjectView(id = R.id.tv_tracking_stat)
    TextView tv_tracking_stat;//订单状态
    @InjectView(id = R.id.tv_grade_value)
    TextView tv_grade_value;//骑手等级

    @InjectView(id = R.id.ll_rider_info)
    LinearLayout ll_rider_info;//显示骑手信息，是否有接单骑手

    @InjectView(id = R.id.rl_rider_nameandtel)
    RelativeLayout rl_rider_nameandtel;

    @InjectView(id = R.id.ll_distributoinpath)
    LinearLayout ll_distributoinpath;//显示运送路径线

    @InjectView(id = R.id.ll_receipt_pay)
    LinearLayout ll_receipt_pay;

    @InjectView(id = R.id.ll_reciept_info)
    LinearLayout ll_reciept_info;//显示收款信息

    @InjectView(id = R.id.rl_reciept_bankname)
    RelativeLayout rl_reciept_bankname;

    @InjectView(id = R.id.tv_bankname_value)
    TextView tv_bankname_value;

    @InjectView(id = R.id.rl_ico_disp_path)
    View rl_ico_disp_path;

    @InjectView(id = R.id.rl_ico_disp_review)
    RelativeLayout rl_ico_disp_review;

    @InjectView(id = R.id.toolbar)
    Toolbar toolbar;
    @InjectView(id = R.id.tv_scheduled)
    TextView tv_scheduled;
    @InjectView(id = R.id.tv_pick_time)
    TextView tv_pick_time;
    @InjectView(id = R.id.scheduled_container)
    RelativeLayout scheduled_container;

    @InjectView(id = R.id.img_header_disper)
    CircleImageView img_header_disper;

    @InjectView(id = R.id.tv_img_heder_disper)

    TextView tv_img_heder_disper;

    /**
     * Order code from the "orderCode" Intent extra; it goes into the query URL, the cancel call
     * and the map Intent.
     */
    String orderCode = null;
    /**
     * Decides whether the rider phone row is shown; see onCreate for how it is set.
     */
    boolean showRiderTel = false;
    /**
     * The loaded order, or null before the response arrives and after any failed load;
     * initUserOrder picks its placeholder or filled branch from this, while getFeeItemByName,
     * initOrderPaint and showDepositImageIfNeeded assume it is non-null.
     */
    UserOrderInfo curUserOrderInfo = null;

    @InjectView(id = R.id.tv_line_pickupaddr)
    TextView tv_line_pickupaddr;

    @InjectView(id = R.id.tv_line_pickupaddr_value)
    TextView tv_line_pickupaddr_value;//contact's name

    @InjectView(id = R.id.tv_line_pickupaddr_tel)
    TextView tv_line_pickupaddr_tel;//contact's tel

    @InjectView(id = R.id.tv_dropdownaddr_last_label)
    TextView tv_dropdownaddr_last_label;

    @InjectView(id = R.id.tv_dropdownaddr_last_value)
    TextView tv_dropdownaddr_last_value;

    @InjectView(id = R.id.tv_dropdownaddr_last_tel)
    TextView tv_dropdownaddr_last_tel;

    @InjectView(id = R.id.tv_dropdown_last_time)
    TextView tv_dropdown_last_time;

    @InjectView(id = R.id.tv_dropdown_goodsprice_last)
    TextView tv_dropdown_goodsprice_last;

    @InjectView(id = R.id.tv_landmark)
    TextView tv_landmark;//pick contact's landmark

    @InjectView(id = R.id.tv_dropoff_landmark)
    TextView tv_dropoff_landmark;//delivery contact's landmark

    @InjectView(id = R.id.iv_deposit)
    ImageView iv_deposit;

    /**
     * Set in initUserOrder when the order is new or has no tracking status; onCreateOptionsMenu
     * reads it after invalidateOptionsMenu asks for the menu again.
     */
    private boolean shouldShowMenu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setupToolbar();
        Intent intent = this.getIntent();
        this.orderCode = intent.getStringExtra("orderCode");
        // The extra is compared with the literal string "showRiderTel", so a missing extra, a
        // boolean extra or any other value leaves the rider phone hidden.
        showRiderTel = "showRiderTel".equals(intent.getStringExtra("showRiderTel"));
        // Runs before any data exists, so curUserOrderInfo is null and the screen starts from the
        // "N/A" and empty placeholders while the request is pending.
        initUserOrder();
        // initView returns at once; the screen is redrawn later from the network callback.
        initView();
        // These four views are exactly the ids that buttonClick switches on.
        addBtnClick(tv_disp_phone_value);
        addBtnClick(tv_senderphone_value);
        addBtnClick(rl_ico_disp_path);
        addBtnClick(rl_ico_disp_review);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Until shouldShowMenu turns true the default menu is used, so the cancel action cannot be
        // chosen while loading or for an order past the new state.
        if (shouldShowMenu) {
            getMenuInflater().inflate(R.menu.orer_detail, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item returns true, so all selections count as handled here.
        if (item.getItemId() == R.id.action_cancel_order) {
            cancelOrder();
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    private void cancelOrder() {
        // The positive button keeps a null listener and only closes the dialog; the negative
        // button is the one that actually cancels the order.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Cancle Booking")
                .setMessage("We are looking for a rider for you, give us a chance to serve you?")
                .setNegativeButton("Cancle Anyway", null)
                .setPositiveButton("Give You a Try", null)
                .create();
        // Dialog buttons can be fetched only after the dialog is shown, so the colours and the
        // click handler are set in the show listener.
        dialog.setOnShowListener(di -> {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.order_in_progress));
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(getResources().getColor(R.color.gray_normal));
            // Replacing the button's own click listener keeps the dialog open while the request
            // runs; it is dismissed only on success, and on failure it stays up after the error
            // toast so the user can try again or back out.
            negativeButton.setOnClickListener(v -> {
                showWait(R.string.com_querying);
                ServiceFactory.INSTANCE.getApi()
                        .cancelOrder(orderCode)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            closeWait();
                            // The activity finishes here, so nothing on this screen is refreshed
                            // after a cancel.
                            onCancelSuccess();
                            dialog.dismiss();
                        }, e -> {
                            closeWait();
                            toastErrorMessage(e);
                        });
            });
        });
        dialog.show();
    }

    private void onCancelSuccess() {
        this.showToastShort("Order canceled");
        finish();
    }

    public void initView() {
        // MessageFormat fills {0}, {1} and {2} with the app secret, access token and order code in
        // that order, so all three travel in the query string while the posted JSON body is an
        // empty map.
        String url = X2Utils.getMainUrl() + MessageFormat.format("o/customer/order/orderinfo?appSecret={0}&access_token={1}&orderCode={2}",
                this.doGetAppSecret(), doGetAccessToken(), this.orderCode);
        DhNet net = new DhNet(url);
        HashMap<String, Object> params = new HashMap<>();
        net.changeContentType("application/json");
        net.changeUserJsonString(false);
        net.addParams(params);
        showWait(R.string.com_querying);
        net.doPost(new NetTask(this) {
            @Override
            public void onErray(Response response) {
                super.onErray(response);
                closeWait();
                // In this error callback the order is cleared and the placeholders are drawn
                // again, so data from an earlier load cannot stay on screen.
                Toast.makeText(OrderDetails.this, getString(R.string.com_execute_error) + response.getMsg(), Toast.LENGTH_SHORT).show();
                curUserOrderInfo = null;
                initUserOrder();
            }

            @Override
            public void doInBackground(Response response) {
                super.doInBackground(response);
            }

            @Override
            public void doInUI(Response response, Integer transfer) {
                closeWait();
                Log.v("aaie", response.result);
                // Login expiry is checked on every response, before the success test and whatever
                // the code.
                checkLoginExpire(response.result, response.getCode());
                // Both the success flag and a code of exactly "200" are required; anything else
                // toasts and resets to placeholders like an error.
                if (response.success && "200".equals(response.getCode())) {
                    // Only the "data" member of the response body is parsed into UserOrderInfo
                    // with fastjson.
                    curUserOrderInfo = JSONObject.parseObject(JSONUtil.getString(response.jSON(), "data"), UserOrderInfo.class);
                    initUserOrder();
                } else {
                    Toast.makeText(OrderDetails.this, getString(R.string.com_query_error) + response.getMsg(), Toast.LENGTH_LONG).show();
                    curUserOrderInfo = null;
                    initUserOrder();
                }
            }
        });
    }

    /**
     * Called once before loading and again after every response, so each branch sets the views it
     * depends on from scratch.
     */
    public void initUserOrder() {
        // Placeholder branch: texts are blanked or set to "N/A" and the route, receipt and rider
        // sections hidden; initFeeInfo here only hides the first fee row, because there are no fee
        // items.
        if (this.curUserOrderInfo == null) {
            this.initFeeInfo();
            tv_ordercode_val.setText("N/A");
            tv_disp_time_value.setText("");
            tv_sign_time_value.setText("");
            tv_back_time_value.setText("");
            tv_disp_person_value.setText("");
            tv_disp_phone_value.setText("");
            tv_sender_value.setText("");
            tv_senderphone_value.setText("");
            tv_cardno_value.setText("");
            tv_recvmoney_person_value.setText("");
            tv_remark_value.setText("");
            tv_committime.setText("");
            tv_amount.setText("N/A");
            ll_distributoinpath.setVisibility(View.GONE);
            tv_grade_value.setText("N/A");
            ll_reciept_info.setVisibility(View.GONE);
            ll_rider_info.setVisibility(View.GONE);
        } else {
            tv_ordercode_val.setText(this.curUserOrderInfo.getOrderCode());
            tv_disp_time_value.setText(this.curUserOrderInfo.getGotTime());
            tv_sign_time_value.setText(this.curUserOrderInfo.getOrderPickTime());
            tv_back_time_value.setText(this.curUserOrderInfo.getReturnPaymentTime());
            tv_disp_person_value.setText(this.curUserOrderInfo.getRiderName());
            tv_disp_phone_value.setText(Html.fromHtml("<u>" + this.curUserOrderInfo.getRiderTel() + "</u>"));
            tv_sender_value.setText(this.curUserOrderInfo.getOrderPickName());
            tv_senderphone_value.setText(Html.fromHtml("<u>" + this.curUserOrderInfo.getOrderPickTel() + "</u>"));
            tv_cardno_value.setText(this.curUserOrderInfo.getReceiptCard());
            tv_recvmoney_person_value.setText(this.curUserOrderInfo.getReceiptName());
            tv_bankname_value.setText(this.curUserOrderInfo.getReceiptBank());
            tv_remark_value.setText(this.curUserOrderInfo.getRemark());
            tv_committime.setText(this.curUserOrderInfo.getCommitTime());
            // The scheduled block is only ever made visible here, never hidden, so for unscheduled
            // orders it keeps the visibility the layout gives it.
            if (curUserOrderInfo.isScheduledOrder()) {
                scheduled_container.setVisibility(View.VISIBLE);
                tv_scheduled.setText(curUserOrderInfo.getOrderTime());
            }

            // The total is taken from the fee item named "totalCost", matched ignoring case, not
            // summed from the rows; with no such item it reads "0P".
            tv_amount.setText(this.getFeeStrByName("totalCost"));
            String newTrackingStat = "";
            // A missing status counts as a new order, and only that case enables the cancel menu;
            // the map shortcut is shown only for waiting-for-pickup and dispatching. A status
            // matching none of the five leaves the label empty and the map shortcut as it was.
            if (this.curUserOrderInfo.getTracking_status() == null ||
                    this.curUserOrderInfo.getTracking_status().equals(RalrevikCodeUtils.Stat_Tracking_newOrder)) {
                newTrackingStat = this.getString(R.string.stat_tracking_neworder);
                rl_ico_disp_path.setVisibility(View.GONE);
                shouldShowMenu = true;
                invalidateOptionsMenu();

            } else if (this.curUserOrderInfo.getTracking_status().equals(RalrevikCodeUtils.Stat_Tracking_waitPick)) {
                newTrackingStat = this.getString(R.string.stat_tracking_waitpick);
                rl_ico_disp_path.setVisibility(View.VISIBLE);

            } else if (this.curUserOrderInfo.getTracking_status().equals(RalrevikCodeUtils.Stat_Tracking_Deliveryed)) {
                newTrackingStat = this.getString(R.string.stat_tracking_deliveryed);
                rl_ico_disp_path.setVisibility(View.GONE);

            } else if (this.curUserOrderInfo.getTracking_status().equals(RalrevikCodeUtils.Stat_Tracking_Dispatching)) {
                newTrackingStat = this.getString(R.string.stat_tracking_dispatching);
                rl_ico_disp_path.setVisibility(View.VISIBLE);

            } else if (this.curUserOrderInfo.getTracking_status().equals(RalrevikCodeUtils.Stat_Tracking_MoneyGet)) {
                newTrackingStat = this.getString(R.string.stat_tracking_moneyget);
                rl_ico_disp_path.setVisibility(View.GONE);
            }
            tv_tracking_stat.setText(newTrackingStat);
            tv_grade_value.setText(this.curUserOrderInfo.getRiderLevel());
            //如果存在商品金额大于0时，则收款相关区域才显示，进而显示银行相关信息
            boolean displayPay_Bank = false;
            // displayPay_Bank turns true at the first address with a goods price above zero; for
            // prices [null, 0, 150] the loop stops at index 2. A null or empty address list leaves
            // it false.
            if (this.curUserOrderInfo.getOrderAddress() != null && this.curUserOrderInfo.getOrderAddress().size() > 0) {
                for (int i = 0; i < this.curUserOrderInfo.getOrderAddress().size(); i++) {
                    if (this.curUserOrderInfo.getOrderAddress().get(i).getGoodsPrice() != null &&
                            this.curUserOrderInfo.getOrderAddress().get(i).getGoodsPrice() > 0) {
                        displayPay_Bank = true;
                        break;
                    }
                }
            }
            ll_reciept_info.setVisibility(displayPay_Bank ? View.VISIBLE : View.GONE);

            // ll_receipt_pay is set here, but showDepositImageIfNeeded at the end overrides it
            // from the evidence URL alone.
            ll_receipt_pay.setVisibility(displayPay_Bank ? View.VISIBLE : View.GONE);
            rl_reciept_bankname.setVisibility(displayPay_Bank ? View.VISIBLE : View.GONE);

            //如果没有骑手，骑手相关信息不显示
            if (TextUtils.isEmpty(this.curUserOrderInfo.getRiderName())) {
                ll_rider_info.setVisibility(View.GONE);
            } else {
                ll_rider_info.setVisibility(View.VISIBLE);
            }
            // The phone row follows the Intent flag, whether or not a rider is assigned.
            tv_disp_phone_value.setVisibility(showRiderTel ? View.VISIBLE : View.GONE);
            ll_distributoinpath.setVisibility(View.VISIBLE);
            // Assumes getFeeItems() is non-null for a loaded order.
            Log.v("aaie", "FeeItems Total:" + this.curUserOrderInfo.getFeeItems().size());

            // initOrderPaint needs at least one address, since it reads index 0 unconditionally.
            this.initOrderPaint();
            Log.v("aaie", "FeeItems Total:" + this.curUserOrderInfo.getFeeItems().size());
            this.initFeeInfo();


            // With a portrait URL the image is loaded by ImageLoader and a tap opens
            // ImageViewerActivity with that URL; without one the bundled default head is shown.
            // Either way the image view is visible and the text alternative hidden.
            if (!TextUtils.isEmpty(this.curUserOrderInfo.getPortrait())) {
                ImageLoader.getInstance().displayImage(this.curUserOrderInfo.getPortrait(), img_header_disper);
                tv_img_heder_disper.setVisibility(View.GONE);
                img_header_disper.setVisibility(View.VISIBLE);
                img_header_disper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetails.this, ImageViewerActivity.class);
                        intent.putExtra("url", OrderDetails.this.curUserOrderInfo.getPortrait());
                        startActivity(intent);
                    }
                });
            } else {
                img_header_disper.setVisibility(View.VISIBLE);
                img_header_disper.setImageResource(R.mipmap.head_disper);
                tv_img_heder_disper.setVisibility(View.GONE);
            }

            // Runs last, so its decision on ll_receipt_pay is the final one.
            showDepositImageIfNeeded();
        }
    }

    /**
     * The payment proof block is shown whenever an evidence URL exists, even when no address has a
     * goods price, and a tap opens the image in ImageViewerActivity. Call it only with a loaded
     * order.
     */
    private void showDepositImageIfNeeded() {
        if (!TextUtils.isEmpty(curUserOrderInfo.getEvidence())) {
            ll_receipt_pay.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(curUserOrderInfo.getEvidence(), iv_deposit);
            iv_deposit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OrderDetails.this, ImageViewerActivity.class);
                    intent.putExtra("url", curUserOrderInfo.getEvidence());
                    startActivity(intent);
                }
            });
        } else {
            ll_receipt_pay.setVisibility(View.GONE);
        }
    }

    /**
     * 显示FEE信息列表
     */
    public void initFeeInfo() {
        // iFeeValidated is the next free slot number; rows are looked up by the id names
        // item_orderfee_1, item_orderfee_2 and so on.
        int iFeeValidated = 1;
        if (this.curUserOrderInfo != null && this.curUserOrderInfo.getFeeItems() != null && this.curUserOrderInfo.getFeeItems().size() > 0) {
            Log.v("aaie", "FeeItems Total:" + this.curUserOrderInfo.getFeeItems().size());
            for (int i = 0; i < this.curUserOrderInfo.getFeeItems().size(); i++) {
                UserOrderFeeItem userOrderFeeItem = this.curUserOrderInfo.getFeeItems().get(i);
                // "totalCost" and null or zero values are skipped, while negative values are kept.
                // For fees totalCost 300, one of 250, one of 0 and one of 50, the 250 fills slot
                // 1, the 50 fills slot 2, and iFeeValidated ends at 3.
                if (!userOrderFeeItem.getFeeName().equalsIgnoreCase("totalCost") //totalCost 不放
                        && userOrderFeeItem.getFeeVal() != null
                        && (userOrderFeeItem.getFeeVal() > 0 || userOrderFeeItem.getFeeVal() < 0)) {
                    RelativeLayout rl = (RelativeLayout) this.doGetViewByName("item_orderfee_" + iFeeValidated);
                    ((TextView) rl.findViewById(R.id.tv_feename)).setText(userOrderFeeItem.getFeeName());
                    ((TextView) rl.findViewById(R.id.tv_feeval)).setText(userOrderFeeItem.getFeeVal() == null ? "0P" : userOrderFeeItem.getFeeVal() + "P");
                    rl.setVisibility(View.VISIBLE);
                    iFeeValidated += 1;
                }
            }
        }
        // When no row was filled only slot 1 is hidden; the other slots keep their current
        // visibility.
        if (iFeeValidated == 1) {
            RelativeLayout rl = (RelativeLayout) this.doGetViewByName("item_orderfee_" + iFeeValidated);
            rl.setVisibility(View.GONE);
        }
    }

    /**
     * A missing item and a null value both read "0P"; otherwise the value's string form gets a "P"
     * suffix, so a value of 120 shows as its text followed by "P".
     */
    public String getFeeStrByName(String feeName) {
        UserOrderFeeItem userOrderFeeItem = getFeeItemByName(feeName);
        if (userOrderFeeItem == null) return "0P";
        return "" + (userOrderFeeItem.getFeeVal() == null ? "0" : ("" + userOrderFeeItem.getFeeVal())) + "P";
    }

    /**
     * Linear scan that ignores case in the name and returns the first match or null; it requires
     * curUserOrderInfo and its fee list to be non-null.
     */
    public UserOrderFeeItem getFeeItemByName(String feeName) {
        for (int i = 0; i < this.curUserOrderInfo.getFeeItems().size(); i++) {
            if (feeName.equalsIgnoreCase(this.curUserOrderInfo.getFeeItems().get(i).getFeeName())) {
                return this.curUserOrderInfo.getFeeItems().get(i);
            }
        }
        return null;
    }

    /**
     * Address index 0 is the pickup, the last index is the final drop-off, and indices 1 through
     * size-2 fill the numbered intermediate rows.
     */
    public void initOrderPaint() {

        /** 取件地址 (第一条始终是取件地址) **/
        UserOrderAddress userOrderAddress = null;
        Log.v("aaie", "address size:" + this.curUserOrderInfo.getOrderAddress().size());
        userOrderAddress = this.curUserOrderInfo.getOrderAddress().get(0);
        tv_line_pickupaddr.setText(userOrderAddress.getAddress());
        tv_line_pickupaddr_value.setText(userOrderAddress.getContact());
        tv_line_pickupaddr_tel.setText(userOrderAddress.getContactTel());

        if (!TextUtils.isEmpty(userOrderAddress.getLandMark())) {
            tv_landmark.setVisibility(View.VISIBLE);
            tv_landmark.setText("Landmark: " + userOrderAddress.getLandMark());
        }

        // The pickup time is read as a fixed-position timestamp, so a non-empty value shorter than
        // 16 characters throws StringIndexOutOfBoundsException.
        if (TextUtils.isEmpty(curUserOrderInfo.getOrderPickTime())) {
            tv_pick_time.setText("");
        } else {
            // only the HH:mm part of the timestamp is shown
            tv_pick_time.setText("Picked Up:" + curUserOrderInfo.getOrderPickTime().substring(11, 16));
        }

        // displayCnt counts the stops between the pickup and the last drop-off. With 4 addresses
        // it is 2: rows 1 and 2 show addresses 1 and 2, rows 3 to 9 are hidden, and address 3 goes
        // to the final row. With 1 or 2 addresses every row is hidden.
        int displayCnt = this.curUserOrderInfo.getOrderAddress().size() - 2;
        // Only nine intermediate rows exist, so a stop beyond index 9 that is not the last address
        // is not shown.
        for (int i = 1; i <= 9; i++) {
            RelativeLayout rl_item = (RelativeLayout) this.doGetViewByName("item_addr_pick_" + i);
            if (i > displayCnt) {
                rl_item.setVisibility(View.GONE);
            } else {
                userOrderAddress = this.curUserOrderInfo.getOrderAddress().get(i);
                ((TextView) rl_item.findViewById(R.id.tv_dropdown_addr_label)).setText(userOrderAddress.getAddress());
                ((TextView) rl_item.findViewById(R.id.tv_dropdown_addr_value)).setText(userOrderAddress.getContact());
                ((TextView) rl_item.findViewById(R.id.tv_dropdown_addr_tel)).setText(userOrderAddress.getContactTel());

                if (!TextUtils.isEmpty(userOrderAddress.getLandMark())) {
                    rl_item.findViewById(R.id.tv_dropdown_landmark).setVisibility(View.VISIBLE);
                    ((TextView) rl_item.findViewById(R.id.tv_dropdown_landmark)).setText("Landmark: " + userOrderAddress.getLandMark());
                }
                // The goods price line appears only for a positive price and is cleared otherwise,
                // because the same rows are filled again on every redraw.
                if (userOrderAddress.getGoodsPrice() != null && userOrderAddress.getGoodsPrice() > 0.00d) {
                    ((TextView) rl_item.findViewById(R.id.tv_dropdown_goodsprice)).setText("Goods price:" + userOrderAddress.getGoodsPrice() + "P");
                } else {
                    ((TextView) rl_item.findViewById(R.id.tv_dropdown_goodsprice)).setText("");
                }
                rl_item.setVisibility(View.VISIBLE);

                // Uses the same fixed-position time slice as the pickup time, prefixed
                // "Delivered:"; an empty finish time clears the field.
                if (TextUtils.isEmpty(userOrderAddress.getFinsh_time())) {
                    ((TextView) rl_item.findViewById(R.id.tv_dropdown_time)).setText("");
                } else {
                    ((TextView) rl_item.findViewById(R.id.tv_dropdown_time)).setText("Delivered:" + userOrderAddress.getFinsh_time().substring(11, 16));
                }
            }
        }

        // With a single address this is the pickup address again, so it appears both as pickup and
        // as final drop-off.
        userOrderAddress = this.curUserOrderInfo.getOrderAddress().get(this.curUserOrderInfo.getOrderAddress().size() - 1);
        // The list element itself may be null; only then is the final row left untouched.
        if (userOrderAddress != null) {
            Log.v("aaie", "userOrderAddress last is not null");
            if (!TextUtils.isEmpty(userOrderAddress.getLandMark())) {
                tv_dropoff_landmark.setVisibility(View.VISIBLE);
                tv_dropoff_landmark.setText("Landmark: " + userOrderAddress.getLandMark());
            }
            tv_dropdownaddr_last_label.setText(userOrderAddress.getAddress());
            tv_dropdownaddr_last_value.setText(userOrderAddress.getContact());
            tv_dropdownaddr_last_tel.setText(userOrderAddress.getContactTel());
            if (TextUtils.isEmpty(userOrderAddress.getFinsh_time())) {
                tv_dropdown_last_time.setText("");
            } else {
                tv_dropdown_last_time.setText("Delivered:" + userOrderAddress.getFinsh_time().substring(11, 16));
            }

            if (userOrderAddress.getGoodsPrice() != null && userOrderAddress.getGoodsPrice() > 0.00d) {
                tv_dropdown_goodsprice_last.setText("Goods price:" + userOrderAddress.getGoodsPrice() + "P");
            } else {
                tv_dropdown_goodsprice_last.setText("");
            }
        } else {
            Log.v("aaie", "userOrderAddress last is null");
        }
    }

    @Override
    public void doScan(View v) {
    }

    @Override
    public void textAfterTextChanged(View v, Editable s) {
    }

    @Override
    public void textBeforeTextChanged(View v, CharSequence s, int start,
                                      int count, int after) {
    }

    @Override
    public void textTextChanged(View v, CharSequence s, int start,
                                int before, int count) {
    }

    /**
     * Dispatches by view id for the views registered in onCreate.
     */
    @Override
    public void buttonClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_disp_phone_value:
                // The rider call uses the raw number from the order, while the sender call reads
                // the shown text, whose toString drops the underline styling.
                this.callPhone(this.curUserOrderInfo.getRiderTel());
                break;
            case R.id.tv_senderphone_value:
                this.callPhone(tv_senderphone_value.getText().toString().trim());
                break;
            case R.id.rl_ico_disp_path:
                // The map screen receives only the order code.
                intent = new Intent(this, RiderMapActivity.class);
                intent.putExtra("orderCode", this.orderCode);
                this.startActivity(intent);
                break;
            case R.id.rl_ico_disp_review:
                openCommentsAdd(v);
                break;
            default:
                break;
        }
    }

    public void openCommentsAdd(View view) {
        if (this.curUserOrderInfo == null) {
            return;
        }
        // A review opens only for delivered or money-collected orders; any other state, including
        // a null status, only gets a toast.
        if (this.curUserOrderInfo.getTracking_status() != null &&
                (this.curUserOrderInfo.getTracking_status().equals(RalrevikCodeUtils.Stat_Tracking_Deliveryed) ||
                        this.curUserOrderInfo.getTracking_status().equals(RalrevikCodeUtils.Stat_Tracking_MoneyGet))) {

            Intent intent = new Intent();
            intent.putExtra("from", "orderDetail");

            // The whole order object travels as an Intent extra, alongside "from" set to
            // "orderDetail".
            intent.putExtra("userOrderInfo", this.curUserOrderInfo);
            intent.setClass(this, CommentsPublish.class);
            // Request code 108 is the one onActivityResult intercepts.
            this.startActivityForResult(intent, 108);
        } else {
            X2Utils.showToastLong(this, "Order on-going, please reviews later");
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for 108 stop here and are not passed to super; every other request code is
        // forwarded.
        if (requestCode == 108) {
            if (data != null) {
                if ("success".equals(data.getStringExtra("success"))) {

                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Does nothing before an order is loaded; otherwise it opens Comments with the loaded order's
     * code rather than the one from the Intent.
     */
    public void openComments(View view) {
        if (this.curUserOrderInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("orderCode", this.curUserOrderInfo.getOrderCode());
        intent.setClass(this, Comments.class);
        this.startActivity(intent);
    }
}
