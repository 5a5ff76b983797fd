/*
 * Shows the stored best player name and score over a background image, once per construction, and
 * returns to screen 0 on any handled key. The constructor loads both values from the record store
 * before the first paint.
 */
package com.meltanix.screen;

import com.a.BitmapFont;
import com.util.ByteConverter;
import com.a.RecordStorage;
import com.meltanix.GameCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HighScoreScreen extends BaseScreen {

	private GameCanvas mainCanvas;
	private static Image highscoreImage;
	private static Image titleImage;
	private static BitmapFont font = new BitmapFont("/fonts/smallDuckFont.fnt");
	private static final int lineHeight = font.getFontHeight();
	private static String playerName;
	private static String scoreText;

	/**
	 * Cleared by each constructor; paint draws only while it is false, then sets it, so repaints
	 * leave the drawn screen as it is.
	 */
	private static boolean painted;	

	public HighScoreScreen(GameCanvas mainCanvas) {
		try {
			this.mainCanvas = mainCanvas;
			titleImage = Image.createImage("/titleHigh.png");
			highscoreImage = Image.createImage("/highscore.png");
			//init scores
			if(RecordStorage.readRecord("highscorel33tsk33t") == null){
				playerName = "Alex";
			}else{
				playerName = new String(RecordStorage.readRecord("highscorel33tsk33t"));
			}
			if(RecordStorage.readRecord("scorel33t") == null){
				scoreText = "0";
			}else{
				// The score record holds raw bytes, which ByteConverter turns into an int before
				// it is formatted; with no record the screen shows "0".
				scoreText = Integer.toString(ByteConverter.bytesToInt(RecordStorage.readRecord("scorel33t")));
			}
			painted = false;	
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void update() {
	}

	public final void keyPressed(int keyCode) {
		// Every handled key, including KEY_NUM3, returns to screen 0.
		switch (keyCode) {
		case -7: case -203:
			mainCanvas.switchScreen((byte) 0);
			break;
		case 10: case -22:
			mainCanvas.switchScreen((byte) 0);
			break;
		case KEY_NUM3:
			mainCanvas.switchScreen((byte) 0);	
			break;
		}
	}

	public final void paint(Graphics g) {
		if(!painted){
			// Anchor 3 is HCENTER | VCENTER, so the image is centred on the screen's midpoint.
			g.drawImage(highscoreImage, halfWidth, halfHeight, 3);			
			if(mainCanvas.layoutMode != 0){
				// Anchor 20 is TOP | LEFT; the x offset of half the image width centres the title
				// at the top edge.
				g.drawImage(titleImage, halfWidth - (titleImage.getWidth() >> 1), 0, 20);
			}			
			font.drawString(g, halfWidth, halfHeight, playerName, BitmapFont.HCENTER, BitmapFont.VCENTER);
			// The score sits one font line below the name, so both stay centred around the
			// screen's middle.
			font.drawString(g, halfWidth, halfHeight + lineHeight , scoreText, BitmapFont.HCENTER, BitmapFont.VCENTER);
			super.paint(g);
			painted = true;
		}
	}
}
