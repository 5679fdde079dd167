/*
 * Runs face detection on a downscaled copy of the crop screen's bitmap and builds crop highlight
 * boxes from the result. run() shrinks the bitmap to at most 256 px wide, detects faces into the
 * faces array, turns scale into its reciprocal so detector coordinates map back to full size, and
 * posts a FaceUpdater to the crop screen's handler. The static helpers read imageMatrix and scale
 * set by run(), so run() must come first; each builds one highlight, either around a face or
 * centered in the image, and adds it to the image view. handleFace also grows faceRect to cover
 * every face box it places.
 */
package com.baidu.beautyhunting.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

final class FaceDetectTask implements Runnable {
    final CropImage cropImage;

    FaceDetectTask(final CropImage cropImage) {
        this.cropImage = cropImage;
        scale = 1.0F;
        faceRect = null;
        // faces.length is passed to FaceDetector as its maximum count, so the array size caps how
        // many faces findFaces can report.
        faces = new FaceDetector.Face[3];
    }

    /**
     * Starts at 1; run() first sets it to the downscale factor and then replaces it with its
     * reciprocal, so handleFace multiplies detector coordinates by it to get back to full-bitmap
     * pixels.
     */
    float scale;
    Matrix imageMatrix;
    int faceCount;
    FaceDetector.Face[] faces;  //人脸数组，最多3个人脸
    /**
     * Null until the first face is handled; afterwards the union of all face crop boxes placed so
     * far.
     */
    RectF faceRect;

    final CropHighlightView createHighlight() {
        return new CropHighlightView(cropImage.imageView);
    }

    // 未检测到人脸时，在图片中央放置默认裁剪框
    static void makeDefaultHighlight(final FaceDetectTask task) {
        CropHighlightView highlight = task.createHighlight();
        int width = task.cropImage.bitmap.getWidth();
        int height = task.cropImage.bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        // Example: a 1000x600 image gives cropSize 600*4/5 = 480; with aspect 4:3 the width is 480
        // and the height 3*480/4 = 360, placed at left (1000-480)/2 = 260 and top (600-360)/2 =
        // 120.
        int cropSize = Math.min(width, height) * 4 / 5;
        int cropHeight;
        int cropWidth;
        // A zero aspect on either axis gives a square box, and the same test supplies false as the
        // last setup argument.
        if (task.cropImage.aspectX != 0 && task.cropImage.aspectY != 0) {
            if (task.cropImage.aspectX > task.cropImage.aspectY) {
                cropHeight = task.cropImage.aspectY * cropSize / task.cropImage.aspectX;
                cropWidth = cropSize;
            } else {
                cropWidth = task.cropImage.aspectX * cropSize / task.cropImage.aspectY;
                cropHeight = cropSize;
            }
        } else {
            cropHeight = cropSize;
            cropWidth = cropSize;
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        RectF cropRect = new RectF(left, top, cropWidth + left, cropHeight + top);
        highlight.setup(task.imageMatrix, imageRect, cropRect, task.cropImage.circleCrop,
                task.cropImage.aspectX != 0 && task.cropImage.aspectY != 0);
        task.cropImage.imageView.add(highlight);
    }

    // 按检测到的人脸位置放置裁剪框
    static void handleFace(final FaceDetectTask task, final FaceDetector.Face face) {
        PointF midPoint = new PointF();
        // Twice the scaled eye distance; eyes 20 px apart on the small bitmap with scale 4 give
        // radius 160, so the box starts 320 px square around the midpoint.
        int radius = (int) (face.eyesDistance() * task.scale) * 2;
        face.getMidPoint(midPoint);
        midPoint.x *= task.scale;
        midPoint.y *= task.scale;
        int midX = (int) midPoint.x;
        int midY = (int) midPoint.y;
        CropHighlightView highlight = task.createHighlight();
        int width = task.cropImage.bitmap.getWidth();
        int height = task.cropImage.bitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        RectF cropRect = new RectF(midX, midY, midX, midY);
        cropRect.inset(-radius, -radius);
        // Each inset shrinks the box on all sides by its overshoot past one edge, keeping it
        // square and centered on the face; left at -30 insets by 30, making left 0 and right 30 px
        // smaller.
        if (cropRect.left < 0.0F) {
            cropRect.inset(-cropRect.left, -cropRect.left);
        }
        if (cropRect.top < 0.0F) {
            cropRect.inset(-cropRect.top, -cropRect.top);
        }
        if (cropRect.right > imageRect.right) {
            cropRect.inset(cropRect.right - imageRect.right, cropRect.right - imageRect.right);
        }
        if (cropRect.bottom > imageRect.bottom) {
            cropRect.inset(cropRect.bottom - imageRect.bottom, cropRect.bottom - imageRect.bottom);
        }
        highlight.setup(task.imageMatrix, imageRect, cropRect, task.cropImage.circleCrop,
                task.cropImage.aspectX != 0 && task.cropImage.aspectY != 0);
        if (task.faceRect == null) {
            task.faceRect = new RectF(cropRect);
        } else {
            task.faceRect.union(cropRect);
        }
        task.cropImage.imageView.add(highlight);
    }

    @Override
    public final void run() {
        imageMatrix = cropImage.imageView.getImageMatrix();

        Bitmap faceBitmap = null;
        if (cropImage.bitmap == null) {
            faceBitmap = null;
        } else {
            // Example: a 1024-px-wide bitmap gives scale 0.25 and a 256-px-wide copy for
            // detection; narrower bitmaps keep scale 1 and are copied at full size.
            if (cropImage.bitmap.getWidth() > 256) {
                //当图片的宽大于256时，缩小图片
                scale = 256F / (float) cropImage.bitmap.getWidth();
            }

            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            faceBitmap = Bitmap.createBitmap(cropImage.bitmap, 0, 0, cropImage.bitmap.getWidth(),
                    cropImage.bitmap.getHeight(), matrix, true);
        }
        // The reciprocal maps detector coordinates back to the full bitmap: 0.25 becomes 4, and an
        // unscaled or null bitmap leaves 1.
        scale = 1.0F / scale;
        // When detection is skipped, faceCount keeps its current value, 0 for a new task.
        if (faceBitmap != null && cropImage.doFaceDetection) {
            FaceDetector faceDetector = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(),
                    faces.length);
            faceCount = faceDetector.findFaces(faceBitmap, faces);
        }
        // Posted even when detection was skipped, so the update step always runs on the handler's
        // thread.
        cropImage.handler.post(new FaceUpdater(FaceDetectTask.this));

    }
}
