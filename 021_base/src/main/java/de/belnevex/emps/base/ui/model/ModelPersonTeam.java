/*
 * Table model for organisation elements with three columns: a status icon looked up by the
 * element's icon key, a short name that only Team rows have, and the element's toString as its
 * name. The columns are registered before setData fills the rows. setData replaces the whole
 * contents by clearing and then re-adding.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.images.ui.MeisGraphic;

import java.util.List;

import javax.swing.Icon;

/**
 * Tabellenmodell fuer Organisationselemente
 */
public final class ModelPersonTeam extends ListTableModel<OrganisationsElement> {

	public ModelPersonTeam(List<OrganisationsElement> allEMPSObjects, LauncherInterface launcher) {
		addColumn(new ColumnDelegate(Icon.class, launcher.getTranslator().translate("Status"), new ColumnValue<OrganisationsElement>() {
			@Override
			public Object getValue(OrganisationsElement e) {
				return MeisGraphic.getIcons().get(e.getIconkey());
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Kurzzeichen"), new ColumnValue<OrganisationsElement>() {
			@Override
			public Object getValue(OrganisationsElement e) {
				// Only Team carries a short name; every other organisation element gets a null
				// cell.
				if(e instanceof Team) {
					return ((Team)e).getTeamKurzzeichen();
				} else {
					return null;
				}
			}
		}));

		addColumn(new ColumnDelegate(String.class, launcher.getTranslator().translate("Name"), new ColumnValue<OrganisationsElement>() {
			@Override
			public Object getValue(OrganisationsElement e) {
				return e.toString();
			}
		}));

		setData(allEMPSObjects);
	}

	public void setData(List<OrganisationsElement> orgaElemente) {
		// Clearing first makes repeated calls replace the rows rather than append to them.
		clear();
		addAll(orgaElemente);
	}
}
