package de.belnevex.emps.avm;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.Component;
import java.awt.Frame;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * Launcher module for the task management (AVM). The window and all behaviour live in
 * AvmController; this class only forwards to it. One instance exists while the module is open.
 */
public class Avm implements ModuleInterface {

	private static Avm instance;

	private final AvmController avmController;

	private Avm(LauncherInterface launcherInterface, Map<Integer, Object> objects) {
		PerformanceMeter perfAvm = new PerformanceMeter("Starten des AVM");
		avmController = new AvmController(this, launcherInterface);
		// The controller builds its GUI in the background, so a passed object is selected once
		// that has finished.
		PersistentAdmileoObject object = getObject(objects);
		if (object != null) {
			avmController.invokeLaterSelectedNavigationObject(object);
		}
		avmController.init();
		perfAvm.finished(true);
	}

	/**
	 * Opens the module, or brings the open one to the front. The object under
	 * ModuleInterface.OBJECT, if any, is selected.
	 */
	public static Avm create(LauncherInterface launcherInterface, Map<Integer, Object> objects) {
		// instance is a plain static field without synchronization, so create and close must run
		// on one thread.
		if (instance == null) {
			instance = new Avm(launcherInterface, objects);
		} else {
			// When the module is already open, the passed objects only change the selection.
			// launcherInterface is not used on this path.
			PersistentAdmileoObject object = getObject(objects);
			if (object != null) {
				instance.avmController.setSelectedNavigationObject(object);
			}
			JFrame frame = instance.getFrame();
			if (frame != null) {
				// Clears only the ICONIFIED bit, so other state bits stay. For example, ICONIFIED
				// | MAXIMIZED_BOTH becomes MAXIMIZED_BOTH.
				if ((frame.getExtendedState() & Frame.ICONIFIED) != 0) {
					frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
				}
				frame.toFront();
			}
		}
		return instance;
	}

	private static PersistentAdmileoObject getObject(Map<Integer, Object> objects) {
		if (objects == null) {
			return null;
		}
		Object object = objects.get(ModuleInterface.OBJECT);
		// A null map, a missing key or a value of another type all count as no object.
		return object instanceof PersistentAdmileoObject ? (PersistentAdmileoObject) object : null;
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
		boolean closed = avmController.close();
		// The instance is cleared only if the controller agreed to close and this is still the
		// registered module. A refused close keeps this one as the open instance.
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
		return avmController.getFrame();
	}

	@Override
	public JFrame getFrame() {
		return avmController.getFrame();
	}

	@Override
	public void setFortschrittsanzeige(String zusatz, int prozent) {
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject object) {
		// History entries of other types leave the selection unchanged.
		if (object instanceof PersistentAdmileoObject) {
			avmController.setSelectedNavigationObject((PersistentAdmileoObject) object);
		}
	}

	@Override
	public String getModuleName() {
		return "ASM";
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
