package com.fentalix.app.ui.genre;

import helpers.BundleBuilder;

import app.dispatch3.GenreFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

@SensorsDataIgnoreTrackAppViewScreen
public final class GenreActivity extends BaseActivity {
    /**
     * Shows a new GenreFragment in the window's content view on first creation; a restored one is
     * kept. No intent extras are read or passed
     * on.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = BundleBuilder.beginTransaction(fm, fm);
            transaction.replace(android.R.id.content, new GenreFragment(), null);
            transaction.commit();
        }
    }
}
