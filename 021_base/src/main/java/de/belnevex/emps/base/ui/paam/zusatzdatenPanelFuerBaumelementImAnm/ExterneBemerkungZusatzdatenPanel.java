/*
 * Lets a tree element's internal remark be shown and edited; setObject accepts only
 * PaamBaumelement objects, hands them to the inner panel returned by getInterneBemerkungPanel and
 * enables the panel, and disables it for anything else.
 */
package de.belnevex.emps.base.ui.paam.zusatzdatenPanelFuerBaumelementImAnm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.singleDataComponents.ExterneBemerkungPanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

/**
 * Panel für einen Baumelement Datensatz, in welchem die externe Bemerkung angezeigt/bearbeitet werden kann.
 */
public class ExterneBemerkungZusatzdatenPanel extends ExterneBemerkungPanel {


	private static final long serialVersionUID = 1L;

	/**
	 * Konstruktor
	 * 
	 * @param launcherInterface Launcher Interface
	 * @param moduleInterface Module Interface
	 */
	public ExterneBemerkungZusatzdatenPanel(LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(launcherInterface, moduleInterface);

	}

	/**
	 * Overrides the inherited setObject so that the inner panel is only ever given tree elements.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {

		// Null or any other type disables the panel without calling the inner panel, so whatever
		// object it held before stays in it.
		if (!(object instanceof PaamBaumelement)) {
			setEnabled(false);
			return;
		} else {
			// The element is passed on before setEnabled(true), so the panel is switched on only
			// after it already holds the new element.
			getExterneBemerkungPanel().setObject((PersistentAdmileoObject) object);
			setEnabled(true);
		}

	}


}
