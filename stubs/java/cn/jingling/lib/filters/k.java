// Stand-in for the cn.jingling photo filter library (not served by any registry): one filter,
// applied as a colour matrix.
package cn.jingling.lib.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** A filter: a(context, bitmap) returns a new bitmap with the filter's colours. */
public class k {
    private final ColorMatrix matrix;

    k(ColorMatrix matrix) {
        this.matrix = matrix;
    }

    public Bitmap a(Context context, Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
