/*
 * Pairs a FormattedString for display with the Person it describes, so a table column can render
 * the text while code can still get the Person back through getPerson.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.Person;

public class ColumnValueWrapperPerson {
	private final Person person;
	private final FormattedString formattedString;

	public ColumnValueWrapperPerson(FormattedString formattedString, Person person) {
		super();
		this.formattedString = formattedString;
		this.person = person;
	}

	public Person getPerson() {
		return person;
	}

	public FormattedString getFormattedString() {
		return formattedString;
	}
}
