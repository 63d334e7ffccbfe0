/*
 * Blocks direct edits in the Beschreibung column: setValue ignores input and isEditable is fixed
 * to false. isEditableObjectBased reports editability from the element's combined name, Kuerzel
 * and Beschreibung permission together with the global edit switch.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueSetterBeschreibung extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueSetterBeschreibung(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	@Override
	public void setValue(ColumnDelegatePaamBaumelementInterface paamBaumelement, Object value)
	{
		// Spaltenwert darf nicht veraendert werden
	}

	@Override
	public boolean isEditable(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
		return false;
	}

	@Override
	public boolean isEditableObjectBased(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
		// Uses the one permission that covers name, Kuerzel and Beschreibung, so a change to that
		// permission affects all three at once. The global switch is read only if that permission
		// is true.
		return paamBaumelement.isNameKuerzelBeschreibungBearbeitenErlaubt() && super.isEditableGlobal();
	}
}
