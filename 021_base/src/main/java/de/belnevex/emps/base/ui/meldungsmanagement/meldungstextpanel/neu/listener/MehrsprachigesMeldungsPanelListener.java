/*
 * Callbacks of a multilingual message panel. Each insert or save call carries the text, the
 * language and a tooltip flag, so one listener can serve every language and both the tooltip and
 * the normal variant.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener;

import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;

public interface MehrsprachigesMeldungsPanelListener {
	public void standardBetreffEinfuegen(Texte text, Sprachen sprache, boolean isTooltip);
	public void betreffSpeichern(Texte text, Sprachen sprache, String value, boolean isTooltip);
	public void standardMeldetextEinfuegen(Texte text, Sprachen sprache, boolean isTooltip);
	public void meldetextSpeichern(Texte text, Sprachen sprache, String value, boolean isTooltip);
	
	public void isBetreffUnsaved(boolean value);
	public void isMeldetextUnsaved(boolean value);
}
