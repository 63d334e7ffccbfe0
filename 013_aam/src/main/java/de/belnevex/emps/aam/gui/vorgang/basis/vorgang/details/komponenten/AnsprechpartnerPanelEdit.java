/*
 * Contact selector whose candidates, selected contact and enabled state are read from the
 * controller's basis data rather than from the customer panel. Each selection in the box is
 * written straight to the current query when one exists. Unlike the other variants, textChanged
 * only toggles the new-contact button and does not reload the list.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.dialog.NeuPersonDialog;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class AnsprechpartnerPanelEdit extends AnsprechpartnerPanel {

	public AnsprechpartnerPanelEdit(DetailPanel panel, KundePanel kundePanel) {
		super(panel, kundePanel);

		getComboboxAnsprechpartner().setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_KundeLieferant.D_Ansprechpartner");
		getComboboxAnsprechpartner().addSelectionListener(new SelectionListener<Person>() {
			@Override
			public void itemGotSelected(Person ansp) {
				if (controller.getCurrentQuery() != null) {
					controller.getCurrentQuery().setAnsprechpartnerBeiKunde(ansp);
				}
			}
		});

		getLaunchKlmButton().setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_KundeLieferant.D_Ansprechpartner.A_NeuAnsprechPartner");
		getLaunchKlmButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (controller.getCurrentQuery() != null && controller.getCurrentQuery().getKunde() != null) {
					NeuPersonDialog neuPersonDialog = new NeuPersonDialog(controller.getAam(),
							controller.getAam().getFrame(), controller.getLauncher(),
							controller.getCurrentQuery().getKunde());

					Person person = neuPersonDialog.getPerson();
					// A person is only applied when the dialog returns one; it is stored on the
					// query before fill, and if the reloaded basis-data list lacks it, it is added
					// to the box so it can still be selected.
					if (person != null) {
						controller.getCurrentQuery().setAnsprechpartnerBeiKunde(person);
						neuPersonDialog.askFurtherDetailsAnsprechpartner();
						fill();
						if (!getComboboxAnsprechpartner().getAllItems().contains(person)) {
							getComboboxAnsprechpartner().addItem(person);
						}
						getComboboxAnsprechpartner().setSelectedItem(person);
						// Enables the box explicitly, since fill disables it when getIsEnabled is
						// false or the list was empty.
						getComboboxAnsprechpartner().setEnabled(true);
					}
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
		return (List<Person>) controller.getBasisData().getObject(21);
	}

	@Override
	protected boolean getIsEnabled() {
		return controller.getBasisData().getBool(34);
	}

	@Override
	protected void setSeletedAnsprechpartner() {
		// Guards against a null list, which fill also tolerates; otherwise a contact not in the
		// list is cleared on the current query.
		if (getAllAnsprechpartner() != null && getAllAnsprechpartner().contains(getAnsprechpartner())) {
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
		if (controller.getCurrentQuery().getKunde() == null) {
			getLaunchKlmButton().setEnabled(false);
		} else {
			getLaunchKlmButton().setEnabled(true);
		}
	}
}
