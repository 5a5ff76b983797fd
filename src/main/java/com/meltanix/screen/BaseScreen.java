/*
 * Gives every screen no-op update and input hooks plus a paint that draws the back soft key. Each
 * construction refreshes the static size fields that all screens share.
 */
package com.meltanix.screen;

import com.a.SoftKeyBar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class BaseScreen extends Canvas {

	// hardcoded values used through the game
	protected static int topMargin = 60;

	protected static int screenWidth;
	protected static int screenHeight;
	protected static int halfWidth;
	protected static int halfHeight;

	public BaseScreen() {
		try {
			screenWidth = getWidth();
			screenHeight = getHeight();
			// The halves are shifts, so a 240x320 canvas gives 120 and 160.
			halfWidth = screenWidth >> 1;
			halfHeight = screenHeight >> 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void paint(Graphics g) {
		SoftKeyBar.drawBackKey(g);
	}

	public void update() {

	}

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	public void keyRepeated(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

}
