/*
 * Supplies the Ticketreferenz column. getValue reads the element's ticket reference, optionally
 * puts the element's getEinrueckung() text in front of it, and returns it as an HTMLString. The
 * enabled flag of that HTMLString is driven by the helper, and getColumnClass reports HTMLString.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue;

import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueTicketreferenz extends DefaultColumnValue<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueTicketreferenz(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	@Override
	public Object getValue(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
		String beschreibung = paamBaumelement.getTicketreferenz();

		// The local named beschreibung holds the ticket reference. The prefix is applied only when
		// the helper enables it and the reference is non-null, so "T-7" with prefix "  " becomes "
		// T-7", while null stays null.
		if (getColumDelegateHelper().isEinrueckung() && beschreibung != null) {
			beschreibung = paamBaumelement.getEinrueckung() + beschreibung;
		}

		String string = StringUtils.getString(beschreibung);
		HTMLString beschreibungsPanelString = new HTMLString(string);

		// When the helper's disable option is set, the cell's enabled state mirrors the helper's
		// object-based editability for this element; otherwise the cell is always enabled.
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
		return StringUtils.translate("Ticketreferenz");
	}
}
