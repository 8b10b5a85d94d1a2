package com.ralrevik.user.utils;

import net.duohuo.dhroid.dialog.DialogImpl;

/**
 * The app's IDialog, bound in X2Application; it shows the framework's own dialogs unchanged.
 */
public class MyDialogImpl extends DialogImpl {
}
