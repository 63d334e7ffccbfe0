/*
 * Callback contract for a container that handles only incoming reports. It is notified of subject
 * and text edits and of added recipient pairs.
 */
package de.belnevex.emps.mse.gui.formulare.alt.teil_formulare.listener;

import de.belnevex.emps.server.base.PersistentEMPSObject;

public interface MeldungsdatenContainerNurKommendMeldungenListener {
	public void changedMeldungsbetreff(String betreff);
	public void changedMeldungstext(String text);
	public void addEmpfaenger(PersistentEMPSObject srEmpfaenger, PersistentEMPSObject frEmpfaenger);
}
