/*
 * Entry point the launcher uses to open the WPM module as one shared instance. create builds that
 * instance on its first call, whose constructor runs the controller's init, and forwards a
 * navigation object from the parameter map to the controller. close asks the controller first and,
 * only when it agrees, drops the controller and the shared instance, so the next create starts
 * fresh. The frame serves as the module's component.
 */
package de.belnevex.emps.wpm;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Basisklasse für das Modul Wpm.
 *
 */
public class Wpm implements ModuleInterface {
	private static Wpm instance;
	private WpmController controller;
	private final LauncherInterface launcherInterface;

	public Wpm(LauncherInterface l, java.util.Map<Integer, Object> parameter) {
		// Times the whole startup, including the controller's init that builds the frame and
		// starts its loading worker.
		PerformanceMeter perfFre = new PerformanceMeter("Starten des WPM");
		launcherInterface = l;
		controller = new WpmController(this, launcherInterface);
		controller.init();
		perfFre.finished(true);
	}

	public static Wpm create(LauncherInterface l, java.util.Map<Integer, Object> parameter) {
		// True only when this call built the instance; the new controller's loading worker may
		// still be running, so the selection is handed over to be applied when the worker
		// completes instead of being set at once.
		boolean invokeLater = false;

		if (instance == null) {
			invokeLater = true;
			instance = new Wpm(l, parameter);
		}

		if (parameter == null) {
			return instance;
		}

		// Schlüssel OBJECT: ausgewähltes Navigationsobjekt
		Object object = parameter.get(ModuleInterface.OBJECT);
		// Only a PersistentAdmileoObject under OBJECT is forwarded; any other value or a missing
		// key leaves the selection unchanged.
		if (object instanceof PersistentAdmileoObject) {
			if (invokeLater) {
				instance.controller.invokeLaterSelectedNavigationObject((PersistentAdmileoObject) object);
			} else {
				instance.controller.setSelectedNavigationObject((PersistentAdmileoObject) object);
			}
		}

		return instance;
	}


	@Override
	public boolean close() {
		boolean closed = false;

		if (controller != null) {
			closed = controller.close();
		}

		if (closed) {
			// Both references are cleared in a later event-queue task; after that getFrame returns
			// null and create builds a new instance.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					controller = null;
					instance = null;
				}
			});
		}

		return closed;
	}

	@Override
	public Component getComponent() {
		return getFrame();
	}

	@Override
	public JFrame getFrame() {
		if (controller == null) {
			return null;
		}
		return controller.getFrame();
	}

	@Override
	public String getModuleName() {
		return "WPM";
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
	public void historySelect(IAbstractPersistentEMPSObject object) {}

	@Override
	public void setFortschrittsanzeige(String commando, int vorgang) {}

	@Override
	public void setModulJToolBar(JMABMenuBar modulJToolBar) {}

	@Override
	public void setTextError(String meldung) {}

	@Override
	public void setTextInfo(String meldung) {}

	@Override
	public void setTextOk(String meldung) {}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}
}
