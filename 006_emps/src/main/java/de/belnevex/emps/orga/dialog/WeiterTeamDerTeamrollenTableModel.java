package de.belnevex.emps.orga.dialog;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.util.Collections;
import java.util.List;

/**
 * Lists the team roles that inherit from the parent role (the root of the inheritance), one row per
 * team.
 */
class WeiterTeamDerTeamrollenTableModel extends JxEmpsTableModel<XTeamFirmenrollePerson> {

	private static final long serialVersionUID = 1L;

	WeiterTeamDerTeamrollenTableModel(Class<XTeamFirmenrollePerson> type, IAbstractPersistentEMPSObject parent, LauncherInterface launcher) {
		super(type, parent, launcher);
		addSpalte(dict.translate("Team"), null, String.class);
	}

	@Override
	protected Object getValue(XTeamFirmenrollePerson obj, int column) {
		return obj.getTeam() != null ? obj.getTeam().getName() : "";
	}

	@Override
	protected List<XTeamFirmenrollePerson> getData() {
		if (getParent() == null) {
			return Collections.emptyList();
		}
		return ((XTeamFirmenrollePerson) getParent()).getAllVererbteRollen(true);
	}

}
