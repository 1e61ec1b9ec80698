/*
 * Runs on the device profile that sets is_501. The menu then has no exit row, so down from the
 * last row focuses the bottom banner. BACK on the menu shows the rating prompt; elsewhere BACK
 * returns to the menu with the same row selected.
 */
package com.dortavex.cityFighter;

import static com.dortavex.cityFighter.Device.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

public class Asha501Test {

	@BeforeClass
	public static void startMidlet() throws Exception {
		start("--device", "org/microemu/device/default/asha501.xml");
	}

	@Test
	public void fiveRowsAndBackPromptsOnTheMenuAndReturnsElsewhere() throws Exception {
		assertTrue(CityFighterMidlet.is_501);
		keys(-2, -2, -2, -2);
		assertEquals(-1, ads().getSelectedAd());
		keys(-2);
		assertEquals("no exit row", 1, ads().getSelectedAd());
		command("BACK");
		assertTrue(current() instanceof Form);
		command("Rate");
		assertSame(menu(), current());
		keys(-1);
		int aboutRow = find(0xffffff);
		keys(-5, -5);
		command("BACK");
		assertSame(menu(), current());
		assertEquals(aboutRow, find(0xffffff));
	}
}
