/*
 * Pairs a FormattedString for display with the object it belongs to, so a table column can show
 * the text while code can still reach the underlying object.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.ui.table.renderer.types.FormattedString;

public class ColumnValueWrapperName {
	private final Object object;
	private final FormattedString formattedString;

	public ColumnValueWrapperName(FormattedString formattedString, Object object) {
		super();
		this.formattedString = formattedString;
		this.object = object;
	}

	public Object getObject() {
		return object;
	}

	public FormattedString getFormattedString() {
		return formattedString;
	}
}
