/*
 * Thin accessor handed to actions and the context menu: it exposes the DKM frame, the launcher,
 * the launcher's data server and the object currently selected in the frame's tree.
 */
package de.belnevex.emps.dkm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

public class DkmController {
	private final Dkm dkm;
	private final LauncherInterface launcher;

	public DkmController(Dkm dkm, LauncherInterface launcher) {
		this.dkm = dkm;
		this.launcher = launcher;
	}

	public ModuleInterface getModuleInterface() {
		return dkm;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	/**
	 * Reads the selection live through the frame's tree, so it is null when nothing is selected.
	 */
	public PersistentEMPSObject getSelectedObject() {
		return dkm.getTree().getJEMPSTree().getSelectedObject();
	}

	public DataServer getDataServer() {
		return launcher.getDataserver();
	}

	public Dkm getDkm() {
		return dkm;
	}
}
