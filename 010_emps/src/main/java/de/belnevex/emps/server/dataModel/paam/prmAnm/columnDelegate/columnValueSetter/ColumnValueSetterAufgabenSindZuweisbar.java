/*
 * Lets the AufgabenSindZuweisbar column be edited. setValue stores the Boolean through
 * setIsAufgabeZuweisenErlaubt, and isEditable allows edits only when the element's
 * AufgabenSindZuweisbar permission and the global edit switch are both true.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueSetterAufgabenSindZuweisbar extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueSetterAufgabenSindZuweisbar(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	@Override
	public void setValue(ColumnDelegatePaamBaumelementInterface paamBaumelement, Object value) {
		// The column's value is written to the element's AufgabeZuweisenErlaubt property; the
		// value must be a Boolean, or the cast throws a ClassCastException.
		paamBaumelement.setIsAufgabeZuweisenErlaubt((Boolean) value);
	}

	@Override
	public boolean isEditable(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
		// Short-circuit order: the global switch from the base class is read only when the element
		// grants permission.
		return paamBaumelement.isAufgabenSindZuweisbarBearbeitenErlaubt() && super.isEditableGlobal();
	}

}
