/*
 * Lists the user's saved sender or receiver addresses from the server, lets the user pick one or
 * batch-delete several, and returns the choice to the caller with result code 105. dataFrom, taken
 * from the launching intent, chooses the endpoint and labels in initView. The network callback in
 * initView fills userAddressInfoVoList and builds the adapter through initListView. Selection
 * lives in each entry's currentSelected flag: doToggleCurrentSelect and doUnCheckCurrentSelect
 * change it, and doConfirmSelect and doBatchDel read it. Toggling the recycle icons switches the
 * adapter between choose mode and delete mode. New and edited addresses open ContactsSenderNew,
 * and an address saved there is passed straight back as the selection.
 */
package com.ralrevik.user.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.UserAddressInfoVo;
import com.ralrevik.user.vo.UserAddressVo;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class ContactsSenderSel extends BaseActivity {
	@InjectView(id = R.id.btn_contacts_sender_new)
	Button btn_contacts_sender_new;
	@InjectView(id = R.id.tv_contacts_sel)
	TextView tv_contacts_sel;
	@InjectView(id = R.id.btn_contacts_sender_del)
	Button btn_contacts_sender_del;
	@InjectView(id = R.id.rl_reclcle)
	RelativeLayout rl_reclcle;
	@InjectView(id = R.id.img_ico_recycle_open)
	ImageView img_ico_recycle_open;
	@InjectView(id = R.id.img_ico_recycle_closed)
	ImageView img_ico_recycle_closed;
	@InjectView(id = R.id.ll_root)
	LinearLayout ll_root;
	
	
	/**
	 * Null until the first successful load; the selection and deletion methods that index it
	 * assume a load has finished.
	 */
	private ListView my_list = null;
	private List<UserAddressInfoVo> userAddressInfoVoList = null;

	Contacts_ItemAdapter adapter = null;
	/**
	 * Sender selects the shipping list and the sender labels; any other value selects the
	 * receiving list. The value is also passed on to the editor.
	 */
	public String dataFrom = "Sender";

    @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_sender_sel);
		initChildsAll(ll_root);
		
		Intent intent = getIntent();
		if (intent != null) {
			dataFrom = intent.getStringExtra("dataFrom");
		}
		// false means choose mode, so the default address is preselected once the list arrives.
		initView(false);
		addBtnClick(findViewById(R.id.btn_contacts_sender_new));

	}

	/**
	 * Picks the shipping or receiving endpoint from dataFrom and posts an empty form request. On a
	 * 200 response it replaces the list with the parsed data array and rebuilds the adapter;
	 * isBachDel is final so the callback can pass it on to initListView. On failure the previous
	 * list and adapter are left as they were.
	 */
	public void initView(final boolean isBachDel) {
		my_list = (ListView) findViewById(R.id.my_list);
		DhNet dhnet;
		if (dataFrom.equals("Sender")) {
			tv_contacts_sel.setText(R.string.contacts_select_sender);
			btn_contacts_sender_new.setText(R.string.contacts_sender_new);
			String url= X2Utils.getMainUrl()
					+ MessageFormat.format("o/customer/addressshipping?appSecret={0}&access_token={1}",
							doGetAppSecret(), doGetAccessToken());
			dhnet = new DhNet(url);
			Log.v("aaie", "Url:" + X2Utils.getMainUrl() + "o/customer/addressshipping");
		} else {
			tv_contacts_sel.setText(R.string.contacts_select_receiver);
			btn_contacts_sender_new.setText(R.string.contacts_receiver_new);
			String url= X2Utils.getMainUrl()
					+ MessageFormat.format("o/customer/addressreceiving?appSecret={0}&access_token={1}",
							doGetAppSecret(), doGetAccessToken());
			dhnet = new DhNet(url);
			Log.v("aaie", "Url:" + X2Utils.getMainUrl() + "o/customer/addressreceiving");
		}

		// No form fields are sent; the endpoint and the token in the query string decide which
		// list comes back.
		HashMap<String, Object> params = new HashMap<String, Object>();
		dhnet.changeContentType("application/x-www-form-urlencoded");
		dhnet.changeUserJsonString(false);
		dhnet.addParams(params);
		
		showWait(R.string.com_querying);
		dhnet.doPost(new NetTask(this) {
			@Override
			public void onErray(Response rsp) {
				super.onErray(rsp);
				ContactsSenderSel.this.closeWait();
				Toast.makeText(
						ContactsSenderSel.this,
						ContactsSenderSel.this
								.getString(R.string.com_execute_error)
								+ rsp.getMsg(), Toast.LENGTH_SHORT).show();

			}

			@Override
			public void doInBackground(Response rsp) {
				super.doInBackground(rsp);
			}

			@Override
			public void doInUI(Response rsp, Integer transfer) {
				ContactsSenderSel.this.closeWait();
				Log.v("aaie", rsp.result);
				if (rsp.success&&"200".equals(rsp.getCode())) {
					// The data member of the response is parsed as an array of UserAddressInfoVo,
					// and the old list is replaced, not merged.
					userAddressInfoVoList = JSONObject.parseArray(
							JSONUtil.getString(rsp.jSON(), "data"),
							UserAddressInfoVo.class);
					initListView(isBachDel);
				} else {
					Toast.makeText(
							ContactsSenderSel.this,
							ContactsSenderSel.this
									.getString(R.string.com_query_error)
									+ rsp.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	// 设置原默认地址的选中
	public void setDefaultSelected() {
		// With a null or empty list there is nothing to preselect. Otherwise only the first entry
		// whose defaultAddress equals 1 is marked, so a list with two defaults selects just the
		// earlier one.
		if (userAddressInfoVoList == null || userAddressInfoVoList.size() <= 0)
			return;

		for (int i = 0; i < userAddressInfoVoList.size(); i++) {
			if (userAddressInfoVoList.get(i).getDefaultAddress() != null
					&& userAddressInfoVoList.get(i).getDefaultAddress()
							.equals(1)) {
				userAddressInfoVoList.get(i).setCurrentSelected(true);
				return;
			}

		}
	}

	/**
	 * A new adapter is built on every load. In delete mode nothing is preselected, so a reload
	 * after a deletion starts with an empty selection.
	 */
	public void initListView(final boolean isBachDel) {
		if (!isBachDel)
			setDefaultSelected();

		adapter = new Contacts_ItemAdapter(this, userAddressInfoVoList);
		adapter.deleteMode = isBachDel;
		my_list.setAdapter(adapter);
	}

	/**
	 * The open icon's visibility acts as the mode flag. If it is visible, delete mode is on and
	 * this call leaves it, showing the new button; otherwise the call enters delete mode and shows
	 * the delete button. Either way every selection is cleared, since doToggleCurrentSelect with
	 * -1 and true deselects all and selects none. Before the first load the adapter is null, so
	 * only the icons and buttons switch.
	 */
	public void doToggleRecycle(View v) {
		if (img_ico_recycle_open.getVisibility() == View.VISIBLE) {
			img_ico_recycle_open.setVisibility(View.GONE);
			img_ico_recycle_closed.setVisibility(View.VISIBLE);
			btn_contacts_sender_new.setVisibility(View.VISIBLE);
			btn_contacts_sender_del.setVisibility(View.GONE);
			if (adapter != null) {
				adapter.deleteMode = false;
				this.doToggleCurrentSelect(-1, true);
				adapter.notifyDataSetChanged();
			}
		} else {
			img_ico_recycle_open.setVisibility(View.VISIBLE);
			img_ico_recycle_closed.setVisibility(View.GONE);
			btn_contacts_sender_new.setVisibility(View.GONE);
			btn_contacts_sender_del.setVisibility(View.VISIBLE);
			if (adapter != null) {
				adapter.deleteMode = true;
				this.doToggleCurrentSelect(-1, true);
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void refreshAdapter() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Indexes outside the list, such as -1, are ignored.
	 */
	public void doUnCheckCurrentSelect(int current) {

		if (current > -1 && current < userAddressInfoVoList.size()) {
			userAddressInfoVoList.get(current).setCurrentSelected(false);
		}
	}

	/**
	 * Sets the flag rather than flipping it. With clearOthers true it first deselects every entry,
	 * giving a single selection: current 2 leaves only entry 2 selected. With false it adds to the
	 * existing selection.
	 */
	public void doToggleCurrentSelect(int current, boolean clearOthers) {
		if (clearOthers) {
			for (int i = 0; i < userAddressInfoVoList.size(); i++) {
				userAddressInfoVoList.get(i).setCurrentSelected(false);
			}
		}
		if (current > -1 && current < userAddressInfoVoList.size()) {
			userAddressInfoVoList.get(current).setCurrentSelected(true);
		}
	}

	/**
	 * Opens the editor in edit mode with request 106, so onActivityResult forwards a save made
	 * there.
	 */
	public void doOpenContactsNew(UserAddressVo userAddressVo) {
		Intent intent = new Intent();
		intent.setClass(this, ContactsSenderNew.class);
		intent.putExtra("userAddressVo", userAddressVo);
		intent.putExtra("dataFrom", dataFrom);
		intent.putExtra("editMode", "edit");
		startActivityForResult(intent, 106);
	}

	/**
	 * Joins the ids of all selected entries with commas: selected ids 4 and 9 give ids=4,9. The
	 * first id is stored as is, and later ones are concatenated as text.
	 */
	public void doBatchDel(View btn) {
		boolean flag=false;
		Map<String, Object> form_param = new HashMap<String, Object>();
		for (int i = 0; i < userAddressInfoVoList.size(); i++) {
			if (userAddressInfoVoList.get(i).getCurrentSelected()) {
				form_param.put("ids", form_param.containsKey("ids") ? form_param.get("ids") + "," + userAddressInfoVoList.get(i).getId() : userAddressInfoVoList.get(i).getId());
				flag=true;
			}
		}
		if(!flag)//没有选中时候不刷新
			return;
		final DhNet dhnet = new DhNet(X2Utils.getMainUrl()
				+ MessageFormat.format("o/customer/addressdel?appSecret={0}&access_token={1}", doGetAppSecret(),
						doGetAccessToken()));
		dhnet.changeContentType("application/x-www-form-urlencoded");
		dhnet.changeUserJsonString(false);
		dhnet.addParams(form_param);
		showWait(R.string.com_querying);
		dhnet.doPost(new NetTask(this) {
			@Override
			public void onErray(Response rsp) {
				super.onErray(rsp);
				ContactsSenderSel.this.closeWait();
				Toast.makeText(
						ContactsSenderSel.this,
						ContactsSenderSel.this
								.getString(R.string.com_execute_error)
								+ rsp.getMsg(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void doInBackground(Response rsp) {
				super.doInBackground(rsp);
			}

			@Override
			public void doInUI(Response rsp, Integer transfer) {
				ContactsSenderSel.this.closeWait();
				Log.v("aaie", rsp.result);
				ContactsSenderSel.this.checkLoginExpire(rsp.result, rsp.getCode());
				// After a deletion the list is reloaded with isBachDel true, so the new adapter
				// stays in delete mode and no default is preselected.
				if (rsp.success&&"200".equals(rsp.getCode())) {
					initView(true);
				} else {
					Toast.makeText(ContactsSenderSel.this, rsp.getMsg(), Toast.LENGTH_LONG)
							.show();
				}
			}
		});
	}

	/**
	 * Takes the first selected entry, copies it field by field into a UserAddressVo (user address,
	 * name, area, tel, floor, building, room and landmark) and returns it with result code 105.
	 * With no entry selected nothing happens and the screen stays open.
	 */
	public void doConfirmSelect() {
		UserAddressInfoVo userAddressInfoVo = null;
		for (int i = 0; i < userAddressInfoVoList.size(); i++) {
			if (userAddressInfoVoList.get(i).getCurrentSelected()) {
				userAddressInfoVo = userAddressInfoVoList.get(i);
				break;
			}
		}
		if (userAddressInfoVo != null) {
			Intent intent = new Intent();
			UserAddressVo userAddressVo = new UserAddressVo();
			userAddressVo.setAddress(userAddressInfoVo.getUserAddress());
			userAddressVo.setRealName(userAddressInfoVo.getUserName());
			userAddressVo.setArea(userAddressInfoVo.getUserArea());
			userAddressVo.setMobile(userAddressInfoVo.getUserTel());

			userAddressVo.setFloor(userAddressInfoVo.getFloor());
			userAddressVo.setBuilding(userAddressInfoVo.getBuilding());
			userAddressVo.setRoom(userAddressInfoVo.getRoom());
			userAddressVo.setLandMark(userAddressInfoVo.getLandMark());
			intent.putExtra("userAddressVo", userAddressVo);
			setResult(105, intent);
			this.finish();
		}
	}

	/**
	 * A result from the editor that carries the save marker is forwarded unchanged as result 105,
	 * so the address just saved becomes the selection and this screen closes. Without the marker,
	 * or with no data, the screen stays open and the list is not reloaded.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 106:
		case 107:
			if (data == null) {
				return;
			}
			String isSave = data.getStringExtra("save");
			if ("save".equals(isSave)) {
				setResult(105, data);
				this.finish();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void buttonClick(View btn) {
		switch (btn.getId()) {
		// The new button opens the editor in add mode without an address, so the editor creates
		// one whose type follows dataFrom.
		case R.id.btn_contacts_sender_new:
			Intent intent = new Intent();
			intent.setClass(this, ContactsSenderNew.class);
			intent.putExtra("dataFrom", dataFrom);
			intent.putExtra("editMode", "add");
			startActivityForResult(intent, 106);
			break;
		case R.id.btn_contacts_sender_del:
			doBatchDel(btn);
			break;
		// The recycle row and both of its icons share one toggle.
		case R.id.rl_reclcle:
		case R.id.img_ico_recycle_open:
		case R.id.img_ico_recycle_closed:
			doToggleRecycle(btn);
			break;
		default:
			break;
		}
	}

	/**
	 * Scan and text-change callbacks do nothing on this screen.
	 */
	@Override
	public void doScan(View view) {

	}

	@Override
	public void textBeforeTextChanged(View view, CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void textTextChanged(View view, CharSequence s, int start,
			int before, int count) {
	}

	@Override
	public void textAfterTextChanged(View view, Editable s) {
	}
}
