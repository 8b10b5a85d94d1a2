/*
 * Shows a form for creating or editing one sender or receiver address and saves it to the server.
 * The form is filled from the address passed in the launching intent, or from a fresh one.
 * onCreate reads the extras, picks the labels, copies the address into the fields through
 * initUserAddressVo, and wires the save button and the address row to buttonClick. The address row
 * opens a picker whose text comes back in onActivityResult under request 101. doSave checks the
 * fields, writes them back into curUserAddressVo and posts it as JSON; on success it returns the
 * address with result code 106 and a save marker, then closes.
 */
package com.ralrevik.user.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.base.MyEditText;
import com.ralrevik.user.map.ContactsAddrSelect;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.UserAddressVo;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class ContactsSenderNew extends BaseActivity {
	@InjectView(id = R.id.et_name)
	MyEditText et_name;
	@InjectView(id = R.id.et_tel)
	MyEditText et_tel;
	@InjectView(id = R.id.et_address)
	MyEditText et_address;
	@InjectView(id = R.id.rl_address_select)
	RelativeLayout rl_address_select;
	@InjectView(id = R.id.cb_default_box)
	CheckBox cb_default_box;
	@InjectView(id = R.id.tv_setdefault)
	TextView tv_setdefault;
	@InjectView(id = R.id.et_floor)
	MyEditText et_floor;
	@InjectView(id = R.id.et_room)
	MyEditText et_room;

	@InjectView(id = R.id.et_building)
	MyEditText et_building;
	@InjectView(id = R.id.et_land_mark)
	MyEditText et_land_mark;

	@InjectView(id = R.id.tv_title_contacts_new_edit)
	TextView tv_title_contacts_new_edit;

	/**
	 * Address being edited. It is taken from the userAddressVo extra, or created in onCreate when
	 * absent, and doSave updates it in place before sending and returning it.
	 */
	UserAddressVo curUserAddressVo = null;
	/**
	 * When an intent is present, both values are replaced by its extras. Any dataFrom other than
	 * Sender selects the receiver labels; editMode add selects the new titles, and any other value
	 * selects the edit titles.
	 */
	String dataFrom = "Sender";
	String editMode = "add";

    @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_sender_new);

		Intent intent = getIntent();
		if (intent != null) {
			curUserAddressVo = (UserAddressVo) intent
					.getSerializableExtra("userAddressVo");
			dataFrom = intent.getStringExtra("dataFrom");
			editMode = intent.getStringExtra("editMode");
		}
		// The title depends on both extras: for example, dataFrom Receiver with editMode edit
		// shows the receiver edit title. The checkbox label depends only on dataFrom.
		if (dataFrom.equals("Sender")) {
			if (editMode.equals("add"))
				tv_title_contacts_new_edit.setText(R.string.contacts_sender_new);
			else
				tv_title_contacts_new_edit
						.setText(R.string.contacts_sender_edit);
			tv_setdefault.setText(R.string.contacts_set_default_sender);
		} else {
			if (editMode.equals("add"))
				tv_title_contacts_new_edit
						.setText(R.string.contacts_receiver_new);
			else
				tv_title_contacts_new_edit
						.setText(R.string.contacts_receiver_edit);
			tv_setdefault.setText(R.string.contacts_set_default_receiver);
		}
		// Only a new address gets its type here; an address passed in keeps the type it arrived
		// with.
		if (curUserAddressVo == null) {
			curUserAddressVo = new UserAddressVo();
			// 0 = sender address, 1 = receiver address
			curUserAddressVo
					.setAddressType(dataFrom.equals("Sender") ? 0 : 1);
		} 
		
	    // Must run after curUserAddressVo is guaranteed non-null, since it reads every field from
	    // it.
	    initUserAddressVo();
		addBtnClick(findViewById(R.id.btn_contacts_sender_new));
		addBtnClick(findViewById(R.id.rl_address_select));
	}

	/**
	 * Copies the address into the form and shows null text fields as empty. The default box is
	 * checked only when toDefault equals 1, so null or 0 leave it unchecked.
	 */
	public void initUserAddressVo() {
		et_name.setText((curUserAddressVo.getRealName() == null) ? ""
				: curUserAddressVo.getRealName());
		et_tel.setText((curUserAddressVo.getMobile() == null) ? "" : curUserAddressVo.getMobile());
		et_address.setText((curUserAddressVo.getAddress() == null) ? ""
				: curUserAddressVo.getAddress());
		cb_default_box.setChecked(curUserAddressVo.getToDefault() != null && curUserAddressVo.getToDefault().equals(1));
		et_building.setText((curUserAddressVo.getBuilding() == null) ? ""
				: curUserAddressVo.getBuilding());
		et_land_mark.setText((curUserAddressVo.getLandMark() == null) ? ""
				: curUserAddressVo.getLandMark());

		et_floor.setText((curUserAddressVo.getFloor() == null) ? "" : curUserAddressVo.getFloor());
		et_room.setText((curUserAddressVo.getRoom() != null) ? curUserAddressVo
				.getRoom() : "");
	}

	/**
	 * Reads the trimmed field values and stops at the first missing required one, in the order
	 * name, phone, building, with a toast and focus on that field. The request is sent only when
	 * all three are non-empty; address, landmark, room and floor may be empty.
	 */
	public void doSave() {
		String name = et_name.getText().toString().trim();
		String tel = et_tel.getText().toString().trim();
		String address = et_address.getText().toString().trim();
		// The checkbox maps to 1 or 0, matching the test in initUserAddressVo.
		Integer toDefault = cb_default_box.isChecked() ? 1 : 0;
		String building = et_building.getText().toString().trim();
		String land_mark = et_land_mark.getText().toString().trim();

		String room = et_room.getText().toString().trim();
		String floor = et_floor.getText().toString().trim();

		if (TextUtils.isEmpty(name)) {
			X2Utils.showToastLong(this, R.string.not_null_sendername);
			et_name.requestFocus();
			return;
		}
		if (TextUtils.isEmpty(tel)) {
			X2Utils.showToastLong(this, R.string.not_null_sendertel);
			et_tel.requestFocus();
			return;
		}

		if (TextUtils.isEmpty(building)) {
			X2Utils.showToastLong(this, R.string.not_null_senderfloor);
			et_building.requestFocus();
			return;
		}
		curUserAddressVo.setRealName(name);
		curUserAddressVo.setMobile(tel);
		curUserAddressVo.setAddress(address);
		curUserAddressVo.setToDefault(toDefault);
		curUserAddressVo.setBuilding(building);
		curUserAddressVo.setLandMark(land_mark);
		curUserAddressVo.setRoom(room);
		curUserAddressVo.setFloor(floor);

		// Puts the trimmed values back into the form, so spaces the user typed around them
		// disappear before the request is made.
		et_building.setText((curUserAddressVo.getBuilding() == null) ? ""
				: curUserAddressVo.getBuilding());
		et_land_mark.setText((curUserAddressVo.getLandMark() == null) ? ""
				: curUserAddressVo.getLandMark());

		et_floor.setText((curUserAddressVo.getFloor() == null) ? "" : curUserAddressVo.getFloor());
		et_room.setText((curUserAddressVo.getRoom() != null) ? curUserAddressVo
				.getRoom() : "");
		
		// The app secret and access token travel in the query string; the address itself goes in
		// the body.
		DhNet dhnet = new DhNet(X2Utils.getMainUrl()
				+ MessageFormat.format("o/customer/addresssave?appSecret={0}&access_token={1}", doGetAppSecret(),
						doGetAccessToken()));
		Log.v("aaie",
				"Url:" + X2Utils.getMainUrl() + "o/customer/addresssave");
		// The whole address, including the fields just set, is serialized with fastjson under the
		// key json, and the content type is set to application/json.
		Map<String, Object> form_param = new HashMap<String, Object>();
		form_param.put("json", JSONObject.toJSONString(curUserAddressVo));
		Log.v("aaie", "SendData:" + JSONObject.toJSONString(curUserAddressVo));

		dhnet.changeContentType("application/json");
		dhnet.changeUserJsonString(true);
		dhnet.addParams(form_param);
		showWait(R.string.com_querying);
		// The wait dialog shown just before is closed in both the error callback and the UI
		// callback.
		dhnet.doPost(new NetTask(this) {
			@Override
			public void onErray(Response rsp) {
				super.onErray(rsp);
				ContactsSenderNew.this.closeWait();
				Log.v("aaie", rsp.result);
				Toast.makeText(
						ContactsSenderNew.this,
						ContactsSenderNew.this
								.getString(R.string.com_execute_error)
								+ rsp.getMsg(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void doInBackground(Response rsp) {
				super.doInBackground(rsp);
			}

			@Override
			public void doInUI(Response rsp, Integer transfer) {
				ContactsSenderNew.this.closeWait();
				Log.v("aaie", rsp.result);
				// Login expiry is checked on every response before success is tested.
				ContactsSenderNew.this.checkLoginExpire(rsp.result, rsp.getCode());
				// Success needs both the response flag and the code string 200. The saved address
				// and the save marker then go back to the caller with result 106, which
				// ContactsSenderSel forwards as its own result.
				if (rsp.success&&"200".equals(rsp.getCode())) {

					Intent intent = new Intent();
					intent.putExtra("userAddressVo", curUserAddressVo);
					intent.putExtra("save", "save");
					ContactsSenderNew.this.setResult(106, intent);
					ContactsSenderNew.this.finish();
				} else {
					Toast.makeText(
							ContactsSenderNew.this,
							ContactsSenderNew.this
									.getString(R.string.com_query_error)
									+ rsp.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Request 101 carries the picked address text, which is applied whatever the result code. A
	 * null data intent leaves the field unchanged, and other request codes go to the base class.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101) {
			if (data == null) {
				return;
			}
			String address = data.getStringExtra("address");
			et_address.setText(address);

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void buttonClick(View btn) {
		switch (btn.getId()) {
		// Save runs doSave. The address row opens ContactsAddrSelect, whose reply arrives in
		// onActivityResult under 101.
		case R.id.btn_contacts_sender_new:
			doSave();
			break;
		case R.id.rl_address_select:
			Intent intent = new Intent();
			intent.setClass(this, ContactsAddrSelect.class);
			startActivityForResult(intent, 101);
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
