/*
 * Lists the user's submitted comments in a pull-to-refresh list fed by a network JSON adapter.
 * onActivityCreated wires up the list and builds the adapter. The adapter posts commentStatus=2 to
 * the user-comments endpoint and binds each row's fields, with custom mappers for idle minutes,
 * comment time, and the rating and portrait. Pulling down reloads, pulling up fetches the next
 * page, and each completed load stops the refresh indicator. onStart reloads this fragment's own
 * adapter.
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
import android.widget.RatingBar;
import android.widget.Toast;

import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseFragment;
import com.ralrevik.user.pulltorefresh.library.PullToRefreshBase;
import com.ralrevik.user.pulltorefresh.library.PullToRefreshListView;
import com.ralrevik.user.utils.StringUtils;
import com.ralrevik.user.utils.X2Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;

import net.duohuo.dhroid.adapter.FieldMap;
import net.duohuo.dhroid.adapter.INetAdapter;
import net.duohuo.dhroid.adapter.NetJSONAdapter;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.net.cache.CachePolicy;

import org.json.JSONObject;

/**
 * fragment:已提交评分类(自定义fragment)
 */
public class FragmentCompleteComment extends BaseFragment  {
    /**
     * This fragment's own adapter, built by initAdapter; onStart checks it for null before use.
     */
    private NetJSONAdapter adapter;
    private PullToRefreshListView my_list_comp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is not attached here; initView later finds its views through the
        // activity, so the layout must be in the activity's hierarchy by then.
        return inflater.inflate(R.layout.fragment_completecomments, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the same form content type and body mode as initAdapter, then reloads. On the
        // first start this follows the refresh in initAdapter, so the list loads again.
        if(adapter!=null){
            adapter.changeContentType("application/x-www-form-urlencoded");
            adapter.changeUserJsonString(false);
            adapter.refresh();
        }


    }

    @Override
    public void toViewOnClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // This id only shows a short toast, and other ids do nothing.
            case R.id.in_pick_task:
                Toast.makeText(getContext(), "功能开发中...", Toast.LENGTH_SHORT).show();
                break;
        }
    }



    private void initView() {
        my_list_comp = (PullToRefreshListView) getActivity().findViewById(R.id.my_list_comp);
        my_list_comp.setEmptyView(getActivity().findViewById(R.id.empty));
        // BOTH enables both gestures: pulling down maps to refresh and pulling up to the next
        // page.
        my_list_comp.setMode(PullToRefreshBase.Mode.BOTH);
        my_list_comp.setScrollingWhileRefreshingEnabled(true);
        my_list_comp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh indicator started by either gesture is stopped in the load-success
                // callback set in initAdapter.
                adapter.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                adapter.showNextInDialog();

            }
        });
        initAdapter();
    }

    private void initAdapter() {
        // The credentials go in the query string, and commentStatus is the only filter sent, as a
        // form parameter.
        String url = X2Utils.getMainUrl() + MessageFormat.format("o/order/comment/usercomments?appSecret={0}&access_token={1}", doGetAppSecret(), doGetAccessToken());
        adapter = new NetJSONAdapter(url,getActivity(), R.layout.item_completecomment);
        Log.v("aaie","Complete:"+X2Utils.getMainUrl() + "o/order/comment/usercomments");
        adapter.changeContentType("application/x-www-form-urlencoded");
        adapter.changeUserJsonString(false);
        adapter.setMethod("POST");
        adapter.addParam("commentStatus", "2");
        adapter.addField("orderCode", R.id.tv_orderno_value);
        adapter.addField("riderName", R.id.tv_rider_name);
        adapter.addField("remark",R.id.tv_comment_value);
        // A missing idle time shows "N/A"; otherwise the unit is appended, so 12 becomes "12Min".
        adapter.addField(new FieldMap("idleTime", R.id.tv_minute) {
            @Override
            public Object fix(View view, Integer position, Object value, Object rowData) {
                if (value == null) {
                    return "N/A";
                } else {
                    return value.toString() + "Min";
                }
            }
        });
        // The timestamp is passed as text to stampToDate; a null value shows as an empty string.
        adapter.addField(new FieldMap("commentTime", R.id.tv_comment_time) {
            @Override
            public Object fix(View view, Integer position, Object value, Object rowData) {
                if (value != null) {
                    return StringUtils.stampToDate(value.toString());
                }
                return "";
            }
        });
        // Also fills the rating bar and the commenter's portrait of the row
        adapter.addField(new FieldMap("orderSocre", R.id.ratingBar) {
            @Override
            public Object fix(View view, Integer position, Object value, Object rowData) {
                // The row data is an org.json object, from which the score and portrait URL are
                // read directly rather than through value.
                JSONObject data = (JSONObject) rowData;
                RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
                // The score is read as a float and set as is, so fractional scores keep their
                // part-stars here.
                ratingBar.setRating(JSONUtil.getFloat(data, "orderSocre"));
                final   String  headerImg = JSONUtil.getString(data, "portrait");
                ImageView img_head = (ImageView) view.findViewById(R.id.img_head_comments);

                // The portrait is loaded only when the URL is non-empty and not the literal text
                // "null"; otherwise a recycled row gets the default picture back and no click.
                if(!TextUtils.isEmpty(headerImg)&&!"".equals(headerImg)&&!"null".equals(headerImg)){

                    Log.v("aaie","headerImg:"+headerImg);
                    ImageLoader.getInstance().displayImage(headerImg,img_head);
                    img_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the portrait opens the full-size viewer, passing the same
                            // URL under "url".
                            Intent intent_img = new Intent(getActivity(), ImageViewerActivity.class);
                            intent_img.putExtra("url", headerImg);
                            startActivity(intent_img);
                        }
                    });

                } else {
                    ImageLoader.getInstance().cancelDisplayTask(img_head);
                    img_head.setImageResource(R.mipmap.head_disper);
                    img_head.setOnClickListener(null);
                }
                // The raw score is handed back unchanged; the display work above is done as a side
                // effect.
                return value;
            }
        });
        // With no cache, every refresh or page request goes to the network.
        adapter.useCache(CachePolicy.POLICY_NOCACHE);

        adapter.showProgressOnFrist(true);
        my_list_comp.setAdapter(adapter);
        adapter.refresh();
        adapter.setOnLoadSuccess(new INetAdapter.LoadSuccessCallBack() {
            @Override
            public void callBack(Response reponse) {
                Log.v("aaie","Complete:"+reponse.result);
                // Runs whether or not the load succeeded, so the pull indicator never stays
                // spinning after a response.
                my_list_comp.onRefreshComplete();
                if (reponse.isSuccess()) {
                    checkLoginExpire(reponse.result,reponse.getCode());
                    String resultStr = JSONUtil.getString(reponse.jSON(), "data");
                    // The check compares the raw "data" text, so only an exactly empty JSON array
                    // triggers the no-more-data toast.
                    if("[]".equals(resultStr)){
                        X2Utils.showToastLong(getActivity(),R.string.no_more_data);
                    }
                }

            }
        });
    }

}
