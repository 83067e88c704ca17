/*
 * Gives every RecyclerView item equal side margins and a top gap twice as wide, with no bottom
 * gap.
 */
package app.cards.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView recyclerView,
                               RecyclerView.State state) {
       ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // 为每个条目加上间距
        outRect.set(0, 0, 0, 0);
        // Spacing 8 gives top 16, left and right 8, bottom 0, so two neighbours in a vertical list
        // sit 16 apart.
        outRect.bottom = 0;
        outRect.top = spacing * 2;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
