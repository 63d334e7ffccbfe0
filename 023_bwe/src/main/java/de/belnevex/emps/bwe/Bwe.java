/*
 * Module entry point that wraps one BweController and keeps it as a single instance through a
 * static field. create builds that instance, or restores and raises the window that is already
 * open. close clears the field once the controller agrees to close. getComponent and getFrame both
 * return the controller's frame, and the other ModuleInterface methods return null or do nothing.
 */
package de.belnevex.emps.bwe;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.Component;
import java.awt.Frame;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * Launcher module for report templates and reports (BWE). The window and all behaviour live in
 * BweController; this class only forwards to it. One instance exists while the module is open.
 */
public class Bwe implements ModuleInterface {

	/**
	 * Shared by all calls to create. It is null while no module is open and again after a
	 * successful close.
	 */
	private static Bwe instance;

	private final BweController bweController;

	private Bwe(LauncherInterface launcherInterface) {
		PerformanceMeter perfBwe = new PerformanceMeter("Starten des BWE");
		bweController = new BweController(this, launcherInterface);
		// The controller is initialised before its frame is shown, and the meter covers
		// constructing, initialising and showing.
		bweController.init();
		bweController.getFrame().setVisible(true);
		perfBwe.finished(true);
	}

	/**
	 * Opens the module, or brings the open one to the front.
	 */
	public static Bwe create(LauncherInterface launcherInterface, Map<Integer, Object> objects) {
		// The objects map is not used. A later call only brings the existing window forward and
		// ignores the launcher passed in.
		if (instance == null) {
			instance = new Bwe(launcherInterface);
		} else {
			JFrame frame = instance.getFrame();
			// Only the ICONIFIED bit is cleared, so a window that was maximized before being
			// minimized comes back maximized: ICONIFIED|MAXIMIZED_BOTH becomes MAXIMIZED_BOTH.
			if ((frame.getExtendedState() & Frame.ICONIFIED) != 0) {
				frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
			}
			frame.toFront();
		}
		return instance;
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public void setModulJToolBar(JMABMenuBar modulJToolBar) {
	}

	@Override
	public boolean close() {
		boolean closed = bweController.close();
		// The field is cleared only if the controller accepted the close and this is still the
		// stored instance. After a refused close, the next create brings back the same window.
		if (closed && instance == this) {
			instance = null;
		}
		return closed;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public Component getComponent() {
		return bweController.getFrame();
	}

	@Override
	public JFrame getFrame() {
		return bweController.getFrame();
	}

	@Override
	public void setFortschrittsanzeige(String zusatz, int prozent) {
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public String getModuleName() {
		return "BWE";
	}

	@Override
	public void setTextInfo(String text) {
	}

	@Override
	public void setTextError(String text) {
	}

	@Override
	public void setTextOk(String text) {
	}
}
