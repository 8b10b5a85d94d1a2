package com.ralrevik.user.utils;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.widget.Button;

/**
 * The 60 second wait between two SMS code requests. The start time is static, so the wait goes on
 * when the login screen is closed and opened again; startCountdown then binds the running wait to
 * the new screen's button.
 */
public class SmsTimeBtnUtils {

	private static final long COUNTDOWN_MILLIS = 60 * 1000;

	/** elapsedRealtime of the last start, 0 when none has started */
	private static long startMillis = 0;

	private static CountDownTimer timer;
	private static Button timerButton;
	private static CharSequence buttonText;

	/**
	 * True while a wait started less than 60 s ago. There is one wait, the login code's (type 1);
	 * flag (true when a screen resumes a wait, false on a click) does not change the answer.
	 */
	public static boolean check(int type, boolean flag) {
		return startMillis != 0 && SystemClock.elapsedRealtime() - startMillis < COUNTDOWN_MILLIS;
	}

	/**
	 * Starts a wait if none is running, then shows the seconds left on the button, disabled, until
	 * the wait ends, when its text and enabled state come back.
	 */
	public static void startCountdown(Button button) {
		if (!check(1, false)) {
			startMillis = SystemClock.elapsedRealtime();
		}
		if (timer != null) {
			if (timerButton == button) {
				return;
			}
			timer.cancel();
			restoreButton();
		}
		timerButton = button;
		buttonText = button.getText();
		long left = COUNTDOWN_MILLIS - (SystemClock.elapsedRealtime() - startMillis);
		button.setEnabled(false);
		button.setText((left + 999) / 1000 + "s");
		timer = new CountDownTimer(left, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				timerButton.setText((millisUntilFinished + 999) / 1000 + "s");
			}

			@Override
			public void onFinish() {
				restoreButton();
				timer = null;
				timerButton = null;
			}
		};
		timer.start();
	}

	private static void restoreButton() {
		timerButton.setText(buttonText);
		timerButton.setEnabled(true);
	}
}
