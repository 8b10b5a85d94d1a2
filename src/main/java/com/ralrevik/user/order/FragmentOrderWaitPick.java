/*
 * Shows the customer's orders with status 1 in a pull-to-refresh list, loaded by POSTing form
 * fields to the order-list endpoint with the app secret and access token in the query string.
 * onActivityCreated calls initView, which wires the pull gestures and then calls initAdapter.
 * initAdapter builds a NetJSONAdapter, maps each row's JSON fields onto the item layout, attaches
 * it to the list and starts the first load, and onStart refreshes that same adapter. Taps on
 * several item views open OrderDetails with the row's orderCode. initFirstPage is a separate
 * one-shot request that stores the parsed list and attaches the adapter to order_listview.
 */
package com.ralrevik.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseFragment;
import com.ralrevik.user.pulltorefresh.library.PullToRefreshBase;
import com.ralrevik.user.pulltorefresh.library.PullToRefreshListView;
import com.ralrevik.user.utils.RalrevikCodeUtils;
import com.ralrevik.user.utils.StringUtils;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.PageVo;
import com.ralrevik.user.vo.UserOrderSimpleVo;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.dhroid.adapter.BeanAdapter;
import net.duohuo.dhroid.adapter.FieldMap;
import net.duohuo.dhroid.adapter.INetAdapter;
import net.duohuo.dhroid.adapter.NetJSONAdapter;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.net.cache.CachePolicy;

public class FragmentOrderWaitPick extends BaseFragment {

    /**
     * Looked up from the activity in initView; only initOrderListView gives it an adapter.
     */
    private ListView order_listview = null;
    /**
     * Filled by initFirstPage from the response's "data" array.
     */
    private List<UserOrderSimpleVo> userOrderSimplerList;
    /**
     * The pull-to-refresh list that displays the adapter; the adapter's load callback tells it
     * when a refresh has finished.
     */
    private PullToRefreshListView my_list;

    /**
     * This fragment's own adapter; initAdapter replaces it each time a view is built, and onStart
     * reuses it.
     */
    private NetJSONAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_orderwaitpick, container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v("aaie", "onActivityCreated");
        // initView finds its views through getActivity().findViewById, so it must run once the
        // fragment's view is part of the activity; onCreateView would be too early.
        initView();
    }

    @Override
    public void onStart() {
        Log.v("aaie","onStart");
        super.onStart();
        // onActivityCreated runs before onStart, so the adapter already exists on the first start
        // and a load is issued here as well as in initAdapter; the check only matters if initView
        // has not run.
        if (adapter != null){
            // Form encoding is set again before every refresh, matching the settings used when the
            // adapter was built.
            adapter.changeContentType("application/x-www-form-urlencoded");
            adapter.changeUserJsonString(false);
            adapter.refresh();
        }
    }

    @Override
    public void onResume() {
        Log.v("aaie","onResume");
        super.onResume();
    }

    @Override
    public void toViewOnClick(View v) {
        Intent startIntent = new Intent();
        // Only the in_pick_task view reacts, with a short toast; any other id does nothing.
        if (v.getId() == R.id.in_pick_task){

            Toast.makeText(getContext(), "功能开发中...", Toast.LENGTH_SHORT).show();
        }
    }

    public void initOrderListView(){
        // Attaches the fragment's network adapter, not userOrderSimplerList, so the rows come from
        // the adapter's own request.
        order_listview.setAdapter(adapter);
    }

    public void initView(){
        order_listview = (ListView) getActivity().findViewById(R.id.order_listview);
        my_list = (PullToRefreshListView) getActivity().findViewById(R.id.my_list);
        my_list.setEmptyView(getActivity().findViewById(R.id.empty));
        // BOTH enables the pull-down and pull-up gestures, which arrive in the two
        // OnRefreshListener2 callbacks below.
        my_list.setMode(PullToRefreshBase.Mode.BOTH);
        my_list.setScrollingWhileRefreshingEnabled(true);

        my_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-down asks the adapter to run its request again.
                adapter.refresh();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks the adapter for the next page of results.
                adapter.showNextInDialog();
            }

        });
        // Runs last because initAdapter uses my_list; calling it before my_list is assigned would
        // throw a NullPointerException.
        initAdapter();
    }

    public void initFirstPage(){

        // Posts page 1 with size 20 and status 1 as form fields and, on success, shows the parsed
        // list through this fragment's adapter.
        String url = X2Utils.getMainUrl() + MessageFormat.format("o/customer/order/orderlist?appSecret={0}&access_token={1}",doGetAppSecret(),doGetAccessToken());

        DhNet net = new DhNet(url);

        Map<String,Object> orderWaitPickParams = new HashMap<String, Object>();
        PageVo pageVo = new PageVo();
        pageVo.setPage(1);
        pageVo.setSize(20);
        pageVo.setStatus(1);

        orderWaitPickParams.put("page",1);
        orderWaitPickParams.put("size",20);
        orderWaitPickParams.put("status",1);

        //使用表单发送请求
        net.changeContentType("application/x-www-form-urlencoded");
        net.changeUserJsonString(false);
        net.addParams(orderWaitPickParams);

        // The wait dialog is closed in both onErray and doInUI, so it is dismissed whether the
        // request fails or returns.
        showWait(R.string.com_querying);

        //获取URL下的数据
        net.doPost(new NetTask(getActivity()) {
            @Override
            public void onErray(Response r) {
                super.onErray(r);
                closeWait();
                Toast.makeText(getActivity(), getString(R.string.com_execute_error) + r.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void doInBackground(Response r) {
                super.doInBackground(r);
            }

            @Override
            public void doInUI(Response r, Integer transfer) {
                closeWait();
                Log.v("aaie",r.result);
                //判断是否成功
                if (r.success && "200".equals(r.getCode())) {
                    // The "data" field is read as a JSON string and parsed by fastjson into a list
                    // of UserOrderSimpleVo.
                    userOrderSimplerList = JSONObject.parseArray(JSONUtil.getString(r.jSON(),"data"),UserOrderSimpleVo.class);
                    initOrderListView();
                }else{
                    Toast.makeText(getActivity(), getString(R.string.com_query_error)+r.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 加载适配器
     */
    public void initAdapter(){

        String url = X2Utils.getMainUrl() + MessageFormat.format("o/customer/order/orderlist?appSecret={0}&access_token={1}",doGetAppSecret(),doGetAccessToken());

        // Each row is inflated from item_order, and its views are filled by the field mappings
        // added below.
        adapter = new NetJSONAdapter(url,getActivity(), R.layout.item_order);

        //把请求修改成form
        adapter.changeContentType("application/x-www-form-urlencoded");
        adapter.changeUserJsonString(false);
        adapter.setMethod("POST");
        // Only the status filter is added as a fixed form field; paging is left to the adapter's
        // refresh and next-page calls.
        adapter.addParam("status","1");

        PageVo pageVo = new PageVo();
        pageVo.setPage(1);
        pageVo.setSize(20);
        pageVo.setStatus(1);
        
        // addField binds a JSON key of each row to a view id in item_order.
        adapter.addField("orderCode", R.id.tv_orderno_value);
        adapter.addField("orderPickAddress", R.id.tv_pick_addr);

        adapter.addField("deliveryEnd",R.id.tv_drop_addr);
        // The total is shown with a "P" suffix, and a missing value becomes "0P"; for example, 150
        // is shown as "150P".
        adapter.addField(new FieldMap("totalCost",R.id.tv_totalamount){
            @Override
            public Object fix(View v,Integer position, Object value, Object row) {
                if (value == null){
                    return "0P";
                }else{
                    return value.toString() + "P";
                }

            }
        });

        // Maps the tracking code to a string resource; null shows the new-order text, and a code
        // matching none of the branches keeps the wait-pick default.
        adapter.addField(new FieldMap("trackingStatus",R.id.tv_order_status){
            @Override
            public Object fix(View v,Integer position, Object value, Object row) {
                String retStr = getActivity().getString(R.string.stat_tracking_waitpick);
                if (value == null){
                    retStr = getString(R.string.stat_tracking_neworder);
                }else if(RalrevikCodeUtils.Stat_Tracking_newOrder.toString().equals(value.toString())){
                    retStr = getString(R.string.stat_tracking_neworder);
                }else if(RalrevikCodeUtils.Stat_Tracking_Deliveryed.toString().equals(value.toString())){
                    retStr = getActivity().getString(R.string.stat_tracking_deliveryed);
                }else if(RalrevikCodeUtils.Stat_Tracking_Dispatching.toString().equals(value.toString())){
                    retStr = getActivity().getString(R.string.stat_tracking_dispatching);
                }else if(RalrevikCodeUtils.Stat_Tracking_MoneyGet.toString().equals(value.toString())){
                    retStr = getActivity().getString(R.string.stat_tracking_moneyget);
                }else if(RalrevikCodeUtils.Stat_Tracking_waitPick.toString().equals(value.toString())){
                    retStr = getActivity().getString(R.string.stat_tracking_waitpick);
                }
                return retStr;
            }
        });
        adapter.addField(new FieldMap("orderType",R.id.tv_send_date_value){
            @Override
            public Object fix(View v,Integer position, Object value, Object row) {
                // This mapping shows the formatted commitTime, not the orderType value; orderType
                // only picks the header colour, normal for 0 and in-progress otherwise.
                if (JSONUtil.getInt((org.json.JSONObject)row,"orderType") == 0){
                    v.findViewById(R.id.order_header).setBackgroundColor(getResources().getColor(R.color.order_normal));
                    return StringUtils.stampToDate(JSONUtil.getString((org.json.JSONObject) row, "commitTime"));
                }else{
                    v.findViewById(R.id.order_header).setBackgroundColor(getResources().getColor(R.color.order_in_progress));
                    return StringUtils.stampToDate(JSONUtil.getString((org.json.JSONObject) row, "commitTime"));
                }
            }
        });

        adapter.addField(new FieldMap("orderTime",R.id.order_time){
            @Override
            public Object fix(View v,Integer position, Object value, Object row) {
                // Type 0 leaves the scheduled-time view blank; any other type shows "Scheduled:"
                // followed by the formatted orderTime.
                if (JSONUtil.getInt((org.json.JSONObject)row,"orderType") == 0){
                    return "";
                }else{
                    return "Scheduled:" + StringUtils.stampToDate(JSONUtil.getString((org.json.JSONObject) row, "orderTime"));
                }
            }
        });


        // With no cache, every refresh or next-page call goes to the network.
        adapter.useCache(CachePolicy.POLICY_NOCACHE);
        adapter.showProgressOnFrist(true);
        my_list.setAdapter(adapter);
        adapter.refresh();
        adapter.setOnLoadSuccess(new INetAdapter.LoadSuccessCallBack() {

            @Override
            public void callBack(Response r) {
                // The pull indicator is stopped before the response is checked, so it ends even
                // when the response is not a success.
                my_list.onRefreshComplete();
                if (r.isSuccess()) {
                    Log.v("aaie", "code:"+ r.getCode());
                    Log.v("aaie","wait data:"+r.result);
                    checkLoginExpire(r.result,r.getCode());
                    // An exact "[]" string in data means the page came back empty, so the user is
                    // told there is no more data; any other text, including whitespace, skips the
                    // toast.
                    if ("[]".equals(JSONUtil.getString(r.jSON(),"data"))){
                        X2Utils.showToastLong(getActivity(), R.string.no_more_data);
                    }
                }
            }
        });

        // The container, item root, order number and both address views each open the same detail
        // screen with the row's values.
        adapter.setOnInViewClickListener(R.id.order_container,new BeanAdapter.InViewClickListener() {

            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                openOrderDetail(values);
            }
        });

        adapter.setOnInViewClickListener(R.id.ll_item_root,new BeanAdapter.InViewClickListener() {

            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                openOrderDetail(values);
            }
        });

        adapter.setOnInViewClickListener(R.id.tv_orderno_value,new BeanAdapter.InViewClickListener() {

            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                openOrderDetail(values);
            }
        });

        adapter.setOnInViewClickListener(R.id.tv_pick_addr,new BeanAdapter.InViewClickListener() {

            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                openOrderDetail(values);
            }
        });

        adapter.setOnInViewClickListener(R.id.tv_drop_addr,new BeanAdapter.InViewClickListener() {

            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                openOrderDetail(values);
            }
        });
    }

    /**
     * 打开订单详情
     */
    public void openOrderDetail(Object o){
        // The row values are the row's org.json JSONObject; its orderCode becomes the "orderCode"
        // extra that OrderDetails receives.
        String selectId = JSONUtil.getString((org.json.JSONObject)o, "orderCode");
        Intent intent = new Intent(getActivity(), OrderDetails.class);
        intent.putExtra("orderCode",selectId);
        startActivity(intent);
    }


    /**
     * 显示订单详情
     */
    public void showOrderDetail(View v){
        // Unlike openOrderDetail, this opens OrderDetails with no order code extra.
        Intent intent = new Intent();
        intent.setClass(getContext(), OrderDetails.class);
        getContext().startActivity(intent);

    }
}
