package de.belnevex.emps.pjp.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;

/**
 * Hört auf die Eigenschaftsänderungen des Enabled Status, um den des anderen
 * Buttons zu übernehmen.
 */
class EnabledPropertyChangeListener implements PropertyChangeListener {
	private final AbstractButton destinationButton;
	private final AbstractButton sourceButton;

	/**
	 * @param sourceButton
	 *            Der Button, dessen Enabled Status übernommen werden soll.
	 * @param destinationButton
	 *            Der Button, dessen Enabled Status sich ändern soll.
	 */
	public EnabledPropertyChangeListener(AbstractButton sourceButton,
			AbstractButton destinationButton) {
		this.sourceButton = sourceButton;
		this.destinationButton = destinationButton;
		
		// Called once here so the destination matches the source immediately, not only after the
		// first property change; the event argument is ignored, so null is acceptable.
		propertyChange(null);
	}

	/**
	 * Reacts to any property event it receives; it copies the enabled state only when registered
	 * on the source button.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		destinationButton.setEnabled(sourceButton.isEnabled());
	}
}
