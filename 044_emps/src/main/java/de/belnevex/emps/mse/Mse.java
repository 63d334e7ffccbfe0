/*
 * Module entry point that keeps a single static instance, built on the first create call; the
 * constructor creates and initialises an MseController while timing startup with PerformanceMeter.
 * close, getComponent and getFrame delegate to that controller. Menu items, toolbar and
 * configuration panel are returned as null, and the history, progress and status text methods do
 * nothing.
 */
package de.belnevex.emps.mse;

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

public class Mse implements ModuleInterface {

	/**
	 * Once set, later create calls return this instance and ignore the launcher and properties
	 * they are given.
	 */
	private static Mse instance;
	private final MseController mseController;

	/**
	 * Constructor
	 */
	private Mse(final LauncherInterface launcher, final Map<Integer, Object> props) {

		final PerformanceMeter perfSre = new PerformanceMeter("Starten des MSE");

		mseController = new MseController(this, launcher, props);

		// init runs before the meter is finished, so the measured time covers both building and
		// initialising the controller.
		mseController.init();

		perfSre.finished(true);
	}

	/**
	 * Liefert die Instanz des Moduls und erstellt sie bei Bedarf.
	 */
	public static Mse create(final LauncherInterface li, final Map<Integer, Object> props) {
		if (instance == null) {
			instance = new Mse(li, props);
		}
		return instance;
	}

	public boolean close() {
		return mseController.close();
	}

	public Component getComponent() {
		return mseController.getComponent();
	}

	@Override
	public JFrame getFrame() {
		// The null check covers getFrame calls made before the constructor has assigned the
		// controller.
		return mseController == null ? null : mseController.getFrame();
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public String getModuleName() {
		return "MSE";
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	public void historySelect(final IAbstractPersistentEMPSObject object) {

	}

	public void setFortschrittsanzeige(final String string, final int prozent) {

	}

	public void setModulJToolBar(final JMABMenuBar toolBar) {

	}

	public void setTextError(final String string) {

	}

	public void setTextInfo(final String string) {

	}

	public void setTextOk(final String string) {

	}

}
