package com.ralrevik.user.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Code entry for BaseActivity.openQrCodeScanActivity. There is no camera scanner: the code is
 * typed, and OK hands it back as extra "result". Back returns no data.
 */
public class MipcaActivityCapture extends AppCompatActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText et_code = new EditText(this);
		Button btn_ok = new Button(this);
		btn_ok.setText("OK");
		btn_ok.setOnClickListener(v -> {
			setResult(RESULT_OK, new Intent().putExtra("result", et_code.getText().toString()));
			finish();
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(et_code);
		layout.addView(btn_ok);
		setContentView(layout);
	}
}
