/*
 * Table model for role assignments to teams, with columns for team short code, the team, the
 * company role and the system role behind it. Only the short-code column depends on the target
 * being a Team; the team column shows the target object whatever its type.
 */
package de.belnevex.emps.orga.tab.tabPersonRollen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

public class TableModelStrukturelementrollenORM extends ListTableModel<Rollenzuweisung> {
	private static final long serialVersionUID = 1L;

	public TableModelStrukturelementrollenORM(Translator translator) {

		// The short code is read only when the target is a Team; for any other target the cell is
		// null.
		addColumn(new ColumnDelegate(String.class, translator.translate("Team (Kurzzeichen)"), new ColumnValue<Rollenzuweisung>() {
			@Override
			public Object getValue(Rollenzuweisung element) {
				PersistentEMPSObject targetObject = element.getTargetObject();
				if(targetObject instanceof Team) {
					Team t = (Team) targetObject;
					return t.getTeamKurzzeichen() != null ? t.getTeamKurzzeichen() : null;
				};
				return null;
			}
		}));

		// Declared with the general PersistentEMPSObject class, so the raw target shows even when
		// it is not a Team.
		addColumn(new ColumnDelegate(PersistentEMPSObject.class, translator.translate("Team"), new ColumnValue<Rollenzuweisung>() {
			@Override
			public Object getValue(Rollenzuweisung element) {
				return element.getTargetObject();
			}
		}));

		addColumn(new ColumnDelegate(Firmenrolle.class, translator.translate("Firmenrolle"), new ColumnValue<Rollenzuweisung>() {
			@Override
			public Object getValue(Rollenzuweisung element) {
				return element.getFirmenrolle();
			}
		}));

        // Without a company role the cell is null; otherwise it shows that role's system role.
        addColumn(new ColumnDelegate(Systemrolle.class, translator.translate("Systemrolle"), new ColumnValue<Rollenzuweisung>() {
            public Object getValue(Rollenzuweisung element) {
                Firmenrolle firmenrolle = element.getFirmenrolle();
                if(firmenrolle == null) {
                    return firmenrolle;
                }
                return firmenrolle.getSystemrolle();
            }
        }));
	}
}
