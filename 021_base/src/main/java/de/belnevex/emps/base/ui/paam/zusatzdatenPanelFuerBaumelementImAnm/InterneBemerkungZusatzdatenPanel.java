/*
 * Lets a tree element's external remark be shown and edited; setObject passes only PaamBaumelement
 * objects to the inner panel returned by getExterneBemerkungPanel and enables the panel, and
 * disables it for every other object.
 */
package de.belnevex.emps.base.ui.paam.zusatzdatenPanelFuerBaumelementImAnm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.singleDataComponents.InterneBemerkungPanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

/**
 * Panel für einen Baumelement Datensatz, in welchem die interne Bemerkung angezeigt/bearbeitet werden kann.
 */
public class InterneBemerkungZusatzdatenPanel extends InterneBemerkungPanel {


	private static final long serialVersionUID = 1L;

	/**
	 * Konstruktor
	 * 
	 * @param launcherInterface Launcher Interface
	 * @param moduleInterface Module Interface
	 */
	public InterneBemerkungZusatzdatenPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(launcherInterface, moduleInterface);

	}

	/**
	 * Overrides the inherited setObject so that only tree elements reach the inner panel.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {

		// For null or any non-element the inner panel is not called and keeps its earlier object;
		// only the enabled state changes.
		if (!(object instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		} else {
			// Handing the element on happens first, so enabling follows once the element is in
			// place.
			getInterneBemerkungPanel().setObject((PersistentAdmileoObject) object);
			setEnabled(true);
		}

	}


}
