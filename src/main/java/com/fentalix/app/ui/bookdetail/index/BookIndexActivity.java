/*
 * Activity that hosts BookIndexFragment in the content area and passes the book id from its launch
 * intent on as a fragment argument.
 */
package com.fentalix.app.ui.bookdetail.index;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import helpers.BundleBuilder;

@SensorsDataIgnoreTrackAppViewScreen
public final class BookIndexActivity extends BaseActivity {

    public static final int INITIAL_TAB = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = BundleBuilder.beginTransaction(supportFragmentManager, supportFragmentManager);
        String stringExtra = getIntent().getStringExtra("book_id");
        // A missing extra becomes an empty string, so the fragment always receives a non-null
        // book_id.
        String bookId = stringExtra == null ? "" : stringExtra;
        Fragment fragment = new BookIndexFragment();
        Bundle arguments = new Bundle();
        arguments.putString("book_id", bookId);
        fragment.setArguments(arguments);
        transaction.replace(android.R.id.content, fragment, null);
        transaction.commit();
    }
}
