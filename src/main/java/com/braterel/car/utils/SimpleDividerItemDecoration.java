/*
 * Draws a line one density-independent pixel thick along the bottom of each attached row except
 * the last, inset by the list's left and right padding. It paints in onDrawOver, which runs after
 * the rows are drawn, so the line sits on top of row content.
 */
package com.braterel.car.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braterel.car.R;

/**
 * Draws a thin line below each row but the last.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.divider));
        // Stroke width equals the display density, so the line is 1dp: on a density-3.0 screen it
        // is 3 pixels wide.
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Loops over attached children, not adapter items, so "last" means the last laid-out row;
        // with zero or one child nothing is drawn.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            float y = child.getBottom();
            canvas.drawLine(parent.getPaddingLeft(), y, parent.getWidth() - parent.getPaddingRight(), y, paint);
        }
    }
}
