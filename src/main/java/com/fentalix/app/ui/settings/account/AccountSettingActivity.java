package com.fentalix.app.ui.settings.account;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import helpers.BundleBuilder;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

@SensorsDataIgnoreTrackAppViewScreen
public final class AccountSettingActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = BundleBuilder.beginTransaction(supportFragmentManager, supportFragmentManager);
        // The settings fragment is placed straight into android.R.id.content, so this activity
        // needs no layout of its own; null means no tag.
        transaction.replace(android.R.id.content, new AccountSettingsFragment(), null);
        transaction.commit();
    }
}
