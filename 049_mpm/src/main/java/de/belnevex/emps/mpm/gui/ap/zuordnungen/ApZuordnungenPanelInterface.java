/*
 * Contract for assignment detail panels: besides showData from DataCollectionDisplay, implementers
 * refresh from a package's status, drop their listeners on request, and accept a single assignment
 * as current element.
 */
package de.belnevex.emps.mpm.gui.ap.zuordnungen;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

public interface ApZuordnungenPanelInterface extends DataCollectionDisplay<ApZuordnungDataCollection, PersistentEMPSObject>{
	void updateStatus(Arbeitspaket ap);

	void removeListeners();

	void setCurrentElement(IAbstractAPZuordnung apz);
	
	

}
