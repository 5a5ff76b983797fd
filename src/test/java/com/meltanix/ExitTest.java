/*
 * Drives the exit question through the headless host: menu item 4 opens it, key code 51 (the 3
 * key) returns to the main menu, and 49 (the 1 key) ends the MIDlet.
 */
package com.meltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The exit question. */
public class ExitTest {

	@Test
	public void threeReturnsToTheMenuAndOneEndsTheMidlet() {
		Phone.start();
		Phone.open(4);
		assertEquals("ExitScreen", Phone.screenName());
		Phone.press(51);
		assertEquals("MainMenuScreen", Phone.screenName());

		Phone.open(4);
		// The host holds a context only while the MIDlet lives, so its disappearance after the 1
		// key shows the MIDlet was ended.
		assertNotNull(MIDletBridge.getMIDletContext(GameCanvas.midlet));
		Phone.press(49);
		assertNull(MIDletBridge.getMIDletContext(GameCanvas.midlet));
	}
}
