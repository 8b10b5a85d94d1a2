/*
 * Drives the home screen where a user builds a delivery order: one pickup address, up to nine
 * middle drop-offs and a final drop-off, optional extra services, and a price. The order lives in
 * curOrderInfo, whose destination list keeps the pickup at index 0 and the final drop-off at the
 * last index; initOrderPaint redraws every address row from that list after each change. Address
 * rows open picker screens with startActivityForResult, and onActivityResult copies the returned
 * fields into the entry held in curOrderDestination before repainting and repricing. Prices come
 * from the server's calculateOrderFee call and are then topped up locally by
 * calculateTotalFeeLocally from the ticked extras and the cached fee configuration. Booking hands
 * curOrderInfo and curOrderFee to the booking screen, and a reported save resets the whole form.
 */
package com.ralrevik.user.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.ralrevik.user.R;
import com.ralrevik.user.accout.AccountActivity;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.base.IDialogButton;
import com.ralrevik.user.base.MyEditText;
import com.ralrevik.user.datepicker.CustomDatePicker;
import com.ralrevik.user.datepicker.DateFormatUtils;
import com.ralrevik.user.http.AccountHelper;
import com.ralrevik.user.http.ServiceFactory;
import com.ralrevik.user.http.entities.DialogMessage;
import com.ralrevik.user.http.entities.FeeConfig;
import com.ralrevik.user.http.entities.UpdateInfo;
import com.ralrevik.user.invite.MyInvitationActivity;
import com.ralrevik.user.map.DropAddrSelect;
import com.ralrevik.user.map.SendAddrSelect;
import com.ralrevik.user.message.MessageController;
import com.ralrevik.user.order.BookingOrder;
import com.ralrevik.user.order.Comments;
import com.ralrevik.user.order.MyOrders;
import com.ralrevik.user.order.OrderFeeDetails;
import com.ralrevik.user.order.orders.MyOrdersActivity;
import com.ralrevik.user.profile.MyProfileActivity;
import com.ralrevik.user.update.AppUpdateManager;
import com.ralrevik.user.update.SchemaUtil;
import com.ralrevik.user.utils.Remember;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.OrderDestination;
import com.ralrevik.user.vo.OrderFee;
import com.ralrevik.user.vo.OrderInfo;
import com.ralrevik.user.vo.TagFlag;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import net.duohuo.dhroid.Const;
import net.duohuo.dhroid.ioc.InjectUtil;
import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * Besides being the order screen, it receives the update-check result through onReceiveUpdate,
 * handles clicks through the shared buttonClick switch and text edits through the text hooks it
 * overrides.
 */
public class MainActivityRalrevik extends BaseActivity implements AppUpdateManager.OnReceiveUpdateListener {

    /**
     * Passed to refreshOrderPrice: a local refresh reuses the cached curOrderFee and only re-adds
     * the extras, falling back to a server call when nothing is cached; a remote refresh asks the
     * server whenever all locations are complete.
     */
    public static final int FLAG_LOCAL_REFRESH = 1;
    public static final int FLAG_REMOTE_REFRESH = 2;
    // 标志触发Refresh Order Price的异步线程次序标识
    private static int RefreshOrder_Price_flag = 1;
    // 标示Refresh结束后,检查确认是否忽略执行,还是执行后面的操作
    private static int Pre_RefreshOrder_Price_flag = 1;
    /**
     * Set when a server price call fails and cleared when one succeeds; while set, booking and the
     * fee detail row refuse to proceed and start a new remote refresh instead. Like the two
     * counters above it is static, so its value is shared by every instance of this screen.
     */
    private static boolean needRefreshAmount = false;
    @InjectView(id = R.id.mainLayout)
    LinearLayout mainLayout;
    @InjectView(id = R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @InjectView(id = R.id.img_main_btn_user)
    ImageView img_main_btn_user;
    @InjectView(id = R.id.img_main_btn_alarm)
    ImageView img_main_btn_alarm;
    // 增值服务 CheckBox
    @InjectView(id = R.id.cb_warm_box)
    CheckBox cb_warm_box;
    @InjectView(id = R.id.cb_go_and_back)
    CheckBox cb_go_and_back;
    @InjectView(id = R.id.cb_collect)
    CheckBox cb_collect;
    @InjectView(id = R.id.cb_insure)
    CheckBox cb_insure;
    @InjectView(id = R.id.et_insure_value)
    MyEditText et_insure_value;
    @InjectView(id = R.id.warm_price)
    TextView warm_price;
    @InjectView(id = R.id.round_trip_price)
    TextView round_trip_price;
    @InjectView(id = R.id.collect_price)
    TextView collect_price;
    @InjectView(id = R.id.insurance_price)
    TextView insurance_price;
    //费用说明
    @InjectView(id = R.id.fee_help)
    ImageView fee_help;
    // 收件地址信息
    @InjectView(id = R.id.tv_line_pickupaddr)
    TextView tv_line_pickupaddr;
    @InjectView(id = R.id.tv_line_pickupaddr_value)
    TextView tv_line_pickupaddr_value;
    @InjectView(id = R.id.tv_line_pickupaddr_tel)
    TextView tv_line_pickupaddr_tel;
    // 删除最后一个派送地址
    @InjectView(id = R.id.rl_line_dropdown_del_last)
    RelativeLayout rl_line_dropdown_del_last;
    // 最后一个派送信息
    @InjectView(id = R.id.tv_dropdownaddr_last_label)
    TextView tv_dropdownaddr_last_label;
    @InjectView(id = R.id.tv_dropdownaddr_last_value)
    TextView tv_dropdownaddr_last_value;
    @InjectView(id = R.id.tv_dropdownaddr_last_tel)
    TextView tv_dropdownaddr_last_tel;
    // 交易金额
    @InjectView(id = R.id.tv_amount)
    TextView tv_amount;
    @InjectView(id = R.id.tv_fee_detail)
    TextView tv_fee_detail;
    @InjectView(id = R.id.nav_view)
    NavigationView navigationView;
    // 当前订单信息
    private OrderInfo curOrderInfo = null;
    // 当前选择地址信息
    private OrderDestination curOrderDestination = null;
    /**
     * Last fee returned by the server, after calculateTotalFeeLocally has rewritten its
     * extra-service fields and totals; null until the first successful call and again after an
     * order is saved.
     */
    private OrderFee curOrderFee;
    /**
     * Per-service prices and the insurance rate; filled from the cached JSON in readFeeConfig and
     * replaced by the server copy when that arrives. Local pricing stops with a toast while it is
     * null.
     */
    private FeeConfig feeConfig;
    // 定时器
    private CustomDatePicker mTimerPicker;

    /**
     * Holds the fee-calculation subscriptions so onDestroy can dispose them before their callbacks
     * reach views of a finished screen.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();



    /**
     * The order of the init calls matters: initOrderInfo must run before initOrderPaint, which
     * reads the first and last destinations of the list it creates.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Injection fills the @InjectView fields; every init method below dereferences them.
        if (Const.auto_inject) {
            InjectUtil.inject(this);
        }

        // 自动布局好后立即自动初始化控件
        setContentView(R.layout.activity_main_drawer);
        initChildsAll(mainLayout);

        initImageClick();

        initOrderInfo(true);
        initOrderPaint();
        initPickAddrView();
        initVas();
        initTimerPicker();
        initDrawerLayout();
        readFeeConfig();
        // Passing this activity as listener means a result arrives in onReceiveUpdate.
        AppUpdateManager.getInstance().checkUpdate(false,this);

        queryDialogMessage();

        registerFCM();
    }

    @SuppressLint("CheckResult")
    private void registerFCM() {

        // Fetches this device's messaging token and sends it to the server through fcmSave; a
        // failed task or a null result skips the upload, and both the upload's success and its
        // error are ignored.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        return;
                    }

                    // Get new Instance ID token
                    if(task.getResult()!=null) {
                        String token = task.getResult().getToken();
                        ServiceFactory.INSTANCE.getApi().fcmSave(token).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {

                        }, e -> {

                        });
                    }
                });

        // Runs independently of the token task, so the topic subscription happens even when the
        // token fetch fails.
        FirebaseMessaging.getInstance().subscribeToTopic("user");
    }


    private void queryDialogMessage(){
        // Each message is shown as an image dialog when it has an image, otherwise as a text
        // dialog when it has content; a message with neither is skipped.
        MessageController.INSTANCE.queryMsg(messages->{

            // The callback can arrive after the screen is gone; the check keeps dialogs from being
            // attached to a destroyed activity.
            if(!isDestroyed()) {
                for (DialogMessage dialogMessage : messages) {
                    if (!TextUtils.isEmpty(dialogMessage.getMessageImg())) {
                        MessageController.INSTANCE.showImageMessage(MainActivityRalrevik.this, dialogMessage);
                    } else if (!TextUtils.isEmpty(dialogMessage.getMessageContent())) {
                        MessageController.INSTANCE.showTextMessage(MainActivityRalrevik.this, dialogMessage);
                    }
                }
            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the pending fee calls stops their callbacks from running against this
        // destroyed screen.
        compositeDisposable.clear();
    }

    private void initDrawerLayout(){
        // The header opens the profile screen; the drawer closes first and the launch waits 257 ms
        // so the close animation can run before the new screen covers it.
        navigationView.getHeaderView(0).setOnClickListener(v->{
            drawerLayout.closeDrawers();
            v.postDelayed(()->{
                startActivity(new Intent(this, MyProfileActivity.class));
            },257);
        });

        TextView username = navigationView.getHeaderView(0).findViewById(R.id.username);

        // Without a stored login the header keeps whatever text the layout gives it.
        if(AccountHelper.INSTANCE.getLoginResult()!=null){
            username.setText(AccountHelper.INSTANCE.getLoginResult().mobile);
        }

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        drawerLayout.closeDrawers();
                        // Same pattern as the header: the drawer closes immediately and the chosen
                        // screen opens after the delay.
                        drawerLayout.postDelayed(()->{
                            Intent intent;
                            switch (item.getItemId()){
                                case R.id.nav_my_wallet:
                                    intent = new Intent();
                                    intent.setClass(MainActivityRalrevik.this, AccountActivity.class);
                                    startActivity(intent);
                                    break;
                                case R.id.nav_my_orders:
                                    intent = new Intent();
                                    intent.setClass(MainActivityRalrevik.this, MyOrdersActivity.class);
                                    startActivity(intent);
                                    break;
                                case R.id.nav_my_comments:
                                    intent = new Intent();
                                    intent.setClass(MainActivityRalrevik.this, Comments.class);
                                    startActivity(intent);
                                    break;
                                case R.id.nav_contact_us:
                                    intent = new Intent();
                                    intent.setClass(MainActivityRalrevik.this, ContactUs.class);
                                    startActivity(intent);
                                    break;
                                case R.id.nav_invite:
                                    startActivity(new Intent(MainActivityRalrevik.this, MyInvitationActivity.class));
                                    break;
                                // Clears the account, starts the login screen with
                                // FLAG_ACTIVITY_CLEAR_TOP and finishes this one, so back does not
                                // return to the order form.
                                case R.id.nav_logout:
                                    AccountHelper.INSTANCE.logout();
                                    intent = new Intent(MainActivityRalrevik.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                    break;
                                case R.id.nav_user_agreement:
                                    intent = new Intent();
                                    intent.setClass(MainActivityRalrevik.this, UserTermsConditions.class);
                                    startActivity(intent);
                                    break;
                                case R.id.nav_privacy_agreement:
                                    intent = new Intent();
                                    intent.setClass(MainActivityRalrevik.this, UserPrivacyPolicy.class);
                                    startActivity(intent);
                                    break;
                            }

                        },257);
                        // Returning true marks the item as handled.
                        return true;
                    }
                });
    }



    @Override
    protected void onResume() {
        super.onResume();
        //刷新下定时下单的时间
        if(curOrderInfo != null) {
            curOrderInfo.setOrderTime("");
            curOrderInfo.setOrderType(0);
            refreshOrderPrice(FLAG_REMOTE_REFRESH);
        }
    }

    /**
     * Wires the four extra-service boxes. Each handler calls refreshOrderPrice with the local
     * flag, which reuses the cached server fee when there is one, so ticking a box normally needs
     * no network call; the totals themselves are read from the box states inside
     * calculateTotalFeeLocally.
     */
    public void initVas() {
        // Each box sets its flag, reprices and then fills its own price label; the label is cleared
        // when the box is unticked or when the fee config is missing.
        cb_warm_box.setOnClickListener(v -> {
            curOrderInfo.setNeedInsulation((cb_warm_box.isChecked() ? 1 : 0));
            refreshOrderPrice(FLAG_LOCAL_REFRESH);
            if (cb_warm_box.isChecked() && feeConfig != null) {
                warm_price.setText(feeConfig.getBagFee());

            } else {
                warm_price.setText("");
            }
        });

        cb_go_and_back.setOnClickListener(v -> {
            curOrderInfo.setNeedRoundTrip((cb_go_and_back.isChecked() ? 1 : 0));
            refreshOrderPrice(FLAG_LOCAL_REFRESH);
            if (cb_go_and_back.isChecked() && feeConfig != null) {
                round_trip_price.setText(feeConfig.getRoundTrip() + "P");
            } else {
                round_trip_price.setText("");
            }
        });

        // Unlike the other boxes this one uses a checked-change listener, so it also fires when
        // refreshOrderPrice ticks or clears it from the goods total. setChecked with an unchanged
        // state does not notify, so that nested call happens at most once per state change.
        cb_collect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            curOrderInfo.setNeedLoanFee((cb_collect.isChecked() ? 1 : 0));
            refreshOrderPrice(FLAG_LOCAL_REFRESH);
            if (cb_collect.isChecked() && feeConfig != null) {
                collect_price.setText(feeConfig.getCashHandling() + "P");
            } else {
                collect_price.setText("");
            }
        });
        cb_insure.setOnClickListener(v -> {
            curOrderInfo.setNeedSafe((cb_insure.isChecked() ? 1 : 0));
            refreshOrderPrice(FLAG_LOCAL_REFRESH);
            if (cb_insure.isChecked() && feeConfig != null) {
                // Ticking insurance shows an empty value field; the insurance price is then driven
                // by textAfterTextChanged as the user types.
                et_insure_value.setVisibility(View.VISIBLE);
                et_insure_value.setText("");

            } else {
                // Unticking hides the field and zeroes the insured value so the order no longer
                // carries one.
                et_insure_value.setVisibility(View.GONE);
                curOrderInfo.setSafePrice(0L);
                insurance_price.setText("");
            }
        });

    }

    /**
     * Tags the nine middle drop-off slots and their clickable children with a TagFlag built from
     * the slot number. buttonClick passes the tag's mType on as the destination index for opening
     * or deleting. The views are looked up by the names item_addr_pick_1 through item_addr_pick_9,
     * which must exist in the layout.
     */
    public void initPickAddrView() {
        for (int i = 1; i <= 9; i++) {
            TagFlag pickAddrTagFlag = new TagFlag(i);
            RelativeLayout pickAddrView = (RelativeLayout)doGetViewByName("item_addr_pick_"+i);
            pickAddrView.setTag(pickAddrTagFlag);
            pickAddrView.findViewById(R.id.tv_dropdown_addr_label).setTag(pickAddrTagFlag);
            pickAddrView.findViewById(R.id.tv_dropdown_addr_value).setTag(pickAddrTagFlag);
            pickAddrView.findViewById(R.id.rl_dropdown_del).setTag(pickAddrTagFlag);
            pickAddrView.findViewById(R.id.iv_dropdown_del).setTag(pickAddrTagFlag);
            pickAddrView.findViewById(R.id.rl_dropdown_addr).setTag(pickAddrTagFlag);
        }
    }

    /**
     * Creates a fresh order when forced or when none exists, and guarantees a destination list of
     * at least two entries: index 0 for the pickup and index 1 for the final drop-off. Non-forced
     * calls keep the existing order, which is why the click paths call it with false before
     * reading the list.
     */
    public void initOrderInfo(boolean forceNew) {
        if (curOrderInfo == null || forceNew) {
            curOrderInfo = new OrderInfo();
        }

        if (curOrderInfo.getDestinationList() == null) {
            curOrderInfo.setDestinationList(new ArrayList<OrderDestination>());
            curOrderInfo.getDestinationList().add(new OrderDestination(0, 0));
            curOrderInfo.getDestinationList().add(new OrderDestination(1, 1));
        }
    }

    // 打印页面
    public void initOrderPaint() {
        // 设置发货地址
        OrderDestination c = curOrderInfo.getDestinationList().get(0);
        // An empty pickup shows the prompt text in the address line and blanks the name and phone.
        if (c.checkIfHaveData()) {
            tv_line_pickupaddr.setText(c.getContactAddress());
            tv_line_pickupaddr_value.setText(c.getContact());
            tv_line_pickupaddr_tel.setText(c.getContactTel());
        } else {
            tv_line_pickupaddr.setText(R.string.order_new_inputsendaddr);
            tv_line_pickupaddr_value.setText("");
            tv_line_pickupaddr_tel.setText("");
        }

        // 设置多个收货地址
        int pickListSize = curOrderInfo.getDestinationList().size() - 2;
        // Middle drop-offs are list indices 1 to size-2 and map to slots 1 to 9. Example: a list
        // of size 4 has two middle entries, so slots 1 and 2 are shown, slots 3 to 9 are hidden,
        // and index 3 goes to the last row below.
        for (int i = 1; i <= 9; i++) {
            RelativeLayout pickAddrView = (RelativeLayout)doGetViewByName("item_addr_pick_" + i);
            if (i > pickListSize) {
                pickAddrView.setVisibility(View.GONE);
            } else {
                c = curOrderInfo.getDestinationList().get(i);
                // 设置值
                if (c.checkIfHaveData()) {
                    ((TextView)pickAddrView.findViewById(R.id.tv_dropdown_addr_label)).setText(c.getContactAddress());
                    ((TextView)pickAddrView.findViewById(R.id.tv_dropdown_addr_value)).setText(c.getContact());
                    ((TextView)pickAddrView.findViewById(R.id.tv_dropdown_addr_tel)).setText(c.getContactTel());
                } else {
                    ((TextView)pickAddrView.findViewById(R.id.tv_dropdown_addr_label)).setText(getString(R.string.sel_pickaddr_label));
                    ((TextView)pickAddrView.findViewById(R.id.tv_dropdown_addr_value)).setText("");
                    ((TextView)pickAddrView.findViewById(R.id.tv_dropdown_addr_tel)).setText("");
                }
                pickAddrView.setVisibility(View.VISIBLE);
            }

        }

        // 设置最后一个status
        int lastPickedAddrIndex = curOrderInfo.getDestinationList().size() - 1;
        // The final drop-off always comes from the last index, so the last row follows the end of
        // the list as entries are added or removed.
        c = curOrderInfo.getDestinationList().get(lastPickedAddrIndex);
        if (c.checkIfHaveData()) {
            tv_dropdownaddr_last_label.setText(c.getContactAddress());
            tv_dropdownaddr_last_value.setText(c.getContact());
            tv_dropdownaddr_last_tel.setText(c.getContactTel());
        } else {
            tv_dropdownaddr_last_label.setText(R.string.sel_pickaddr_label);
            tv_dropdownaddr_last_value.setText("");
            tv_dropdownaddr_last_tel.setText("");
        }
        // 设置是否显示
        if (curOrderInfo.getDestinationList().size() > 2) {
            // The last row's delete button appears only for sizes above 2, when a middle entry
            // exists to become the new final one; this keeps that button from shrinking the list
            // below the pickup plus one drop-off.
            rl_line_dropdown_del_last.setVisibility(View.VISIBLE);
        } else {
            rl_line_dropdown_del_last.setVisibility(View.GONE);
        }
    }

    /**
     * Both header icons route to the shared buttonClick switch.
     */
    private void initImageClick() {
        img_main_btn_user.setOnClickListener(this::buttonClick);
        img_main_btn_alarm.setOnClickListener(this::buttonClick);

    }

    private void popUpBtnClick(View v) {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Guards booking: a failed last price blocks it and triggers a new remote price, and
     * incomplete addresses block it with a hint. For a scheduled order the timer picker takes over
     * and opens the booking screen from its callback; an immediate order opens the booking screen
     * straight away with request code 104, which onActivityResult uses to reset the form after a
     * save.
     */
    private void bookOrder(View v, boolean isSchedule) {

        if (needRefreshAmount) {
            refreshOrderPrice(FLAG_REMOTE_REFRESH);
            X2Utils.showToastLong(this, R.string.order_amount_waitcalc);
            return;
        }

        if (checkOrderAddrComplete()) {
            // 预约下单
            if (isSchedule) {
                // The picker opens at the current time, though its selectable range starts half an
                // hour after the picker was built. The order type is set to scheduled right away,
                // not when a time is picked.
                mTimerPicker.show(DateFormatUtils.long2Str(System.currentTimeMillis(), true));
                curOrderInfo.setOrderType(1);
            } else {
                // 快速下单
                curOrderInfo.setOrderTime("");
                curOrderInfo.setOrderType(0);
                Intent intent = new Intent();
                intent.setClass(this, BookingOrder.class);
                intent.putExtra("orderInfo",curOrderInfo);
                intent.putExtra("orderFee",curOrderFee);
                startActivityForResult(intent, 104);
            }


        } else {
            X2Utils.showToastLong(this, R.string.msg_hint_addrnotcomplete);

        }
    }

    /**
     * 显示定时器
     */
    private void initTimerPicker() {
        // The earliest selectable time is fixed when onCreate builds the picker: 30 * 60 * 1000 =
        // 1,800,000 ms, so 30 minutes after that moment, and it is not moved forward later.
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis() + (30 * 60 * 1000), true);
        String endTime = "2099-12-31 23:59";

        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm 否则不生效
        mTimerPicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // The picker hands back milliseconds; the order stores the minute string with
                // ":00" seconds appended.
                curOrderInfo.setOrderTime(DateFormatUtils.long2Str(timestamp, true) + ":00");
                // Same goods-price sum as refreshOrderPrice: every positive goods price counts
                // toward the loan fee, and a positive total ticks the collect box.
                double loanFee = 0;
                for (int i = 0; i < curOrderInfo.getDestinationList().size(); i++) {
                    if (curOrderInfo.getDestinationList().get(i).getGoodsPrice() != null && curOrderInfo.getDestinationList().get(i).getGoodsPrice() > 0) {
                        loanFee += curOrderInfo.getDestinationList().get(i).getGoodsPrice();
                    }
                }
                curOrderInfo.setLoanFee(loanFee);
                if (loanFee > 0) {
                    cb_collect.setChecked(true);
                } else {
                    cb_collect.setChecked(false);
                }
                tv_amount.setText(R.string.order_amount_calcing);

                // Unlike a normal refresh, success here also opens the booking screen with request
                // 104, so a scheduled order only reaches booking with a fresh server price; on
                // failure the user stays here with needRefreshAmount set.
                compositeDisposable.add(ServiceFactory.INSTANCE.getApi().calculateOrderFee(curOrderInfo)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(fee -> {
                            curOrderFee = fee;
                            needRefreshAmount = false;
                            calculateTotalFeeLocally(curOrderFee);
                            Intent intent = new Intent();
                            intent.setClass(MainActivityRalrevik.this, BookingOrder.class);
                            intent.putExtra("orderInfo", curOrderInfo);
                            intent.putExtra("orderFee",curOrderFee);
                            startActivityForResult(intent, 104);
                        }, e -> {
                            tv_amount.setText(R.string.order_amount_recalc);
                            toastErrorMessage(e);
                            needRefreshAmount = true;
                            recheck_refreshOrderPrice();
                        }));
            }
        }, beginTime, endTime);
        mTimerPicker.setCancelable(true);
        mTimerPicker.setCanShowPreciseTime(true);
        mTimerPicker.setScrollLoop(true);
        mTimerPicker.setCanShowAnim(true);
    }

    // 增加派送地址按钮事件
    private void doAddDropDownAddr(View v) {
        // 最多可以添加10个地址 0是发货地址 1,2,3,4,5,6,7,8,9 最多可以添加9个地址
        initOrderInfo(false);
        // The list holds the pickup, up to nine middle drop-offs and the final drop-off, 11
        // entries at most: adding is allowed while the size is 10 or less. Example: size 10 grows
        // to 11, the new entry becomes the last row and the former last entry moves into middle
        // slot 9; a size-11 list is refused.
        if (curOrderInfo.getDestinationList().size() > 10) {
            X2Utils.showToastLong(this, R.string.error_dorpdwosnaddr_toomany);
            return;
        }
        // The new entry is appended, so it becomes the final drop-off and the former final one
        // becomes a middle entry.
        int lastPickedAddrIndex = curOrderInfo.getDestinationList().size();
        curOrderInfo.getDestinationList().add(new OrderDestination(1, lastPickedAddrIndex));
        initOrderPaint();
        // Tags are reapplied after repainting; they depend only on the slot number.
        initPickAddrView();
        int dropIndex = curOrderInfo.getDestinationList().size() - 1;
        // Opens the picker for the new entry straight away.
        openDropAddrSel(dropIndex);
    }

    /**
     * After a removal, renumbers the delivery sort of every drop-off to its list position,
     * starting at 1; the pickup at index 0 is left as is. Example: removing index 2 from five
     * entries shifts old indices 3 and 4 down and gives them sorts 2 and 3.
     */
    public void resetDestinationTag(){
        for (int i = 1; i < curOrderInfo.getDestinationList().size(); i++) {
            curOrderInfo.getDestinationList().get(i).setDeliverySort(i);
        }
    }

    // 删除地址触发计费
    private void doDelDropDownAddr(View v, int dropIndex) {
        // An entry with data asks for confirmation and reprices after removal; an empty entry is
        // dropped without a prompt and without repricing.
        OrderDestination c = curOrderInfo.getDestinationList().get(dropIndex);
        if (c.checkIfHaveData()) {
            X2Utils.showConfirmBox(this, R.string.confirm_del_dropdownaddr, new IDialogButton() {
                @Override
                public void dialog_confirm(int dlgid) {
                    curOrderInfo.getDestinationList().remove(dropIndex);
                    resetDestinationTag();
                    initOrderPaint();
                    // Goes through doRefreshOrderPrice, so the refresh follows the counter check
                    // there.
                    doRefreshOrderPrice(FLAG_REMOTE_REFRESH);
                }

                @Override
                public void dialog_cancel(int dlgid) {
                }
            });
            return;
        }
        curOrderInfo.getDestinationList().remove(dropIndex);
        resetDestinationTag();
        initOrderPaint();

    }


    /**
     * Compares the two static counters; when they differ it sets the previous one equal to the
     * current one and starts one remote refresh, otherwise it does nothing. It is called from the
     * error branches of the price requests.
     */
    public void recheck_refreshOrderPrice() {
        if(Pre_RefreshOrder_Price_flag != RefreshOrder_Price_flag) {
            Pre_RefreshOrder_Price_flag = RefreshOrder_Price_flag;
            refreshOrderPrice(FLAG_REMOTE_REFRESH);
        }
    }

    /**
     * Refreshes at once when the two counters match; when they differ the call only increments the
     * current counter and leaves the refresh to recheck_refreshOrderPrice.
     */
    public void doRefreshOrderPrice(int flag) {
        if(Pre_RefreshOrder_Price_flag == RefreshOrder_Price_flag){
            refreshOrderPrice(flag);
        }else{
            RefreshOrder_Price_flag++;
        }
    }



    /**
     * Prices the order only once every destination has complete location data; before that it does
     * nothing and leaves the amount text unchanged. A local refresh with a cached fee just
     * recomputes the extras; anything else recomputes the loan total and calls the server.
     */
    private void refreshOrderPrice(int flag) {
        // 如果填写了地址,马上计费
        if (checkLocationInfoComplete()) {
            if (flag == FLAG_LOCAL_REFRESH) {
                if (curOrderFee != null) {
                    calculateTotalFeeLocally(curOrderFee);
                    return;
                }
            }

            // The loan fee is the sum of positive goods prices across all destinations; null or
            // non-positive prices are skipped. Example: goods prices 200, null and 0 give 200,
            // which also ticks the collect box.
            double loanFee = 0;
            for (int i = 0; i < curOrderInfo.getDestinationList().size(); i++) {
                if (curOrderInfo.getDestinationList().get(i).getGoodsPrice() != null && curOrderInfo.getDestinationList().get(i).getGoodsPrice() > 0) {
                    loanFee += curOrderInfo.getDestinationList().get(i).getGoodsPrice();
                }
            }
            curOrderInfo.setLoanFee(loanFee);
            if (loanFee > 0) {
                cb_collect.setChecked(true);
            } else {
                cb_collect.setChecked(false);
            }

            // Shown until the server answers; success replaces it with the total and failure with
            // the recalculate prompt.
            tv_amount.setText(R.string.order_amount_calcing);
            compositeDisposable.add(ServiceFactory.INSTANCE.getApi().calculateOrderFee(curOrderInfo)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fee -> {
                        curOrderFee = fee;
                        needRefreshAmount = false;
                        calculateTotalFeeLocally(curOrderFee);
                    }, e -> {
                        tv_amount.setText(R.string.order_amount_recalc);
                        toastErrorMessage(e);
                        // Leaving this set makes the next booking or fee-detail tap retry the
                        // price instead of using a stale one.
                        needRefreshAmount = true;
                        recheck_refreshOrderPrice();
                    }));
        }
    }

    /**
     * Adds the ticked extras to the server's delivery, midway-site and night fees and writes each
     * extra back into curOrderFee, zeroing unticked ones so a box that was cleared no longer
     * contributes. The fee passed in is curOrderFee at every call in this class. Example: delivery
     * 100, midway 20, night 0, insulated bag 30 ticked and an insured value of 500 at a rate of
     * 0.01 give 100+20+0+30+5 = 155.0, shown as 155.0P.
     */
    private void calculateTotalFeeLocally(OrderFee fee){
        // Without the fee config no extras can be priced, so it starts another config load, warns,
        // and leaves the amount text as it was.
        if(feeConfig == null) {
            readFeeConfig();
            X2Utils.showToastShort(this, "Read fee config failed, please try again later.");
            return;
        }

        double totalFee = (fee.getDeliveryFee() + fee.getMidwaySiteFee() + fee.getNightFee());

        if (cb_warm_box.isChecked()) {
            totalFee += feeConfig.getInsulatedBag();
            curOrderFee.setInsulationFee(feeConfig.getInsulatedBag());
        }else {
            curOrderFee.setInsulationFee(0.0);
        }
        if (cb_go_and_back.isChecked()) {
            totalFee += feeConfig.getRoundTrip();
            curOrderFee.setRoundTripFee(feeConfig.getRoundTrip());
        } else {
            curOrderFee.setRoundTripFee(0.0);
        }
        if (cb_collect.isChecked()) {
            totalFee += feeConfig.getCashHandling();
            // The collect extra is the flat cash-handling fee from the config, not the goods total
            // held in the order's loan fee.
            curOrderFee.setLoanFee(feeConfig.getCashHandling());
        } else {
            curOrderFee.setLoanFee(0.0);
        }

        // Insurance costs the typed value times the configured rate; an empty field counts as no
        // insurance even when the box is ticked.
        if (cb_insure.isChecked() && !TextUtils.isEmpty(et_insure_value.getText().toString())) {
            double safeFee = Double.valueOf(et_insure_value.getText().toString()) * feeConfig.getInsurance();
            totalFee += safeFee;
            curOrderFee.setSafeFee(safeFee);
        } else {
            curOrderFee.setSafeFee(0.0);
        }

        // Both totals receive the same value here.
        curOrderFee.setAllFee(totalFee);
        curOrderFee.setOriginalTotal(totalFee);

        tv_amount.setText(totalFee + "P");
    }



    // 检查当前订单中所有地址是否填写完整
    private boolean checkOrderAddrComplete() {
        // A single destination, pickup included, that fails checkIfAddrComplete blocks booking.
        for (int i = 0; i < curOrderInfo.getDestinationList().size(); i++) {
            if (!curOrderInfo.getDestinationList().get(i).checkIfAddrComplete())
                return false;
        }

        return true;
    }

    // 检查当前订单的位置信息是否填写完整
    private boolean checkLocationInfoComplete() {
        // Gate for pricing: one destination without complete location data stops
        // refreshOrderPrice.
        for (int i = 0; i < curOrderInfo.getDestinationList().size(); i++) {
            if (!curOrderInfo.getDestinationList().get(i).checkIfLocationInfoComplete())
                return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 comes from the pickup picker. The returned fields are copied into
        // curOrderDestination, the list entry at index 0 chosen in buttonClick, so the change
        // lands in curOrderInfo without replacing the object.
        if (requestCode == 101) {
            // 发货地址处理
            if (data == null) {
                return;
            }
            OrderDestination od = (OrderDestination) data.getSerializableExtra("orderDestination");
            if (od != null) {
                curOrderDestination.setContact(od.getContact());
                curOrderDestination.setContactAddress(od.getContactAddress());
                curOrderDestination.setContactBuilding(od.getContactBuilding());
                curOrderDestination.setContactFloor(od.getContactFloor());
                curOrderDestination.setContactRoom(od.getContactRoom());
                curOrderDestination.setContactTel(od.getContactTel());
                curOrderDestination.setDeliveryPoint(od.getDeliveryPoint());
                curOrderDestination.setLandMark(od.getLandMark());
                initOrderPaint();
                // A pickup change reprices directly through refreshOrderPrice.
                refreshOrderPrice(FLAG_REMOTE_REFRESH);
            }

            return;
        } else if (requestCode == 102) {
            // 收货地址处理
            if (data == null) {
                return;
            }
            // Request 102 is the drop-off picker for the entry openDropAddrSel stored; besides the
            // contact fields it also brings the goods price, which feeds the loan fee on the next
            // price.
            OrderDestination od = (OrderDestination) data.getSerializableExtra("orderDestination");
            if (od != null) {
                curOrderDestination.setContact(od.getContact());
                curOrderDestination.setContactAddress(od.getContactAddress());
                curOrderDestination.setContactFloor(od.getContactFloor());
                curOrderDestination.setContactBuilding(od.getContactBuilding());
                curOrderDestination.setContactRoom(od.getContactRoom());
                curOrderDestination.setContactTel(od.getContactTel());
                curOrderDestination.setDeliveryPoint(od.getDeliveryPoint());
                curOrderDestination.setGoodsPrice(od.getGoodsPrice());
                curOrderDestination.setLandMark(od.getLandMark());
                initOrderPaint();
                // Drop-off changes reprice through doRefreshOrderPrice, unlike the pickup.
                doRefreshOrderPrice(FLAG_REMOTE_REFRESH);
            }

            return;
        } else if (requestCode == 104) {
            // 下单，需要重新初始化订单信息
            if (data == null) {
                return;
            }
            // The booking screen reports a saved order with save set to ok; any other value, or a
            // result with no data, leaves the form untouched.
            String result = data.getStringExtra("save");
            if ("ok".equals(result)) {
                // Clearing the cached fee makes the next local refresh go to the server instead of
                // reusing the old price.
                curOrderInfo = null;
                curOrderFee = null;
                initOrderInfo(true);
                initOrderPaint();
                tv_amount.setText("0P");
                // Unticking collect here also fires its checked-change listener, which issues a
                // local refresh against the fresh order.
                cb_go_and_back.setChecked(false);
                cb_collect.setChecked(false);
                cb_insure.setChecked(false);
                cb_warm_box.setChecked(false);
                et_insure_value.setVisibility(View.GONE);
                et_insure_value.setText("");
                warm_price.setText("");
                round_trip_price.setText("");
                collect_price.setText("");
                insurance_price.setText("");
            }
            return;
        } else if (requestCode == 103) {
            if (data == null) {
                return;
            }
            // Request 103 returns from the fee detail screen; when it reports userCoupon the
            // coupon code is stored on the order and the order is repriced remotely with it.
            String result = data.getStringExtra("userCoupon");
            if ("userCoupon".equals(result)) {
                String couponCode = data.getStringExtra("couponCode");
                curOrderInfo.setCoupon(couponCode);
                Log.v("aaie", "main receive coupon:" + couponCode);
                refreshOrderPrice(FLAG_REMOTE_REFRESH);
            }
        } else {
            // Any other request code goes to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet, so the first press
     * only shows the hint.
     */
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back twice within 2000 ms leaves. Example: a first press at t shows the hint and
            // records t; a second at t+1500 moves the task back and finishes, while one at t+2500
            // only shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "Press again to exit",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                moveTaskToBack(false);

                finish();
            }
            // The back key is consumed in both branches, so the default back handling never runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void textBeforeTextChanged(View v, CharSequence s, int start,
                                      int count, int after) {

    }

    @Override
    public void textTextChanged(View v, CharSequence s, int start, int before,
                                int count) {

    }

    /**
     * Only the insurance field is handled. Its trimmed text becomes the insured value on the order
     * and, times the configured rate, the insurance price label; for example 500 at a rate of 0.01
     * shows 5.0P. The total is then refreshed locally, which reads the same field again in
     * calculateTotalFeeLocally.
     */
    @Override
    public void textAfterTextChanged(View v, Editable s) {
        if (v.getId() == R.id.et_insure_value) {
            String value = et_insure_value.getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                insurance_price.setText("");
                curOrderInfo.setSafePrice(0L);
            } else {
                Double price = Double.valueOf(value) * feeConfig.getInsurance();
                insurance_price.setText(price + "P");
                curOrderInfo.setSafePrice(Long.valueOf(value));
            }
            doRefreshOrderPrice(FLAG_LOCAL_REFRESH);
        }
    }

    /**
     * Central click switch for the screen's clickable views, dispatched by view id; ids not listed
     * fall to the default branch and are ignored.
     */
    @Override
    public void buttonClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.img_main_btn_user:
                popUpBtnClick(v);
                break;

            case R.id.img_main_btn_alarm:
                X2Utils.showMsgBox(this, "消息提示");
                break;

            case R.id.rl_main_btn_user:
                popUpBtnClick(v);
                break;

            case R.id.rl_main_btn_alarm:
                X2Utils.showMsgBox(this, "消息提示");
                break;

            case R.id.rl_text_usercenter:
                intent = new Intent();
                intent.setClass(this, User_MyInfo.class);
                startActivity(intent);
                break;
            case R.id.rl_text_myorders:
                intent = new Intent();
                intent.setClass(this, MyOrders.class);
                startActivity(intent);
                break;
            case R.id.rl_text_comments:
                intent = new Intent();
                intent.setClass(this, Comments.class);
                startActivity(intent);
                break;
            case R.id.rl_text_helpcenter:
                intent = new Intent();
                intent.setClass(this, ContactUs.class);
                startActivity(intent);
                break;
            case R.id.rl_text_faqs:
                X2Utils.showToastLong(this, "faqs");
                break;
            case R.id.rl_text_privacy_policy:
                intent = new Intent();
                intent.setClass(this, UserPrivacyPolicy.class);
                startActivity(intent);
                break;
            case R.id.rl_text_terms_conditions:
                intent = new Intent();
                intent.setClass(this, UserTermsConditions.class);
                startActivity(intent);
                break;
            case R.id.rl_text_settings:
                // The settings row clears the stored login_info and returns to the login screen,
                // finishing this one.
                Remember.putString("login_info", "");
                intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_line_pickupaddr:
            case R.id.tv_line_pickupaddr_value:
            case R.id.rl_line_pickupaddr:
                // 发货地址信息
                intent = new Intent();
                // Ensures the order exists, then remembers the pickup entry as curOrderDestination
                // so the 101 result can be copied into it.
                initOrderInfo(false);
                curOrderDestination = curOrderInfo.getDestinationList().get(0);
                intent.putExtra("orderDestination", curOrderDestination);
                intent.putExtra("needLoanFee", cb_collect.isChecked());
                intent.setClass(this, SendAddrSelect.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.item_addr_pick_1:
            case R.id.item_addr_pick_2:
            case R.id.item_addr_pick_3:
            case R.id.item_addr_pick_4:
            case R.id.item_addr_pick_5:
            case R.id.item_addr_pick_6:
            case R.id.item_addr_pick_7:
            case R.id.item_addr_pick_8:
            case R.id.item_addr_pick_9:
            case R.id.rl_dropdown_addr:
            case R.id.tv_dropdown_addr_label:
            case R.id.tv_dropdown_addr_value:
                // 派件人信息
                openDropAddrSel(((TagFlag) v.getTag()).mType);
                break;
            case R.id.rl_dropdown_del:
            case R.id.iv_dropdown_del:
                // 删除派件地址
                doDelDropDownAddr(v, ((TagFlag) v.getTag()).mType);
                break;
            case R.id.rl_line_dropdown_del_last:
            case R.id.img_line_dropdown_del_last:
                // 删除派件地址
                doDelDropDownAddr(v, curOrderInfo.getDestinationList().size() - 1);
                break;
            case R.id.rl_dropdown_last:
            case R.id.tv_dropdownaddr_last_label:
            case R.id.tv_dropdownaddr_last_value:
                openDropAddrSel(curOrderInfo.getDestinationList().size() - 1);
                break;
            case R.id.rl_dropdown_add:
            case R.id.tv_dropdown_add:
                // 添加派件路线
                doAddDropDownAddr(v);
                break;

            case R.id.btn_booingnow:
                // 点击下单按钮
                bookOrder(v, false);
                break;
            case R.id.btn_schedule:
                // 点击预约下单按钮
                bookOrder(v, true);
                break;
            case R.id.tv_amount:
                // 刷新价格
                refreshOrderPrice(FLAG_REMOTE_REFRESH);
                break;
            case R.id.fee_help:
                showFeeHelp();
                break;
            case R.id.tv_fee_detail:
                // A failed last price blocks the detail screen, as it blocks booking, because
                // curOrderFee would be stale.
                if(needRefreshAmount){
                    refreshOrderPrice(FLAG_REMOTE_REFRESH);
                    X2Utils.showToastLong(this, R.string.order_amount_waitcalc);
                    return;
                }
                // 显示金额细节
                intent = new Intent();
                intent.setClass(this, OrderFeeDetails.class);
                intent.putExtra("orderFee", curOrderFee);
                intent.putExtra("userCarpon", "userCarpon");
                intent.putExtra("carponCode", curOrderInfo.getCoupon());
                // Request 103 lets a coupon chosen on the detail screen come back through
                // onActivityResult.
                startActivityForResult(intent, 103);
                break;
            default:
                break;
        }
    }

    /**
     * Plain message dialog whose single OK button only dismisses it.
     */
    private void showFeeHelp() {
        new AlertDialog.Builder(this).setMessage(R.string.fee_help).setPositiveButton(android.R.string.ok,null).create().show();
    }

    // 打开派件地址的选择框
    public void openDropAddrSel(int dropIndex) {
        // 派件人信息
        Intent intent = new Intent();
        // Remembers the chosen entry as curOrderDestination; the 102 result is copied into this
        // object, so dropIndex must still point at the same entry when the picker returns.
        initOrderInfo(false);
        curOrderDestination = curOrderInfo.getDestinationList().get(dropIndex);
        intent.putExtra("orderDestination", curOrderDestination);
        // Tells the picker whether the collect box is currently ticked.
        intent.putExtra("needLoanFee", cb_collect.isChecked());
        intent.setClass(this, DropAddrSelect.class);
        startActivityForResult(intent, 102);
    }

    /**
     * Loads the cached config first so prices can be computed before the network answers, then
     * fetches a fresh one that replaces both the field and the cache. A failed fetch is ignored
     * and the cached copy, if any, stays in use.
     */
    @SuppressLint("CheckResult")
    private void readFeeConfig() {
        String feeConfigTemp = Remember.getString("fee_config","");
        Gson gson = new Gson();
        feeConfig = gson.fromJson(feeConfigTemp,FeeConfig.class);
        ServiceFactory.INSTANCE.getApi()
                .feeConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        feeConfig -> {
                            // The lambda parameter shadows the field, hence the explicit this.
                            this.feeConfig = feeConfig;
                            Remember.putString("fee_config",gson.toJson(feeConfig));
                        },

           e->{});
    }

    /**
     * Shows an update dialog only when the check reports one; its single button passes the
     * reported package name to SchemaUtil.openMarket.
     */
    @Override
    public void onReceiveUpdate(UpdateInfo updateInfo) {
        if (!updateInfo.isUpdate()) {
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle("Update available")
                .setMessage(updateInfo.getTip())
                .setPositiveButton("Update Now", (dialog, which) -> {
                    SchemaUtil.openMarket(this,updateInfo.getPackageName());
                })
                .create().show();
    }
}
