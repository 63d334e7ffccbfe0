/*
 * Makes moving an assignment's end date reversible. The two dates come from the caller, and undo
 * or redo sets one of them as the end date. It then fires an EndeVerschieben update carrying the
 * date before and after that step. The label formats both dates with
 * FormatUtils.DATE_TIME_FORMAT_DMYHM.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.util.Arrays;

public class UndoActionPersonaleinsatzEndeVerschieben implements UndoAction {
	
	private final Pep pep;
	private final LauncherInterface launcher;
	private final PersonaleinsatzSerializable personaleinsatz;
	private final DateUtil oldDatum;
	private final DateUtil newDatum;
	
	public UndoActionPersonaleinsatzEndeVerschieben(LauncherInterface launcher,
			PersonaleinsatzSerializable personaleinsatz,
			Pep pep,
			DateUtil oldStartdatum,
			DateUtil newStartdatum) {
		this.launcher = launcher;
		this.personaleinsatz = personaleinsatz;
		this.pep = pep;
		// oldDatum is the date undo puts back, so it must be the end date held before the move.
		this.oldDatum = oldStartdatum;
		this.newDatum = newStartdatum;
	}

	@Override
	public void undo() {
		personaleinsatz.setEnddatum(oldDatum);
		// Undo passes newDatum then oldDatum, because the last two arguments are the date before
		// and after this step.
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.EndeVerschieben, newDatum, oldDatum);
	}

	@Override
	public void setName(String name) {
		
	}

	@Override
	public void redo() {
		personaleinsatz.setEnddatum(newDatum);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.EndeVerschieben, oldDatum, newDatum);
	}

	@Override
	public String getName() {
		// Both stored dates go through the same formatter, regardless of the end date currently
		// set.
		return String.format(launcher.getTranslator().translate("<html>Enddatum von Personaleinsatz <i>%s</i> von <i>%s</i> in <i>%s</i> geändert</html>"),
				personaleinsatz.getName(),
				FormatUtils.DATE_TIME_FORMAT_DMYHM.format(oldDatum),
				FormatUtils.DATE_TIME_FORMAT_DMYHM.format(newDatum));
	}

}
