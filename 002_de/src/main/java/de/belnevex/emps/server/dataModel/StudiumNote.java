/*
 * Catalogue entry for a study grade, whose name and tooltip show the note value as text. Creation
 * is announced only to the DataServer, and getAllPersonen eagerly loads the persons that refer to
 * it through studium_note_id. Unlike the other study entries, it does not override hasFreieTexte.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AStudiumNoteBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class StudiumNote extends AStudiumNoteBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Noten im Studium");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getName() {
		if (this.getNote() != null) {
			// String concatenation turns the grade into text; for example, 2 gives "2". With no
			// grade set, both the name and the tooltip are null.
			return "" + this.getNote();
		}

		return null;
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	public List<Person> getAllPersonen() {
		return super.getGreedyList(Person.class, super.getDependants(Person.class,
				"studium_note_id"));
	}

	// ------- getLoggingTargets -- start //
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}

	// ------- getLoggingTargets -- end //

}
