/*
 * Replaces the person on the selected person assignment with one picked in a search dialog, and
 * works out which activity the assignment keeps. The search, the already-assigned check and the
 * undo check run at once. The change itself is queued on the Swing event thread, where the
 * activity is chosen and the person_id and a_activity_id fields are recorded in one undo step.
 * Selection changes enable the action only for person assignments without bookings.
 */
package de.belnevex.emps.pjp.action;

import de.belnevex.base.ui.JxImageIcon;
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

import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/***
 *
 *  Action um die Zuordnung einer Person zu einem AP auf eine andere Person zu ändern.
 *
 */

public class ChangeMitarbeiterAction extends NewApZuordnungActionPerson implements TreeSelectionListener {

	public ChangeMitarbeiterAction(final PJPGui gui) {
		super(gui.getLauncher().getTranslator().translate("Mitarbeiter tauschen"), getIcon(gui), gui);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		gui.addTreeSelectionListener(this);

		valueChanged(null);
	}

	private static JxImageIcon getIcon(PJPGui gui) {
		return gui.getLauncher().getGraphic().getIconsForPerson().getTeam();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final PJPGui gui = getGui();
		final IAbstractAPZuordnung apz = gui.getSelectedZuordnung();
		// valueChanged enables the action only for an APZuordnungPerson, and the cast in the
		// queued task relies on that.
		final Arbeitspaket ap = apz.getArbeitspaket();
		APTyp typ = ap.getTyp();

		// Java-Konstante der übergeordneten Firma für die Personensuche
		int parentCompany = 0;
		// The Arbeitnehmerueberlassung check runs before isPlanbar, so a type that passes both
		// gets 2; a type passing neither gets 0.
		if (typ.isPlanbarExternArbeitnehmerUeberlassung()) {
			parentCompany = 2;
		} else if (typ.isPlanbar()) {
			parentCompany = 1;
		}

		SearchPerson searchPerson = new SearchPerson(
				getGui(),
				getGui().getLauncher(),
				"",
				getSuperCompanies((Company) getGui().getLauncher().getDataserver().getObjectsByJavaConstant(Company.class, parentCompany), ap),
				false,
				Collections.singletonList((Person)apz.getZugewieseneRessource()),
				true,
				false);

		// Continues only when the dialog returned exactly one non-null person; a null, empty,
		// multiple or null-containing result ends the action.
		if (searchPerson.getPersons() == null || searchPerson.getPersons().size() != 1 || searchPerson.getPersons().contains(null)) {
			return;
		}


		boolean doit = checkAlreadyZugewiesen(apz.getArbeitspaket(), searchPerson.getPerson());

		if (doit) {
			if (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()) {

				// The list holds exactly one person here, so exactly one task is queued.
				for (final Person person : searchPerson.getPersons()) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							boolean doit = true;
							APZuordnungPerson map = (APZuordnungPerson) apz;
							Activity zielLeistungsart = map.getActivity();

							// Without an activity, the target comes from the package's selection
							// rule for the new person. If the rule's target activity is assigned
							// to that person over the assignment's real date range, it is used.
							// Otherwise the user is asked, the answer decides doit, and the
							// activity stays null. With no rule it also stays null.
							if (map.getActivity() == null) {
								zielLeistungsart = null;

								// Leistungsart aus der Selektionsvorschrift des Arbeitspakets
								LeistungsartSelektionsvorschrift selektionsvorschrift = apz.getArbeitspaket()
										.getLeistungsartFromSelektionsvorschrift(person);

								// Wenn der Mitarbeiter diese (Ziel-)Leitungsart hat,
								// dann nehmen wir diese
								if (selektionsvorschrift != null) {
									if (selektionsvorschrift.getZielLeistungsart().isAssignedToPerson(
											person, apz.getRealDatumStart(), apz.getRealDatumEnde())) {
										zielLeistungsart = selektionsvorschrift.getZielLeistungsart();
									} else {
										doit = ProjektUtilities
												.askForStandardLeistungsart(ChangeMitarbeiterAction.this
														.getGui(), ChangeMitarbeiterAction.this.getGui()
														.getLauncher().getTranslator(), person,
														selektionsvorschrift, apz.getRealDatumStart(),
														apz.getRealDatumEnde());
									}
								}
							} else {
								// Leistungsart zurücksetzen, falls sie dem Mitarbeiter
								// im Zeitraum nicht zugeordnet ist
								if (!person.getValidLeistungsarten(map.getRealDatumStart(), map.getRealDatumEnde()).contains(
										map.getActivity())) {
									zielLeistungsart = null;
								}
							}

							// Both fields are recorded before they change, and the activity is set
							// before the person.
							if (doit) {
								if (gui.getUndoStack() != null) {
									// With no undo stack the swap still happens, unrecorded.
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

		// Assignments with bookings cannot be changed; the tooltip then gives the reason after the
		// action name.
		if (selectedZuordnung != null && selectedZuordnung instanceof APZuordnungPerson) {
			enabled = !selectedZuordnung.hasBuchungen();

			if (!enabled) {
				setToolTipText(getValue(NAME) + " - "
								+ tr("Der Mitarbeiter kann nicht getauscht werden, da auf der Zuordnung Buchungen vorhanden sind"));
			} else {
				setToolTipText(getValue(NAME).toString());
			}
		} else {
			setToolTipText(tr(getValue(NAME) + " - " + tr("Keine Mitarbeiterzuordnung selektiert")));
		}

		setEnabled(enabled);
		// The icon follows the enabled state and switches to the icon's disabled variant.
		if (isEnabled()) {
			putValue(SMALL_ICON, getIcon(getGui()));
		} else {
			putValue(SMALL_ICON, getIcon(getGui()).getIconDisabled());
		}
	}
}
