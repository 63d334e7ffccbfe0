/*
 * Wraps the IES module as a single shared instance that the launcher obtains through create.
 * Building it creates and starts an IesController, which then supplies close, the component and
 * the frame. getModuleName returns "IES", and every other module method either returns null or
 * does nothing.
 */
package de.belnevex.emps.sre.importExport;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class Ies implements ModuleInterface {

	/**
	 * Holds the one live module. setInstanceNull resets it so that the next create builds a new
	 * controller.
	 */
	private static Ies instance = null;

	private final IesController iesController;

	private Ies(LauncherInterface launcherInterface, Map<Integer, Object> args) {

		// The meter covers both controller construction and start, so the time it reports includes
		// building the whole GUI.
		PerformanceMeter perfSre = new PerformanceMeter("Starten des IES");
		iesController = new IesController(this, launcherInterface, args);
		iesController.start();
		perfSre.finished(true);
	}

	/**
	 * If an instance already exists, the li and args of later calls are ignored and the existing
	 * module is returned.
	 */
	public static Ies create(LauncherInterface li, Map<Integer, Object> args) {
		if (instance == null) {
			instance = new Ies(li, args);
		}
		return instance;
	}

	/**
	 * Called from IesController.close so that a reopened module starts from scratch instead of
	 * reusing a disposed frame.
	 */
	protected static void setInstanceNull() {
		instance = null;
	}

	public boolean close() {
		return iesController.close();
	}

	public Component getComponent() {
		return iesController.getComponent();
	}

	@Override
	public JFrame getFrame() {
		return iesController.getFrame();
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public String getModuleName() {
		return "IES";
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	public void historySelect(IAbstractPersistentEMPSObject p) {
	}

	public void setFortschrittsanzeige(String tooltip, int aktualisierungswert) {
	}

	public void setModulJToolBar(JMABMenuBar jabToolBar) {
	}

	public void setTextError(String message) {
	}

	public void setTextInfo(String message) {
	}

	public void setTextOk(String message) {
	}
}
