package app.adapter;

import androidx.fragment.app.g1_2;
import androidx.fragment.app.o1_2;

public final class TitlesPagerAdapter extends o1_2 {
    /**
     * This is the caller's array itself, so later changes to it show here.
     */
    public final String[] titles;

    public TitlesPagerAdapter(g1_2 fm, String[] mTitles) {
        super(fm);
        this.titles = mTitles;
    }
}
