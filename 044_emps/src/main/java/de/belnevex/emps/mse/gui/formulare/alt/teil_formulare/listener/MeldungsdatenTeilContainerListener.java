/*
 * Combines the incoming and outgoing callback sets into one contract for a container that shows
 * both parts. The suffixes Kommend and Gehend keep the two sets apart, since both carry the same
 * kinds of data.
 */
package de.belnevex.emps.mse.gui.formulare.alt.teil_formulare.listener;

import de.belnevex.emps.server.base.PersistentEMPSObject;

public interface MeldungsdatenTeilContainerListener {
	/**
	 * These three carry the Kommend suffix, unlike the unsuffixed incoming-only interface, so one
	 * listener can tell the directions apart.
	 */
	public void changedMeldungsbetreffKommend(String betreff);
	public void changedMeldungstextKommend(String text);
	public void addEmpfaengerKommend(PersistentEMPSObject srEmpfaenger, PersistentEMPSObject frEmpfaenger);
	
	public void changedMeldungsbetreffGehend(String meldungsbetreff);
	public void changedMeldungstextGehend(String meldungstext);
	public void addEmpfaengerGehend(PersistentEMPSObject srEmpfaenger, PersistentEMPSObject frEmpfaenger);
	public void changedGehendeMeldungSenden(boolean isSenden);
}
