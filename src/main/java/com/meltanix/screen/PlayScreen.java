/*
 * Runs the game itself. Each update checks the player against the floating obstacle and every top
 * and bottom bar column. It then moves the player, trail, bars, obstacle and shark, raises
 * difficulty and adds one to score. Holding 5, FIRE or the pointer makes the player rise by
 * riseSpeed; otherwise it sinks by sinkSpeed. paint draws the same geometry the collision tests
 * use: top bars hang from y = 40 and bottom bars stand on screenHeight - 40. A crash freezes the
 * player, shows the shark, and saves a beaten high score before opening name entry; otherwise 5 or
 * FIRE starts a new PlayScreen.
 */
package com.meltanix.screen;

import com.a.BitmapFont;
import com.a.Collision;
import com.a.RecordStorage;
import com.util.ByteConverter;
import com.a.SoftKeyBar;
import com.meltanix.GameCanvas;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayScreen extends BaseScreen {

	/**
	 * Pixels per tick. They are static, and the constructor lowers both for layout mode 0 (rise 5,
	 * sink 6).
	 */
	private static int sinkSpeed = 9;
	private static int riseSpeed = 8;

	private GameCanvas mainCanvas;

	/**
	 * Height limits for the newest bar column. They are static and raised by the difficulty steps
	 * in update.
	 */
	private static int maxBarHeight = 30;
	private static int minBarHeight = 10;

	private Image playerImage;
	private static Image trailImage, deadPlayerImage, obstacleImage, borderImage,
			sharkImage;
	private static boolean exitPressed;

	private static final Random random = new Random(System
			.currentTimeMillis());

	private static final BitmapFont font = new BitmapFont("/fonts/bigFont.fnt");
	private static int scoreY;
	/**
	 * The value returned by addPalette is what drawString takes as the colour.
	 */
	private static final int fontColor = font.addPalette(0x3EFF, 0xFF000000);

	private boolean borderDrawn;

	/**
	 * Eighteen columns each. Index 17 is the newest, at the right edge, and each update that does
	 * not crash shifts the others one place left.
	 */
	private int[] topBars;
	private int[] bottomBars;
	private int barWidth;

	private int obstacleX;
	private int obstacleY;

	private int playerX;
	private int playerY;

	private int sharkX;
	private int sharkY;

	/**
	 * Eight trail points with the oldest at index 0. An x of -20 keeps them off screen until the
	 * first update.
	 */
	private int[] trailY;
	private int[] trailX;

	private int score;
	private int highScore;
	private static String highScoreName;

	private boolean gameOver;
	private boolean playerDied;

	private boolean moveUp;
	/**
	 * One shared coin flip for the newest top and bottom columns; the bottom loop overwrites what
	 * the top loop chose.
	 */
	private boolean barGrowing;

	private boolean reached100, reached250, reached500, reached1000,
			reached1500;

	public PlayScreen(final GameCanvas mainCanvas) {
		super();
		try {
			this.mainCanvas = mainCanvas;

			borderImage = Image.createImage("/newGame/mainBorder.png");

			trailImage = Image.createImage("/newGame/trail.png");

			deadPlayerImage = Image.createImage("/newGame/playerDead.png");

			if (this.mainCanvas.layoutMode == 0) {
				obstacleImage = Image
						.createImage("/newGame/middleObstacleSmall.png");
				playerImage = Image.createImage("/newGame/playerSmall.png");
				riseSpeed = 5;
				sinkSpeed = 6;
			} else {
				obstacleImage = Image
						.createImage("/newGame/middleObstacle.png");
				playerImage = Image.createImage("/newGame/player.png");
			}

			sharkImage = Image.createImage("/newGame/shark.png");

			topBars = new int[18];
			bottomBars = new int[18];
			for (int i = 0; i < topBars.length; i++) {
				topBars[i] = 15;
				bottomBars[i] = 15;
			}
			// Integer division, so 240 / 18 = 13 and the columns cover 234 px, leaving a 6 px
			// strip at the right.
			barWidth = screenWidth / topBars.length;

			obstacleX = screenWidth;
			obstacleY = halfHeight;

			trailY = new int[8];
			trailX = new int[8];
			for (int i = 0; i < trailX.length; i++) {
				trailX[i] = -20;
			}

			if (this.mainCanvas.layoutMode == 0) {
				playerX = screenWidth / 3;
			} else {
				playerX = screenWidth / 4;
			}
			playerY = screenHeight / 3;

			sharkX = -150;
			sharkY = halfHeight - (sharkImage.getHeight() >> 1);

			barGrowing = true;
			// The bar limits are static and raised by the difficulty steps, so they must be reset
			// for each new game.
			maxBarHeight = 30;
			minBarHeight = 10;

			if (RecordStorage.readRecord("scorel33t") == null) {
				highScore = 0;
			} else {
				highScore = ByteConverter.bytesToInt(RecordStorage
						.readRecord("scorel33t"));
			}

			if (RecordStorage.readRecord("highscorel33tsk33t") == null) {
				highScoreName = "Marlow";
			} else {
				highScoreName = new String(RecordStorage
						.readRecord("highscorel33tsk33t"));
			}

			borderDrawn = false;

			// Centres the score box on screenHeight - 20, where drawString places the text with
			// VCENTER. A 320 px screen and a 16 px font give scoreY = 292, so the box spans 292 to
			// 308 around 300.
			scoreY = (screenHeight - (20 + (font.getFontHeight() >> 1)));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void paint(final Graphics g) {
		// draw a border around the screen
		if (!borderDrawn) {
			g.drawImage(borderImage, 0, 0, Graphics.LEFT | Graphics.TOP);
			SoftKeyBar.drawPopup(g, 5, "HighScore: " + highScore + " - "
					+ highScoreName);
			borderDrawn = true;
		}

		// draw background
		g.setColor(0xB2EE);
		g.fillRect(0, borderImage.getHeight(), screenWidth, screenHeight);

		drawTopBars(g);

		drawBottomBars(g);

		g.drawImage(obstacleImage, obstacleX, obstacleY, Graphics.LEFT
				| Graphics.TOP);
		g.drawImage(borderImage, 0, screenHeight, Graphics.LEFT
				| Graphics.BOTTOM);

		g.setColor(0x878787);
		g.drawRect(halfWidth - (font.getStringWidth("Score: " + score) >> 1) - 1,
				scoreY - 1, font.getStringWidth("Score: " + score) + 1,
				font.getFontHeight() + 1);
		g.setColor(0xDBDBDB);
		g.fillRect(halfWidth - (font.getStringWidth("Score: " + score) >> 1),
				scoreY, font.getStringWidth("Score: " + score), font
						.getFontHeight());

		font.drawString(g, halfWidth, screenHeight - 20, "Score: " + score,
				BitmapFont.HCENTER, BitmapFont.VCENTER, fontColor);

		g.drawImage(playerImage, playerX, playerY, Graphics.LEFT | Graphics.TOP);

		drawTrail(g);

		// The shark shows through a strip at the left edge: 50 px wide during play, and 100 px
		// after game over, when sharkX is 0.
		if (gameOver) {
			g.setClip(0, sharkY, 100, sharkImage.getHeight());
		} else {
			g.setClip(0, sharkY, 50, sharkImage.getHeight());
		}

		g.drawImage(sharkImage, sharkX, sharkY, Graphics.LEFT | Graphics.TOP);
		g.setClip(0, 0, screenWidth, screenHeight);

		if (gameOver) {
			SoftKeyBar.drawPopup(g, halfHeight - 5, "Try Again? Press (5)");
		}

		super.paint(g);
	}

	private void drawTrail(final Graphics g) {
		for (int i = 0; i < trailY.length; i++) {
			g.drawImage(trailImage, trailX[i], trailY[i], Graphics.LEFT
					| Graphics.TOP);
		}
	}

	private void drawTopBars(final Graphics g) {
		g.setColor(0x8B4726);
		int prevX = 0;
		for (int i = 0; i < topBars.length; i++) {
			// The top-bar geometry here must match the collision tests in update.
			g.fillRect(prevX, 40, barWidth, topBars[i]);
			prevX += barWidth;
		}
	}

	private void drawBottomBars(final Graphics g) {
		g.setColor(0x8B4726);
		int prevX = 0;
		for (int i = 0; i < bottomBars.length; i++) {
			g.fillRect(prevX, screenHeight - 40 - bottomBars[i], barWidth,
					bottomBars[i]);
			prevX += barWidth;
		}
	}

	public final void update() {

		boolean crash = false;

		// check for player crash
		if (Collision.intersects(playerX, playerY, playerImage.getWidth(),
				playerImage.getHeight(), obstacleX, obstacleY, obstacleImage
						.getWidth(), obstacleImage.getHeight())) {
			crash = true;
		} else {
			int checkX = 0;
			for (int i = 0; i < topBars.length; i++) {
				if (Collision.intersects(playerX, playerY, playerImage
						.getWidth(), playerImage.getHeight(), checkX, 40,
						barWidth, topBars[i])) {
					crash = true;
					break;
				}

				if (Collision.intersects(playerX, playerY, playerImage
						.getWidth(), playerImage.getHeight(), checkX,
						screenHeight - 40 - bottomBars[i], barWidth,
						bottomBars[i])) {
					crash = true;
					break;
				}
				
				checkX += barWidth;
			}
		}

		if (crash) {
			// the user died
			sharkX = 0;
			// keep the shark roughly in line with the player
			if (playerY < sharkY) {
				sharkY = playerY;
			} else if (playerY > sharkY
					+ (sharkImage.getHeight() - 10)) {
				sharkY = playerY - sharkImage.getHeight()
						+ playerImage.getHeight();
			}

			if (!playerDied) {
				playerImage = deadPlayerImage;
				playerDied = true;
			}

			for (int n = 0; n < trailX.length; n++) {
				trailX[n] -= 5;
			}
			
			// highScore is raised before saving, so a later crash tick finds score equal to it and
			// skips the write and the switch.
			if (score > highScore) {
				highScore = score;
				// store the score big-endian
				byte[] scoreArray = new byte[] { (byte) (highScore >> 24),
						(byte) (highScore >>> 16), (byte) (highScore >>> 8),
						(byte) highScore };
				RecordStorage.writeRecord("scorel33t", scoreArray, 1);
				mainCanvas.switchScreen((byte) 6);
			}

			gameOver = true;
			return;
		}

		// move the player
		if (moveUp) {
			playerY -= riseSpeed;
		} else {
			playerY += sinkSpeed;
		}

		// Trail points shift toward index 0 in ascending order, so each reads its neighbour's old
		// value before that value is overwritten. The newest point sits at the player's vertical
		// middle, just left of the player. Each older point is placed playerX / 8 further left
		// than its neighbour was, for example 7 px when playerX is 60.
		for (int n = 0; n < trailX.length; n++) {
			// move trailY bits up
			if (n == trailY.length - 1) {
				trailY[n] = playerY + (playerImage.getHeight() >> 1);
			} else {
				trailY[n] = trailY[n + 1];
			}

			// move trailX bits along
			if (n == trailY.length - 1) {
				trailX[n] = playerX - trailImage.getWidth();
			} else {
				trailX[n] = trailX[n + 1] - (playerX / trailX.length);
			}

			// check trail collisions
			if (Collision.intersects(trailX[n], trailY[n], trailImage.getWidth(),
					trailImage.getHeight(), obstacleX, obstacleY, obstacleImage
							.getWidth(), obstacleImage.getHeight())) {
				// A trail point touching the obstacle or a bar jumps to x = -10 and keeps drifting
				// left from there.
				trailX[n] = -10;
			}

			int checkX = 0;
			for (int n2 = 0; n2 < topBars.length; n2++) {
				if (Collision.intersects(trailX[n], trailY[n], trailImage.getWidth(),
						trailImage.getHeight(), checkX, 40, barWidth,
						topBars[n2])) {
					trailX[n] = -10;
				} else if (Collision.intersects(trailX[n], trailY[n], trailImage
						.getWidth(), trailImage.getHeight(), checkX,
						screenHeight - 40 - bottomBars[n2], barWidth,
						bottomBars[n2])) {
					trailX[n] = -10;
				}
				checkX += barWidth;
			}
		}

		// move top bars
		for (int n = 0; n < topBars.length; n++) {
			// Only the last column gets a new height; the rest shift left. The direction is
			// random, forced to grow below minBarHeight, then clamped to the limits. Top bars move by 2
			// and bottom bars by 1.
			if (n == topBars.length - 1) {
				// nextInt() % 2 is -1, 0 or 1, so abs gives 0 or 1, making growth roughly even
				// odds.
				if (Math.abs(random.nextInt() % 2) == 0) {
					barGrowing = true;
				} else {
					barGrowing = false;
				}
				// After a difficulty step raises minBarHeight, a lower newest column is forced to
				// grow by 2 each tick: with a minimum of 17, a height of 10 becomes 12, 14, 16 and
				// then 18.
				if (topBars[n] < minBarHeight) {
					barGrowing = true;
				}

				if (barGrowing) {
					topBars[n] += 2;
					// make sure its not gone TOO far
					topBars[n] = Math.min(topBars[n], maxBarHeight);
				} else {
					topBars[n] -= 2;
					// make sure its not gone FAR enough to block them
					topBars[n] = Math.max(topBars[n], minBarHeight);
				}
			} else {
				topBars[n] = topBars[n + 1];
			}
		}

		// move bottom bars
		for (int n = 0; n < bottomBars.length; n++) {
			if (n == bottomBars.length - 1) {
				if (Math.abs(random.nextInt() % 2) == 0) {
					barGrowing = true;
				} else {
					barGrowing = false;
				}
				if (bottomBars[n] < minBarHeight) {
					barGrowing = true;
				}

				if (barGrowing) {
					bottomBars[n]++;
					// make sure its not gone TOO far
					bottomBars[n] = Math.min(bottomBars[n], maxBarHeight);
				} else {
					bottomBars[n]--;
					bottomBars[n] = Math.max(bottomBars[n], minBarHeight);
				}
			} else {
				bottomBars[n] = bottomBars[n + 1];
			}
		}

		// move obstacle
		if (obstacleX < -(screenWidth / topBars.length)) {
			obstacleX = screenWidth;
			// The vertical range comes from the newest column, index 17, which must stay the last
			// index of the bar arrays. On a 320 px screen with both bars at 15 and a 30 px
			// obstacle, minY is 55 and maxY is 235, and random values in 0 to 319 are redrawn
			// until one falls between them.
			int minY = 40 + topBars[17];
			int maxY = screenHeight - bottomBars[17] - 40 - obstacleImage.getHeight();
			do {
				obstacleY = Math.abs(random.nextInt() % screenHeight);
				// once the newest gap is narrower than the obstacle, the first y is kept
			} while ((obstacleY < minY || obstacleY > maxY) && minY <= maxY);
		} else {
			obstacleX -= screenWidth / topBars.length;
		}

		// move shark
		if (sharkX == -150) {
			sharkX = -50;
		} else {
			sharkX = -150;
		}

		// increase difficulty
		if (score > 1500) {
			if (!reached1500) {
				minBarHeight += 7;
				maxBarHeight += 7;
				reached1500 = true;
			}
		} else if (score > 1000) {
			if (!reached1000) {
				minBarHeight += 7;
				maxBarHeight += 7;
				reached1000 = true;
			}
		} else if (score > 500) {
			if (!reached500) {
				minBarHeight += 7;
				maxBarHeight += 7;
				reached500 = true;
			}
		} else if (score > 250) {
			if (!reached250) {
				minBarHeight += 7;
				maxBarHeight += 7;
				reached250 = true;
			}
		} else if (score > 100) {
			if (!reached100) {
				minBarHeight += 7;
				reached100 = true;
			}
		}
		// One point per surviving tick, about 14 a second at the 70 ms loop.
		score++;
	}

	public final void pointerPressed(int x, int y) {
		// A press in the play area starts rising; a press outside it marks the back key.
		if (x <= screenWidth - SoftKeyBar.getRightKeyWidth()
				&& y <= screenHeight - SoftKeyBar.getRightKeyHeight()) {
			moveUp = true;
		} else {
			exitPressed = true;
		}
	}

	public final void pointerReleased(int x, int y) {
		if (x <= screenWidth - SoftKeyBar.getRightKeyWidth()
				&& y <= screenHeight - SoftKeyBar.getRightKeyHeight()
				&& !exitPressed) {
			// After game over, a release here starts a new PlayScreen. A release that follows a
			// back-area press returns to the main menu.
			if (gameOver) {
				mainCanvas.switchScreen((byte) 1);
			} else {
				moveUp = false;
			}
		} else {
			exitPressed = false;
			mainCanvas.switchScreen((byte) 0);
		}
	}

	public final void keyPressed(int keyCode) {
		if (!gameOver) {
			switch (keyCode) {
			case Canvas.KEY_NUM5:
				moveUp = true;
				break;

			// back to the main menu
			case (Canvas.KEY_NUM3):
			case -7:
			case 10:
			case -22:
			case -203:
				mainCanvas.switchScreen((byte) 0);
				break;
			}

			switch (getGameAction(keyCode)) {
			case Canvas.FIRE: // fire key
				moveUp = true;
				break;
			}
		} else {
			// the user died
			switch (keyCode) {
			// back to the main menu
			case (Canvas.KEY_NUM3):
			case -7:
			case 10:
			case -22:
			case -203:
				mainCanvas.switchScreen((byte) 0);
				break;

			case Canvas.KEY_NUM5:
				mainCanvas.switchScreen((byte) 1);
				// where 5 is also FIRE, the check below would start a second game
				return;
			}

			switch (getGameAction(keyCode)) {
			case Canvas.FIRE: // fire key
				mainCanvas.switchScreen((byte) 1);
				break;
			}
		}
		repaint();
	}

	public final void keyReleased(int keyCode) {
		// Releasing 5 or FIRE stops the rise.
		switch (keyCode) {
		case Canvas.KEY_NUM5:
			moveUp = false;
			break;
		}

		switch (getGameAction(keyCode)) {
		case Canvas.FIRE: // fire key
			moveUp = false;
			break;
		}
		repaint();
	}

}
