/*
 * Screen that shows the recharge history by placing a RechargeHistoryFragment in the window's
 * content frame. The analytics annotation excludes it from automatic screen-view tracking.
 */
package com.fentalix.app.ui.payment.log;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.fentalix.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import app.purchase.RechargeHistoryFragment;

@SensorsDataIgnoreTrackAppViewScreen
public final class PaymentLogActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_common);
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // another one here would show two.
        if (savedInstanceState != null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Targets the window's root content frame, not a view inside activity_mine_common.
        fragmentTransaction.replace(android.R.id.content, new RechargeHistoryFragment(), null);
        fragmentTransaction.commit();
    }
}
