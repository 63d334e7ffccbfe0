/*
 * Asks the user to confirm deleting a company, worded for a customer when it has a customer number
 * and for a supplier otherwise. The constructor sets the title, builds the layout, registers the
 * OK handler and then shows the dialog. On OK, a company with sales documents is not deleted and
 * only a message appears. Otherwise the tree selection moves up one row, Klm's current company
 * follows it, and then the company is removed.
 */
package de.belnevex.emps.klm.dialoge;

import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.klm.Klm;
import de.belnevex.emps.server.dataModel.Company;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class KundeLoeschenDialog extends ProjektDialog {
	double minusOne = -1;
	double minusTwo = -2;
	Company comp;
	Klm kdm;
	KundeLoeschenDialog dialog;

	public KundeLoeschenDialog(Klm kdm, Company comp) {
		super(
				kdm,
				kdm.getLauncher(),
				kdm.getFrame(), "", new Dimension(300, 300), true, true);
		this.comp = comp;
		this.kdm = kdm;

		if (comp.getKundennummer() != null) {
			setTitle(tr("Kunden löschen"));
		} else {
			setTitle(tr("Lieferanten löschen"));
		}
		initLayout();
		addOKButtonListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Any sales document blocks deletion; removal and dispose run only in the else
				// branch.
				if (comp.getSDBelege().size() > 0) {
					showErrorMessage();
				} else {
					if(kdm.getKundenTree().getSelectionRows() != null && kdm.getKundenTree().getSelectionRows().length > 0){
					// Auswahl vor dem Löschen auf den vorherigen Eintrag verschieben
					kdm.getKundenTree().setSelectionRow(kdm.getKundenTree().getSelectionRows()[0] - 1);;
					// If the shifted row leaves nothing selected, for example after row 0 was
					// selected, row 0 is selected instead.
					if (kdm.getKundenTree().getSelectionRows() == null) {
						kdm.getKundenTree().setSelectionRow(0);
					}
					Object tempNode = kdm
							.getKundenTree()
							.getPathForRow(
									kdm.getKundenTree().getSelectionRows()[0])
							.getLastPathComponent();
					// A selected node that is not a Company sets the current company to null.
					kdm.setCurrentCompany(tempNode instanceof Company ? (Company) tempNode
							: null);

					
				}
					// This runs after the selection update, so Klm's current company is already
					// set from the newly selected node.
					comp.removeFromSystem();
					dispose();
				}
			}
		});
		setVisible(true);
	}

	public JPanel getMainPanel() {

		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(null, ""));
		String compString;

		if (comp.getKundennummer() != null) {
			compString = "Kunde";
		} else {
			compString = "Lieferant";
		}

		// For a customer named Muster, the label reads "Soll der Kunde … Muster … wirklich
		// gelöscht werden?".
		panel.add(new JLabel(String
				.format(kdm
						.tr("<html>Soll der %1s<br><br><center><b>%2s</b></center><br>wirklich gelöscht werden?</html>"),
						compString, comp.getName())));
		return panel;
	}

	private void showErrorMessage() {

		JOptionPane.showMessageDialog(dialog, "wuaaahhh");

	}
}
