/*
 * Walks the same launch path as LaunchTest but asserts nothing. It prints each screen, the
 * fragments MainActivity shows over the web view, and the URL and headers the web view loads.
 */
package ir.obredex.app

import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Example: does the host's part and starts the app in Robolectric as Android would, from the manifest's
 * launcher entry, printing what the user would see. Run by the README's start command, not by `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(ActivitySplash::class.java, launch).setup().get()
        println("Screen: ActivitySplash, version ${splash.findViewById<TextView>(R.id.appVersion).text}")

        // Advancing the main looper by SPLASH_DELAY runs the splash's posted switch, which leaves
        // the MainActivity intent as the next started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ActivitySplash.SPLASH_DELAY))
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // Fragments are listed by simple class name, such as DialogLoading during the first load.
        val shown = main.supportFragmentManager.fragments.map { it.javaClass.simpleName }
        println("Screen: MainActivity, showing $shown over the WebView")
        val web = shadowOf(main.findViewById<WebView>(R.id.webview))
        println("WebView loads ${web.lastLoadedUrl} with headers ${web.lastAdditionalHttpHeaders}")
    }
}
