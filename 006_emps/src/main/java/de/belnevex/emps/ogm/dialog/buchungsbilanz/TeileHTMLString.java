/*
 * An HTMLString for the table renderer that also keeps the BuchungsbilanzPerson its text belongs
 * to; the no-argument constructor leaves that person null, while the other sets text and person
 * together.
 */
package de.belnevex.emps.ogm.dialog.buchungsbilanz;

import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPerson;

import java.io.Serializable;

public class TeileHTMLString extends HTMLString implements Serializable {
	private static final long serialVersionUID = 7661525651268791260L;
	BuchungsbilanzPerson buchungsbilanzPerson;

	public TeileHTMLString() {
		super();
	}

    public TeileHTMLString(BuchungsbilanzPerson buchungsbilanzPerson, String string) {
        super(string);
		this.buchungsbilanzPerson = buchungsbilanzPerson;
	}
}
