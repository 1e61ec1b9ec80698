package com.dortavex.cityFighter;

import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletEntry;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

import smapps.AdManager;

/**
 * Starts the MIDlet in this JVM as MicroEmulator does (surefire gives each test class its own JVM)
 * and works it as the phone would: keys, taps and commands go through the MIDlet's display.
 */
final class Device {

	static final String REQUEST = "MIDlet requests that the device handle the following URL: ";
	static final Vector<String> requests = new Vector<String>();
	static DisplayAccess access;

	static void start(String... device) throws Exception {
		Message.addListener((level, title, text, throwable) -> {
			if (text.startsWith(REQUEST)) {
				requests.add(text.substring(REQUEST.length()));
			}
		});
		Vector<String> args = new Vector<String>(Arrays.asList(device));
		args.addAll(Arrays.asList("--appclassloader", "system", CityFighterMidlet.class.getName()));
		Headless.main(args.toArray(new String[0]));
		// Listed as its JAD would list it, so that the phone's launcher can start it again
		Launcher.addMIDletEntry(new MIDletEntry(AboutInfo.title, CityFighterMidlet.class));
		access = MIDletBridge.getMIDletAccess(CityFighterMidlet.midlet).getDisplayAccess();
		sync();
	}

	/** After the MIDlet has ended: starts it again from the phone's launcher, with the same RMS. */
	static void relaunch() throws Exception {
		MIDlet ended = CityFighterMidlet.midlet;
		waitFor(() -> home().getCurrent() != null);
		home().commandAction(command(home(), "Start"), home().getCurrent());
		waitFor(() -> CityFighterMidlet.midlet != ended && menu() != null);
		access = MIDletBridge.getMIDletAccess(CityFighterMidlet.midlet).getDisplayAccess();
		sync();
	}

	/** The display of the MIDlet the phone runs now. */
	private static DisplayAccess home() {
		return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
	}

	private static void waitFor(Callable<Boolean> ready) throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			try {
				if (ready.call()) {
					return;
				}
			} catch (Exception notYet) {
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	static boolean running() {
		return MIDletBridge.getCurrentMIDlet() == CityFighterMidlet.midlet;
	}

	static MainMenuCanvas menu() {
		return CityFighterMidlet.midlet.mainMenuCanvas;
	}

	static Displayable current() {
		return CityFighterMidlet.display.getCurrent();
	}

	static AdManager ads() {
		return AdManager.getInstance(null, 0, 0, null, null, false);
	}

	/** Waits until the events queued so far, paints included, have run or the MIDlet has ended. */
	static void sync() throws InterruptedException {
		for (int i = 0; i < 2 && running(); i++) {
			CountDownLatch done = new CountDownLatch(1);
			CityFighterMidlet.display.callSerially(done::countDown);
			for (int t = 0; t < 50 && running() && !done.await(100, TimeUnit.MILLISECONDS); t++) {
			}
			if (running()) {
				access.serviceRepaints();
			}
		}
	}

	static void keys(int... codes) throws InterruptedException {
		for (int code : codes) {
			access.keyPressed(code);
			sync();
		}
	}

	static void tap(int x, int y) throws InterruptedException {
		access.pointerPressed(x, y);
		sync();
	}

	static void command(String label) throws InterruptedException {
		access.commandAction(command(access, label), current());
		sync();
	}

	private static javax.microedition.lcdui.Command command(DisplayAccess on, String label) {
		for (Object ui : on.getCurrentUI().getCommandsUI()) {
			if (((CommandUI) ui).getCommand().getLabel().equals(label)) {
				return ((CommandUI) ui).getCommand();
			}
		}
		throw new AssertionError("no command " + label + " on " + on.getCurrent());
	}

	/** The next URL the phone was asked to open, waiting up to 2 s; null when none came. */
	static String request() throws InterruptedException {
		for (int i = 0; i < 20 && requests.isEmpty(); i++) {
			Thread.sleep(100);
		}
		return requests.isEmpty() ? null : requests.remove(0);
	}

	/** What the menu canvas shows now. */
	static Image screen() {
		Image img = Image.createImage(menu().getWidth(), menu().getHeight());
		menu().paint(img.getGraphics());
		return img;
	}

	/**
	 * The first y under the top banner where the screen's middle column has that colour, -1 when
	 * none: on the menu, white (slct.png) marks the selected row.
	 */
	static int find(int rgb) {
		Image img = screen();
		int[] column = new int[img.getHeight()];
		img.getRGB(column, 0, 1, img.getWidth() / 2, 0, 1, img.getHeight());
		for (int y = ads().getTopAdHeight(); y < column.length; y++) {
			if ((column[y] & 0xffffff) == rgb) {
				return y;
			}
		}
		return -1;
	}

	static int[] pixels(int x, int y, int width, int height) {
		int[] rgb = new int[width * height];
		screen().getRGB(rgb, 0, width, x, y, width, height);
		return rgb;
	}
}
