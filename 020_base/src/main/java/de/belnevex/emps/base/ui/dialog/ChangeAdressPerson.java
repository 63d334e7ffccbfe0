/*
 * Shows a dialog for editing or creating an Adresse of a Person. The constructor stores its
 * collaborators and then calls init. init builds the text fields and the place panel, then takes
 * one of two paths: it fills them from the given address, or it creates a new address that is
 * linked to the person with the given type. The "wie Person" checkbox fills name1 from the
 * person's first name and surname and makes it read-only; in that case OK stores name1 as null, so
 * a null name1 re-checks the box when the dialog is opened again. If a newly created address is
 * closed without OK, dispose removes it, and getAdresse then returns null.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.adresse.PanelOrt;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ChangeAdressPerson extends AdmileoDialog implements UIKonstanten
{

	private JxTextField fName1, fName2, fName3, fStrasse1;
	/**
	 * The address being edited: set by init when none is passed in, and reset to null when a
	 * created address is thrown away in dispose.
	 */
	private Adresse ad = null;
	private final Person person;
	private final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private JxCheckBox jCBWiePerson;
	private final AdressTyp typ;
	private final Component parentContainer;

	public ChangeAdressPerson(ModuleInterface mod, LauncherInterface lau,
			Person per, Adresse adr, AdressTyp typ)
	{
		super(mod.getFrame(), mod, lau);
		this.moduleInterface = mod;
		this.parentContainer = mod.getFrame();
		this.launcher = lau;
		this.typ = typ;
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.ad = adr;
		this.person = per;
		// Must run last, because the UI setup reads launcher, dict, person and typ from the fields
		// assigned above.
		init();
	}

	private void init()
	{
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK goes through clickOk, which disposes only when all mandatory fields are filled; ESC
		// and Abbrechen dispose at once, which discards a newly created address.
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					clickOk();
					break;
				case ESC:
					dispose();
					break;
				case ABBRECHEN:
					dispose();
					break;
				default:
				}
			}
		});

		fName1 = new JxTextField(launcher, dict.translate("Name"), dict, 60, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		// Marked as mandatory so that the check in clickOk covers name1 and street1.
		fName1.setIsPflichtFeld(true);
		fName2 = new JxTextField(launcher, "", dict, 60, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		fName3 = new JxTextField(launcher, "", dict, 60, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		fStrasse1 = new JxTextField(launcher, dict.translate("Straße"), dict, 60, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		fStrasse1.setIsPflichtFeld(true);

		setIcon(graphic.getIconsForLocation().getLocation());
		setSpaceArroundMainPanel(true);
		// getAdressePanel creates jCBWiePerson, so it has to run before the branch below uses the
		// checkbox.
		getMainPanel().add(getAdressePanel(), BorderLayout.CENTER);

		if (ad != null)
		{
			setTitle(dict.translate("Adresse ändern..."));
			fill(ad);
			// A null name1 means the address follows the person's name, matching what clickOk
			// stores when the checkbox is checked.
			if (ad.getName1() == null)
			{
				jCBWiePerson.setValue(true);
				setName1();
			}
			else
			{
				jCBWiePerson.setValue(false);
			}
		}
		else
		{
			// The new address is created at once and linked to the person so the place panel can
			// read from it; the flag marks it for removal unless OK confirms it.
			ad = launcher.getDataserver().createAdresse("Neue Adresse", "", "", "", null);
			person.createAndGetXObjectAdresse(ad, typ);
			adressCreatedAndNotOk = true;
			fill(ad);
			setTitle(dict.translate("Bitte neue Adresse eingeben..."));
			setName1();
		}

		pack();
	    setLocationRelativeTo(parentContainer);
	    setResizable(false);
	}

	/**
	 * True from the moment init creates an address until OK succeeds; while it is true, dispose
	 * removes that address.
	 */
	private boolean adressCreatedAndNotOk  = false;

	private PanelOrt panelOrt;

	private void fill(Adresse adresse)
	{
		if (adresse != null)
		{
			fName1.setText(adresse.getName1());
			fName2.setText(adresse.getName2());
			fName3.setText(adresse.getName3());
			fStrasse1.setText(adresse.getStreet1());
		}

		// The place panel is given the address even when it is null, whereas the name and street
		// fields are left untouched in that case.
		getOrtPanel().leseVonAdresse(adresse);
	}

	private JPanel getAdressePanel()
	{
		JPanel retPanel = new JPanel();
		jCBWiePerson = new JxCheckBox(launcher, dict);
		jCBWiePerson.setText(dict.translate("wie Person"));
		jCBWiePerson.addChangeListener(new JxCheckBox.ChangeListener() {
			@Override
			public void change(Boolean value) {
				if (jCBWiePerson.getValue())
				{
					setName1();
				}
				else
				{
					fName1.setEditable(true);
				}
			}
		});

		JPanel tmp = new JPanel();
		// One fill column over a fill row and a preferred row, so the checkbox in row 1 sits at
		// the bottom of its cell, next to name1.
		double[][] sizes3 =
			{
				{ TableLayout.FILL },
				{ TableLayout.FILL, TableLayout.PREFERRED } };

		tmp.setLayout(new TableLayout(sizes3));
		tmp.add(jCBWiePerson, "0,1");

		// Two columns and five rows: name1 and the checkbox share row 0, and the later rows span
		// both columns.
		double[][] sizes2 =
			{
				{ TableLayout.FILL, TableLayout.PREFERRED },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED,
			          TableLayout.PREFERRED,TableLayout.PREFERRED, TableLayout.PREFERRED }};

		retPanel.setLayout(new JxTableLayout(sizes2));
		retPanel.add(fName1,"0,0");
		retPanel.add(tmp, "1,0");
		retPanel.add(fName2, "0,1, 1,1");
		retPanel.add(fName3, "0,2, 1,2");
		retPanel.add(fStrasse1,"0,3, 1,3");
		retPanel.add(getOrtPanel(),"0,4, 1,4");

		return retPanel;
	}

	/**
	 * Created lazily, so fill and getAdressePanel get the same instance whichever of them runs
	 * first.
	 */
	private PanelOrt getOrtPanel()
	{
		if (panelOrt == null)
			panelOrt = new PanelOrt(moduleInterface, launcher, this);
		return panelOrt;
	}

	/**
	 * Builds "firstname surname" and locks the field; with firstname "A" and surname "B" the text
	 * is "A B", with only "A" it is "A " and with both null it is empty.
	 */
	private void setName1()
	{
		fName1.setEditable(false);
		String name = "";
		if (person.getFirstname() != null)
				name += person.getFirstname() + " ";
		if (person.getSurname() != null)
			name += person.getSurname();
		fName1.setText(name);

		jCBWiePerson.setValue(true);
	}

	public Adresse getAdresse()
	{
		return ad;
	}

	@Override
	public void dispose()
	{
		// Only an address created by this dialog and not confirmed is removed; an existing address
		// passed in is never removed here.
		if (adressCreatedAndNotOk && ad != null)
		{
			ad.removeFromSystem();
			ad = null;
		}
		super.dispose();
	}

	private void clickOk()
	{
	 	// Checks every mandatory field under the root pane and leaves the dialog open if one is
	 	// empty.
	 	if (!UiUtils.haveAllPflichtfelderAValue(rootPane))
    	{
    		UiUtils.showMessageDialog(this, dict.translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()), JOptionPane.ERROR_MESSAGE, dict);
    		return;
    	}

		// If no address is held, one is obtained from the person before the fields are written.
		if (ad  == null && person != null)
		{
			ad = person.createAndGetAdresse();
		}
		if (ad != null)
		{
			if (!this.jCBWiePerson.getValue())
			{
				ad.setName1(fName1.getText());
			}
			else
			{
				// Storing null instead of the shown text keeps the address tied to the person's
				// name.
				ad.setName1(null);
			}

			ad.setName2(fName2.getText());
			ad.setName3(fName3.getText());
			ad.setStreet1(fStrasse1.getText());
			getOrtPanel().schreibeInAdresse(ad);

		}
		// Cleared before dispose so the override keeps the confirmed new address.
		adressCreatedAndNotOk = false;
		dispose();
	}

}
