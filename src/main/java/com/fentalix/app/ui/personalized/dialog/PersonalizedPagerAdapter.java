/*
 * ViewPager2 adapter with a fixed two pages. Each page is a new PersonalizedTagFragment that
 * receives its page index in its arguments under the key "position".
 */
package com.fentalix.app.ui.personalized.dialog;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.Pair;

public final class PersonalizedPagerAdapter extends FragmentStateAdapter {


    @Override
    public int getItemCount() {
        // Pages are indexed 0 and 1, so createFragment only receives those positions.
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        PersonalizedTagFragment personalizedTagFragment = new PersonalizedTagFragment();
        // The index goes in the fragment arguments, which Android keeps when the fragment is
        // recreated.
        personalizedTagFragment.setArguments(BundleKt.bundleOf(new Pair("position", Integer.valueOf(position))));
        return personalizedTagFragment;
    }

    public PersonalizedPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
