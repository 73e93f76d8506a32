/*
 * Two-argument callback that sends item sensor data to a PersonalizedController tracking handler
 * chosen by type.
 */
package com.fentalix.app.ui.personalized;

import app.quasalix.ItemSensorData;

import kotlin.jvm.functions.Function2;

public final class PersonalizedDispatch2 implements Function2 {
    public final int type;
    public final PersonalizedController controller;

    public PersonalizedDispatch2(PersonalizedController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Type 0 reads the first argument as an Integer position. Any other type reads it as a
        // Boolean visibility flag. The second argument is always ItemSensorData.
        switch (type) {
            case 0:
                PersonalizedController.trackItemAt(this.controller, (Integer) obj, (ItemSensorData) obj2); return kotlin.Unit.INSTANCE;
            default:
                PersonalizedController.trackItemVisibility(this.controller, (Boolean) obj, (ItemSensorData) obj2); return kotlin.Unit.INSTANCE;
        }
    }
}
