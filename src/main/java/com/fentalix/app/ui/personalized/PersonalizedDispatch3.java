/*
 * Four-argument callback that forwards a book item click to
 * PersonalizedController.onBookItemClicked.
 */
package com.fentalix.app.ui.personalized;

import android.view.View;

import app.model.PersonalizedBookItem;
import app.quasalix.ItemSensorData;

import kotlin.jvm.functions.Function4;

public final class PersonalizedDispatch3 implements Function4 {
    public final PersonalizedController controller;

    public PersonalizedDispatch3(PersonalizedController controller) {
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Arguments must arrive as item, sensor data, view, position; any other order fails the
        // casts.
        PersonalizedBookItem personalizedBookItem = (PersonalizedBookItem) obj;
        PersonalizedController.onBookItemClicked(this.controller, personalizedBookItem, (ItemSensorData) obj2, (View) obj3, (Integer) obj4); return kotlin.Unit.INSTANCE;
    }
}
