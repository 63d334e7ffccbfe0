/*
 * Supplies a text column telling whether the PAAM element behind a tree element has documents. The
 * translated present or absent message is wrapped in a FormattedString with the inherited colours,
 * and the header names PRM.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueDokumenteAnmPrm extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueDokumenteAnmPrm(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper) {
		super(columnDelegateHelper);
	}

	@Override
	public Object getValue(final ColumnDelegatePaamBaumelementInterface paamBaumelement) {

		String string = "";

		// Documents are looked up on the underlying PAAM element, not on the tree element, which
		// separates this column from the ANM variant.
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
		// The %1s conversion has a minimum width of one, so the fixed label PRM is inserted
		// unchanged.
		return String.format(StringUtils.translate("Dokumente aus dem %1s"), "PRM");
	}

}
