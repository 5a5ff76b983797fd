/*
 * A timer task that hands its SplashScreen to SplashScreen.dismissFrom when the timer fires.
 */
package com.meltanix.screen;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {

	private final SplashScreen screen;

	RefreshTask(final SplashScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		SplashScreen.dismissFrom(screen);
	}
}
