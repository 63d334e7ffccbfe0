/*
 * Serves as the launcher entry point for the PPM module and keeps at most one window per project
 * root. create looks up or builds a Ppm keyed by the root of the requested ProjektElement, points
 * its PpmController at that element and raises the frame. The constructor hands one shared
 * PlanungsZustandButton to the controller, to the frame and to everything the frame builds, then
 * links controller and frame. close runs the document-management check and the PlanungsZustand
 * prompt first. Only after both pass does it remove the instance from the static map, dispose the
 * frame and report the close to the launcher.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class Ppm implements ModuleInterface {
	// one module instance per root element
	private static HashMap<ProjektElement, Ppm> instanceMap;

	public static Ppm create(LauncherInterface launcherInterface, Map<Integer, Object> paramMap) {

		// Created lazily on the first call; entries are only removed again by close.
		if (instanceMap == null) {
			instanceMap = new HashMap<ProjektElement, Ppm>();
		}

		HashMap<ParamObject, Object> convertedParamMap = LaunchModuleUtils.convertParamMap(paramMap);

		// Without a PROJEKTELEMENT entry, create returns null and opens nothing.
		final ProjektElement element = (ProjektElement)convertedParamMap.get(ParamObject.PROJEKTELEMENT);
		if(element != null) {
			// Lookup is by root, so opening any element of an already open project reuses that
			// window. For example, two elements under the same root share one Ppm, and only the
			// selection changes.
			Ppm instance = instanceMap.get(element.getRootElement());
			if(instance == null) {
				instance = new Ppm(launcherInterface, convertedParamMap);
				instanceMap.put(element.getRootElement(), instance);
			}

			instance.getPpmController().setObject(element);

			JFrame frame = instance.getFrame();
			// Clears just the ICONIFIED bit so other state bits survive: a window iconified while
			// maximized has state 7 (ICONIFIED 1 | MAXIMIZED_BOTH 6) and comes back maximized as
			// 6.
			if((frame.getState() & JFrame.ICONIFIED) != 0) {
				frame.setState(frame.getState() & ~JFrame.ICONIFIED);
			}

			frame.setVisible(true);
			frame.toFront();

			return instance;
		} else {
			return null;
		}
	}

	protected PersistentEMPSObject currentObject;
	private final ProjektElement elemToOpenWith;
	private final PpmController ppmController;
	private final PpmFrame ppmFrame;

	private final LauncherInterface launcher;
	private final PlanungsZustandButton planungszustandButton;

	private Ppm(final LauncherInterface launcher, HashMap<ParamObject, Object> convertedParamMap) {
		this.launcher = launcher;
		this.elemToOpenWith = (ProjektElement)convertedParamMap.get(ParamObject.PROJEKTELEMENT);

		// The button is built first because the controller, the frame and the frame's tabs,
		// toolbar, tree and context menu all receive this one instance.
		planungszustandButton = new PlanungsZustandButton(launcher, elemToOpenWith.getRootElement(), null, null);
		planungszustandButton.setSwitchPlanungszustandAutomatically(false);
		planungszustandButton.setPreferences(Preferences.userNodeForPackage(getClass()));
		ppmController = new PpmController(this, launcher, planungszustandButton);
		ppmController.setVisibilityOptions(launcher);
		ppmFrame = new PpmFrame(launcher, this, elemToOpenWith.getRootElement(), planungszustandButton);
		// Must follow frame construction, because setPpmFrame hands the controller's selection
		// listener to the frame; until then tree selections are not forwarded.
		ppmController.setPpmFrame(ppmFrame);
		launcher.setUserSelectedObject(elemToOpenWith);
		launcher.makeVisible(true);
	}

	private void toFront() {
        if ((getFrame().getState() & JFrame.ICONIFIED) != 0) {
			getFrame().setState(getFrame().getState() & ~JFrame.ICONIFIED);
        }
        getFrame().toFront();
	}

	public PpmController getPpmController() {
		return ppmController;
	}

	public PpmFrame getPpmFrame() {
		return ppmFrame;
	}

	@Override
	public boolean close() {
		// The document-management client may veto the close, in which case nothing below runs and
		// the window stays open.
		if (!DokumentenManagementRichClient.getInstance(launcher).tryModuleClose(this)) {
			return false;
		}

		boolean doClose = true;

		// The prompt is skipped when the project behind the button is already deleted, which is
		// the case when objectDeleted closes the module for a removed root. Otherwise only an
		// owner of the PlanungsZustand is asked, and declining keeps the module open.
		if (!getPpmFrame().getPlanungszustandButton().getProjektElement().isDeleted()) {
			if (getPpmFrame().getPlanungszustandButton().isOwnPlanungszustand()) {
				if (getPpmFrame().getPlanungszustandButton().askStopPlanungsZustand()) {
					doClose = true;
					// Accepting the prompt clears the PlanungsZustand person on the root before
					// the window goes away.
					ppmController.getRootElem().setPlanungszustandPerson(null);
				}
				else {
					doClose = false;
				}
			}
		}

		if(doClose) {
			if(ppmController.getRootElem() != null) {
				// Removing the entry makes the next create for this root build a fresh instance
				// instead of returning the disposed one.
				instanceMap.remove(ppmController.getRootElem());
			}
			getFrame().dispose();
			launcher.close(this);
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public Component getComponent() {
		return ppmFrame;
	}

	@Override
	public JFrame getFrame() {
		return ppmFrame;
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
	public String getModuleName() {
		return "PPM";
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void setFortschrittsanzeige(String text, int value) {
	}

	@Override
	public void setModulJToolBar(JMABMenuBar toolbar) {
	}

	@Override
	public void setTextError(String text) {
	}

	@Override
	public void setTextInfo(String text) {
	}

	@Override
	public void setTextOk(String text) {
	}
}
