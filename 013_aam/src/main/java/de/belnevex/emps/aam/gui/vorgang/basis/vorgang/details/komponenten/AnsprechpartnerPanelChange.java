/*
 * Contact selector whose candidates are the contacts of the customer chosen in the customer panel,
 * reloaded whenever that panel's text changes. When the Vorgang's current type is external but the
 * type from getVorgangstyp is not, the box is highlighted at construction and changes reports true
 * while a contact is still selected. update then clears the contact; with an external
 * getVorgangstyp it stores the selected person instead.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.dialog.NeuPersonDialog;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

public class AnsprechpartnerPanelChange extends AnsprechpartnerPanel {

	public AnsprechpartnerPanelChange(DetailPanel panel, KundePanel kundePanel) {
		super(panel, kundePanel);

		getLaunchKlmButton().setEnabled(false);
		getLaunchKlmButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Both a current query and a chosen customer are needed; after the dialog, fill
				// reloads the customer's contacts and the dialog's person is then selected.
				if (controller.getCurrentQuery() != null && kundePanel.getValue() != null) {
					NeuPersonDialog neuPersonDialog = new NeuPersonDialog(controller.getAam(), controller.getAam().getFrame(), controller.getLauncher(), kundePanel.getValue());
					Person person = neuPersonDialog.getPerson();
					neuPersonDialog.askFurtherDetailsAnsprechpartner();
					fill();
					getComboboxAnsprechpartner().setSelectedItem(person);
				}
			}

		});

		if (panel.getVorgang().getType().isExtern() && !panel.getVorgangstyp().isExtern()) {
			setWarnung(true);
		}
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	@Override
	protected List<Person> getAllAnsprechpartner() {
		List<Person> allAnspr = Collections.emptyList();
		if (kundePanel.getValue() != null) {
			allAnspr = kundePanel.getValue().getAnsprechpartner(null, false);
		}
		return allAnspr;
	}

	@Override
	protected boolean getIsEnabled() {
		return true;
	}

	@Override
	protected void setSeletedAnsprechpartner() {
		// A stored contact missing from the customer's list, for example after switching to
		// another customer, is cleared on the current query instead of selected.
		if (getAllAnsprechpartner().contains(getAnsprechpartner())) {
			getComboboxAnsprechpartner().setSelectedItem(getAnsprechpartner());
		} else {
			controller.getCurrentQuery().setAnsprechpartnerBeiKunde(null);
		}
	}

	private Person getAnsprechpartner() {
		return (Person) controller.getBasisData().getEMPSObject(4);
	}

	@Override
	public void textChanged(String text) {
		// The new-contact button is only usable while a customer is chosen.
		if (kundePanel.getValue() == null) {
			getLaunchKlmButton().setEnabled(false);
		} else {
			getLaunchKlmButton().setEnabled(true);
		}
		this.fill();
	}

	private void setWarnung(boolean warnung) {
		if (warnung) {
			getComboboxAnsprechpartner().getEditor().getEditorComponent().setBackground(DetailPanel.FARBE_WEGFALL);
		}
	}

	@Override
	public void update() {
		if (!panel.getVorgangstyp().isExtern()) {
			panel.getVorgang().setAnsprechpartnerBeiKunde(null);
		} else {
			panel.getVorgang().setAnsprechpartnerBeiKunde(getComboboxAnsprechpartner().getSelectedItem());
		}

	}

    @Override
	public boolean changes() {
		if (panel.getVorgang().getType().isExtern() && !panel.getVorgangstyp().isExtern()
				&& getComboboxAnsprechpartner().getSelectedItem() != null) {
			return true;
		}
		if (!isComplete()) {
			return true;
		}
		return false;
	}

}
