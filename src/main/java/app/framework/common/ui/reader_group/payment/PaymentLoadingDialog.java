/*
 * Shows a payment loading layout in a dialog placed at the bottom of the window with a transparent
 * background. The theme resource passed to the constructor styles the dialog.
 */
package app.framework.common.ui.reader_group.payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.fentalix.app.R;

public final class PaymentLoadingDialog extends Dialog {
    public PaymentLoadingDialog(Context context, int i) {
        super(context, i);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_payment_loading_bottom);
        Window window = getWindow();
        if (window != null) {
            // Shows the dialog at the bottom of the screen.
            window.setGravity(80);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // This runs on every start, so the layout's own background is the only one visible.
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }
}
