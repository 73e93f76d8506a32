package com.fentalix.app.ui.home.model_helpers

import android.view.View
import app.quasalix.ItemSensorData

/**
 * view and position have no defaults, so they must be named whenever the defaulted ones before them
 * are skipped.
 */
interface EpoxyOnItemLongClickListener {
    fun onLongClick(type: Int, data: Any? = null, text: String? = null, sensorData: ItemSensorData? = null, view: View,
                    position: Int)
}
