/*
 * Three states whose ordinal() values 0 to 2 follow declaration order.
 */
package com.fentalix.app.ui.settings.email;

public enum EmailState {
    INPUT_EMAIL,
    VERIFY_CODE,
    SET_PWD
}
