/*
 * Shows one order's details, taken from the launching intent, and lets the user rate it and leave
 * a remark. onCreate reads the order and an origin tag, registers the submit button, fills the
 * order fields, then asks the server whether this order already has a comment. If it does, the
 * stars and remark are shown read-only and the submit button is hidden. Submitting posts the star
 * count, trimmed remark and order code. After the user confirms the success dialog, the screen
 * either returns result code 108 to the order-detail caller or opens Comments.
 */
package com.ralrevik.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.base.IDialogButton;
import com.ralrevik.user.base.MyEditText;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.UserOrderComment;
import com.ralrevik.user.vo.UserOrderInfo;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class CommentsPublish extends BaseActivity {
    @InjectView(id = R.id.tv_ordercode_val)
    TextView tv_ordercode_val;
    @InjectView(id = R.id.tv_committime)
    TextView tv_committime;
    @InjectView(id = R.id.tv_disp_person_value)
    TextView tv_disp_person_value;
    @InjectView(id = R.id.tv_disp_time_value)
    TextView tv_disp_time_value;
    @InjectView(id = R.id.tv_disp_phone_value)
    TextView tv_disp_phone_value;
    @InjectView(id = R.id.tv_sign_time_value)
    TextView tv_sign_time_value;
    @InjectView(id = R.id.tv_back_time_value)
    TextView tv_back_time_value;
    @InjectView(id = R.id.ratingBar)
    RatingBar ratingBar;
    @InjectView(id = R.id.et_remark)
    MyEditText et_remark;
    @InjectView(id = R.id.btn_submit)
    Button btn_submit;
    @InjectView(id = R.id.tv_remark)
    TextView tv_remark;
    /**
     * Set once in onCreate from the "userOrderInfo" extra; initView, initComments and doPublish
     * all dereference it without a check, so the activity needs that extra to start.
     */
    UserOrderInfo curUserOrderInfo = null;
    /**
     * Only the exact value "orderDetail" matters: it picks the return-to-caller path after a
     * successful publish, while null or any other value opens Comments instead.
     */
    String dataFrom = null;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_publish);
        // Both extras must be read before initView and initComments run, because those methods use
        // the order at once.
        curUserOrderInfo = (UserOrderInfo) getIntent().getSerializableExtra("userOrderInfo");
        dataFrom = getIntent().getStringExtra("from");
        // Clicks on this button reach buttonClick below, which forwards them to doPublish.
        addBtnClick(btn_submit);
        initView();
        // Runs after initView so that, when a comment already exists, its values replace the
        // editable controls that initView leaves in place.
        initComments();
    }

    public void initView() {
        tv_ordercode_val.setText(curUserOrderInfo.getOrderCode());
        tv_committime.setText(curUserOrderInfo.getCommitTime());
        tv_disp_time_value.setText(curUserOrderInfo.getGotTime());
        tv_sign_time_value.setText(curUserOrderInfo.getOrderPickTime());
        tv_back_time_value.setText(curUserOrderInfo.getReturnPaymentTime());
        tv_disp_person_value.setText(curUserOrderInfo.getRiderName());
        // The phone number is wrapped in <u> tags and parsed as HTML so it shows underlined;
        // string concatenation turns a null number into the text "null".
        tv_disp_phone_value.setText(Html.fromHtml("<u>" + curUserOrderInfo.getRiderTel() + "</u>"));

    }

    /**
     * Only credentials and the order code are sent, all in the URL query, so the posted form body
     * is the empty params map.
     */
    public void initComments(){
        String url = X2Utils.getMainUrl()+ MessageFormat.format("o/order/comment/hascomments?appSecret={0}&access_token={1}&orderCode={2}", doGetAppSecret(), doGetAccessToken(),curUserOrderInfo.getOrderCode());
        DhNet net = new DhNet(url);
        Map<String, Object> params = new HashMap<String, Object>();
        net.changeContentType("application/x-www-form-urlencoded");
        net.changeUserJsonString(false);
        net.addParams(params);
        // Every callback path below closes this wait dialog before doing anything else.
        showWait(R.string.com_querying);
        net.doPost(new NetTask(this) {
            @Override
            public void onErray(Response response) {
                super.onErray(response);
                closeWait();
                Toast.makeText(CommentsPublish.this, getString(R.string.com_execute_error) + response.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void doInBackground(Response response) {
                super.doInBackground(response);

            }

            @Override
            public void doInUI(Response response, Integer transfer) {
                closeWait();
                Log.v("aaie", response.result);
                // Success needs both the response flag and the code string "200"; any other
                // outcome shows the server message and leaves the form editable.
                if (response.success && "200".equals(response.getCode())) {
                    String resultStr = JSONUtil.getString(response.jSON(), "data");
                    // When "data" is missing, the parsed comment can be null, and both null and a
                    // non-positive id keep the form editable.
                    UserOrderComment comment = JSONObject.parseObject(resultStr, UserOrderComment.class);
                    if(comment==null){
                        Log.v("aaie","comment id null");
                    }else{
                        Log.v("aaie","id:"+comment.getCommentId());
                    }

                    // An existing comment is shown read-only
                    if (comment != null&&comment.getCommentId()>0) {
                        Log.v("aaie","comment is exists");
                        et_remark.setText(comment.getRemark());
                        tv_remark.setText(comment.getRemark());
                        // intValue drops any fractional part of the stored score before it is
                        // shown as stars.
                        ratingBar.setRating(comment.getOrderSocre().intValue());
                        // Indicator mode makes the bar display-only, so the user cannot change the
                        // shown score.
                        ratingBar.setIsIndicator(true);
                        et_remark.setVisibility(View.GONE);
                        tv_remark.setVisibility(View.VISIBLE);
                        btn_submit.setVisibility(View.GONE);
                    }
                }else{
                    Toast.makeText(CommentsPublish.this,response.getMsg(),Toast.LENGTH_LONG).show();


                }
            }
        });
    }

    public void doPublish(View v) {

        String remark = et_remark.getText().toString().trim();
        // The cast truncates toward zero, so 3.5 stars is sent as 3, and an untouched bar sends 0.
        int score = (int) ratingBar.getRating();
        // Only the credentials go in the query here; the score, remark and order code travel as
        // form fields.
        String url = X2Utils.getMainUrl() + MessageFormat.format("o/order/comment/tocommet?appSecret={0}&access_token={1}", doGetAppSecret(), doGetAccessToken());
        Log.v("aaie","Url:"+X2Utils.getMainUrl() + "o/order/comment/tocommet");

        DhNet net = new DhNet(url);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderSocre", score);
        params.put("remark", remark);
        params.put("orderCode", curUserOrderInfo.getOrderCode());
        net.changeContentType("application/x-www-form-urlencoded");
        net.changeUserJsonString(false);
        net.addParams(params);
        showWait(R.string.com_querying);
        net.doPost(new NetTask(this) {
            @Override
            public void onErray(Response response) {
                super.onErray(response);
                closeWait();
                Toast.makeText(CommentsPublish.this, getString(R.string.com_execute_error) + response.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void doInBackground(Response response) {
                super.doInBackground(response);
            }

            @Override
            public void doInUI(Response response, Integer transfer) {
                closeWait();
                Log.v("aaie", response.result);
                // The raw body and code are passed on before the success test, so failed responses
                // also reach this check.
                checkLoginExpire(response.result,response.getCode());

                if (response.success && "200".equals(response.getCode())) {

                    // Navigation happens only when the dialog is confirmed; cancelling leaves the
                    // user on this form with the submitted values.
                    X2Utils.showConfirmBox(CommentsPublish.this, getString(R.string.msg_confirm), getString(R.string.comments_scucess_info), new IDialogButton() {
                        @Override
                        public void dialog_confirm(int resumeCode) {

                            // Coming from order detail, the screen hands result code 108 back to
                            // the caller and closes. Otherwise it opens Comments with a "comments"
                            // extra and finishes, so Back does not return to this form.
                            if("orderDetail".equals(dataFrom)){
                                Intent data =new Intent();
                                data.putExtra("success","success");
                                setResult(108);
                                finish();
                            }else{
                                Intent intent =new Intent(CommentsPublish.this,Comments.class);
                                intent.putExtra("comments","comments");
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void dialog_cancel(int resumeCode) {

                        }
                    }, false);

                }else{
                    Toast.makeText(CommentsPublish.this,response.getMsg(),Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * Only the submit button id is handled; clicks from any other registered view are ignored.
     */
    @Override
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                doPublish(view);
                break;
        }
    }

    /**
     * These callbacks are left empty because this screen neither scans nor watches typed text.
     */
    @Override
    public void doScan(View view) {

    }

    @Override
    public void textAfterTextChanged(View view, Editable s) {

    }

    @Override
    public void textBeforeTextChanged(View view, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void textTextChanged(View View, CharSequence s, int start, int before, int count) {

    }
}
