/*
 * Adds spacing around RecyclerView items based on the layout manager. Grids and staggered grids
 * share column-based math, and linear lists get fixed side spacing with vertical gaps between
 * items. spacing sets horizontal space, verticalSpacing sets vertical space, and includeEdge
 * decides whether the outer edges get space too. Any other layout manager gets only the offsets
 * set by super.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing = 0;
    private int verticalSpacing = 0;
    private boolean includeEdge = false;

    public GridSpacingItemDecoration(int spacing, int verticalSpacing, boolean includeEdge) {
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view); // item position
        // While an item is being removed its adapter position can be NO_POSITION, so the layout
        // position is used instead.
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }

        // GridLayoutManager extends LinearLayoutManager, so the grid test must come before the
        // linear one or grids would get list spacing.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount(); // spanCount
            // position % spanCount gives the column only when each item takes exactly one span.
            applyGridOffsets(outRect, position, position % spanCount, spanCount);
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount(); // spanCount
            // In a staggered grid the column cannot be derived from the position, so it is read
            // from the view's layout params.
            int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex(); // item column
            applyGridOffsets(outRect, position, column, spanCount);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            outRect.left = spacing;
            outRect.right = spacing;
            if (includeEdge) {
                if (position == 0) {
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;
            } else {
                if (position > 0) {
                    outRect.top = verticalSpacing;
                }
            }
        }
    }

    private void applyGridOffsets(Rect outRect, int position, int column, int spanCount) {
        if (includeEdge) {
            // Example with spacing 30 and 3 columns: column 0 gets left 30, right 10; column 1
            // gets 20 and 20; column 2 gets 10 and 30. Neighbours add up to 30 (10 + 20), and the
            // outer edges get the full 30.
            outRect.left = spacing * (spanCount - column) / spanCount;
            outRect.right = spacing * (column + 1) / spanCount;

            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // Example with spacing 30 and 3 columns: left/right are 0/20, 10/10 and 20/0, so each
            // gap between columns is 30 and the outer edges get none.
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing * (spanCount - 1 - column) / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
