/*
 * Callbacks for a recipient list. Implementers can add a recipient from two PersistentEMPSObject
 * arguments, delete one Meldungsempfaenger, insert a whole list for a report, and react to a new
 * boolean status for meldungAnBetroffenenPersonSenden.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare.listener;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsempfaenger;

import java.util.List;

public interface EmpfaengerPanelListener {

	void addEmpfaenger(PersistentEMPSObject aktuell_selektiertes_objekt, PersistentEMPSObject pers_oder_org);	
	void deleteEmpfaenger(Meldungsempfaenger e);	
	void insertEmpfaenger(List<Meldungsempfaenger> empfaengerList_fuer_meldung);
	void meldungAnBetroffenenPersonSenden(boolean neuer_status);
	
}
