/*
 * Adapts the launcher's module contract to this module. Closing, the visible component and the
 * frame are all delegated to a single FreController. create keeps one static instance, so only the
 * first call builds the controller, and through it the whole window, timed by a PerformanceMeter.
 * The menu, toolbar and configuration-panel getters return null, and several setters have empty
 * bodies.
 */
package de.belnevex.emps.fre;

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

public class Fre implements ModuleInterface {

	/**
	 * Built once in the constructor; close, getComponent and getFrame all forward to it.
	 */
	private final FreController freController;
	private static Fre instance;

	private Fre(LauncherInterface launcherInterface, Map<Integer, Object> argumente) {
		PerformanceMeter perfFre = new PerformanceMeter("Starten des FRE");
		freController = new FreController(this, launcherInterface, argumente);
		perfFre.finished(true);
	}

	/**
	 * Only the first call constructs the module. Later calls ignore their arguments and return the
	 * existing instance.
	 */
	public static Fre create(LauncherInterface launcherInterface, Map<Integer, Object> argumente) {
		if (instance == null) {
			instance = new Fre(launcherInterface,argumente);
		}
		return instance;
	}

	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	public void setModulJToolBar(JMABMenuBar modulJToolBar) {
	}

	/**
	 * Passes on the controller's result, which comes after properties are saved, the window is
	 * disposed and the launcher is told to close the module.
	 */
	public boolean close() {
		return freController.close();
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	public Component getComponent() {
		return freController.getComponent();
	}

	public JFrame getFrame() {
		return freController.getFrame();
	}

	public void setFortschrittsanzeige(String zusatz, int prozent) { 
	}

	public void historySelect(IAbstractPersistentEMPSObject mapObject) {
	}

	/**
	 * The same key the controller uses for getPropertiesForModule and CloseFreAction uses for
	 * translateModul.
	 */
	public String getModuleName() {
		return "FRE";
	}

	public void setTextInfo(String text) {
		text  = "Mit diesem Modul werden die Firmenrollen verwaltet.";
	}

	public void setTextError(String text) {
		text  = "Fehler im FRE!";
	}

	public void setTextOk(String text) {
		text  = "Beim FRE ist alles im grünen Bereich.";
	}
}
