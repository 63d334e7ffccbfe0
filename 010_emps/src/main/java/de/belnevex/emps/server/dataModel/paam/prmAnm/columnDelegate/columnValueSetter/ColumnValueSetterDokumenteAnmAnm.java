/*
 * Blocks direct edits in the DokumenteAnmAnm column: setValue does nothing and isEditable is
 * always false. isEditableObjectBased still reports whether the element allows editing its Anm
 * documents while the global edit switch is on.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter;

import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.ColumnDelegatePaamBaumelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueSetterDokumenteAnmAnm extends DefaultColumnValueSetter<ColumnDelegatePaamBaumelementInterface> {

	public ColumnValueSetterDokumenteAnmAnm(ColumnDelegateHelper<ColumnDelegatePaamBaumelementInterface> columnDelegateHelper)
	{
		super(columnDelegateHelper);
	}

	@Override
	public void setValue(ColumnDelegatePaamBaumelementInterface paamBaumelement, Object value) {
		// Spaltenwert darf nicht veraendert werden
	}

	@Override
	public boolean isEditable(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
		return false;
	}

	@Override
	public boolean isEditableObjectBased(ColumnDelegatePaamBaumelementInterface paamBaumelement) {
		// The element's Anm-document permission is evaluated before the global switch, and both
		// must be true for a true result.
		return paamBaumelement.isAnmDokumenteBearbeitenErlaubt() && super.isEditableGlobal();
	}
}
