/*
 * Adds scores through ScoreStore and loads them into the menu's scores and names arrays. They come
 * back highest first, with empty slots as 0 and "***". With five stored, a score below all five is
 * not kept.
 */
package com.dortavex.cityFighter;

import static com.dortavex.cityFighter.Device.*;
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScoreStoreTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	private static void add(long... scores) {
		for (long score : scores) {
			new ScoreStore(menu()).addScore(score, "p" + score, "");
		}
	}

	@Test
	public void highestFirstAndWithFiveStoredOnlyAScoreThatBeatsOneIsKeptAndTheStoreIsClosed() throws Exception {
		add(30, 10, 20);
		new ScoreStore(menu()).loadScores();
		assertArrayEquals(new long[] {30, 20, 10, 0, 0}, menu().scores);
		assertEquals("p20", menu().names[1]);
		assertEquals("***", menu().names[3]);
		add(5, 40, 25);
		// The phone hands out the one open store, so this closes the one the next call opens
		RecordStore store = RecordStore.openRecordStore("Nokia1", false);
		store.closeRecordStore();
		// 3 beats none of 40, 30, 25, 20 and 10; the failing getNumRecords below shows addScore
		// still closed the store.
		add(3);
		try {
			store.getNumRecords();
			fail("the score that was not kept left the store open");
		} catch (RecordStoreNotOpenException closed) {
		}
		new ScoreStore(menu()).loadScores();
		assertArrayEquals(new long[] {40, 30, 25, 20, 10}, menu().scores);
		// All six earlier adds are records (30, 10, 20, 5, 40, 25), though loadScores shows only
		// the best five; the dropped 3 added none.
		assertEquals(6, RecordStore.openRecordStore("Nokia1", false).getNumRecords());
	}
}
