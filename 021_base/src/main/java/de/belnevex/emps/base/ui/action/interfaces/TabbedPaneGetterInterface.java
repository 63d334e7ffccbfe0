/*
 * Hands out a JxTabbedPane to callers that hold only this interface.
 */
package de.belnevex.emps.base.ui.action.interfaces;

import de.belnevex.base.util.rrm.components.JxTabbedPane;

public interface TabbedPaneGetterInterface {

	public JxTabbedPane getJxTabbedPane();
}
