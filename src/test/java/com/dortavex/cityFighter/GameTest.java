package com.dortavex.cityFighter;

import static com.dortavex.cityFighter.Device.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	@Test
	public void aRoundPlayedToItsEndIsSavedWithTheNameAndShownInTheScoreTable() throws Exception {
		keys(-5, -5, -7);
		assertSame("leaving saves nothing", menu(), current());
		keys(-5);
		assertTrue(current() instanceof GameCanvas);
		// Blocking each third move, when the opponent strikes, costs 5 of the 100 health a strike:
		// 60 moves, 40 punches of 10 and 8 knockouts of 50
		for (int move = 1; move <= 60; move++) {
			assertTrue(current() instanceof GameCanvas);
			keys(move % 3 == 0 ? -2 : -5);
		}
		assertTrue(current() instanceof GameCanvas);
		keys(-5);
		((TextBox) current()).setString("Ann");
		command("OK");
		assertSame(menu(), current());
		keys(-2, -2, -2, -2, -5, -5);
		assertEquals("Ann", menu().names[0]);
		assertEquals(800, menu().scores[0]);
		assertEquals("***", menu().names[1]);
		assertEquals(0, menu().scores[1]);
		// A hundred knockouts give a comment of 15 characters
		new ScoreStore(menu()).addScore(900, "Bob", "100 knocked out");
		keys(-7, -5, -5);
		assertEquals("Bob", menu().names[0]);
		screen();
	}
}
