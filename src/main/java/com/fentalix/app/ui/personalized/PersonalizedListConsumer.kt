/*
 * Applies a tag selection at a block position. It turns item animations back on, passes the tags
 * to the view model, scrolls the grid to the top and sends an analytics event with the position as
 * text.
 */
package com.fentalix.app.ui.personalized

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import com.xm.analytics.SensorsAnalytics
import kotlinx.coroutines.launch
import app.bookmodel.BlockPopData

class PersonalizedListConsumer(val fragment: PersonalizedFragment, val position: Int) :
    (List<*>) -> Unit {

    override fun invoke(tagList: List<*>) {

        fragment.binding.personalizedBookList.itemAnimator = DefaultItemAnimator()
        fragment.personalizedViewModel.updateSelectedTags(
            position,
            tagList as List<BlockPopData>,
            true
        )

        fragment.lifecycleScope.launch {
            fragment.binding.personalizedBookList.scrollToPosition(0)
        }

        SensorsAnalytics.trackPersonalizedBlock(position.toString(), "1")
    }
}
