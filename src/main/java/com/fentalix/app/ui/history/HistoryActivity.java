/*
 * Shows the reading-history screen by placing a HistoryFragment as the whole content view, without
 * a layout of its own.
 */
package com.fentalix.app.ui.history;

import helpers.BundleBuilder;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

@SensorsDataIgnoreTrackAppViewScreen
public final class HistoryActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the fragment manager restores the fragment it already held, so adding
        // another here would stack a second copy.
        if (savedInstanceState != null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = BundleBuilder.newTransaction(fragmentManager, fragmentManager);
        transaction.replace(android.R.id.content, new HistoryFragment(), null);
        transaction.commit();
    }
}
