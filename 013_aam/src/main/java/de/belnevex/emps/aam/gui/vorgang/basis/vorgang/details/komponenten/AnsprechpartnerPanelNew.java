/*
 * Contact selector for a new entry: candidates are the contacts of the customer chosen in the
 * customer panel, reloaded on every text change there. No existing contact is preselected, since
 * the selection hook does nothing.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.dialog.NeuPersonDialog;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

public class AnsprechpartnerPanelNew extends AnsprechpartnerPanel {

	public AnsprechpartnerPanelNew(DetailPanel panel, KundePanel kundePanel) {
		super(panel, kundePanel);

		// Starts disabled because no customer is chosen yet; textChanged enables it once the
		// customer panel has a value.
		getLaunchKlmButton().setEnabled(false);
		getLaunchKlmButton().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if(kundePanel.getValue() != null) {
					NeuPersonDialog neuPersonDialog = new NeuPersonDialog(controller.getAam(), controller.getAam().getFrame(), controller.getLauncher(), kundePanel.getValue());
					Person person = neuPersonDialog.getPerson();
					neuPersonDialog.askFurtherDetailsAnsprechpartner();
					// fill reloads the customer's contacts so the newly created person can be
					// selected from the list.
					fill();
					getComboboxAnsprechpartner().setSelectedItem(person);
				}
			}

		});
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	@Override
	protected List<Person> getAllAnsprechpartner() {
		// Without a customer this empty list makes fill disable the box.
		List<Person> allAnspr = Collections.emptyList();
		if(kundePanel.getValue() != null) {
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
	}

	@Override
	public void textChanged(String text) {
		if(kundePanel.getValue() == null) {
			getLaunchKlmButton().setEnabled(false);
		} else {
			getLaunchKlmButton().setEnabled(true);
		}
		this.fill();
	}

}
