/*
 * Makes a change to a project's description reversible. The old text is captured when the action
 * is built, and undo or redo writes the old or new text onto the shared project object before
 * firing a BeschreibungAendern update for it. Because the old value is read in the constructor,
 * the action must be created before the new description is set on the project, or both values
 * would be the same.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.util.Arrays;

public class UndoActionPersonalEinsatzprojektBeschreibungAendern implements UndoAction {

	private final LauncherInterface launcher;
	private final Pep pep;
	private final PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable;
	private final String beschreibungNeu;
	private final String beschreibungAlt;

	public UndoActionPersonalEinsatzprojektBeschreibungAendern(LauncherInterface launcher,
			Pep pep,
			PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable,
			String beschreibung) {
		this.launcher = launcher;
		this.pep = pep;
		this.personaleinsatzProjektSerializable = personaleinsatzProjektSerializable;
		this.beschreibungNeu = beschreibung;
		// Reads the current description, which becomes the value undo goes back to. For example,
		// old "A" and new "B" make undo set "A" and redo set "B".
		this.beschreibungAlt = this.personaleinsatzProjektSerializable.getBeschreibung();
	}

	@Override
	public void undo() {
		personaleinsatzProjektSerializable.setBeschreibung(beschreibungAlt);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatzProjektSerializable), PersonaleinsatzplanDaten.ChangeTypeProject.BeschreibungAendern);
	}

	@Override
	public void setName(String name) {

	}

	@Override
	public void redo() {
		personaleinsatzProjektSerializable.setBeschreibung(beschreibungNeu);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatzProjektSerializable), PersonaleinsatzplanDaten.ChangeTypeProject.BeschreibungAendern);
	}

	@Override
	public String getName() {
		// Only the project's current name goes into the label, not the descriptions.
		return String.format(launcher.getTranslator().translate("<html>Von virtuelles Projekt <i>%s</i> die Beschreibung geändert</html>"), personaleinsatzProjektSerializable.getName());
	}

}
