/*
 * Makes the creation of a single personnel assignment reversible. Undo removes the stored instance
 * from the plan's assignment set and redo adds it back, and each is followed by an Anlegen update
 * for that one assignment. Only redo also passes the assignment to pep.setNewCreated.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.util.Arrays;

public class UndoActionPersonaleinsatzAnlegen implements UndoAction {
	
	private final PersonaleinsatzSerializable personaleinsatzSerializable;
	private final Pep pep;
	private final LauncherInterface launcher;

	public UndoActionPersonaleinsatzAnlegen(LauncherInterface launcher, Pep pep, PersonaleinsatzSerializable personaleinsatzSerializable) {
		this.launcher = launcher;
		this.pep = pep;
		this.personaleinsatzSerializable = personaleinsatzSerializable;
	}

	@Override
	public void undo() {
		pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze().remove(personaleinsatzSerializable);
		// The two null arguments fill the before and after slots that value changes such as the
		// effort action use; creation has no such values.
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatzSerializable), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Anlegen, null, null);
	}

	@Override
	public void setName(String name) {
		
	}

	@Override
	public void redo() {
		pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze().add(personaleinsatzSerializable);
		// Called after the add and before the update event, so the plan already holds the
		// assignment when setNewCreated runs.
		pep.setNewCreated(personaleinsatzSerializable);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatzSerializable), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Anlegen, null, null);
	}

	@Override
	public String getName() {
		return String.format(launcher.getTranslator().translate("<html>Personaleinsatz <i>%s</i> angelegt</html>"), personaleinsatzSerializable.getName());
	}

}
