/*
 * Shows a customer's orders in a pull-to-refresh list. The list is loaded by POST from the
 * orderlist endpoint, and tapping a row opens its details. After the layout is inflated,
 * onActivityCreated calls initView, which finds the views and wires pull down to a full refresh
 * and pull up to the next page. initView then calls initAdapter, which builds the shared
 * NetJSONAdapter, binds JSON fields to item_order rows and starts the first load. onStart
 * refreshes that same adapter again whenever the fragment becomes visible. initFirstPage is a
 * separate one-shot request that parses the data array into userOrderSimplerList and binds the
 * adapter to order_listview.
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

public class FragmentOrderCancel extends BaseFragment{
	/**
	 * Filled only in initFirstPage's success branch, from the response's data array.
	 */
	private List<UserOrderSimpleVo> userOrderSimplerList;
	/**
	 * Stays null until initAdapter runs, which is why onStart checks it before refreshing.
	 */
	private NetJSONAdapter adapter = null;
	/**
	 * Found in initView, but it gets the adapter only through initOrderListView.
	 */
	private ListView order_listview=null;

	/**
	 * The list that actually shows adapter rows; it gets the adapter in initAdapter.
	 */
	private PullToRefreshListView my_list;
	

	/**
	 * Create the view for this fragment, using the arguments given to it.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		return inflater.inflate(R.layout.fragment_ordercancel, container, false);
	}


	/**
	 * Called when the Activity has been created. This tells the fragment that
	 * its activity has completed its own Activity.onCreate().
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initView looks views up through getActivity().findViewById, so it runs here, once the
		// fragment's view is part of the activity.
		initView();


		
	}


	//	这里实现fragment重新显示时重新加载数据
	@Override
	public void onStart() {
		super.onStart();
		if(adapter != null){
			// Form encoding and plain parameters are set again before each refresh; on the first
			// start this repeats the load initAdapter has just begun.
			adapter.changeContentType("application/x-www-form-urlencoded");
			adapter.changeUserJsonString(false);
			adapter.refresh();
		}

	}

	@Override
	public void toViewOnClick(View v) {
		Intent intent = new Intent();
		
		
		// Only taps on in_pick_task do anything here; every other id is ignored.
		if (v.getId() == R.id.in_pick_task) {
			Toast.makeText(getContext(), "\u529f\u80fd\u5f00\u53d1\u4e2d...", Toast.LENGTH_SHORT).show();
		}
}

	public void initOrderListView()
	{
		// Binds the same adapter instance that my_list also uses.
		order_listview.setAdapter(adapter);

	}


	public void initView(){




		LinearLayout ll = (LinearLayout) getActivity().findViewById(R.id.ll_root);
		// Hands the root layout to the base class's click setup for its children.
		initAllChildViewClick(ll);


		order_listview = (ListView) getActivity().findViewById(R.id.order_listview);

		my_list = (PullToRefreshListView) getActivity().findViewById(R.id.my_list_cancel);
		// The empty view is shown whenever the adapter holds no rows.
		my_list.setEmptyView(getActivity().findViewById(R.id.empty));
		//setMode mode参数是
		//1 Mode.DISABLED,  2 Mode.PULL_FROM_END(不让下拉刷新)  3 Mode.BOTH, 4 Mode.PULL_FROM_START(不让上拉刷新) 5 Mode.MANUAL_REFRESH_ONLY(不让刷新)
		my_list.setMode(PullToRefreshBase.Mode.BOTH);
		// Lets the user keep scrolling while a refresh is running.
		my_list.setScrollingWhileRefreshingEnabled(true);
		my_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pulling down reloads the list from the start.
				adapter.refresh();
			}


			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pulling up asks the adapter for the next page.
				adapter.showNextInDialog();
			}
		});



		// Must come after my_list is assigned, because initAdapter calls my_list.setAdapter and
		// would hit a null field otherwise.
		initAdapter();


	}



	public void initFirstPage() {

        String url = X2Utils.getMainUrl();
        // MessageFormat puts the app secret and access token into the query string; the list
        // filters go in the form body instead.
        url=url + MessageFormat.format("o/customer/order/orderlist?appSecret={0}&access_token={1}", doGetAppSecret(), doGetAccessToken());

        DhNet net = new DhNet(url);
        Map<String, Object> params =  new HashMap<String,Object>();


        PageVo  pageVo = new PageVo();
        pageVo.setPage(1);
		pageVo.setSize(20);
		pageVo.setStatus(1);

		// Only these three values are sent; the pageVo built above is not sent.
		params.put("page", 1);
		params.put("size", 20);
		params.put("status", 1);


        net.changeContentType("application/x-www-form-urlencoded");
        net.changeUserJsonString(false);
        net.addParams(params);
        // Every path that ends the request must call closeWait, so both onErray and doInUI close
        // this dialog.
        showWait(R.string.com_querying);
		net.doPost(new NetTask(getActivity()) {


			@Override
			public void onErray(Response response) {
				super.onErray(response);
				closeWait();
				Toast.makeText(getActivity(), getString(R.string.com_execute_error) + response.getMsg(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void doInBackground(Response response) {
				super.doInBackground(response);
			}


			@Override
			public void doInUI(Response response, Integer transfer) {

				closeWait();
				Log.v("aaie",response.result);

				// Both the transport success flag and a business code of "200" are needed before
				// the data is parsed.
				if (response.success && "200".equals(response.getCode())) {


					userOrderSimplerList = JSONObject.parseArray(JSONUtil.getString(response.jSON(),"data"), UserOrderSimpleVo.class);

					initOrderListView();

				} else {
					Toast.makeText(getActivity(), getString(R.string.com_query_error) + response.getMsg(),
							Toast.LENGTH_LONG).show();

				}

			}


		});

	}


	public void initAdapter()
	{
		String url = X2Utils.getMainUrl();
		url = url + MessageFormat.format("o/customer/order/orderlist?appSecret={0}&access_token={1}", doGetAppSecret(), doGetAccessToken());
		

		// Each row is inflated from item_order and filled from one JSON object of the response.
		adapter = new NetJSONAdapter(url, getActivity(), R.layout.item_order);

		adapter.setMethod("POST");

		adapter.changeContentType("application/x-www-form-urlencoded");
		adapter.changeUserJsonString(false);

		// Every request the adapter makes carries status 4 as a form field.
		adapter.addParam("status", "4");

		PageVo pageVo = new PageVo();
		pageVo.setPage(1);
		pageVo.setSize(20);
		pageVo.setStatus(1);


		// Each addField copies a JSON key's value into the view with the given id.
		adapter.addField("orderCode", R.id.tv_orderno_value);
		
		// 发货地址;
		adapter.addField("orderPickAddress", R.id.tv_pick_addr);
	
		// 收货地址;
		adapter.addField("deliveryEnd", R.id.tv_drop_addr);
		
		
		adapter.addField(new FieldMap("totalCost", R.id.tv_totalamount) {
			@Override
			public Object fix(View v, Integer position, Object value, Object row) { 
			
				// For example, totalCost 150 shows "150P", and a missing value shows "0P".
				if (value != null) {
					return value.toString()+"P";
					} 
				else {
					return "0P";
				}
				
			}
		});
		
		
		// 订单状态

		adapter.addField(new FieldMap("trackingStatus", R.id.tv_order_status) {
			@Override
			public Object fix(View v, Integer position, Object value, Object row) {

				String result = getActivity().getString(R.string.stat_tracking_waitpick);
				if (value != null && !RalrevikCodeUtils.Stat_Tracking_newOrder.toString().equals(value.toString())) {
					if (RalrevikCodeUtils.Stat_Tracking_Deliveryed.toString().equals(value.toString())) {
						result = getActivity().getString(R.string.stat_tracking_deliveryed);

					} else if (RalrevikCodeUtils.Stat_Tracking_Dispatching.toString().equals(value.toString())) {
						result = getActivity().getString(R.string.stat_tracking_dispatching);

					} else if (RalrevikCodeUtils.Stat_Tracking_MoneyGet.toString().equals(value.toString())) {
						result = getActivity().getString(R.string.stat_tracking_moneyget);

					} else if (RalrevikCodeUtils.Stat_Tracking_waitPick.toString().equals(value.toString())) {
						result = getActivity().getString(R.string.stat_tracking_waitpick);
					}
				} else {
					result = getString(R.string.stat_tracking_neworder);
				}

				return "";
			}
		});


		// Although keyed on orderType, this field shows the formatted commitTime. It also colours
		// the row header: orderType 0 gets order_normal, and any other value gets
		// order_in_progress.
		adapter.addField(new FieldMap("orderType", R.id.tv_send_date_value){
			@Override
			public Object fix(View v, Integer position, Object value, Object row) {
			// 按订单类型给订单头部着色
				org.json.JSONObject jsObj = (org.json.JSONObject) row;
				if (0== JSONUtil.getInt(jsObj, "orderType")) {
					v.findViewById(R.id.order_header).setBackgroundColor(getResources().getColor(R.color.order_normal));
				} else {
					v.findViewById(R.id.order_header).setBackgroundColor(getResources().getColor(R.color.order_in_progress));
				}
				return StringUtils
						.stampToDate(JSONUtil.getString(jsObj, "commitTime"));
			}
		});


		adapter.addField(new FieldMap("orderTime", R.id.order_time){
			@Override
			public Object fix(View v, Integer position, Object value, Object row) {
			
				org.json.JSONObject jsObj = (org.json.JSONObject) row;
				// An orderType of 0 leaves order_time blank; any other type shows "Scheduled:"
				// followed by the formatted orderTime.
				if (0== JSONUtil.getInt(jsObj, "orderType")) {
					return "";
				}else{
					return "Scheduled:" + StringUtils
							.stampToDate(JSONUtil.getString(jsObj, "orderTime"));
				}
			}
		});



		// With no cache, every refresh and every next page goes to the network.
		adapter.useCache(CachePolicy.POLICY_NOCACHE);
		// Shows a progress indicator on the first load only.
		adapter.showProgressOnFrist(true);


		my_list.setAdapter(adapter);

		adapter.refresh();

		adapter.setOnLoadSuccess(new INetAdapter.LoadSuccessCallBack() {
			@Override
			public void callBack(Response response) {
				// Runs on every load result, so the pull indicator stops spinning even when the
				// request fails.
				my_list.onRefreshComplete();
				if (response.isSuccess()) {
					// The raw result and code go to the base class's login-expiry check.
					checkLoginExpire(response.result, response.getCode());
					Log.v("aaie", JSONUtil.getString(response.jSON(),"data"));
					// A data value of exactly "[]" means the page came back empty, so the user is
					// told there is no more data.
					if("[]".equals(JSONUtil.getString(response.jSON(),"data")) ){
						X2Utils.showToastLong(getActivity(), R.string.no_more_data);

					}
				}
			}
		});


		// Five ids in each row all lead to openOrderDetail, so a tap on the container, the root,
		// the order number or either address opens the same order.
		adapter.setOnInViewClickListener(R.id.order_container, new BeanAdapter.InViewClickListener() {
			@Override
			public void OnClickListener(View parentV, View v, Integer position, Object values) {
 openOrderDetail(values);
			}
		});


		adapter.setOnInViewClickListener(R.id.ll_item_root, new BeanAdapter.InViewClickListener() {
			@Override
			public void OnClickListener(View parentV, View v, Integer position, Object values) {
				openOrderDetail(values);
			}
		});



		adapter.setOnInViewClickListener(R.id.tv_orderno_value, new BeanAdapter.InViewClickListener() {
			@Override
			public void OnClickListener(View parentV, View v, Integer position, Object values) {
				openOrderDetail(values);
			}
		});


		adapter.setOnInViewClickListener(R.id.tv_pick_addr, new BeanAdapter.InViewClickListener() {
			@Override
			public void OnClickListener(View parentV, View v, Integer position, Object values) {
				openOrderDetail(values);
			}
		});


		adapter.setOnInViewClickListener(R.id.tv_drop_addr, new BeanAdapter.InViewClickListener() {
			@Override
			public void OnClickListener(View parentV, View v, Integer position, Object values) {
				openOrderDetail(values);
			}
		});



	}


	public void openOrderDetail(Object values) {


		// values is the row's org.json.JSONObject; its orderCode is passed on as the "orderCode"
		// extra that OrderDetails receives.
		String orderCode = JSONUtil.getString((org.json.JSONObject) values, "orderCode");

		Intent intent = new Intent(getActivity(), OrderDetails.class);
		intent.putExtra("orderCode",orderCode);
		startActivity(intent);
	}

	/**
	 * Opens OrderDetails through the fragment's context without an orderCode extra.
	 */
	public void showOrderDetail(View v) {
		Intent intent = new Intent();
		intent.setClass(getContext(), OrderDetails.class);
		getContext().startActivity(intent);
	}

}
