/*
 * Opens help from the second row and checks that the full-screen ad comes first. It then scrolls
 * the panel, comparing its pixels: up at the top changes nothing, and down moves until the picture
 * stops changing. Finally -7 returns to the menu with the help row still selected.
 */
package com.dortavex.cityFighter;

import static com.dortavex.cityFighter.Device.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class HelpTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	/** The text inside the help panel, below the top banner and above the bottom one. */
	private static int[] text() {
		// Margins of 10 at the sides and 30 at top and bottom keep the banners out of the
		// comparison.
		return pixels(10, 30, menu().getWidth() - 20, menu().getHeight() - 60);
	}

	@Test
	public void helpOpensAfterTheAdAndScrollsLineByLineBetweenTheEnds() throws Exception {
		int helpRow = find(0xffffff);
		keys(-2, -5);
		assertEquals("the full-screen ad", ads().getTopAdHeight(), find(0x141808));
		keys(-5);
		int[] first = text();
		keys(-1);
		assertArrayEquals("stops at the first line", first, text());
		int[] shown = first;
		int lines = 0;
		do {
			keys(-2);
			lines++;
			assertTrue(lines < 40);
		} while (!Arrays.equals(shown, shown = text()));
		assertTrue("the text needs the scroll", lines > 2);
		keys(-1);
		assertFalse(Arrays.equals(shown, text()));
		keys(-7);
		assertSame(menu(), current());
		assertTrue(find(0xffffff) > helpRow);
	}
}
