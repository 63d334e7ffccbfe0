/*
 * Callback contract for a container that handles only outgoing (gehend) reports. It is notified of
 * subject and text edits, of added recipient pairs, and whether the outgoing report is sent.
 */
package de.belnevex.emps.mse.gui.formulare.alt.teil_formulare.listener;

import de.belnevex.emps.server.base.PersistentEMPSObject;

public interface MeldungsdatenContainerNurGehendMeldungenListener {
	public void changedMeldungsbetreffGehend(String meldungsbetreff);
	public void changedMeldungstextGehend(String meldungstext);
	public void addEmpfaengerGehend(PersistentEMPSObject srEmpfaenger, PersistentEMPSObject frEmpfaenger);
	public void changedGehendeMeldungSenden(boolean isSenden);
}
