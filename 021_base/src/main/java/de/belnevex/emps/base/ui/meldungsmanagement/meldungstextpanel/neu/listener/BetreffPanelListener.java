/*
 * Listener for the subject panel that adds an unsaved-state callback to the bottom panel actions.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener;

public interface BetreffPanelListener extends BottomPanelListener {

	public void isUnsaved(boolean value);
}
