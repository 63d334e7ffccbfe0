/*
 * Supplies a read-only numeric column showing a PAAM tree element's alternative-function number.
 * The cell is wrapped in a FormattedNumber carrying the inherited per-element colours, and the
 * header is a translated fixed title.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueAlternativeFunktion extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {


	public ColumnValueAlternativeFunktion(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columDelegateHelper) {
		super(columDelegateHelper);
	}



	@Override
	public Object getValue(final ColumnDelegatePaamBaumelementInterface paamBaumelement) {

		// The number is passed through as returned, and the foreground and background come from
		// the inherited per-element colour rules so this cell matches the rest of its row.
		return new FormattedNumber(paamBaumelement.getNummerAlternativeFunktion(),
				super.getForeground(paamBaumelement),
				super.getBackground(paamBaumelement));
	}



	@Override
	public Class<?> getColumnClass() {

		return FormattedNumber.class;
	}



	@Override
	public String getColumnName() {
		return StringUtils.translate("Alternative Funktion");
	}


}
