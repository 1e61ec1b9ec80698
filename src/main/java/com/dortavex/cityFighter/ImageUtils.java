package com.dortavex.cityFighter;

import javax.microedition.lcdui.Image;

public final class ImageUtils {

	/**
	 * percent of total.
	 */
	public static int ratio(int total, int percent) {
		return total * percent / 100;
	}

	/**
	 * A copy of img scaled to width x height, each pixel taken from the nearest source pixel.
	 */
	public static Image fit(Image img, int width, int height) {
		int srcWidth = img.getWidth();
		int srcHeight = img.getHeight();
		int[] src = new int[srcWidth * srcHeight];
		img.getRGB(src, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int[] dst = new int[width * height];
		for (int y = 0; y < height; y++) {
			int srcRow = (y * srcHeight / height) * srcWidth;
			for (int x = 0; x < width; x++) {
				dst[y * width + x] = src[srcRow + x * srcWidth / width];
			}
		}
		return Image.createRGBImage(dst, width, height, true);
	}
}
