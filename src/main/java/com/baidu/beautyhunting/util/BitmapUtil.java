/*
 * Loads, reshapes and saves Android bitmaps: decoding from files at a bounded size, centre
 * cropping to an aspect ratio, circular and rounded-corner masks, a block mosaic, and JPEG output
 * to files or byte arrays. Every method is static and independent of the others. Only cropToRatio
 * uses the drawing objects held in static fields, and it is synchronized for that reason. The
 * decoders first read only the image bounds, pick a power-of-two sample size, then decode and
 * rescale to the requested width. Writers delete any existing target file before recreating it,
 * and two of them recompress at a lower quality computed from the size of the first output.
 */
package com.baidu.beautyhunting.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.Log;

import com.baidu.beautyhunting.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtil {
	
	/**
	 * Paint, rectangles and canvas reused by every cropToRatio call. They are shared across
	 * threads, so any new user must hold the class lock as cropToRatio does.
	 */
	private static final Paint paint = new Paint();
	private static final Rect dstRect = new Rect();
	private static final Rect srcRect = new Rect();
	private static Canvas canvas = new Canvas();

	/**
	 * Writes the bitmap as quality-100 JPEG to path/name, creating missing directories and
	 * replacing an existing file, and returns the written file's length in bytes. It returns 0
	 * when the bitmap is null, when the file cannot be created, or when an I/O error occurs; the
	 * error is swallowed.
	 */
	public static long saveBitmap(final Bitmap bitmap, String path, String name) {
		long size = 0;
		if (bitmap != null) {
			try {
				File fp = new File(path);
				if (!fp.exists()) {
					fp.mkdirs();
				}
				File file = new File(path, name);
				if (file.exists()) {
					file.delete();
				}
				boolean createNewFile = file.createNewFile();
				if (createNewFile) {
					FileOutputStream fos;
					fos = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
					size = file.length();
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
		return size; 
	}
	
	/**
	 * Pixelates the image in size-by-size blocks, each filled with the colour of its top-left
	 * pixel. Example with width 10 and size 4: blocks start at x 0, 4 and 8, and the last one is
	 * clipped to columns 8 and 9. size must be positive or the grid division throws. The copy is
	 * RGB_565, so any transparency in the source is lost.
	 */
	public static final Bitmap mosaic(final Bitmap temp, final int size) {
		int width = temp.getWidth();
		int height = temp.getHeight();
		
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		
		int pixels[] = new int[width * height];
		temp.getPixels(pixels, 0, width, 0, 0, width, height);
		
		// The extra cell covers a partial block at the bottom or right edge. When size divides
		// evenly, that cell starts past the edge and the break below skips it.
		int gridH = height/size + 1;
		int gridW = width/size + 1;
		for (int i = 0; i < gridH; i++) {
			int y = size * i;
			if (y >= height) {
				break;
			}
			
			for (int j = 0; j < gridW; j++) {
				int x = size * j;
				if (x >= width) {
					break;
				}
				
				// Reading from the array while it is being rewritten is fine: blocks do not
				// overlap, so a block's top-left pixel is never overwritten by an earlier block.
				int pixel = pixels[y * width + x];
				for (int ky = y; ky < y + size; ky++) {
					for (int kx = x; kx < x + size; kx++) {
						if (kx < width && ky < height) {
							pixels[ky * width + kx] = pixel;
						}
					}
				}
			}
		}
		
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
	
	/**
	 * Centre-crops the bitmap to the outWidth:outHeight ratio and scales the crop into a new
	 * ARGB_8888 bitmap of exactly that size. Example: 400x300 into 100x100 gives cropLeft (400 -
	 * 300)/2 = 50 and a source rectangle from 50,0 to 350,300. Returns the input unchanged when
	 * either output dimension is not positive or when a non-memory error occurs, and null when
	 * allocation runs out of memory.
	 */
	public static synchronized Bitmap cropToRatio(final Bitmap bitmap, int outWidth, int outHeight) {
		Bitmap result = bitmap;
		if (result != null) {
			int inWidth = result.getWidth();
			int inHeight = result.getHeight();
			int cropLeft = 0;
			int cropTop = 0;
			// Compares the two ratios by cross-multiplying, so no fractional division is needed. A
			// wider input loses columns and a taller one loses rows.
			if (inWidth*outHeight > inHeight*outWidth) {
				// crop left and right
				cropLeft =(inWidth - inHeight*outWidth/outHeight)/2;
			} else if (inWidth*outHeight < inHeight*outWidth) {
				// crop top and bottom
				cropTop = (inHeight - inWidth*outHeight/outWidth)/2; 
			} else {
				// fit
			}
			if(outWidth > 0 && outHeight > 0) {
				Config config = Config.ARGB_8888;
				try {
					Bitmap output = Bitmap.createBitmap(outWidth, outHeight, config);
					Canvas canvas = BitmapUtil.canvas;
					Paint paint = BitmapUtil.paint;
					Rect dstRect = BitmapUtil.dstRect;
					Rect srcRect = BitmapUtil.srcRect;
					
					canvas.setBitmap(output);
					paint.setDither(false);
					paint.setFilterBitmap(true);
					
					dstRect.set(0, 0, outWidth, outHeight);
					// Equal margins on both sides keep the crop centred. With zero margins the
					// whole input is drawn.
					srcRect.set(cropLeft, cropTop, inWidth-cropLeft, inHeight-cropTop);
					
					canvas.drawBitmap(result, srcRect, dstRect, paint);
					result = output;
				} catch (OutOfMemoryError e) {
					System.gc();
					result = null;
				} catch(Throwable tr) {
					tr.printStackTrace();
				}
			} 
		}
		return result;
	}
	
	/**
	 * Decodes the file scaled to the given width, with the height following the source aspect
	 * ratio, or returns null. A power-of-two sample size is chosen first so the decoded image is
	 * at most twice the target width. Files whose bounds give fewer than 100 pixels are deleted,
	 * as are files that fail to decode or scale.
	 */
	public static Bitmap loadScaledBitmap(String path, int width) {
    	Bitmap result = null;
    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	// This bounds-only pass fills outWidth and outHeight without allocating pixels.
    	options.inJustDecodeBounds = true;
    	try {
    		BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return result;
		}
    	
    	if (options.outWidth > 0 && options.outHeight > 0) {
    		// Example: a 3000x2000 source at width 600 gives height 400.
    		int height = width * options.outHeight / options.outWidth;
    		if ((options.outHeight * options.outWidth) < 100) {
    			// Too little picture, delete it.
    			new File(path).delete();
    		} else {
    			// if this is a big picture, then load the smaller one.
    			int divider = 1;
    			// Example: source width 3000 and target 600 take divider through 1, 2, then 4,
    			// where 750 is no longer above 1200. The decode comes out 750 wide and is then
    			// scaled down to 600.
    			while (options.outWidth/divider > 2*width) {
    				divider <<= 1;
    				// Shifting past the sign bit makes divider zero or negative, which ends the
    				// loop. This happens, for example, when width is negative and the loop
    				// condition never fails.
    				if (divider <= 0) {
    					return null;
    				}
    			}
    			
				BitmapFactory.Options options2 = new BitmapFactory.Options();
				options2.outWidth = width;
				options2.outHeight = height;
				options2.inJustDecodeBounds = false;
				options2.inSampleSize = divider; 
				options2.inPreferredConfig = Config.ARGB_8888;
				try {
					Bitmap temp = BitmapFactory.decodeFile(path, options2);
					if (temp == null) {
						new File(path).delete();
					} else {
						// The decode always goes through createScaledBitmap, so the result matches
						// the requested width even when the sampled decode is smaller.
						result = Bitmap.createScaledBitmap(temp, width, height, true);
						temp.recycle();
						if (result == null) {
							new File(path).delete();
						}
					}
				} catch (OutOfMemoryError e) {
				}
    		}
    	} else {
    	}
    	
    	return result;
    }
	
	/**
	 * Writes the bitmap as quality-100 JPEG. If the file then exceeds 500000 bytes, it is
	 * rewritten at a quality inversely proportional to that size. Returns path after the write
	 * attempt, or null for a null or recycled bitmap or an I/O error.
	 */
	public static String saveCompressedJpeg(Bitmap bmp, String path) {
		if (bmp != null && !bmp.isRecycled()) {
			try {
				FileOutputStream fos;
				File fp = new File(path);
				if (!fp.exists()) {
					fp.mkdirs();
				}
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
				boolean createNewFile = file.createNewFile();
				if (createNewFile) {
					fos = new FileOutputStream(file);
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				}

				// Example: an 800000-byte first pass is rewritten at quality 40000000 / 800000 =
				// 50. Because size is over 500000 here, the retry quality is always below 80.
				long size = file.length();
				if (size > 500000) {
					file.delete();
					createNewFile = file.createNewFile();
					if (createNewFile) {
						fos = new FileOutputStream(file);
						bmp.compress(Bitmap.CompressFormat.JPEG,
								(int) (40000000 / size), fos);
						fos.flush();
						fos.close();
					}
				}
				
				return path;

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Compresses to JPEG at quality 80 and, if that exceeds 30000 bytes, recompresses at quality
	 * 1600000 / length. Example: a 40000-byte first pass is redone at quality 40, and first passes
	 * of 1600001 bytes or more give quality 0. The bitmap must be non-null.
	 */
	public static final byte[] toJpegBytes(final Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		
		byte[] bytes = baos.toByteArray();
		int length = bytes.length;
		if (length > 30000) {
			int target = 1600000;
			int quality = target / length;
			// Clearing the stream makes the returned bytes hold only the second encoding.
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			bytes = baos.toByteArray();
		}
		
		return baos.toByteArray();
	}
	
	/**
	 * Masks the bitmap to a circle of the given radius on a transparent square of side 2 * radius.
	 * The whole source is scaled into that square without cropping. If memory runs out, the error
	 * is logged and the result is null or a partly drawn bitmap, depending on where the failure
	 * happened.
	 */
	public static Bitmap toCircle(final Bitmap bitmap, final int radius) {
		Bitmap result = null;
		try {
			int diameter = radius * 2;
			result = Bitmap.createBitmap(diameter, diameter, Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Paint paint = new Paint();
			Rect dst = new Rect(0, 0, diameter, diameter);

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);

			int color = 0xff424242;
			paint.setColor(color);
			canvas.drawCircle(dst.centerX(), dst.centerY(), radius, paint);

			// SRC_IN keeps the bitmap's pixels only where the opaque circle was drawn. The grey
			// fill therefore never shows, and everything outside the circle stays transparent.
			Xfermode mode = new PorterDuffXfermode(Mode.SRC_IN);
			paint.setXfermode(mode);

			canvas.drawBitmap(bitmap, src, dst, paint);
		} catch (OutOfMemoryError e) {
			Log.e("test", "drawRound-jdoe-", e);
		}
		
		return result;
	}

	/**
	 * Draws a square taken from the bitmap into a size-by-size ARGB_4444 result with corners
	 * rounded by radius. Out-of-memory errors are not caught here.
	 */
	public static Bitmap toRoundedCorners(final Bitmap bitmap, final int size, final int radius) {
		Bitmap result = Bitmap.createBitmap(size, size, Config.ARGB_4444);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		Rect dst = new Rect(0, 0, size, size);
		RectF rectF = new RectF(dst);
		float r = radius;

		int inWidth = bitmap.getWidth();
		int inHeight = bitmap.getHeight();

		Rect src = null;
		// A landscape source is cropped to its centre square; for example, 400x300 takes columns
		// 50 to 350. A portrait or square source takes its top square.
		if (inWidth > inHeight) {
			src = new Rect((inWidth - inHeight) / 2, 0, (inWidth + inHeight) / 2, inHeight);
		} else {
			src = new Rect(0, 0, inWidth, inWidth);
		}

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);

		int color = 0xff424242;
		paint.setColor(color);
		canvas.drawRoundRect(rectF, r, r, paint);

		Xfermode mode = new PorterDuffXfermode(Mode.SRC_IN);
		paint.setXfermode(mode);

		canvas.drawBitmap(bitmap, src, dst, paint);
		return result;
	}
	
	/**
	 * Pixel count above which decodeScaledBitmap keeps raising the sample size. Each doubling of
	 * the sample size allows four times as many source pixels.
	 */
	private static final int CRASH_LIMIT = 1000000;
	
	/**
	 * Decodes the file with a power-of-two sample size so the decode has at most CRASH_LIMIT times
	 * the square of that sample size in source pixels and is at most twice sizeToScale wide, then
	 * scales it. Out-of-memory failures during decoding queue the out_of_memory message through
	 * ToastQueue and are logged. Null is returned for unreadable bounds, sample-size overflow or a
	 * failed decode.
	 */
	public static Bitmap decodeScaledBitmap(String path, int sizeToScale) {
		Bitmap rv = null;
		int height;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			ToastQueue.showToast(R.string.out_of_memory);
			Log.e("BitmapUtil", "OOM", e);
			return null;
		}
		
		if (options.outWidth > 0 && options.outHeight > 0) {
			int ratio = 1;
			// Example: a 4000x3000 source (12000000 pixels) with sizeToScale 800 goes to ratio 2,
			// since 12000000 is over 4000000. It then goes to 4, where the limit of 16000000 and
			// the width limit of 6400 both pass, so ratio stays 4.
			while((options.outWidth*options.outHeight) > CRASH_LIMIT*ratio*ratio || options.outWidth > sizeToScale*2*ratio) {
				ratio <<= 1;
				if (ratio <= 0) {
					return null;
				}
			}
			
			
			// When sampling, the target width becomes the sampled width, so the later scale only
			// normalises; the 4000x3000 example ends at 1000x750. With ratio 1 the requested width
			// is kept, so small sources are scaled up; for example, 300x200 at 1000 becomes
			// 1000x666.
			if (ratio != 1) {
				sizeToScale = options.outWidth / ratio;
			} 
			height = sizeToScale*options.outHeight/options.outWidth;
			
			options = new BitmapFactory.Options();
			options.outHeight = height;
			options.outWidth = sizeToScale;
			options.inJustDecodeBounds = false;
			options.inSampleSize = ratio; 
			options.inPreferredConfig = Config.ARGB_8888;
			Bitmap temp = null;
			try {
				temp = BitmapFactory.decodeFile(path, options);
				if (temp == null) {
					return null;
				}
				rv = Bitmap.createScaledBitmap(temp, sizeToScale, height, true);
				// createScaledBitmap can return its input when no scaling is needed, and recycling
				// it then would destroy the result.
				if (rv != temp) {
					temp.recycle();
				}
			} catch (OutOfMemoryError e) {
				// If only the scaling step ran out of memory, the unscaled sampled bitmap is
				// returned instead.
				if (temp != null) {
					rv = temp;
				} else {
					ToastQueue.showToast(R.string.out_of_memory);
					Log.e("BitmapUtil", "OOM", e);
				}
			}
		}
		
		return rv;
	}
	
	/**
	 * Writes the bitmap as quality-100 JPEG, replacing any existing file, and returns path. A null
	 * or recycled bitmap, or an I/O error, gives null.
	 */
	public static String writeJpeg(Bitmap bmp, String path) {
		if (bmp != null && !bmp.isRecycled()) {
			try {
				FileOutputStream fos;
				File fp = new File(path);
				if (!fp.exists()) {
					fp.mkdirs();
				}
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
				boolean createNewFile = file.createNewFile();
				if (createNewFile) {
					fos = new FileOutputStream(file);
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				}
				return path;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
}
