/*
 * ViewPager2 adapter that makes one RankingFragment2 page per RankingTab and hands each page that
 * tab's rank group id under "rank_group_id".
 */
package com.fentalix.app.ui.ranking;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.elritix.domain.model.RankingTab;

import java.util.List;

import kotlin.Pair;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class RankingPagerAdapter extends FragmentStateAdapter {

    /**
     * Must be set before the pager asks for its item count; while it is null, getItemCount throws
     * NullPointerException.
     */
    public List<RankingTab> tabs;

    public RankingPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
    }

    @Override
    public final int getItemCount() {
        return tabs.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        Pair[] pairs = new Pair[1];
        // For example, a tab at position 2 with group id 7 gives a fragment whose "rank_group_id"
        // argument is 7.
        int rankGroupId = ((RankingTab) tabs.get(position)).getRankGroupId();
        Fragment fragment = new RankingFragment2();
        pairs[0] = new Pair<>("rank_group_id", rankGroupId);
        // The id travels in the arguments, which are restored along with the fragment.
        fragment.setArguments(BundleKt.bundleOf(pairs));
        return fragment;
    }
}
