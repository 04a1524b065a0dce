/*
 * View that draws a filled, anti-aliased circle centred in its bounds. The circle's diameter
 * equals the view's width, and its colour is the one last passed to setColor.
 */
package vn.com.cyretro.fiveshop.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class DrawableCircleBackground extends View {
    /**
     * Null until setColor runs. Drawing before that throws inside onDraw, and the exception goes
     * to AppUtils.handleException.
     */
    Paint paint;

    public DrawableCircleBackground(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DrawableCircleBackground(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            try {
                paint.setAntiAlias(true);
                // Uses integer halves: for a view 75 pixels wide, the centre x and the radius are
                // both 37. The height only places the centre, so a view shorter than its width
                // cuts off the circle.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
            } catch (Exception ex) {
                AppUtils.handleException(ex);
            }
        }
    }

    public void setColor(int color) {
        try {
            // Each call builds a new Paint, so nothing from an earlier colour carries over.
            // invalidate then schedules a redraw.
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            invalidate();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }


}
