/*
 * Opens a RecommendMoreFragment keyed by a tj_id string that comes from a deep-link path or from
 * an Intent extra. When the Intent carries a URI whose path contains /more/ followed by digits,
 * those digits are written back into the Intent as the tj_id extra. The fragment setup below then
 * reads that extra, so it sees the path value. On first creation only, the fragment gets tj_id in
 * its arguments and fills the content frame.
 */
package com.fentalix.app.ui.home.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import app.recommend.RecommendMoreFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.Regex;


@SensorsDataIgnoreTrackAppViewScreen
public final class HomeMoreActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data != null) {
            // find() searches the whole path rather than requiring a full match, so
            // /app/more/42/list gives group "42". A path without digits after /more/ leaves any
            // existing extra unchanged.
            Pattern compile = new Regex("/more/(\\d+)").toPattern();
            String path = data.getPath();
            Matcher matcher = compile.matcher(path != null ? path : "");
            if (matcher.find()) {
                Intent intent = getIntent();
                String group = matcher.group(1);
                if (group == null) {
                    group = getIntent().getStringExtra("tj_id");
                }
                intent.putExtra("tj_id", group);
            }
        }

        // After a configuration change the FragmentManager restores the earlier fragment itself,
        // so adding one again here would stack a second copy.
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        String tj_id = getIntent().getStringExtra("tj_id");
        Fragment fragment = new RecommendMoreFragment();
        Bundle args = new Bundle();
        // A missing extra becomes an empty string, so the fragment never reads a null tj_id from
        // its arguments.
        args.putString("tj_id", tj_id != null ? tj_id : "");
        fragment.setArguments(args);
        // android.R.id.content is the activity's root content frame, so the fragment fills the
        // screen without a layout of its own.
        transaction.replace(android.R.id.content, fragment, null);
        transaction.commit();
    }
}
