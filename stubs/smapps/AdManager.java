/*
 * Stand-in for the smapps ad SDK, which is not rebuilt here. It fetches and shows no ads: it paints
 * blank banners at the top and bottom, and a blank full-screen placeholder marked as an ad that the
 * next key or tap closes, so the game's own code runs as it would with the SDK.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class AdManager {

	public static final int AD_FINISHED = 1;
	private static final int BANNER_HEIGHT = 20;
	private static AdManager instance;
	private AdListener listener;
	private int width;
	private int height;
	private int backgroundColor;
	private boolean active = false;
	private boolean fullScreen = false;
	// True from the painting of the full-screen placeholder until a key or tap closes it
	private boolean showing = false;
	private int selectedAd = -1;

	private AdManager(int width, int height, AdListener listener) {
		this.width = width;
		this.height = height;
		this.listener = listener;
	}

	/**
	 * The first call creates the one instance, which keeps that first listener.
	 */
	public static AdManager getInstance(MIDlet midlet, int width, int height,
			Canvas canvas, AdListener listener, boolean isRFWP) {
		if (instance == null) {
			instance = new AdManager(width, height, listener);
		}
		return instance;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public int getTopAdHeight() {
		return BANNER_HEIGHT;
	}

	public int getBottomAdHeight() {
		return BANNER_HEIGHT;
	}

	/**
	 * Blank banners in the background colour; the one with the focus is outlined.
	 */
	public void paintAds(Graphics g, int x, int y) {
		if (!active) {
			return;
		}
		int bottomY = y + height - BANNER_HEIGHT;
		g.setColor(backgroundColor);
		g.fillRect(x, y, width, BANNER_HEIGHT);
		g.fillRect(x, bottomY, width, BANNER_HEIGHT);
		if (selectedAd != -1) {
			g.setColor(0x00ffffff);
			g.drawRect(x, selectedAd == 0 ? y : bottomY, width - 1,
					BANNER_HEIGHT - 1);
		}
	}

	public boolean paintFullScreenAd(Graphics g) {
		if (!fullScreen) {
			return false;
		}
		showing = true;
		g.setColor(backgroundColor);
		g.fillRect(0, 0, width, height);
		g.setColor(0x00ffffff);
		g.drawString("Ad", width / 2, height / 2, Graphics.HCENTER
				| Graphics.BASELINE);
		return true;
	}

	public void keyPressed(int keyCode) {
		closeFullScreenAd();
	}

	public void pointerPressed(int x, int y) {
		closeFullScreenAd();
	}

	private void closeFullScreenAd() {
		if (showing) {
			showing = false;
			listener.onAdCallBack(AD_FINISHED);
		}
	}

	public void selectAd(boolean top, boolean bottom) {
		if (top) {
			selectedAd = 0;
		} else if (bottom) {
			selectedAd = 1;
		} else {
			selectedAd = -1;
		}
	}

	public int getSelectedAd() {
		return selectedAd;
	}
}
