/*
 * Hosts GiftWallFragment for a single book: on first creation it reads the book_id extra, hands it
 * to the fragment as an argument and places the fragment in the content view.
 */
package com.fentalix.app.ui.gift.giftwall;

import helpers.BundleBuilder;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

@SensorsDataIgnoreTrackAppViewScreen
public final class GiftWallActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore the system brings back the fragment with its original arguments, so nothing
        // is rebuilt.
        if (savedInstanceState != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = BundleBuilder.beginTransaction(supportFragmentManager, supportFragmentManager);

        String bookId = getIntent().getStringExtra("book_id");
        // A missing extra becomes an empty string, so the fragment always gets a non-null book_id
        // argument.
        if (bookId == null) bookId = "";
        Fragment fragment = new GiftWallFragment();
        Bundle arguments = new Bundle();
        arguments.putString("book_id", bookId);
        fragment.setArguments(arguments);
        transaction.replace(android.R.id.content, fragment, null);
        transaction.commit();
    }
}
