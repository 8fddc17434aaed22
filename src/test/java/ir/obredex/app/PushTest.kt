/*
 * Tests both push paths of MyFirebaseMessagingService. A token saved by the service is later read
 * by the page through the bridge's get_fcm. A message with a notification part is posted in the
 * custom layout with its title and body.
 */
package ir.obredex.app

import android.Manifest
import android.app.NotificationManager
import android.os.Bundle
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Robolectric builds and creates the service, so it has a working Context for preferences and
     * notifications.
     */
    private val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

    @Test
    fun newTokenReachesThePageThroughGetFcm() {
        // The token goes to shared preferences first; a MainActivity started afterwards answers
        // with it, prefixed by android-.
        service.onNewToken("t0k3n")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val web = shadowOf(main.findViewById<WebView>(R.id.webview))
        (web.getJavascriptInterface("app") as WebViewJavaScriptInterfaceForCache).get_fcm()
        assertEquals("javascript: setfirebasetoken('android-t0k3n')", web.lastLoadedUrl)
    }

    @Test
    fun messageShowsItsTitleAndBodyInTheCustomNotification() {
        val data = Bundle()
        // RemoteMessage reads notification fields from the gcm.n.* keys, so getNotification is not
        // null and the service does not return early.
        data.putString("gcm.n.e", "1")
        data.putString("gcm.n.title", "Sale")
        data.putString("gcm.n.body", "Half price today")
        service.onMessageReceived(RemoteMessage(data))

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The notification holds RemoteViews rather than text, so they are applied to a throwaway
        // parent in order to read the two TextViews.
        val view = notification.contentView.apply(app, FrameLayout(app))
        assertEquals("Sale", view.findViewById<TextView>(R.id.notifTitle).text.toString())
        assertEquals("Half price today", view.findViewById<TextView>(R.id.notifDetail).text.toString())
    }
}
