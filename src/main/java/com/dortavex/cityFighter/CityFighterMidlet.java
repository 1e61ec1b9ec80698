package com.dortavex.cityFighter;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start. It shows the one menu canvas and holds what the canvases share.
 */
public final class CityFighterMidlet extends MIDlet {

	public static CityFighterMidlet midlet;
	public static Display display;
	// Set on the Nokia Asha 501, whose menu has no exit row and uses a BACK command instead
	public static boolean is_501 = false;
	// Handed to the ad SDK
	public static boolean isRFWP = false;
	// Which canvas gets the ad callbacks: 1 the menu canvas, 2 the game canvas
	public static int adCallbackCanvas = 1;
	public GameCanvas gameCanvas;
	public MainMenuCanvas mainMenuCanvas;

	protected void startApp() {
		if (mainMenuCanvas == null) {
			midlet = this;
			display = Display.getDisplay(this);
			String platform = System.getProperty("microedition.platform");
			is_501 = platform != null && platform.startsWith("Nokia501");
			mainMenuCanvas = new MainMenuCanvas();
			// Touch mode: the back image is drawn and the touch controls are explained
			MainMenuCanvas.altMode = mainMenuCanvas.hasPointerEvents();
			display.setCurrent(mainMenuCanvas);
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void callGameCanvas() {
		gameCanvas = new GameCanvas();
		display.setCurrent(gameCanvas);
	}

	/**
	 * Asks the phone to open the URL.
	 */
	public void iOpenUrl(String url) {
		try {
			platformRequest(url);
		} catch (ConnectionNotFoundException e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}

	public void midpStop() {
		destroyApp(true);
		notifyDestroyed();
	}
}
