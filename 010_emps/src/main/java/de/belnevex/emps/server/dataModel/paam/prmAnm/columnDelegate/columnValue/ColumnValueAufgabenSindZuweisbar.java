/*
 * Supplies a boolean column telling whether tasks may be assigned to a PAAM tree element. The flag
 * is wrapped in a FormattedBoolean with the inherited per-element colours, and the header is a
 * translated fixed title.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueAufgabenSindZuweisbar extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {


	public ColumnValueAufgabenSindZuweisbar(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columDelegateHelper) {
		super(columDelegateHelper);
	}


	@Override
	public Object getValue(final ColumnDelegatePaamBaumelementInterface paamBaumelement) {

		// The task-assignment permission flag of the element is shown unchanged; only its colours
		// are taken from the inherited foreground and background rules.
		return new FormattedBoolean(paamBaumelement.getIsAufgabeZuweisenErlaubt(),
				super.getForeground(paamBaumelement),
				super.getBackground(paamBaumelement));
	}


	@Override
	public Class<?> getColumnClass() {

		return FormattedBoolean.class;
	}


	@Override
	public String getColumnName() {
		return StringUtils.translate("Aufgaben sind zuweisbar");
	}


}
