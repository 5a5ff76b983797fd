package com.meltanix.screen;

import java.util.TimerTask;

/**
 * Runs on the Timer thread and dismisses the splash screen once the delay elapses.
 */
final class RefreshTask extends TimerTask {

	private final SplashScreen screen;
	
	RefreshTask(SplashScreen source){
		this.screen = source;
	}
	
	public void run() {
		SplashScreen.dismissFrom(screen);
	}
}
