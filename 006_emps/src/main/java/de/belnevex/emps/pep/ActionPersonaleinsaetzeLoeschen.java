/*
 * A delete action for the selected staff assignments (Personaleinsatz) of a pep view. It runs only
 * once the planning button confirms that planning is allowed. It hands the persistent objects
 * behind the non-temporary entries to the superclass delete flow. The deletion itself is wrapped
 * in an undo action, which is executed at once and pushed onto the pep's undo stack.
 */
package de.belnevex.emps.pep;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.deletion.AbstractDeletePersistentAdmileoObjectAction;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@SuppressWarnings("serial")
public class ActionPersonaleinsaetzeLoeschen extends AbstractDeletePersistentAdmileoObjectAction {

	private List<PersonaleinsatzSerializable> personaleinsaetze;
	private final LauncherInterface launcher;
	private PersonaleinsatzplanDaten personaleinsatzplanDaten;
	private final Pep pep;

	public ActionPersonaleinsaetzeLoeschen(Window parentWindow, ModuleInterface moduleInterface, final LauncherInterface launcher, Pep pep) {
		super(moduleInterface, launcher, parentWindow,
				launcher.getTranslator().translate("Personaleinsatz"), //$NON-NLS-1$
				launcher.getTranslator().translate("Löscht die selektierten Personaleinsätze")); //$NON-NLS-1$
		this.launcher = launcher;
		this.pep = pep;
		// The action starts disabled because no entries have been set yet.
		setPersonaleinsaetze(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// checkPlanung may show dialogs or switch the team into planning; if it returns false,
		// nothing is selected or deleted.
		if (pep.getButtonPlanungszustand().checkPlanung()) {
			// Temporary entries are skipped, and each remaining entry is resolved through the
			// dataserver; entries that resolve to null are dropped rather than passed on as null
			// selections.
			List<Personaleinsatz> collect = personaleinsaetze.stream().filter(p -> !p.isTemp()).map(p -> p.getPersonaleinsatz(launcher.getDataserver())).filter(p -> p != null).collect(Collectors.toList());
			super.setSelectedObjects(collect);
			super.actionPerformed(e);
		}
	}
	
	@Override
	protected void deleteObjects(List<? extends PersistentAdmileoObject> objectsToDelete, ArrayList<String> objectNamesNotDeleted) {
		// Works on the whole personaleinsaetze list, temporary entries included, not on the
		// objectsToDelete argument; redo performs the deletion before the action is stacked so
		// that undo can reverse it.
		final UndoActionPersonaleinsaetzLoeschen undoActionPersonaleinsaetzLoeschen = new UndoActionPersonaleinsaetzLoeschen(launcher, personaleinsaetze, pep);
		
		undoActionPersonaleinsaetzLoeschen.redo();

		pep.getUndoStack().addUndoAction(undoActionPersonaleinsaetzLoeschen);
	}

	public void setPersonaleinsaetze(List<PersonaleinsatzSerializable> personaleinsaetze) {
		this.personaleinsaetze = personaleinsaetze;
		// Enabled only for a non-empty list, so null or an empty list disables the action.
		setEnabled(personaleinsaetze != null && !personaleinsaetze.isEmpty());
	}
	
	public void setPersonaleinsatzplanDaten(PersonaleinsatzplanDaten personaleinsatzplanDaten) {
		this.personaleinsatzplanDaten = personaleinsatzplanDaten;
	}
	
	@Override
	protected List<String> getOtherDeleteObjectNames() {
		// Lists the names of non-temporary entries that have no id yet, that is, entries that have
		// no stored counterpart.
		List<String> collect = personaleinsaetze.stream().filter(p -> !p.isTemp()).filter(p -> p.getId() == null).map(p -> p.getName()).collect(Collectors.toList());
		return collect;
	}
}
