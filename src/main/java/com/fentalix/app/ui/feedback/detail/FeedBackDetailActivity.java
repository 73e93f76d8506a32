/*
 * Shows FeedBackDetailFragment as the screen's content, forwarding the feed_id extra, or 0 when
 * absent, in its arguments.
 */
package com.fentalix.app.ui.feedback.detail;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import helpers.BundleBuilder;

@SensorsDataIgnoreTrackAppViewScreen
public final class FeedBackDetailActivity extends BaseActivity {
    public static final int DEFAULT_ID = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only a first creation builds the fragment; after recreation the fragment manager
        // restores the existing one.
        if (bundle != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The transaction is begun here but committed only after replace, once the fragment's
        // arguments are set.
        FragmentTransaction transaction = BundleBuilder.newTransaction(supportFragmentManager, supportFragmentManager);
        int intExtra = getIntent().getIntExtra("feed_id", 0);
        Fragment feedBackDetailFragment = new FeedBackDetailFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("feed_id", intExtra);
        feedBackDetailFragment.setArguments(bundle2);
        transaction.replace(android.R.id.content, feedBackDetailFragment, null);
        transaction.commit();
    }
}
