/*
 * Checks the generated view bindings. Each binding inflates its layout and exposes a view with the
 * expected id. Binding a view tree that lacks a required view fails, and the message names that
 * view's id.
 */
package ir.obredex.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import ir.obredex.app.databinding.ActivityMainBinding
import ir.obredex.app.databinding.ActivitySplashBinding
import ir.obredex.app.databinding.CustomUiNotificationBinding
import ir.obredex.app.databinding.DialogLoadingBinding
import ir.obredex.app.databinding.FragmentErrorBinding
import ir.obredex.app.databinding.FragmentNoInternetBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    /**
     * Inflation runs under R.style.AppTheme so that attributes the layouts take from the theme
     * resolve as they do in the app.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun eachBindingBindsItsLayout() {
        assertEquals(R.id.webview, ActivityMainBinding.inflate(inflater).webview.id)
        assertEquals(R.id.tvSlang, ActivitySplashBinding.inflate(inflater).tvSlang.id)
        assertEquals(R.id.notifIcon, CustomUiNotificationBinding.inflate(inflater).notifIcon.id)
        assertEquals(R.id.imgIcon, DialogLoadingBinding.inflate(inflater).imgIcon.id)
        assertEquals(R.id.btnTry, FragmentErrorBinding.inflate(inflater).btnTry.id)
        assertEquals(R.id.imgNoNet, FragmentNoInternetBinding.inflate(inflater).imgNoNet.id)
    }

    @Test
    fun aLayoutMissingAViewFailsNamingItsId() {
        val root = inflater.inflate(R.layout.activity_splash, null) as ViewGroup
        // Removing the progress view puts the splash layout out of step with its binding, so bind
        // throws NullPointerException with the full resource name of the id.
        root.removeView(root.findViewById(R.id.progress))
        val failure = assertThrows(NullPointerException::class.java) { ActivitySplashBinding.bind(root) }
        assertEquals("Missing required view with ID: ir.obredex.app:id/progress", failure.message)
    }
}
