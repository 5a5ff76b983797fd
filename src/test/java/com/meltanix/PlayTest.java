/*
 * Plays PlayScreen through the host and also calls update() by hand on screens of its own. The
 * first test lets a run end and checks the try-again keys, and the others pin the diver's vertical
 * movement per update, where the driftwood comes back, and how the cave narrows as the score
 * grows. minBarHeight and maxBarHeight are static, so values set or raised by one test carry over
 * to later PlayScreen instances in this JVM.
 */
package com.meltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.a.RecordStorage;
import com.meltanix.screen.PlayScreen;

import java.util.Arrays;

import org.junit.Test;

/** A run of play, and the rules it rests on. */
public class PlayTest {

	@Test
	public void aRunEndsInTryAgainAndFiveStartsAnotherThenThreeGoesBack() {
		Phone.start();
		// Stored before opening, because the play screen reads both records when it is created.
		RecordStorage.writeRecord("scorel33t", Phone.scoreBytes(100000));
		RecordStorage.writeRecord("highscorel33tsk33t", "ann".getBytes());
		Object play = Phone.open(0);
		assertEquals("PlayScreen", Phone.screenName());
		// the popup reads "HighScore: " + highScore + " - " + highScoreName
		assertEquals(100000, Phone.intOf(play, "highScore"));
		assertEquals("ann", Phone.get(PlayScreen.class, "highScoreName"));

		// left alone the diver sinks into the bottom bars
		for (int i = 0; i < 60 && !Phone.isTrue(play, "gameOver"); i++) {
			Phone.sleep(50);
		}
		assertTrue(Phone.isTrue(play, "gameOver"));
		// The run scored points before the diver struck the bars.
		assertTrue(Phone.intOf(play, "score") > 0);
		assertEquals("PlayScreen", Phone.screenName());

		// Key 5 on the try-again state builds a fresh PlayScreen instead of resetting the old one.
		Phone.press(53);
		assertNotSame(play, Phone.screen());
		assertEquals("PlayScreen", Phone.screenName());
		Phone.press(51);
		assertEquals("MainMenuScreen", Phone.screenName());
	}

	@Test
	public void fiveAndFireHoldTheDiverUpAndReleaseLetsHimSink() {
		Phone.start();
		// a screen of its own, so that only this test updates it
		PlayScreen play = new PlayScreen(Phone.canvas);
		int y = Phone.intOf(play, "playerY");
		// With nothing held, each update sinks the diver 6 px; while 5 or FIRE is held, it rises
		// 5, so y ends at y + 6, y + 1, y + 7, then y + 2.
		play.update();
		assertEquals(y + 6, Phone.intOf(play, "playerY"));
		play.keyPressed(53);
		play.update();
		assertEquals(y + 1, Phone.intOf(play, "playerY"));
		play.keyReleased(53);
		play.update();
		assertEquals(y + 7, Phone.intOf(play, "playerY"));
		play.keyPressed(Phone.FIRE);
		play.update();
		assertEquals(y + 2, Phone.intOf(play, "playerY"));
	}

	/**
	 * The timeout fails the test instead of letting it hang should update not return.
	 */
	@Test(timeout = 5000)
	public void theDriftwoodComesBackWhenTheNewestGapIsNarrowerThanIt() {
		Phone.start();
		PlayScreen play = new PlayScreen(Phone.canvas);
		// the cave past a score of 500: 14 px open, where the 20 px driftwood cannot fit
		Phone.set(PlayScreen.class, "minBarHeight", Integer.valueOf(31));
		Phone.set(PlayScreen.class, "maxBarHeight", Integer.valueOf(44));
		Arrays.fill((int[]) Phone.get(play, "topBars"), 40);
		Arrays.fill((int[]) Phone.get(play, "bottomBars"), 42);
		Phone.set(play, "playerY", Integer.valueOf(82));
		// Off the left edge, so this update has to bring the driftwood back.
		Phone.set(play, "obstacleX", Integer.valueOf(-20));
		play.update();
		assertEquals(Phone.canvas.getWidth(), Phone.intOf(play, "obstacleX"));
	}

	@Test
	public void theGapNarrowsAtEachStep() {
		Phone.start();
		PlayScreen play = new PlayScreen(Phone.canvas);
		int y = Phone.intOf(play, "playerY");
		// Each score lies just past a step, and the minimum rises by 7 at each step while the
		// maximum stays 13 above it, so 101 gives 17 and 30 and 1501 gives 45 and 58.
		int[] scores = { 101, 251, 501, 1001, 1501 };
		int[] minimum = { 17, 24, 31, 38, 45 };
		int[] maximum = { 30, 37, 44, 51, 58 };
		for (int i = 0; i < scores.length; i++) {
			Phone.set(play, "score", Integer.valueOf(scores[i]));
			// Restored before every update, so the five updates never add up to a 30 px sink.
			Phone.set(play, "playerY", Integer.valueOf(y));
			play.update();
			// The bar heights are static, so they are read from the class.
			assertEquals(minimum[i], Phone.intOf(PlayScreen.class, "minBarHeight"));
			assertEquals(maximum[i], Phone.intOf(PlayScreen.class, "maxBarHeight"));
		}
	}
}
