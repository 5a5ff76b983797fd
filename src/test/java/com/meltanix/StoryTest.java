package com.meltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.a.SoftKeyBar;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The story, wrapped in a popup over the logo. */
public class StoryTest {

	@Test
	public void showsTheWrappedStoryAndBackReturns() throws InterruptedException {
		Phone.start();
		final Object story = Phone.open(3);
		assertEquals("StoryScreen", Phone.screenName());

		// Draw it once more, into an image of our own, on the host's event thread, where the host's
		// own paints run, so none of them draws with the same fonts at the same time.
		final Image frame = Image.createImage(Phone.canvas.getWidth(), Phone.canvas.getHeight());
		final CountDownLatch drawn = new CountDownLatch(1);
		Display.getDisplay(GameCanvas.midlet).callSerially(new Runnable() {
			public void run() {
				Phone.set(story, "painted", Boolean.FALSE); // the story draws once per flag
				Phone.canvas.paint(frame.getGraphics());
				drawn.countDown();
			}
		});
		assertTrue(drawn.await(3, TimeUnit.SECONDS));
		int[] row = new int[Phone.canvas.getWidth()];
		frame.getRGB(row, 0, row.length, 0, 5, row.length, 1);
		assertEquals(0xE0F0FF, row[5] & 0xFFFFFF); // the popup's frame
		int ink = 0;
		for (int y = 10; y < 23; y++) { // the first line of text
			frame.getRGB(row, 0, row.length, 0, y, row.length, 1);
			for (int x = 0; x < row.length; x++) {
				if ((row[x] & 0xFFFFFF) != 0xE0F0FF) {
					ink++;
				}
			}
		}
		assertTrue(ink > 50);
		// the page that fits ends above the soft keys
		frame.getRGB(row, 0, row.length, 0, Phone.canvas.getHeight() - SoftKeyBar.getRightKeyHeight(),
				row.length, 1);
		assertNotEquals(0xE0F0FF, row[5] & 0xFFFFFF);

		Phone.press(51);
		assertEquals("MainMenuScreen", Phone.screenName());
	}
}
