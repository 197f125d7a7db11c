package com.drabeto.partner.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageResize {

	/**
	 * Decodes the picture at path, sampled down by powers of two while it stays at least
	 * width x height.
	 */
	public static Bitmap generateBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
