/*
 * Module entry point for MSM that the launcher obtains through the static create method, which
 * builds a single shared instance. The first call stores the launcher and map, then creates the
 * frame presenter. Later calls return that same instance and ignore their arguments. getFrame
 * hands out the presenter's frame, close hands the module back to the launcher, and the remaining
 * ModuleInterface methods return null or do nothing.
 */
package de.belnevex.emps.msm.old;

import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class Msm implements ModuleInterface {

	private static Msm instance = null;

	private final LauncherInterface launcher;
	@SuppressWarnings("unused")
	private final Map<Integer, Object> map;

	private MsmFramePresenter framePresenter;

	private Msm(LauncherInterface launcher, Map<Integer, Object> map) {
		super();
		this.launcher = launcher;
		this.map = map;
	}

	public static Msm create(LauncherInterface launcher, Map<Integer, Object> map) {

		// Only the first call constructs anything. A later call with a different launcher or map
		// still gets the original instance.
		if (instance == null) {

			instance = new Msm(launcher, map);
			// init runs only after the static field is assigned, because the presenter is given
			// Msm.instance. Calling it from the constructor would pass null.
			instance.init();
		}

		return instance;
	}

	private void init() {
		this.framePresenter = new MsmFramePresenter(Msm.instance, launcher);
	}

	@Override
	public boolean close() {
		// The launcher performs the actual closing, and this method reports success
		// unconditionally.
		launcher.close(this);
		return true;
	}

	public Component getComponent() {
		return null;
	}

	@Override
	public JFrame getFrame() {

		// The presenter exists once create has run, so null comes back only for an instance whose
		// init has not set it.
		if (framePresenter != null) {
			return framePresenter.getFrame();
		}

		return null;
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	/**
	 * Liefert den Modulnamen.
	 *
	 * @return der Name des Modules
	 */
	@Override
	public String getModuleName() {
		return "MSM";
	}

	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	public void historySelect(IAbstractPersistentEMPSObject mabObject) {

	}

	public void setFortschrittsanzeige(String text, int fortschritt) {

	}

	public void setTextError(String text) {

	}

	public void setTextInfo(String text) {

	}

	public void setTextOk(String text) {

	}

	public void setModulJToolBar(JMABMenuBar toolbar) {

	}
}
