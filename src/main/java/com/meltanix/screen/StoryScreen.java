/*
 * Shows the game's story in a popup over the logo, and over the title in layouts other than 0,
 * once per construction. It returns to screen 0 on the back codes or KEY_NUM3. The constructor
 * loads images for the current layout mode before paint uses them.
 */
package com.meltanix.screen;

import com.a.SoftKeyBar;
import com.meltanix.GameCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScreen extends BaseScreen {

	private GameCanvas mainCanvas;
	private static Image logoImage;
	private static Image titleImage;

	/**
	 * Static and cleared by each constructor; paint draws only while it is false, so the popup is
	 * drawn once and later repaints leave it as it is.
	 */
	private static boolean painted;

	public StoryScreen(GameCanvas mainCanvas) {
		try {
			this.mainCanvas = mainCanvas;
			if (mainCanvas.layoutMode == 0) {
				titleImage = Image.createImage("/mainMenu/titlemed.png");
				logoImage = Image.createImage("/mainMenu/logosmall.png");
				// Layout mode 0 puts the popup at the top of the screen. Other modes keep the
				// inherited topMargin.
				topMargin = 0;
			} else {
				titleImage = Image.createImage("/mainMenu/titlemed.png");
				logoImage = Image.createImage("/mainMenu/logomed.png");
			}

			painted = false;	
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void update() {
	}

	public final void keyPressed(int keyCode) {
		// The base class handles the key first, then the back codes switch to screen 0.
		super.keyPressed(keyCode);
		switch (keyCode) {
		case -7: 
		case -203:
		case 10: 
		case -22:
		case KEY_NUM3:
			mainCanvas.switchScreen((byte) 0);	
			break;
		}
	}

	public final void paint(Graphics g) {
		if(!painted){
			// Clears the whole screen to black before the logo is drawn, since this screen draws
			// only once.
			g.setColor(0x00000000);
			g.fillRect(0, 0, screenWidth, screenHeight);			
			g.drawImage(logoImage, halfWidth, halfHeight, 3);			
			if (mainCanvas.layoutMode != 0) {
				g.drawImage(titleImage, halfWidth - (titleImage.getWidth() >> 1), 0, 20);
			}
			// The popup's top edge is topMargin: 0 in layout mode 0, otherwise the value from
			// BaseScreen.
			SoftKeyBar.drawPopup(g, topMargin, " You've been deep sea diving for some precious pearls. " +
					"Suddenly a huge shark starts chasing you. You swim into a cave for protection, " +
					"but he's followed you in!! + + Use the 5 button to swim away from the shark!! + + " +
					"Watch out for the driftwood!! + + The further into the cave you swim, the smaller the space!! ");	
			super.paint(g);
			painted = true;
		}
	}
}
