/*
 * Supplies a text column telling whether the PAAM tree element itself has documents. The
 * translated present or absent message is wrapped in a FormattedString with the inherited
 * per-element colours, under a header naming ANM.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueDokumenteAnmAnm extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueDokumenteAnmAnm(final ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper) {
		super(columnDelegateHelper);
	}

	@Override
	public Object getValue(final ColumnDelegatePaamBaumelementInterface paamBaumelement) {

		String string = "";

		// The check is made on the tree element itself, unlike the PRM variants, which ask the
		// underlying PAAM element.
		if(paamBaumelement.hasDokumente()) {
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
		// The %1s conversion has a minimum width of one, so the fixed label ANM is inserted
		// unchanged.
		return String.format(StringUtils.translate("Dokumente aus dem %1s"), "ANM");
	}
}
