/*
 * Starts the host and checks that the splash screen holds for about three seconds before the main
 * menu replaces it, and that a pause followed by a resume from the host leaves the same canvas
 * current and the menu showing.
 */
package com.meltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** The host starts the MIDlet on the splash screen, which hands on to the menu. */
public class StartTest {

	@Test
	public void splashGivesWayToTheMenuAfterThreeSecondsAndAResumeKeepsTheCanvas() throws Exception {
		Phone.start();
		assertEquals("SplashScreen", Phone.screenName());
		// Still on the splash at 2.5 seconds; waitFor then allows up to three more.
		Phone.sleep(2500);
		assertEquals("SplashScreen", Phone.screenName());
		assertTrue(Phone.waitFor("MainMenuScreen"));

		MIDletAccess host = MIDletBridge.getMIDletAccess(GameCanvas.midlet);
		// A pause followed by a start, as the host sends on a resume.
		host.pauseApp();
		host.startApp();
		Phone.sleep(200);
		assertSame(Phone.canvas, Display.getDisplay(GameCanvas.midlet).getCurrent());
		assertEquals("MainMenuScreen", Phone.screenName());
	}
}
