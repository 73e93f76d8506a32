/*
 * Builds one of four values for PersonalizedTagEditDialog on demand, picked by action: the pager
 * adapter, the tag view model, the select_position argument or a CommonNavigator. As a no-argument
 * function, it can back a lazy property.
 */
package com.fentalix.app.ui.personalized.dialog

import androidx.lifecycle.ViewModelProvider
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.dispatch3.ViewModelFactory

class DialogLazyProvider(
        private val target: PersonalizedTagEditDialog,
        private val action: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (action) {
            0 -> PersonalizedPagerAdapter(target.childFragmentManager, target.lifecycle)
            1 -> ViewModelProvider(target.viewModelStore, ViewModelFactory(16), target.defaultViewModelCreationExtras)
                    .get(PersonalizedTagViewModel::class.java)
            // Position 0 is used when the dialog has no arguments or the key is absent.
            2 -> target.arguments?.getInt("select_position") ?: 0
            else -> CommonNavigator(target.requireContext())
        }
    }
}
