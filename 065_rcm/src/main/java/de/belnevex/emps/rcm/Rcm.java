/*
 * Entry point of the RCM module, keeping one Rcm per project root element in a static map so that
 * opening any element of the same project reuses its existing window. create resolves the root
 * from a ProjektElement, Risiko or Massnahme, builds a new Rcm only when none is registered for
 * that root, and then selects the given risk and measure in it. The constructor builds an
 * RcmController and calls its init, which shows that controller's RcmGui. getFrame and
 * getComponent return that RcmGui, not this frame. When the window closes, the controller calls
 * removeInstance, so the next create for that root builds a fresh instance.
 */
package de.belnevex.emps.rcm;

import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class Rcm extends JFrame implements ModuleInterface {
	private final RcmController controller;
	private static HashMap<ProjektElement, Rcm> instances;

	public static ModuleInterface create(LauncherInterface launcherInterface,
			Map<Integer, Object> paramMap) {

		// The OBJECT key may hold a ProjektElement, a Risiko or a Massnahme; any other type or a
		// missing entry yields a null instance.
		Object object = paramMap.get(ModuleInterface.OBJECT);
		Rcm instance = null;
		ProjektElement rootElement = null;
		Risiko risiko = null;
		Massnahme massnahme = null;
		if (object != null) {
			if (object instanceof ProjektElement) {
				ProjektElement projektElement = (ProjektElement) object;
				rootElement = projektElement.getRootElement();
			} else if (object instanceof Risiko) {
				risiko = (Risiko) object;

				// The map key is always the root element, so two risks from the same project, for
				// example, end up in the same Rcm.
				rootElement = risiko.getProjektElement().getRootElement();
			} else if (object instanceof Massnahme) {
				massnahme = (Massnahme) object;
				risiko = massnahme.getRisiko();

				rootElement = risiko.getProjektElement().getRootElement();
			}

			if (null != rootElement) {
				// getInstance creates the map on first use, so it has to run before the put below
				// can reach instances.
				instance = getInstance(rootElement);
				if (null == instance) {
					instance = new Rcm(launcherInterface, rootElement);
					instances.put(rootElement, instance);
				}

				// A Massnahme selection needs its risk to be selected first, which is why the risk
				// is taken from the measure above.
				if (null != risiko) {
					instance.getController().selectRisikoInTree(risiko);
					if (null != massnahme) {
						instance.getController().selectMassnahme(massnahme);
					}
				}
			}
		}
		return instance;
	}

	private static Rcm getInstance(ProjektElement rootElement) {
		if (null == instances) {
			instances = new HashMap<ProjektElement, Rcm>();
		}
		return instances.get(rootElement);
	}

	/**
	 * init runs inside the constructor, so the controller's GUI is built and shown before create
	 * registers the instance.
	 */
	public Rcm(LauncherInterface launcher, ProjektElement project) {
		super();
		this.controller = new RcmController(this, launcher, project);
		this.controller.init();
	}

	RcmController getController() {
		return controller;
	}

	/**
	 * Called from RcmController.windowClosed; without it a later create for the same root would
	 * return the disposed window.
	 */
	public void removeInstance(ProjektElement project) {
		instances.remove(project);
	}

	/**
	 * Reports that the module may close and does nothing else.
	 */
	public boolean close() {
		return true;
	}

	public Component getComponent() {
		return getFrame();
	}

	@Override
	public JFrame getFrame() {
		return controller.getGui();
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public String getModuleName() {
		return "RCM";
	}

	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	public void historySelect(IAbstractPersistentEMPSObject object) {

	}

	public void setFortschrittsanzeige(String string, int value) {

	}

	public void setModulJToolBar(JMABMenuBar toolbar) {

	}

	public void setTextError(String string) {

	}

	public void setTextInfo(String string) {

	}

	public void setTextOk(String string) {

	}

}
