/*
 * Lets the user pick one of a company's assigned addresses in a combo box and shows the chosen
 * address as read-only multi-line text below it. setCompany fills the combo and preselects the
 * first address whose type is the data server's AdressTyp object for constant 0. A user commit and
 * that preselection both go through setXObjectAdresse. It stores the address in the current
 * VFirmaFunktion and then rebuilds the text from it. setVFirmaFunktion replaces null with a new
 * VFirmaFunktion, so there is always a target.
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

public class PanelFirmaZugewieseneAdresse extends JMABPanel
{

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final Translator translator;

	private final ListComboBoxModel<XObjectAdresse> model;
	private final AscComboBox comboBoxAdresse;
	private final JMABTextPane adressPane;

	/**
	 * Not null once the constructor has run, because setVFirmaFunktion substitutes a fresh
	 * instance for null.
	 */
	private VFirmaFunktion vFirmaFunktion;

	public PanelFirmaZugewieseneAdresse(LauncherInterface launcherInterface)
	{
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();

		model = new ListComboBoxModel<>();
		String captionAdresse = translator.translate("Zugewiesene Adresse");
		comboBoxAdresse = new AscComboBox(launcherInterface, model);
		comboBoxAdresse.setCaption(captionAdresse);
		comboBoxAdresse.addCommitListener(new ComboBoxCommitListener()
		{
			public void valueCommited(AscComboBox comboBox)
			{
				setXObjectAdresse((XObjectAdresse) comboBox.getSelectedItem());
			}
		});

		adressPane = new JMABTextPane(launcherInterface);
		adressPane.setEditable(false);

		setLayout(new BorderLayout());
		add(comboBoxAdresse, BorderLayout.NORTH);
		add(adressPane, BorderLayout.CENTER);

		// The field is still null here, so this creates a new VFirmaFunktion and shows whatever
		// address it holds.
		setVFirmaFunktion(vFirmaFunktion);
	}

	public void setCompany(Company comp)
	{
		if (comp != null)
		{
			List<XObjectAdresse> xobjadrs = comp.getXObjectAdressen();
			// Appends the company's addresses to the model; entries already in it stay. A null
			// company changes nothing.
			model.addAll(xobjadrs);
			for (XObjectAdresse xobjadr : xobjadrs)
			{
				// Compares by reference with the object the data server returns for constant 0.
				// The first match is selected and ends the loop; if nothing matches, the selection
				// is unchanged.
				if (xobjadr.getAdressTyp() == launcherInterface.getDataserver().getObjectsByJavaConstant(AdressTyp.class, 0))
				{
					comboBoxAdresse.setSelectedItem(xobjadr);
					setXObjectAdresse(xobjadr);
					break;
				}
			}
		}
	}
	
	/**
	 * The address must be stored before the text is built, because setAdressPaneText reads it back
	 * from vFirmaFunktion rather than from its parameter.
	 */
	private void setXObjectAdresse(XObjectAdresse xObjectAdresse)
	{
		if (vFirmaFunktion != null)
		{
			vFirmaFunktion.setZugewieseneAdresse(xObjectAdresse);
		}
		setAdressPaneText(xObjectAdresse);
	}
	
	private void setAdressPaneText(XObjectAdresse xObjectAdresse)
	{
		adressPane.setText(null);
		Adresse adresse = null;
		if (xObjectAdresse != null)
		{
			// The parameter only serves as a null check; the shown address comes from
			// vFirmaFunktion.
			adresse = vFirmaFunktion.getZugewieseneAdresse().getAdresse();
		}
		
		if (adresse != null)
		{
			// Each line is appended by reading the pane's text back and setting it again, and null
			// parts add nothing. With name1 "A", name2 and name3 null and street "B", the text so
			// far is "A\nB\n".
			adressPane.setText(adresse.getName1() != null ? adressPane.getText() + adresse.getName1() + "\n" : adressPane.getText() + "");
			adressPane.setText(adresse.getName2() != null ? adressPane.getText() + adresse.getName2() + "\n" : adressPane.getText() + "");
			adressPane.setText(adresse.getName3() != null ? adressPane.getText() + adresse.getName3() + "\n" : adressPane.getText() + "");
			adressPane.setText(adresse.getStreet1() != null ? adressPane.getText() + adresse.getStreet1() + "\n" : adressPane.getText() + "");
			Plz plz = adresse.getPlz();
			// Writes a line such as "DE - 12345 City". A Plz here must have a state with a
			// country, since neither is checked for null.
			if (plz != null)
			{
				State state = plz.getState();
				Country country = state.getCountry();
				adressPane.setText(adressPane.getText() + country.getToken2().trim() + " - ");
				adressPane.setText(adressPane.getText() + plz.getPlz() + " ");
				adressPane.setText(adressPane.getText() + plz.getCity() + "\n");
			}
			// The phone number comes last, after a translated label, with no trailing line break.
			adressPane.setText(adresse.getDefaultTelefonNummer() != null ? adressPane.getText() + translator.translate("Telefon") + ": "
							+ adresse.getDefaultTelefonNummer() : adressPane.getText() + "");
		}
		else
		{
			adressPane.setText(null);
		}
		// Moves the caret to the start so the top of the address is in view.
		adressPane.setCaretPosition(0);
	}

	public void setVFirmaFunktion(VFirmaFunktion vFirmaFunktion)
	{
		this.vFirmaFunktion = vFirmaFunktion;
		
		// With null, the method calls itself once with a new instance, which then takes the else
		// branch.
		if (this.vFirmaFunktion == null)
		{
			setVFirmaFunktion(new VFirmaFunktion());
		}
		else
		{
			setXObjectAdresse(this.vFirmaFunktion.getZugewieseneAdresse());
		}
	}
}
