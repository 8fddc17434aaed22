/*
 * Handles push messaging callbacks. A new registration token is stored in shared preferences under
 * "token", where get_fcm in MainActivity's bridge later reads it. Each message that has a
 * notification part is shown with the custom notification layout, its title and body filled in.
 */
package ir.obredex.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        SharedPreferencesHelper(this).sharedPreferencesSave("token", token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Messages that carry only data have no notification part and are dropped here.
        val notification = message.notification ?: return

        val content = RemoteViews(packageName, R.layout.custom_ui_notification)
        content.setTextViewText(R.id.notifTitle, notification.title)
        content.setTextViewText(R.id.notifDetail, notification.body)
        content.setImageViewResource(R.id.notifIcon, R.mipmap.ic_launcher)

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating a channel whose id already exists keeps that
        // channel, so doing this for every message only refreshes its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCustomContentView(content)
                .setAutoCancel(true)
        // toInt keeps the low 32 bits of the millisecond clock, so each message gets its own id
        // and does not replace earlier ones, unless two arrive in the same millisecond.
        manager.notify(System.currentTimeMillis().toInt(), builder.build())
    }

    companion object {
        private const val CHANNEL_ID = "messages"
    }
}
