/*
 * View that draws its bitmap clipped to a top strip whose height is a fraction of the bitmap
 * height. It draws nothing unless clipEnabled is true.
 */
package com.baidu.beautyhunting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawImageView extends View {
    private Bitmap bitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    private int clipWidth = 0;
    private int clipHeight = 0;
    
    public boolean clipEnabled = false;
    public int index = -1;

    public DrawImageView(Context context) {
        super(context);
    }
    
    public DrawImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public final void setClipRatio(final double ratio) {
        // The ratio scales the height of the last bitmap set: height 400 and ratio 0.25 give
        // clipHeight 100. Before setBitmap the height is 0, so the clip is empty.
        clipHeight = (int)(bitmapHeight * ratio);
        invalidate();
    }
    
    public final void setBitmap(final Bitmap bmp) {
        bitmap = bmp;
        bitmapWidth = bmp.getWidth();
        bitmapHeight = bmp.getHeight();
        clipWidth = bmp.getWidth();
        // Sizes the view to the bitmap with FrameLayout parameters; this method asks for no
        // redraw.
        this.setLayoutParams(new FrameLayout.LayoutParams(
                bitmap.getWidth(), bitmap.getHeight()));
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clipEnabled) {
            canvas.clipRect(0, 0, clipWidth, clipHeight);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }
}
