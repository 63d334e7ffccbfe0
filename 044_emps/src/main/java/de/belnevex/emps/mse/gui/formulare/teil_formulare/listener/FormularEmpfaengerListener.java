/*
 * Single callback that carries the boolean erzeugt_object flag together with the affected
 * MeldungsDaten and Meldungsempfaenger.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare.listener;

import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsempfaenger;

public interface FormularEmpfaengerListener {
	public void updateEmpfaengerList(boolean erzeugt_object, MeldungsDaten meldung, Meldungsempfaenger empfaenger);
	
}
