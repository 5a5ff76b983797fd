/*
 * Paints a black splash screen with centred text. It leaves for screen 0 on any key or tap, or
 * through a task scheduled 3000 ms after construction. dismiss cancels the timer before switching.
 */
package com.meltanix.screen;

import com.meltanix.GameCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;

public final class SplashScreen extends BaseScreen {
	private Timer timer = new Timer();
	private GameCanvas mainCanvas;
	
	public SplashScreen(GameCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		timer.schedule(new RefreshTask(this), 3000);
	}

	public final void keyPressed(int keyCode) {
		dismiss();
	}	
	
	public final void pointerPressed(int x, int y){
		dismiss();
	}		

	public final void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setColor(0xffffff);
		g.drawString("SPLASH SCREEN WAA", screenWidth >> 1, screenHeight >> 1, (Graphics.TOP) | (Graphics.HCENTER));
	}

	private void dismiss() {
		// Cancelling stops a still-pending timer task after a key or tap has already dismissed the
		// screen.
		timer.cancel();
		mainCanvas.switchScreen((byte) 0);
	}

	// lets the timer task dismiss the splash screen
	static void dismissFrom(SplashScreen screen) {
		screen.dismiss();
	}
}
