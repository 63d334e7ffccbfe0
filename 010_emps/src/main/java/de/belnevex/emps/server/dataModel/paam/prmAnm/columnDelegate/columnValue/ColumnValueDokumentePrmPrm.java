/*
 * Supplies a text column reporting whether the underlying PAAM element has documents. The cell is
 * a translated present or absent message in a FormattedString with the inherited per-element
 * colours, under the plain translated header Dokumente.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueDokumentePrmPrm extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueDokumentePrmPrm(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper) {
		super(columnDelegateHelper);
	}

	@Override
	public Object getValue(final ColumnDelegatePaamBaumelementInterface paamBaumelement) {

		String string = "";

		// Like the PRM variant for ANM, this asks the PAAM element behind the tree element, so
		// both columns show the same result for a row.
		if(paamBaumelement.getPaamElement().hasDokumente()) {
			string = StringUtils.translate("Dokumente vorhanden");
		} else {
			string = StringUtils.translate("Keine Dokumente vorhanden");
		}

		return new FormattedString(string, super.getForeground(paamBaumelement), super.getBackground(paamBaumelement));
	}

	@Override
	public Class<?> getColumnClass() {

		return FormattedString.class;
	}

	@Override
	public String getColumnName() {
		return StringUtils.translate("Dokumente");
	}
}
