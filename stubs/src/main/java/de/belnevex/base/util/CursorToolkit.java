// Replacement for the maker's utility library class de.belnevex.base.util.CursorToolkit (not available): shows the wait cursor over a component while work runs.
package de.belnevex.base.util;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public final class CursorToolkit {

	private CursorToolkit() {
	}

	public static void startWaitCursor(Component component) {
		setCursor(component, Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public static void stopWaitCursor(Component component) {
		setCursor(component, Cursor.getDefaultCursor());
	}

	private static void setCursor(Component component, Cursor cursor) {
		if (component == null) {
			return;
		}
		Component target = component;
		java.awt.Window window = SwingUtilities.getWindowAncestor(component);
		if (window instanceof RootPaneContainer) {
			target = ((RootPaneContainer) window).getRootPane();
		}
		target.setCursor(cursor);
	}
}
