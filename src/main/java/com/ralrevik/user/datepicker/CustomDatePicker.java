package com.ralrevik.user.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.ralrevik.user.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog to pick a date and time between begin and end ("yyyy-MM-dd HH:mm"). It shows year,
 * month, day, hour and minute wheels; each wheel offers only the values that keep the choice in
 * [begin, end]. OK hands the chosen minute to the callback as epoch milliseconds.
 */
public class CustomDatePicker extends Dialog {

	public interface Callback {
		void onTimeSelected(long timestamp);
	}

	private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
			Calendar.HOUR_OF_DAY, Calendar.MINUTE};

	private final Callback callback;
	private final Calendar begin = Calendar.getInstance();
	private final Calendar end = Calendar.getInstance();
	private final Calendar selected = Calendar.getInstance();
	private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
	private boolean scrollLoop = true;
	private boolean canShowAnim = true;

	public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
		super(context);
		this.callback = callback;
		begin.setTimeInMillis(DateFormatUtils.str2Long(beginDateStr, true));
		end.setTimeInMillis(DateFormatUtils.str2Long(endDateStr, true));

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_custom_date_picker);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int[] ids = {R.id.dp_year, R.id.dp_month, R.id.dp_day, R.id.dp_hour, R.id.dp_minute};
		for (int i = 0; i < FIELDS.length; i++) {
			final int field = FIELDS[i];
			pickers[i] = (NumberPicker) findViewById(ids[i]);
			pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(field, newVal - shift(field)));
		}
		NumberPicker.Formatter twoDigits = value -> String.format(Locale.US, "%02d", value);
		for (int i = 1; i < FIELDS.length; i++) {
			pickers[i].setFormatter(twoDigits);
		}

		findViewById(R.id.btn_dp_cancel).setOnClickListener(v -> dismiss());
		findViewById(R.id.btn_dp_ok).setOnClickListener(v -> {
			dismiss();
			callback.onTimeSelected(selected.getTimeInMillis());
		});
	}

	/**
	 * True shows the hour and minute wheels.
	 */
	public void setCanShowPreciseTime(boolean canShowPreciseTime) {
		int visibility = canShowPreciseTime ? View.VISIBLE : View.GONE;
		pickers[3].setVisibility(visibility);
		pickers[4].setVisibility(visibility);
	}

	/**
	 * True lets a wheel run on from its last value to its first.
	 */
	public void setScrollLoop(boolean scrollLoop) {
		this.scrollLoop = scrollLoop;
	}

	/**
	 * True opens and closes the dialog with the system dialog animation.
	 */
	public void setCanShowAnim(boolean canShowAnim) {
		this.canShowAnim = canShowAnim;
	}

	/**
	 * Opens the dialog at dateTime ("yyyy-MM-dd HH:mm"), moved into [begin, end].
	 */
	public void show(String dateTime) {
		selected.setTimeInMillis(DateFormatUtils.str2Long(dateTime, true));
		clampSelected();
		showSelected();
		getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_Dialog : 0);
		show();
	}

	private void onWheelChanged(int field, int value) {
		if (field == Calendar.DAY_OF_MONTH) {
			selected.set(field, value);
		} else {
			// keep the day inside the new month, e.g. 31 March -> 30 April
			int day = selected.get(Calendar.DAY_OF_MONTH);
			selected.set(Calendar.DAY_OF_MONTH, 1);
			selected.set(field, value);
			selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
		}
		clampSelected();
		showSelected();
	}

	private void clampSelected() {
		selected.set(Calendar.SECOND, 0);
		selected.set(Calendar.MILLISECOND, 0);
		if (selected.before(begin)) {
			selected.setTimeInMillis(begin.getTimeInMillis());
		} else if (selected.after(end)) {
			selected.setTimeInMillis(end.getTimeInMillis());
		}
	}

	/**
	 * Sets every wheel's range and value from the selected time. A wheel is bounded by begin (end)
	 * only while all wheels before it hold begin's (end's) values.
	 */
	private void showSelected() {
		boolean atBegin = true;
		boolean atEnd = true;
		for (int i = 0; i < FIELDS.length; i++) {
			int field = FIELDS[i];
			int min = atBegin ? begin.get(field) : selected.getActualMinimum(field);
			int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
			NumberPicker picker = pickers[i];
			picker.setMinValue(0);
			picker.setMaxValue(max + shift(field));
			picker.setMinValue(min + shift(field));
			picker.setValue(selected.get(field) + shift(field));
			picker.setWrapSelectorWheel(scrollLoop);
			atBegin &= selected.get(field) == begin.get(field);
			atEnd &= selected.get(field) == end.get(field);
		}
	}

	/**
	 * Months are 0-based in Calendar; their wheel holds them 1-based, since the wheel's text field
	 * refuses a shown value above its maximum (December would show as "").
	 */
	private static int shift(int field) {
		return field == Calendar.MONTH ? 1 : 0;
	}
}
