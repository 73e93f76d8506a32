/*
 * Click callback with a position and optional data, text and sensor payloads.
 */
package com.fentalix.app.ui.home.model_helpers

import app.quasalix.ItemSensorData

interface EpoxyOnItemClickListener {
    fun onClick(position: Int, data: Any? = null, text: String? = null, sensorData: ItemSensorData? = null)
}
