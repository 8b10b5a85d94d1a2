/*
 * Stand-in for recyclerview-flexibledivider's HorizontalDividerItemDecoration (that library is not
 * served by Maven Central). A RecyclerView.ItemDecoration drawing a line of the given size (pixels)
 * and colour below each row; below the last row only with showLastDivider().
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reserves a strip of size pixels under each row in getItemOffsets and fills that same strip with
 * one flat colour in onDraw. hasDivider leaves out the adapter's last item unless showLastDivider
 * was called. Unlike the library's builder, this one offers no margins, drawables or visibility
 * providers.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final boolean showLastDivider;
    private final Paint paint = new Paint();

    HorizontalDividerItemDecoration(int size, int color, boolean showLastDivider) {
        this.size = size;
        this.showLastDivider = showLastDivider;
        paint.setColor(color);
    }

    private boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        return showLastDivider || parent.getChildAdapterPosition(child) < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent, state) ? size : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent, state)) {
                int top = child.getBottom();
                canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + size, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int size = 1;
        private int color = Color.LTGRAY;
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder colorResId(@ColorRes int colorResId) {
            color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder showLastDivider() {
            showLastDivider = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(size, color, showLastDivider);
        }
    }
}
