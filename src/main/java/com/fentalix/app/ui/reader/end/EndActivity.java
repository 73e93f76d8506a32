/*
 * Reads "book_id" from the launching intent and, on first creation, shows an EndFragment in the
 * content frame with that id in its arguments.
 */
package com.fentalix.app.ui.reader.end;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import helpers.BundleBuilder;

/**
 * Activity that hosts the end-of-book page for the book passed as "book_id".
 */
@SensorsDataIgnoreTrackAppViewScreen
public final class EndActivity extends BaseActivity {

  public static final int STABILITY = 0;

  public int bookId;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This is read before the saved-state check, so bookId is also set on recreation. An intent
    // without the extra gives -1, which is passed on unchanged.
    bookId = getIntent().getIntExtra("book_id", -1);

    if (savedInstanceState != null) return;
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = BundleBuilder.beginTransaction(fm, fm);
    Fragment fragment = new EndFragment();
    Bundle arguments = new Bundle();
    // The fragment gets the id from its arguments, which are restored with it, so it does not rely
    // on this activity's field.
    arguments.putInt("book_id", bookId);
    fragment.setArguments(arguments);
    transaction.replace(android.R.id.content, fragment, null);
    transaction.commit();
  }
}
