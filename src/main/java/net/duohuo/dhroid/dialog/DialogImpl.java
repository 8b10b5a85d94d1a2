package net.duohuo.dhroid.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The framework's own dialogs: a plain spinning progress dialog.
 */
public class DialogImpl implements IDialog {

	@Override
	public Dialog showProgress(Context context) {
		return ProgressDialog.show(context, null, null);
	}
}
