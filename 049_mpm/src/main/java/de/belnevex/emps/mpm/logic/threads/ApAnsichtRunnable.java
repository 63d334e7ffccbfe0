/*
 * Shows a work package in the main GUI and adds it to the shared history menu, but only if no
 * newer MpmGuiRunnable has been submitted since.
 */
package de.belnevex.emps.mpm.logic.threads;

import de.belnevex.emps.mpm.Mpm;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import javax.swing.tree.TreePath;

/**
 * Zeigt das uebergebene Arbeitspaket im ProjektInfopanel an
 * 
 * 
 */
public class ApAnsichtRunnable extends MpmGuiRunnable {

	private final Mpm pjm;
	private final TreePath path;
	private final Arbeitspaket ap;
	private final Dispatcher dispatcher;

	public ApAnsichtRunnable(Mpm mainGui, TreePath path, Arbeitspaket ap) {
		this.pjm = mainGui;
		this.path = path;
		this.ap = ap;
		this.dispatcher = Dispatcher.getInstance();
	}

	@Override
	public void run() {
		// Indices come from ThreadOMatic.submit: if A gets 1 and B gets 2, A runs while the
		// current index is already 2 and is skipped, and only B applies.
		if(myIndex >= ThreadOMatic.getCurrentIndex()) {
			pjm.setApAnsicht(ap);
			dispatcher.getHistoryMenu().addHistoryElement(ap);
		}
	}

}
