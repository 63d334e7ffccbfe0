/*
 * Entry point of the SUS module for the launcher. The constructor builds a SusController, which
 * creates the window and its actions. Close, getComponent and getFrame are passed on to that
 * controller. The other interface methods do nothing or return null, so the module offers no menu
 * items, configuration panel or toolbar, and it ignores status text, progress and history
 * selection.
 */
package de.belnevex.emps.sus;

import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.sus.controller.SusController;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class Sus implements ModuleInterface {
	/**
	 * Set by create on its first call and not replaced afterwards.
	 */
	private static Sus instance;
	private final SusController susController;

	public Sus(LauncherInterface launcherInterface, Map<Integer, Object> objekte) {
		this.susController = new SusController(this, launcherInterface, objekte);
	}

	/**
	 * Only the first call builds a module. Later calls return that same instance and ignore their
	 * arguments, so a second launcher or object map has no effect.
	 */
	public static Sus create(LauncherInterface launcherInterface, Map<Integer, Object> objekte) {
		if(instance == null)
			instance = new Sus(launcherInterface, objekte);
		return instance;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public boolean close() {
		return susController.close();
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public Component getComponent() {
		return susController.getComponent();
	}

	@Override
	public JFrame getFrame() {
		return susController == null ? null : susController.getFrame();
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public void setModulJToolBar(JMABMenuBar toolbar) {}

	@Override
	public String getModuleName() {
		return "SUS";
	}

	@Override
	public void setTextError(String text) {}

	@Override
	public void setTextInfo(String text) {}

	@Override
	public void setTextOk(String text) {}

	@Override
	public void setFortschrittsanzeige(String text, int value) {}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject abstractPersistentEMPSObject) {}
}
