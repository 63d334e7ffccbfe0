/*
 * Acts as the launcher's entry point for the DKE module. The constructor times startup with a
 * PerformanceMeter, builds a DkeController bound to this module and the launcher, and runs its
 * init. create keeps one static instance. Closing and frame lookup are delegated to the
 * controller. The other interface callbacks either do nothing or return null.
 */
package de.belnevex.emps.dke;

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

public class Dke implements ModuleInterface  {

	private static Dke								instance;
	private final LauncherInterface 				launcherInterface;
	private final DkeController 					dkeController;

	/**
	 * moduleOptions is ignored. init must run inside the constructor so the controller's frame
	 * exists before getFrame or close can be called.
	 */
	public Dke (LauncherInterface li, @SuppressWarnings("unused") Map<Integer, Object> moduleOptions){
		PerformanceMeter perfFre = new PerformanceMeter("Starten des DKE");
		this.launcherInterface = li;

		this.dkeController = new DkeController(this, launcherInterface);
		dkeController.init();
		perfFre.finished(true);
	}

	/**
	 * Only the first call constructs the module. Later calls return that same instance and ignore
	 * their arguments.
	 */
	public static Dke create(LauncherInterface li, Map<Integer, Object> moduleOptions) {
		if(instance == null) {
			instance = new Dke(li, moduleOptions);
		}
		return instance;
	}

	/**
	 * Returns null until create has run once.
	 */
	public static ModuleInterface getInstance() {
		return instance;
	}

	@Override
	public boolean close() {
		boolean closed = false;
		if(dkeController != null) {
			closed = dkeController.close();
		}
		return closed;
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject object) {
		// tut nix
	}

	@Override
	public Component getComponent() {
		return getFrame();
	}

	@Override
	public JFrame getFrame() {
		if(dkeController != null) {
			return dkeController.getFrame();
		}
		return null;
	}

	@Override
	public String getModuleName() {
		return "DKE";
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public void setFortschrittsanzeige(String text, int value) {
		// tut nix
	}

	@Override
	public void setModulJToolBar(JMABMenuBar toolbar) {
		// tut nix
	}

	@Override
	public void setTextError(String text) {
		// tut nix
	}

	@Override
	public void setTextInfo(String text) {
		// tut nix
	}

	@Override
	public void setTextOk(String text) {
		// tut nix
	}

}
