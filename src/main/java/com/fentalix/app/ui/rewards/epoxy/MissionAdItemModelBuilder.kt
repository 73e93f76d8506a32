package com.fentalix.app.ui.rewards.epoxy

import app.rewards.models.MissionAdItemModel
import com.airbnb.epoxy.EpoxyController

/** Adds a MissionAdItem row to the controller, set up by modelInitializer. */
inline fun EpoxyController.missionAdItem(modelInitializer: MissionAdItemModel.() -> Unit) {
    MissionAdItemModel().apply(modelInitializer).addTo(this)
}
