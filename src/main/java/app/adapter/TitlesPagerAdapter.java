/*
 * Feeds a view pager with one preview fragment per string in the array, each fragment receiving
 * its string under the "url" argument key.
 */
package app.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class TitlesPagerAdapter extends FragmentStatePagerAdapter {
    public final String[] titles;

    public TitlesPagerAdapter(FragmentManager fm, String[] mTitles) {
        super(fm);
        // The array is stored as given, not copied.
        this.titles = mTitles;
    }

    /** One page per image address. */
    @Override
    public int getCount() {
        return titles.length;
    }

    /** The page previews the image at that address. */
    @Override
    public Fragment getItem(int position) {
        PreviewImageFragment fragment = new PreviewImageFragment();
        Bundle arguments = new Bundle();
        // The pager asks only for positions 0 to getCount()-1; an index past the end of the array
        // would throw.
        arguments.putString("url", titles[position]);
        fragment.setArguments(arguments);
        return fragment;
    }
}
