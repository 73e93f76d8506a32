/*
 * Shows a WalletFragment full-screen in the window's root content view, adding it only when there
 * is no saved state.
 */
package com.fentalix.app.ui.wallet;

import helpers.BundleBuilder;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

@SensorsDataIgnoreTrackAppViewScreen
public final class WalletActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // No setContentView here. The fragment goes straight into android.R.id.content, which
        // exists without an inflated layout.
        super.onCreate(bundle);

        // A non-null bundle means the restored fragment is already present.
        if (bundle != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = BundleBuilder.newTransaction(supportFragmentManager, supportFragmentManager);
        transaction.replace(android.R.id.content, new WalletFragment(), null);
        transaction.commit();
    }
}
