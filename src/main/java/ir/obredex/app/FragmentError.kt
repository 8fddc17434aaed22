/*
 * An error screen whose Try button calls the host's Interaction.onTry; in MainActivityTest that
 * loads the home page again and brings back the loading screen.
 */
package ir.obredex.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ir.obredex.app.databinding.FragmentErrorBinding

class FragmentError : Fragment() {

    interface Interaction {
        fun onTry()
    }

    /**
     * Null unless newInstance set it; the safe call in the click handler then makes Try do
     * nothing.
     */
    private var interaction: Interaction? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentErrorBinding.inflate(inflater, container, false)
        binding.btnTry.setOnClickListener { interaction?.onTry() }
        return binding.root
    }

    companion object {
        fun newInstance(interaction: Interaction): FragmentError {
            val fragment = FragmentError()
            fragment.interaction = interaction
            return fragment
        }
    }
}
