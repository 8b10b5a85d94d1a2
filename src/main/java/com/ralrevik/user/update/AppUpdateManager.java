package com.ralrevik.user.update;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.ralrevik.user.http.ServiceFactory;
import com.ralrevik.user.http.entities.UpdateInfo;
import com.ralrevik.user.http.exception.ExceptionUtil;
import com.ralrevik.user.main.X2Application;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Asks the server whether a newer version of this app is published (oa/ut/appversion).
 */
public class AppUpdateManager {

	public interface OnReceiveUpdateListener {
		void onReceiveUpdate(UpdateInfo info);
	}

	private static AppUpdateManager instance;

	public static AppUpdateManager getInstance() {
		if (instance == null) {
			instance = new AppUpdateManager();
		}
		return instance;
	}

	/**
	 * Hands the server's answer to the listener on the main thread. A failed check (offline,
	 * server error) reaches no listener: it is dropped, or toasted when showErrorHint is true.
	 */
	@SuppressLint("CheckResult")
	public void checkUpdate(boolean showErrorHint, OnReceiveUpdateListener listener) {
		X2Application app = X2Application.getInstance();
		ServiceFactory.INSTANCE.getApi().checkUpdate(app.getPackageName())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(listener::onReceiveUpdate, e -> {
					if (showErrorHint) {
						Toast.makeText(app, ExceptionUtil.INSTANCE.getErrorType(e).getText(), Toast.LENGTH_SHORT).show();
					}
				});
	}
}
