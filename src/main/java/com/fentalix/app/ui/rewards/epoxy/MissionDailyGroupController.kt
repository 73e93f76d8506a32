/*
 * Epoxy controller that adds a model list built elsewhere, unchanged. setModels must run before
 * any build, because buildModels asserts the list is not null.
 */
package com.fentalix.app.ui.rewards.epoxy

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel

class MissionDailyGroupController: EpoxyController() {

    private var currentModels: List<EpoxyModel<*>>? = null

    override fun buildModels() {
        add(currentModels!!)
    }

    fun setModels(currentModels: List<EpoxyModel<*>>) {
        this.currentModels = currentModels
        requestModelBuild()
    }

}
