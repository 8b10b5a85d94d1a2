package com.ralrevik.user.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrevik.user.R;

/**
 * Message box shown as an activity with a dialog theme.
 * Extras: "msg" the message, "title" an optional title, "cancel" true to show a Cancel button.
 * OK sets RESULT_OK, Cancel (and Back) RESULT_CANCELED; both close it.
 */
public class X2AlertDialog extends AppCompatActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_x2_alert_dialog);

		String title = getIntent().getStringExtra("title");
		TextView tv_title = (TextView) findViewById(R.id.tv_alert_title);
		if (TextUtils.isEmpty(title)) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setText(title);
		}
		((TextView) findViewById(R.id.tv_alert_msg)).setText(getIntent().getStringExtra("msg"));

		findViewById(R.id.btn_alert_ok).setOnClickListener(v -> {
			setResult(RESULT_OK);
			finish();
		});
		Button btn_cancel = (Button) findViewById(R.id.btn_alert_cancel);
		if (!getIntent().getBooleanExtra("cancel", false)) {
			btn_cancel.setVisibility(View.GONE);
		}
		btn_cancel.setOnClickListener(v -> {
			setResult(RESULT_CANCELED);
			finish();
		});
	}
}
