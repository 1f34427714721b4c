/*
 * Decodes image bytes into a Bitmap in two passes. It first reads only the dimensions, then
 * decodes with a sample size that shrinks images larger than maxSize. Any failure yields null.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder
{
	public static Bitmap decodeScaled(byte[] data, int maxSize)
	{
		Bitmap bitmap = null;

		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			
			int scale = 1;
			
			// Example: maxSize 500 and a 2000x1000 image give log(0.25)/log(0.8) = 6.21, ceiling
			// 7, squared to a sample size of 49.
			if (options.outHeight > maxSize || options.outWidth > maxSize)
				scale = (int) Math.pow(Math.ceil(Math.log(maxSize / (double) Math.max(options.outHeight, options.outWidth)) / Math.log(0.8D)), 2);
			
			options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[16 * 1024];
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		}
		catch (Exception ex)
		{
		}

		return bitmap;
	}

	// Width and height are ignored; only maxSize limits the decoded image
	public static Bitmap decodeScaledWithSize(byte[] data, int maxWidth, int maxHeight, int maxSize)
	{
		return decodeScaled(data, maxSize);
	}
}
