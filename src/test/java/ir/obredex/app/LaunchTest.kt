/*
 * Follows the real start path. The manifest's launcher intent opens the splash, and advancing the
 * main looper by SPLASH_DELAY finishes it and starts MainActivity. MainActivity then loads the
 * site with its extra header, keeps mixed content from being always allowed, and shows the loading
 * fragment.
 */
package ir.obredex.app

import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun launcherSplashOpensMainActivityWhichLoadsTheSite() {
        val app = RuntimeEnvironment.getApplication()
        // Null here would mean the manifest has no launcher activity for this package; !! turns
        // that into an immediate failure.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(ActivitySplash::class.java, launch).setup().get()
        // The version name comes from BuildConfig, so this literal has to change whenever the
        // build's version name changes.
        assertEquals("1.2.2 - 240407", splash.findViewById<TextView>(R.id.appVersion).text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ActivitySplash.SPLASH_DELAY))
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val web = shadowOf(main.findViewById<WebView>(R.id.webview))
        assertEquals(App.MAIN_ADDRESS, web.lastLoadedUrl)
        assertEquals(mapOf("com" to "android"), web.lastAdditionalHttpHeaders)
        // This only rules out always-allow, so any stricter mixed content mode passes.
        assertNotEquals(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, main.findViewById<WebView>(R.id.webview).settings.mixedContentMode)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.frmContainerLoading).visibility)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frmContainerLoading) is DialogLoading)
    }
}
