package com.dortavex.cityFighter;

import static com.dortavex.cityFighter.Device.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

	private static final int WHITE = 0xffffff;

	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	@Test
	public void keysMoveTheSelectionAndHandTheFocusToTheBannersAtTheEnds() throws Exception {
		assertSame(menu(), current());
		assertTrue(MainMenuCanvas.altMode);
		int row0 = find(WHITE);
		keys(-2);
		int step = find(WHITE) - row0;
		assertTrue(row0 > 0 && step > 0);
		keys(-1, -1);
		assertEquals(row0, find(WHITE));
		assertEquals(0, ads().getSelectedAd());
		// With a banner focused, select leaves the menu alone
		keys(-5);
		assertSame(menu(), current());
		assertEquals(row0, find(WHITE));
		keys(-2, -2, -2, -2, -2);
		assertEquals(row0 + 5 * step, find(WHITE));
		assertEquals(-1, ads().getSelectedAd());
		keys(-2);
		assertEquals(1, ads().getSelectedAd());
		// Back on the rows, a tap on the play row selects and runs it
		keys(-1);
		tap(menu().getWidth() / 2, row0 - 5);
		assertTrue(current() instanceof GameCanvas);
	}
}
