/*
 * A no-connection screen whose Try button calls the host's Interaction.onTry; MainActivityTest
 * shows the host then loads or reloads the site only if a network is active, and otherwise keeps
 * this screen.
 */
package ir.obredex.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ir.obredex.app.databinding.FragmentNoInternetBinding

class FragmentNoInternet : Fragment() {

    interface Interaction {
        fun onTry()
    }

    /**
     * Null unless newInstance set it; the safe call in the click handler then makes Try do
     * nothing.
     */
    private var interaction: Interaction? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentNoInternetBinding.inflate(inflater, container, false)
        binding.btnTry.setOnClickListener { interaction?.onTry() }
        return binding.root
    }

    companion object {
        fun newInstance(interaction: Interaction): FragmentNoInternet {
            val fragment = FragmentNoInternet()
            fragment.interaction = interaction
            return fragment
        }
    }
}
