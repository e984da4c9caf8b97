/*
 * Loads photos at a reduced size, turns them upright from an EXIF orientation code and reads their
 * pixel dimensions. Decoding is done in two passes: a bounds-only pass chooses the sample size,
 * then the real decode runs. Rotation gives back a new bitmap and recycles the one passed in.
 * Dimensions come from EXIF tags, with the image header used when a tag is missing or zero.
 */
package fr.seltetix.supervisionresponsable.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Lecture des photos : chargement reduit, rotation selon l'orientation EXIF, dimensions.
 */
public class Photo_Recup_Bitmap {

	// charge l'image reduite (puissance de 2) au plus pres de reqWidth x reqHeight, null si ce n'est pas une image
	public static Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A bounds-only decode fills outWidth and outHeight without allocating pixels. For a file
		// that is not an image they stay at -1.
		BitmapFactory.decodeFile(path, options);

		int inSampleSize = 1;
		// The sample size doubles while the halved size still covers both requested sides. For
		// 4000x3000 with 1000x750 requested: 2 passes (2000>=1000, 1500>=750), 4 passes (1000,
		// 750), 8 fails (500), so the result is 4, which gives 1000x750. A zero or negative
		// request, or an unreadable file, keeps the value at 1.
		while (reqWidth > 0 && reqHeight > 0
				&& options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		// inJustDecodeBounds must be reset, or this second decode would also return no bitmap.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	// orientation : constante ExifInterface.ORIENTATION_*
	public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
		Matrix matrix = new Matrix();
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				matrix.setRotate(90);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				matrix.setRotate(180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				matrix.setRotate(270);
				break;
			default:
				// Any other code, such as normal, undefined or a mirror flip, returns the input
				// untouched and does not recycle it.
				return bitmap;
		}
		try {
			Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			// After a rotation the caller must not use the bitmap it passed in.
			bitmap.recycle();
			return rotated;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// When memory runs out, null is returned and the input bitmap is left unrecycled.
			return null;
		}
	}

	public static int getExifWidth(String path) {
		return getDimension(path, ExifInterface.TAG_IMAGE_WIDTH);
	}

	public static int getExifLength(String path) {
		return getDimension(path, ExifInterface.TAG_IMAGE_LENGTH);
	}

	// dimension lue dans l'EXIF, sinon dans l'entete de l'image (les photos recompressees n'ont plus d'EXIF)
	private static int getDimension(String path, String tag) {
		int value = 0;
		try {
			// A missing tag reads as 0, and an IOException also leaves 0. Either case falls
			// through to the header.
			value = new ExifInterface(path).getAttributeInt(tag, 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (value == 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// Math.max turns the -1 of an unreadable file into 0. Any tag other than the width tag
			// reads the height.
			value = Math.max(0, ExifInterface.TAG_IMAGE_WIDTH.equals(tag) ? options.outWidth : options.outHeight);
		}
		return value;
	}
}
