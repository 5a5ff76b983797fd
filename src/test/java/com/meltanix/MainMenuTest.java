package com.meltanix;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** The main menu's keys and taps. */
public class MainMenuTest {

	@Before
	public void toMenu() {
		Phone.start();
		if (!Phone.screenName().equals("MainMenuScreen")) {
			// any key passes the splash, and back leaves the other screens
			Phone.press(48, Phone.RIGHT_SOFT);
		}
	}

	private static int selected() {
		return Phone.intOf(Phone.screen(), "selectedIndex");
	}

	@Test
	public void downMovesAndFireOpensTheItem() {
		Phone.set(Phone.screen(), "selectedIndex", Integer.valueOf(0));
		Phone.press(Phone.DOWN, Phone.DOWN);
		assertEquals(2, selected());
		Phone.press(Phone.FIRE);
		assertEquals("OptionsScreen", Phone.screenName());
	}

	@Test
	public void upAndDownWrapAroundAndFiveOpens() {
		Phone.set(Phone.screen(), "selectedIndex", Integer.valueOf(0));
		Phone.press(Phone.UP);
		assertEquals(4, selected());
		Phone.press(Phone.DOWN);
		assertEquals(0, selected());
		Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN, 53);
		assertEquals("StoryScreen", Phone.screenName());
	}

	@Test
	public void tapsAboveAndBelowMoveWithoutWrappingAndATapOnTheRowOpens() {
		Phone.set(Phone.screen(), "selectedIndex", Integer.valueOf(0));
		Phone.sleep(500); // the host paints the highlighted row at y 44
		Phone.tap(80, 10);
		assertEquals(0, selected());
		Phone.tap(80, 66);
		assertEquals(1, selected());
		Phone.sleep(500); // now at y 69
		Phone.tap(80, 75);
		assertEquals("HighScoreScreen", Phone.screenName());
	}
}
