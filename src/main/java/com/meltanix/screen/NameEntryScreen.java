/*
 * A text field for entering a high score name with multi-tap keys. A background thread repaints
 * every 50 ms, blinks the caret, and ends a pending multi-tap character once its timeout passes.
 * keyPressed edits nameBuffer at caretPos and mirrors it into name, and updateScroll keeps the
 * caret inside the field. Save and back both write the name to the record store, stop the thread
 * and switch screens.
 */
package com.meltanix.screen;

import com.a.BitmapFont;
import com.a.RecordStorage;
import com.a.SoftKeyBar;
import com.meltanix.GameCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class NameEntryScreen extends BaseScreen implements Runnable {

	private static char[] symbolChars = {'.', '?', '!'};
	private static char[] keyTwoChars = {'a', 'b', 'c'};
	private static char[] keyThreeChars = {'d', 'e', 'f'};
	private static char[] keyFourChars = {'g', 'h', 'i'};
	private static char[] keyFiveChars = {'j', 'k', 'l'};
	private static char[] keySixChars = {'m', 'n', 'o'};
	private static char[] keySevenChars = {'p', 'q', 'r', 's'};
	private static char[] keyEightChars =  {'t', 'u', 'v'};   
	private static char[] keyNineChars = {'w', 'x', 'y', 'z'};  
	private static char[] keyZeroChars = {' '};

	private GameCanvas mainCanvas;

	// text buffer
	private StringBuffer nameBuffer = new StringBuffer();
	private String name = new String();

	/**
	 * Starts at a value no key code matches, so the first digit press always begins a new
	 * character.
	 */
	private int lastKey = Integer.MIN_VALUE;

	// cycle
	private int cycleIndex = 0;

	// fonts:
	private Font font = null;
	private int width = 0;
	private int fontHeight = 0;
	private int marginX = 10;
	private int baseY = getHeight() >> 1;

	// scrolling drawing position for text:
	private int textX = marginX + 1;

	// multitap timing:
	private long lastKeyTime = 0;
	/**
	 * A second press of the same key within 500 ms cycles the last character instead of adding a
	 * new one.
	 */
	private long multitapTimeout = 500;

	// caret location:
	private int caretPos = 0;
	private int caretX = 0;
	private boolean caretBlinkOn = true;
	private long blinkInterval = 500;
	private long lastBlinkTime = 0;
	/**
	 * When true, the next digit inserts a new character; when false, it replaces the character
	 * before the caret. The caret is hidden while a character is pending.
	 */
	private boolean startNewChar = true;

	private boolean showPrompt;
	private boolean running = true;
	
	private static final BitmapFont bigFont = new BitmapFont("/fonts/bigFont.fnt");
	private static final int titleStyle = bigFont.addPalette(0x3eff, 0x000000);

	// constructor
	public NameEntryScreen(GameCanvas mainCanvas) {
		this.mainCanvas = mainCanvas;
		// The polling thread starts here and loops until save or back clears running.
		new Thread(this).start();
		showPrompt = true;

		// init scrolling data:
		font = Font.getDefaultFont();
		width = getWidth();
		fontHeight = font.getHeight();
	}

	/**
	 * Polls every 50 ms until save or back leaves the screen. It toggles the caret every 500 ms
	 * and repaints.
	 */
	public final void run() {
		while (running) {
			long currentTime = System.currentTimeMillis();

			// toggle the caret blink if warranted:
			if (lastBlinkTime + blinkInterval < currentTime) {
				caretBlinkOn = !caretBlinkOn;
				lastBlinkTime = currentTime;
			}

			// if we have timed out on a multitap, consider the character
			// submitted:
			if (!startNewChar && (lastKeyTime + multitapTimeout < currentTime)) {
				startNewChar = true;
			}
			repaint();
			try {
				// wait needs the object's monitor; it serves as a 50 ms pause between polls.
				synchronized (this) {
					wait(50);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void paint(Graphics g) {
		bigFont.drawString(g, screenWidth >> 1, baseY - bigFont.getFontHeight(), "HIGHSCORE", BitmapFont.HCENTER, BitmapFont.TOP, titleStyle);

		// draw a rectangle entry field:
		g.setColor(0xffffff);
		// The field is 20 px narrower than the screen, leaving the 10 px margin on each side.
		g.fillRect(marginX, baseY, width - 20, fontHeight);
		g.setColor(0x000000);
		g.drawRect(marginX, baseY, width - 20, fontHeight);

		// draw text:
		g.translate(textX, baseY);
		g.setFont(font);
		if (showPrompt){
			g.setColor(0x808080);
			g.drawString("ENTER YOUR NAME:", 0, 0, Graphics.TOP | Graphics.LEFT);
			g.setColor(0x000000);
		}
		g.drawString(name, 0, 0, Graphics.TOP | Graphics.LEFT);
		
		// draw caret:
		if (caretBlinkOn && startNewChar) {
			g.drawLine(caretX, 0, caretX, fontHeight);
		}
		g.translate(-textX, -baseY);
		
		SoftKeyBar.drawLeftKey(g, "Save");
		SoftKeyBar.drawRightKey(g, "Back");
	}

	public final void update() {
		super.update();
	}
	

	private void updateScroll() {

		// caretX is the pixel width of the text before the caret, measured with the same font the
		// field draws with.
		caretX = font.substringWidth(name, 0, caretPos);
		if (caretX + textX < 0) {
			// caret is to the left of the viewport, so we will shift the
			// viewport:
			textX = -caretX;
		} else if (caretX + textX > width) {
			// caret is to the right of the viewport, so we will shift the
			// viewport:
			textX = width - caretX;
		}
	}

	// keyboard handling:
	public final void keyPressed(int keyCode) {
		showPrompt = false;
		// Save writes the name and goes to screen 2, and back writes it and goes to screen 0. Both
		// clear running so the polling thread exits.
		switch (keyCode) {
		case -6: case -202: case 9: case -21:
			RecordStorage.writeRecord("highscorel33tsk33t", name.getBytes(), 1);
			running = false;
			mainCanvas.switchScreen((byte) 2);
			break;
		case -7: case -203:
		case 10: case -22:
			RecordStorage.writeRecord("highscorel33tsk33t", name.getBytes(), 1);
			running = false;
			mainCanvas.switchScreen((byte) 0);
			
			break;
		}

		int gameKey = getGameAction(keyCode);
		if (keyCode == -8) { // backspace
			if (nameBuffer.length() > 0 && caretPos > 0) {
				caretPos--;
				nameBuffer.deleteCharAt(caretPos);
				name = nameBuffer.toString();
			}
			updateScroll();
			startNewChar = true;
		} else if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			// Names are capped at 10 characters; further digit presses are ignored.
			if (name.length() >= 10){// Constraint
				System.out.println("FULL");
				return;
			}

			// Pressing 2 twice within the timeout first inserts 'a' with cycleIndex 0. The second
			// press has the same key and a pending character, so cycleIndex becomes 1 and the 'a'
			// becomes 'b'.
			if (startNewChar || (keyCode != lastKey)) {
				startNewChar = true;
				lastKey = keyCode;
				cycleIndex = 0;
			} else {
				cycleIndex++;
			}

			char[] chars = null;
			switch (keyCode) {
			case KEY_NUM1:
				chars = symbolChars;
				break;
			case KEY_NUM2:
				chars = keyTwoChars;
				break;
			case KEY_NUM3:
				chars = keyThreeChars;
				break;
			case KEY_NUM4:
				chars = keyFourChars;
				break;
			case KEY_NUM5:
				chars = keyFiveChars;
				break;
			case KEY_NUM6:
				chars = keySixChars;
				break;
			case KEY_NUM7:
				chars = keySevenChars;
				break;
			case KEY_NUM8:
				chars = keyEightChars;
				break;
			case KEY_NUM9:
				chars = keyNineChars;
				break;
			case KEY_NUM0:
				chars = keyZeroChars;
				break;
			}
			if (chars != null) {
				// Wraps the cycle: a fourth quick press on key 2 gives cycleIndex 3, which becomes
				// 0 and shows 'a' again.
				if (cycleIndex >= chars.length) {
					cycleIndex -= chars.length;
				}
				if (startNewChar) {
					nameBuffer.insert(caretPos, chars[cycleIndex]);
					caretPos += 1;
				} else {
					// Replaces the pending character, which is always just before the caret.
					nameBuffer.setCharAt(caretPos - 1, chars[cycleIndex]);
				}
				name = nameBuffer.toString();
				updateScroll();
				lastKeyTime = System.currentTimeMillis();
				startNewChar = false;
			}
		} else if (gameKey == LEFT) {
			if (caretPos > 0) {
				caretPos--;
			} else {
				return;
			}
			updateScroll();
			startNewChar = true;
		} else if (gameKey == RIGHT) {
			if (caretPos < nameBuffer.length()) {
				// With a character pending, RIGHT only commits it and leaves the caret in place.
				if (startNewChar) {
					caretPos++;
				}
			} else {
				return;
			}
			updateScroll();
			startNewChar = true;
		}
	}
}
