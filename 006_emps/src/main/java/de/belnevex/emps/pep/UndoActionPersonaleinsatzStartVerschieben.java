/*
 * Undo entry for moving only the start date of a personnel deployment. It keeps the deployment
 * together with its start date before and after the move. Undo and redo set one of the two dates
 * and then fire a StartVerschieben update on the plan data, naming the date being left first and
 * the applied date second. getName formats both dates for the history label.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.util.Arrays;

public class UndoActionPersonaleinsatzStartVerschieben implements UndoAction {

	private final Pep pep;
	private final LauncherInterface launcher;
	private final PersonaleinsatzSerializable personaleinsatz;
	private final DateUtil oldStartdatum;
	private final DateUtil newStartdatum;


	public UndoActionPersonaleinsatzStartVerschieben(final LauncherInterface launcher, final PersonaleinsatzSerializable personaleinsatz, final Pep pep, final DateUtil oldStartdatum, final DateUtil newStartdatum) {
		this.launcher = launcher;
		this.personaleinsatz = personaleinsatz;
		this.pep = pep;
		this.oldStartdatum = oldStartdatum;
		this.newStartdatum = newStartdatum;
	}

	/**
	 * The end date is not touched; only the start is set back, and this happens before listeners
	 * are notified.
	 */
	public void undo() {
		personaleinsatz.setStartdatum(oldStartdatum);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.StartVerschieben, newStartdatum, oldStartdatum);
	}

	/**
	 * The label is always built in getName from the stored dates, so a name passed here is
	 * dropped.
	 */
	public void setName(final String name) {
	}

	@Override
	public void redo() {
		// Applies the new start first, so the update that follows is sent after the deployment
		// already holds it.
		personaleinsatz.setStartdatum(newStartdatum);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.StartVerschieben, oldStartdatum, newStartdatum);
	}

	/**
	 * The template is translated before formatting, so a translation must keep the three %s slots
	 * in order: name, old start, new start, both dates rendered with
	 * FormatUtils.DATE_TIME_FORMAT_DMYHM.
	 */
	public String getName() {
		return String.format(launcher.getTranslator().translate("<html>Startdatum von Personaleinsatz <i>%s</i> von <i>%s</i> in <i>%s</i> geändert</html>"), personaleinsatz.getName(), FormatUtils.DATE_TIME_FORMAT_DMYHM.format(oldStartdatum), FormatUtils.DATE_TIME_FORMAT_DMYHM.format(newStartdatum));
	}
}
