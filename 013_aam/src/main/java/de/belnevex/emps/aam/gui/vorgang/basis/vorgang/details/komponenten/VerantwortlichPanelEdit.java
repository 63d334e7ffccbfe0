/*
 * Variant for editing the responsible person of an existing query. It keeps no local state: every
 * valid change, typed or picked in the dialog, is written straight to the controller's current
 * query. Clearing the field shows a warning and reloads the field from basis data through fill.
 * The field and the button are enabled only while basis-data flag 34 is set.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.common.SelectProjektPersonAction;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;

public class VerantwortlichPanelEdit extends VerantwortlichPanel {

	public VerantwortlichPanelEdit(final DetailPanel panel) {
		super(panel);

		getPanelPersonVerantwortlich().setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Mitarbeiter.D_Verantwortlicher");
		getButtonSearchPersonVerantwortlich().setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Mitarbeiter.D_Verantwortlicher.A_VerantwortlicherSetzen");

		// Listener
		getPanelPersonVerantwortlich().addSearchListener(new SearchListener<Person>() {

			@Override
			public void objectChanged(Person person) {
				if (person == null) {
					showWarningNotNull();
					// fill re-reads basis-data object 8, so the field shows the stored person
					// again instead of staying empty.
					fill();
				}
				else {
					controller.getCurrentQuery().setPersonVerantwortlich(person);
				}
			}
		});

		getButtonSearchPersonVerantwortlich().setAction(new SelectProjektPersonAction(controller) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Here the dialog is limited to the current query's project element, not to the
				// detail panel's project as in the other variants.
				showSelectProjektPersonDialog(controller.getCurrentQuery().getProjektElement());
				Person person = getSelectedPerson();
				if (person != null) {
					controller.getCurrentQuery().setPersonVerantwortlich(person);
					getPanelPersonVerantwortlich().setObject(person);
				}
			}
		});

	}

	@Override
	public void fill() {
		// fill also refreshes the enabled state, so each reload picks up a changed flag 34.
		getPanelPersonVerantwortlich().setObject((Person) controller.getBasisData().getEMPSObject(8));
		getPanelPersonVerantwortlich().setEnabled(getIsEnabled());
		getButtonSearchPersonVerantwortlich().setEnabled(getIsEnabled());
	}

	private boolean getIsEnabled() {
		return controller.getBasisData().getBool(34);
	}

	@Override
	public boolean isComplete() {
		// This is always true, because an empty entry is refused and rolled back in the listener.
		return true;
	}

	@Override
	public Person getValue() {
		// Reads from basis data rather than the field. A typed value is therefore returned only
		// once basis data reflects it.
		return (Person) controller.getBasisData().getEMPSObject(8);
	}
}
