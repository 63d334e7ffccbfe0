/*
 * Bottom panel actions: inserting the standard text and saving, together with the inherited
 * placeholder insertion.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener;

import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.PlatzhalterEinfuegenListener;

public interface BottomPanelListener extends PlatzhalterEinfuegenListener {

	public void standardtextEinfuegen();
	public void speichern();
	
}
