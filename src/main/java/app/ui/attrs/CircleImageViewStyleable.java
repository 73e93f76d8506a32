/*
 * Lists the attribute resource IDs for the CircleImageView styleable; each index constant selects
 * its entry in the array, for example CircleImageView_civ_border_width selects position 2.
 */
package app.ui.attrs;

public abstract class CircleImageViewStyleable {
    public static final int[] CircleImageView;
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;

    static {
        CircleImageView = new int[]{2130968850, 2130968851, 2130968852, 2130968853};
    }
}
