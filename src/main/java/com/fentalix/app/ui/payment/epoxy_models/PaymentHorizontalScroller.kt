/*
 * Horizontal carousel that shows a caller-supplied list of Epoxy models in its own RecyclerView.
 * setModels only stores the list. applyModels, run by Epoxy after props are set, gives the list to
 * an inner controller that requests a rebuild, then smooth-scrolls to scrollPosition 100 ms later.
 * The models and scrollPosition must be set before applyModels to take effect on that bind.
 */
package com.fentalix.app.ui.payment.epoxy_models

import app.ui.adapter.CarouselItemDecoration
import app.ui.adapter.SpacingBuilder
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelView
import com.fentalix.app.widgets.CenterLayoutManager
import app.binding.SingleRecyclerBinding

@ModelView
class PaymentHorizontalScroller(context: Context) : FrameLayout(context, null, 0) {
    private val binding: SingleRecyclerBinding by lazy {
        SingleRecyclerBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Keeps the last list handed to it. buildModels dereferences it with !!, so a build before its
     * setModels would throw a NullPointerException.
     */
    private val controller = object : EpoxyController() {
        private var currentModels: List<EpoxyModel<*>>? = null

        override fun buildModels() {
            add(currentModels!!)
        }

        fun setModels(models: List<EpoxyModel<*>>) {
            currentModels = models
            requestModelBuild()
        }
    }
    private var models: List<EpoxyModel<*>> = emptyList()
    var scrollPosition = 0

    /**
     * Runs at construction, so reading binding here inflates the layout at once. The decoration
     * gives 20 of spacing on the left and top, 12 between items, and 0 on the right and bottom.
     */
    init {
        binding.recyclerView.layoutManager = CenterLayoutManager(context)
        binding.recyclerView.addItemDecoration(
            CarouselItemDecoration(SpacingBuilder(0).apply {
                left = 20
                top = 20
                right = 0
                bottom = 0
                gap = 12
                count = 0
            })
        )
        binding.recyclerView.setController(controller)
    }

    fun setModels(models: List<EpoxyModel<*>>){
        this.models = models
    }

    @AfterPropsSet
    fun applyModels() {
        controller.setModels(models)
        // The scroll is posted 100 ms after the rebuild request instead of running at once;
        // scrollPosition 3 scrolls to the fourth item.
        binding.recyclerView.postDelayed({
            binding.recyclerView.smoothScrollToPosition(scrollPosition)
        }, 100)
    }
}
