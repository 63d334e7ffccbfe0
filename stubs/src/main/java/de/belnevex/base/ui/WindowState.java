// Replacement for the maker's UI library class de.belnevex.base.ui.WindowState (not available): position, size and maximisation of a window, kept in properties.
package de.belnevex.base.ui;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Properties;

public final class WindowState {
	private static final String X = "window.x";
	private static final String Y = "window.y";
	private static final String WIDTH = "window.width";
	private static final String HEIGHT = "window.height";
	private static final String MAXIMIZED = "window.maximized";

	private final Rectangle bounds;
	private final boolean maximized;

	private WindowState(Rectangle bounds, boolean maximized) {
		this.bounds = bounds;
		this.maximized = maximized;
	}

	/** The state of the window as it is now. */
	public static WindowState create(Window window) {
		boolean max = window instanceof Frame && (((Frame) window).getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
		return new WindowState(window.getBounds(), max);
	}

	/** The state saved in the properties; null if none is saved. */
	public static WindowState create(Properties properties) {
		Rectangle r = null;
		try {
			if (properties != null && properties.getProperty(WIDTH) != null) {
				r = new Rectangle(Integer.parseInt(properties.getProperty(X)), Integer.parseInt(properties.getProperty(Y)),
						Integer.parseInt(properties.getProperty(WIDTH)), Integer.parseInt(properties.getProperty(HEIGHT)));
			}
		} catch (NumberFormatException e) {
			r = null;
		}
		return r == null ? null : new WindowState(r, Boolean.parseBoolean(properties.getProperty(MAXIMIZED)));
	}

	public void save(Properties properties) {
		properties.setProperty(X, String.valueOf(bounds.x));
		properties.setProperty(Y, String.valueOf(bounds.y));
		properties.setProperty(WIDTH, String.valueOf(bounds.width));
		properties.setProperty(HEIGHT, String.valueOf(bounds.height));
		properties.setProperty(MAXIMIZED, String.valueOf(maximized));
	}

	/** Gives the window the saved bounds (if they are on a screen) and maximisation. */
	public void apply(Window window) {
		if (bounds != null && !GraphicsEnvironment.isHeadless()) {
			Rectangle screens = new Rectangle();
			for (java.awt.GraphicsDevice d : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
				screens = screens.union(d.getDefaultConfiguration().getBounds());
			}
			if (screens.intersects(bounds)) {
				window.setBounds(bounds);
			}
		}
		if (maximized && window instanceof Frame) {
			((Frame) window).setExtendedState(((Frame) window).getExtendedState() | Frame.MAXIMIZED_BOTH);
		}
	}
}
