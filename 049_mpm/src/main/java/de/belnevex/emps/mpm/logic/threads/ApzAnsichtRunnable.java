/*
 * Shows a work-package assignment in the main GUI and adds it to the history menu. This happens
 * only when the single ThreadOMatic worker reaches it while it is still the newest submitted
 * MpmGuiRunnable.
 */
package de.belnevex.emps.mpm.logic.threads;

import de.belnevex.emps.mpm.Mpm;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import javax.swing.tree.TreePath;

/**
 * Zeigt die uebergebene AP-Zuordnung im ProjektInfopanel an
 * 
 */
public class ApzAnsichtRunnable extends MpmGuiRunnable {
	
	private final Mpm pjm;
	private final TreePath path;
	private final IAbstractAPZuordnung apz;
	private final Dispatcher dispatcher;
	
	public ApzAnsichtRunnable(Mpm mainGui, TreePath path, IAbstractAPZuordnung apz) {
		this.pjm = mainGui;
		this.path = path;
		this.apz = apz;
		this.dispatcher = Dispatcher.getInstance();
	}

	@Override
	public void run() {
		if(myIndex >= ThreadOMatic.getCurrentIndex()) {
			pjm.setApzAnsicht(apz);
			// The assignment is only known by its interface type, so it is cast for the history
			// entry; an implementation that is not a PersistentEMPSObject throws
			// ClassCastException here.
			dispatcher.getHistoryMenu().addHistoryElement((PersistentEMPSObject) apz);
		}
	}
}
