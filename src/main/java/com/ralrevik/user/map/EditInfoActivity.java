/*
 * Shows a form for the contact and address details of one OrderDestination received from
 * DropAddrSelect, and returns the edited object with RESULT_OK. setupView fills the fields,
 * picking the sender or drop title and showing the goods price only for a drop address. Contact
 * name and phone can come from device contacts, after a READ_CONTACTS check, or from a saved
 * address picked in ContactsSenderSel under request code 105. onConfirmAddress requires a name and
 * a phone, writes every field back and parses the price before finishing.
 */
package com.ralrevik.user.map;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.base.MyEditText;
import com.ralrevik.user.base.PhoneSelectResult;
import com.ralrevik.user.contacts.ContactsSenderSel;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.OrderDestination;
import com.ralrevik.user.vo.UserAddressVo;

import net.duohuo.dhroid.ioc.annotation.InjectView;

/**
 * 填写地址详细信息
 */
public class EditInfoActivity extends BaseActivity {
	@InjectView(id = R.id.title)
	TextView title;
	@InjectView(id = R.id.et_contacter)
	MyEditText et_contacter;
	@InjectView(id = R.id.et_contactertel)
	MyEditText et_contactertel;
	@InjectView(id = R.id.et_addr)
	MyEditText et_addr;
	@InjectView(id = R.id.et_sender_building)
	MyEditText et_sender_building;
	@InjectView(id = R.id.et_floor)
	MyEditText et_floor;
	@InjectView(id = R.id.et_room)
	MyEditText et_room;
	@InjectView(id = R.id.btn_confirm_addr)
	View btn_confirm_addr;
	@InjectView(id = R.id.et_land_mark)
	MyEditText et_land_mark;
	@InjectView(id = R.id.rl_goodsprice)
	RelativeLayout rl_goodsprice;
	@InjectView(id = R.id.et_goodsprice)
	MyEditText et_goodsprice;
	/**
	 * Holds the picked-contact intent while the READ_CONTACTS request is pending.
	 */
	private Intent mContactsIntent;
	private OrderDestination orderDestination;
	private boolean needLoanFee = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info);
		Intent intent = getIntent();
		orderDestination = (OrderDestination) intent.getSerializableExtra("orderDestination");
		needLoanFee = intent.getBooleanExtra("needLoanFee", false);
		// With no destination there is nothing to edit, so the form closes with a toast; the
		// return keeps setupView from using null.
		if (orderDestination == null) {
			X2Utils.showToastShort(EditInfoActivity.this, R.string.error_selected_address_is_empty);
			finish();
			return;
		}
		setupView(orderDestination);
		addBtnClick(findViewById(R.id.rl_contacts_sel));
		addBtnClick(findViewById(R.id.iv_contacts_sel));
	}

	@Override
	public void buttonClick(View view) {
		switch (view.getId()) {
			case R.id.rl_contacts_sel:
			case R.id.iv_contacts_sel:
				//这里需要选择联系人
				Intent intent = new Intent();
				intent.setClass(this, ContactsSenderSel.class);
				// dataFrom marks whether the pick is for a sender or a receiver address.
				if (orderDestination.isSendAddressType()) {
					intent.putExtra("dataFrom", "Sender");
				} else {
					intent.putExtra("dataFrom", "Receiver");
				}
				// 105 is the request code that onActivityResult matches for the saved-address
				// picker.
				startActivityForResult(intent, 105);
				break;
		}
	}

	@Override
	public void doScan(View view) {

	}

	@Override
	public void textTextChanged(View view, CharSequence sequence, int start, int before, int count) {

	}

	@Override
	public void textBeforeTextChanged(View view, CharSequence sequence, int start, int count, int after) {

	}

	@Override
	public void textAfterTextChanged(View view, Editable editable) {

	}

	private void setupView(OrderDestination orderDestination) {
		// isSendAddressType picks the title and decides whether the goods price row is shown.
		if (orderDestination.isSendAddressType()) {
			title.setText(R.string.title_send_info);
			rl_goodsprice.setVisibility(View.GONE);
		} else {
			title.setText(R.string.title_drop_info);
			rl_goodsprice.setVisibility(View.VISIBLE);
			// A zero price shows an empty field; otherwise the value shows as text, e.g. 150.0
			// shows "150.0". onConfirmAddress turns an empty field back into 0.
			et_goodsprice.setText(String.format("%s", orderDestination.getGoodsPrice().doubleValue() == 0d ? "" : orderDestination.getGoodsPrice()));
		}
		et_addr.setText(orderDestination.getContactAddress());
		et_land_mark.setText(orderDestination.getLandMark());
		et_sender_building.setText(orderDestination.getContactBuilding());
		et_floor.setText(orderDestination.getContactFloor());
		et_room.setText(orderDestination.getContactRoom());
		et_contactertel.setText(orderDestination.getContactTel());
		et_contacter.setText(orderDestination.getContact());
	}

	public void onConfirmAddress(View view) {
		// All fields are trimmed. Only contact name and phone are required, checked in that order,
		// and focus moves to the first one missing.
		String addr = et_addr.getText().toString().trim();
		String floor = et_floor.getText().toString().trim();
		String room = et_room.getText().toString().trim();
		String building = et_sender_building.getText().toString().trim();
		String contacter = et_contacter.getText().toString().trim();
		String contacterTel = et_contactertel.getText().toString().trim();
		String landMark = et_land_mark.getText().toString().trim();
		if (TextUtils.isEmpty(contacter)) {
			X2Utils.showToastLong(EditInfoActivity.this, R.string.not_null_sender_contacts);
			et_contacter.requestFocus();
			return;
		}
		if (TextUtils.isEmpty(contacterTel)) {
			X2Utils.showToastLong(EditInfoActivity.this, R.string.not_null_sender_contactstel);
			et_contactertel.requestFocus();
			return;
		}
		// Fields are written before the price is parsed, so a rejected price leaves them already
		// updated on this object.
		orderDestination.setContact(contacter);
		orderDestination.setContactAddress(addr);
		orderDestination.setContactFloor(floor);
		orderDestination.setContactRoom(room);
		orderDestination.setContactBuilding(building);
		orderDestination.setContactTel(contacterTel);
		orderDestination.setLandMark(landMark);

		///获取商品价格
		if (!orderDestination.isSendAddressType()) {
			String goodsPice = et_goodsprice.getText().toString().trim();
			if (!TextUtils.isEmpty(goodsPice)) {
				try {
					orderDestination.setGoodsPrice(Double.valueOf(goodsPice));
				} catch (NumberFormatException e) {
					// The decimal field still takes a lone "."; the user is asked for a number.
					X2Utils.showToastLong(EditInfoActivity.this, R.string.not_valid_goodsprice);
					et_goodsprice.requestFocus();
					return;
				}
			} else {
				// An empty price field means 0, matching how setupView shows 0.
				orderDestination.setGoodsPrice(0d);
			}
		}

		Intent intent = new Intent();
		intent.putExtra("orderDestination", orderDestination);
		// DropAddrSelect checks RESULT_OK before taking the data.
		setResult(RESULT_OK, intent);
		finish();
	}

	public void openContact(View view) {
		openContactsSelectIntent();
	}

	private void getContacts(Intent intent) {
		// A null result leaves both fields unchanged.
		PhoneSelectResult result = this.doGetSelectContactsResult(intent);
		if (result != null) {

			et_contacter.setText(result.getContactsName());
			et_contactertel.setText(result.getContactsPhone());

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUESTCODE_PICK_CONTACTS) {
			this.mContactsIntent = data;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
					this.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
				} else {
					getContacts(data);
				}
			} else {
				getContacts(data);
			}
		} else if (requestCode == 105) {
			// A cancelled picker returns no data, and the form is left as it was.
			if (data == null) {
				return;
			}
			// Fills contact and building details from the saved address; the address line keeps
			// its current text.
			UserAddressVo selAddress = (UserAddressVo) data.getSerializableExtra("userAddressVo");
			et_contacter.setText(selAddress.getRealName());
			et_contactertel.setText(selAddress.getMobile());
			et_sender_building.setText(selAddress.getBuilding());
			et_land_mark.setText(selAddress.getLandMark());
			et_floor.setText(selAddress.getFloor());
			et_room.setText(selAddress.getRoom());
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
			// A denial shows a toast and drops the picked contact.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Uses the intent saved when the contact pick returned, because this callback
				// carries only the permission outcome.
				getContacts(mContactsIntent);
			} else {
				X2Utils.showToastLong(this, R.string.contacts_read_deny);
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

}
