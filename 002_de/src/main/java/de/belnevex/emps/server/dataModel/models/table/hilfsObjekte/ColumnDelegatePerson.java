/*
 * A table column delegate that subclasses supply with a lookup from row to person. The column
 * shows formatted strings under the translated header, and each lookup is passed to the abstract
 * getPerson.
 */
package de.belnevex.emps.server.dataModel.models.table.hilfsObjekte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.adm_base.bean.IPerson3;
import de.belnevex.emps.server.dataModel.Person;

/**
 * Column "Person" of a table: the person that getPerson finds for a row, shown by ColumnValuePerson.
 */
public abstract class ColumnDelegatePerson<T>
		extends ColumnDelegate<T> {

	private final ColumnValue<T> columnValue;

	public ColumnDelegatePerson(Translator translator) {
		super(FormattedString.class, translator.translate("Person"), null);
		// The value class works on IPerson3, while subclasses return Person. Because the result is
		// always a Person or null, the column shows the person's name and tooltip.
		columnValue = new ColumnValuePerson<T>() {
			@Override
			protected IPerson3 getPerson(T e) {
				return ColumnDelegatePerson.this.getPerson(e);
			}
		};
	}

	protected abstract Person getPerson(T e);

	@Override
	public ColumnValue<T> getColumnValue() {
		// Returns the single instance built in the constructor.
		return columnValue;
	}
}
