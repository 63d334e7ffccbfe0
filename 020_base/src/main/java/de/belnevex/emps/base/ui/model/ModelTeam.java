/*
 * Shows the caller's Team list in a four-column table; getData returns that list by reference each
 * time it is read.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Team;

import java.util.List;

import javax.swing.ImageIcon;

public final class ModelTeam extends JxEmpsTableModel<Team> {
	private final List<Team> allEMPSObjects;

	public ModelTeam(List<Team> allEMPSObjects, LauncherInterface launcher) {
		super(Team.class, null, launcher);
		this.allEMPSObjects = allEMPSObjects;

		addSpalte(dict.translate("Status"), null, ImageIcon.class);
		addSpalte(dict.translate("Kurzz."), null,String.class);
		addSpalte(dict.translate("Name"), null, Team.class);
		addSpalte(dict.translate("Firma"), null, Company.class);
	}

	@Override
	protected Object getValue(Team theTeam, int col) {
		switch(col) {
		// The status icon is looked up in the static icon map by the team's own icon key, not
		// through the launcher.
		case 0:	return MeisGraphic.getIcons().get(theTeam.getIconkey());
		case 1: return theTeam.getTeamKurzzeichen();
		// The Name column returns the Team itself, matching its declared class Team.class, so the
		// cell gets the object rather than a string.
		case 2: return theTeam;
		case 3: return theTeam.getCurrentCompany();		
		}
		return theTeam;

	}

	@Override
	protected List<Team> getData() {
		return allEMPSObjects;
	}
}
