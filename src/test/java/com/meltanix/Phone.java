package com.meltanix;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.ButtonName;
import org.microemu.device.j2se.J2SEButton;

/**
 * Starts the MIDlet in MicroEmulator's headless mode, as the phone would, and drives its canvas
 * with the key codes and taps the host sends. Each test class runs in a JVM of its own.
 */
final class Phone {

	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3,
			RIGHT = -4, CLEAR = -8;

	static GameCanvas canvas;

	static GameCanvas start() {
		if (canvas == null) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
					"com.meltanix.Driver" });
			// The display takes the canvas on the host's event thread.
			for (int i = 0; i < 100 && canvas == null; i++) {
				sleep(50);
				canvas = (GameCanvas) Display.getDisplay(GameCanvas.midlet).getCurrent();
			}
		}
		return canvas;
	}

	static void press(int... keys) {
		for (int i = 0; i < keys.length; i++) {
			canvas.keyPressed(keys[i]);
			canvas.keyReleased(keys[i]);
		}
	}

	static void tap(int x, int y) {
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}

	static Object screen() {
		return get(canvas, "currentScreen");
	}

	static String screenName() {
		return screen().getClass().getSimpleName();
	}

	/** Waits up to three seconds for the named screen to become current. */
	static boolean waitFor(String name) {
		for (int i = 0; i < 60 && !screenName().equals(name); i++) {
			sleep(50);
		}
		return screenName().equals(name);
	}

	/** The score record's layout: four bytes, big-endian. */
	static byte[] scoreBytes(int score) {
		return new byte[] { (byte) (score >> 24), (byte) (score >> 16), (byte) (score >> 8),
				(byte) score };
	}

	/** Makes the phone one of the many handsets that also map key 5 to the FIRE game action. */
	static void fiveIsFire() {
		Vector buttons = DeviceFactory.getDevice().getButtons();
		for (int i = 0; i < buttons.size(); i++) {
			if (((J2SEButton) buttons.elementAt(i)).getKeyCode() == 53) {
				set(buttons.elementAt(i), "functionalName", ButtonName.SELECT);
			}
		}
	}

	/** Counts the threads that are inside the run() of the given class. */
	static int threadsIn(Class c) {
		int n = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (int i = 0; i < stack.length; i++) {
				if (stack[i].getClassName().equals(c.getName()) && stack[i].getMethodName().equals("run")) {
					n++;
					break;
				}
			}
		}
		return n;
	}

	/** Passes the splash screen with a key and opens menu item n by the menu's own keys. */
	static Object open(int n) {
		if (screenName().equals("SplashScreen")) {
			press(48);
		}
		int selected = intOf(screen(), "selectedIndex");
		for (int i = 0; i < (n - selected + 5) % 5; i++) {
			press(DOWN);
		}
		press(FIRE);
		return screen();
	}

	/** Reads a field; pass a Class for a static one. */
	static Object get(Object owner, String name) {
		try {
			Field f = field(owner, name);
			return f.get(owner);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static int intOf(Object owner, String name) {
		return ((Integer) get(owner, name)).intValue();
	}

	static boolean isTrue(Object owner, String name) {
		return ((Boolean) get(owner, name)).booleanValue();
	}

	static void set(Object owner, String name, Object value) {
		try {
			Field f = field(owner, name);
			f.set(owner, value);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object owner, String name) throws NoSuchFieldException {
		Class c = owner instanceof Class ? (Class) owner : owner.getClass();
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
