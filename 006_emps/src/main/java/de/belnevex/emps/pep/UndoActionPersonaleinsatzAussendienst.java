/*
 * Makes the switch of an assignment between field and office duty reversible. Undo or redo writes
 * the stored flag onto the assignment and fires an Aussendienst update with the previous and new
 * flag. Both flags come from the caller, so alt must be the value the assignment had before the
 * change.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.util.Arrays;

public class UndoActionPersonaleinsatzAussendienst implements UndoAction {

	private final Pep pep;
	private final LauncherInterface launcher;
	private final PersonaleinsatzSerializable personaleinsatz;
	private final boolean alt;
	private final boolean neu;
	
	public UndoActionPersonaleinsatzAussendienst(LauncherInterface launcher,
			PersonaleinsatzSerializable personaleinsatz,
			Pep pep,
			boolean alt,
			boolean neu) {
		this.launcher = launcher;
		this.personaleinsatz = personaleinsatz;
		this.pep = pep;
		this.alt = alt;
		this.neu = neu;
	}

	@Override
	public void undo() {
		personaleinsatz.setAussendienst(alt);
		// Arguments are ordered as the value before this step, then after, which is why neu comes
		// before alt in undo.
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Aussendienst, neu, alt);
	}

	@Override
	public void setName(String name) {
		
	}

	@Override
	public void redo() {
		personaleinsatz.setAussendienst(neu);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Aussendienst, alt, neu);
	}

	@Override
	public String getName() {
		// Each flag is turned into a translated word by getString; for example, alt true and neu
		// false give Aussendienst then Innendienst.
		return String.format(launcher.getTranslator().translate("<html>Personaleinsatz <i>%s</i> von <i>%s</i> in <i>%s</i> geändert</html>"),
				personaleinsatz.getName(),
				getString(alt),
				getString(neu));
	}

	/**
	 * true maps to "Aussendienst" and false to "Innendienst", each passed through the translator.
	 */
	String getString(boolean aussendienst) {
		if (aussendienst) {
			return launcher.getTranslator().translate("Aussendienst");
		} else {
			return launcher.getTranslator().translate("Innendienst");
		}
	}
}
