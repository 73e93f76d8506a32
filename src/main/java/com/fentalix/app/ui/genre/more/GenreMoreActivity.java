/*
 * Screen that lists the books of one genre group. start packs a title and a group id into the
 * launch intent. On first creation onCreate copies both into the arguments of a GenreBooksFragment
 * and places it in the content view.
 */
package com.fentalix.app.ui.genre.more;

import helpers.BundleBuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.genre.controller.GenreBooksFragment;

import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

@SensorsDataIgnoreTrackAppViewScreen
public final class GenreMoreActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /** Opens the books of one genre group under the given title. */
    public static void start(Context context, String title, String groupId) {
        Intent intent = new Intent(context, GenreMoreActivity.class);
        // The keys "title" and "group_id" must match the getStringExtra calls in onCreate and the
        // argument keys passed on to the fragment.
        intent.putExtra("title", title);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity keeps the fragment the system restored along with its arguments, so
        // they are built only on first creation.
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = BundleBuilder.beginTransaction(fm, fm);

        String title = getIntent().getStringExtra("title");
        // A missing extra becomes an empty string, so the fragment always receives a non-null
        // title and group_id.
        if (title == null) title = "";

        String group_id = getIntent().getStringExtra("group_id");
        if (group_id == null) group_id = "";

        Fragment fragment = new GenreBooksFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("group_id", group_id);
        fragment.setArguments(arguments);
        // replace removes anything already in android.R.id.content before adding the new fragment.
        transaction.replace(android.R.id.content, fragment, null);
        transaction.commit();
    }
}
