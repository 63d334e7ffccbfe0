/*
 * Builds the type choice from the caller's list minus the types the contact already uses, and
 * enables Ok only when at least one type remains. Ok passes the chosen type to erzeugeAdresse,
 * which branches on the contact's wrapped object. For a Person it creates and links the address
 * itself and then opens the person address editor. For a Company it leaves creation to the company
 * address dialog and afterwards finds the link of that type. The resulting link is kept in a field
 * for the caller.
 */
package de.belnevex.emps.ktm.dialoge;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.AdressDialogCompany;
import de.belnevex.emps.base.ui.dialog.ChangeAdressPerson;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modal dialog that adds an address to a contact: the user picks one of the possible address types
 * the contact does not have yet; the address is then created and opened in the address dialog of
 * the person or company. getXObjectAdresse() returns the new link, or null when cancelled.
 */
public class DialogCreateAdressKontakt extends JDialog {

	private static final long serialVersionUID = 1L;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final KontaktProxy kontakt;
	private final JComboBox<AdressTyp> comboAdressTyp;
	private XObjectAdresse xObjectAdresse;

	public DialogCreateAdressKontakt(ModuleInterface moduleInterface, LauncherInterface launcher, KontaktProxy kontakt, List<AdressTyp> moeglicheAdressTypen) {
		// Modal on the module frame, so a caller's setVisible(true) blocks until the dialog is
		// disposed.
		super(moduleInterface.getFrame(), true);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.kontakt = kontakt;
		final Translator dict = launcher.getTranslator();

		// Works on a copy, so the caller's list is not changed; remove drops one entry per
		// existing address, e.g. possible types [A, B, C] and one address of type B leave [A, C].
		List<AdressTyp> freieAdressTypen = new ArrayList<AdressTyp>(moeglicheAdressTypen);
		for (XObjectAdresse vorhanden : kontakt.getXObjectAdressen()) {
			freieAdressTypen.remove(vorhanden.getAdressTyp());
		}
		comboAdressTyp = new JComboBox<AdressTyp>(freieAdressTypen.toArray(new AdressTyp[freieAdressTypen.size()]));

		JPanel center = new JPanel(new BorderLayout());
		center.setBorder(BorderFactory.createTitledBorder(dict.translate("Adresstyp")));
		center.add(comboAdressTyp, BorderLayout.CENTER);

		JButton ok = new JButton(dict.translate("Ok"));
		// When every type is already used the combo is empty and Ok stays disabled, so only cancel
		// remains.
		ok.setEnabled(!freieAdressTypen.isEmpty());
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				erzeugeAdresse((AdressTyp) comboAdressTyp.getSelectedItem());
			}
		});
		JButton abbrechen = new JButton(dict.translate("Abbrechen"));
		abbrechen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel south = new JPanel(new FlowLayout());
		south.add(ok);
		south.add(abbrechen);

		setTitle(dict.translate("Adresse hinzufügen"));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(moduleInterface.getFrame());
	}

	private void erzeugeAdresse(AdressTyp adressTyp) {
		// An empty combo gives a null selection, which does nothing.
		if (adressTyp == null) {
			return;
		}
		if (kontakt.getAdmileoKontakt() instanceof Person) {
			Person person = (Person) kontakt.getAdmileoKontakt();
			// The new address is named after the contact's full name and linked with the chosen
			// type before the editor opens.
			Adresse adresse = launcher.getDataserver().createAdresse(kontakt.getNameKomplett());
			xObjectAdresse = person.createAndGetXObjectAdresse(adresse, adressTyp);
			dispose();
			new ChangeAdressPerson(moduleInterface, launcher, person, adresse, adressTyp).setVisible(true);
		} else if (kontakt.getAdmileoKontakt() instanceof Company) {
			Company company = (Company) kontakt.getAdmileoKontakt();
			dispose();
			// The company dialog creates the address of this type itself and links it.
			new AdressDialogCompany(moduleInterface, launcher, company, adressTyp, false);
			// Scans the company's links after its dialog; if several have the type the last one
			// found wins, and if none does the field stays null.
			for (XObjectAdresse vorhanden : company.getXObjectAdressen()) {
				if (vorhanden.getAdressTyp() == adressTyp) {
					xObjectAdresse = vorhanden;
				}
			}
		}
	}

	public XObjectAdresse getXObjectAdresse() {
		return xObjectAdresse;
	}

}
