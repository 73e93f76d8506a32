/*
 * Lookup table from a PageState ordinal to a case number: ERROR gives 1, COMPLETE 2, EMPTY 3,
 * LOADING 4, and every other constant 0, for use by switch statements.
 */
package com.fentalix.app.ui.gift.giftwall;

import com.fentalix.app.ui.payment.log.PageState;

public abstract class PageStateSwitchMap {
    public static final int[] $SwitchMap$com$fentalix$app$ui$payment$log$PageState;

    static {
        int[] ordinals = new int[PageState.values().length];
        // Each entry catches NoSuchFieldError on its own, so a missing constant leaves its slot at
        // 0 instead of failing class initialisation.
        try {
            ordinals[PageState.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PageState.COMPLETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PageState.EMPTY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PageState.LOADING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$fentalix$app$ui$payment$log$PageState = ordinals;
    }
}
