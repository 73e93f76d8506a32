/*
 * Hosts the mission screen by putting a MissionFragment in the content frame on first creation,
 * and sets the activity's result for whoever started it.
 */
package com.fentalix.app.ui.rewards;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import app.mission.MissionFragment;

@SensorsDataIgnoreTrackAppViewScreen
public final class RewardsActivity extends BaseActivity {

  public static final int DEFAULT_INDEX = 0;

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This runs before the restore check, so the caller gets result code 1001 with an empty intent
    // even after the activity is recreated.
    setResult(1001, new Intent());

    if (savedInstanceState != null) return;

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.replace(android.R.id.content, new MissionFragment(), null);
    fragmentTransaction.commit();
  }
}
