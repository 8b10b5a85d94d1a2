/*
 * Lists the user's orders that are waiting for a comment, loaded by a form-encoded POST to the
 * user-comments endpoint, in a pull-to-refresh list of item_waitcomment rows. onActivityCreated
 * calls initView, which wires pull-down to refresh and pull-up to showNextInDialog and then calls
 * initAdapter to map fields and start the first load. A row's rider portrait opens
 * ImageViewerActivity, and its publish views open CommentsPublish with a UserOrderInfo built from
 * the row's JSON. onStart reloads through this fragment's own adapter.
 */
package com.ralrevik.user.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseFragment;
import com.ralrevik.user.pulltorefresh.library.PullToRefreshBase;
import com.ralrevik.user.pulltorefresh.library.PullToRefreshListView;
import com.ralrevik.user.utils.StringUtils;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.UserOrderInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;

import net.duohuo.dhroid.adapter.BeanAdapter;
import net.duohuo.dhroid.adapter.FieldMap;
import net.duohuo.dhroid.adapter.INetAdapter;
import net.duohuo.dhroid.adapter.NetJSONAdapter;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.net.cache.CachePolicy;

import org.json.JSONObject;

public class FragmentWaitComment extends BaseFragment {

    /**
     * This fragment's own adapter, built by initAdapter and reloaded by the listeners and onStart.
     */
    private NetJSONAdapter adapter = null;
    private PullToRefreshListView my_list;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_waitcomments, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }


    private void initView() {

        // Looked up through the activity, so my_list and empty must be unique ids in the host's
        // view tree.
        my_list = (PullToRefreshListView) getActivity().findViewById(R.id.my_list);
        my_list.setEmptyView(getActivity().findViewById(R.id.empty));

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

        // Called last because it sets the adapter on my_list.
        initAdapter();

    }

    private void initAdapter() {


        String url = X2Utils.getMainUrl() + MessageFormat.format("o/order/comment/usercomments?appSecret={0}&access_token={1}",
                doGetAppSecret(), doGetAccessToken());

        adapter = new NetJSONAdapter(url,getActivity(), R.layout.item_waitcomment);
        Log.v("aaie","Wait:"+ X2Utils.getMainUrl() + "o/order/comment/usercomments");
         adapter.changeContentType("application/x-www-form-urlencoded");
        adapter.changeUserJsonString(false);
        adapter.setMethod("POST");
       // Sent as a form field on every load, alongside the credentials in the query string.
       adapter.addParam("commentStatus", "1");

        adapter.addField("orderCode", R.id.tv_orderno_value);
        adapter.addField("riderName", R.id.tv_disp_value);
        // Besides formatting checkTime, this binder loads the rider portrait into
        // img_head_comments and makes it open the full-size viewer. A portrait that is empty or
        // the literal text "null" is not loaded: the row gets the default picture and no click
        // listener.
        adapter.addField(new FieldMap("checkTime", R.id.tv_sign_value) {

            @Override
            public Object fix(View root, Integer position, Object value, Object jsonObject) {
                JSONObject  record = (JSONObject) jsonObject;
                final String headerImg = JSONUtil.getString(record, "portrait");
                ImageView imageView = (ImageView) root.findViewById(R.id.img_head_comments);
                if(!TextUtils.isEmpty(headerImg) && !"".equals(headerImg) && !"null".equals(headerImg) ) {
                    ImageLoader.getInstance().displayImage(headerImg, imageView);
                   imageView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
                           intent.putExtra("url", headerImg);
                           startActivity(intent);
                       }
                   });
                   } else {
                    ImageLoader.getInstance().cancelDisplayTask(imageView);
                    imageView.setImageResource(R.mipmap.head_disper);
                    imageView.setOnClickListener(null);
                   }
                	return StringUtils.stampToDate(JSONUtil.getString(record, "checkTime"));
            }

        });

        adapter.useCache(CachePolicy.POLICY_NOCACHE);

        adapter.showProgressOnFrist(true);

        my_list.setAdapter(adapter);

       adapter.refresh();
        // Stops the pull indicator on every result; on success it checks for an expired login and
        // shows no_more_data when data is exactly "[]".
        adapter.setOnLoadSuccess(new INetAdapter.LoadSuccessCallBack() {
            @Override
            public void callBack(Response response) {
                my_list.onRefreshComplete();
                Log.v("aaie", "wait:"+response.result);
                if(response.isSuccess()) {
                    checkLoginExpire(response.result,response.getCode());
                    if("[]".equals(JSONUtil.getString(response.jSON(), "data"))){
                        X2Utils.showToastLong(getActivity(), R.string.no_more_data);
                    }
                }
            }
        });

// One listener serves all three publish views, so a tap anywhere on the publish control opens the
// comment form for that row.
BeanAdapter.InViewClickListener onInViewClickListener = new BeanAdapter.InViewClickListener() {
    @Override
    public void OnClickListener(View parentV, View v, Integer position, Object values) {
        openOrderComentsAdd(values);
    }
};

        adapter.setOnInViewClickListener(R.id.rl_publish_order, onInViewClickListener);

        adapter.setOnInViewClickListener(R.id.iv_publish_order, onInViewClickListener);

        adapter.setOnInViewClickListener(R.id.tv_publish_order, onInViewClickListener);



    }

    public void openOrderComentsAdd(Object value){
        // The row arrives as an org.json JSONObject; any other type fails the cast.
        JSONObject values = (JSONObject) value;
        


            String orderCode = JSONUtil.getString(values, "orderCode");
            UserOrderInfo userOrderInfo = new UserOrderInfo();
            userOrderInfo.setOrderCode(orderCode);

            // Commit time is sent blank, and the other times are copied from the row through
            // stampToDate: startTime as got time and checkTime as pick time.
            userOrderInfo.setCommitTime("");
            userOrderInfo.setGotTime(StringUtils.stampToDate(JSONUtil.getString(values, "startTime")));
            userOrderInfo.setOrderPickTime(StringUtils.stampToDate(JSONUtil.getString(values, "checkTime")));
            userOrderInfo.setReturnPaymentTime(StringUtils.stampToDate(JSONUtil.getString(values, "returnPaymentTime")));
            userOrderInfo.setRiderName(JSONUtil.getString(values, "riderName"));
            userOrderInfo.setRiderTel(JSONUtil.getString(values, "riderTel"));

            Intent intent = new Intent();
            // from marks this form as opened from the waiting-comments list; putting userOrderInfo
            // as an extra requires UserOrderInfo to be Serializable or Parcelable.
            intent.putExtra("from", "orderComments" );
            intent.putExtra("userOrderInfo",userOrderInfo);
            intent.setClass(getActivity(), CommentsPublish.class);
            startActivity(intent);


    }



    @Override
    public void onStart() {
        super.onStart();

        // Reapplies form encoding and reloads on each start once initAdapter has built the
        // adapter.
        if (adapter != null) {
            adapter.changeContentType("application/x-www-form-urlencoded");
            adapter.changeUserJsonString(false);
            adapter.refresh();
        }
    }

    @Override
    public void toViewOnClick(View v) {

        Intent intent = new Intent();
        // Only in_pick_task is handled, with a short toast; other ids do nothing.
        switch (v.getId()) {
            case R.id.in_pick_task:
                Toast.makeText(getContext(), "功能开发中...", Toast.LENGTH_SHORT).show();
                break;

        }

    }

}
