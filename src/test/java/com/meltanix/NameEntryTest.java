/*
 * Puts the name entry screen up directly and types on it with digit key codes (50 is the 2 key, 51
 * the 3 key). It checks letter cycling, the ten-character limit, caret editing, which soft key
 * leads where, and that the screen's caret thread stops when the screen is left.
 */
package com.meltanix;

import static org.junit.Assert.assertEquals;

import com.a.RecordStorage;
import com.meltanix.screen.NameEntryScreen;

import org.junit.Before;
import org.junit.Test;

/** Multitap name entry, and where the name is saved. */
public class NameEntryTest {

	@Before
	public void toNameEntry() {
		Phone.start();
		// Passing 6 to switchScreen shows name entry without going through the menu.
		Phone.canvas.switchScreen((byte) 6);
	}

	private static String name() {
		return (String) Phone.get(Phone.screen(), "name");
	}

	@Test
	public void rightSoftSavesAndGoesBackAndLeftSoftSavesAndShowsTheHighScore() {
		// Gives the screen's caret thread time to start, so the count below includes it.
		Phone.sleep(100);
		int polling = Phone.threadsIn(NameEntryScreen.class);
		Phone.press(50, 50);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals("MainMenuScreen", Phone.screenName());
		assertEquals("b", new String(RecordStorage.readRecord("highscorel33tsk33t")));

		Phone.canvas.switchScreen((byte) 6);
		Phone.press(51);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals("HighScoreScreen", Phone.screenName());
		assertEquals("d", new String(RecordStorage.readRecord("highscorel33tsk33t")));
		// both screens that were left have stopped their caret threads
		Phone.sleep(200);
		// The count taken while the first screen ran included that screen's thread, so one fewer
		// means neither screen left a thread behind.
		assertEquals(polling - 1, Phone.threadsIn(NameEntryScreen.class));
	}

	@Test
	public void theSameKeyCyclesAndWrapsAnotherKeyOrAPauseStartsANewLetter() {
		// Key 2 cycles a, b, c, so the fourth press wraps back to a; three presses of key 9 step
		// w, x, y.
		Phone.press(50, 50, 50, 50);
		assertEquals("a", name());
		Phone.press(57, 57, 57);
		assertEquals("ay", name());
		// Longer than the multitap pause, so the next press of 9 starts a new letter at w.
		Phone.sleep(650);
		Phone.press(57);
		assertEquals("ayw", name());
	}

	@Test
	public void theNameStopsAtTenCharacters() {
		// Alternating keys start a new letter each press; the last two of the twelve are dropped.
		Phone.press(50, 51, 50, 51, 50, 51, 50, 51, 50, 51, 50, 51);
		assertEquals("adadadadad", name());
	}

	@Test
	public void clearDeletesBeforeTheCaretWhichLeftAndRightMove() {
		Phone.press(50, 51);
		// The caret starts at 2, after "ad", and stops at 0, so clear there deletes nothing; one
		// step right puts it at 1, where clear removes the "a" and the caret returns to 0, so the
		// 4 key's "g" is inserted before the "d".
		Phone.press(Phone.LEFT, Phone.LEFT, Phone.LEFT);
		Phone.press(Phone.CLEAR);
		assertEquals("ad", name());
		Phone.press(Phone.RIGHT, Phone.CLEAR);
		assertEquals("d", name());
		Phone.press(52);
		assertEquals("gd", name());
	}
}
