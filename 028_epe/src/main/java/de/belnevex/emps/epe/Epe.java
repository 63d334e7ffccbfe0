/*
 * Module entry point that creates at most one EPE instance, which is kept in a static field and
 * returned by every later call to create. The constructor builds the EpeController and times it.
 * close, getComponent and getFrame delegate to that controller. Most of the other module methods
 * return null or do nothing.
 */
package de.belnevex.emps.epe;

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

public class Epe implements ModuleInterface {
	/**
	 * Shared by all callers of create: once it is set, the launcher and parameter map passed to
	 * later create calls are ignored.
	 */
	private static Epe instance;
    private final EpeController epeController;

	private Epe(LauncherInterface launcherInterface, Map<Integer, Object> parameter) {
        // The meter covers only the synchronous part of controller construction, because the
        // controller's data preload runs later on a SwingWorker.
        PerformanceMeter perfStartEpe = new PerformanceMeter("Starten des EPE");
        this.epeController = new EpeController(this, launcherInterface, parameter);
        perfStartEpe.finished(true);
	}

	public static ModuleInterface create(LauncherInterface launcherInterface, Map<Integer, Object> parameter){
        if(instance == null){
        	instance = new Epe(launcherInterface, parameter);
        }
        return instance;
	}

    public boolean close() {
        return epeController.close();
    }

    public Component getComponent() {
        return epeController.getComponent();
    }

    @Override
    public JFrame getFrame() {
        // The null check covers a call made while the controller is still being constructed, when
        // the field is not yet assigned.
        return epeController != null ? epeController.getEpeGui() : null;
    }

    public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
        return null;
    }

    public JMABMenuBar getModulJToolBar() {
        return null;
    }

    @Override
    public String getModuleName() {
        return "EPE";
    }

    public Component getSKMConfigurationPanel() {
        return null;
    }


    public void historySelect(IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject) {
        // Nicht implementiert
    }

    public void setFortschrittsanzeige(String s, int i) {
        // Nicht implementiert
    }

    public void setModulJToolBar(JMABMenuBar jmabMenuBar) {
        // Nicht implementiert
    }

    public void setTextError(String s) {
        // Nicht implementiert
        s = "Fehler im EPE!";
    }

    public void setTextInfo(String s) {
        // Nicht implementiert
        s = "Mit diesem Modul werden die Dokumentenexporte verwaltet.";
    }

    public void setTextOk(String s) {
        // Nicht implementiert
        s = "Beim EPE ist alles im grünen Bereich.";
    }
}
