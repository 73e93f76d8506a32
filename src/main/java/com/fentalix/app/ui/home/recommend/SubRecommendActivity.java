/*
 * Opens a SubRecommendFragment for a numeric recommend_id that comes from a deep-link path or from
 * an int extra. When the Intent URI's path contains /recommend/ followed by digits, the digits are
 * parsed and stored back into the Intent as an int extra. The setup below then reads the extra, so
 * it sees the path value. On first creation the id, or -1 when none was supplied, is boxed into
 * the fragment's arguments, and the fragment fills the content frame.
 */
package com.fentalix.app.ui.home.recommend;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.text.Regex;

import app.ui.subrecommend2.SubRecommendFragment;


@SensorsDataIgnoreTrackAppViewScreen
public final class SubRecommendActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data != null) {
            // Because of \d+, the captured group holds only ASCII digits, so parseInt can fail
            // here only when the number overflows int.
            Pattern compile = new Regex("/recommend/(\\d+)").toPattern();
            String path = data.getPath();
            Matcher matcher = compile.matcher(path != null ? path : "");
            if (matcher.find()) {
                Intent intent = getIntent();
                String group = matcher.group(1);
                try {
                    // The extra is written as an int, not a string, so it must be read back with
                    // getIntExtra, as the setup below does.
                    intent.putExtra("recommend_id", group != null ? Integer.parseInt(group) : getIntent().getIntExtra("recommend_id", -1));
                } catch (NumberFormatException ignored) {
                    // Out-of-range ids leave any existing recommend_id extra in place.
                }
            }
        }
        // On a restored instance the FragmentManager re-creates the existing fragment, so no new
        // transaction is made.
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Pair[] pairs = new Pair[1];
        // -1 results when neither the path nor an earlier extra supplied an id, and the fragment
        // receives it unchanged.
        int recommendId = getIntent().getIntExtra("recommend_id", -1);
        Fragment fragment = new SubRecommendFragment();
        Integer boxedRecommendId = recommendId;
        pairs[0] = new Pair<>("recommend_id", boxedRecommendId);
        // bundleOf stores the boxed Integer with putInt, so the fragment reads it with
        // getInt("recommend_id").
        fragment.setArguments(BundleKt.bundleOf(pairs));
        transaction.replace(android.R.id.content, fragment, null);
        transaction.commit();
    }
}
