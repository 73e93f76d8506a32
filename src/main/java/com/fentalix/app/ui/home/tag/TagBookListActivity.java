/*
 * Opens a TagBookListFragment configured by a keyword and a section id. Both values come from the
 * launching Intent: from URI query parameters when the Intent has data, otherwise from string
 * extras. On first creation only, they are passed to the fragment as its tag and entry arguments,
 * and the fragment fills the content frame.
 */
package com.fentalix.app.ui.home.tag;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import kotlin.Pair;

import app.brirevel.TagBookListFragment;


@SensorsDataIgnoreTrackAppViewScreen
public final class TagBookListActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String keyword;
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data == null) {
            keyword = getIntent().getStringExtra("keyword");
            if (keyword == null) {
                keyword = "";
            }
        } else {
            // When a URI is present its extras are ignored. A missing keyword parameter becomes an
            // empty string, so a link with only ?section_id=3 gives keyword "".
            String queryParameter = data.getQueryParameter("keyword");
            keyword = queryParameter != null ? queryParameter : "";
        }
        String sectionId;
        Uri data2 = getIntent().getData();
        // Unlike keyword, the section id has no fallback and stays null when absent, so the
        // fragment can receive a null entry.
        if (data2 == null) {
            sectionId = getIntent().getStringExtra("section_id");
        } else {
            sectionId = data2.getQueryParameter("section_id");
        }

        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = new TagBookListFragment();
        // The argument keys differ from the input names: keyword is stored as "tag" and the
        // section id as "entry".
        fragment.setArguments(BundleKt.bundleOf(new Pair<>("tag", keyword), new Pair<>("entry", sectionId)));
        transaction.replace(android.R.id.content, fragment, null);
        transaction.commit();
    }
}
