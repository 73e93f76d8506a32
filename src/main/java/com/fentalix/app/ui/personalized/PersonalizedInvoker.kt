/*
 * Runs one of several fragment-side actions chosen by kind and returns the result as Any, which
 * callers cast. Kinds 0 to 2 resolve view models through ViewModelProvider with a
 * ViewModelFactory, and kind 3 builds the post-build runnable. Kinds 4 to 6 restart tag loading
 * from the first page. Kind 7 stores the personalized-guide flag and may show the home guide. Any
 * other kind builds a highlight parameter around a view. In every branch except the last, target
 * must be a PersonalizedFragment, or the cast throws ClassCastException.
 */
package com.fentalix.app.ui.personalized

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import androidx.lifecycle.ViewModelProvider
import com.fentalix.app.R
import com.fentalix.app.ui.main.MainViewModel
import app.quasalix.ExposureViewModel
import group.deny.highlight.shape.RectShape
import guide.Constraints
import guide.HighlightParameter
import app.dispatch3.ViewModelFactory
import util.DensityUtils

class PersonalizedInvoker(val target: Any, val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            // requireActivity throws IllegalStateException if the fragment is not attached, so
            // kind 0 must run only after attach.
            val activity = (target as PersonalizedFragment).requireActivity()
            // Activity scope means the same MainViewModel instance is returned to every caller
            // that uses this activity's store.
            ViewModelProvider(
                activity.viewModelStore,
                ViewModelFactory(
                    11
                ),
                activity.defaultViewModelCreationExtras
            )[MainViewModel::class.java]
        }
        1 -> {
            val fragment = target as PersonalizedFragment
            // Fragment scope means the instance lives as long as this fragment's ViewModelStore.
            ViewModelProvider(
                fragment.viewModelStore,
                ViewModelFactory(
                    15
                ),
                fragment.defaultViewModelCreationExtras
            )[PersonalizedViewModel::class.java]
        }
        2 -> {
            val fragment = target as PersonalizedFragment
            ViewModelProvider(
                fragment.viewModelStore,
                ViewModelFactory(
                    25
                ),
                fragment.defaultViewModelCreationExtras
            )[ExposureViewModel::class.java]
        }
        3 -> {
            val fragment = target as PersonalizedFragment
            PersonalizedBuildRunnable(
                fragment
            )
        }
        4 -> {
            val fragment = target as PersonalizedFragment
            // More data is re-enabled before paging resets, so the scroll listener may request
            // further pages after this reload.
            fragment.loadMoreListener.setHasMoreData(true)
            fragment.personalizedViewModel.run {
                resetPaging()
                loadTags(false)
            }
        }
        5 -> {
            val fragment = target as PersonalizedFragment
            fragment.loadMoreListener.setHasMoreData(true)
            fragment.personalizedViewModel.run {
                resetPaging()
                loadTags(false)
            }
        }
        6 -> {
            val fragment = target as PersonalizedFragment
            fragment.loadMoreListener.setHasMoreData(true)
            fragment.personalizedViewModel.run {
                resetPaging()
                loadTags(false)
            }
        }
        7 -> {
            val fragment = target as PersonalizedFragment
            fragment.mainViewModel.appConfigRepository.coreStore.preferences.putBoolean("show_personalized_guide", true)
            // The guide is shown only when the view is still alive and at least one item has been
            // chosen; the preference is written either way.
            if (!fragment.isDetached && !fragment.isBindingReleased && !fragment.personalizedViewModel.chosenItems.isEmpty()) {
                fragment.showHomeGuide()
            }
            // Returning Unit keeps every branch of the when expression typed as Any.
            Unit
        }
        else -> {
            // Guide tip anchored to the given book cover view
            val parameter = HighlightParameter()
            // Any kind not handled above lands here, and target must then be a View; showHomeGuide
            // passes kind 8 with the cover view.
            parameter.highlightView = target as View
            parameter.layoutView = R.layout.layout_personalized_gird_guide3
            parameter.shape = RectShape(DensityUtils.dp(10.0f), DensityUtils.dp(10.0f), 0.0f)
            parameter.horizontalPadding = DensityUtils.dp(2.5f)
            parameter.verticalPadding = DensityUtils.dp(1.5f)
            val constraints = listOf(Constraints.TopToBottomOf, Constraints.EndToEndOf)
            // Clearing first means only these two constraints apply, whatever the parameter held
            // before.
            parameter.constraints.clear()
            parameter.constraints.addAll(constraints)
            // Fades the tip from transparent to opaque over 400 ms, slower at the start and end.
            val animation = AlphaAnimation(0.0f, 1.0f)
            animation.duration = 400L
            animation.interpolator = AccelerateDecelerateInterpolator()
            parameter.enterAnim = animation
            parameter
        }
    }
}
