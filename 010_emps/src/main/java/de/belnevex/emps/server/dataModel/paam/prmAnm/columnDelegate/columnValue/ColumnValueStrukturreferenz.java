/*
 * Supplies the Strukturreferenz column for PAAM tree elements. getValue optionally puts the
 * element's getEinrueckung() text in front of the reference and wraps the result in an HTMLString.
 * The enabled flag of that HTMLString follows the helper's settings, and getColumnClass reports
 * the same type.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueStrukturreferenz extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueStrukturreferenz(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columDelegateHelper)
	{
		super(columDelegateHelper);
	}

	@Override
	public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
		String strukturreferenz = paamBaumelement.getStrukturreferenz();

		// The prefix is added only when the helper enables it and a reference exists. For example,
		// prefix "  " with reference "R1" gives "  R1", while a null reference stays null.
		if (getColumDelegateHelper().isEinrueckung() && strukturreferenz != null) {
			strukturreferenz = paamBaumelement.getEinrueckung() + strukturreferenz;
		}

		String string = StringUtils.getString(strukturreferenz);
		HTMLString beschreibungsPanelString = new HTMLString(string);

		// With the helper's disable option on, a cell is enabled only when the helper reports the
		// element as editable object-based; otherwise every cell is enabled.
		if (super.getColumDelegateHelper().isDisableBackgroundIfNotEditable()) {
			beschreibungsPanelString.setEnabled(super.getColumDelegateHelper().isEditableObjectBased(paamBaumelement));
		}
		else {
			beschreibungsPanelString.setEnabled(true);
		}

		return beschreibungsPanelString;
	}

	@Override
	public Class<?> getColumnClass() {
		return HTMLString.class;
	}

	@Override
	public String getColumnName() {
		return StringUtils.translate("Strukturreferenz");
	}
}
