/*
 * Listener for the message text panel that adds an unsaved-state callback to the bottom panel
 * actions.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener;

public interface MeldungstextPanelListener extends BottomPanelListener {

	public void isUnsaved(boolean value);
}
