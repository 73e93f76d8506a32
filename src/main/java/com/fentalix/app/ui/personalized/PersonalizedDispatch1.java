/*
 * One-argument callback that forwards its value to a PersonalizedController handler chosen by
 * type, then returns Unit.
 */
package com.fentalix.app.ui.personalized;

import app.model.BookClass;

import kotlin.jvm.functions.Function1;

public final class PersonalizedDispatch1 implements Function1 {
    public final int type;
    public final PersonalizedController controller;

    public PersonalizedDispatch1(PersonalizedController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        // Type 0 expects a BookClass, and type 1 expects an Integer position. Any other type calls
        // onPositionClicked. An argument of the wrong class throws ClassCastException.
        switch (type) {
            case 0:
                PersonalizedController.onBookClassSelected(this.controller, (BookClass) obj); return kotlin.Unit.INSTANCE;
            case 1:
                PersonalizedController.onPositionSelected(this.controller, (Integer) obj); return kotlin.Unit.INSTANCE;
            default:
                PersonalizedController.onPositionClicked(this.controller, (Integer) obj); return kotlin.Unit.INSTANCE;
        }
    }
}
