package com.fentalix.app.ui.settings.account;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import helpers.BundleBuilder;

import com.fentalix.app.BaseActivity;
import com.fentalix.app.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

@SensorsDataIgnoreTrackAppViewScreen
public final class AccountSettingActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = BundleBuilder.beginTransaction(supportFragmentManager, supportFragmentManager);
        // The settings' navigation host (the settings first, then what its rows open) is placed straight into
        // android.R.id.content, so this activity needs no layout of its own; null means no tag.
        NavHostFragment host = NavHostFragment.create(R.xml.account_settings_graph);
        transaction.replace(android.R.id.content, host, null);
        transaction.setPrimaryNavigationFragment(host);
        transaction.commit();
    }
}
