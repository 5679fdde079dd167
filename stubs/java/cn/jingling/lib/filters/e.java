// Stand-in for the cn.jingling photo filter library (not served by any registry): looks up a
// colour-matrix filter by its tag.
package cn.jingling.lib.filters;

import android.content.Context;
import android.graphics.ColorMatrix;

/** Filter factory: a(context, tag) gives the filter for a tag, or null for an unknown tag. */
public final class e {

    private e() {
    }

    public static k a(Context context, String tag) {
        ColorMatrix matrix = new ColorMatrix();
        if ("skin".equals(tag)) {
            // whitening: lift every channel a little
            matrix.set(new float[] {
                    1.1f, 0, 0, 0, 18,
                    0, 1.1f, 0, 0, 18,
                    0, 0, 1.1f, 0, 18,
                    0, 0, 0, 1, 0 });
        } else if ("grey".equals(tag)) {
            matrix.setSaturation(0);
        } else if ("warm".equals(tag)) {
            matrix.setScale(1.15f, 1.0f, 0.8f, 1.0f);
        } else if ("cool".equals(tag)) {
            matrix.setScale(0.85f, 1.0f, 1.2f, 1.0f);
        } else if ("vivid".equals(tag)) {
            matrix.setSaturation(1.6f);
        } else if ("old".equals(tag)) {
            // sepia
            matrix.set(new float[] {
                    0.393f, 0.769f, 0.189f, 0, 0,
                    0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0,
                    0, 0, 0, 1, 0 });
        } else {
            return null;
        }
        return new k(matrix);
    }
}
