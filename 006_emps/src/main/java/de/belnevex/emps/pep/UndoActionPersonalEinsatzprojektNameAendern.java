/*
 * Makes the renaming of a project reversible. The constructor stores the requested name and reads
 * the current one, and undo or redo sets one or the other on the shared project before firing a
 * NameAendern update. The action has to be created while the project still has its old name.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.util.Arrays;

public class UndoActionPersonalEinsatzprojektNameAendern implements UndoAction {

	private final LauncherInterface launcher;
	private final Pep pep;
	private final PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable;
	private final String nameNeu;
	private final String nameAlt;

	public UndoActionPersonalEinsatzprojektNameAendern(LauncherInterface launcher,
			Pep pep,
			PersonaleinsatzProjektSerializable personaleinsatzProjektSerializable,
			String name) {
		this.launcher = launcher;
		this.pep = pep;
		this.personaleinsatzProjektSerializable = personaleinsatzProjektSerializable;
		this.nameNeu = name;
		// Captured here, so a project named "X" that is renamed to "Y" gives nameAlt "X" and
		// nameNeu "Y".
		this.nameAlt = this.personaleinsatzProjektSerializable.getName();
	}

	@Override
	public void undo() {
		personaleinsatzProjektSerializable.setName(nameAlt);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatzProjektSerializable), PersonaleinsatzplanDaten.ChangeTypeProject.NameAendern);
	}

	@Override
	public void setName(String name) {

	}

	@Override
	public void redo() {
		personaleinsatzProjektSerializable.setName(nameNeu);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatzProjektSerializable), PersonaleinsatzplanDaten.ChangeTypeProject.NameAendern);
	}

	@Override
	public String getName() {
		// Uses the stored names rather than the project's current name, so the label reads the
		// same after undo as after redo.
		return String.format(launcher.getTranslator().translate("<html>Name des virtuellen Projektes <i>%s</i> in <i>%s</i> geändert</html>"), nameAlt, nameNeu);
	}

}
