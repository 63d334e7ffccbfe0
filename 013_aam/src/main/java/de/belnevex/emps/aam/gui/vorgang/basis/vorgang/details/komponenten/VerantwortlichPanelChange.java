/*
 * Variant for changing the responsible person. It keeps its choice in a local field and writes it
 * to the panel's query only when update is called. Both the search listener and the dialog button
 * update that field and report completeness to the detail panel. The listener also writes typed-in
 * persons to the current query. Clearing the field shows a warning and puts the last valid person
 * back.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.common.SelectProjektPersonAction;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;

public class VerantwortlichPanelChange extends VerantwortlichPanel {

	/**
	 * Holds the last valid choice. It is null until fill or a selection sets it, and while it is
	 * null isComplete reports false.
	 */
	private Person person;

	public VerantwortlichPanelChange(final DetailPanel panel) {
		super(panel);

		// Listener
		this.getPanelPersonVerantwortlich().setIsPflichtFeld(true);

		this.getPanelPersonVerantwortlich().addSearchListener(new SearchListener<Person>() {
			@Override
			public void objectChanged(Person object) {
				if (object == null) {
					showWarningNotNull();
					// The mandatory field cannot stay empty: the previous person is shown again.
					// The stored field is left as it was.
					getPanelPersonVerantwortlich().setObject(person);
				}
				else {
					// A typed-in person is set on the current query at once and is also stored in
					// the person field, like a dialog selection, so getValue() and isComplete()
					// follow it.
					controller.getCurrentQuery().setPersonVerantwortlich(object);
					person = object;
					panel.inputComplete(VerantwortlichPanelChange.this, isComplete());
				}
			}
		});

		this.getButtonSearchPersonVerantwortlich().setAction(new SelectProjektPersonAction(controller) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The dialog is limited to the panel's project. Cancelling leaves
				// getSelectedPerson null, and then nothing changes.
				showSelectProjektPersonDialog(panel.getProjekt());
				if (getSelectedPerson() != null) {
					person = getSelectedPerson();
					getPanelPersonVerantwortlich().setObject(person);

					panel.inputComplete(VerantwortlichPanelChange.this, isComplete());
				}

			}
		});

	}

	@Override
	public void fill() {
		// Starts from basis-data object 8. If that is null, isComplete turns false, and the detail
		// panel is told so straight away.
		person = (Person) controller.getBasisData().getEMPSObject(8);
		getPanelPersonVerantwortlich().setObject(person);

		panel.inputComplete(this, isComplete());
	}

	@Override
	public boolean isComplete() {
		if (person != null) return true;
		return false;
	}

	@Override
	public Person getValue() {
		return person;
	}

	@Override
	public void update() {
		// This is the only point where a dialog choice reaches the panel's query.
		panel.getVorgang().setPersonVerantwortlich(person);
	}
}
