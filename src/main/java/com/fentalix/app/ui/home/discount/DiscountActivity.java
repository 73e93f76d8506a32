/*
 * Opens a discount zone list in a DiscountListFragment. A deep-link path of the form
 * /discount/zone/<digits> can set the int discount_id extra. The id then goes to the fragment as
 * an int argument, defaulting to 0.
 */
package com.fentalix.app.ui.home.discount;


import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.fentalix.app.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import app.ui.discount.DiscountListFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.Regex;

@SensorsDataIgnoreTrackAppViewScreen
public final class DiscountActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data != null) {
            // For "/discount/zone/7", group 1 is "7" and the extra becomes the int 7. Text after
            // the digits, as in "/discount/zone/7/x", still matches.
            Pattern pattern = new Regex("/discount/zone/(\\d+)").toPattern();
            String path = data.getPath();
            Matcher matcher = pattern.matcher(path == null ? "" : path);
            if (matcher.find()) {
                Intent intent = getIntent();
                // Group 1 is a required part of the pattern, so after a successful find it holds
                // at least one digit.
                String group = matcher.group(1);
                // parseInt throws for digit runs beyond int range, such as "3000000000", so the
                // put never happens.
                try {
                    intent.putExtra("discount_id", group != null ? Integer.parseInt(group) : getIntent().getIntExtra("discount_id", 0));
                } catch (NumberFormatException ignored) {
                    // Out-of-range ids leave any existing discount_id extra in place.
                }
            }
        }
        // The path is parsed before this check, so the extra is updated on recreation even though
        // the fragment is not re-added.
        if (savedInstanceState != null) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // With no extra and no matching path, the fragment receives 0.
        int discountId = getIntent().getIntExtra("discount_id", 0);
        Fragment fragment = new DiscountListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("discount_id", discountId);
        fragment.setArguments(arguments);
        transaction.replace(android.R.id.content, fragment, null);
        transaction.commit();
    }
}
