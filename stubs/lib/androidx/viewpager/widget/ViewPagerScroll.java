// Reaches ViewPager's scroll state and page population, which the served viewpager 1.0 keeps package-private: what the pager's
// own end-of-scroll step runs.
package androidx.viewpager.widget;

public final class ViewPagerScroll {
    private ViewPagerScroll() {}

    public static void setScrollState(ViewPager pager, int state) {
        pager.setScrollState(state);
    }

    public static void populate(ViewPager pager) {
        pager.populate();
    }
}
