// Replacement for the maker's UI library class de.belnevex.base.ui.AncestorAdapter (not available): an ancestor listener with empty methods to override.
package de.belnevex.base.ui;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public abstract class AncestorAdapter implements AncestorListener {

	@Override
	public void ancestorAdded(AncestorEvent event) {
	}

	@Override
	public void ancestorRemoved(AncestorEvent event) {
	}

	@Override
	public void ancestorMoved(AncestorEvent event) {
	}
}
