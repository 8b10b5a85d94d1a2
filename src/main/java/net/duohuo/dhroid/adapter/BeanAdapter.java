package net.duohuo.dhroid.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter over row objects shown with one row layout. Subclasses fill each row in
 * bindView; listeners set by view id hear clicks on those views of any row.
 */
public abstract class BeanAdapter extends BaseAdapter {

	/** Hears a click on a view inside a row. */
	public interface InViewClickListener {
		void OnClickListener(View parentV, View v, Integer position, Object values);
	}

	protected final Context context;
	private final int rowLayoutId;
	protected final List<Object> values = new ArrayList<Object>();
	private final Map<Integer, InViewClickListener> inViewClickListeners = new LinkedHashMap<Integer, InViewClickListener>();

	public BeanAdapter(Context context, int rowLayoutId) {
		this.context = context;
		this.rowLayoutId = rowLayoutId;
	}

	/** Calls the listener when the view of this id in a row is clicked. */
	public void setOnInViewClickListener(Integer viewId, InViewClickListener listener) {
		inViewClickListeners.put(viewId, listener);
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(rowLayoutId, parent, false);
		final Object item = values.get(position);
		bindView(row, position, item);
		for (Map.Entry<Integer, InViewClickListener> entry : inViewClickListeners.entrySet()) {
			View view = row.findViewById(entry.getKey());
			if (view != null) {
				final InViewClickListener listener = entry.getValue();
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.OnClickListener(row, v, position, item);
					}
				});
			}
		}
		return row;
	}

	/** Fills the row's views from the row object. */
	protected abstract void bindView(View row, int position, Object item);
}
