/*
 * Shared helpers for the app's screens. They register the customer server entries on the
 * application object and build service addresses from system properties. They also show waiting
 * spinners, toasts, message boxes and confirm dialogs, switch edit fields between read-only and
 * writable, show or hide the soft keyboard, and format dates and random ids. Most members are
 * static; only the waiting spinner keeps instance state, so showWait and closeWait must be called
 * on the same instance. getRndId combines getCurrentTime with createRandom, and every confirm
 * overload ends in the five-argument showConfirmBox.
 */
package com.ralrevik.user.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrevik.user.R;
import com.ralrevik.user.base.IDialogButton;
import com.ralrevik.user.base.MyEditText;
import com.ralrevik.user.base.X2AlertDialog;
import com.ralrevik.user.main.X2Application;
import com.ralrevik.user.modal.CustomerAppUrl;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class X2Utils {

	public static final String C_CUSTOMER_TestAll = "TESTAll";
	public static final String C_CUSTOMER_BaiCang = "BaiCang";
	public static final String C_CUSTOMER_WeiDi = "WeiDi";
	public static final String C_CUSTOMER_YangCong = "YangCong";
	public static final String C_CUSTOMER_Ralrevik = "Ralrevik";

	/**
	 * 版本更新接口的APP码;
	 *
	 */
	public static String getAppUpdateKey() {
		// Reads the key from whichever customer entry the application currently holds, so it
		// depends on that entry being set before the call.
		return X2Application.getCustomerAppUrl().getAppUpdateKey();
	}

	/**
	 * 版本号;
	 */
	public static final Double SYS_APP_VERSIN = 1.00;

	/**
	 * 标准日期日间格式;
	 */
	private final static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 根据客户代码的不同在Application里动态配置服务端接口地址;
	 *
	 */
	public static final String customerCode = C_CUSTOMER_Ralrevik;

	/**
	 * Clears the list first, so calling this again replaces the entries instead of duplicating
	 * them. A customer code may appear more than once; BaiCang and YangCong each get two entries
	 * with different servers and label strings, so the code alone does not pick one server.
	 */
	public static void initCustomer() {
		X2Application.getCustomerAppUrlList().clear();
		X2Application.getCustomerAppUrlList().add(new CustomerAppUrl(C_CUSTOMER_TestAll, "x2wmsApp", "http://192.168.1.103/x2api/", R.string.sys_server_local_test));

		X2Application.getCustomerAppUrlList().add(new CustomerAppUrl(C_CUSTOMER_BaiCang, "x2wmsApp", "http://pda.server-one.example:9901/x2api/", R.string.sys_server_remote_test));
		X2Application.getCustomerAppUrlList().add(new CustomerAppUrl(C_CUSTOMER_BaiCang, "x2wmsApp", "http://mm.server-two.example/x2api/", R.string.sys_server_baicang_changsha));
		X2Application.getCustomerAppUrlList().add(new CustomerAppUrl(C_CUSTOMER_WeiDi, "x2wms_jwApp", "http://mm.server-two.example/x2api/", R.string.sys_server_weidi));
		X2Application.getCustomerAppUrlList().add(new CustomerAppUrl(C_CUSTOMER_YangCong, "x2wmsApp", "http://203.0.113.10:8080/x2api/", R.string.sys_server_yangcong_hk));
		X2Application.getCustomerAppUrlList().add(new CustomerAppUrl(C_CUSTOMER_YangCong, "x2wmsApp", "http://203.0.113.11:8080/x2api/", R.string.sys_server_yangcong_gz));

		X2Application.getCustomerAppUrlList().add(new CustomerAppUrl(C_CUSTOMER_Ralrevik, "x2wmsApp", "http://203.0.113.12:8000/oa/", R.string.sys_server_ralrevik));
	}

	/**
	 * 主接口地址;
	 * @return
	 */
	public static String getMainUrl() {
		// Appends the "oa/" path to the base from getUrl, so changing the system property moves
		// this address too.
		return getUrl() + "oa/";
	}

	/**
	 * Uses the base address from getUrl without the "oa/" suffix that getMainUrl adds.
	 */
	public static String getRefreshTokenUrl() {
		return getUrl();
	}

	/**
	 * Holds only the most recent spinner; a second showWait replaces the reference, and closeWait
	 * then dismisses only that newer one.
	 */
	ProgressDialog dialog = null;

	public void showWait(Context context, int messageId) {
		showWait(context, context.getString(messageId));
	}

	public void showWait(Context context, String msg) {
		// Neither touch outside nor the back key closes this spinner, so the caller must end it
		// through closeWait.
		dialog = new ProgressDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setMessage(msg);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();
	}

	public void showWait(Context context, String title, String msg) {
		dialog = new ProgressDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.show();
	}

	/**
	 * Calling this before any showWait does nothing, because the field is still null.
	 */
	public void closeWait() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public static void showToastShort(Context context, int messageId) {
		showToastShort(context, context.getString(messageId));
	}

	public static void showToastShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToastLong(Context context, int messageId) {
		showToastLong(context, context.getString(messageId));
	}

	public static void showToastLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Opens the message as its own activity and passes the text in the "msg" extra, not as an
	 * in-window dialog.
	 */
	public static void showMsgBox(Context ctx, String msg) {
		ctx.startActivity(new Intent(ctx, X2AlertDialog.class).putExtra(
				"msg", msg));
	}

	public static void showMsgBox(Context ctx, int msgId) {
		showMsgBox(ctx, ctx.getString(msgId));
	}

	/**
	 * Same as the one-text form, with the title added in a "title" extra.
	 */
	public static void showMsgBox(Context ctx, String title, String message) {
		ctx.startActivity(new Intent(ctx, X2AlertDialog.class).putExtra(
				"msg", message).putExtra("title", title));
	}

	public static void showMsgBox(Context context, int titleid, int msgid) {
		showMsgBox(context, context.getString(titleid), context.getString(msgid));
	}

	public static void showConfirmBox(Context context, String title,
									  String content, final IDialogButton dialogButton) {
		showConfirmBox(context, title, content, dialogButton, true);
	}

	/**
	 * Both buttons close the dialog first and then call the callback with 0. When isNeedCancel is
	 * false, the cancel button is hidden, and with setCancelable(false) confirm becomes the only
	 * way out.
	 */
	public static void showConfirmBox(final Context context, String title,
									  String content, final IDialogButton dialogButton,
									  boolean isNeedCancel) {
		AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.setCancelable(false);

		LinearLayout l = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.alertdialog_input, null);
		// The dialog is shown before its window content is set, so the custom layout replaces the
		// default alert content on the window that now exists.
		dlg.show();

		Window win = dlg.getWindow();
		// Clearing this flag lets the dialog window work with the soft keyboard.
		win.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		win.setContentView(R.layout.alertdialog_input);
		TextView tv_title = (TextView) win.findViewById(R.id.tv_title);
		tv_title.setText(content);

		RelativeLayout rl_input1 = (RelativeLayout) win
				.findViewById(R.id.rl_input1);
		// Hides the input row of the shared layout, so the dialog shows only the text and the
		// buttons.
		rl_input1.setVisibility(View.GONE);

		Button btn_confirm = (Button) win.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				dialogButton.dialog_confirm(0);
			}
		});

		Button btn_cancel = (Button) win.findViewById(R.id.btn_cancel);
		if (!isNeedCancel) {
			btn_cancel.setVisibility(View.GONE);
		}

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				dialogButton.dialog_cancel(0);
			}
		});
	}

	public static void showConfirmBox(Context context, int titleid,
									  int msgid, final IDialogButton dialogButton) {
		showConfirmBox(context, context.getString(titleid),
				context.getString(msgid), dialogButton);
	}

	/**
	 * Uses the msg_question string as the title, so the caller only has to give the content.
	 */
	public static void showConfirmBox(Context context, String content,
									  IDialogButton dialogButton) {
		showConfirmBox(context, context.getString(R.string.msg_question),
				content, dialogButton);
	}

	public static void showConfirmBox(Context context, int msgid,
									  IDialogButton dialogButton) {
		showConfirmBox(context, context.getString(msgid), dialogButton);
	}

	/// <summary>
	/// 将输入框设为只读;
	/// </summary>
	public static void setEditReadOnly(View v) {
		// Grey text, no cursor and no focus, by touch or otherwise, make the field look and act
		// read-only; setEditWriteable undoes each of these four settings.
		if (v instanceof EditText) {
			((EditText) v).setTextColor(Color.GRAY);
			((EditText) v).setCursorVisible(false);// 设置输入框中的光标不可见
			v.setFocusable(false);// 无焦点
			v.setFocusableInTouchMode(false);// 触摸时也得不到焦点
		} else if (v instanceof MyEditText) {
			((MyEditText) v).setTextColor(Color.GRAY);
			((MyEditText) v).setCursorVisible(false);// 设置输入框中的光标不可见
			v.setFocusable(false);// 无焦点
			v.setFocusableInTouchMode(false);// 触摸时也得不到焦点
		}
	}

	/// <summary>
	/// 去除输入框限制恢复可写;
	/// </summary>
	public static void setEditWriteable(View v) {
		// Restores black text, the cursor and focus, including focus by touch.
		if (v instanceof EditText) {
			((EditText) v).setTextColor(Color.BLACK);
			((EditText) v).setCursorVisible(true);// 设置输入框中的光标可见
			v.setFocusable(true);// 可获得焦点
			v.setFocusableInTouchMode(true);// 触摸时可获得焦点
		} else if (v instanceof MyEditText) {
			((MyEditText) v).setTextColor(Color.BLACK);
			((MyEditText) v).setCursorVisible(true);// 设置输入框中的光标可见
			v.setFocusable(true);// 可获得焦点
			v.setFocusableInTouchMode(true);// 触摸时可获得焦点
		}
	}

	// 获取焦点并显示软键盘;
	public static void showInputKeyBoard(View v) {
		// Makes the view focusable first, because requestFocus does nothing on a view that cannot
		// take focus, such as one passed through setEditReadOnly.
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		InputMethodManager imm = (InputMethodManager) v.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.showSoftInput(v, 0);
		}
	}

	public static void hideInputKeyBoard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * The context must be an Activity, because it is cast to read the focused view. If nothing has
	 * focus, or the focused view has no window token, the keyboard is left as it is.
	 */
	public static void hideInputKeyBoard(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive() && ((Activity) context).getCurrentFocus() != null && ((Activity) context).getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
		}
	}

	public static String getCurrentTime(String pattern) {
		// A null pattern falls back to "yyyy-MM-dd HH:mm:ss". A new formatter is built on each
		// call, so no SimpleDateFormat instance is shared between threads.
		if (pattern == null) {
			pattern = DATE_FORMAT;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern,
				Locale.getDefault());
		return format.format(new Date());
	}

	public static String getCurrentTime() {
		return getCurrentTime(DATE_FORMAT);
	}

	public static String getDate(Date d, String pattern) {
		// A null date gives an empty string instead of throwing, and the two wrappers below keep
		// the same rule.
		if (d == null) {
			return "";
		}
		DateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
		return df.format(d);
	}

	public static String getDateTime(Date d) {
		if (d == null) {
			return "";
		}
		return getDate(d, DATE_FORMAT);
	}

	public static String getDate(Date d) {
		if (d == null) {
			return "";
		}
		return getDate(d, "yyyy-MM-dd");
	}

	public static String getRndId() {
		return getRndId(25);
	}

	/**
	 * The 14-character "yyyyMMddHHmmss" timestamp plus num - 14 random characters gives num
	 * characters in total. With the default 25, that is 14 + 11.
	 */
	public static String getRndId(int num) {
		return getCurrentTime("yyyyMMddHHmmss") + createRandom(false, num - 14);
	}

	public static String createRandom(boolean numberFlag, int length) {
		String retStr = "";
		// With numberFlag set, only digits are used; otherwise digits and lowercase letters are
		// mixed.
		String strTable = numberFlag ? "1234567890"
				: "1234567890abcdefghijkmnpqrstuvwxyz";
		int len = strTable.length();
		boolean bDone = true;
		// 重复生成,直到结果中至少含两位数字;
		do {
			retStr = "";
			int count = 0;
			for (int i = 0; i < length; i++) {
				double dblR = Math.random() * len;
				// Math.random() is below 1, so the floor of random times len is always a valid
				// index from 0 to len - 1.
				int intR = (int) Math.floor(dblR);
				char c = strTable.charAt(intR);
				if (('0' <= c) && (c <= '9')) {
					count++;
				}
				retStr += strTable.charAt(intR);
			}
			// bDone stays true, and the loop repeats, until one pass has produced at least two
			// digits.
			if (count >= 2) {
				bDone = false;
			}
		} while (bDone);

		return retStr;
	}

	public static String getUrl() {
		// The base address comes from the "ralrevik.server" system property, with a built-in
		// default used when that property is not set.
		return System.getProperty("ralrevik.server", "http://www.main-server.example/");
	}

	public static String getGeocodeUrl() {
		// Read from the "ralrevik.geocode" system property in the same way, with its own default.
		return System.getProperty("ralrevik.geocode", "https://maps.googleapis.com/");
	}

}
