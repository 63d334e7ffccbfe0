/*
 * Team table model on JxEmpsTableModel with no parent, showing status icon, short name, the team
 * itself and its current company, in that column order. getValue serves these from the list given
 * to the constructor.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.images.ui.MeisGraphic;

import java.util.List;

import javax.swing.ImageIcon;

public final class ModelTeam extends JxEmpsTableModel<Team> {

	private final List<Team> allEMPSObjects;

	public ModelTeam(List<Team> allEMPSObjects, LauncherInterface launcher) {
		super(Team.class, null, launcher);
		this.allEMPSObjects = allEMPSObjects;

		addSpalte(dict.translate("Status"), null, ImageIcon.class);
		addSpalte(dict.translate("Kurzz."), null, String.class);
		// Declared with class Team to match case 2, which hands the Team object itself to the
		// table.
		addSpalte(dict.translate("Name"), null, Team.class);
		addSpalte(dict.translate("Firma"), null, Company.class);
	}

    @Override
	protected Object getValue(Team theTeam, int col) {
        switch (col) {
        	case 0 :return MeisGraphic.getIcons().get(theTeam.getIconkey());
        	case 1 :return theTeam.getTeamKurzzeichen();
        	case 2 :return theTeam;
        	case 3 :return theTeam.getCurrentCompany();
        }
        // Indexes beyond 3 fall back to the team itself.
        return theTeam;
    }

	@Override
	protected List<Team> getData() {
		return allEMPSObjects;
	}

}
