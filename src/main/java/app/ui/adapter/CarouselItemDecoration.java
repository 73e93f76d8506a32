/*
 * Turns a SpacingBuilder's dp values into per-item pixel offsets, converting them through
 * DensityUtils.dp on every call. getItemOffsets picks one of three shapes by the layout manager: a
 * vertical grid, a horizontal list, or a vertical list. Outer margins go only to the edge columns,
 * the first and last rows or the first and last items, and the gap sits between neighbours.
 */
package app.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtils;

/**
 * Spacing of a list from a SpacingBuilder, in dp: left, top, right and bottom around the list,
 * gap between neighbours along the list, and count between the rows of a grid.
 */
public final class CarouselItemDecoration extends RecyclerView.ItemDecoration {
    public final SpacingBuilder spacing;

    public CarouselItemDecoration(SpacingBuilder spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position, such as ones being removed, return early and leave
        // outRect as it was passed in.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        int left = DensityUtils.dp(spacing.left);
        int top = DensityUtils.dp(spacing.top);
        int right = DensityUtils.dp(spacing.right);
        int bottom = DensityUtils.dp(spacing.bottom);
        int gap = DensityUtils.dp(spacing.gap);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager && ((GridLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            // Columns are counted as if every item takes one span. Example: with 3 spans and 7
            // items, position 4 is column 1 and row 1, and lastRow is 6 / 3 = 2. It gets gap/2 on
            // both sides, count above and nothing below.
            int column = position % spanCount;
            int row = position / spanCount;
            int lastRow = (itemCount - 1) / spanCount;
            // Inner columns take half the gap on each side, so two neighbours add up to one full
            // gap.
            outRect.left = column == 0 ? left : gap / 2;
            outRect.right = column == spanCount - 1 ? right : gap / 2;
            outRect.top = row == 0 ? top : DensityUtils.dp(spacing.count);
            outRect.bottom = row == lastRow ? bottom : 0;
        } else if (manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
            // A horizontal GridLayoutManager is also a LinearLayoutManager, so it lands in this
            // branch with no per-row handling. Example with 3 items: position 0 gets left, 1 and 2
            // get gap before them, and only 2 gets right.
            outRect.left = position == 0 ? left : gap;
            outRect.right = position == itemCount - 1 ? right : 0;
            outRect.top = top;
            outRect.bottom = bottom;
        } else {
            // The fallback covers a vertical LinearLayoutManager, any other manager, and a null
            // one, since null fails both instanceof checks.
            outRect.top = position == 0 ? top : gap;
            outRect.bottom = position == itemCount - 1 ? bottom : 0;
            outRect.left = left;
            outRect.right = right;
        }
    }
}
