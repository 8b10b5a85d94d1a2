package com.ralrevik.user.base;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The project's edit box, used as an XML tag. It keeps the scanner BaseActivity hands it.
 */
public class MyEditText extends AppCompatEditText {

	private IQrCodeScan qrCodeScan;

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setQrCodeScan(IQrCodeScan qrCodeScan) {
		this.qrCodeScan = qrCodeScan;
	}
}
