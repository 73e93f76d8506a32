/*
 * Forwards each visibility change and its SensorData to sensors analytics, tagged with the
 * "details" page.
 */
package com.fentalix.app.ui.bookdetail

import com.fentalix.app.ui.home.SensorData

internal class SensorsToggleListener(private val fragment: BookDetailFragment) :
  (Boolean, SensorData) -> Unit {

  override fun invoke(p1: Boolean, sensorData: SensorData) {
    fragment.sensorsAnalyticsViewModel.value.trackVisibility(p1, "details", sensorData)
  }
}
