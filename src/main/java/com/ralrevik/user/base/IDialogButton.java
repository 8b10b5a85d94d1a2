package com.ralrevik.user.base;

/**
 * Button callbacks of X2Utils.showConfirmBox.
 */
public interface IDialogButton {
	void dialog_confirm(int dlgid);

	void dialog_cancel(int dlgid);
}
