/*
 * A table column delegate that subclasses supply with a lookup from row to team. The column shows
 * formatted strings under the translated header, and each lookup is passed to the abstract
 * getTeam.
 */
package de.belnevex.emps.server.dataModel.models.table.hilfsObjekte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.Team;

/**
 * Column "Team" of a table: the team that getTeam finds for a row, shown by ColumnValueTeam.
 */
public abstract class ColumnDelegateTeam<T>
		extends ColumnDelegate<T> {

	private final ColumnValue<T> columnValue;

	public ColumnDelegateTeam(Translator translator) {
		super(FormattedString.class, translator.translate("Team"), null);
		// The value object is created once per delegate, and its anonymous override passes each
		// row to this delegate's getTeam.
		columnValue = new ColumnValueTeam<T>() {
			@Override
			protected Team getTeam(T e) {
				return ColumnDelegateTeam.this.getTeam(e);
			}
		};
	}

	protected abstract Team getTeam(T e);

	@Override
	public ColumnValue<T> getColumnValue() {
		// Returns the single instance built in the constructor.
		return columnValue;
	}
}
