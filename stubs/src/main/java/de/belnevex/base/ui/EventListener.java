// Replacement for the maker's UI library class de.belnevex.base.ui.EventListener (not available): tells its listeners of every key and mouse event in a window, e.g. to check inputs after each step.
package de.belnevex.base.ui;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

public class EventListener {

	public interface Listener {
		void eventOccured();
	}

	private final Component owner;
	private final List<Listener> listeners = new CopyOnWriteArrayList<>();
	private final AWTEventListener awtListener = this::dispatched;

	/** Listens to the events in the window of the owner. */
	public EventListener(Component owner) {
		this.owner = owner;
		Toolkit.getDefaultToolkit().addAWTEventListener(awtListener, AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
	}

	private void dispatched(AWTEvent event) {
		Object source = event.getSource();
		if (!(source instanceof Component)) {
			return;
		}
		Window window = owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner);
		Component c = (Component) source;
		Window sourceWindow = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
		if (window != null && window == sourceWindow) {
			for (Listener l : listeners) {
				l.eventOccured();
			}
		}
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	/** Stops listening. */
	public void remove() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(awtListener);
		listeners.clear();
	}
}
