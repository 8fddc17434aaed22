/*
 * Wraps a WebView around App.MAIN_ADDRESS inside a single activity. onCreate builds three overlay
 * fragments (loading, error, no-internet), each shown in its own FrameLayout, then loads the main
 * address if the device reports a connection and configures the WebView. A custom WebViewClient
 * intercepts every navigation: home-domain pages stay in the view with the custom header, and
 * other URLs go to external apps. Page start and finish toggle the loading overlay. A JavaScript
 * bridge named app lets the page ask for values, which are sent back by calling page functions
 * through javascript: URLs on the UI thread. The shared fields isOnline, isSiteCrash and
 * currentURL link the navigation callbacks to the retry and back-button behaviour.
 */
package ir.obredex.app

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.provider.Settings
import android.text.format.DateUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.google.android.material.snackbar.Snackbar
import im.delight.android.webview.AdvancedWebView
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Date
import java.util.HashMap

class MainActivity : AppCompatActivity() {

    /**
     * aWebview and webview are both looked up from R.id.webview, so they refer to the same view;
     * aWebview is used for the AdvancedWebView listener and for forwarding activity results.
     */
    private lateinit var aWebview: AdvancedWebView
    private lateinit var webview: WebView
    /**
     * Set by the first back press at the root and cleared 1500 ms later; a second press while it
     * is true finishes the activity.
     */
    private var doubleBackToExitPressedOnce = false
    private var snack: Snackbar? = null
    private var loadingDialog: DialogLoading? = null
    private var fragmentError: FragmentError? = null
    /**
     * Written as a side effect of every checkInternet call, so it holds the result of the most
     * recent check.
     */
    var isOnline: Boolean = true
    /**
     * Set when an intercepted URL contains defaultwebpage.cgi; the error screen's retry then loads
     * MAIN_ADDRESS fresh instead of reloading, and clears the flag.
     */
    var isSiteCrash: Boolean = false
    /**
     * Updated only in shouldOverrideUrlLoading, so it holds the last intercepted URL, not the page
     * reached through goBack.
     */
    var currentURL: String = ""

    private val NOTIFICATION_PERMISSION =
        arrayOf(Manifest.permission.POST_NOTIFICATIONS)
    /**
     * Request code passed with the notification permission request in onResume.
     */
    private val NOTIFICATION_REQUEST_PERMISSIONS = 4
    private var notificationPermissionAsked = false
    private var fragmentNoNet: FragmentNoInternet? = null

    @SuppressLint("ClickableViewAccessibility", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forces light mode regardless of the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setContentView(R.layout.activity_main)

        webview = findViewById(R.id.webview)

        aWebview = findViewById(R.id.webview)
        // Only onDownloadRequested does anything: the download URL is handed to whichever app
        // handles ACTION_VIEW for it, and the other callbacks are left empty.
        aWebview.setListener(this, object : AdvancedWebView.Listener {
            override fun onPageStarted(url: String?, favicon: Bitmap?) {}
            override fun onPageFinished(url: String?) {}
            override fun onPageError(
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
            ) {
            }

            override fun onDownloadRequested(
                    url: String?,
                    suggestedFilename: String?,
                    mimeType: String?,
                    contentLength: Long,
                    contentDisposition: String?,
                    userAgent: String?
            ) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            }

            override fun onExternalPageRequest(url: String?) {}
        })

        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true)

        // The overlay fragments must exist before the first show call below, because
        // showFrgLoading, showFrgError and showFrgNoNet dereference them with !!.
        if (loadingDialog == null) {
            loadingDialog = DialogLoading.newInstance(object : DialogLoading.Interaction {
                override fun onCancel() {
                    // Cancelling the loading dialog only hides its container and makes the WebView
                    // visible; it does not stop the page load.
                    hideFrgLoading()
                }
            })
        }

        if (fragmentError == null) {
            fragmentError = FragmentError.newInstance(object : FragmentError.Interaction {
                override fun onTry() {
                    if (isSiteCrash) {
                        webview.loadUrl(App.MAIN_ADDRESS, getCustomHeaders())
                        isSiteCrash = false
                    } else {
                        webview.reload()
                    }
                    showFrgLoading()
                    hideFrgError()
                }
            })
        }

        if (fragmentNoNet == null) {
            fragmentNoNet = FragmentNoInternet.newInstance(
                object : FragmentNoInternet.Interaction {
                    override fun onTry() {
                        if (checkInternet()) {
                            // The loading overlay appears at once, while hiding the no-net screen
                            // and loading wait 800 ms; a null url means nothing has loaded yet
                            // (for example the app started offline), so there is nothing to reload
                            // and MAIN_ADDRESS is loaded instead.
                            Handler(Looper.getMainLooper()).postDelayed({
                                hideFrgNoNet()
                                if (webview.url == null) webview.loadUrl(App.MAIN_ADDRESS, getCustomHeaders()) else webview.reload()
                            }, 800)
                            showFrgLoading()
                        } else
                            showFrgNoNet()
                    }
                }
            )
        }

        // Initial load: with a connection the error and no-net containers are hidden and the
        // loading overlay is shown before loading; without one only the no-net screen is shown.
        if (checkInternet()) {
            hideFrgError()
            hideNoNet()
            showFrgLoading()
            webview.loadUrl(App.MAIN_ADDRESS, getCustomHeaders())
        } else {
            showFrgNoNet()
        }

        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        webview.settings.domStorageEnabled = true
        webview.settings.setSupportZoom(false)
        webview.settings.allowFileAccess = true
        webview.settings.pluginState = WebSettings.PluginState.ON
        webview.settings.loadsImagesAutomatically = true
        webview.settings.allowContentAccess = true
        webview.settings.javaScriptEnabled = true
        webview.settings.saveFormData = true

        // Each lambda answers one page request by calling a page function through a javascript:
        // URL; runOnUiThread is used because WebView methods must run on the UI thread, while the
        // value is computed before posting.
        val jsInterface = WebViewJavaScriptInterfaceForCache(
                this@MainActivity,
                {
                    runOnUiThread {
                        // With a stored token of abc the page receives
                        // setfirebasetoken('android-abc').
                        val token = SharedPreferencesHelper(App.context).sharedPreferencesLoad("token", "")
                        webview.loadUrl("javascript: setfirebasetoken(\'android-$token\')")
                    }
                }, {
            // getPing blocks for up to the 30 s connect timeout, and it runs on whatever thread
            // invokes this lambda, before anything is posted to the UI thread.
            val ping = getPing()
            runOnUiThread {
                webview.loadUrl("javascript: setping(\'$ping\')")
            }
        }, {
            val versionName = packageManager.getPackageInfo(packageName, 0).versionName
            runOnUiThread {
                webview.loadUrl("javascript: set_android_version(\'$versionName\')")
            }
        }, {
            val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            val granted = cameraPermission == PackageManager.PERMISSION_GRANTED
            runOnUiThread {
                // Permission state is passed to the page as the string 1 when granted and 0
                // otherwise; the audio lambda below follows the same convention.
                val perm = if (granted) { "1" } else { "0" }
                webview.loadUrl("javascript: set_camera_permission(\'$perm\')")
            }
        }, {
            val audioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
            val granted = audioPermission == PackageManager.PERMISSION_GRANTED
            runOnUiThread {
                val perm = if (granted) { "1" } else { "0" }
                webview.loadUrl("javascript: set_audio_permission(\'$perm\')")
            }
        }, {
            // request permission
            getPermission {
            }

        }
        ){
            // The last lambda shows the no-net screen on the UI thread.
            runOnUiThread { showFrgNoNet() }
        }
        // Exposes the bridge to page scripts as the global object app.
        webview.addJavascriptInterface(jsInterface, "app")

        webview.settings.allowFileAccess = true
        webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        if (savedInstanceState != null) {
            webview.restoreState(savedInstanceState)

        }
        webview.webViewClient = WebViewClient()

        webview.settings.loadWithOverviewMode = true
        webview.settings.useWideViewPort = true
        // Grants only camera and microphone capture from a page request; any other resources are
        // dropped, and if nothing matches, the request is neither granted nor denied here.
        webview.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                val granted = ArrayList<String>()
                for (r in request.resources) {
                    if (r == PermissionRequest.RESOURCE_VIDEO_CAPTURE || r == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
                        granted.add(r)
                    }
                }
                if (granted.isNotEmpty()) request.grant(granted.toTypedArray())
            }
        }

        @Suppress("DEPRECATION") webview.settings.databaseEnabled = true
        // This client replaces the plain WebViewClient set just above, so only these overrides
        // apply.
        webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
            ): Boolean {

                // Returning true on every path means the WebView never navigates by itself: each
                // URL is loaded explicitly below or handed to another app.
                currentURL = url

                // This marker URL clears the whole cache (numDays 0), sets isSiteCrash and shows
                // the error screen instead of loading anything.
                if (url.contains("defaultwebpage.cgi")) {
                    clearCache(this@MainActivity, 0)

                    isSiteCrash = true
                    showFrgError()
                } else if (!isHostOf(url, "obredex.ir") && (
                        url.startsWith("tel:") ||
                        url.startsWith("sms:") ||
                        url.contains("bahamta.com") ||
                        url.contains("instagram://") ||
                        url.contains("tg://") ||
                        url.contains("whatsapp://") ||
                        url.contains("https://webpay.bahamta.com") ||
                        url.contains("instagram.com") ||
                        url.contains("shaparak.ir") ||
                        url.contains("zarinpal.com") ||
                        url.contains("maps.google.com") ||
                        url.contains("whatsapp"))
                ) {
                    // URLs outside the home domain that match the fixed list of schemes and
                    // fragments open in an external app; a missing handler is only logged.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    // Home-domain and the second allowed domain load in the view with the custom
                    // header when online; every other http page falls to the else branch and opens
                    // externally.
                    if (isHostOf(url, "obredex.ir") || isHostOf(url, "goftino.com")) {

                        if (checkInternet()) {
                            hideFrgError()
                            hideNoNet()
                            showFrgLoading()
                            view.loadUrl(url, getCustomHeaders())
                        } else {
                            showFrgNoNet()
                        }

                    } else {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                    }
                }

                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideFrgLoading()
            }

            override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
            ) {
                if (checkInternet()) {
                    // When the device reports a connection, a failing URL is handed to an external
                    // viewer instead of showing the error fragment; offline it shows the no-net
                    // screen.
                    val i = Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl))
                    startActivity(i)
                } else {
                    showFrgNoNet()
                }

            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each page start shows the loading overlay, which also schedules another 5 s
                // auto-hide.
                showFrgLoading()
            }
        }
    }

    fun openAppSetting() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
        // Opens this app's system settings page and shows a long toast with a fixed message.
        Toast.makeText(this, "لطفا دسترسی مخاطبین را اعطا کنید سپس مجددا تلاش کنید.", Toast.LENGTH_LONG).show()
    }

    private fun isHostOf(url: String, domain: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme != "http" && scheme != "https") return false
        val host = uri.host?.lowercase() ?: return false
        return host == domain || host.endsWith(".$domain")
    }

    /**
     * Every in-app loadUrl call gets the header com: android, built as a new map each time.
     */
    private fun getCustomHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()

        headers["com"] = "android"

        return headers
    }

    override fun onResume() {
        super.onResume()
        // Requests notification permission on API 33 and later at most once per activity instance;
        // the flag is a plain field, so it resets when the activity is recreated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                            applicationContext,
                            Manifest.permission.POST_NOTIFICATIONS
                    ) !=
                    PackageManager.PERMISSION_GRANTED && !notificationPermissionAsked
            ) {
                notificationPermissionAsked = true
                requestPermissions(NOTIFICATION_PERMISSION, NOTIFICATION_REQUEST_PERMISSIONS)
            }
        }
    }

    private fun hideFrgLoading() {
        // Hiding the loading container is also what makes the WebView visible again.
        findViewById<FrameLayout>(R.id.frmContainerLoading).visibility = View.GONE
        webview.visibility = View.VISIBLE
    }


    private fun hideFrgError() {
        findViewById<FrameLayout>(R.id.frmContainerError).visibility = View.GONE
    }

    private fun hideNoNet() {
        findViewById<FrameLayout>(R.id.frmContainerNoNet).visibility = View.GONE
    }

    /**
     * commit can throw once state has been saved, so the try catches that case; the error and
     * no-net screens use commitAllowingStateLoss instead.
     */
    private fun showFrgLoading() {
        try {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.frmContainerLoading, loadingDialog!!)
                    .commit()
            loadingDialog!!.setAutoHide()
            findViewById<FrameLayout>(R.id.frmContainerLoading).visibility = View.VISIBLE

            // Earlier pending hides are not cancelled, so calls at 0 s and 4 s both end at the 5 s
            // mark; the overlay never stays longer than 5 s after the latest call.
            Handler(Looper.getMainLooper()).postDelayed({
                hideFrgLoading()
            }, 5000)


        } catch (e: Exception) {

            e.printStackTrace()
        }
    }

    private fun showFrgError() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.frmContainerError, fragmentError!!)
                .commitAllowingStateLoss()
        findViewById<FrameLayout>(R.id.frmContainerError).visibility = View.VISIBLE
    }

    /**
     * Returns the milliseconds from just before opening the connection until the response code
     * arrives, or -1 on a non-200 status or an IO or URL error; for example, a start at 1000 and a
     * response at 1180 give 180.
     */
    private fun getPing(): Long {
        var ping: Long = -1
        // permitAll lifts StrictMode limits on the current thread, so the network call is not
        // rejected when this runs on the main thread.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        val tsLong = System.currentTimeMillis()
        try {
            val url = URL(App.MAIN_ADDRESS)
            val urlc = url
                    .openConnection() as HttpURLConnection
            urlc.setRequestProperty("Connection", "close")
            urlc.connectTimeout = 30 * 1000 // 30 s.
            urlc.connect()
            ping = if (urlc.responseCode == HttpURLConnection.HTTP_OK) {
                (System.currentTimeMillis() - tsLong ) // as 'ms'
            } else {
                -1
            }
            urlc.disconnect()
        } catch (e1: MalformedURLException) {
            e1.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ping
    }

    /**
     * Requests the camera, microphone and storage/media read permissions.
     */
    private fun getPermission(runnable: Runnable) {
        // API 33 and later add the per-media read permissions; both branches use request code 741.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                    this /* activity */,
                    arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO
                    ),
                    741 /* requestCode */
            )
        } else {
            ActivityCompat.requestPermissions(
                    this /* activity */,
                    arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    741 /* requestCode */
            )
        }

    }

    private fun showFrgNoNet() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.frmContainerNoNet, fragmentNoNet!!)
                .commitAllowingStateLoss()
        findViewById<FrameLayout>(R.id.frmContainerNoNet).visibility = View.VISIBLE
    }

    private fun hideFrgNoNet() {
        findViewById<FrameLayout>(R.id.frmContainerNoNet).visibility = View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back goes through WebView history unless the last intercepted URL is exactly
        // MAIN_ADDRESS; otherwise the double-press rule applies.
        if (webview.canGoBack() && currentURL != App.MAIN_ADDRESS) {
            showFrgLoading()
            webview.goBack()
        } else {
            if (doubleBackToExitPressedOnce) {
                overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                finish()
                return
            }
            doubleBackToExitPressedOnce = true
            showSnack(getString(R.string.exit_title))
            Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 1500)
        }
    }


    private fun showSnack(textSnack: String) {
        // The text is embedded in an HTML font tag and parsed with HtmlCompat, so any markup in
        // textSnack is interpreted; the action button also finishes the activity with the fade
        // animations.
        snack = Snackbar
                .make(
                        findViewById<RelativeLayout>(R.id.mainLayout),
                        HtmlCompat.fromHtml(
                                "<font color=\"#ffffff\">$textSnack</font>",
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                        ),
                        Snackbar.LENGTH_SHORT
                )
                .setAction(getString(R.string.backExit)) {
                    snack!!.dismiss()
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout)
                    finish()
                }

                .setActionTextColor(Color.parseColor("#ff0036"))
        snack!!.show()
    }

    @SuppressLint("MissingPermission")
    private fun checkInternet(): Boolean {
        var isAvailable = false

        //System service
        val mgr = applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = mgr.activeNetworkInfo

        //is connected
        if (activeNetwork != null && activeNetwork.isConnected) {
            isAvailable = true
        }
        isOnline = isAvailable
        return isAvailable
    }

    /**
     * Delete the files older than numDays days from the application cache
     * 0 means all files.
     */
    private fun clearCacheFolder(dir: File?, numDays: Int): Int {
        var deletedFiles = 0
        if (dir != null && dir.isDirectory) {
            try {
                // The cutoff is now minus numDays days; with 0 every file modified before this
                // moment is deleted, and with 2 anything older than 172,800,000 ms is deleted.
                for (child in dir.listFiles()) {

                    //first delete subdirectories recursively
                    if (child.isDirectory) {
                        deletedFiles += clearCacheFolder(child, numDays)
                    }

                    //then delete the files and subdirectories in this dir
                    //only empty directories can be deleted, so subdirs have been done first
                    if (child.lastModified() < Date().time - numDays * DateUtils.DAY_IN_MILLIS) {
                        if (child.delete()) {
                            deletedFiles++
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        return deletedFiles
    }


    /**
     * Empties the whole cache, starts ActivitySplash, and closes every activity in this task with
     * finishAffinity.
     */
    private fun clearCacheAndRestart() {
        clearCache(this, 0)
        startActivity(Intent(this, ActivitySplash::class.java))
        finishAffinity()
    }

    /**
     * The count of deleted files returned by clearCacheFolder is discarded.
     */
    fun clearCache(context: Context, numDays: Int) {
        val cacheDir: File = context.cacheDir
        clearCacheFolder(cacheDir, numDays)
    }

    /**
     * Forwards every activity result to the AdvancedWebView so it can handle results of requests
     * it started itself.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        aWebview.onActivityResult(requestCode, resultCode, intent)
    }

    companion object {
            private const val INTENT_FILE_TYPE = "image/*"
            private const val CAMERA_REQUEST_CODE = 113
            private const val REQUEST_SELECT_FILE = 13
            private const val PHOTO_NAME_POSTFIX = "JPEG_"
            private const val CAMERA_PHOTO_PATH_POSTFIX = "file:"
            private const val PHOTO_FORMAT = ".jpg"
    }


}
