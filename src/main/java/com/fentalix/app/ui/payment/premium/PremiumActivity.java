/*
 * Screen that hosts PremiumListFragment in the window's content frame. Automatic analytics screen
 * tracking is off for it, and a recreated activity keeps the restored fragment.
 */
package com.fentalix.app.ui.payment.premium;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.fentalix.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

@SensorsDataIgnoreTrackAppViewScreen
public final class PremiumActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_common);
        // Returning on restore avoids stacking a second PremiumListFragment over the one the
        // fragment manager brings back.
        if (savedInstanceState != null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Uses android.R.id.content, the window's root frame, as the container.
        fragmentTransaction.replace(android.R.id.content, new PremiumListFragment(), null);
        fragmentTransaction.commit();
    }

}
