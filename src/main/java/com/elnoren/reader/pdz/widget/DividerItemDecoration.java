/*
 * Reserves height pixels under each row in getItemOffsets and paints that strip in onDraw. Both
 * use hasDivider to decide, so the reserved space and the drawing always agree.
 */
package com.elnoren.reader.pdz.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given colour resource and height (px) below each row; below the last row too
 * when includeLast is set.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int colorRes;
    private final int height;
    private final boolean includeLast;
    private final Paint paint = new Paint();

    public DividerItemDecoration(int colorRes, int height, boolean includeLast) {
        this.colorRes = colorRes;
        this.height = height;
        this.includeLast = includeLast;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        // With 5 items and includeLast false, rows 0 to 3 get a divider and row 4 gets none. A
        // child being removed has position -1 and still gets one. The adapter must already be set.
        return includeLast || parent.getChildAdapterPosition(child) < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The colour is resolved from the resource on every draw, using the parent's context.
        paint.setColor(ContextCompat.getColor(parent.getContext(), colorRes));
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                // Spans the width inside the parent's padding, from the row's bottom edge down by
                // height.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height, paint);
            }
        }
    }
}
