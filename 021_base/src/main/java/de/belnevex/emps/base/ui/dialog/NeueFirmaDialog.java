/*
 * Collects a company's three name lines, a public or personal visibility choice, and either a
 * street or a post-box address, then creates a company contact with that address. The constructor
 * builds the form, selects the address radio, shows the matching cards and opens the window. Two
 * card panels are switched together by changeCardPanel, so the street/post-box field and the
 * place/post-box panel always show the same card. On OK, doActionAndDispose checks the mandatory
 * fields and opens a duplicate check. Creation runs at once when that check finds nothing, or
 * later when the user confirms it, and callers then read the result through getNeuerFirmenKontakt.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.adresse.CardLayoutAdressePostfach;
import de.belnevex.emps.base.ui.dialog.adresse.PanelOrt;
import de.belnevex.emps.base.ui.dialog.adresse.PanelPostfach;
import de.belnevex.emps.base.ui.dublettencheck.PruefeDubletteBeimEinfuegenBasicDialog;
import de.belnevex.emps.base.ui.dublettencheck.PruefeDubletteBeimEinfuegenFirmaDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.ktm.KontaktProxy;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class NeueFirmaDialog extends AdmileoDialog implements DoActionListener {

	private static final long serialVersionUID = 1L;

	private JxTextField textName1;
	private JxTextField textName2;
	private JxTextField textName3;

	private JRadioButton radioPublicContact;
	private JRadioButton radioPersonalContact;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final DataServer dataServer;
	private final Translator translator;

	/**
	 * Stays null until createCompanyContactAndGetAddress runs, so it is still null after a cancel
	 * or a declined duplicate check.
	 */
	private KontaktProxy neuerFirmenKontakt;
	/**
	 * Kept in a field so that a duplicate-check dialog left from an earlier OK can be hidden
	 * before a new one is opened.
	 */
	private PruefeDubletteBeimEinfuegenBasicDialog pruefeDubletteBeimEinfuegenFirmaDialog;

	private JxTextField textStrasse;
	private JxTextField textPostfach;
	private CardLayoutAdressePostfach cardStrassePostfach;
	private JPanel cardPanelStrassePostfach;

	private PanelOrt panelOrt;
	private PanelPostfach panelPostfach;
	private CardLayoutAdressePostfach cardAdressePostfach;
	private JPanel cardPanelAdressePostfach;

	private JMABRadioButton radioPostfach;
	private JMABRadioButton radioAdresse;

	public NeueFirmaDialog(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(moduleInterface.getFrame(), moduleInterface, launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.dataServer = launcher.getDataserver();

		// The translated template's %1$s is filled with the company type's translatable text.
		String title = String.format(translator.translate("%1$s hinzufügen"), Company.TYP.FREIERKONTAKT.getTranslatableString().toString());

		setTitle(title);
		setIcon(launcher.getGraphic().getIconsForPerson().getCompany().getIconAdd());
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		removeDefaultButton();
		// Routes the OK and Abbrechen buttons of the action panel to doActionAndDispose.
		addDoActionListenerList(this);
		initLayout();

		// setSelected does not fire the radio's ActionListener, so the cards are synchronised by
		// the explicit call below.
		getRadioAdresse().setSelected(true); // Muss vor changeCardPanel(...) gesetzt werden
		changeCardPanel(CardLayoutAdressePostfach.CARD.ADRESSE); // muss nach getRadioAdresse().setSelected(..) gesetzt werden :(
		// pack runs after the layout is built and before setLocationRelativeTo, so the dialog is
		// centred on the frame using its final size.
		pack();
		setResizable(false);
		setLocationRelativeTo(this.moduleInterface.getFrame());
		setVisible(true);
	}

	private void initLayout() {
		textName1 = new JxTextField(launcher, translator.translate("Name"), translator, 255, 0);
		// Mandatory fields are what UiUtils.haveAllPflichtfelderAValue checks when OK is pressed.
		textName1.setIsPflichtFeld(true);
		textName2 = new JxTextField(launcher, "", translator, 255, 0);
		textName3 = new JxTextField(launcher, "", translator, 255, 0);

		JMABPanel radioPanel = new JMABPanel(launcher, new BorderLayout());
		radioPublicContact = new JRadioButton(translator.translate("Öffentlicher Kontakt"));
		radioPublicContact.setToolTipText(translator.translate("Die neue Firma wird für jeden sichtbar sein"));
		// Public is preselected, and the ButtonGroup below keeps exactly one of the two options
		// selected.
		radioPublicContact.setSelected(true);
		radioPersonalContact = new JRadioButton(translator.translate("Persönlicher Kontakt"));
		radioPersonalContact.setToolTipText(translator.translate("Die neue Firma wird nur dem aktuellen Benutzer sichtbar sein, kann aber weiteren Benutzern freigegeben werden"));
		ButtonGroup bg2 = new ButtonGroup();
		bg2.add(radioPublicContact);
		bg2.add(radioPersonalContact);
		radioPanel.add(radioPublicContact, BorderLayout.WEST);
		radioPanel.add(radioPersonalContact, BorderLayout.CENTER);


		textStrasse = new JxTextField(launcher, "Straße", translator, 255, 0);
		textStrasse.setIsPflichtFeld(true);

		textPostfach = new JxTextField(launcher, "Postfach", translator, 20, 0);
		textPostfach.setIsPflichtFeld(true);

		this.cardStrassePostfach = new CardLayoutAdressePostfach();
		// Cards are keyed by the CARD constants' toString. The second card panel uses the same
		// keys, so one CARD value picks the matching card in both.
		cardPanelStrassePostfach = new JPanel(cardStrassePostfach);
		cardPanelStrassePostfach.add(textStrasse, CardLayoutAdressePostfach.CARD.ADRESSE.toString());
		cardPanelStrassePostfach.add(textPostfach, CardLayoutAdressePostfach.CARD.POSTFACH.toString());

		panelOrt = new PanelOrt(moduleInterface, launcher, this);
		panelPostfach = new PanelPostfach(moduleInterface, launcher, this);

		cardAdressePostfach = new CardLayoutAdressePostfach();
		cardPanelAdressePostfach = new JPanel(cardAdressePostfach);
		cardPanelAdressePostfach.add(panelOrt, CardLayoutAdressePostfach.CARD.ADRESSE.toString());
		cardPanelAdressePostfach.add(panelPostfach, CardLayoutAdressePostfach.CARD.POSTFACH.toString());

		JMABPanel jPCenter = getMainPanel();

		// Three columns (preferred, fill, preferred) and seven preferred rows. Every component
		// goes into column 1, rows 0 to 6, using "column,row" constraints, so the outer columns
		// stay empty.
		double[][] sizes2 = { { TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED },
		{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };

		jPCenter.setLayout(new de.belnevex.base.ui.layout.JxTableLayout(sizes2));

		jPCenter.add(textName1, "1,0");
		jPCenter.add(textName2, "1,1");
		jPCenter.add(textName3, "1,2");
		jPCenter.add(radioPanel, "1,3");
		jPCenter.add(getRadioPanel(), "1,4");
		jPCenter.add(cardPanelStrassePostfach, "1,5");
		jPCenter.add(cardPanelAdressePostfach, "1,6");
	}


	/**
	 * Called once from initLayout. The new ButtonGroup makes the lazily created address and
	 * post-box radios mutually exclusive.
	 */
	private JMABPanel getRadioPanel() {
		JMABPanel radioPanel = new JMABPanel(launcher, new BorderLayout());

		ButtonGroup bGroup = new ButtonGroup();
		bGroup.add(getRadioAdresse());
		bGroup.add(getRadioPostfach());

		radioPanel.add(getRadioAdresse(), BorderLayout.WEST);
		radioPanel.add(getRadioPostfach(), BorderLayout.CENTER);

		return radioPanel;
	}


	/**
	 * Created on first access so that initLayout, getRadioPanel and the constructor all share one
	 * instance.
	 */
	JMABRadioButton getRadioPostfach() {
		if (radioPostfach == null) {
			radioPostfach = new JMABRadioButton(launcher, translator.translate("Postfach"));
            radioPostfach.addActionListener(new AbstractAction() {

                @Override
				public void actionPerformed(ActionEvent e) {
                   // Selecting the post-box radio shows the POSTFACH card in both card panels. Any
                   // other state falls back to ADRESSE.
                   if (radioPostfach.isSelected()) {
                	   changeCardPanel(CardLayoutAdressePostfach.CARD.POSTFACH);
                   } else  {
                	   changeCardPanel(CardLayoutAdressePostfach.CARD.ADRESSE);
                 }
                }
            });
		}

		return radioPostfach;
	}


	/**
	 * Mirror of getRadioPostfach: selection shows ADRESSE and deselection shows POSTFACH.
	 */
	JMABRadioButton getRadioAdresse() {
		if (radioAdresse == null) {
			radioAdresse = new JMABRadioButton(launcher, translator.translate("Adresse"));
            radioAdresse.addActionListener(new AbstractAction() {

                @Override
				public void actionPerformed(ActionEvent e) {
                	if (radioAdresse.isSelected()) {
                		changeCardPanel(CardLayoutAdressePostfach.CARD.ADRESSE);
                	} else {
                		changeCardPanel(CardLayoutAdressePostfach.CARD.POSTFACH);
                	}
                }
            });
		}
		return radioAdresse;
	}


    private void changeCardPanel(CardLayoutAdressePostfach.CARD card) {
        // The switch has only a default branch, so every CARD value goes to both layouts
        // unchanged. createCompanyContactAndGetAddress later reads the shown card back through
        // getCard.
        switch (card) {
            default:
            	cardStrassePostfach.show(cardPanelStrassePostfach, card);
            	cardAdressePostfach.show(cardPanelAdressePostfach, card);
                break;
    	}
    }


    private void createCompanyContactAndGetAddress() {

    	// Stays null only if neither radio is selected, which this dialog's preselection and
    	// ButtonGroup do not allow.
    	KontaktInterface.ZUGRIFFS_TYP zugriffsTYP = null;

		if (radioPersonalContact.isSelected()) {
            zugriffsTYP = KontaktInterface.ZUGRIFFS_TYP.PERSOENLICH;
        } else if (radioPublicContact.isSelected()) {
            zugriffsTYP = KontaktInterface.ZUGRIFFS_TYP.OEFFENTLICH;
        }

		// The first name line becomes the contact's name. The contact is created as type FIRMA
		// with the chosen access type and wrapped in a proxy bound to dataServer.
		neuerFirmenKontakt = new KontaktProxy(dataServer.getGM().createKontakt(null, null, "", "", textName1.getText(),
				KontaktInterface.KONTAKT_TYP.FIRMA, zugriffsTYP, null), dataServer);

		Adresse address = launcher.getDataserver().createAdresse("");

		address.setName1(textName1.getText());
		address.setName2(textName2.getText());
		address.setName3(textName3.getText());
		// The post-box flag follows the radio, which changeCardPanel keeps in step with the cards
		// read below.
		address.setIsPostfachAdresse(getRadioPostfach().isSelected());

		// Only the field on the visible card is copied. For example, with the POSTFACH card shown,
		// text typed earlier into the street field is ignored.
		switch (cardStrassePostfach.getCard()) {
		case ADRESSE:
			address.setStreet1(textStrasse.getText());
			break;
		case POSTFACH:
			address.setPostfach(textPostfach.getText());
			break;
		default:
			break;
		}

		// The place data comes from whichever panel is visible, PanelOrt or PanelPostfach, and
		// each writes its own fields into the address.
		switch (cardAdressePostfach.getCard()) {
		case ADRESSE:
			panelOrt.schreibeInAdresse(address);
			break;
		case POSTFACH:
			panelPostfach.schreibeInAdresse(address);
			break;
		default:
			break;
		}

		// The address is attached to the new contact with the AdressTyp object looked up under
		// Java constant 0.
		neuerFirmenKontakt.getAdmileoKontakt().createXObjectAdresse(address,
				launcher.getDataserver().getObjectsByJavaConstant(AdressTyp.class, 0));
		// Disposes only after the contact and address exist, so callers can read
		// getNeuerFirmenKontakt afterwards.
		dispose();
	}


    public KontaktProxy getNeuerFirmenKontakt() {
    	return neuerFirmenKontakt;
    }


	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		if (commandAction.equals(CommandActions.OK)) {
			// When a mandatory field is empty, an error is shown and the method returns, leaving
			// the dialog open for correction.
			if (!UiUtils.haveAllPflichtfelderAValue(getMainPanel())) {
				UiUtils.showMessageDialog(this,
						translator.translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()),
						JOptionPane.ERROR_MESSAGE, translator);
				return;
			}


			if (pruefeDubletteBeimEinfuegenFirmaDialog != null) {
				pruefeDubletteBeimEinfuegenFirmaDialog.setVisible(false);
			}

			// Duplicates are searched by the first name line only.
			pruefeDubletteBeimEinfuegenFirmaDialog = new PruefeDubletteBeimEinfuegenFirmaDialog(
					moduleInterface, launcher, this, textName1.getText());

			pruefeDubletteBeimEinfuegenFirmaDialog.addListener(new PruefeDubletteBeimEinfuegenBasicDialog.Listener() {
				@Override
				public void dialogGeschlossen(int userChoice) {
					// The contact is created only when the user confirms with OK_OPTION. Any other
					// choice leaves neuerFirmenKontakt null.
					if (userChoice == JOptionPane.OK_OPTION) {
						createCompanyContactAndGetAddress();
					}
				}
			});

			// With zero hits, creation runs immediately without waiting for the duplicate dialog's
			// listener.
			if (pruefeDubletteBeimEinfuegenFirmaDialog.getSearchResultCounter() == 0) {
				createCompanyContactAndGetAddress();
			}
		} else {
			// Any command other than OK closes the dialog without creating a contact.
			this.dispose();
		}
	}
}
