/*
 * Table model for a mixed list of organisation elements with three columns: status icon, team
 * short sign and name. The constructor adds the columns first and then loads the rows through
 * setData, which replaces the whole row list of the base ListTableModel.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ModelPersonTeam extends ListTableModel<OrganisationsElement> {

	public ModelPersonTeam(List<OrganisationsElement> allEMPSObjects, LauncherInterface launcher) {
	    addColumn(new ColumnDelegate<OrganisationsElement>(Icon.class, launcher.getTranslator().translate("Status"), new ColumnValue<OrganisationsElement>() {
			@Override
			public Object getValue(OrganisationsElement e) {
				ImageIcon icon1 = MeisGraphic.getIcons().get(e.getIconkey());
				return  icon1;
			};
	    }));
		addColumn(new ColumnDelegate<OrganisationsElement>(String.class, launcher.getTranslator().translate("Kurzzeichen"), new ColumnValue<OrganisationsElement>() {
			@Override
			public Object getValue(OrganisationsElement e) {
				// Only Team elements have a short sign; every other element shows an empty cell.
				if(e instanceof Team){
					return ((Team)e).getTeamKurzzeichen();
				}
				else{
					return null;
				}
			}
		}));
		addColumn(new ColumnDelegate<OrganisationsElement>(String.class, launcher.getTranslator().translate("Name"), new ColumnValue<OrganisationsElement>() {
			@Override
			public Object getValue(OrganisationsElement e) {
				// The name column uses the element's toString.
				return e.toString();
			}
		}));
		setData(allEMPSObjects);
	}

	public void setData(List<OrganisationsElement> orgaElemente) {
		// Clearing first makes repeated calls replace the rows instead of appending them.
		clear();
		addAll(orgaElemente);
	}
}
