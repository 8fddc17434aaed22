/*
 * Stores the running Application in a static context from onCreate, and holds the site address
 * that MainActivity loads first.
 */
package ir.obredex.app

import android.app.Application
import android.content.Context

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: Context

        // The site's home page; a run or a test points it at a server on this machine.
        var MAIN_ADDRESS = "https://obredex.ir/"
    }
}
