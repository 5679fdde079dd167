/*
 * Image view that, while burning is true, draws a black 10-pixel line down its horizontal center
 * from the top. The line grows over 2000 ms from startTime, and each frame invalidates the view;
 * once the time is up it hides itself. Callers set burning and startTime directly.
 */
package com.baidu.beautyhunting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class BurnedImageView extends ImageView {
    boolean burning = false;
    long startTime;
    Paint paint = new Paint();
    
    public BurnedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(10.0f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public BurnedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(10.0f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
    
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(burning)
        {
            // startTime must be on the uptimeMillis clock for this span to be right.
            long span = SystemClock.uptimeMillis() - startTime;
            if(span > 2000)
            {
                burning = false;
                setVisibility(View.GONE);
            }else
            {
                float startY = 0;
                // Grows linearly with elapsed time: at 500 ms on an 800 px view the line ends at
                // 200 px. span is a long, so the product is computed in long arithmetic.
                float endY = span * getHeight() / 2000L;
                float x = getWidth()/2;
                
                canvas.drawLine(x, startY, x, endY, paint);
            }
            invalidate();
        } 
    }
}
