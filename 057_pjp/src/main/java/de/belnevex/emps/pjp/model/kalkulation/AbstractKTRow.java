/*
 * Base for table rows that keeps a visibility flag and tells registered listeners whenever the
 * visibility result changes. Listeners are called in the order they were added, and one added
 * twice is called twice.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractKTRow implements KTRow {
	
	private boolean visible = true;

	private final List<AbstractKTRowListener> listeners = new ArrayList<>();
	
	

	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		boolean oldVisible = isVisible();
		this.visible = visible;
		// isVisible is read again rather than the field, so a subclass override decides whether a
		// change gets reported.
		if(oldVisible != isVisible()) {
			changed();
		}
	}
	
	protected void changed() {
		listeners.forEach(l -> l.visibleChanged(this));
	}
	
	public void addRowListener(AbstractKTRowListener l) {
		listeners.add(l);
	}
	public void removeRowListener(AbstractKTRowListener l) {
		listeners.remove(l);
	}
	
	interface AbstractKTRowListener {
		void visibleChanged(AbstractKTRow row);
	}
}
