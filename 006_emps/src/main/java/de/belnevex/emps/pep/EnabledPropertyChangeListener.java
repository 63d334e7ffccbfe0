/*
 * Copies the source button's enabled state onto the destination button. The constructor syncs
 * once, and every later property event re-syncs regardless of its content.
 */
package de.belnevex.emps.pep;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;

class EnabledPropertyChangeListener implements PropertyChangeListener {

    private final AbstractButton destinationButton;

    private final AbstractButton sourceButton;

    public EnabledPropertyChangeListener(AbstractButton sourceButton, AbstractButton destinationButton) {
        this.sourceButton = sourceButton;
        this.destinationButton = destinationButton;

        propertyChange(null);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        destinationButton.setEnabled(sourceButton.isEnabled());
    }

}
