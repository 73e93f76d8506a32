package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An item decoration used for grid views
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int topSpacing;
    public final int spacing;

    /**
     * Construct an item decoration used for grid views
     * @param topSpacing the space to provide at the top
     * @param spacing the horizontal spacing between items
     */
    public GridSpacingDecoration(final int topSpacing, final int spacing) {
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    /**
     * @param outRect     Rect to receive the output.
     * @param view        The child view to decorate
     * @param parent      RecyclerView this ItemDecoration is decorating
     * @param state       The current state of RecyclerView.
     */
    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);

        // position % 1 is always 0, so every item gets spacing on both left and right.
        final int column = position % 1;

        outRect.left = spacing - column * spacing;
        outRect.right = (column + 1) * spacing;

        // Any position below 1, including negative ones, gets the top spacing. Every item gets
        // topSpacing below it.
        if (position < 1) outRect.top = topSpacing;
        outRect.bottom = topSpacing;
    }
}
