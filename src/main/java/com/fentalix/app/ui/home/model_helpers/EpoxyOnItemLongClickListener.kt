package com.fentalix.app.ui.home.model_helpers

import android.view.View
import app.quasalix.ItemSensorData

/**
 * view and type have no defaults, so they must be named whenever the defaulted ones before them
 * are skipped.
 */
interface EpoxyOnItemLongClickListener {
    fun onLongClick(position: Int, data: Any? = null, text: String? = null, sensorData: ItemSensorData? = null, view: View,
                    type: Int)
}
