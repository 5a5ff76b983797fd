/*
 * Shows an exit confirmation popup and maps key codes either to ending the MIDlet or to returning
 * to screen 0 through the canvas.
 */
package com.meltanix.screen;

import com.a.SoftKeyBar;
import com.meltanix.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class ExitScreen extends BaseScreen {
	
	private GameCanvas mainCanvas;
	/**
	 * Static, so it is shared by every instance; each constructor clears it, and paint draws only
	 * while it is false, so later repaints leave the popup as drawn.
	 */
	private static boolean painted;

	public ExitScreen(GameCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		painted = false;	
	}

	public final void update() {
	}

	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		// KEY_NUM1 matches the "(1) Yes" label; it ends the MIDlet.
		case -202: case -21: case -6: case 9: case KEY_NUM1:
			GameCanvas.midlet.notifyDestroyed();
			break;
		case -7: case -203:
		case 10: case -22:
		// KEY_NUM3 matches the "(3) No" label.
		case KEY_NUM3:
			mainCanvas.switchScreen((byte) 0);
			break;
		}
	}

	public final void paint(Graphics g) {
		if(!painted){
			SoftKeyBar.drawPopup(g, screenHeight/3, "Are you sure you wish to exit?");
			SoftKeyBar.drawLeftKey(g, "(1) Yes");
			SoftKeyBar.drawRightKey(g, "(3) No");
			painted = true;
		}	
	}
}
