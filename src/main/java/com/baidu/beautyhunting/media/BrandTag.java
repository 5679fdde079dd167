/*
 * Holds one brand tag placed on the preview photo. imageX and imageY are in image pixels; the drag
 * listener updates them on release.
 */
package com.baidu.beautyhunting.media;

final class BrandTag {

    final ImagePreviewActivity activity;

    public int kind;

    public int imageX;

    public int imageY;

    public String text;

    public boolean flipped;

    public int flipOffset;
    
    public String label;

    public BrandTag(ImagePreviewActivity activity, int imageX, int imageY) {
        this.activity = activity;
        this.imageX = imageX;
        this.imageY = imageY;
    }

}
