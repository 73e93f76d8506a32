/*
 * A dialog that shows the payment loading layout centred on screen over a transparent window
 * background, using the theme the caller passes in.
 */
package com.fentalix.app.ui.payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.fentalix.app.R;

public final class LoadingDialog extends Dialog
{
    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_payment_loading);

        Window window = getWindow();
        if (window != null)
        {
            // 17 is Gravity.CENTER; the window is null until the dialog is attached, hence the
            // check.
            window.setGravity(17);
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        Window window = getWindow();
        if (window != null)
        {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    public LoadingDialog(Context context, int theme)
    {
        super(context, theme);
    }
}
