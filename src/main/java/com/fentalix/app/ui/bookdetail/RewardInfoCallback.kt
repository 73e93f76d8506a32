/*
 * Passes each RewardInfo it receives to the controller through setTopFans.
 */
package com.fentalix.app.ui.bookdetail

import mc.RewardInfo

internal class RewardInfoCallback(private val f: BookDetailFragment) : (RewardInfo) -> Unit {
  override fun invoke(p1: RewardInfo) {
    f.controller.setTopFans(p1)
  }
}
