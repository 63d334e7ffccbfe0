/*
 * Base for table column setters in the pep view: an edit is accepted only if the inherited
 * validation passes and the planning button allows editing.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.ui.table.model.ColumnValueSetter;

public abstract class ColumnValueSetterPep<T> extends ColumnValueSetter<T> {
	private final Pep pep;
	
	public ColumnValueSetterPep(Pep pep) {
		this.pep = pep;
	}

	@Override
	public boolean validateValue(T e, Object newValue) {
		final boolean validateValue = super.validateValue(e, newValue);
		// Because of the short-circuit, checkPlanung and its dialogs run only for values already
		// valid.
		return validateValue && pep.getButtonPlanungszustand().checkPlanung();
	}
}
