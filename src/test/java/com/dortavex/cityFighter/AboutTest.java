/*
 * Checks the about screen. Select asks the phone for privacyUrl only while the privacy link shows
 * its selected colour, and -7 returns to the menu with the link gone.
 */
package com.dortavex.cityFighter;

import static com.dortavex.cityFighter.Device.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class AboutTest {

	private static final int PRIVACY = 0x5a5a5a;
	private static final int PRIVACY_SELECTED = 0xffc800;

	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	@Test
	public void selectOpensThePrivacyPolicyOnlyWhenItsLinkIsSelected() throws Exception {
		// Down three rows to the about row, select past the ad, then select opens the page.
		keys(-2, -2, -2, -5, -5);
		assertTrue(find(PRIVACY) > 0);
		keys(-5);
		assertNull(request());
		keys(-2);
		assertTrue(find(PRIVACY_SELECTED) > 0);
		keys(-5);
		assertEquals(UrlConstants.privacyUrl, request());
		keys(-1);
		assertTrue(find(PRIVACY) > 0);
		keys(-7);
		assertSame(menu(), current());
		assertEquals(-1, find(PRIVACY));
	}
}
