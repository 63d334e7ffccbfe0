/*
 * Opens and manages one PPM window per project root. create looks up or builds a Ppm for the root
 * of the requested element, then points its controller at that element and brings the frame to the
 * front. The constructor builds a planning-state button, a PpmController and a PpmFrame in that
 * order, and hands the same button to both the controller and the frame. instanceMap is static and
 * shared by every instance. close removes this instance's entry and disposes the frame, but only
 * after the document client and the planning-state check allow it.
 */
package de.belnevex.emps.ppm;

import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.base.util.LaunchModuleUtils;
import de.belnevex.emps.base.util.LaunchModuleUtils.ParamObject;
import de.belnevex.emps.ppm.gui.PpmFrame;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Component;
import java.awt.Frame;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class Ppm implements ModuleInterface {
    /**
     * Keyed by root element, so all elements under one root share a single window; created lazily
     * by the first create call.
     */
    private static HashMap<ProjektElement, Ppm> instanceMap;


    protected PersistentEMPSObject currentObject;

    private final ProjektElement elemToOpenWith;

    private final PpmController ppmController;

    private final PpmFrame ppmFrame;

    private final LauncherInterface launcher;


    private final PlanungsZustandButton planungszustandButton;


    /**
     * Returns null and opens nothing when the parameter map has no PROJEKTELEMENT. Example:
     * opening elements A and then B, both under root X, builds one instance; its controller gets
     * setObject(A), then setObject(B).
     */
    public static Ppm create(LauncherInterface launcherInterface, Map<Integer, Object> paramMap)
    {
        if (instanceMap == null)
            instanceMap = new HashMap<ProjektElement, Ppm>();

        HashMap<ParamObject, Object> convertedParamMap = LaunchModuleUtils
                .convertParamMap(paramMap);

        final ProjektElement element = (ProjektElement) convertedParamMap.get(ParamObject.PROJEKTELEMENT);

        if (element != null)
        {
            // The lookup and the put both use getRootElement(), so matching depends on
            // ProjektElement's equals and hashCode.
            Ppm instance = instanceMap.get(element.getRootElement());
            if (instance == null)
            {
                instance = new Ppm(launcherInterface, convertedParamMap);
                instanceMap.put(element.getRootElement(), instance);
            }

            // Runs for new and reused instances alike, so a reused window switches to the newly
            // requested element.
            instance.getPpmController().setObject(element);
            // Restores a minimized frame before toFront raises it.
            instance.getFrame().setExtendedState(Frame.NORMAL);
            instance.getFrame().toFront();
            return instance;
        }

        return null;
    }


	/**
	 * Precondition: the map holds a non-null PROJEKTELEMENT; create checks this before calling.
	 */
	private Ppm(LauncherInterface launcher, HashMap<ParamObject, Object> convertedParamMap) {
		this.launcher = launcher;

		elemToOpenWith = (ProjektElement) convertedParamMap.get(ParamObject.PROJEKTELEMENT);

        // The button is bound to the root, not to the requested element.
        planungszustandButton = new PlanungsZustandButton(
                launcher, elemToOpenWith.getRootElement(), null, null);

		planungszustandButton.setSwitchPlanungszustandAutomatically(false);
        planungszustandButton.setPreferences(Preferences.userNodeForPackage(getClass()));
		ppmController = new PpmController(this, launcher, planungszustandButton);

		ppmController.setVisibilityOptions(launcher);

		ppmFrame = new PpmFrame(launcher, this, elemToOpenWith.getRootElement(), planungszustandButton);
		// The frame must exist before the controller's setObject runs, because setObject reaches
		// it through getPpmFrame(); setPpmFrame also installs the controller's tree selection
		// listener on it.
		ppmController.setPpmFrame(ppmFrame);

		launcher.setUserSelectedObject(elemToOpenWith);
		launcher.makeVisible(true);

		ppmFrame.setVisible(true);
	}

	public PpmController getPpmController() {
		return ppmController;
	}


	public PpmFrame getPpmFrame() {
		return ppmFrame;
	}

	@Override
	public boolean close() {
	    // The document management client can veto; then nothing is disposed and false is returned.
	    if (!DokumentenManagementRichClient.getInstance(launcher).tryModuleClose(this)) {
	        return false;
	    }
        
		boolean doClose = true;
		// For a deleted element the planning state is not checked and closing goes ahead.
		if(!getPpmFrame().getPlanungszustandButton().getProjektElement().isDeleted())
		{
			// If this user holds the planning state, closing needs confirmation to stop it.
			// Refusing keeps the window open and returns false. Confirming clears the element's
			// planning-state person.
			if(getPpmFrame().getPlanungszustandButton().isOwnPlanungszustand())
			{
				if(getPpmFrame().getPlanungszustandButton().askStopPlanungsZustand())
				{
					doClose = true;
					getPpmFrame().getPlanungszustandButton().getProjektElement().setPlanungszustandPerson(null);
				}
				else
				{
					doClose = false;
				}
			}
		}
		if(doClose)
		{
			// The map entry is found through the controller's current root; if the controller
			// holds no element, the entry stays in the map.
			if(ppmController.getRootElem() != null)
				instanceMap.remove(ppmController.getRootElem());
		
			getFrame().dispose();
			launcher.close(this);
			return true;
		}
		return false;
	}

	public Component getComponent() {
		return ppmFrame;
	}

	@Override
	public JFrame getFrame() {
		return ppmFrame;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		// The module adds no menu items and no toolbar to the launcher.
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public String getModuleName() {
		return "PPM";
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	/**
	 * The launcher's history, progress and status-text callbacks are ignored by this module.
	 */
	@Override
	public void historySelect(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void setFortschrittsanzeige(String progress, int percentage) {
	}

	@Override
	public void setModulJToolBar(JMABMenuBar toolBar) {
	}

	@Override
	public void setTextError(String error) {
	}

	@Override
	public void setTextInfo(String info) {
	}

	@Override
	public void setTextOk(String ok) {
	}

}
