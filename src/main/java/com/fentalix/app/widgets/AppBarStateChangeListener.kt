/*
 * Converts app bar offset changes into three coarse states: fully expanded at offset zero,
 * collapsed once the offset reaches the total scroll range, and idle in between. onStateChanged,
 * which subclasses implement, is called only when the new state differs from the last recorded
 * one.
 */
package com.fentalix.app.widgets

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
  var currentState: State = State.IDLE

  override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    val state: State
    if (verticalOffset == 0) {
      state = State.EXPANDED
      if (currentState != state) {
        onStateChanged(state)
      }
    } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
      state = State.COLLAPSED
      if (currentState != state) {
        onStateChanged(state)
      }
    } else {
      state = State.IDLE
      if (currentState != state) {
        onStateChanged(state)
      }
    }
    // currentState is updated only after the callback, so inside onStateChanged it still holds the
    // previous state.
    currentState = state
  }

  abstract fun onStateChanged(state: State)

  enum class State {
    EXPANDED,
    COLLAPSED,
    IDLE
  }
}
