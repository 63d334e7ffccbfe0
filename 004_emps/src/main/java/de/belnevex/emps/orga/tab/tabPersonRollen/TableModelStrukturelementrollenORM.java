/*
 * Table model for role assignments whose target is a team, showing the team short code, team name,
 * company role, system role and whether the assignment is active. The two team columns wrap their
 * text in FormattedString and grey it out for inactive assignments, which sets inactive rows apart
 * from active ones in the same table.
 */
package de.belnevex.emps.orga.tab.tabPersonRollen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.awt.Color;

/**
 * Tabelle für Teams
 */
public class TableModelStrukturelementrollenORM extends ListTableModel<Rollenzuweisung> {

	private static final long serialVersionUID = 1L;

	public TableModelStrukturelementrollenORM(final Translator translator) {
		// Null when the target is not a team or has no short code. Otherwise it is the short code,
		// with no colour set for active assignments and grey for inactive ones.
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Team (Kurzzeichen)"), new ColumnValue<Rollenzuweisung>() {
			public Object getValue(final Rollenzuweisung e) {
				Object obj = null;
				PersistentEMPSObject pObj = e.getTargetObject();
				if (pObj instanceof Team) {
					Team t = (Team) pObj;
					if (t.getTeamKurzzeichen() != null) {
						obj = new FormattedString(t.getTeamKurzzeichen(), e.isRollenzuweisungAktiv() ? null : Color.GRAY, null);
					}
				}

				return obj;
			};
		}));

		// Uses the target's name for any kind of target, not only teams, and is empty only when
		// there is no target.
		addColumn(new ColumnDelegate(FormattedString.class, translator.translate("Team"), new ColumnValue<Rollenzuweisung>() {
			public Object getValue(final Rollenzuweisung e) {
				if (e.getTargetObject() != null) {
					return new FormattedString(e.getTargetObject().getName(), e.isRollenzuweisungAktiv() ? null : Color.GRAY, null);
				}

				return null;
			};
		}));

		addColumn(new ColumnDelegate(Firmenrolle.class, translator.translate("Firmenrolle"), new ColumnValue<Rollenzuweisung>() {
			public Object getValue(final Rollenzuweisung e) {
				return e.getFirmenrolle();
			};
		}));

		// Returns null when the assignment has no company role, otherwise the system role of that
		// company role.
		addColumn(new ColumnDelegate(Systemrolle.class, translator.translate("Systemrolle"), new ColumnValue<Rollenzuweisung>() {
			public Object getValue(final Rollenzuweisung e) {
				Firmenrolle firmenrolle = e.getFirmenrolle();
				if (firmenrolle == null) {
					return firmenrolle;
				}

				return firmenrolle.getSystemrolle();
			};
		}));

		addColumn(new ColumnDelegate(Boolean.class, translator.translate("Aktiv"), new ColumnValue<Rollenzuweisung>() {
			public Object getValue(final Rollenzuweisung e) {
				return e.isRollenzuweisungAktiv();
			};
		}));
	}
}
