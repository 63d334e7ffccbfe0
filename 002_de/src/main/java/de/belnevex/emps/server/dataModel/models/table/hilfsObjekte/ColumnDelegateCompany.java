/*
 * A table column delegate that subclasses supply with a lookup from row to company. The column
 * shows formatted strings under the translated header, and each value and tooltip lookup is passed
 * to the abstract getCompany.
 */
package de.belnevex.emps.server.dataModel.models.table.hilfsObjekte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.Company;

/**
 * Column "Firma" of a table: the company that getCompany finds for a row, shown by ColumnValueCompany.
 */
public abstract class ColumnDelegateCompany<T>
		extends ColumnDelegate<T> {

	private final ColumnValue<T> columnValue;

	public ColumnDelegateCompany(Translator translator) {
		super(FormattedString.class, translator.translate("Firma"), null);
		// The value object is created once per delegate, and its anonymous override calls back
		// into this delegate, so a subclass's getCompany applies to every row.
		columnValue = new ColumnValueCompany<T>() {
			@Override
			protected Company getCompany(T e) {
				return ColumnDelegateCompany.this.getCompany(e);
			}
		};
	}

	protected abstract Company getCompany(T e);

	@Override
	public ColumnValue<T> getColumnValue() {
		// Returns the single instance built in the constructor.
		return columnValue;
	}
}
