/*
 * Shows a combo box of a company's assigned addresses and, beneath it, a read-only text of the
 * chosen address. The chosen XObjectAdresse is stored on a VFirmaFunktion and the text is rebuilt
 * from that function's address, so both must be updated in that order. setCompany fills the list
 * and preselects an entry, and the combo box commit listener writes the user's choice.
 * setVFirmaFunktion replaces a null function with a new instance, so after construction the field
 * is not null.
 */
package de.belnevex.emps.base.ui.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.VFirmaFunktion;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.awt.BorderLayout;
import java.util.List;

public class PanelFirmaZugewieseneAdresse extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;

	private final Translator translator;

	private final ListComboBoxModel<XObjectAdresse> model;
	private final AscComboBox comboBoxAdresse;

	private final JMABTextPane adressPane;

	/**
	 * Holds the selected address; setAdressPaneText reads from it instead of its own argument.
	 */
	private VFirmaFunktion vFirmaFunktion;

	public PanelFirmaZugewieseneAdresse(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();

		model = new ListComboBoxModel<XObjectAdresse>();

		String captionAdresse = translator.translate("Zugewiesene Adresse");

		comboBoxAdresse = new AscComboBox(launcherInterface, model);
		comboBoxAdresse.setCaption(captionAdresse);

		comboBoxAdresse.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				// A committed user choice is stored on the function and the text is refreshed.
				setXObjectAdresse((XObjectAdresse)comboBox.getSelectedItem());
			}
		});

		this.adressPane = new JMABTextPane(launcherInterface);
		adressPane.setEditable(false);

		setLayout(new BorderLayout());
		add(comboBoxAdresse, BorderLayout.NORTH);
		add(adressPane, BorderLayout.CENTER);

		// The field is still null at this point, so this call creates a fresh VFirmaFunktion and
		// shows its address.
		setVFirmaFunktion(vFirmaFunktion);
	}

	/**
	 * A null company changes nothing; otherwise the list is replaced by the company's addresses.
	 */
	public void setCompany(Company comp) {
		if(comp!=null) {
			List<XObjectAdresse> xobjadrs = comp.getXObjectAdressen();
			model.clear();
			model.addAll(xobjadrs);
			for(XObjectAdresse xobjadr : xobjadrs) {
				// Types are compared by identity with the data server's AdressTyp for Java
				// constant 0; the first match is selected and applied. With no match the list is
				// filled, but the selection and the stored address keep their earlier values.
				if(xobjadr.getAdressTyp()==launcherInterface.getDataserver().getObjectsByJavaConstant(AdressTyp.class, 0)) {
					comboBoxAdresse.setSelectedItem(xobjadr);
					setXObjectAdresse(xobjadr);
					break;
				}
			}
		}
	}

	private void setXObjectAdresse(XObjectAdresse xObjectAdresse) {
		if(vFirmaFunktion != null) {
			this.vFirmaFunktion.setZugewieseneAdresse(xObjectAdresse);
		}
		setAdressPaneText(xObjectAdresse);
	}

	private void setAdressPaneText(XObjectAdresse xObjectAdresse) {
		adressPane.setText(null);

		Adresse adresse = null;
		if(xObjectAdresse != null) {
			// Reads the address back from vFirmaFunktion, so setXObjectAdresse must have stored it
			// first.
			adresse = this.vFirmaFunktion.getZugewieseneAdresse().getAdresse();
		}

		if(adresse != null) {

			// Each present field is appended with a newline, and a null field leaves the text as
			// it was; for example Name1 "A", Name2 null and Street1 "B" give "A\nB\n".
			adressPane.setText(adresse.getName1()!=null?adressPane.getText() + adresse.getName1() + "\n":"" + adressPane.getText());
			adressPane.setText(adresse.getName2()!=null?adressPane.getText() + adresse.getName2() + "\n":"" + adressPane.getText());
			adressPane.setText(adresse.getName3()!=null?adressPane.getText() + adresse.getName3() + "\n":"" + adressPane.getText());
			adressPane.setText(adresse.getStreet1()!=null?adressPane.getText() + adresse.getStreet1() + "\n":"" + adressPane.getText());

			// Adds a line of the form "<trimmed country token2> - <postcode> <city>".
			Plz plz = adresse.getPlz();
			if (plz != null) {
				State state = plz.getState();
				Country country = state.getCountry();
				adressPane.setText(adressPane.getText() + country.getToken2().trim() + " - ");
				adressPane.setText(adressPane.getText() + plz.getPlz() + " ");
				adressPane.setText(adressPane.getText() + plz.getCity() + "\n");
			}

			// The phone number comes last, with no trailing newline.
			adressPane.setText(adresse.getDefaultTelefonNummer()!=null?adressPane.getText() + translator.translate("Telefon") + ": " + adresse.getDefaultTelefonNummer():"" + adressPane.getText());
		}else {
			adressPane.setText(null);
		}
		// Moves the caret to the start so the pane shows the text from its beginning.
		adressPane.setCaretPosition(0);
	}

	public void setVFirmaFunktion(VFirmaFunktion vFirmaFunktion) {
		this.vFirmaFunktion = vFirmaFunktion;
		if(this.vFirmaFunktion == null) {
			// The recursive call takes the else branch with the new instance, so recursion stops
			// after one level.
			setVFirmaFunktion(new VFirmaFunktion());
		}else {
			setXObjectAdresse(this.vFirmaFunktion.getZugewieseneAdresse());
		}
	}

}
