/*
 * Hosts the reading-preference screen by placing a ReadingPreferenceFragment into the window's
 * content frame when the activity is first created; on recreation the fragment manager restores
 * the fragment that is already there instead.
 */
package com.fentalix.app.ui.reading_preference;

import helpers.BundleBuilder;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import presentation.ReadingPreferenceFragment;

@SensorsDataIgnoreTrackAppViewScreen
public final class ReadingPreferenceActivity extends BaseActivity {

  public static final int DEFAULT_INDEX = 0;

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A non-null state means the fragment manager is restoring its fragments, so adding another
    // one would stack a duplicate over it.
    if (savedInstanceState != null) return;
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = BundleBuilder.createTransaction(fragmentManager, fragmentManager);
    fragmentTransaction.replace(android.R.id.content, new ReadingPreferenceFragment(), null);
    fragmentTransaction.commit();
  }
}
