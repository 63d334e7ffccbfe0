/*
 * Supplies a boolean column showing whether a PAAM tree element is visible to customers. The flag
 * is wrapped in a FormattedBoolean with the inherited per-element colours, and the header is a
 * translated fixed title.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueFuerKundenSichtbar extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {


	public ColumnValueFuerKundenSichtbar(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columDelegateHelper) {
		super(columDelegateHelper);
	}



	@Override
	public Object getValue(final ColumnDelegatePaamBaumelementInterface paamBaumelement) {

		// The customer-visibility flag is passed through unchanged; foreground and background come
		// from the inherited per-element colour rules, as in the other formatted columns.
		return new FormattedBoolean(paamBaumelement.getIsFuerKundenSichtbar(),
				super.getForeground(paamBaumelement),
				super.getBackground(paamBaumelement));
	}



	@Override
	public Class<?> getColumnClass() {

		return FormattedBoolean.class;
	}


	@Override
	public String getColumnName() {
		return StringUtils.translate("Für Kunden sichtbar");
	}


}
