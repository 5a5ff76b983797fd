/*
 * Works the options screen from the menu. The reset item deletes the score and name records, and
 * the sound item flips the sound record stored as the text "true" or "false" along with
 * GameCanvas.soundOn. Each shows a popup that the next key or back dismisses before any other
 * handling, and only a back with no popup showing leaves for the menu.
 */
package com.meltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.a.RecordStorage;

import org.junit.Before;
import org.junit.Test;

/** Reset and sound, their popups, and the way back. */
public class OptionsTest {

	@Before
	public void toOptions() {
		Phone.start();
		Phone.open(2);
	}

	/**
	 * Reads a boolean field of whichever screen is current.
	 */
	private static boolean flag(String name) {
		return Phone.isTrue(Phone.screen(), name);
	}

	private static String sound() {
		return new String(RecordStorage.readRecord("soundOptionl33t"));
	}

	@Test
	public void resetAndSoundShowPopupsThatAnyKeyDismissesAndBackReturns() {
		RecordStorage.writeRecord("scorel33t", Phone.scoreBytes(5));
		RecordStorage.writeRecord("highscorel33tsk33t", "bo".getBytes());
		// FIRE acts on item 0, the reset, which deletes both records.
		Phone.press(Phone.FIRE);
		assertNull(RecordStorage.readRecord("scorel33t"));
		assertNull(RecordStorage.readRecord("highscorel33tsk33t"));
		assertTrue(flag("showDone"));
		// back only dismisses the popup
		Phone.press(Phone.RIGHT_SOFT);
		assertFalse(flag("showDone"));
		assertEquals("OptionsScreen", Phone.screenName());

		assertEquals("true", sound());
		// DOWN moves to item 1, sound, and the left soft key toggles it.
		Phone.press(Phone.DOWN, Phone.LEFT_SOFT);
		assertEquals("false", sound());
		assertFalse(GameCanvas.soundOn);
		assertTrue(flag("soundOffShown"));
		// where 5 is FIRE as well, it still flips the sound once
		Phone.fiveIsFire();
		// Key 0 only dismisses the sound-off popup, so the 5 key then toggles the sound back on.
		Phone.press(48, 53);
		assertEquals("true", sound());
		assertTrue(GameCanvas.soundOn);
		assertTrue(flag("soundOnShown"));
		// Key 0 first dismisses the sound-on popup, so back can then leave the screen.
		Phone.press(48, Phone.RIGHT_SOFT);
		assertEquals("MainMenuScreen", Phone.screenName());
	}

	@Test
	public void aTapOnTheHighlightedRowOpensItAndOneOnTheSoftKeyBarGoesBack() {
		Phone.sleep(500); // the host paints item 0's row at y 64
		// Within the highlighted row, so the tap opens the reset item as FIRE would.
		Phone.tap(88, 70);
		assertEquals(0, Phone.intOf(Phone.screen(), "selectedItem"));
		assertTrue(flag("showDone"));
		// Dismisses the popup so the tap that follows reaches the soft key bar.
		Phone.press(48);
		Phone.tap(170, 170);
		assertEquals("MainMenuScreen", Phone.screenName());
	}
}
