/*
 * Connects the ANM module to the launcher and keeps one shared module instance. The first call to
 * create builds it: the constructor makes an AnmController and runs its init while a
 * PerformanceMeter times the start-up. Each call to create may also pass a parameter map that
 * names an object to select and an "original" flag, and the map is forwarded to the controller.
 * Frame access goes to the controller. The other ModuleInterface methods return null or do
 * nothing.
 */
package de.belnevex.emps.anm;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Das Anlagenmanagement kann benutzt werden um Anlagen zu verwalten.
 * 
 */
public class Anm implements ModuleInterface {
	private static final Logger log = LoggerFactory.getLogger(Anm.class);
	/**
	 * Set only by the first create call and never cleared, so later calls reuse this instance and
	 * ignore their LauncherInterface argument.
	 */
	private static Anm instance;

	private final AnmController controller;
	private final LauncherInterface launcherInterface;

	/**
	 * The map is not read here; create evaluates it after construction.
	 */
	public Anm(LauncherInterface li, Map<Integer, Object> map) {
		PerformanceMeter perfFre = new PerformanceMeter("Starten des ANM");

		this.launcherInterface = li;
		// The controller receives this module and the launcher, and init runs before
		// perfFre.finished, so the measured time includes controller set-up.
		controller = new AnmController(this, launcherInterface);
		controller.init();

		perfFre.finished(true);
	}

	/**
	 * Eine Instanz wird erzeugt.
	 * 
	 * @wbp.parser.entryPoint
	 */
	public static Anm create(LauncherInterface li, Map<Integer, Object> map) {
		// Records whether this call built the instance. A freshly built module's selection goes
		// through invokeLaterSelectedNavigationObject, while an existing one selects directly.
		boolean invokeLater = false;
		if (instance == null) {
			invokeLater = true;
			instance = new Anm(li, map);
		}
		// A null map means only "open the module", with no selection.
		if (map == null) {
			return instance;
		}

		// Key TYPE carries the "select original" flag as a String; a missing or non-String value
		// leaves it false, and parseBoolean yields true only for "true" in any case.
		Object type = map.get(ModuleInterface.TYPE);
		boolean originalSelektieren = false;
		if (type instanceof String) {
			String typeString = (String) type;
			try {
				originalSelektieren = Boolean.parseBoolean(typeString);
			} catch (Exception e) {
				log.error("Caught Exception", e);
			}
		}

		// Key OBJECT carries the object to select; anything other than a PersistentAdmileoObject is
		// ignored.
		Object object = map.get(ModuleInterface.OBJECT);
		if (object instanceof PersistentAdmileoObject) {
			if (invokeLater) {
				instance.controller.invokeLaterSelectedNavigationObject((PersistentAdmileoObject) object,
						originalSelektieren);
			} else {
				instance.controller.setSelectedNavigationObject((PersistentAdmileoObject) object, originalSelektieren);
			}
		}

		return instance;
	}

	/**
	 * Returns the controller's answer, or false if there is no controller.
	 */
	public boolean close() {
		boolean closed = false;
		if (controller != null) {
			closed = controller.close();
		}
		return closed;
	}

	public Component getComponent() {
		return getFrame();
	}

	@Override
	public JFrame getFrame() {
		if (controller == null) {
			return null;
		} else {
			return controller.getFrame();
		}
	}

	/**
	 * The following getters return null and the setters are empty, so menus, toolbar,
	 * configuration panel, status texts, progress and history selection are not handled here.
	 */
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public String getModuleName() {
		return "ANM";
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	public void historySelect(IAbstractPersistentEMPSObject object) {
	}

	public void setFortschrittsanzeige(String text, int prozent) {
	}

	public void setModulJToolBar(JMABMenuBar modulJToolBar) {
	}

	public void setTextError(String error) {
	}

	public void setTextInfo(String info) {
	}

	public void setTextOk(String meldeString) {
	}
}
