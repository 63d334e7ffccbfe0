/*
 * Two-column table model of role assignments, showing the company role and the system role reached
 * through it.
 */
package de.belnevex.emps.orga.tab.tabPersonRollen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

public class TableModelPerson extends ListTableModel<Rollenzuweisung>{
	private static final long serialVersionUID = 1L;



	public TableModelPerson(Translator translator) {

		addColumn(new ColumnDelegate(Firmenrolle.class, translator.translate("Firmenrolle"), new ColumnValue<Rollenzuweisung>() {
			@Override
			public Object getValue(Rollenzuweisung element) {
				return element.getFirmenrolle();
			}
		}));

		// An assignment without a company role gives an empty system-role cell instead of an
		// exception.
		addColumn(new ColumnDelegate(Systemrolle.class, translator.translate("Systemrolle"), new ColumnValue<Rollenzuweisung>() {
			@Override
			public Object getValue(Rollenzuweisung element) {
				Firmenrolle firmenrolle = element.getFirmenrolle();
				return firmenrolle != null ? firmenrolle.getSystemrolle() : null;
			}
		}));
	}
}
