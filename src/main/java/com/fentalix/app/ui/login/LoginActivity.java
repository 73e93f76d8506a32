/*
 * Screen that shows the sign-in flow by placing a LoginFragment in the window's content area on
 * first creation; start() is the launcher other code calls with any Context.
 */
package com.fentalix.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.sns.login.LoginFragment;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import helpers.BundleBuilder;

/**
 * Keeps Sensors Data from auto-recording this activity as a screen view.
 */
@SensorsDataIgnoreTrackAppViewScreen
public final class LoginActivity extends BaseActivity {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the earlier LoginFragment, so replacing
        // it again would discard that fragment's state.
        if (savedInstanceState != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = BundleBuilder.beginTransaction(supportFragmentManager, supportFragmentManager);
        transaction.replace(android.R.id.content, new LoginFragment(), null);
        transaction.commit();
    }

    /** Opens the sign-in screen. */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
