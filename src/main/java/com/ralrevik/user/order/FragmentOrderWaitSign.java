/*
 * Shows the customer's orders in a pull-to-refresh list filled by a form-encoded POST to the
 * order-list endpoint, with appSecret and access_token carried in the query string.
 * onActivityCreated calls initView, which binds the list views and the pull listeners and then
 * calls initAdapter to build the adapter, map JSON fields onto item_order rows and trigger the
 * first load. onStart, the pull listeners and the load callback all act on that one adapter field.
 * Taps on several row views open OrderDetails for that row's orderCode, and initFirstPage runs a
 * separate one-shot query behind a wait dialog.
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

public class FragmentOrderWaitSign extends BaseFragment {
	
    /**
     * Built in initAdapter and shared by the pull listeners, onStart and initOrderListView; it
     * stays null until initView has run, which is why onStart checks it.
     */
    private NetJSONAdapter adapter = null;
   
    /**
     * Set in initView but given an adapter only through initOrderListView; the pull-to-refresh
     * list is the one initAdapter binds.
     */
    private ListView order_listview = null; 
    private PullToRefreshListView my_list;
    /**
     * Set by initFirstPage from the response's data array; it stays null until that query
     * succeeds.
     */
    private List<UserOrderSimpleVo> userOrderSimplerList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_orderwaitsign, container, false);
    }
    

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up through the activity, so this must run after the inflated layout is
        // attached, which is the case by onActivityCreated but not inside onCreateView.
        initView();

    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	
    	// Reapplies form encoding and reloads on every start; the null check covers a start before
    	// initAdapter has created the adapter.
    	if(adapter != null) {
    		adapter.changeContentType("application/x-www-form-urlencoded");
			adapter.changeUserJsonString(false);
    	   	adapter.refresh();
    	}
    }

    @Override
    public void toViewOnClick(View v) {

        Intent intent = new Intent();
        // Only in_pick_task is handled, with a short toast; any other id does nothing.
        switch (v.getId()){
            case R.id.in_pick_task:
                Toast.makeText(getContext(), "功能开发中...", Toast.LENGTH_SHORT).show();
                break;

        }

    }

    public void initOrderListView() {
		// Binds the same adapter that initAdapter built, so order_listview shows that adapter's
		// rows.
		order_listview.setAdapter(adapter);
	}

    public void initView() {
    	
		// Every lookup goes through getActivity(), so these ids must be unique in the host
		// activity's whole view tree, or the first match is used.
		initAllChildViewClick((LinearLayout) getActivity().findViewById(R.id.ll_root));

		order_listview = (ListView)getActivity().findViewById(R.id.order_listview);
		

        my_list = (PullToRefreshListView) getActivity().findViewById(R.id.my_list_waitsign);
        
      
        
        // The empty view replaces the list while the adapter has no rows.
        my_list.setEmptyView(getActivity().findViewById(R.id.empty));

        // BOTH enables pull-down, which calls refresh, and pull-up, which calls showNextInDialog;
        // scrolling stays enabled while either one runs.
        my_list.setMode(PullToRefreshBase.Mode.BOTH);
        my_list.setScrollingWhileRefreshingEnabled(true);
        my_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                adapter.showNextInDialog();
            }
        });
        
        // Must come last, because initAdapter calls my_list.setAdapter and so needs my_list
        // already assigned.
        initAdapter();
    }
    
  //查询数据
    
    public void initFirstPage(){
        // MessageFormat inserts the secret and token as they are, with no URL encoding, so both
        // must already be safe to place in a query string.
        String url = X2Utils.getMainUrl() + MessageFormat.format("o/customer/order/orderlist?appSecret={0}&access_token={1}",
    			doGetAppSecret(), doGetAccessToken());
        DhNet net = new DhNet(url);
        Map<String,Object> orderParams = new HashMap<String,Object>();

        PageVo pageVo = new PageVo();
        pageVo.setPage(1);
        pageVo.setSize(20);
        pageVo.setStatus(1);

        // These map entries are what addParams sends in the body: page 1, 20 rows, status 1.
        orderParams.put("page",1);
        orderParams.put("size",20);
        orderParams.put("status",1);
		net.changeContentType("application/x-www-form-urlencoded");
		net.changeUserJsonString(false);

        net.addParams(orderParams);
        // The wait dialog opened here is closed in both onErray and doInUI, so it is dismissed
        // whether the request fails or returns.
        showWait(R.string.com_querying);
        net.doPost(new NetTask(getActivity()) {
        	@Override
			public void onErray(Response response) {
				super.onErray(response);
				closeWait();
				Toast.makeText(getActivity(), getString(R.string.com_execute_error) + response.getMsg(), Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void doInBackground(Response response) {
				super.doInBackground(response);
			}

			@Override
			public void doInUI(Response response, Integer transfer) {
				closeWait();

				Log.v("aaie",response.result);
				// Success needs both the transport flag and code "200"; for example, success true
				// with code "401" still shows the query-error toast and leaves the list untouched.
				if (!response.success || !"200".equals(response.getCode())) {
					Toast.makeText(getActivity(),
							getString(R.string.com_query_error) + response.getMsg(),
							Toast.LENGTH_LONG).show();
					return;
				} else {
										
					// The data array is taken back as text and parsed with fastjson into
					// UserOrderSimpleVo objects.
					String orderList = JSONUtil.getString(response.jSON(), "data");
					userOrderSimplerList = JSONObject.parseArray(orderList, UserOrderSimpleVo.class);

					initOrderListView();
				}

			}
		});

    }
  //======================查询数据结束======================
    
    
  //加载数据
    
    public void initAdapter() {

        String url = X2Utils.getMainUrl() + MessageFormat.format("o/customer/order/orderlist?appSecret={0}&access_token={1}",
    			doGetAppSecret(), doGetAccessToken());
        // Rows are inflated from item_order; each addField below maps one JSON key of a row to a
        // view id in that layout.
        adapter = new NetJSONAdapter(url,this.getActivity(), R.layout.item_order);
        adapter.setMethod("POST");
        adapter.changeContentType("application/x-www-form-urlencoded");
        adapter.changeUserJsonString(false);
        // Sends status "2" as a form field on every load, alongside the credentials in the query
        // string.
        adapter.addParam("status", "2");
        
        PageVo pageVo = new PageVo();
        pageVo.setPage(1);
        pageVo.setSize(20);
        pageVo.setStatus(1);

        
        adapter.addField("orderCode", R.id.tv_orderno_value);
        adapter.addField("orderPickAddress", R.id.tv_pick_addr);
        adapter.addField("deliveryEnd", R.id.tv_drop_addr);
        // Appends the P suffix: 15 becomes "15P", and a missing cost shows "0P".
        adapter.addField(new FieldMap("totalCost",R.id.tv_totalamount) {
			
			@Override
			public Object fix(View root, Integer position, Object value, Object jsonObject) {
				if (value == null) {
					return "0P";
				} else {
					return value.toString() + "P";
				}
			}
		});
        // Starts from the wait-pick label, so a code matching none of the constants shows as
        // wait-pick, while null or the new-order code shows new-order. The comparison uses
        // toString, so an Integer 3 and the string "3" match the same constant.
        adapter.addField(new FieldMap("trackingStatus",R.id.tv_order_status) {
			
			@Override
			public Object fix(View root, Integer position, Object value, Object jsonObject) {
				
				String order_status_name = getActivity().getString(R.string.stat_tracking_waitpick);
				if (null == value || RalrevikCodeUtils.Stat_Tracking_newOrder.toString().equals(value.toString())) {
					order_status_name = getString(R.string.stat_tracking_neworder);
				}else if (RalrevikCodeUtils.Stat_Tracking_Deliveryed.toString().equals(value.toString())) {
					order_status_name = getActivity().getString(R.string.stat_tracking_deliveryed);
				}else if (RalrevikCodeUtils.Stat_Tracking_Dispatching.toString().equals(value.toString())) {
					order_status_name = getActivity().getString(R.string.stat_tracking_dispatching);
				}else if (RalrevikCodeUtils.Stat_Tracking_MoneyGet.toString().equals(value.toString())) {
					order_status_name = getActivity().getString(R.string.stat_tracking_moneyget);
				}else if (RalrevikCodeUtils.Stat_Tracking_waitPick.toString().equals(value.toString())) {
					order_status_name = getActivity().getString(R.string.stat_tracking_waitpick);
				}
				
				
				return order_status_name;
			}
		});
        // Ignores value and reads orderType from the whole row: 0 paints the row header with
        // order_normal, any other type with order_in_progress, and both show the formatted
        // commitTime. Setting the colour in both branches matters because list rows are reused,
        // and a recycled header would otherwise keep the previous order's colour.
        adapter.addField(new FieldMap("orderType", R.id.tv_send_date_value) {
			
			@Override
			public Object fix(View root, Integer position, Object value, Object jsonObject) {
				
				org.json.JSONObject  record = (org.json.JSONObject) jsonObject;
				int orderType = JSONUtil.getInt(record, "orderType").intValue();
				if (orderType== 0) {//普通单
					root.findViewById(R.id.order_header).setBackgroundColor(getResources().getColor(R.color.order_normal));
					return StringUtils.stampToDate(JSONUtil.getString(record, "commitTime"));
				} else {//预约单
					root.findViewById(R.id.order_header).setBackgroundColor(getResources().getColor(R.color.order_in_progress));
					return StringUtils.stampToDate(JSONUtil.getString(record, "commitTime"));
				}
			}

		});
        // Uses the same orderType test: 0 leaves order_time blank, and any other type shows
        // "Scheduled:" followed by the formatted orderTime.
        adapter.addField(new FieldMap("orderTime", R.id.order_time) {
			
			@Override
			public Object fix(View root, Integer position, Object value, Object jsonObject) {
				
				org.json.JSONObject  record = (org.json.JSONObject) jsonObject;
				int orderType = JSONUtil.getInt(record, "orderType").intValue();
				if (orderType== 0) {//普通单
					return "";
				} else {//预约单
					return "Scheduled:" +StringUtils.stampToDate(JSONUtil.getString(record, "orderTime"));
				}
			}

		});

        // No caching, so each refresh or page load goes to the server.
        adapter.useCache(CachePolicy.POLICY_NOCACHE);

        adapter.showProgressOnFrist(true);

        my_list.setAdapter(adapter);
       
        
        adapter.refresh();

        // onRefreshComplete runs first and on every result, so the pull indicator stops even when
        // a load fails. The toast fires only when data is exactly the text "[]", so both an empty
        // first page and a pull-up past the last page show no_more_data.
        adapter.setOnLoadSuccess(new INetAdapter.LoadSuccessCallBack() {
            @Override
            public void callBack(Response response) {
                my_list.onRefreshComplete();

                if(response.isSuccess()) {
                	  checkLoginExpire(response.result,response.getCode());
                    Log.v("aaie", JSONUtil.getString(response.jSON(), "data"));
                    if("[]".equals(JSONUtil.getString(response.jSON(), "data"))){
                        X2Utils.showToastLong(getActivity(), R.string.no_more_data);
                    }
                }
            }
        });

		// Five views of a row share one action: a tap on any of them opens that row's order
		// details, passing the row's JSON object.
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
    
    //======================加载数据结束======================
    /**
     * 打开订单详情
     * @param value
     */
	public void openOrderDetail(Object value){
		// The adapter hands over the row as an org.json JSONObject, so any other type fails this
		// cast.
		org.json.JSONObject  record = (org.json.JSONObject)value;       
		String orderCode = JSONUtil.getString(record, "orderCode");
        
		Intent intent = new Intent(getActivity(), OrderDetails.class);
		intent.putExtra("orderCode", orderCode);
		// showRiderTel is a flag extra whose value repeats its key; showOrderDetail below sends
		// neither this nor orderCode.
		intent.putExtra("showRiderTel","showRiderTel");
		startActivity(intent);
	}
    /**
     * Opens OrderDetails with no extras, starting it from the fragment's context rather than
     * through the fragment.
     */
    public void showOrderDetail(View v){
        Intent intent = new Intent();
        intent.setClass(getContext(), OrderDetails.class);
        getContext().startActivity(intent);
    }
}
