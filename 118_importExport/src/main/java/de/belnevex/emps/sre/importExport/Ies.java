/*
 * Provides the launcher with a single import/export module whose constructor times its startup and
 * builds an IesController that does all the real work. close, getComponent and getFrame pass
 * straight through to that controller. Menu items, toolbar and configuration panel return null,
 * and the status and history callbacks do nothing. The stored instance is cleared by the
 * controller on close, so the next create call builds a fresh module.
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
	private final IesController iesController;
	/**
	 * Shared by every create call until IesController.close resets it through setInstanceNull.
	 */
	private static Ies instance = null;

	private Ies(LauncherInterface launcherInterface, Map<Integer, Object> moduleInterfaceID) {
		PerformanceMeter perfSre = new PerformanceMeter("Starten des IES");
		iesController = new IesController(this, launcherInterface, moduleInterfaceID);
		perfSre.finished(true);
	}

	/**
	 * While an instance exists, later calls return it unchanged and ignore both arguments.
	 */
	public static Ies create(LauncherInterface launcherInterface, Map<Integer, Object> moduleInterfaceID) {
		if(instance == null) {
			instance = new Ies(launcherInterface, moduleInterfaceID);
		}
		return instance;
	}

	/**
	 * Called from IesController.close so that the next create builds a new module and controller.
	 */
	protected static void setInstanceNull() {
		instance = null;
	}

	@Override
	public boolean close() {
		return iesController.close();
	}

	@Override
	public Component getComponent() {
		return iesController.getComponent();
	}

	@Override
	public JFrame getFrame() {
		return iesController.getFrame();
	}

	/**
	 * Null here means the module adds no entries to the launcher menus.
	 */
	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public String getModuleName() {
		return "IES";
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject object) {}

	@Override
	public void setFortschrittsanzeige(String text, int value) {}

	@Override
	public void setModulJToolBar(JMABMenuBar toolbar) {}

	@Override
	public void setTextError(String text) {}

	@Override
	public void setTextInfo(String text) {}

	@Override
	public void setTextOk(String text) {}
}
