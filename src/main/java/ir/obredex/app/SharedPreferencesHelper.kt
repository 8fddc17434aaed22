/*
 * A thin wrapper over one private preferences file named after the package. apply writes in the
 * background, and a load gives defaultValue for a key that was never saved.
 */
package ir.obredex.app

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesHelper(context: Context) {

    private val preferences: SharedPreferences =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun sharedPreferencesSave(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun sharedPreferencesLoad(key: String, defaultValue: String): String? {
        return preferences.getString(key, defaultValue)
    }
}
