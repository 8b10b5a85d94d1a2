package net.duohuo.dhroid.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.duohuo.dhroid.Const;
import net.duohuo.dhroid.dialog.IDialog;
import net.duohuo.dhroid.ioc.IocContainer;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;
import net.duohuo.dhroid.net.cache.CachePolicy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter whose rows are the JSON objects of the array under Const.response_data in the
 * replies of an API. Each load sends the added params plus the page number and size
 * (Const.netadapter_page_no / netadapter_step) through DhNet; the fields bind row values to views
 * of the row layout. The load callback hears of every load, after the rows are updated.
 */
public class NetJSONAdapter extends BeanAdapter implements INetAdapter {
	private final String api;
	private String method = "POST";
	private String contentType = "application/x-www-form-urlencoded";
	private boolean userJsonString;
	private final Map<String, Object> params = new HashMap<String, Object>();
	private final List<FieldMap> fields = new ArrayList<FieldMap>();
	private boolean showProgressOnFirst;
	private boolean loaded;
	/** The last page loaded; 0 before the first load. */
	private int pageNo;
	private LoadSuccessCallBack loadSuccessCallBack;

	public NetJSONAdapter(String api, Context context, int rowLayoutId) {
		super(context, rowLayoutId);
		this.api = api;
	}

	/** "POST" or "GET", as DhNet sends them. */
	public void setMethod(String method) {
		this.method = method;
	}

	/** As DhNet.changeContentType. */
	public void changeContentType(String contentType) {
		this.contentType = contentType;
	}

	/** As DhNet.changeUserJsonString. */
	public void changeUserJsonString(boolean userJsonString) {
		this.userJsonString = userJsonString;
	}

	/** A param sent with every load. */
	public void addParam(String key, Object value) {
		params.put(key, value);
	}

	/** Shows the text of the row value in the view; "" when the value is missing or null. */
	public void addField(String key, int viewId) {
		fields.add(new FieldMapImpl(key, viewId));
	}

	public void addField(FieldMap fieldMap) {
		fields.add(fieldMap);
	}

	/** Only POLICY_NOCACHE exists, so every load goes to the network. */
	public void useCache(CachePolicy policy) {
	}

	/** Shows a progress dialog during the first load. */
	public void showProgressOnFrist(boolean show) {
		showProgressOnFirst = show;
	}

	@Override
	public void refresh() {
		load(1, showProgressOnFirst && !loaded);
	}

	@Override
	public void showNextInDialog() {
		load(pageNo + 1, true);
	}

	@Override
	public void setOnLoadSuccess(LoadSuccessCallBack callBack) {
		loadSuccessCallBack = callBack;
	}

	private void load(final int page, boolean withDialog) {
		loaded = true;
		final Dialog dialog = withDialog ? IocContainer.getShare().get(IDialog.class).showProgress(context) : null;
		Map<String, Object> all = new HashMap<String, Object>(params);
		all.put(Const.netadapter_page_no, page);
		all.put(Const.netadapter_step, Const.netadapter_step_default);
		DhNet net = new DhNet(api);
		net.changeContentType(contentType);
		net.changeUserJsonString(userJsonString);
		net.addParams(all);
		NetTask task = new NetTask(context) {
			@Override
			public void onErray(Response response) {
				super.onErray(response);
				loadDone(dialog, response);
			}

			@Override
			public void doInUI(Response response, Integer transfer) {
				if (response.success) {
					JSONArray rows = JSONUtil.getJSONArray(response.jSON(), Const.response_data);
					if (page == 1) {
						values.clear();
					}
					for (int i = 0; i < rows.length(); i++) {
						JSONObject row = rows.optJSONObject(i);
						if (row != null) {
							values.add(row);
						}
					}
					if (page == 1 || rows.length() > 0) {
						pageNo = page;
					}
					notifyDataSetChanged();
				}
				loadDone(dialog, response);
			}
		};
		if ("GET".equalsIgnoreCase(method)) {
			net.doGet(task);
		} else {
			net.doPost(task);
		}
	}

	private void loadDone(Dialog dialog, Response response) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (loadSuccessCallBack != null) {
			loadSuccessCallBack.callBack(response);
		}
	}

	@Override
	protected void bindView(View row, int position, Object item) {
		JSONObject json = (JSONObject) item;
		for (FieldMap field : fields) {
			Object value = json.opt(field.getKey());
			if (value == JSONObject.NULL) {
				value = null;
			}
			Object shown = field.fix(row, position, value, json);
			View view = row.findViewById(field.getViewId());
			if (view instanceof TextView) {
				((TextView) view).setText(shown == null ? "" : String.valueOf(shown));
			} else if (view instanceof ImageView) {
				ImageLoader.getInstance().displayImage(shown == null ? null : String.valueOf(shown), (ImageView) view);
			} else if (view instanceof RatingBar && shown instanceof Number) {
				((RatingBar) view).setRating(((Number) shown).floatValue());
			}
		}
	}
}
