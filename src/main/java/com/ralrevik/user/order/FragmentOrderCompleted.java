/*
 * Shows the signed-in customer's order list in a pull-to-refresh list, with rows loaded page by
 * page from the server's orderlist endpoint. After the fragment's layout is attached, initView
 * looks up the views through the host activity and then calls initAdapter. initAdapter builds a
 * NetJSONAdapter that POSTs form fields, turns each JSON order into an item_order row and opens
 * OrderDetails when a row is tapped. Each onStart re-applies the request encoding and reloads the
 * list. initFirstPage is a separate one-shot request that parses the first page into
 * userOrderSimplerList.
 */
package com.ralrevik.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public class FragmentOrderCompleted extends BaseFragment {
    /**
     * Created by initAdapter and shared by the refresh listener, onStart and initOrderListView. It
     * stays null until initView has run.
     */
    private NetJSONAdapter adapter = null;
    private ListView order_listview = null;
    /**
     * Set only when an initFirstPage request succeeds.
     */
    private List<UserOrderSimpleVo> userOrderSimplerList;
    private PullToRefreshListView my_list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_ordercomplete, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Called here rather than in onCreateView because initView finds views through
        // getActivity(), which needs this fragment's layout already attached to the activity.
        this.initView();
    }


    @Override
    public void onStart() {
        super.onStart();
        // The null check prevents a crash if onStart runs before initAdapter has built the
        // adapter. The encoding is set again before every refresh, so the list reloads each time
        // the fragment starts, for example on return from OrderDetails.
        if (adapter != null){
            adapter.changeContentType("application/x-www-form-urlencoded");
            adapter.changeUserJsonString(false);
            adapter.refresh();
        }
    }


    @Override
    public void toViewOnClick(View v) {
        Intent it = new Intent();

        // Only the in_pick_task view is handled, and it just shows a short "in development" toast.
        if (v.getId() == R.id.in_pick_task) {
            Toast.makeText(getContext(),"功能开发中...",Toast.LENGTH_SHORT).show();
        }
    }

    public void initOrderListView(){
        // Binds the same network adapter that my_list uses. The parsed userOrderSimplerList is not
        // handed to it.
        order_listview.setAdapter(adapter);
    }

    public void initView(){

        // The cast fails if ll_root is not a LinearLayout.
        super.initAllChildViewClick(((LinearLayout) getActivity().findViewById(R.id.ll_root)));

        this.order_listview = (ListView) getActivity().findViewById(R.id.order_listview);
        this.my_list = (PullToRefreshListView) this.getActivity().findViewById(R.id.my_list_complete);
        // The empty view shows whenever the adapter has no rows.
        this.my_list.setEmptyView(this.getActivity().findViewById(R.id.empty));
        // BOTH enables pulling down to reload the first page and pulling up to load the next one.
        this.my_list.setMode(PullToRefreshBase.Mode.BOTH);
        this.my_list.setScrollingWhileRefreshingEnabled(true);

        my_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Depends on adapter being set. initAdapter runs at the end of initView, before
                // any pull can happen.
                adapter.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.showNextInDialog();
            }
        });

        // Must come after my_list is assigned, because initAdapter calls my_list.setAdapter.
        this.initAdapter();
    }

    public void initFirstPage(){
        // The app secret and access token go in the query string, while the paging values go in
        // the form body.
        String url = X2Utils.getMainUrl() + MessageFormat
                .format("o/customer/order/orderlist?appSecret={0}&access_token={1}",this.doGetAppSecret(), this.doGetAccessToken());
        DhNet net = new DhNet(url);
        Map<String, Object> param = new HashMap();
        PageVo pageParam = new PageVo();
        pageParam.setPage(1);
        pageParam.setSize(20);
        pageParam.setStatus(1);

        // Requests page 1 with 20 rows and status 1.
        param.put("page",1);
        param.put("size",20);
        param.put("status",1);
        net.changeContentType("application/x-www-form-urlencoded");
        net.changeUserJsonString(false);
        net.addParams(param);

        // The wait dialog is closed in both onErray and doInUI, so it does not stay on screen
        // after either outcome.
        this.showWait(R.string.com_querying);

        net.doPost(new NetTask(this.getActivity()) {
                       @Override
                       public void onErray(Response response) {
                           super.onErray(response);
                           closeWait();
                           Toast.makeText(getActivity(),getString(R.string.com_execute_error)+response.getMsg(), Toast.LENGTH_SHORT).show();
                       }

                       @Override
                       public void doInBackground(Response response) {
                           super.doInBackground(response);
                       }

                       @Override
                       public void doInUI(Response response, Integer transfer) {
                           closeWait();
                           Log.v("aaie", response.result);
                           // A response counts as good only when the transport reports success and
                           // the body's code equals the string "200". A code of "500" on a
                           // successful transport takes the toast branch.
                           if (response.isSuccess() && "200".equals(response.getCode())) {
                               // Parses the "data" array of the response into UserOrderSimpleVo
                               // objects.
                               userOrderSimplerList = JSONObject.parseArray(JSONUtil.getString(response.jSON(),"data"), UserOrderSimpleVo.class);

                               initOrderListView();


                           }else{
                               Toast.makeText(getActivity(),getString(R.string.com_query_error)+response.getMsg(), Toast.LENGTH_LONG).show();
                           }

                       }

                   }
        );
    }
    public void initAdapter() {

        String url = X2Utils.getMainUrl() + MessageFormat
                .format("o/customer/order/orderlist?appSecret={0}&access_token={1}",this.doGetAppSecret(), this.doGetAccessToken());
        // Each JSON order becomes one row inflated from item_order.
        adapter = new NetJSONAdapter(url, this.getActivity(),R.layout.item_order);
        adapter.setMethod("POST");
        adapter.changeContentType("application/x-www-form-urlencoded");
        adapter.changeUserJsonString(false);
        // This list filters on status "3", unlike initFirstPage, which posts status 1.
        adapter.addParam("status","3");
        PageVo pageParam = new PageVo();
        pageParam.setPage(1);
        pageParam.setSize(20);
        pageParam.setStatus(1);

        // Each addField call copies the value under a JSON key into the text of the view with the
        // given id.
        adapter.addField("orderCode",R.id.tv_orderno_value);
        adapter.addField("orderPickAddress",R.id.tv_pick_addr);
        adapter.addField("deliveryEnd",R.id.tv_drop_addr);
        adapter.addField(new FieldMap("totalCost",R.id.tv_totalamount) {
            @Override
            public Object fix(View v, Integer position, Object value, Object data){
                // Appends a "P" suffix: a totalCost of 150 shows as "150P", and a missing one
                // shows as "0P".
                if(value==null){return "0P";}
                return value.toString()+"P";
            }
        });
        adapter.addField(new FieldMap("trackingStatus",R.id.tv_order_status) {
            @Override
            public Object fix(View v, Integer position, Object value, Object data){
                // 订单的当前状态
                String statusText = getActivity().getString(R.string.stat_tracking_waitpick);
                // A null value or the new-order code returns early. Deliveryed, Dispatching,
                // MoneyGet and waitPick each pick their own string, and any other value keeps the
                // waitpick default.
                if(value==null||RalrevikCodeUtils.Stat_Tracking_newOrder.toString().equals(value.toString())){
                    return getString(R.string.stat_tracking_neworder);
                }else if(RalrevikCodeUtils.Stat_Tracking_Deliveryed.toString().equals(value.toString())){
                    statusText = getActivity().getString(R.string.stat_tracking_deliveryed);
                }else if(RalrevikCodeUtils.Stat_Tracking_Dispatching.toString().equals(value.toString())){
                    statusText = getActivity().getString(R.string.stat_tracking_dispatching);
                }else if(RalrevikCodeUtils.Stat_Tracking_MoneyGet.toString().equals(value.toString())){
                    statusText = getActivity().getString(R.string.stat_tracking_moneyget);
                }else if(RalrevikCodeUtils.Stat_Tracking_waitPick.toString().equals(value.toString())){
                    statusText = getActivity().getString(R.string.stat_tracking_waitpick);
                }
                return statusText;
            }
        });
        adapter.addField(new FieldMap("orderType",R.id.tv_send_date_value) {
            @Override
            public Object fix(View v, Integer position, Object value, Object data){
                // 订单类型,0-即时订单
                org.json.JSONObject json = (org.json.JSONObject)data;
                // Both branches set the header colour because list rows are reused; setting it
                // only for one type would leave the previous row's colour on the other. Either way
                // the shown text is the formatted commitTime.
                if(JSONUtil.getInt(json,"orderType") == 0){//即时订单
                    //设置item背景色
                    v.findViewById(R.id.order_header).setBackgroundColor(getResources().getColor(R.color.order_normal));
                    return StringUtils.stampToDate(JSONUtil.getString(json,"commitTime"));
                }
                v.findViewById(R.id.order_header).setBackgroundColor(getResources().getColor(R.color.order_in_progress));
                return StringUtils.stampToDate(JSONUtil.getString(json,"commitTime"));
            }
        });

        adapter.addField(new FieldMap("orderTime",R.id.order_time) {
            @Override
            public Object fix(View v, Integer position, Object value, Object data){
                // 订单类型,0-即时订单
                org.json.JSONObject json = (org.json.JSONObject)data;
                // Type 0 orders show nothing here. Other types show "Scheduled:" followed by the
                // formatted orderTime.
                if(JSONUtil.getInt(json,"orderType") == 0){//即时订单
                    return "";
                }
                return "Scheduled:" + StringUtils.stampToDate(JSONUtil.getString(json,"orderTime"));
            }
        });

        // No cache, so every refresh and next-page load goes to the network.
        adapter.useCache(CachePolicy.POLICY_NOCACHE);
        adapter.showProgressOnFrist(true);
        my_list.setAdapter(adapter);
        // Starts the first load right away. onStart may then trigger another load.
        adapter.refresh();

        adapter.setOnLoadSuccess(new INetAdapter.LoadSuccessCallBack() {

            @Override
            public void callBack(Response response) {
                // Stops the pull indicator before anything else, so it ends on failed loads too.
                my_list.onRefreshComplete();
                if(response.isSuccess()){
                    // Passes the raw body and code to the base class's login-expiry check.
                    checkLoginExpire(response.result,response.getCode());

                    Log.v("aaie", response.result);
                    // An empty "data" array, as when pulling up past the last page, shows a "no
                    // more data" toast.
                    if("[]".equals(JSONUtil.getString(response.jSON(),"data"))){
                        X2Utils.showToastLong(getActivity(),R.string.no_more_data);
                    }
                }
            }
        });

        // This and the following four listeners all open the same detail screen, so tapping the
        // container, the row root, the order number or either address opens that order.
        adapter.setOnInViewClickListener(R.id.order_container,  new BeanAdapter.InViewClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                openOrderDetail(values);
            }
        });
        adapter.setOnInViewClickListener(R.id.ll_item_root,  new BeanAdapter.InViewClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                openOrderDetail(values);
            }
        });
        adapter.setOnInViewClickListener(R.id.tv_orderno_value,  new BeanAdapter.InViewClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                openOrderDetail(values);
            }
        });
        adapter.setOnInViewClickListener(R.id.tv_pick_addr,  new BeanAdapter.InViewClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                openOrderDetail(values);
            }
        });
        adapter.setOnInViewClickListener(R.id.tv_drop_addr,  new BeanAdapter.InViewClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                openOrderDetail(values);
            }
        });
    }

    public void openOrderDetail(Object values){
        // values is the row's org.json.JSONObject. Its orderCode is passed to OrderDetails as an
        // extra under the same key.
        String orderCode = JSONUtil.getString((org.json.JSONObject) values,"orderCode");
        Intent it = new Intent(getActivity(),OrderDetails.class);
        it.putExtra("orderCode",orderCode);
        startActivity(it);
    }


    /**
     * Opens OrderDetails without an orderCode extra, starting it through getContext() rather than
     * the fragment.
     */
    public void showOrderDetail(View v){
        Intent it = new Intent();
        it.setClass(getContext(), OrderDetails.class);
        getContext().startActivity(it);
    }

}
