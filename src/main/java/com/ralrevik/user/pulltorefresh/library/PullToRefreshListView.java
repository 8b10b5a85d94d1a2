/*
 * Wraps a ListView in PullToRefreshBase and reports when the list sits at its top or bottom edge,
 * which decides whether a drag becomes a pull.
 */
package com.ralrevik.user.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView (id android.R.id.list inside this layout) with pull-down and pull-up refresh.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context);
		// The fixed id lets code find the list by android.R.id.list.
		listView.setId(android.R.id.list);
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	/**
	 * The view shown instead of the list while the adapter is empty.
	 */
	public void setEmptyView(View emptyView) {
		mRefreshableView.setEmptyView(emptyView);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = mRefreshableView;
		// An empty list counts as being at both edges, so pulling still works over its empty view.
		if (list.getCount() == 0) {
			return true;
		}
		View first = list.getChildAt(0);
		// At the start only when row 0 is shown and its top is not scrolled up under the top
		// padding, e.g. top -10 with padding 0 fails.
		return first != null && list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = mRefreshableView;
		if (list.getCount() == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		// At the end only when the last row is shown and its bottom lies inside the bottom
		// padding.
		return last != null && list.getLastVisiblePosition() == list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
