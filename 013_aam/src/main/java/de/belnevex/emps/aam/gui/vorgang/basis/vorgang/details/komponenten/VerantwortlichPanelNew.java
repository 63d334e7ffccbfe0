/*
 * Variant for a query that is being created. It proposes a default responsible person from the
 * project and keeps the user's choice in a local field for the caller to read through getValue.
 * Valid choices from typing or the dialog update that field and report completeness to the detail
 * panel. Clearing the field restores the previous choice. The constructor calls fill once the
 * listeners are in place.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.common.SelectProjektPersonAction;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.awt.event.ActionEvent;
import java.util.List;

public class VerantwortlichPanelNew extends VerantwortlichPanel {

	private Person person;

	public VerantwortlichPanelNew(final DetailPanel panel) {
		super(panel);

		this.getPanelPersonVerantwortlich().setEMPSModulAbbildId("$Vorgang.L_Anlegen.D_Verantwortlicher");
		this.getButtonSearchPersonVerantwortlich().setEMPSModulAbbildId("$Vorgang.L_Anlegen.D_Verantwortlicher.A_VerantwortlicherSetzen");

		this.getPanelPersonVerantwortlich().setIsPflichtFeld(true);

		// Listener
		this.getPanelPersonVerantwortlich().addSearchListener(new SearchListener<Person>() {

			@Override
			public void objectChanged(Person person) {
				if (person == null) {
					showWarningNotNull();
					// The outer field is named in full because the listener parameter hides it.
					// The last valid person is shown again.
					getPanelPersonVerantwortlich().setObject(VerantwortlichPanelNew.this.person);
				}
				else {
					VerantwortlichPanelNew.this.person = person;

					panel.inputComplete(VerantwortlichPanelNew.this, isComplete());
				}
			}
		});

		this.getButtonSearchPersonVerantwortlich().setAction(new SelectProjektPersonAction(controller) {
			@Override
			public void actionPerformed(ActionEvent e) {
				showSelectProjektPersonDialog(panel.getProjekt());
				if (getSelectedPerson() != null) {
					person = getSelectedPerson();
					getPanelPersonVerantwortlich().setObject(person);

					panel.inputComplete(VerantwortlichPanelNew.this, isComplete());
				}
			}
		});

		// This runs after both listeners are attached, so the default is applied to a fully set-up
		// panel.
		fill();
	}

	/**
	 * Returns the first person in the project who holds the company role named by the
	 * configuration entry "aam.firmenrolleVerantwortlich". It returns null when the entry has no
	 * number, when no role object is found, or when no person in the project holds that role.
	 */
	private Person getVorbelegung() {
		// The second argument is the default passed to getKonfig for this key.
		Konfiguration verantwortlicherRolleKonfig = controller.getDataServer().getKonfig("aam.firmenrolleVerantwortlich", Konfiguration.AAM_FIRMENROLLE_VERANTWORTLICH_DEFAULT);
		Firmenrolle firmenrolle = null;
		if (verantwortlicherRolleKonfig.getZahl() != null) {
			firmenrolle = (Firmenrolle) controller.getDataServer().getObject(verantwortlicherRolleKonfig.getZahl());
		} else {
			return null;
		}

		if (firmenrolle != null) {
			List<Person> personsOfFirmenrolle = this.panel.getProjekt().getPersonsOfFirmenrolle(firmenrolle);
			if (!personsOfFirmenrolle.isEmpty()) {
				// When several persons hold the role, the first in list order wins. For example,
				// with [A, B] the default is A.
				return personsOfFirmenrolle.get(0);
			}
		} else {
			return null;
		}

		return null;
	}

	@Override
	public void fill() {
		// The field is reset even when no default exists. isComplete then reports false, while the
		// search field keeps whatever it showed before.
		person = getVorbelegung();
		if (person != null) {
			getPanelPersonVerantwortlich().setObject(person);
		}
	}

	@Override
	public boolean isComplete() {
		if (person != null) {
			return true;
		}
		return false;
	}

	@Override
	public Person getValue() {
		return person;
	}
}
