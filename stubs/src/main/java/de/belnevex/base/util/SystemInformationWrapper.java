// Replacement for the maker's utility library class de.belnevex.base.util.SystemInformationWrapper (not available): machine load and the state of mouse, keyboard and window focus of this program.
package de.belnevex.base.util;

import java.awt.AWTEvent;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public final class SystemInformationWrapper {

	private static volatile boolean leftMouseButtonDown;
	private static volatile boolean escButtonDown;
	private static boolean listening;

	private SystemInformationWrapper() {
	}

	public static double getPhysicalMemoryUsage() {
		return SystemInformation.getPhysicalMemoryUsage();
	}

	public static double getCPUUsage() {
		return SystemInformation.getCPUUsage();
	}

	/** the left mouse button is held over a window of this program */
	public static boolean isLeftMouseButtonDown() {
		listen();
		return leftMouseButtonDown;
	}

	/** the escape key is held in a window of this program */
	public static boolean isESCButtonDown() {
		listen();
		return escButtonDown;
	}

	/** a window of this program is the active one */
	public static boolean isProcessWindowInForeground() {
		return !GraphicsEnvironment.isHeadless() && KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow() != null;
	}

	private static synchronized void listen() {
		if (listening || GraphicsEnvironment.isHeadless()) {
			return;
		}
		listening = true;
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e instanceof MouseEvent && ((MouseEvent) e).getButton() == MouseEvent.BUTTON1) {
				if (e.getID() == MouseEvent.MOUSE_PRESSED) {
					leftMouseButtonDown = true;
				} else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
					leftMouseButtonDown = false;
				}
			} else if (e instanceof KeyEvent && ((KeyEvent) e).getKeyCode() == KeyEvent.VK_ESCAPE) {
				if (e.getID() == KeyEvent.KEY_PRESSED) {
					escButtonDown = true;
				} else if (e.getID() == KeyEvent.KEY_RELEASED) {
					escButtonDown = false;
				}
			}
		}, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
	}
}
