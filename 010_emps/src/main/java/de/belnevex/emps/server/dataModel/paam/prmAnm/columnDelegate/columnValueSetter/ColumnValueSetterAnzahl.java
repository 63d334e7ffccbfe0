/*
 * Lets the Anzahl column be edited. setValue writes the edited value to the element, and
 * isEditable allows edits only when the element permits changing the count and the global edit
 * switch from DefaultColumnValueSetter is on.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueSetterAnzahl extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueSetterAnzahl(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	@Override
	public void setValue(ColumnDelegatePaamBaumelementInterface paamBaumelement, Object value) {
		// The value is cast to Integer, so any other type fails here with a ClassCastException.
		paamBaumelement.setAnzahl((Integer) value);
	}

	@Override
	public boolean isEditable(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
		// The per-element permission is checked first; the global switch is evaluated only if that
		// permission is true.
		return paamBaumelement.isAnzahlBearbeitenErlaubt() && super.isEditableGlobal();
	}

}
