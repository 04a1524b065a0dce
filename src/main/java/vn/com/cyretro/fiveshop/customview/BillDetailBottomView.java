/*
 * Custom view that fills a zigzag path in the colorBackGround colour across its full width.
 */
package vn.com.cyretro.fiveshop.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import vn.com.cyretro.fiveshop.R;

public class BillDetailBottomView extends View {
    public BillDetailBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws a zigzag edge made of triangles as tall as the view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredWidth = getWidth();
        int measuredHeight = getHeight();

        Paint mPaint = new Paint() {{
            setStyle(Paint.Style.FILL);
            setColor(getContext().getResources().getColor(R.color.colorBackGround));
        }};

        Path mPath = new Path();
        // Counts the height-wide steps across the width plus one. With width 100 and height 20,
        // total is 6. A height of 0 throws ArithmeticException from the integer division.
        int total = measuredWidth / measuredHeight + 1;
        mPath.moveTo(0, 0);
        mPath.lineTo(0, measuredHeight);
        mPath.lineTo(measuredHeight, 0);
        // Each pass moves i forward twice and adds one bottom point and one top point. For total 6
        // the path goes (40,20), (60,0), (80,20), (100,0), then the loop stops at i=6.
        for (int i = 2; i < total; i++) {
            mPath.lineTo(measuredHeight * i, measuredHeight);
            i++;
            mPath.lineTo(i * measuredHeight, 0);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
