package com.dortavex.cityFighter;

/**
 * The screen the art is made for. On another screen the art is scaled to fit.
 */
public final class ScreenSize {

	public static int width = 240;
	public static int height = 320;
}
