/*
 * Callbacks for inserting the standard subject or message text, saving the entered value and
 * reporting unsaved state.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener;

public interface MeldungsPanelListener {

	public void standardBetreffEinfuegen();
	public void betreffSpeichern(String value);
	public void standardMeldetextEinfuegen();
	public void meldetextSpeichern(String value);
	
	public void isBetreffUnsaved(boolean value);
	public void isMeldetextUnsaved(boolean value);
}
