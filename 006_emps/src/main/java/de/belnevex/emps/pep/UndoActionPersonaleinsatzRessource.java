/*
 * Records one change of the resource assigned to a personnel deployment so that it can be undone
 * and redone. The constructor keeps the deployment, the plan holder and the resource before (alt)
 * and after (neu) the change. Undo and redo write one of the two back into the deployment and then
 * report the switch through the plan data's fireUpdate, and getName builds the translated HTML
 * label for the history.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.util.Arrays;

public class UndoActionPersonaleinsatzRessource implements UndoAction {

	private final Pep pep;
	private final LauncherInterface launcher;
	private final PersonaleinsatzSerializable personaleinsatz;
	private final IPersonalEinsatzRessource alt;
	private final IPersonalEinsatzRessource neu;


	public UndoActionPersonaleinsatzRessource(final LauncherInterface launcher, final PersonaleinsatzSerializable personaleinsatz, final Pep pep, final IPersonalEinsatzRessource alt, final IPersonalEinsatzRessource neu) {
		this.launcher = launcher;
		this.personaleinsatz = personaleinsatz;
		this.pep = pep;
		this.alt = alt;
		this.neu = neu;
	}

	/**
	 * Restores alt and then notifies, passing neu as the value being left and alt as the value now
	 * set; redo passes them the other way round.
	 */
	public void undo() {
		personaleinsatz.setRessource(alt);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Ressource, neu, alt);
	}

	/**
	 * The label is always computed in getName from the stored fields, so a name passed here is not
	 * kept.
	 */
	public void setName(final String name) {
	}

	@Override
	public void redo() {
		personaleinsatz.setRessource(neu);
		pep.getPersonaleinsatzplanDaten().fireUpdate(Arrays.asList(personaleinsatz), PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz.Ressource, alt, neu);
	}

	/**
	 * Calls getName on both alt and neu, so neither may be null when the label is requested; a
	 * translation of the template must keep its three %s slots in this order.
	 */
	public String getName() {
		return String.format(launcher.getTranslator().translate("<html>Personaleinsatz <i>%s</i> von <i>%s</i> zu <i>%s</i> verschoben</html>"), personaleinsatz.getName(), alt.getName(), neu.getName());
	}
}
