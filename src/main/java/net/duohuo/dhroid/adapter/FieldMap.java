package net.duohuo.dhroid.adapter;

import android.view.View;

/**
 * Binds one value of a row to one view of the row layout: the adapter reads the row value under
 * the key, passes it through fix(), and shows fix()'s result in the view of the view id.
 */
public abstract class FieldMap {
	private final String key;
	private final Integer viewId;
	/** Free text for the subclass's fix(). */
	protected final String extra;

	public FieldMap(String key, Integer viewId) {
		this(key, viewId, null);
	}

	public FieldMap(String key, Integer viewId, String extra) {
		this.key = key;
		this.viewId = viewId;
		this.extra = extra;
	}

	/**
	 * Gives what the view shows.
	 *
	 * @param itemView the row's root view
	 * @param position the row's position
	 * @param value    the row value under the key; null when missing or JSON null
	 * @param row      the whole row
	 */
	public abstract Object fix(View itemView, Integer position, Object value, Object row);

	public String getKey() {
		return key;
	}

	public Integer getViewId() {
		return viewId;
	}
}
