/*
 * Shows the launch screen with the build's version name, then, SPLASH_DELAY later, opens
 * MainActivity and finishes itself, so Back from MainActivity does not return here.
 */
package ir.obredex.app

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import ir.obredex.app.databinding.ActivitySplashBinding

class ActivitySplash : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.appVersion.text = BuildConfig.VERSION_NAME

        // The switch is posted to the main looper, so it runs on the UI thread; LaunchTest
        // advances that looper by SPLASH_DELAY to trigger it.
        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, SPLASH_DELAY)
    }

    companion object {
        const val SPLASH_DELAY = 2000L
    }
}
