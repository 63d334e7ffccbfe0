/*
 * Contract for a JxPanel that shows a Bewerbung and returns the current one.
 */
package de.belnevex.emps.base.ui.tab.util;

import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.server.dataModel.Bewerbung;

public interface BewerbungPanel extends JxPanel  {
	
	public void setBewerbung(Bewerbung bewerbung);
	public Bewerbung getBewerbung();
}
