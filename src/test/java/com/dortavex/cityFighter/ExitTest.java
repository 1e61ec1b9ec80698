/*
 * Follows the rating prompt on the exit row. RatedTime counts exit attempts; the first and fourth
 * prompt, while the second and third end the MIDlet at once. After Rate, the next exit ends it
 * without asking.
 */
package com.dortavex.cityFighter;

import static com.dortavex.cityFighter.Device.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExitTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	/** Selects the exit row from the top of the menu. */
	private static void exit() throws InterruptedException {
		keys(-2, -2, -2, -2, -2, -5);
	}

	@Test
	public void exitPromptsOnTheFirstAndEveryThirdAttemptUntilRated() throws Exception {
		// A RatedTime that is not a number makes the exit row do nothing, so the menu stays.
		SettingsStore.setSetting("RatedTime", "x");
		exit();
		assertTrue("not a number: neither exits nor prompts", running());
		assertSame(menu(), current());
		// Cleared, the count starts over, and this select counts as the first attempt.
		SettingsStore.setSetting("RatedTime", "");
		keys(-5);
		assertTrue(current() instanceof Form);
		command("Exit");
		assertFalse(running());
		for (int attempt = 2; attempt <= 3; attempt++) {
			// relaunch keeps RMS, so the count carries on from the last run.
			relaunch();
			exit();
			assertFalse(running());
			assertEquals("" + attempt, SettingsStore.getSetting("RatedTime"));
		}
		relaunch();
		exit();
		assertTrue(current() instanceof Form);
		assertEquals("4", SettingsStore.getSetting("RatedTime"));
		command("Rate");
		assertEquals(UrlConstants.rateUrl, request());
		assertSame(menu(), current());
		keys(-5);
		assertFalse("rated: exits at once", running());
	}
}
