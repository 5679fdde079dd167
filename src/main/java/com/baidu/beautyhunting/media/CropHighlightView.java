/*
 * Keeps one crop rectangle over an image view. cropRect is in image coordinates, and drawRect is
 * the screen rectangle mapped from it through the matrix copied in setup. setup must run before
 * the other methods, because it sets the matrix, both rectangles and the aspect ratio they all
 * read. getDirectionAt turns a touch point into edge or move bits. resizeRect then applies a
 * screen-space drag in that direction, converting it to image units and keeping the rectangle
 * inside the image.
 */
package com.baidu.beautyhunting.media;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.beautyhunting.R;

public final class CropHighlightView
{
  Paint borderPaint = new Paint();
  Drawable autoCropIndicator;
  Drawable heightHandle;
  Drawable widthHandle;
  /**
   * Direction codes are bit flags so a corner can combine two edges; GROW_NONE is 1 rather than 0,
   * so it is also set in every edge result getDirectionAt builds.
   */
  private static final int GROW_NONE = 1;
  View view;
  boolean visible;
  boolean focused;
  /**
   * MOVE is a separate bit, never combined with the edge bits.
   */
  private static final int MOVE = 32;
  Rect tempRect = new Rect();
  ModifyMode mode = ModifyMode.None;
  /**
   * Bounds, in image coordinates, that resizeRect keeps cropRect within.
   */
  RectF imageRect;
  private static final int GROW_LEFT_EDGE = 2;
  private static final int GROW_RIGHT_EDGE = 4;
  private static final int GROW_TOP_EDGE = 8;
  private static final int GROW_BOTTOM_EDGE = 16;
  boolean fixAspectRatio = false;
  /**
   * Width over height of cropRect as it was at setup; used to tie the two deltas together when the
   * ratio is fixed.
   */
  float aspectRatio;
  Matrix matrix;
  Paint outlinePaint = new Paint();

  boolean circle = false;
  Paint dimPaint = new Paint();

  /**
   * Held by reference from setup, so resizeRect changes the caller's RectF object too.
   */
  RectF cropRect;
  Path path;
  Rect drawRect;
  /**
   * Touch tolerance in screen pixels around an edge or the circle's rim.
   */
  private static final float RADIUS = 20.0F;

  private static void offsetRect(RectF r, float dx, float dy)
  {
    r.left += dx;
    r.right += dx;
    r.top += dy;
    r.bottom += dy;
  }

  /**
   * Maps a copy, so cropRect itself stays in image coordinates, and rounds each side to the
   * nearest pixel.
   */
  private Rect computeDrawRect()
  {
    RectF r = new RectF(this.cropRect.left, this.cropRect.top, this.cropRect.right,
        this.cropRect.bottom);
    this.matrix.mapRect(r);

    return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right),
        Math.round(r.bottom));
  }

  /**
   * The point is in screen pixels and is compared against a freshly computed screen rectangle.
   */
  public final int getDirectionAt(float x, float y)
  {
    Rect drawRect = computeDrawRect();

    boolean verticalCheck;
    boolean horzCheck;
    int retval;
    if (this.circle) {
      float dx = x - drawRect.centerX();
      float dy = y - drawRect.centerY();
      int distanceFromCenter = (int) Math.sqrt(dx * dx + dy * dy);

      // The radius comes from the stored drawRect, while the centre comes from the freshly
      // computed one.
      int radius = (int) (this.drawRect.width() - 0.0F) / 2;
      int delta = Math.abs(distanceFromCenter - radius);
      // Near the rim, the dominant axis picks the edge. For example, with centre (100,100) and
      // radius 50, a touch at (148,110) is 49 away, so delta is 1; |dx| 48 beats |dy| 10, so the
      // result is the right edge.
      if (delta <= RADIUS) {
        boolean xIsSame = Math.abs(dy) > Math.abs(dx);

        if (!xIsSame) {
          if (dx < 0.0F) {
            retval = GROW_LEFT_EDGE;
          }
          else {
            retval = GROW_RIGHT_EDGE;
          }
        } else if (dy < 0.0F) {
          retval = GROW_TOP_EDGE; 
        } else {
          retval = GROW_BOTTOM_EDGE;
        }

      } else if (distanceFromCenter < radius) {
        retval = MOVE;
      } else {
        retval = GROW_NONE;
      }
    } else {
        
      // An edge counts only when the point lies within the rectangle's span on the other axis,
      // widened by RADIUS, so a point far above the rectangle but in line with its left edge does
      // not grab it.
      if ((y < drawRect.top - RADIUS) || (y >= drawRect.bottom + RADIUS)) {
          verticalCheck = false;
      } else {
          verticalCheck = true;
      }

      if ((x < drawRect.left - RADIUS) || (x >= drawRect.right + RADIUS)) {
          horzCheck = false;
      } else {
          horzCheck = true;
      }


      // Edge bits are ORed onto GROW_NONE, so a hit near the top-left corner returns 1|2|8 = 11;
      // MOVE is chosen only when no edge matched and the point is inside.
      retval = GROW_NONE;

      if ((Math.abs(drawRect.left - x) < RADIUS) && (verticalCheck)) {
        retval |= GROW_LEFT_EDGE;
      }
      if ((Math.abs(drawRect.right - x) < RADIUS) && (verticalCheck)) {
        retval |= GROW_RIGHT_EDGE;
      }
      if ((Math.abs(drawRect.top - y) < RADIUS) && (horzCheck)) {
        retval |= GROW_TOP_EDGE;
      }
      if ((Math.abs(drawRect.bottom - y) < RADIUS) && (horzCheck)) {
        retval |= GROW_BOTTOM_EDGE;
      }
      
      if ((retval == GROW_NONE) && (drawRect.contains((int) x, (int) y)))
        retval = MOVE;
    }
    return retval;

  }

  /**
   * Returns cropRect in image coordinates truncated to ints, not the screen rectangle; the save
   * code uses it as the source area in the bitmap.
   */
  public final Rect getDrawRect()
  {
    return new Rect((int) this.cropRect.left,
                (int) this.cropRect.top,
                (int) this.cropRect.right,
                (int) this.cropRect.bottom);
  }

  /**
   * dx and dy are screen pixels and are scaled to image units by the ratio of cropRect size to
   * screen size; for example, a 200-unit crop drawn 100 pixels wide turns a 10-pixel drag into 20.
   */
  final void resizeRect(int direction, float dx, float dy)
  {
    if (direction == GROW_NONE)
      return;
    Rect imageDrawRect;
    Rect invalRect;

    if (direction == MOVE)
    {
      imageDrawRect = computeDrawRect();
      dx *= this.cropRect.width() / imageDrawRect.width();
      dy *= this.cropRect.height() / imageDrawRect.height();

      invalRect = new Rect(this.drawRect);

      this.cropRect.offset(dx, dy);

      // The two offsets push the moved rectangle back inside imageRect, first past the left and
      // top bounds, then past the right and bottom bounds.
      this.cropRect.offset(Math.max(0.0F, this.imageRect.left - this.cropRect.left), Math.max(0.0F,
          this.imageRect.top - this.cropRect.top));

      this.cropRect.offset(Math.min(0.0F, this.imageRect.right - this.cropRect.right),
          Math.min(0.0F,
          this.imageRect.bottom - this.cropRect.bottom));

      this.drawRect = computeDrawRect();
      invalRect.union(this.drawRect);
      // The invalidated area covers both the old and new positions, widened by 10 pixels on every
      // side.
      invalRect.inset(-10, -10);
      this.view.invalidate(invalRect);
    } else {
      // Only axes named by the direction bits keep their drag; the other delta is zeroed.
      boolean xchanged = (direction & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) != 0;
      boolean ychanged = (direction & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) != 0;

      if (!xchanged)
        dx = 0.0F;
      if (!ychanged) {
        dy = 0.0F;
      }

      imageDrawRect = computeDrawRect();

      dx *= (this.cropRect.width() / imageDrawRect.width());
      dy *= (this.cropRect.height() / imageDrawRect.height());

      // The sign is flipped for the left and top edges so a positive delta always means growing.
      // Because inset grows both sides, dragging the right edge out by 10 image units widens the
      // rectangle by 20.
      float xDelta = (direction & GROW_LEFT_EDGE) != 0 ? -dx : dx;
      float yDelta = (direction & GROW_TOP_EDGE) != 0 ? -dy : dy;
      // With a fixed ratio, the horizontal delta wins whenever it is nonzero, and the vertical
      // delta is derived from it.
      if (this.fixAspectRatio) {
        if (xDelta != 0.0F)
          yDelta = xDelta / this.aspectRatio;
        else if (yDelta != 0.0F) {
          xDelta = yDelta * this.aspectRatio;
        }
      }
      RectF r = new RectF(this.cropRect);

      if (xDelta > 0.0F) {
        // Growth is limited to half the room left, because both sides grow; for example, with an
        // image 500 wide and a rectangle 480 wide, an xDelta of 20 becomes 10.
        if (r.width() + 2.0F * xDelta > this.imageRect.width()) {
          xDelta = (this.imageRect.width() - r.width()) / 2.0F;
          if (this.fixAspectRatio) {
            yDelta = xDelta / this.aspectRatio;
          }
        }

      }

      if (yDelta > 0.0F) {
        if (r.height() + 2.0F * yDelta > this.imageRect.height()) {
          yDelta = (this.imageRect.height() - r.height()) / 2.0F;
          if (this.fixAspectRatio) {
            xDelta = yDelta * this.aspectRatio;
          }
        }

      }

      r.inset(-xDelta, -yDelta);

      // A rectangle narrower than 25 units is widened evenly back to 25; with a fixed ratio the
      // minimum height is 25 divided by aspectRatio, so the shape holds.
      if (r.width() < 25.0F) {
        r.inset(-(25.0F - r.width()) / 2.0F, 0.0F);
      }
      float tooSmallDy = 25.0F;
      if (this.fixAspectRatio) {
        tooSmallDy = 25.0F / this.aspectRatio;
      }
      if (r.height() < tooSmallDy) {
        r.inset(0.0F, -(tooSmallDy - r.height()) / 2.0F);
      }
      // The rectangle is shifted, not shrunk, back inside imageRect on each axis.
      if (r.left < this.imageRect.left)
        offsetRect(r, this.imageRect.left - r.left, 0.0F);
      else if (r.right > this.imageRect.right) {
        offsetRect(r, -(r.right - this.imageRect.right), 0.0F);
      }

      if (r.top < this.imageRect.top)
        offsetRect(r, 0.0F, this.imageRect.top - r.top);
      else if (r.bottom > this.imageRect.bottom) {
        offsetRect(r, 0.0F, -(r.bottom - this.imageRect.bottom));
      }

      this.cropRect.set(r);
      this.drawRect = computeDrawRect();
      this.view.invalidate();
    }
  }

  /**
   * A circle always forces a fixed aspect ratio; the matrix is copied, so later changes to m do
   * not move this highlight.
   */
  public final void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle,
      boolean aspectRatio)
  {
    if (circle) {
      aspectRatio = true;
    }
    this.matrix = new Matrix(m);
    this.cropRect = cropRect;
    this.imageRect = new RectF(imageRect);
    this.fixAspectRatio = aspectRatio;
    this.circle = circle;

    // Taken from the initial cropRect, which therefore needs a nonzero height.
    this.aspectRatio = (this.cropRect.width() / this.cropRect.height());
    this.drawRect = computeDrawRect();

    this.outlinePaint.setARGB(125, 50, 50, 50);
    this.dimPaint.setARGB(125, 50, 50, 50);

    this.borderPaint.setStrokeWidth(3.0F);
 
    this.borderPaint.setStyle(Paint.Style.STROKE);
    this.borderPaint.setAntiAlias(true);

    this.mode = ModifyMode.None;

    // The view given to the constructor supplies the handle drawables.
    Resources resources = this.view.getResources();
    this.widthHandle = resources.getDrawable(R.drawable.camera_crop_width);
    this.heightHandle = resources.getDrawable(R.drawable.camera_crop_height);
    this.autoCropIndicator = resources.getDrawable(R.drawable.indicator_autocrop);
  }

  /**
   * Redraws only when the mode actually changes.
   */
  public final void setMode(ModifyMode mode)
  {
    if (mode != this.mode) {
      this.mode = mode;
      this.view.invalidate();
    }
  }
  /**
   * Recomputes the screen rectangle from the current cropRect and the matrix copied in setup.
   */
  public final void updateDrawRect() {
    this.drawRect = computeDrawRect();
  }

  public CropHighlightView(View context) {
    this.view = context;
    this.path = new Path();
  }
}
