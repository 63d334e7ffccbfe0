/*
 * Runs the SRE module as one shared instance for the launcher. The first call to create asks the
 * dataserver's role and access-rights management to initialize SRE objects, then builds the
 * SreController. Every call to create can also select an element, passed under the OBJECT key, in
 * the controller's system-image tree. close, getComponent and getFrame hand off to that static
 * controller. The toolbar, menu-item and configuration-panel getters return null.
 */
package de.belnevex.emps.sre;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class Sre implements ModuleInterface {
	/**
	 * Holds the single module instance. It is set only on the first create call and is returned by
	 * every later call.
	 */
	private static ModuleInterface instance;
	private final LauncherInterface launcherInterface;
	/**
	 * Static so that create and the instance methods reach the same controller. It stays null
	 * until the constructor has run.
	 */
	private static SreController sreController;
	/**
	 * Is reset on each create call, so a selection from an earlier call is never reused.
	 */
	private static Oberflaechenelement selectedOfe;

	private Sre(final LauncherInterface launcherInterface,
			final Map<Integer, Object> objects) {
		PerformanceMeter perfSre = new PerformanceMeter("Starten des SRE");

		this.launcherInterface = launcherInterface;
		// Runs before the controller is constructed, so the SRE objects are initialized by the
		// time the controller first uses the dataserver.
		this.launcherInterface.getDataserver()
		.getRollenUndZugriffsrechteManagement()
		.initializeSREObjects();

		sreController = new SreController(this, this.launcherInterface, objects);

		perfSre.finished(true); // Performance-Ausgabe
	}

	/**
	 * Instantiates a new sre.
	 * 
	 * @param launcherInterface
	 *            the launcher interface
	 * @return the module interface
	 */
	public static ModuleInterface create(
			final LauncherInterface launcherInterface,
			final Map<Integer, Object> objects) {
		// Only the first call passes launcherInterface and objects to the constructor. Later calls
		// reuse the existing controller and use objects only for the selection below.
		if (instance == null) {
			instance = new Sre(launcherInterface, objects);
		}

		selectedOfe = null;
		if (objects != null && !objects.isEmpty()) {
			// The OBJECT key is read as the element to select; any other type under that key is ignored.
			Object ofe = objects.get(ModuleInterface.OBJECT);
			if (ofe instanceof Oberflaechenelement) {
				selectedOfe = (Oberflaechenelement) ofe;
			}
		}

		// Selection happens on every call, including the first, once the controller and its tree
		// exist.
		if (selectedOfe != null) {
			sreController.getSreGui().getTreePanel().getTreeSystemabbild()
			.selectObject(selectedOfe);
		}

		return instance;
	}

	@Override
	public void setModulJToolBar(final JMABMenuBar toolbar) {
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public boolean close() {
		return sreController.close();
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
		return sreController.getComponent();
	}

	@Override
	public JFrame getFrame() {
		// Returns null if no instance has been created yet, because the controller is still unset.
		return sreController != null ? sreController.getFrame() : null;
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public String getModuleName() {
		return "SRE";
	}

	@Override
	public void setFortschrittsanzeige(String text, int value) {
	}

	@Override
	public void setTextError(String text) {
		text = "Fehler im SRE!";
	}

	@Override
	public void setTextInfo(String text) {
		text = "Mit diesem Modul werden die Systemrollen verwaltet.";

	}

	@Override
	public void setTextOk(String text) {
		text = "Beim SRE ist alles im grünen Bereich.";
	}

}
