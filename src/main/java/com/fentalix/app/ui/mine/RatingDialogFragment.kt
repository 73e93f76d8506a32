/*
 * Shows the rating prompt as a dialog fragment with three buttons, and each one ends by dismissing
 * it: close does only that, rating hands over a store link for this app and suggesting opens the
 * feedback screen.
 */
package com.fentalix.app.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.RatingSuggestionBinding
import app.navigation.MessageHelper
import com.fentalix.app.R
import com.fentalix.app.ui.help.FeedBackActivity

/** The mine screen's rating prompt: rate the app in its store, or send a suggestion instead. */
class RatingDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RatingSuggestionBinding.bind(inflater.inflate(R.layout.rating_suggestion, container, false))
        binding.close.setOnClickListener { dismiss() }
        binding.rating.setOnClickListener {
            MessageHelper.showMessage(requireContext(), "market://details?id=" + requireContext().packageName)
            dismiss()
        }
        binding.suggesting.setOnClickListener {
            // Feedback is started from the fragment before dismiss runs, while requireContext can
            // still reach the host.
            startActivity(Intent(requireContext(), FeedBackActivity::class.java))
            dismiss()
        }
        return binding.root
    }
}
