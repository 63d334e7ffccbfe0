/*
 * Shows an order/delivery/shipment record in the main GUI and records it in the history menu, as
 * long as its index from ThreadOMatic.submit still matches the latest one.
 */
package de.belnevex.emps.mpm.logic.threads;

import de.belnevex.emps.mpm.Mpm;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;

import javax.swing.tree.TreePath;

/**
 * Zeigt die uebergebene Bestellung/Lieferung/Versand im ProjektInfopanel an
 * 
 * 
 */
public class BlvAnsichtRunnable extends MpmGuiRunnable {

	private final Mpm pjm;
	private final TreePath path;
	private final BestellungLieferungVersand blv;
	private final Dispatcher dispatcher;
	
	public BlvAnsichtRunnable(Mpm mainGui, TreePath path, BestellungLieferungVersand blv) {
		this.pjm = mainGui;
		this.path = path;
		this.blv = blv;
		this.dispatcher = Dispatcher.getInstance();
	}

	@Override
	public void run() {
		// Both the view and the history entry sit inside the check, so a superseded request leaves
		// no history entry.
		if(myIndex >= ThreadOMatic.getCurrentIndex()) {
			pjm.setBLVAnsicht(blv);
			dispatcher.getHistoryMenu().addHistoryElement(blv);
		}
	}
}
