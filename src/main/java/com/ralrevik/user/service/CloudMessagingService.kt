/*
 * Receives Firebase Cloud Messaging callbacks, logs any data payload, and turns a message's
 * notification part into a system notification that opens MainActivityRalrevik. When the token
 * refreshes, it is sent to the backend through ServiceFactory.api.fcmSave, but only while
 * AccountHelper reports a logged-in user. Each callback works on its own input, with no state kept
 * between calls.
 */
package com.ralrevik.user.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ralrevik.user.R
import com.ralrevik.user.http.AccountHelper
import com.ralrevik.user.http.ServiceFactory
import com.ralrevik.user.main.MainActivityRalrevik
import io.reactivex.android.schedulers.AndroidSchedulers

class CloudMessagingService : FirebaseMessagingService() {

    /**
     * The data part and the notification part are checked separately, so a message carrying both
     * goes through both blocks in turn.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        Log.e(TAG, "From: " + remoteMessage?.from)
        remoteMessage?.data?.let {
            Log.e(TAG, "Message data payload: " + remoteMessage.data)
            if (it.isNotEmpty()) {
                if (remoteMessage.data.any { entry -> entry.key == NotificationData.ORDER.key }) {

                }
            }
            scheduleJob()
        }
        remoteMessage?.notification?.let {
            Log.e(TAG, "Message Notification Body: " + it.body)
            // A null title or body returns only from this let block, so no notification is posted
            // unless both are present.
            val title = it.title ?: return@let
            val body = it.body ?: return@let
            sendNotification(messageBody = body, title = title)
        }
    }

    override fun onNewToken(token: String?) {
        Log.e("Token", token)
        sendRegistrationToServer(token)
    }


    /**
     * The Disposable from subscribe is dropped. The empty error lambda means a failed request is
     * ignored instead of reaching RxJava's global error handler.
     */
    @SuppressLint("CheckResult")
    private fun sendRegistrationToServer(token: String?) {
        if (AccountHelper.isLoggedIn) {
            // A null token returns from the whole method. A logged-out user's token is not sent
            // and is not kept for a later attempt.
            ServiceFactory.api.fcmSave(token ?: return).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { })
        }
    }

    private fun scheduleJob() {

    }

    private fun handleNow() {
        Log.e(TAG, "Short lived task is done.")
    }

    private fun sendNotification(messageBody: String, title: String) {
        val intent = Intent(this, MainActivityRalrevik::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // Request code 0 makes every notification share one PendingIntent slot; it stays usable, so
        // each shown notification opens the home screen.
        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val channelId = "default_channel"
        // This id must match the channel created below, or Android 8.0 and later will not show the
        // notification.
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.logo)
            .setContentTitle(title)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setVibrate(longArrayOf(0, 100, 200, 300, 400))
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists is allowed, so repeating this for every
            // message only refreshes the name. The importance the channel was first created with
            // stays in place.
            val channel = NotificationChannel(
                channelId,
                "Default Channel",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }
        // The id is the current time in milliseconds (its low 32 bits), so each notification gets its own.
        notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
    }

    /**
     * ORDER's key is the same string as ORDER_DATA in the companion object.
     */
    enum class NotificationData(val key: String) {
        ORDER("1000")
    }

    companion object {
        const val ORDER_DATA = "1000"
        private const val TAG = "MyFirebaseMsgService"
    }
}
