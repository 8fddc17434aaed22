/*
 * Robolectric tests of MainActivity that drive it through the same entry points the web view uses:
 * the WebViewClient callbacks, the JavaScript bridge registered as "app", back presses and
 * permission requests. Tests switch connectivity by replacing the shadowed active network, move
 * time forward by idling the main looper, and change the site address by writing App.MAIN_ADDRESS,
 * which the @After method restores. Most bridge methods answer by loading a javascript: URL, so
 * the tests read the answer from the web view's last loaded URL.
 */
package ir.obredex.app

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)
    /**
     * Captured before any test changes connectivity, so that setOnline(true) can put the emulated
     * network back.
     */
    private val network: NetworkInfo? = connectivity.activeNetworkInfo
    private val siteAddress = App.MAIN_ADDRESS

    @After
    fun restoreAddress() {
        App.MAIN_ADDRESS = siteAddress
    }

    /**
     * Offline means no active network at all, not a network that is present but disconnected.
     */
    private fun setOnline(online: Boolean) = shadowOf(connectivity).setActiveNetworkInfo(if (online) network else null)

    /** Starts MainActivity; notifications granted unless a test asks otherwise, so that no permission request is started. */
    private fun start(notificationsGranted: Boolean = true): MainActivity {
        if (notificationsGranted) shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Runs the main-looper tasks due within ms of emulated time; idle(0) runs only what is already
     * due, such as fragment transactions the activity posted.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun MainActivity.web(): WebView = findViewById(R.id.webview)

    private fun MainActivity.client(): WebViewClient = shadowOf(web()).webViewClient

    /**
     * The object registered under the JavaScript name "app"; calling its methods here is what a
     * page script's app.method() calls reach.
     */
    private fun MainActivity.bridge() = shadowOf(web()).getJavascriptInterface("app") as WebViewJavaScriptInterfaceForCache

    private fun MainActivity.visibility(id: Int) = findViewById<View>(id).visibility

    private fun MainActivity.nextView(): Intent? = shadowOf(this).nextStartedActivity

    /**
     * WebView calls bridge methods on its own background thread. This runs the call on a fresh
     * thread and joins it, so an exception from work that belongs on the main thread fails the
     * test.
     */
    private fun onWebViewThread(call: () -> Unit) {
        var failure: Throwable? = null
        val thread = Thread { call() }
        // An uncaught throw on the worker would otherwise only be printed; capturing it lets the
        // assertion on the calling thread see it.
        thread.setUncaughtExceptionHandler { _, e -> failure = e }
        thread.start()
        thread.join()
        assertNull(failure)
    }

    @Test
    fun offlineStartShowsNoInternetWhoseRetryLoadsOnlyOnceOnline() {
        // Going offline before start makes MainActivity skip the first load and show the
        // no-internet container instead.
        setOnline(false)
        val main = start()
        assertEquals(View.VISIBLE, main.visibility(R.id.frmContainerNoNet))
        assertNull(shadowOf(main.web()).lastLoadedUrl)

        val retry = main.findViewById<View>(R.id.frmContainerNoNet).findViewById<View>(R.id.btnTry)
        // A retry while still offline keeps the screen and reloads nothing after 800 ms of
        // emulated time, so Try checks the network itself.
        retry.performClick()
        idle(800)
        assertEquals(View.VISIBLE, main.visibility(R.id.frmContainerNoNet))
        assertEquals(0, shadowOf(main.web()).reloadInvocations)

        setOnline(true)
        // Once online, the retry loads the home URL, because nothing had been loaded yet.
        retry.performClick()
        idle(800)
        assertEquals(View.GONE, main.visibility(R.id.frmContainerNoNet))
        assertEquals(App.MAIN_ADDRESS, shadowOf(main.web()).lastLoadedUrl)

        // After a page has loaded, a no-internet report from the page makes Try reload the current
        // page instead of loading the address again, so reloadInvocations becomes 1.
        main.bridge().show_no_net()
        retry.performClick()
        idle(800)
        assertEquals(1, shadowOf(main.web()).reloadInvocations)
    }

    @Test
    fun bridgeShowNoNetFromTheWebViewThreadShowsNoInternet() {
        val main = start()
        // The page's call arrives off the main thread; idle(0) then lets the fragment change it
        // posted take effect.
        onWebViewThread { main.bridge().show_no_net() }
        idle(0)
        assertEquals(View.VISIBLE, main.visibility(R.id.frmContainerNoNet))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frmContainerNoNet) is FragmentNoInternet)
    }

    @Test
    fun siteCrashPageClearsTheCacheAndShowsErrorWhoseRetryLoadsTheHomePage() {
        val main = start()
        // A file in cacheDir stands for cached page data, which must be gone once the crash page
        // is seen.
        val cached = File(main.cacheDir, "page.html")
        cached.writeText("cached")
        cached.setLastModified(System.currentTimeMillis() - 1000)
        main.client().shouldOverrideUrlLoading(main.web(), "https://obredex.ir/shop")
        // Navigating to the /cgi-sys/defaultwebpage.cgi path is what MainActivity treats as the
        // site having failed.
        main.client().shouldOverrideUrlLoading(main.web(), "https://obredex.ir/cgi-sys/defaultwebpage.cgi")
        idle(0)
        assertFalse(cached.exists())
        assertEquals(View.VISIBLE, main.visibility(R.id.frmContainerError))

        // Try on the error screen loads App.MAIN_ADDRESS, hides the error container and shows
        // loading again, all without idling the looper.
        main.findViewById<View>(R.id.frmContainerError).findViewById<View>(R.id.btnTry).performClick()
        assertEquals(App.MAIN_ADDRESS, shadowOf(main.web()).lastLoadedUrl)
        assertEquals(View.GONE, main.visibility(R.id.frmContainerError))
        assertEquals(View.VISIBLE, main.visibility(R.id.frmContainerLoading))
    }

    @Test
    fun linksGoToOtherAppsOrLoadInTheWebViewByHost() {
        val main = start()
        val client = main.client()
        // A telephone link, a payment page and a host outside the site all leave the app as
        // ACTION_VIEW, and the true result keeps the web view from loading them.
        for (url in listOf("tel:02100000000", "https://www.zarinpal.com/pg/StartPay/1", "https://example.com/page")) {
            assertTrue(client.shouldOverrideUrlLoading(main.web(), url))
            val intent = main.nextView()!!
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(Uri.parse(url), intent.data)
        }

        // With checkActivities(true), startActivity throws when no app handles the intent;
        // custom-scheme links must still return true, so that failure is handled.
        shadowOf(app).checkActivities(true)
        assertTrue(client.shouldOverrideUrlLoading(main.web(), "tg://resolve?domain=obredex"))
        assertTrue(client.shouldOverrideUrlLoading(main.web(), "viber://chat?number=1"))
        shadowOf(app).checkActivities(false)

        // A subdomain of the site stays in the web view, is loaded with the same extra header as
        // the first load, and starts nothing outside.
        client.shouldOverrideUrlLoading(main.web(), "https://shop.obredex.ir/p/1")
        assertEquals("https://shop.obredex.ir/p/1", shadowOf(main.web()).lastLoadedUrl)
        assertEquals(mapOf("com" to "android"), shadowOf(main.web()).lastAdditionalHttpHeaders)
        assertNull(main.nextView())

        // Offline, a link within the site is not loaded: the last URL stays the same and, after
        // the posted transaction runs, the no-internet screen appears.
        setOnline(false)
        client.shouldOverrideUrlLoading(main.web(), "https://obredex.ir/offline")
        idle(0)
        assertEquals("https://shop.obredex.ir/p/1", shadowOf(main.web()).lastLoadedUrl)
        assertEquals(View.VISIBLE, main.visibility(R.id.frmContainerNoNet))
    }

    @Test
    fun pageStartAndFinishShowAndHideTheLoadingScreenWhichAlsoHidesByItself() {
        val main = start()
        // onPageFinished hides the loading container at once, with no idle needed.
        main.client().onPageFinished(main.web(), App.MAIN_ADDRESS)
        assertEquals(View.GONE, main.visibility(R.id.frmContainerLoading))

        // onPageStarted shows a DialogLoading once the posted transaction runs. Waiting
        // AUTO_HIDE_DELAY then hides it with no onPageFinished, through the fragment's auto-hide
        // callback.
        main.client().onPageStarted(main.web(), App.MAIN_ADDRESS, null)
        idle(0)
        assertEquals(View.VISIBLE, main.visibility(R.id.frmContainerLoading))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frmContainerLoading) is DialogLoading)
        idle(DialogLoading.AUTO_HIDE_DELAY)
        assertEquals(View.GONE, main.visibility(R.id.frmContainerLoading))
    }

    @Test
    @Suppress("DEPRECATION")
    fun loadErrorOpensTheUrlOutsideWhenOnlineAndShowsNoInternetWhenOffline() {
        val main = start()
        // When online, the failing URL is opened outside the app and the no-internet screen stays
        // hidden.
        main.client().onReceivedError(main.web(), -2, "unreachable", "https://obredex.ir/x")
        assertEquals(Uri.parse("https://obredex.ir/x"), main.nextView()!!.data)
        assertEquals(View.GONE, main.visibility(R.id.frmContainerNoNet))

        setOnline(false)
        // When offline, the same error starts nothing and shows the no-internet screen instead.
        main.client().onReceivedError(main.web(), -2, "unreachable", "https://obredex.ir/x")
        idle(0)
        assertNull(main.nextView())
        assertEquals(View.VISIBLE, main.visibility(R.id.frmContainerNoNet))
    }

    @Test
    @Suppress("DEPRECATION")
    fun offlineLoadErrorOrCrashPageWhileTheAppIsStoppedDoesNotCrash() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A stopped activity's fragment manager counts its state as saved, so a plain commit would
        // throw there. Both screens must still be showing once the activity starts and resumes.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop()
        val main = controller.get()
        setOnline(false)
        main.client().onReceivedError(main.web(), -2, "unreachable", "https://obredex.ir/x")
        main.client().shouldOverrideUrlLoading(main.web(), "https://obredex.ir/cgi-sys/defaultwebpage.cgi")
        controller.start().resume()
        assertEquals(View.VISIBLE, main.visibility(R.id.frmContainerNoNet))
        assertEquals(View.VISIBLE, main.visibility(R.id.frmContainerError))
    }

    @Test
    fun shareAndroidSendsThePlainText() {
        val main = start()
        // The started intent is ACTION_SEND itself, not a chooser wrapping it, carrying the text
        // as EXTRA_TEXT.
        main.bridge().share_android("hello")
        val intent = main.nextView()!!
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("text/plain", intent.type)
        assertEquals("hello", intent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun getPingTimesARequestToTheSiteAndGivesMinusOneWhenItIsNotOk() {
        // Port 0 lets the system pick a free loopback port. The handler answers 200 for the root
        // path and 404 for any other path, and -1 means the response has no body.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val requests = AtomicInteger()
        server.createContext("/") { exchange ->
            requests.incrementAndGet()
            exchange.sendResponseHeaders(if (exchange.requestURI.path == "/") 200 else 404, -1)
            exchange.close()
        }
        server.start()
        try {
            val main = start()
            // Repointing the address after start makes get_ping time this server instead of the
            // site; restoreAddress undoes the change.
            App.MAIN_ADDRESS = "http://localhost:${server.address.port}/"
            // Exactly one request reaches the server. The worker thread's answer needs idle(0),
            // yet the same call made on the main thread below loads at once.
            onWebViewThread { main.bridge().get_ping() }
            assertEquals(1, requests.get())
            idle(0)
            // The argument is whole milliseconds, matched only as digits because its value varies
            // from run to run.
            assertTrue(shadowOf(main.web()).lastLoadedUrl.matches(Regex("javascript: setping\\('\\d+'\\)")))

            // A path the server answers with 404 makes get_ping report -1 instead of a time.
            App.MAIN_ADDRESS = "http://localhost:${server.address.port}/missing"
            main.bridge().get_ping()
            assertEquals("javascript: setping('-1')", shadowOf(main.web()).lastLoadedUrl)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun getVersionGivesTheManifestVersionName() {
        val main = start()
        // The answer is the build's version name, the same string the splash shows.
        main.bridge().get_version()
        assertEquals("javascript: set_android_version('1.2.2 - 240407')", shadowOf(main.web()).lastLoadedUrl)
    }

    @Test
    fun checkCameraAndMicTellWhetherTheyAreGranted() {
        val main = start()
        // Each answer is '0' or '1' in quotes, so the page receives a string; granting both
        // permissions turns both answers to '1'.
        main.bridge().check_camera()
        assertEquals("javascript: set_camera_permission('0')", shadowOf(main.web()).lastLoadedUrl)
        main.bridge().check_mic()
        assertEquals("javascript: set_audio_permission('0')", shadowOf(main.web()).lastLoadedUrl)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        main.bridge().check_camera()
        assertEquals("javascript: set_camera_permission('1')", shadowOf(main.web()).lastLoadedUrl)
        main.bridge().check_mic()
        assertEquals("javascript: set_audio_permission('1')", shadowOf(main.web()).lastLoadedUrl)
    }

    @Test
    fun getPermissionRequestsCameraMicAndMedia() {
        val main = start()
        main.bridge().get_permission()
        // One request carries all six permissions, in this order, under request code 741; only the
        // request is checked, not its result.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(741, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO), request.requestedPermissions)
    }

    @Test
    @Suppress("DEPRECATION")
    fun backGoesBackInHistoryThenNeedsASecondPressWithinTheDelayToExit() {
        val main = start()
        // While the web view has history, Back goes back in it and does not start the exit
        // sequence.
        shadowOf(main.web()).setCanGoBack(true)
        main.onBackPressed()
        assertEquals(1, shadowOf(main.web()).goBackInvocations)

        shadowOf(main.web()).setCanGoBack(false)
        // At the start of history the first press only shows the exit snackbar; idle(0) lets it
        // appear.
        main.onBackPressed()
        idle(0)
        val snackText = main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(main.getString(R.string.exit_title), snackText.text.toString())
        assertFalse(main.isFinishing)
        // A press 1500 ms later counts as a new first press, so the exit window is shorter than
        // that. The immediate press after it falls inside the window and finishes the activity.
        idle(1500)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun resumeAsksForNotificationsOnlyWhenNotGranted() {
        // Without POST_NOTIFICATIONS, starting the activity requests it under code 4; when it is
        // already granted, no request is made at all.
        val request = shadowOf(start(notificationsGranted = false)).lastRequestedPermission
        assertEquals(4, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)

        assertNull(shadowOf(start()).lastRequestedPermission)
    }

    @Test
    fun openAppSettingShowsThisAppsDetails() {
        val main = start()
        // Opens the system details page for this package through a package: URI and shows a toast,
        // whose wording is not pinned.
        main.openAppSetting()
        val intent = main.nextView()!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals(Uri.fromParts("package", "ir.obredex.app", null), intent.data)
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
    }
}
