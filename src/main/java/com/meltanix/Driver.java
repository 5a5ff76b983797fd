package com.meltanix;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Driver extends MIDlet {

	private GameCanvas canvas;

	protected void startApp() {
		// A resume after pauseApp finds the canvas and its game loop still running.
		if (canvas != null)
			return;
		canvas = new GameCanvas(this);
		Display.getDisplay(this).setCurrent(canvas);
		// Runs the canvas game loop on its own thread so that startApp can return.
		Thread thread = new Thread(canvas);
		thread.start();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		GameCanvas.backMusic.release();
		System.gc();
	}
}
