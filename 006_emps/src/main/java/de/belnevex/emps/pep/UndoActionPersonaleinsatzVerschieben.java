/*
 * Undo entry for shifting the whole time range of a personnel deployment, start and end together.
 * The constructor stores both dates as they were before and after the shift. Undo and redo set the
 * start, then the end, on the deployment and fire one Verschieben update. Its old and new values
 * are two-element lists in start, end order. getName shows all four dates in the history label.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.util.Arrays;

public class UndoActionPersonaleinsatzVerschieben implements UndoAction {

	private final Pep pep;
	private final LauncherInterface launcher;
	private final PersonaleinsatzSerializable personaleinsatz;
	private final DateUtil oldStart;
	private final DateUtil newStart;
	private final DateUtil oldEnde;
	private final DateUtil newEnde;


	/**
	 * The previous end date arrives as the parameter oldEndem and is stored in oldEnde; the order
	 * is old start, new start, old end, new end.
	 */
	public UndoActionPersonaleinsatzVerschieben(final LauncherInterface launcher, final PersonaleinsatzSerializable personaleinsatz, final Pep pep, final DateUtil oldStart, final DateUtil newStart, final DateUtil oldEndem, final DateUtil newEnde) {
		this.launcher = launcher;
		this.personaleinsatz = personaleinsatz;
		this.pep = pep;
		this.oldStart = oldStart;
		this.newStart = newStart;
		this.oldEnde = oldEndem;
		this.newEnde = newEnde;
	}

	/**
	 * Both dates are restored before the single fireUpdate, so the notification follows a state in
	 * which start and end are both back.
	 */
	public void undo() {
		personaleinsatz.setStartdatum(oldStart);
		personaleinsatz.setEnddatum(oldEnde);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Verschieben, Arrays.asList(newStart, newEnde), Arrays.asList(oldStart, oldEnde));
	}

	public void setName(final String name) {
	}

	@Override
	public void redo() {
		// Mirrors undo: the new range is applied, and the lists passed to fireUpdate are swapped,
		// with the old range as the value being left.
		personaleinsatz.setStartdatum(newStart);
		personaleinsatz.setEnddatum(newEnde);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Verschieben, Arrays.asList(oldStart, oldEnde), Arrays.asList(newStart, newEnde));
	}

	public String getName() {
		// Five slots, filled as name, old start, old end, new start and new end, with each date
		// formatted by FormatUtils.DATE_TIME_FORMAT_DMYHM.
		return String.format(launcher.getTranslator().translate("<html>Zeitbereich von Personaleinsatz <i>%s</i> von <i>%s</i> - <i>%s</i> in <i>%s</i> - <i>%s</i> geändert</html>"), personaleinsatz.getName(), FormatUtils.DATE_TIME_FORMAT_DMYHM.format(oldStart), FormatUtils.DATE_TIME_FORMAT_DMYHM.format(oldEnde), FormatUtils.DATE_TIME_FORMAT_DMYHM.format(newStart), FormatUtils.DATE_TIME_FORMAT_DMYHM.format(newEnde));
	}

}
