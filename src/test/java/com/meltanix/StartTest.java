package com.meltanix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 1: the host starts the MIDlet on the splash screen, which hands on to the menu. */
public class StartTest {

	@Test
	public void splashGivesWayToTheMenuAfterThreeSeconds() {
		Phone.start();
		assertEquals("SplashScreen", Phone.screenName());
		Phone.sleep(3300);
		assertEquals("MainMenuScreen", Phone.screenName());
	}
}
