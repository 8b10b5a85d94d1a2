/*
 * Default field mapping for adapters: fix returns the bound value unchanged.
 */
package net.duohuo.dhroid.adapter;

import android.view.View;

/**
 * <p>Description:适配器字段匹配</p>
 */
public class FieldMapImpl extends FieldMap {

	protected FieldMapImpl(String key, Integer viewId) {
		super(key, viewId);
	}

	protected FieldMapImpl(String key, Integer viewId, String extra) {
		super(key, viewId, extra);
	}

	/**
	 * itemView, position and row are ignored here.
	 */
	@Override
	public Object fix(View itemView, Integer position, Object value, Object row) {
		return value;
	}

}
