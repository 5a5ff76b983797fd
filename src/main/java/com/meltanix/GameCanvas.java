/*
 * Hosts the whole game on one canvas. The constructor picks a layout mode from the canvas size,
 * loads the shared music, sound setting and soft-key images, and then opens the splash screen.
 * switchScreen replaces the single active BaseScreen, and paint, key and pointer events are
 * forwarded to it. run, started on its own thread by Driver, calls the active screen's update and
 * requests a repaint every 70 ms, so a screen swapped inside update takes over on the next pass.
 */
package com.meltanix;

import com.a.MidiPlayer;
import com.a.RecordStorage;
import com.a.SoftKeyBar;
import com.meltanix.screen.BaseScreen;
import com.meltanix.screen.ExitScreen;
import com.meltanix.screen.HighScoreScreen;
import com.meltanix.screen.MainMenuScreen;
import com.meltanix.screen.NameEntryScreen;
import com.meltanix.screen.OptionsScreen;
import com.meltanix.screen.PlayScreen;
import com.meltanix.screen.SplashScreen;
import com.meltanix.screen.StoryScreen;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas extends Canvas implements Runnable {

	public int layoutMode;
	private BaseScreen currentScreen;
	private boolean clearScreen;

	private static String framePath;
	private static Image lskImage, rskImage, frameImage;
	public static MidiPlayer backMusic;
	public static boolean soundOn;
	public static MIDlet midlet;

	public GameCanvas(MIDlet midlet) {
		GameCanvas.midlet = midlet;
		// check size of canvas and use correct graphics
		if ((getWidth() < 239) && (getHeight() < 319)) {
			layoutMode = 0;
			framePath = "/frame/screen.png";
		} else if ((getWidth() < 241) && (getHeight() < 321)) {
			layoutMode = 1;
			framePath = "/frame/screen.png";
		} else if (getWidth() >= getHeight()) {
			layoutMode = 2;
			framePath = "/frame/screen2.png";
		} else {
			layoutMode = 3;
			framePath = "/frame/screen2.png";
		}

		try {
			backMusic = new MidiPlayer("/back.mid");

			// sound option record store
			if (RecordStorage.readRecord("soundOptionl33t") == null) {
				RecordStorage
						.writeRecord("soundOptionl33t", "true".getBytes());
			}

			String soundOnOff = new String(RecordStorage
					.readRecord("soundOptionl33t"));
			if (soundOnOff.equals("true")) {
				soundOn = true;
			} else {
				soundOn = false;
			}

			lskImage = Image.createImage("/frame/lsk.png");
			rskImage = Image.createImage("/frame/rsk.png");
			frameImage = Image.createImage(framePath);

			SoftKeyBar.setLeftKeyImage(lskImage);
			SoftKeyBar.setRightKeyImage(rskImage);
			SoftKeyBar.setPopupImage(frameImage);

		} catch (IOException e) {
			e.printStackTrace();
			// Returning here skips both the soft-key sizing and the selection of the first screen.
			return;
		}

		SoftKeyBar.setScreenSize(getWidth(), getHeight());
		switchScreen((byte) 7);
	}

	/**
	 * Restarts the looping music when it has stopped and sound is on; the play and exit cases stop
	 * it again afterwards. clearScreen makes the next paint blank the canvas, but the exit and
	 * name-entry cases keep the previous frame underneath. A byte outside 0 to 7 keeps the current
	 * screen.
	 */
	public final void switchScreen(final byte screenType) {
		if ((!backMusic.isPlaying()) && soundOn) {
			backMusic.play(-1);
		}

		clearScreen = true;

		switch (screenType) {
		case 0: // main menu
			currentScreen = new MainMenuScreen(this);
			break;

		case 1: // play
			backMusic.stop();
			currentScreen = new PlayScreen(this);
			break;

		case 2: // high score
			currentScreen = new HighScoreScreen(this);
			break;

		case 3: // options
			currentScreen = new OptionsScreen(this);
			break;

		case 4: // story
			currentScreen = new StoryScreen(this);
			break;

		case 5: // exit
			backMusic.stop();
			clearScreen = false;
			currentScreen = new ExitScreen(this);
			break;

		case 6: // high score name entry
			clearScreen = false;
			currentScreen = new NameEntryScreen(this);
			break;

		case 7: // splash
			currentScreen = new SplashScreen(this);
			break;
		}
	}

	public final void paint(final Graphics g) {
		if (clearScreen) {
			g.setColor(0x0);
			g.fillRect(0, 0, getWidth(), getHeight());
			clearScreen = false;
		}

		// Mode 3 moves the origin toward the bottom-right corner, for example by (200, 430) on a
		// 360x640 canvas.
		if (layoutMode == 3) {
			g.translate(getWidth() - 160, getHeight() - 210);
		}

		currentScreen.paint(g);
	}

	protected final void keyPressed(int keyCode) {
		currentScreen.keyPressed(keyCode);
	}

	protected final void keyReleased(int keyCode) {
		currentScreen.keyReleased(keyCode);
	}

	protected final void keyRepeated(int keyCode) {
		currentScreen.keyRepeated(keyCode);
	}

	protected final void pointerPressed(int x, int y) {
		currentScreen.pointerPressed(x, y);
	}

	protected final void pointerReleased(int x, int y) {
		currentScreen.pointerReleased(x, y);
	}

	public final void run() {
		// game loop, runs forever
		while (true) {
			// update
			currentScreen.update();
			// repaint
			repaint();
			// sleep
			try {
				// At 70 ms per pass there are about 14 updates a second, and PlayScreen's speeds
				// and score count in these ticks.
				Thread.sleep(70); /*
								 * How many mili secs to pause for after each
								 * loop
								 */
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
	}
}
