package net.duohuo.dhroid.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialogs the framework shows; bound in Ioc, so the application can give its own.
 */
public interface IDialog {
	/** Shows a progress dialog and returns it, for the caller to dismiss. */
	Dialog showProgress(Context context);
}
