/*
 * Callback for a priority change, tagged with the report kind it applies to: MELDUNG_KOMMEND (0)
 * or MELDUNG_GEHEND (1).
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare.listener;

import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;

public interface PrioritaetenPanelListener {
	public static final int MELDUNG_KOMMEND = 0;
	public static final int MELDUNG_GEHEND = 1;
	
	public void prioritaetChanged(Meldeprioritaet prioritaet, int meldungsart);
}
