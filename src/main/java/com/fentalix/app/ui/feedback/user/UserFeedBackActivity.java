/*
 * Shows the user's feedback list by placing a UserFeedBackFragment into the window's content view
 * the first time the activity is created.
 */
package com.fentalix.app.ui.feedback.user;

import helpers.BundleBuilder;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

/**
 * 我的反馈
 */
@SensorsDataIgnoreTrackAppViewScreen
public final class UserFeedBackActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager has already restored the earlier fragment, and
        // replacing it here would throw away that fragment and its state for a fresh one.
        if (savedInstanceState != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = BundleBuilder.beginTransaction(supportFragmentManager, supportFragmentManager);
        transaction.replace(android.R.id.content, new UserFeedBackFragment(), null);
        transaction.commit();
    }
}
