/*
 * Shows a choice between two gender options, starting from the value saved in the setting
 * repository, and hands the choice to the activity-scoped PreferenceViewModel when confirm is
 * tapped. The "source" argument decides whether the toolbar or the tips text is shown. Back
 * presses finish the whole activity with its exit transition.
 */
package com.fentalix.app.ui.preference

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.fentalix.app.R

import databinding.FragmentPreferenceBinding

import group.deny.fentalix.injection.RepositoryProvider

class PreferenceFragment : Fragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var _binding: FragmentPreferenceBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Created lazily because requireActivity fails before the fragment is attached; scoping it to
     * the activity shares one instance with its other screens.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(
            requireActivity(), PreferenceViewModel.PreferenceViewModelFactory()
        ).get(PreferenceViewModel::class.java)
    }
    /**
     * Missing arguments or a missing key both yield 0.
     */
    private val sourceLazy = lazy { arguments?.getInt("source") ?: 0 }

    // 1 selects the first option, any other value the second
    private var gender = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with the fragment as lifecycle owner removes the callback when the fragment
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ActivityCompat.finishAfterTransition(requireActivity())
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPreferenceBinding.bind(inflater.inflate(R.layout.fragment_preference, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModelLazy.value.systemRepository.setPreferenceFlag(false)
        // The stored value replaces the initial 1 before the first call to updateGenderSelection.
        gender =
            RepositoryProvider.provideSettingRepository().localDataSource.preferences.getInt(1, "gender_section")
        // With source 0 the toolbar stays invisible but keeps its space and the tips show; any
        // other source shows the toolbar and removes the tips from layout.
        binding.toolbar.visibility = if (sourceLazy.value == 0) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        binding.fragmentPreferenceTips.visibility = if (sourceLazy.value == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        updateGenderSelection()
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        binding.maleOption.setOnClickListener {
            if (gender != 1) {
                gender = 1
                updateGenderSelection()
            }
        }
        binding.femaleOption.setOnClickListener {
            // Any value other than 1 already shows the second option, so only a change away from 1
            // is applied.
            if (gender == 1) {
                gender = 2
                updateGenderSelection()
            }
        }
        binding.confirmButton.setOnClickListener {
            // Nothing is stored while the options are toggled; only confirm sends the current
            // value.
            viewModelLazy.value.savePreference(gender)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun updateGenderSelection() {
        // The two conditions are complements, so exactly one option is selected at a time.
        binding.maleOption.setSelected(gender == 1)
        binding.femaleOption.setSelected(gender != 1)
    }
}
