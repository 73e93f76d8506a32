/*
 * Builds, once at class load, a table from each PageItem.PageStyle ordinal to a fixed number from
 * 1 to 6.
 */
package reader;

import app.reader.page.PageItem;

public abstract class PageStyleMapping {
    public static final int[] pageStyleIndex;

    static {
        // Sized by the enum's constant count, so unlisted styles keep 0; for example
        // pageStyleIndex[LOGIN.ordinal()] is 2.
        int[] indexes = new int[PageItem.PageStyle.values().length];
        // Catching NoSuchFieldError lets a constant absent from the enum at run time leave its
        // slot at 0 instead of failing class initialization.
        try {
            indexes[PageItem.PageStyle.CONTENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[PageItem.PageStyle.LOGIN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[PageItem.PageStyle.UNLOCK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[PageItem.PageStyle.PAYMENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[PageItem.PageStyle.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            indexes[PageItem.PageStyle.LOADING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        pageStyleIndex = indexes;
    }
}
