/*
 * Zooms a view by re-posting itself to the view's handler until 300 ms have passed since
 * startTime, calling zoomTo around a fixed center on every frame.
 */
package com.baidu.beautyhunting.media;

final class ImageScrollAnimator implements Runnable {
    final ImageViewTouchBase view;
    private final float duration;
    private final long startTime;
    private final float startScale;
    private final float scaleDelta;
    private final float centerX;
    private final float centerY;

    ImageScrollAnimator(final ImageViewTouchBase view, final long startTime,
                        final float startScale, final float scaleDelta, final float centerX,
                        final float centerY) {
        this.view = view;
        duration = 300F;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scaleDelta = scaleDelta;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void run() {
        // Elapsed time is clamped to 300 ms, so scaleDelta is a per-millisecond change; startScale
        // 1 and scaleDelta 0.002 reach 1.6 on the final frame, after which no further post
        // happens.
        final float t = Math.min(duration, System.currentTimeMillis() - startTime);
        final float z = startScale + scaleDelta * t;
        view.zoomTo(z, centerX, centerY);
        if (t < duration) {
            view.handler.post(this);
        }
    }
}
