/*
 * Msm is the module entry point handed to the launcher. create keeps a single instance, whose
 * constructor builds an MsmController and runs its init, and it forwards an object passed in the
 * module parameters to the controller for selection. Frame access and closing are delegated to the
 * controller. A successful close clears both the controller and the shared instance, so the next
 * create builds a fresh module. Most other interface methods return null or do nothing.
 */
package de.belnevex.emps.msm;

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

@SuppressWarnings("unused")
public class Msm implements ModuleInterface {
//------ Instanzvariablen -------------------------------------------------------

	private de.belnevex.emps.msm.MsmController controller;
	private final LauncherInterface launcherInterface;
	/**
	 * Shared single module instance; set by the first create and reset to null on the event thread
	 * after a successful close.
	 */
	private static de.belnevex.emps.msm.Msm instance = null;

//------ Konstruktoren -------------------------------------------------------

	/**
	 * Erzeugt ein Objekt der Klasse Msm und startet das Hauptfenster.
	 * @see       LauncherInterface
	 *
	 * @param li Das Launcher Interface.
	 * @param moduleParameterMap Die Modulparameter.
	 */
	public Msm(LauncherInterface li, Map<Integer, Object> moduleParameterMap) {
		// Times module startup, covering controller construction and init; finished is reported
		// when init returns.
		final PerformanceMeter perfFre = new PerformanceMeter("Starten des MSM");
		this.launcherInterface = li;
		controller = new MsmController(this, launcherInterface);
		controller.init();
		perfFre.finished(true);
	}

	/**
	 * Erzeugt ein Objekt der Klasse Msm.
	 * @see       LauncherInterface
	 *
	 * @param li Das Launcher Interface.
	 * @param moduleParameterMap Die Modulparameter.
	 * @return Die Instanz des Moduls.
	 */
	public static de.belnevex.emps.msm.Msm create(LauncherInterface li, Map<Integer, Object> moduleParameterMap) {

		boolean neuesObjekt = false;

		// Only the first call builds the module; later calls reuse the existing instance and
		// ignore the new launcher argument.
		if(instance == null) {
			neuesObjekt = true;
			instance = new de.belnevex.emps.msm.Msm(li, moduleParameterMap);
		}

		if(moduleParameterMap != null) {
			final Object object = moduleParameterMap.get(ModuleInterface.OBJECT);
			if(object instanceof PersistentAdmileoObject) {
				// A freshly built controller has not yet finished setting up its forms, so the
				// object is parked and selected once setup completes; an already running module
				// selects it directly.
				if(neuesObjekt) {
					instance.controller.invokeLaterSelectedNavigationObject((PersistentAdmileoObject) object);
				}
				else {
					instance.controller.setSelectedNavigationObject((PersistentAdmileoObject) object);
				}
			}
		}

		return instance;
	}

//------ Methoden von ModulabInterface -------------------------------------------------------

	/**
	 * Schließt das Modul "Msm".
	 *
	 * @see ModuleInterface
	 */
	@Override
	public boolean close() {
		boolean bool = false;
		// Stays false when the controller is already gone, so a repeated close reports false.
		if(controller != null) {
			bool = controller.close();
		}

		if(bool) {
			// Clearing is queued on the Swing event thread rather than done at once; until it
			// runs, create still returns this instance.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					controller = null;
					instance = null;
				}
			});
		}
		return bool;
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	public void historySelect(IAbstractPersistentEMPSObject powerOBJ) {
	}

	public void setFortschrittsanzeige(String progessmessage, int lastPercent) {

	}

	public void setModulJToolBar(JMABMenuBar modulJToolBar) {
	}

	public void setTextError(String errortext) {
	}

	public void setTextInfo(String infotext) {
	}

	public void setTextOk(String oktext) {
	}

	public Component getComponent() {
		return getFrame();
	}

	/**
	 * Liefert den Frame.
	 *
	 * @return Frame des Moduls.
	 *
	 * @see ModuleInterface
	 * @see LauncherInterface
	 */
	@Override
	public JFrame getFrame() {
		// Null once a close has cleared the controller.
		if(controller == null) {
			return null;
		}
		return controller.getFrame();
	}

	@Override
	public String getModuleName() {
		return "MSM";
	}
}
