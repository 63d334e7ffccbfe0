package de.belnevex.emps.aam;

import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

/**
 * Module entry for the launcher; every call is either handed to the wrapped AamController or is a
 * deliberate no-op returning null or nothing.
 */
public class Aam implements ModuleInterface {

	public Aam(final AamController aemController) {
		this.controller = aemController;
	}

	/**
	 * Set once in the constructor; all GUI and lifecycle calls go through this controller, so it
	 * must not be null.
	 */
	private final AamController controller;

	/**
	 * Erzeugt das Modul ueber den {@link AamController}.
	 *
	 * @param lun
	 * @param map
	 * @return Ein neues {@link ModuleInterface} mit einem {@link AamController}.
	 * @see AamController#create(LauncherInterface, Map)
	 */
	public static ModuleInterface create(final LauncherInterface lun, final Map<Integer, Object> map) {
		// The static factory does not call this class's constructor directly; building the module
		// is left to AamController.create.
		return AamController.create(lun, map);
	}

	@Override
	public boolean close() {
		// The return value is passed straight to the launcher, so whether the module may close is
		// decided only by the controller.
		return controller.close();
	}

	@Override
	public Component getComponent() {
		// The module's component is the whole frame, not a panel embedded into the launcher.
		return getFrame();
	}

	@Override
	public JFrame getFrame() {
		return controller.getGui();
	}

	/**
	 * Keine Menueeintraege in diesem Modul.
	 *
	 * @return <code>null</code>
	 */
	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	/**
	 * Keine Modul-Toolbar in diesem Modul.
	 *
	 * @return <code>null</code>
	 */
	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public String getModuleName() {
		// The same "AAM" key is used by AamGui for the title and icon, so the three must be kept
		// in step.
		return "AAM";
	}

	/**
	 * Das {@link AamController#getGui()} nutzt kein Konfigurationspanel.
	 *
	 * @return <code>null</code>
	 */
	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	/**
	 * History nicht implementiert.
	 */
	@Override
	public void historySelect(IAbstractPersistentEMPSObject n) {
	}

	/**
	 * Keine Fortschrittsanzeige in diesem Modul.
	 */
	@Override
	public void setFortschrittsanzeige(String serverMessage, int serverUserCount) {
	}

	/**
	 * Das {@link AamController#getGui()} hat keine Modul-Toolbar.
	 */
	@Override
	public void setModulJToolBar(JMABMenuBar menubar) {
	}

	/**
	 * Kein Status in diesem Modul.
	 */
	@Override
	public void setTextError(String string) {
	}

	/**
	 * Kein Status in diesem Modul.
	 */
	@Override
	public void setTextInfo(String string) {
	}

	/**
	 * Kein Status in diesem Modul.
	 */
	@Override
	public void setTextOk(String string) {
	}

    public void showElement(PersistentEMPSObject referenzObjekt) {
        // The referenced object is only located and selected in the tree; no tab is filled here
        // directly.
        controller.showElementInTree(referenzObjekt);
    }

	public AamController getController() {
		return controller;
	}


    /**
     * Startet die Pruefung der UserDefaults an einem uebergebenen Ziel-PSP
     *
     * @param referenzProjekt
     *            das Zielprojekt
     */
    public void startCheckDefaultPks(ProjektElement referenzProjekt) {
        getController().startCheckDefaultPks(referenzProjekt);
    }

}
