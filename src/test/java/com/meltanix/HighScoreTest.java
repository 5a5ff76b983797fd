/*
 * Opens the high score screen twice: first on an empty record store, where it falls back to its
 * defaults, then after writing the score and name records, which it reads again each time it
 * opens.
 */
package com.meltanix;

import static org.junit.Assert.assertEquals;

import com.a.RecordStorage;
import com.meltanix.screen.HighScoreScreen;

import org.junit.Test;

/** The high score screen shows the stored name and score. */
public class HighScoreTest {

	@Test
	public void showsTheDefaultsThenTheStoredNameAndScoreAndBackReturns() {
		Phone.start();
		Phone.open(1);
		assertEquals("HighScoreScreen", Phone.screenName());
		assertEquals("Alex", Phone.get(HighScoreScreen.class, "playerName"));
		assertEquals("0", Phone.get(HighScoreScreen.class, "scoreText"));
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals("MainMenuScreen", Phone.screenName());

		// The score record is four big-endian bytes from scoreBytes, and the name record is the
		// name's raw bytes.
		RecordStorage.writeRecord("scorel33t", Phone.scoreBytes(70000));
		RecordStorage.writeRecord("highscorel33tsk33t", "zed".getBytes());
		Phone.open(1);
		assertEquals("zed", Phone.get(HighScoreScreen.class, "playerName"));
		assertEquals("70000", Phone.get(HighScoreScreen.class, "scoreText"));
	}
}
