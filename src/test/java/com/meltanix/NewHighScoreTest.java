package com.meltanix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.a.RecordStorage;

import org.junit.Test;

/** A run above the stored score writes it and opens name entry. */
public class NewHighScoreTest {

	@Test
	public void aRunAboveTheStoredScoreWritesItBigEndianAndOpensNameEntry() {
		Phone.start();
		Object play = Phone.open(0);
		// a score that fills all four bytes; the game thread may overwrite the first try
		while (Phone.intOf(play, "score") < 0x01020300) {
			Phone.set(play, "score", Integer.valueOf(0x01020300));
		}
		assertTrue(Phone.waitFor("NameEntryScreen"));
		int score = Phone.intOf(play, "score");
		assertTrue(score > 0x01020300);
		assertArrayEquals(Phone.scoreBytes(score), RecordStorage.readRecord("scorel33t"));
	}
}
