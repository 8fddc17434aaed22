/*
 * A loading-screen fragment whose only behaviour is to ask its Interaction to cancel, once
 * AUTO_HIDE_DELAY after setAutoHide; the host decides what cancelling hides.
 */
package ir.obredex.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ir.obredex.app.databinding.DialogLoadingBinding

class DialogLoading : Fragment() {

    interface Interaction {
        fun onCancel()
    }

    /**
     * Set only by newInstance; while it is null the delayed cancel does nothing.
     */
    private var interaction: Interaction? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogLoadingBinding.inflate(inflater, container, false).root
    }

    /** Hides the loading screen by itself after AUTO_HIDE_DELAY; may be called before the fragment is attached. */
    fun setAutoHide() {
        // The field is read when the delay ends, not when the call is posted, and the posted task
        // is never removed, so it runs even if the fragment is gone by then.
        Handler(Looper.getMainLooper()).postDelayed({ interaction?.onCancel() }, AUTO_HIDE_DELAY)
    }

    companion object {
        /**
         * 3000 ms; MainActivityTest waits exactly this long to see the loading container hidden
         * with no page-finished event.
         */
        const val AUTO_HIDE_DELAY = 3000L

        fun newInstance(interaction: Interaction): DialogLoading {
            val fragment = DialogLoading()
            fragment.interaction = interaction
            return fragment
        }
    }
}
