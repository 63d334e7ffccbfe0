/*
 * Shows a structure node in the main GUI and adds it to the history menu, skipped when a later
 * MpmGuiRunnable was submitted first.
 */
package de.belnevex.emps.mpm.logic.threads;

import de.belnevex.emps.mpm.Mpm;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

/**
 * Zeigt den uebergebenen Ordnungsknoten im ProjektInfopanel an
 * 
 * 
 */
public class OkAnsichtRunnable extends MpmGuiRunnable {

	private final Mpm pjm;
	private final Ordnungsknoten ok;
	private final Dispatcher dispatcher;
	
	/**
	 * Unlike its sibling runnables, it takes no TreePath.
	 */
	public OkAnsichtRunnable(Mpm mainGui, Ordnungsknoten ok) {
		this.pjm = mainGui;
		this.ok = ok;
		this.dispatcher = Dispatcher.getInstance();
	}
	
	@Override
	public void run() {
		if(myIndex >= ThreadOMatic.getCurrentIndex()) {
			pjm.setOkAnsicht(ok);
			dispatcher.getHistoryMenu().addHistoryElement(ok);
		}
	}

}
