/*
 * Callback that hands implementers one newly chosen Meldeprioritaet.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare.listener;

import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;

public interface PrioritaetPanelListener {
	public void prioritaetChanged(Meldeprioritaet neue_prioritaet);
}
