/*
 * Records the creation of a project in the plan's project set so that it can be reversed. Undo
 * removes the stored project from that set and redo adds it back, and each is followed by an
 * update event for it. The action keeps the instance itself, so redo restores exactly the object
 * that undo took out.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.util.Arrays;

public class UndoActionPersonalEinsatzprojektAnlegen implements UndoAction {

	private final LauncherInterface launcher;
	private final Pep pep;
	private final PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable;

	public UndoActionPersonalEinsatzprojektAnlegen(LauncherInterface launcher,
			Pep pep,
			PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable) {
		this.launcher = launcher;
		this.pep = pep;
		this.personaleinsatzProjektSerializable = personaleinsatzProjektSerializable;
	}

	@Override
	public void undo() {
		// Undo and redo fire the same Anlegen change type; the only difference is whether the
		// project is in the set afterwards.
		pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte().remove(personaleinsatzProjektSerializable);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatzProjektSerializable), PersonaleinsatzplanDaten.ChangeTypeProject.Anlegen);
	}

	@Override
	public void setName(String name) {

	}

	@Override
	public void redo() {
		pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte().add(personaleinsatzProjektSerializable);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatzProjektSerializable), PersonaleinsatzplanDaten.ChangeTypeProject.Anlegen);
	}

	@Override
	public String getName() {
		// The label uses the project's name as it is when getName is called.
		return String.format(launcher.getTranslator().translate("<html>Virtuelles Projekt <i>%s</i> angelegt</html>"), personaleinsatzProjektSerializable.getName());
	}

}
