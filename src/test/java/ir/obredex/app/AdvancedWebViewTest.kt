/*
 * Robolectric tests of the web view's platform hooks as MainActivity wires them. Downloads become
 * ACTION_VIEW intents, file inputs go through a chooser whose result reaches the page, and camera
 * or microphone requests from the page are granted exactly as asked.
 */
package ir.obredex.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdvancedWebViewTest {

    /**
     * POST_NOTIFICATIONS is granted first so that MainActivity does not start a permission request
     * when it resumes; MainActivityTest shows that it does otherwise.
     */
    private val main: MainActivity = run {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }
    private val web: WebView = main.findViewById(R.id.webview)

    @Test
    fun downloadOpensTheFileUrl() {
        // This calls the download listener directly, as the web view would, and expects the file
        // URL to be handed unchanged to another app.
        shadowOf(web).downloadListener.onDownloadStart("https://obredex.ir/f/a.pdf", "agent", "", "application/pdf", 10)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://obredex.ir/f/a.pdf"), intent.data)
    }

    @Test
    fun fileInputStartsAPickerWhoseResultReachesThePageAndCancelAnswersEmpty() {
        val answers = mutableListOf<Array<Uri>?>()
        val chrome = shadowOf(web).webChromeClient
        // The stub's chrome client keeps this callback and starts a chooser for a result, so the
        // answer arrives only if MainActivity passes its activity results on to the web view.
        chrome.onShowFileChooser(web, { answers.add(it) }, null)
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, picker.action)
        val picked = Uri.parse("content://files/1")
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(picked))
        assertArrayEquals(arrayOf(picked), answers.single())

        // A cancelled picker still answers the callback, with null, which the second entry in
        // answers checks.
        chrome.onShowFileChooser(web, { answers.add(it) }, null)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(2, answers.size)
        assertNull(answers[1])
    }

    @Test
    fun pageCameraOrMicRequestIsGrantedAndBothInOneRequest() {
        val video = PermissionRequest.RESOURCE_VIDEO_CAPTURE
        val audio = PermissionRequest.RESOURCE_AUDIO_CAPTURE
        val granted = mutableListOf<List<String>>()
        // Each request must be granted exactly its own resources, so a lone camera request is not
        // widened to include the microphone.
        for (resources in listOf(arrayOf(video), arrayOf(audio), arrayOf(video, audio))) {
            shadowOf(web).webChromeClient.onPermissionRequest(object : PermissionRequest() {
                override fun getOrigin(): Uri = Uri.parse(App.MAIN_ADDRESS)
                override fun getResources() = resources
                override fun grant(resources: Array<String>) { granted.add(resources.toList()) }
                override fun deny() {}
            })
        }
        assertEquals(listOf(listOf(video), listOf(audio), listOf(video, audio)), granted)
    }
}
