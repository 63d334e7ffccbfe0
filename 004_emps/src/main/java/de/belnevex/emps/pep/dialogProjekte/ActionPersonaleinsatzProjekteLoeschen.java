/*
 * Deletes the virtual projects selected in the table, with undo. After the user confirms and the
 * planning-state check passes, it first detaches every assignment in the plan data that points at
 * a doomed project, each as its own undo entry. It then removes the projects in one further undo
 * entry that fires a project update. The list it acts on is whatever the owning dialog last passed
 * to setPersonaleinsaetze, which also switches the action on or off.
 */
package de.belnevex.emps.pep.dialogProjekte;

import de.belnevex.base.util.LongUtils;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.UndoActionPersonaleinsatzZuordnung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.stream.Collectors;

public class ActionPersonaleinsatzProjekteLoeschen extends DefaultMabAction  {
	/**
	 * Current selection; replaced wholesale by setPersonaleinsaetze, and null while nothing is
	 * selected.
	 */
	private List<PersonaleinsatzProjektSerializable> projektSerializables;
	private final Pep pep;

	public ActionPersonaleinsatzProjekteLoeschen(Window parent, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, Pep pep) {
		super(parent, moduleInterface, launcherInterface);
		this.pep = pep;
		String name = translate("Virtuelle Projekte löschen");
		putValue(NAME, name);
		JxImageIcon graphic = launcherInterface.getGraphic().getIconsForPerson().getPersonaleinsatz().getIconDelete();
		putValue(SMALL_ICON, graphic);
		putValueShortDescription(name, translate("Löscht die selektierten virtuellen Projekte"), null);
		setPersonaleinsaetze(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		//Abfrage ob auch wirklich gelöscht werden soll
		if(UiUtils.showConfirmDeleteDialog(getParentWindow(), Personaleinsatz.KLASSENNAME.toString(),
				projektSerializables.stream().map(p -> p.getName()).collect(Collectors.toList()), getTranslator()) && pep.getButtonPlanungszustand().checkPlanung()) {
			// Keeps the list reference, so later calls to setPersonaleinsaetze, which replace the
			// field, do not change what the undo and redo below work on.
			final var zuLoeschendeProjekte = projektSerializables;
			
			// Den Projektzeiger aus den Pläne auf null setzen
			zuLoeschendeProjekte.forEach(pe -> {
				// Assignments without a project id are skipped before the ids are compared.
				pep.getPersonaleinsatzplanDaten().getPersonaleinsaetze().stream()
				.filter(p -> p.getPersonaleinsatzProjektId() != null  && LongUtils.equals(pe.getId(), p.getPersonaleinsatzProjektId()))
				.forEach(p -> {
					// Each detached assignment is applied at once via redo() and pushed
					// separately. The stack therefore holds one entry per assignment, followed by
					// the single deletion entry.
					UndoActionPersonaleinsatzZuordnung undoActionPersonaleinsatzZuordnung = new UndoActionPersonaleinsatzZuordnung(getLauncherInterface(), p, pep, pe, null);
					undoActionPersonaleinsatzZuordnung.redo();
					pep.getUndoStack().addUndoAction(undoActionPersonaleinsatzZuordnung);
				});
			});
			
			//Löschen durchführen
			UndoAction undoAction = new UndoAction() {

				@Override
				public void undo() {
					//Zurückfügen
					zuLoeschendeProjekte.forEach(a -> pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte().add(a));
					//Update feuern
					pep.getPersonaleinsatzplanDaten().fireUpdate(zuLoeschendeProjekte, PersonaleinsatzplanDaten.ChangeTypeProject.Loeschen);
				}

				@Override
				public void setName(String name) {
				}

				@Override
				public void redo() {
					//Löschen
					zuLoeschendeProjekte.forEach(a -> pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte().remove(a));
					//Update feuern
					pep.getPersonaleinsatzplanDaten().fireUpdate(zuLoeschendeProjekte, PersonaleinsatzplanDaten.ChangeTypeProject.Loeschen);
				}

				@Override
				public String getName() {
					// One project shows its name, e.g. "Löschen von virtuellem Projekt X". Any
					// other count shows the number, so three projects give "Löschen von 3
					// virtuellen Projekten".
					if(zuLoeschendeProjekte.size() == 1) {
						return String.format(translate("<html>Löschen von virtuellem Projekt <i>%s</i></html>"), zuLoeschendeProjekte.get(0).getName());
					} else {
						return String.format(translate("<html>Löschen von <i>%s</i> virtuellen Projekten<html>"), zuLoeschendeProjekte.size());

					}
				}
			};
			// redo() performs the first deletion; only after that is the entry pushed.
			undoAction.redo();
			pep.getUndoStack().addUndoAction(undoAction);
		}
	}

	@Override
	public boolean hasEllipsis() {
		return false;
	}

	public void setPersonaleinsaetze(List<PersonaleinsatzProjektSerializable> personaleinsaetze) {
		this.projektSerializables = personaleinsaetze;
		// Null or an empty list disables the action. The constructor passes null, so the action
		// starts disabled until a row is selected.
		setEnabled(personaleinsaetze != null && !personaleinsaetze.isEmpty());
	}
}
