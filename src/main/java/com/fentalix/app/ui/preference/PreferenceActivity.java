/*
 * Shows a PreferenceFragment filling the activity's content frame and passes it the argument
 * "source" = 1; the fragment is added only when the activity is first created.
 */
package com.fentalix.app.ui.preference;

import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fentalix.app.BaseActivity;

import helpers.BundleBuilder;

import kotlin.Pair;

import app.preference.PreferenceFragment;

public final class PreferenceActivity extends BaseActivity {

    public static final int STABILITY = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment, so going on here would
        // replace it with a fresh one and lose its state.
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = BundleBuilder.beginTransaction(fm, fm);
        Fragment fragment = new PreferenceFragment();
        Pair[] pairs = new Pair[1];
        // bundleOf stores 1 as an Int under the key "source".
        pairs[0] = new Pair<>("source", 1);
        fragment.setArguments(BundleKt.bundleOf(pairs));
        // android.R.id.content is the window's root content frame, so no layout file is needed;
        // the null tag means the fragment cannot be looked up by tag.
        transaction.replace(android.R.id.content, fragment, null);
        transaction.commit();
    }
}
