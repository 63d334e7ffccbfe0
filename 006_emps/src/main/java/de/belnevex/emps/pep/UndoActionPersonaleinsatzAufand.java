/*
 * Makes a change to an assignment's effort reversible. Both durations are supplied by the caller,
 * and undo or redo writes one of them onto the shared assignment and fires an Aufand update. The
 * caller has to pass the value actually held before the change as alt, since undo restores exactly
 * that.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.util.Arrays;

public class UndoActionPersonaleinsatzAufand implements UndoAction {

	private final Pep pep;
	private final LauncherInterface launcher;
	private final PersonaleinsatzSerializable personaleinsatz;
	private final Duration alt;
	private final Duration neu;
	
	public UndoActionPersonaleinsatzAufand(LauncherInterface launcher,
			PersonaleinsatzSerializable personaleinsatz,
			Pep pep,
			Duration alt,
			Duration neu) {
		this.launcher = launcher;
		this.personaleinsatz = personaleinsatz;
		this.pep = pep;
		this.alt = alt;
		this.neu = neu;
	}

	@Override
	public void undo() {
		personaleinsatz.setAufwand(alt);
		// The last two arguments are the value before and after this step, so undo passes neu then
		// alt and redo passes them in reverse.
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Aufand, neu, alt);
	}

	@Override
	public void setName(String name) {
		
	}

	@Override
	public void redo() {
		personaleinsatz.setAufwand(neu);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Aufand, alt, neu);
	}

	@Override
	public String getName() {
		// Both durations are formatted through their string form by %s.
		return String.format(launcher.getTranslator().translate("<html>Aufwand von Personaleinsatz <i>%s</i> von <i>%s</i> in <i>%s</i> geändert</html>"),
				personaleinsatz.getName(),
				alt,
				neu);
	}

}
