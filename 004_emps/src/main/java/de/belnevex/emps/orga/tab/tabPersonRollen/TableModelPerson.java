/*
 * Table model that lists role assignments in two columns: the company role of each assignment and
 * the system role that company role belongs to. Each column reads its cell from the row object
 * through a ColumnValue callback, and the headers are translated once, when the model is built.
 */
package de.belnevex.emps.orga.tab.tabPersonRollen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

/**
 * Tabelle für Personen
 */
public class TableModelPerson extends ListTableModel<Rollenzuweisung> {

	private static final long serialVersionUID = 1L;

	public TableModelPerson(final Translator translator) {
		addColumn(new ColumnDelegate(Firmenrolle.class, translator.translate("Firmenrolle"), new ColumnValue<Rollenzuweisung>() {
			public Object getValue(final Rollenzuweisung e) {
				return e.getFirmenrolle();
			};
		}));

		// The system role column also carries a translated tooltip. Its cell stays empty when the
		// assignment has no company role, so the missing role does not cause an error.
		addColumn(new ColumnDelegate(Systemrolle.class, translator.translate("Systemrolle"), StringUtils.createToolTip(
				translator.translate("Systemrolle"), translator.translate("Bezeichnung für Rollen, die systemintern definiert und " + "mit bestimmten Rechten verknüpft sind.")),
				new ColumnValue<Rollenzuweisung>() {
					public Object getValue(final Rollenzuweisung e) {
						Firmenrolle firmenrolle = e.getFirmenrolle();
						if (firmenrolle != null) {
							return firmenrolle.getSystemrolle();
						}

						return null;
					};
				}));
	}
}
