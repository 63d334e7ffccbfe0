/*
 * Action that replaces the person on the selected person assignment of a work package. It is
 * enabled only for an APZuordnungPerson without bookings. When triggered, it opens a SearchPerson
 * dialog fed with companies chosen by the package type, and passes the one chosen person to
 * checkAlreadyZugewiesen. It then queues the swap on the Swing event thread. The queued task first
 * works out the target Leistungsart, records the old person_id and a_activity_id for undo, and
 * then sets activity and person.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.projectbase.project.ProjektUtilities;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class ChangeMitarbeiterAction extends NewApZuordnungActionPerson implements TreeSelectionListener {

	public ChangeMitarbeiterAction(PJPGui gui) {
		super(gui.getLauncher().getTranslator().translate("Mitarbeiter tauschen"), getIcon(gui), gui);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		gui.addTreeSelectionListener(this);
		valueChanged(null);
	}

	/**
	 * valueChanged switches between this icon and its getIconDisabled variant.
	 */
	private static JxImageIcon getIcon(PJPGui gui) {
		return gui.getLauncher().getGraphic().getIconsForPerson().getTeam();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PJPGui gui = getGui();

		// The cast at the Runnable relies on this being an APZuordnungPerson; valueChanged enables
		// the action only for that type.
		final IAbstractAPZuordnung apz = gui.getSelectedZuordnung();
		Arbeitspaket ap = apz.getArbeitspaket();

		APTyp typ = ap.getTyp();
		// Which company constant is passed to getObjectsByJavaConstant: 2 for the
		// ArbeitnehmerUeberlassung type, 1 for any other planbar type, 0 otherwise. The
		// ArbeitnehmerUeberlassung check comes first, so a type that passes both checks gets 2.
		int parentCompany = 0;
		if (typ.isPlanbarExternArbeitnehmerUeberlassung()) {
			parentCompany = 2;
		} else if (typ.isPlanbar()) {
			parentCompany = 1;
		}

		// The assignment's current resource is handed to the dialog as a one-element person list,
		// next to the companies from getSuperCompanies.
		final SearchPerson searchPerson = new SearchPerson(getGui(), getGui().getLauncher(), "", getSuperCompanies(getGui().getLauncher().getDataserver().getObjectsByJavaConstant(Company.class, parentCompany), ap), false, Collections.singletonList((Person) apz.getZugewieseneRessource()), true, false);

		// Work continues only when exactly one non-null person was picked, so the loop below runs
		// once.
		if (searchPerson.getPersons() != null && searchPerson.getPersons().size() == 1 && !searchPerson.getPersons().contains(null)) {
			boolean doit = checkAlreadyZugewiesen(apz.getArbeitspaket(), searchPerson.getPerson());
			if (doit && (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable())) {
				for (final Person person : searchPerson.getPersons()) {
					// The swap is deferred to a later turn of the event queue. The inner doit
					// shadows the outer one and starts as true.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							boolean doit = true;
							APZuordnungPerson map = (APZuordnungPerson) apz;

							// How the target activity is found. If the assignment has an activity,
							// it is kept unless it is missing from the new person's valid
							// Leistungsarten over the assignment's period; in that case it becomes
							// null. If the assignment has no activity and there is no selection
							// rule, it stays null.
							Activity zielLeistungsart = map.getActivity();

							if (map.getActivity() == null) {
								zielLeistungsart = null;
								LeistungsartSelektionsvorschrift selektionsvorschrift = apz.getArbeitspaket().getLeistungsartFromSelektionsvorschrift(person);
								if (selektionsvorschrift != null) {
									// The rule's target is used only if it is assigned to the
									// person over the assignment's dates. Otherwise the user is
									// asked, and a false answer cancels the whole swap.
									if (selektionsvorschrift.getZielLeistungsart().isAssignedToPerson(person, apz.getRealDatumStart(), apz.getRealDatumEnde())) {
										zielLeistungsart = selektionsvorschrift.getZielLeistungsart();
									} else {
										doit = ProjektUtilities.askForStandardLeistungsart(getGui(), getGui().getLauncher().getTranslator(), person, selektionsvorschrift, apz.getRealDatumStart(), apz.getRealDatumEnde());
									}
								}
							} else if (!person.getValidLeistungsarten(map.getRealDatumStart(), map.getRealDatumEnde()).contains(map.getActivity())) {
								zielLeistungsart = null;
							}
							if (doit) {
								// Undo entries are recorded only if an undo stack exists. The
								// activity is set before the person.
								if (gui.getUndoStack() != null) {
									UndoActionContainer undoActionContainer = new UndoActionContainer(tr("Mitarbeiter tauschen"));
									undoActionContainer.addUndoAction(new UndoActionSetDataElement(map, "person_id"));
									undoActionContainer.addUndoAction(new UndoActionSetDataElement(map, "a_activity_id"));
									gui.getUndoStack().addUndoAction(undoActionContainer);
								}
								map.setActivity(zielLeistungsart);
								map.setPerson(person);
							}
						}
					});
				}
			}
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		IAbstractAPZuordnung selectedZuordnung = getGui().getSelectedZuordnung();

		boolean enabled = false;
		// The instanceof test already rules out null. Any booking on the assignment disables the
		// swap, and the tooltip gives that reason.
		if (selectedZuordnung != null && selectedZuordnung instanceof APZuordnungPerson) {
			enabled = !selectedZuordnung.hasBuchungen();

			if (!enabled) {
				setToolTipText(getValue(NAME) + " - " + tr("Der Mitarbeiter kann nicht getauscht werden, da auf der Zuordnung Buchungen vorhanden sind"));
			} else {
				setToolTipText(getValue(NAME).toString());
			}
		} else {
			setToolTipText(tr(getValue(NAME) + " - " + tr("Keine Mitarbeiterzuordnung selektiert")));
		}
		setEnabled(enabled);
		if (isEnabled()) {
			putValue(SMALL_ICON, getIcon(getGui()));
		} else {
			putValue(SMALL_ICON, getIcon(getGui()).getIconDisabled());
		}
	}
}
