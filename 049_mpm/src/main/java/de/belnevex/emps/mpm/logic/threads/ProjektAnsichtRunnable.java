/*
 * Shows a project element in the main GUI and adds it to the history menu. The ThreadOMatic index
 * check drops it if a newer GUI request is already queued.
 */
package de.belnevex.emps.mpm.logic.threads;

import de.belnevex.emps.mpm.Mpm;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import javax.swing.tree.TreePath;

/**
 * Zeigt das uebergebene Projektelement im ProjektInfopanel an
 * 
 * 
 */
public class ProjektAnsichtRunnable extends MpmGuiRunnable {

	private final Mpm pjm;
	private final TreePath path;
	private final ProjektElement elem;
	private final Dispatcher dispatcher;
	
	public ProjektAnsichtRunnable(Mpm mainGui, TreePath path, ProjektElement elem) {
		this.pjm = mainGui;
		this.path = path;
		this.elem = elem;
		this.dispatcher = Dispatcher.getInstance();
	}

	@Override
	public void run() {
		if(myIndex >= ThreadOMatic.getCurrentIndex()) {
			// The view is set before the history entry, both within the same staleness check.
			pjm.setProjektAnsicht(elem);
			dispatcher.getHistoryMenu().addHistoryElement(elem);
		}
	}

}
