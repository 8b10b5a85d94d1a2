package com.ralrevik.user.base;

import android.widget.EditText;

/**
 * Opens the code scanner for an edit box; the scanned text is put into that box.
 */
public interface IQrCodeScan {
	void openQrCodeScanActivity(EditText editText);
}
