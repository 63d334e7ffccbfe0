/*
 * Supplies a numeric column holding a PAAM tree element's count. The cell is a FormattedNumber
 * coloured by the inherited per-element foreground and background rules, and the header is a
 * translated fixed title.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueAnzahl extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {


	public ColumnValueAnzahl(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columDelegateHelper) {
		super(columDelegateHelper);
	}



	@Override
	public Object getValue(final ColumnDelegatePaamBaumelementInterface paamBaumelement) {

		// The count is boxed into an Integer before wrapping, so the renderer receives an object;
		// the colours come from the inherited per-element rules.
		return new FormattedNumber(Integer.valueOf(paamBaumelement.getAnzahl()),
				super.getForeground(paamBaumelement),
				super.getBackground(paamBaumelement));
	}



	@Override
	public Class<?> getColumnClass() {

		return FormattedNumber.class;
	}



	@Override
	public String getColumnName() {
		return StringUtils.translate("Anzahl");
	}


}
