// The main screen's receiver of the restore-bills request, which callers reach under this name.
package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fentalix.app.ui.main.MainActivity
import com.fentalix.app.ui.main.PaymentViewModel

class RestoreBillsReceiver(private val activity: MainActivity, private val kind: Int) : BroadcastReceiver() {
    /** A restore-bills request asks the payment clients again for the purchases they hold. */
    override fun onReceive(context: Context, intent: Intent) {
        (activity.paymentViewModel.value as PaymentViewModel).restorePurchases()
    }
}
