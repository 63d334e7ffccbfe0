package de.belnevex.emps.orga;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Action of the organisation modules that opens another module (PEP, BWM, FLM, REM …) for the
 * selected element. Subclasses decide in setElem which elements the module can be opened for.
 */
public abstract class AbstractOrgaAction extends AbstractMabAction {
	/**
	 * Kept at 1L; the action is serialisable.
	 */
	private static final long serialVersionUID = 1L;

	protected final LauncherInterface launcher;
	protected final DataServer dataserver;
	private final String modul;
	/** The element the module is opened for. */
	protected PersistentEMPSObject elem;

	public AbstractOrgaAction(LauncherInterface launcher, String modul) {
		// Text and icon come from the target module's name.
		super(launcher, launcher.translateModul(modul), launcher.getIconsForModul(modul));
		this.launcher = launcher;
		this.dataserver = launcher.getDataserver();
		this.modul = modul;
	}

	/**
	 * Subclasses store the element, or null when the module does not apply, and may adjust
	 * enabling.
	 */
	public abstract void setElem(PersistentEMPSObject elem);

	public PersistentEMPSObject getElem() {
		return elem;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Map<Integer, Object> parameter = new HashMap<Integer, Object>();
		// Without an element the module is only started. Under OBJECT it is passed for
		// preselection, as Ktm.create reads it.
		if (elem != null) {
			parameter.put(ModuleInterface.OBJECT, elem);
		}
		launcher.launchModule(modul, parameter);
	}
}
