/*
 * Shows a two-item options menu. Item 0 deletes the stored score and high-score name; item 1 flips
 * the stored sound setting and starts or stops the shared music. Choosing an item sets one of
 * three popup flags. While a flag is set, paint draws that popup once and then draws nothing, and
 * the next key press clears the flag. Pointer handling compares taps with selectedY, which paint
 * records, so taps are judged against the last painted layout.
 */
package com.meltanix.screen;

import com.a.RecordStorage;
import com.a.SoftKeyBar;
import com.meltanix.GameCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OptionsScreen extends BaseScreen {

	private int selectedItem = 0;
	private GameCanvas mainCanvas;

	private boolean showDone;
	/**
	 * These are static, so a press flagged on one options screen is still seen by the release
	 * handler of a later instance.
	 */
	private static boolean pointerOutsideMenu, exitPressed;

	private static Image optionsImage, titleImage, itemsImage;
	/**
	 * The top of the highlighted row as of the last paint, which pointerPressed uses to decide
	 * between up, down and activate.
	 */
	private int selectedY;
	private boolean soundOffShown, soundOnShown;
	/**
	 * Each pending flag lets its popup draw on one paint only. Later paints return early and leave
	 * the popup on the canvas.
	 */
	private boolean doneMessagePending, soundOffMessagePending,
			soundOnMessagePending;

	public OptionsScreen(GameCanvas mainCanvas) {
		super();
		this.mainCanvas = mainCanvas;

		try {
			if (this.mainCanvas.layoutMode == 0) {
				titleImage = Image.createImage("/options/titleOpt.png");
				optionsImage = Image.createImage("/options/optionssmall.png");
			} else {
				titleImage = Image.createImage("/options/titleOpt.png");
				optionsImage = Image.createImage("/options/optionsmed.png");
			}

			itemsImage = Image.createImage("/options/optionsitems.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void paint(final Graphics g) {
		if (showDone) {
			if (doneMessagePending) {
				SoftKeyBar.drawPopup(g, (screenHeight >> 1), "Done");
				SoftKeyBar.drawLeftKey(g, "ok");
				SoftKeyBar.drawRightKey(g, "ok");
				doneMessagePending = false;
			}
			return;
		}

		if (soundOffShown) {
			if (soundOffMessagePending) {
				SoftKeyBar.drawPopup(g, (screenHeight >> 1), "Sound Off");
				SoftKeyBar.drawLeftKey(g, "ok");
				SoftKeyBar.drawRightKey(g, "ok");
				soundOffMessagePending = false;
			}
			return;
		}

		if (soundOnShown) {
			if (soundOnMessagePending) {
				SoftKeyBar.drawPopup(g, (screenHeight >> 1), "Sound On");
				SoftKeyBar.drawLeftKey(g, "ok");
				SoftKeyBar.drawRightKey(g, "ok");
				soundOnMessagePending = false;
			}
			return;
		}

		// draw the main screen background
		g.drawImage(optionsImage, halfWidth, halfHeight, Graphics.HCENTER
				| Graphics.VCENTER);

		// Layout mode 0 leaves out the title image.
		if (mainCanvas.layoutMode != 0) {
			// draw the title image
			g.drawImage(titleImage, halfWidth - (titleImage.getWidth() >> 1), 0, Graphics.LEFT
					| Graphics.TOP);
		}

		// draw the menu items
		int xDraw = halfWidth - 62;
		// Rows start at topMargin + 20 (80) and are 40 px apart. Each row shows a 20 px window of
		// itemsImage, taken 20 px higher when selected. An 8 px label is then drawn from sheet
		// rows 40 + 8*i.
		for (int i = 0; i < 2; i++) {
			int y = (topMargin + 20) + (40 * i);

			g.setClip(xDraw, y, 125, 20);

			if (selectedItem == i) {
				g.drawImage(itemsImage, xDraw, y - 20, Graphics.LEFT | Graphics.TOP);
				selectedY = y;
			} else {
				g.drawImage(itemsImage, xDraw, y, Graphics.LEFT | Graphics.TOP);
			}

			y = y + 6;

			g.setClip(xDraw, y, 125, 8);
			g.drawImage(itemsImage, xDraw, y - (40 + (i << 3)), Graphics.LEFT | Graphics.TOP);
		}

		// reset clip (incase it is lower)
		g.setClip(0, 0, screenWidth, screenHeight);

		// draws the keybar at the bottom
		SoftKeyBar.drawLeftKey(g, "Select");

		super.paint(g);
	}

	public final void update() {
	}

	public final void pointerPressed(final int x, final int y) {
		// A tap right of screenWidth minus the right key's width, or below screenHeight minus its
		// height, counts as the back key. Inside that area, a tap left of x equal to the key width
		// counts as the left soft key. Any other tap moves the selection toward the tap, or
		// activates the item when it lands on the highlighted row (selectedY to selectedY + 20).
		if (x <= screenWidth - SoftKeyBar.getRightKeyWidth()
				&& y <= screenHeight - SoftKeyBar.getRightKeyHeight()) {
			// user clicks in gamescreen
			if (x >= SoftKeyBar.getRightKeyWidth()
					&& y <= screenHeight - SoftKeyBar.getRightKeyHeight()) {
				// user clicks in menuscreen
				if (y < (selectedY)) {
					// top
					if (selectedItem != 0) {
						selectedItem--;
					}
				} else if (y > (selectedY + 20)) {
					// bottom
					if (selectedItem < 1) {
						selectedItem++;
					}
				} else {
					// middle - activate selected
					activateSelected();
				}
			} else {
				// user clicks in soft keys area
				pointerOutsideMenu = true;
			}
		} else {
			// user clicks in SoftKeyBar
			exitPressed = true;
		}
	}

	public final void pointerReleased(final int x, final int y) {
		if (x <= screenWidth - SoftKeyBar.getRightKeyWidth()
				&& y <= screenHeight - SoftKeyBar.getRightKeyHeight()
				&& !exitPressed) {
			// A release in the left soft-key strip, or after a press there, activates the
			// selection, so that strip acts as "Select".
			if (x < SoftKeyBar.getRightKeyWidth()
					|| y > screenHeight - SoftKeyBar.getRightKeyHeight()
					|| pointerOutsideMenu) {
				pointerOutsideMenu = false;
				activateSelected();
			}
		} else {
			// A release in the back-key area, or any release after a press there, returns to the
			// main menu.
			exitPressed = false;
			mainCanvas.switchScreen((byte) 0);
		}
	}

	public final void keyPressed(final int keyCode) {
		// While a popup is up, any key only dismisses it.
		if (showDone) {
			showDone = false;
		} else if (soundOffShown) {
			soundOffShown = false;
		} else if (soundOnShown) {
			soundOnShown = false;
		} else {
			switch (keyCode) {
			// select
			case (Canvas.KEY_NUM1):
			case (Canvas.KEY_NUM5):
			case -6:
			case 9:
			case -21:
			case -202:
				activateSelected();
				// key 5 may also be FIRE; a second activation would undo the sound toggle
				return;

			// back to the main menu
			case (Canvas.KEY_NUM3):
			case -7:
			case 10:
			case -22:
			case -203:
				mainCanvas.switchScreen((byte) 0);
				break;
			}

			// Game actions are checked after the raw codes, so a key that matches both is handled
			// twice unless the first switch returns.
			switch (getGameAction(keyCode)) {
			case Canvas.FIRE: // fire key
				activateSelected();
				break;

			case Canvas.UP: // up
				// UP and DOWN wrap between the two items: UP on item 0 selects 1, and DOWN on item
				// 1 selects 0.
				if (selectedItem != 0) {
					selectedItem--;
				} else {
					selectedItem = 1;
				}
				break;

			case Canvas.DOWN: // down
				if (selectedItem < 1) {
					selectedItem++;
				} else {
					selectedItem = 0;
				}
				break;
			}
		}
		repaint();
	}

	private void activateSelected() {
		switch (selectedItem) {
		case 0:
			RecordStorage.deleteRecord("scorel33t");
			RecordStorage.deleteRecord("highscorel33tsk33t");
			showDone = true;
			doneMessagePending = true;
			break;

		case 1:
			// The record is rewritten by delete then write. soundOn is kept equal to it so that
			// switchScreen restarts music only when sound is on.
			String soundOnOff = new String(RecordStorage
					.readRecord("soundOptionl33t"));
			if (soundOnOff.equals("true")) {
				RecordStorage.deleteRecord("soundOptionl33t");
				RecordStorage.writeRecord("soundOptionl33t", "false".getBytes());
				soundOffShown = true;
				soundOffMessagePending = true;
				GameCanvas.backMusic.stop();
				GameCanvas.soundOn = false;
			} else {
				RecordStorage.deleteRecord("soundOptionl33t");
				RecordStorage.writeRecord("soundOptionl33t", "true".getBytes());
				soundOnShown = true;
				soundOnMessagePending = true;
				GameCanvas.backMusic.play(-1);
				GameCanvas.soundOn = true;
			}
		}
	}

}
