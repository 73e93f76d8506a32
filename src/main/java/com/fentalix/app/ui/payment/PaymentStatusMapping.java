/*
 * Builds a table once, at class load, indexed by ActionStatus ordinal, giving the case number a
 * switch on payment status uses: 1 for SUCCESS through 5 for UNKNOWN_ERROR.
 */
package com.fentalix.app.ui.payment;

import group.deny.platform_api.payment.model.ActionStatus;

// Maps ActionStatus ordinals to switch case indices.
public abstract class PaymentStatusMapping
{
    public static final int[] $SwitchMap$group$deny$platform_api$payment$model$ActionStatus;

    static
    {
        // Sized to the enum's constants at run time, so any ordinal not set below stays 0 and
        // matches no case. Each NoSuchFieldError catch lets the table still build when a constant
        // is absent from the ActionStatus loaded at run time.
        int[] ordinals = new int[ActionStatus.values().length];
        try
        {
            ordinals[ActionStatus.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            ordinals[ActionStatus.USER_CANCEL.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            ordinals[ActionStatus.NOT_LOGIN.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            ordinals[ActionStatus.PRODUCT_OWNED.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            ordinals[ActionStatus.UNKNOWN_ERROR.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        $SwitchMap$group$deny$platform_api$payment$model$ActionStatus = ordinals;
    }
}
