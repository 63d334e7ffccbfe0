package de.belnevex.emps.server.dataModel.models.table.hilfsObjekte;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.adm_base.bean.IPerson3;
import de.belnevex.emps.server.dataModel.Person;

/**
 * Table column value that shows the name of a person, with its tooltip; empty when there is none.
 */
public abstract class ColumnValuePerson<T>
		extends ColumnValue<T> {

	protected abstract IPerson3 getPerson(T e);

	@Override
	public Object getValue(T e) {
		final IPerson3 value = getPerson(e);
		if (value == null) {
			return null;
		}
		// An IPerson3 that is not a Person is shown by its toString, and only a Person gets a
		// tooltip.
		return new FormattedString(value instanceof Person ? ((Person) value).getName() : value.toString(), null, null, null, getFontStyle(e));
	}

	@Override
	public String getTooltipText(T e) {
		final IPerson3 value = getPerson(e);
		// A null person is not a Person, so it also yields no tooltip.
		return value instanceof Person ? ((Person) value).getToolTipText() : null;
	}
}
