/*
 * Kotlin callback that forwards its argument to EndController. Type 0 passes an Integer to
 * onGiftShareClicked, every other type passes a Boolean to onBottomVisibleChanged, and it always
 * returns Unit.
 */
package com.fentalix.app.ui.reader.end;

import kotlin.jvm.functions.Function1;

public final class EndControllerFunction implements Function1 {

  public final int type;

  public final EndController controller;

  public EndControllerFunction(final EndController controller, final int type) {
    this.type = type;
    this.controller = controller;
  }

  @Override
  public final Object invoke(final Object value) {
    switch (type) {
      case 0:
        // A value that is not an Integer makes the cast throw ClassCastException.
        controller.onGiftShareClicked((Integer) value);
        return kotlin.Unit.INSTANCE;

      default:
        // The controller is passed as the first argument as well as being the receiver.
        controller.onBottomVisibleChanged(controller, (Boolean) value);
        return kotlin.Unit.INSTANCE;
    }
  }
}
