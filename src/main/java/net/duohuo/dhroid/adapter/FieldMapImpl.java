package net.duohuo.dhroid.adapter;

import android.view.View;

/**
 * <p>Description:适配器字段匹配</p>
 */
public class FieldMapImpl extends FieldMap {

	protected FieldMapImpl(String father, Integer sonRid) {
		super(father, sonRid);
	}

	protected FieldMapImpl(String father, Integer sonRid, String key) {
		super(father, sonRid, key);
	}

	@Override
	public Object fix(View v, Integer rid, Object rValue, Object k) {
		return rValue;
	}

}
