/*
 * Fetches messages the server wants shown in dialogs, displays them as image or text dialogs, and
 * reports each one as read when the user confirms it. queryMsg hands the fetched list to a
 * caller's listener on the main thread, and the caller picks which show method to use. Both
 * network calls are fire-and-forget: their results are not stored and their errors are ignored.
 */
package com.ralrevik.user.message

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.view.View
import com.ralrevik.delivery.view.dialog.ImageMessageDialog
import com.ralrevik.user.http.ServiceFactory
import com.ralrevik.user.http.entities.DialogMessage
import io.reactivex.android.schedulers.AndroidSchedulers

object MessageController {


    interface OnDialogMessageListener {
        fun onReceiveDialogMessage(messages: List<DialogMessage>)
    }

    fun showImageMessage(context: Context, dialogMessage: DialogMessage) {
        // The click listener passed to the dialog is what marks the message read, using its id.
        ImageMessageDialog(context, View.OnClickListener {
            readMsg(dialogMessage.id)
        }).setImagePath(
            dialogMessage.messageImg
        ).show()
    }

    fun showTextMessage(context: Context, dialogMessage: DialogMessage) {
        AlertDialog.Builder(context).apply {
            setTitle("Notification")
            setMessage(
                dialogMessage.messageContent
            )
            // Only the OK button calls readMsg, so closing the dialog another way leaves the
            // message unread.
            setPositiveButton(android.R.string.ok) { _, _ ->
                readMsg(dialogMessage.id)
            }
        }.create().show()
    }

    @SuppressLint("CheckResult")
    fun queryMsg(onDialogMessageListener: OnDialogMessageListener) {
        // On failure the error handler is empty, so the listener is never called and the caller
        // gets no signal.
        ServiceFactory.api.dialogMsg().observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    onDialogMessageListener.onReceiveDialogMessage(
                        it
                    )
                }
            ) {

            }
    }

    @SuppressLint("CheckResult")
    fun readMsg(msgId: String) {
        ServiceFactory.api.msgRead(msgId).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {},
                {})
    }

    enum class MessageType(typeInt: Int){
        WELCOME(1000)
    }
}
