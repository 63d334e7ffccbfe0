/*
 * Edit variant of the type step: it keeps the base buttons but, when a temp object is set,
 * disables every one so the type cannot be changed, and selects the button of the object's current
 * type. If that type has no button, all stay disabled and none is selected.
 */
package de.belnevex.emps.mke.action.meldungsaktionAnlegen;

import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.util.Set;

public class MdmActionTypeWaehlen_Bearbeiten_Panel extends MdmActionTypeWaehlenPanel {

	public MdmActionTypeWaehlen_Bearbeiten_Panel(ModuleInterface moduleInterface,	LauncherInterface launcherInterface) {
		super(moduleInterface, launcherInterface);
	}

	@Override
	public void setMdmActionTempObject(MdmActionTempObject mdmActionTempObject) {
		// Assigned before any setSelected so the base item listener writes into this object.
		this.mdmActionTempObject = mdmActionTempObject;
		MdmActionType selected = this.mdmActionTempObject.getMdmActionType();
		Set<MdmActionType> keys = map.keySet();
		for (MdmActionType key : keys) {
			JMABRadioButton jmabRdBtn = map.get(key);
			if (jmabRdBtn != null) {
				jmabRdBtn.setEnabled(false);
				if(key.equals(selected)){
					jmabRdBtn.setSelected(true);
				}
			}
		}
	}

}
