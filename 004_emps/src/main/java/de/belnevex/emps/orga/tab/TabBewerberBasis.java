/*
 * Builds a scrollable Swing tab that shows and edits one person's basic data: picture and base
 * fields, private and company contact data, contract and CRM settings, data languages, access
 * companies, a per-continent summary of the person's countries and, in the "REM" module, a status
 * block with an icon. The constructor places the sections into a ComponentTree, and each section
 * is built by a getter, most of which create their component once and cache it. setPerson drives
 * all display: it swaps listener registration, decides contact visibility and button permissions,
 * then runs a SwingWorker whose done() fills the widgets. Widget edits write straight to the
 * current person through its setters. setPerson relies on fields assigned by the section builders,
 * so the constructor must have run them before any person is set.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.ComponentTreeWithRightPadding;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.EnumComboBoxModel;
import de.belnevex.base.ui.help.FileOpenerWithSystem;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.ListUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.AdressPanelAllgemeinForPerson;
import de.belnevex.emps.base.ui.EmailPanel;
import de.belnevex.emps.base.ui.InCrm;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxList;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.PanelPersonBasisdaten;
import de.belnevex.emps.base.ui.PanelPersonZusatzdaten;
import de.belnevex.emps.base.ui.TelefonPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.AddEditKommunikationsNotizen;
import de.belnevex.emps.base.ui.dialog.Logbuch;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.base.ui.tab.util.BewerbungPanel;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.orga.panel.PanelPersonBild;
import de.belnevex.emps.psm.region.dialog.AddRegionCountry;
import de.belnevex.emps.rem.dialog.DatenspracheAddDialog;
import de.belnevex.emps.rem.dialog.EinsatzlaenderAendern;
import de.belnevex.emps.rem.dialog.ZugriffsfirmaAddDialog;
import de.belnevex.emps.rem.model.TableModelPersonDatensprachen;
import de.belnevex.emps.rem.model.TableModelPersonZugriffsfirmen;
import de.belnevex.emps.rem.panel.PanelPersonStatus;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Continent;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XPersonCountry;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;
import de.belnevex.emps.server.dataModel.rem.XFirmaPerson;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;

/**
 * Implements the object-listener callbacks so that changes to the shown person, or to its
 * employing company, reload the tab. The application-panel interface supplies setBewerbung and
 * getBewerbung.
 */
public class TabBewerberBasis extends JMABScrollPane implements EMPSObjectListener, IPersonPanel, BewerbungPanel
{
	/**
	 * Keys of the map that doInBackground hands to done(): a Set of display strings, a Boolean, an
	 * InCrm or null, and a LogImpl or null.
	 */
	enum SwingWorkerFields { EINSATZ_LAENDER, HAS_CRM_LOGBOOK_ENTRIES, IN_CRM, LOGBOOK_ENTRY_LAST_STATUS_CHANGE };

	// UI
	private JMABButton buttonAddZugriffsfirma;
	private JMABButton buttonDeleteZugriffsfirma;


	/**
	 * The names of these constants are used both when the cards are added and when setPerson
	 * switches them. KONTAKTDATEN holds the contact panels and TEXT holds a centered notice label.
	 */
	enum Cards { KONTAKTDATEN, TEXT }  // Enum fuer die Card-Layouts

	/**
	 * Taken from the launcher once in the constructor and used for every caption, tooltip and
	 * message in the tab.
	 */
	private Translator translator = null;
	private final MeisGraphic graphic;

	private AdressPanelAllgemeinForPerson panelAdressePerson;
	private AscSingleDatePanel datumErfasst;
	private JxList listEinsatzLaender;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	private TableModelPersonZugriffsfirmen tableModelPersonZugriffsfirmen;
	private Bewerbung bewerbung;
	/**
	 * The person currently shown; null until the first setPerson. Most widget listeners write to
	 * whatever this field holds when they fire.
	 */
	private Person person = null;
	/**
	 * Holds the summary strings built by the background worker, one entry per continent, not the
	 * raw countries.
	 */
	private DefaultListModel modelListEinsatzLaender;
	private JMABButton buttonDefaultZugriffsfirma;
	private EmailPanel panelEmailPerson;
	private JMABCheckBox checkFestangestellter;
	private JMABCheckBox checkFreiberuflerArbeiten;
	private TelefonPanel panelTelefonPerson;
	private JMABCheckBox checkCRM;
	private JxButton buttonCrmLogbook;
	private PanelPersonBasisdaten panelPerson;
	private TableModelPersonDatensprachen tableModelPersonDatensprachen;
	private JxTable<XPersonDatensprache> tablePersonDatensprachen;
	private JxScrollPane scrollTablePersonDatensprachen;
	private JMABButton buttonAddSprache;
	private JMABButton buttonDeleteSprache;
	private EmailPanel panelEmailFirma;
	private JxTextField textUrlFirma;
	private PanelPersonBild panelPersonBild;
	private JMABPanel panelCardLayoutKontaktdatenPrivat;
	private AscComboBox comboStatus;
	private AscSingleDatePanel datumVerfuegbarAb;
	private AscTextField<String> textStatusThema;
	private JMABLabel labelIcon;
	private JMABLabel labelDatumLastStatusChange;
	private JMABLabel labelPersonLastStatusChange;
	private PanelPersonZusatzdaten personZusatzdaten;
	private AdmileoBeschreibungsPanel beschreibungStatus;
	private JMABPanel panelInternetFirma;
	private JMABPanel panelCardLayoutKontaktdatenFirma;
	private TelefonPanel panelTelefonFirma;
	private AdressPanelAllgemeinForPerson panelAdresseFirma;
	private PanelPersonStatus panelPersonStatus;
	/**
	 * Incremented on every setPerson call; each worker captures its own value, and done() ignores
	 * results once a later call has moved the counter on. Example: call A sets it to 1 and call B
	 * sets it to 2 before A finishes; A's done() then sees 1 != 2 and returns without touching any
	 * widget.
	 */
	private int setPersonGeneration = 0;

	/**
	 * Builds every section eagerly, so all fields used later by setPerson and done() are assigned
	 * before the constructor returns.
	 */
	public TabBewerberBasis(ModuleInterface moduleInterface, LauncherInterface lau)
	{
		super(lau);
		this.graphic = lau.getGraphic();
		this.translator = lau.getTranslator();
		this.moduleInterface = moduleInterface;
		this.launcher = lau;

		setMinimumSize(new Dimension(100, 100));
		setPreferredSize(new Dimension(100, 100));

		setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis");

		// The tree key combines this class's canonical name with the module name, so the same tab
		// used in different modules gets a separate key.
		final ComponentTree componentTree = new ComponentTreeWithRightPadding(launcher,
				TabBewerberBasis.class.getCanonicalName() + "_" + moduleInterface.getModuleName(),
				launcher.getPropertiesForModule("COMPONENTTREE"));

		// The icon and status sections are added to the tree only in the "REM" module. Their
		// widgets are still created lazily elsewhere, because done() fills the combo, dates and
		// labels through the getters in every module.
		if (moduleInterface.getModuleName().equals("REM"))
		{
			componentTree.addNode(translator.translate("Icon"), getLabelIcon(), true, true);
			componentTree.addNode(translator.translate("Status"), getPanelStatus(), true, true);
		}

		componentTree.addNode(translator.translate("Person"), getPanelPerson(), true, true);
		componentTree.addNode(translator.translate("Kontaktdaten (Firma)"), getPanelCardLayoutKontaktdatenFirma(), true, true);
		componentTree.addNode(translator.translate("Kontaktdaten (Person)"), getPanelCardLayoutKontaktdatenPrivat(), true, true);

		componentTree.addNode(translator.translate("Einstellungen"), getPanelEinstellung(), true, true);
		componentTree.addNode(translator.translate("Sprachen"), getPanelSprachen());
		componentTree.addNode(translator.translate("Zugriffsfirmen"), getPanelFirmen());
		componentTree.addNode(translator.translate("Einsatzländer"), getPanelRegionen());
		componentTree.addNode(translator.translate("Personenstatus"), getPanelPersonStatus());

		setViewportView(componentTree);
	}

	/**
	 * Built once and reused; setPerson passes it the person directly, before the background worker
	 * runs.
	 */
	private PanelPersonStatus getPanelPersonStatus() {
		if(panelPersonStatus == null) {
			panelPersonStatus = new PanelPersonStatus(launcher, moduleInterface);
		}
		return panelPersonStatus;
	}

	/**
	 * Reloads the tab when the changed object is a Person with the current person's id, or a
	 * Company equal to the current person's employing company. The reload goes through invokeLater
	 * so it runs on the event thread. run() reads the person field when it executes, so it reloads
	 * whichever person is current at that moment.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, final String attribute, Object obj) {
		if(theObject instanceof Person) {
			final Person newPerson = (Person) theObject;
			if(person.getId() == newPerson.getId()) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						setPerson(person);
					}
				});
			}
		}
		else if(theObject instanceof Company) {
			final Company company = (Company) theObject;
			if(person.getAngestelltCompany() != null && person.getAngestelltCompany().equals(company)) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						setPerson(person);
					}
				});
			}
		}
	}

	/**
	 * Does nothing; listeners that done() registered stay on the person and company until the next
	 * setPerson removes them.
	 */
	@Override
	public void close()
	{

	}

	@Override
	public Bewerbung getBewerbung() {
		return bewerbung;
	}

	/**
	 * Not cached: each call creates new base-data and additional-data panels and stores them in
	 * fields, and done() later fills those fields. The layout is three preferred-width columns;
	 * row 0 holds picture, base data and additional data, and row 1, 23 pixels high, holds the
	 * picture's control panel.
	 */
	private JPanel getPanelPerson() {

		this.panelPerson = new PanelPersonBasisdaten(launcher, PanelPersonBasisdaten.IdTyp.ID);
		this.panelPerson.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis");
		this.personZusatzdaten = new PanelPersonZusatzdaten(launcher, true, true);
		this.personZusatzdaten.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis");

		JMABPanel panel = new JMABPanel(launcher);
		double size[][] = { {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED }, { TableLayout.PREFERRED, 23 } };
		panel.setLayout(new JxTableLayout(size));

		panel.add(getPanelPersonBild(), "0,0");
		panel.add(panelPerson, "1,0");
		// The cell spec "0,1,2,1" stretches the picture's control panel from column 0 to column 2
		// of row 1, under all three upper panels.
		panel.add(getPanelPersonBild().getSteuerPanel(), "0,1,2,1");

		panel.add(personZusatzdaten, "2,0");

		return panel;
	}

	/**
	 * Not cached; it creates the capture-date panel and the two contract checkboxes and stores
	 * them in fields that done() fills. Each listener writes its value to the current person as
	 * soon as the user acts.
	 */
	private JMABPanel getPanelEinstellung() {

        this.datumErfasst = new AscSingleDatePanel(launcher, translator, graphic, launcher.getColors());
        this.datumErfasst.setCaption(translator.translate("Erfasst am"));
        this.datumErfasst.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_Erfassungsdatum");
        this.datumErfasst.addSingleDateListener(new SingleDateListener() {

			@Override
			public void dateSelected(DateUtil date) {
				person.setErfassungsDatum(date);
			}
		});

		JPanel jPEinstellungVertrag = new JMABPanel(launcher);
		jPEinstellungVertrag.setBorder(BorderFactory.createTitledBorder(translator.translate("Mögliche Vertragsform")));
		checkFestangestellter = new JMABCheckBox(launcher, translator.translate("Festangestellter"));
		checkFestangestellter.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_FreiBeruflerFest");
		// A checkbox fires action events only on user clicks, not on setSelected, so done() can
		// load the stored flags without writing them back to the person.
		checkFestangestellter.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				person.setBereitAlsFestangestellterZuArbeiten(checkFestangestellter.isSelected());
			}
		});
		checkFreiberuflerArbeiten = new JMABCheckBox(launcher, translator.translate("Freiberufler"));
		checkFreiberuflerArbeiten.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_FreiBeruflerFest");
		checkFreiberuflerArbeiten.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				person.setBereitAlsFreiberuflerZuArbeiten(checkFreiberuflerArbeiten.isSelected());
			}
		});

		double size[][] = { {TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED} };
		jPEinstellungVertrag.setLayout(new JxTableLayout(size));
		jPEinstellungVertrag.add(checkFestangestellter, "0,0");
		jPEinstellungVertrag.add(checkFreiberuflerArbeiten, "0,1");



		final JMABPanel jPEinstellungFremdsystem = new JMABPanel(launcher);
		jPEinstellungFremdsystem.setBorder(BorderFactory.createTitledBorder(translator.translate("Fremdsystem")));
		jPEinstellungFremdsystem.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_InCrm");
		final JPanel panelCrm = new JPanel();
		checkCRM = new JMABCheckBox(launcher, translator.translate("In CRM"));
		checkCRM.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_InCrm");
		// Checking the box stamps the server's current date as the person's in-CRM value.
		// Unchecking asks for confirmation: OK clears the value, and anything else re-selects the
		// box, which fires no further action event.
		checkCRM.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				if(checkCRM.isSelected())
					person.setInCrm(launcher.getDataserver().getServerDate());
				else{
					int answer = UiUtils.showMessageDialog(TabBewerberBasis.this, translator.translate("Wollen sie den Haken wirklich entfernen?"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, translator);
					if(answer == JOptionPane.OK_OPTION)
						person.setInCrm(null);
					else
						checkCRM.setSelected(true);
				}
			}
		});
		// Opens the logbook restricted to the "in_crm" attribute, the same attribute the
		// background worker looks for; done() enables the button only when such entries exist.
		buttonCrmLogbook = new JxButton(launcher, graphic.getIconsForNavigation().getLogbook());
		buttonCrmLogbook.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_InCrm");
		buttonCrmLogbook.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {
				Logbuch logbuch = new Logbuch(moduleInterface, launcher, person);
				logbuch.setAttribute("in_crm");
				logbuch.setVisible(true);
			}
		});

		// The checkbox takes its preferred width, an empty fill column pushes the 23-pixel logbook
		// button to the right edge, and the single row is 23 pixels high.
		double sizeCrm[][] = { {TableLayout.PREFERRED, TableLayout.FILL, 23 }, {23} };
		TableLayout tableLayoutCrm = new TableLayout(sizeCrm);
		panelCrm.setLayout(tableLayoutCrm);
		panelCrm.add(checkCRM, "0,0");
		panelCrm.add(buttonCrmLogbook, "2,0");


		double size1[][] = { {TableLayout.FILL}, {TableLayout.PREFERRED} };
		jPEinstellungFremdsystem.setLayout(new JxTableLayout(size1));
		jPEinstellungFremdsystem.add(panelCrm, "0,0");

		final JMABPanel jPEinstellung = new JMABPanel(launcher);
		jPEinstellung.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_FreiBeruflerFest");

		// The capture date sits top-left, while the contract and external-system panels each span
		// both rows of their column.
		double size2[][] = { {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}, {TableLayout.PREFERRED, TableLayout.FILL} };
		jPEinstellung.setLayout(new JxTableLayout(size2));
		jPEinstellung.add(datumErfasst, "0,0");
		jPEinstellung.add(jPEinstellungVertrag, "1,0 1,1");
		jPEinstellung.add(jPEinstellungFremdsystem, "2,0 2,1");
		return jPEinstellung;
	}

	/**
	 * Built once and reused. The company counterpart differs only in passing true instead of false
	 * as the last constructor argument.
	 */
	private AdressPanelAllgemeinForPerson getPanelAdressePerson()
	{
		if (panelAdressePerson == null)
		{
			panelAdressePerson = new AdressPanelAllgemeinForPerson(
					moduleInterface,
					launcher,
					6,
					false);
			panelAdressePerson.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_Anschrift");

			new Dimension(300, 130);
		}

		return panelAdressePerson;
	}

	private AdressPanelAllgemeinForPerson getPanelAdresseFirma()
	{
		if (panelAdresseFirma == null)
		{
			panelAdresseFirma = new AdressPanelAllgemeinForPerson(
					moduleInterface,
					launcher,
					6,
					true);
			panelAdresseFirma.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_Anschrift");

			new Dimension(300, 130);
		}

		return panelAdresseFirma;
	}

	/**
	 * Built once; setPerson shows or hides it, and done() binds it to the person.
	 */
	private EmailPanel getPanelEmailPerson() {
		if(panelEmailPerson == null) {
			panelEmailPerson = new EmailPanel(moduleInterface, launcher, null);
			panelEmailPerson.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_Email");
		}
		return panelEmailPerson;
	}


	/**
	 * Built once. The button opens whatever URL text the read-only field holds at click time, and
	 * done() fills that field from the employing company.
	 */
	private JPanel getPanelInternetFirma() {
		if(panelInternetFirma == null) {
			panelInternetFirma = new JMABPanel(launcher);
			panelInternetFirma.setBorder(BorderFactory.createTitledBorder(translator.translate("Internet")));
			final JxButton buttonUrlFirma = new JxButton(launcher, launcher.getGraphic().getIconsForAnything().getBrowser(), true);
			buttonUrlFirma.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					FileOpenerWithSystem.openURL(getTextUrlFirma().getText());
				}
			});

			double size[][] =
				{
					{ TableLayout.FILL, 23 },
					{ TableLayout.PREFERRED }
				};

			panelInternetFirma.setLayout(new JxTableLayout(size));
			panelInternetFirma.add(getTextUrlFirma(), "0,0");
			panelInternetFirma.add(buttonUrlFirma, "1,0");
		}
		return panelInternetFirma;
	}

	/**
	 * Built once and bound in done() to the person's employing company, or to null when there is
	 * none.
	 */
	EmailPanel getPanelEmailFirma() {
		if(panelEmailFirma == null) {
			panelEmailFirma = new EmailPanel(moduleInterface, launcher, true);
		}
		return panelEmailFirma;
	}

	/**
	 * Not editable by the user; its text comes only from the company's URL in done(), or null.
	 */
	JxTextField getTextUrlFirma() {
		if(textUrlFirma == null) {
			textUrlFirma = new JxTextField(launcher, "URL Firma", translator, 100, 0);
			textUrlFirma.setEditable(false);
		}
		return textUrlFirma;
	}

	/**
	 * Not cached; it creates the countries list and model and stores them in fields that done()
	 * refills. The list shows only summary strings; the two buttons change the person's countries
	 * through the person and a dialog.
	 */
	private JPanel getPanelRegionen()
	{
		JMABPanel jPRegionen = new JMABPanel(launcher);
		jPRegionen.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_Einsatzlaender");


		//Einsatzlaender-List

		listEinsatzLaender = new JxList(launcher, null, translator, new LinkedList<Object>(), false);
		listEinsatzLaender.setPreferredSize(new Dimension(100,100));

		// The list keeps this same model between persons, which is why done() empties it before
		// adding new strings.
		modelListEinsatzLaender = new DefaultListModel<Object>();
		listEinsatzLaender.setModel(modelListEinsatzLaender);


		// Einsatzlaender-Button: add
		JMABButton buttonAddLand = new JMABButton(launcher, graphic.getIconsForNavigation().getAdd());
		buttonAddLand.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_Einsatzlaender");
		buttonAddLand.setToolTipText(translator.translate("Hinzufügen eines Landes") );
		// The dialog's chosen countries are passed through ListUtils.AohneB with the person's
		// current countries, and one XPersonCountry is created for each country left. The list
		// itself is not updated here; it is rebuilt only when setPerson runs again.
		buttonAddLand.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				AddRegionCountry dadd = new AddRegionCountry(launcher, moduleInterface);
				List<Country> list = dadd.getCountries();

				// Auf keinen Fall doppelte!
				list = ListUtils.AohneB(list, person.getAllCountries());

				// Für die ausgewählten Länder jetzt die XPerson-Country-Objekte bilden...
				if (person != null)
				{
					for (Country country : list)
					{
						person.createXPersonCountry(country);
					}
				}
			}
		});

		// Einsatzlaender-Button: delete
		JMABButton buttonChangeEinsatzLaender = new JMABButton(launcher, graphic.getIconsForNavigation().getDelete());
		buttonChangeEinsatzLaender.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_Einsatzlaender");
		buttonChangeEinsatzLaender.setToolTipText(translator.translate("Länderliste ändern") );
		// Only constructs the dialog with the current person; the reference is not kept or shown
		// from here.
		buttonChangeEinsatzLaender.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				@SuppressWarnings("unused")
				EinsatzlaenderAendern dadd = new EinsatzlaenderAendern(moduleInterface, launcher, person);
			}
		});

		// The list spans all four rows of column 0. The add button is in row 0 and the change
		// button in row 2, with 3-pixel spacer column and row between them.
		double size[][] = { { TableLayout.FILL, 3, 23 }, { 23, 3, 23, TableLayout.FILL } };

		jPRegionen.setLayout(new TableLayout(size));
		jPRegionen.add(listEinsatzLaender, "0,0, 0,3");
		jPRegionen.add(buttonAddLand, "2,0");
		jPRegionen.add(buttonChangeEinsatzLaender, "2,2");

		return jPRegionen;
	}

	/**
	 * Not cached; it builds the access-company table, its renderer and three buttons. Button
	 * enablement depends on the logged-in user: setPerson sets the add button, and each click on a
	 * row recomputes delete and default.
	 */
	private JPanel getPanelFirmen() {
		final JMABPanel panelFirmen = new JMABPanel(launcher);
		panelFirmen.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_Zugriffsfirmen");
		tableModelPersonZugriffsfirmen = new TableModelPersonZugriffsfirmen(launcher);
		final JxTable<XFirmaPerson> tablePersonZugriffsfirmen = new JxTable(launcher, tableModelPersonZugriffsfirmen, false, moduleInterface.getModuleName() + "Person.Zugriffsfirmen");
		tablePersonZugriffsfirmen.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		tablePersonZugriffsfirmen.setTableHeader(null);

		JxScrollPane scrollTablePersonZugriffsfirmen = new JxScrollPane(launcher);
		scrollTablePersonZugriffsfirmen.setPreferredSize(new Dimension(100, 130));
		scrollTablePersonZugriffsfirmen.setViewportView(tablePersonZugriffsfirmen);

		// Installs a context menu whose kontextMenue adds no items.
		tablePersonZugriffsfirmen.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {
			@Override
			protected void kontextMenue(Object selectedObject, int row, int column) {}
		});

		// The user counts as owner-side when their employing company equals the person's owner
		// company, or they are admin, or developer mode is on. Delete needs a selected row that is
		// not the owner row, and either owner-side rights or the user's own company on that row.
		// Default needs a selected non-owner row and owner-side rights. Example: a non-admin from
		// company X views a person owned by Y; selecting X's row enables delete but not default.
		tablePersonZugriffsfirmen.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e)
			{
				XFirmaPerson selectedObject = tablePersonZugriffsfirmen.getSelectedObject();
				Company loginPersonFirma = launcher.getLoginPerson().getAngestelltCompany();
				boolean istBesitzer =
					(loginPersonFirma != null && loginPersonFirma.equals(person.getBesiterFirma()))
					|| launcher.getLoginPerson().getIsAdmin()
					|| launcher.getDeveloperMode();

				buttonDeleteZugriffsfirma.setEnabled(
						selectedObject != null && (istBesitzer ||
								(loginPersonFirma != null && loginPersonFirma.equals(selectedObject.getCompany()))) && !selectedObject.getIsBesitzer());
				buttonDefaultZugriffsfirma.setEnabled(selectedObject != null && istBesitzer && !selectedObject.getIsBesitzer());
			}
		});

		// This overrides the 100x130 size set above, so 100x100 is the size in effect.
		scrollTablePersonZugriffsfirmen.setPreferredSize(new Dimension(100, 100));

		// Shows each link as its company's name and renders the owner row in bold so it stands
		// out.
		tablePersonZugriffsfirmen.setDefaultRenderer(XFirmaPerson.class, new JxTableRenderer(launcher) {
			@Override
			public Component getTableCellRendererComponent(
					JTable table,
					Object value,
					boolean isSelected,
					boolean hasFocus,
					int row,
					int column)
			{
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

				if (value instanceof XFirmaPerson && component instanceof JLabel)
				{
					XFirmaPerson firmaPerson = (XFirmaPerson) value;
					JLabel label = (JLabel) component;
					label.setText(firmaPerson.getCompany().getName());
					if(firmaPerson.getIsBesitzer())
						label.setFont(label.getFont().deriveFont(Font.BOLD));
				}

				return component;
			}
		});

		buttonAddZugriffsfirma = new JMABButton(launcher, graphic.getIconsForNavigation().getAdd());
		buttonAddZugriffsfirma.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_Zugriffsfirmen");
		buttonAddZugriffsfirma.setToolTipText(translator.translate("Hinzufügen einer Zugriffsfirma"));
		buttonAddZugriffsfirma.setEnabled(false);
		// Passes the table's current rows to the dialog so it knows which companies the person
		// already has.
		buttonAddZugriffsfirma.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				ZugriffsfirmaAddDialog dadd = new ZugriffsfirmaAddDialog(moduleInterface, launcher, person);
				dadd.setUsedFirmen(tableModelPersonZugriffsfirmen.getData());
				dadd.setVisible(true);
			}
		});

		buttonDeleteZugriffsfirma = new JMABButton(launcher, graphic.getIconsForNavigation().getDelete());
		buttonDeleteZugriffsfirma.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_Zugriffsfirmen");
		buttonDeleteZugriffsfirma.setToolTipText(translator.translate("Löschen einer Zugriffsfirma"));
		buttonDeleteZugriffsfirma.setEnabled(false);
		buttonDeleteZugriffsfirma.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Acts on the row selected at click time; nothing happens when no row is selected.
				XFirmaPerson firmaPerson = tablePersonZugriffsfirmen.getSelectedObject();
				if(firmaPerson != null) {
					firmaPerson.removeFromSystem();
				}
			}
		});

		buttonDefaultZugriffsfirma = new JMABButton(launcher, graphic.getIconsForNavigation().getArrowUp());
		buttonDefaultZugriffsfirma.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_Zugriffsfirmen");
		buttonDefaultZugriffsfirma.setToolTipText(translator.translate("als Besitzerfirma setzen"));
		buttonDefaultZugriffsfirma.setEnabled(false);
		buttonDefaultZugriffsfirma.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Clears the owner flag on every link of the person before setting it on the
				// selected one, so the selected link ends as the person's only owner link.
				XFirmaPerson firmaPerson = tablePersonZugriffsfirmen.getSelectedObject();

				if(firmaPerson != null) {
					Person person = getPerson();
					List<XFirmaPerson> allXFirmaPerson = person.getAllXFirmaPerson();
					for (XFirmaPerson firmaPerson2 : allXFirmaPerson) {
						firmaPerson2.setIsBesitzer(false);
					}
					firmaPerson.setIsBesitzer(true);
				}
			}
		});

		// Row 0 has zero height, rows 1 to 3 are 23-pixel button rows, and row 4 takes preferred
		// height. The scroll pane spans rows 0 to 4 of the fill column, and both gaps are 3
		// pixels.
		double size[][] = { { TableLayout.FILL, 23 }, { 0, 23, 23, 23, TableLayout.PREFERRED } };
		TableLayout tableLayout = new TableLayout(size);
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		panelFirmen.setLayout(tableLayout);

		panelFirmen.add(scrollTablePersonZugriffsfirmen, "0,0, 0,4");
		panelFirmen.add(buttonAddZugriffsfirma, "1,1");
		panelFirmen.add(buttonDeleteZugriffsfirma, "1,2");
		panelFirmen.add(buttonDefaultZugriffsfirma, "1,3");

		return panelFirmen;
	}


	/**
	 * Not cached; it builds the data-language table, its context menu, renderer and two buttons.
	 * The table model gets its person only in done().
	 */
	private JPanel getPanelSprachen()
	{
		final JMABPanel panelSprachen = new JMABPanel(launcher);
		panelSprachen.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_Datensprachen");

		tableModelPersonDatensprachen = new TableModelPersonDatensprachen(launcher);
		tablePersonDatensprachen = new JxTable(launcher, tableModelPersonDatensprachen, false, moduleInterface.getModuleName() + "Person.Sprachen");
		tablePersonDatensprachen.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		tablePersonDatensprachen.setTableHeader(null);

		scrollTablePersonDatensprachen = new JxScrollPane(launcher);
		scrollTablePersonDatensprachen.setViewportView(tablePersonDatensprachen);

		// The context menu offers a single delete item for a language row, which removes the link
		// at once without the content check that the delete button makes.
		tablePersonDatensprachen.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {
			private Component getLoeschen(final XPersonDatensprache personDatensprache) {
				final JMABCheckBoxMenuItem item = new JMABCheckBoxMenuItem(launcher, dict.translate("löschen"));
				item.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						personDatensprache.removeFromSystem();
					}
				});
				return item;
			}

			@Override
			protected void kontextMenue(Object selectedObject, int row, int column) {
				if(selectedObject instanceof XPersonDatensprache) {
					final XPersonDatensprache personDatensprache = (XPersonDatensprache) selectedObject;

					add(getLoeschen(personDatensprache));
				}
			}
		});

		// Delete is enabled only while a click leaves a row selected.
		tablePersonDatensprachen.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e)
			{
				buttonDeleteSprache.setEnabled(tablePersonDatensprachen.getSelectedObject() != null);
			}
		});
		scrollTablePersonDatensprachen.setPreferredSize(new Dimension(100, 92));

		// Shows each row by its language's name instead of the object's default text.
		tablePersonDatensprachen.setDefaultRenderer(XPersonDatensprache.class, new JxTableRenderer(launcher) {
			@Override
			public Component getTableCellRendererComponent(
					JTable table,
					Object value,
					boolean isSelected,
					boolean hasFocus,
					int row,
					int column)
			{
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

				if (value instanceof XPersonDatensprache && component instanceof JLabel)
				{
					XPersonDatensprache personDatensprache = (XPersonDatensprache) value;
					JLabel label = (JLabel) component;
					label.setText(personDatensprache.getSprache().getName());
				}

				return component;
			}
		});

		buttonAddSprache = new JMABButton(launcher, graphic.getIconsForNavigation().getAdd());
		buttonAddSprache.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_Datensprachen");
		buttonAddSprache.setToolTipText(translator.translate("Hinzufügen einer Sprache") );
		buttonAddSprache.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				DatenspracheAddDialog dadd = new DatenspracheAddDialog(moduleInterface, launcher, person);
				dadd.setUsedSprachen(tableModelPersonDatensprachen.getData());
				dadd.setVisible(true);
			}
		});

		buttonDeleteSprache = new JMABButton(launcher, graphic.getIconsForNavigation().getDelete());
		buttonDeleteSprache.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_Datensprachen");
		buttonDeleteSprache.setToolTipText(translator.translate("Löschen einer Sprache"));
		buttonDeleteSprache.setEnabled(false);
		// A link without free texts that have content in that language is removed directly.
		// Otherwise a yes/no dialog, with the language name put into %1$s, must be answered YES
		// before the link is removed.
		buttonDeleteSprache.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				XPersonDatensprache personDatensprache = tablePersonDatensprachen.getSelectedObject();
				if(personDatensprache != null) {
					if(personDatensprache.getFreieTexteMitInhalt().isEmpty()) {
						personDatensprache.removeFromSystem();
					}
					else {
						int optionPaneReturn = JOptionPane.showConfirmDialog(TabBewerberBasis.this,
								String.format(translator.translate("Es existieren Einträge in der Sprache %1$s, soll trotzdem gelöscht werden?"), personDatensprache.getSprache().getName()),
								"", JOptionPane.YES_NO_OPTION);
						if(optionPaneReturn == JOptionPane.YES_OPTION) {
							personDatensprache.removeFromSystem();
						}
					}
				}
			}
		});

		// Column 0 holds the scroll pane across all four rows; column 1, 23 pixels wide, holds the
		// add and delete buttons in rows 1 and 2, below a zero-height row 0, with 3-pixel gaps.
		double size[][] = {{ TableLayout.FILL, 23}, {0, 23, 23, TableLayout.PREFERRED}};
		TableLayout tableLayout = new TableLayout(size);
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		panelSprachen.setLayout(tableLayout);

		panelSprachen.add(scrollTablePersonDatensprachen, "0,0, 0,3");
		panelSprachen.add(buttonAddSprache, "1,1");
		panelSprachen.add(buttonDeleteSprache, "1,2");

		return panelSprachen;
	}

	/**
	 * Gibt ein Person-Objekt zurueck
	 *
	 * @return Ein Person-Objekt
	 */
	public Person getPerson()
	{
		return person;
	}

	/**
	 * Any creation reported to this listener reloads the whole tab for the current person,
	 * whatever object was created.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		setPerson(person);
	}

	/**
	 * Like objectCreated, any reported deletion reloads the whole tab for the current person.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		setPerson(person);
	}

	/**
	 * Keeps the application and shows the person returned by its getPerson_2.
	 */
	@Override
	public void setBewerbung(Bewerbung bewerbung) {
		this.bewerbung = bewerbung;

		setPerson(bewerbung.getPerson_2());
	}

	/**
	 * Runs in two phases. Synchronously it removes this listener from the previous person and that
	 * person's employing company, stores the new person, sets contact visibility and the
	 * add-company button, and hands the person to the address, picture and status panels. A
	 * SwingWorker then computes the country summary and logbook data, and its done() registers the
	 * listeners again and fills the remaining widgets. Between the call and done(), no listener is
	 * registered.
	 */
	public void setPerson(Person person)
	{
		if (this.person != null)
		{
			this.person.removeEMPSObjectListener(this);
			if (this.person.getAngestelltCompany() != null)
			{
				this.person.getAngestelltCompany().removeEMPSObjectListener(this);
			}
		}

		this.person = person;

		// Stays null for a null person, so only the user flags below can make contact data visible
		// then.
		List<Company> zugriffsFirmen = null;
		if (person != null)
		{
			zugriffsFirmen = person.getZugriffsFirmen();
		}

		Company loginPersonFirma = launcher.getLoginPerson().getAngestelltCompany();

		// Java binds && tighter than ||, so this reads (login company is among the person's access
		// companies) or admin or the readable "all contacts" right or developer mode or the second
		// admin flag. Example: a non-admin from company X viewing a person whose only access
		// company is Y sees the notice card unless the right is readable or developer mode is on.
		boolean showKontaktdaten = zugriffsFirmen != null && (zugriffsFirmen.contains(loginPersonFirma)) ||
				launcher.getLoginPerson().getIsAdmin() ||

  launcher.getRechtForOberflaechenElement(launcher.translateModulabbildID("$Modul_BWM_REM_Aktion_X.A_AlleKontakeSichtbar"), null, null).isReadable() ||
  launcher.getDeveloperMode() || launcher.getLoginPerson().getIsAscAdmin();

		getPanelAdressePerson().setVisible(showKontaktdaten);
		getPanelTelefonPerson().setVisible(showKontaktdaten);
		getPanelEmailPerson().setVisible(showKontaktdaten);
		getPanelAdresseFirma().setVisible(showKontaktdaten);
		getPanelTelefonFirma().setVisible(showKontaktdaten);
		getPanelInternetFirma().setVisible(showKontaktdaten);

		// Both card panels are switched together to the same card, so private and company contact
		// data are always both shown or both hidden.
		CardLayout cardLayoutPrivat = (CardLayout) getPanelCardLayoutKontaktdatenPrivat().getLayout();
		if (!showKontaktdaten)
		{
			cardLayoutPrivat.show(getPanelCardLayoutKontaktdatenPrivat(), Cards.TEXT.name());
		}
		else
		{
			cardLayoutPrivat.show(getPanelCardLayoutKontaktdatenPrivat(), Cards.KONTAKTDATEN.name());
		}

		CardLayout cardLayoutGeschaeftlich = (CardLayout) getPanelCardLayoutKontaktdatenFirma().getLayout();
		if (!showKontaktdaten)
		{
			cardLayoutGeschaeftlich.show(getPanelCardLayoutKontaktdatenFirma(), Cards.TEXT.name());
		}
		else
		{
			cardLayoutGeschaeftlich.show(getPanelCardLayoutKontaktdatenFirma(), Cards.KONTAKTDATEN.name());
		}


		// Unlike the row-click check, this one also requires a non-null person, so with no person
		// only admin or developer mode enables adding.
		boolean istBesitzer = (loginPersonFirma != null && person !=null && loginPersonFirma.equals(person.getBesiterFirma())) ||
			launcher.getLoginPerson().getIsAdmin() || launcher.getDeveloperMode();

		buttonAddZugriffsfirma.setEnabled(istBesitzer);
		// Default and delete start disabled for each new person and become available only after a
		// row is clicked.
		buttonDefaultZugriffsfirma.setEnabled(false);
		buttonDeleteZugriffsfirma.setEnabled(false);

		getPanelAdressePerson().setPerson(person);
		getPanelAdresseFirma().setPerson(person);

		getPanelPersonBild().setPerson(person);

		getPanelPersonStatus().setPerson(person);

		final int generation = ++setPersonGeneration;

		new SwingWorker<HashMap<SwingWorkerFields, Object>, Object>()
		{
			@Override
			protected HashMap<SwingWorkerFields, Object> doInBackground() throws Exception
			{
				// Runs off the event thread. Inside this class, person is setPerson's parameter,
				// not the field, so each worker works on the person its own call received. With a
				// null person this method throws, but done() then takes the null branch, which
				// never calls get().
				HashMap<SwingWorkerFields, Object> ret = new HashMap<TabBewerberBasis.SwingWorkerFields, Object>();

				/*
				 * einsatzLaender
				 */
				Set<String> einsatzLaender = new HashSet<String>();
				// First seeds each continent's set with all of its countries and then removes the
				// person's countries, so after the loop each set holds the countries of that
				// continent the person does not have. Only continents with at least one of the
				// person's countries appear as keys.
				Map<Continent, Set<Country>> map = new HashMap<Continent, Set<Country>>();
				List<XPersonCountry> allXPersonCountry = person.getAllXPersonCountry();
				for (XPersonCountry personCountry : allXPersonCountry)
				{
					Country country = personCountry.getCountry();
					Continent continent = country.getContinent();
					if(!map.containsKey(continent))
					{
						Set<Country> set = new HashSet<Country>();
						Collection<Country> countries = continent.getCountries();
						set.addAll(countries);
						map.put(continent, set);
					}
					Set<Country> set = map.get(continent);
					set.remove(country);
					if(set.contains(country))
						set.remove(country);
					map.put(continent,set);
				}
				Set<Continent> keySet = map.keySet();
				for (Continent continent : keySet)
				{
					Set<Country> set = map.get(continent);
					Collection<Country> countries = continent.getCountries();

					// When fewer than half the continent's countries, rounded, are missing, it
					// lists the continent with the missing ones after the translated "ohne";
					// otherwise after the translated "nur" it lists the ones the person has.
					// Example: 10 countries with 7 chosen leaves 3 < 5, giving "ohne" with three
					// names; 2 chosen leaves 8, giving "nur" with two names. All 10 chosen leaves
					// 0 and shows the continent name alone. With 5 countries, Math.round(2.5) is
					// 3.
					if(set.size() < Math.round(countries.size()/2.0)){
						String s = continent.getName();
						if(set != null && set.size() > 0){
							s += " (" + translator.translate("ohne") + ": ";
							for (Country country : set) {
								s += country.getName() + ", ";
							}
							// Removes the trailing separator: two characters, the comma and space
							// added after the last name.
							s = s.substring(0, s.length() - ", ".length());
							s += ")";
						}
						einsatzLaender.add(s);
						continue;
					}

					// Subtracting the missing countries from the whole continent leaves exactly
					// the person's countries in that continent.
					List<Country> aohneB = ListUtils.AohneB(countries, set);
					String s = continent.getName();
					if(aohneB != null && aohneB.size() > 0){
						s += " (" + translator.translate("nur") + ": ";
						for (Country country : aohneB) {
							s += country.getName() + ", ";
						}
						s = s.substring(0, s.length() - ", ".length());
						s += ")";
					}
					einsatzLaender.add(s);
				}
				// The strings are collected in a HashSet, so the list shows them in no fixed
				// order.
				ret.put(SwingWorkerFields.EINSATZ_LAENDER, einsatzLaender);

				/*
				 * hasCrmLogbookEntries
				 */
				boolean hasCrmLogbookentries = false;

				/*
				 * inCrm
				 * lastInCrmChange
				 */
				InCrm inCrm = null;
				List<LogImpl> logbookEntries = launcher.getDataserver().getLogbookEntriesFor(person);
				LogImpl lastInCrmChange = null;
				LogImpl logbookEntryLastStatusChange = null;
				// Walks all entries in the order returned, so for each attribute group the last
				// matching entry in that order is the one kept.
				for (LogImpl logbookEntry : logbookEntries)
				{
					String attribute = logbookEntry.getAttribute();
					if (attribute != null && attribute.equals("in_crm"))
					{
						hasCrmLogbookentries = true;
						lastInCrmChange = logbookEntry;
					}
					if (attribute != null && (attribute.equals("rem_person_status")
												|| attribute.equals("verfuegbar_ab")
												|| attribute.equals("rem_person_status_bemerkung")))
					{
						logbookEntryLastStatusChange = logbookEntry;
					}
				}

				// An InCrm value is built only when the person currently has an in-CRM date and at
				// least one in_crm entry exists; it combines that date with the entry's
				// getPerson_2.
				if (lastInCrmChange != null && person.getInCrm() != null)
				{
					inCrm = new InCrm(person.getInCrm(), lastInCrmChange.getPerson_2());
				}

				ret.put(SwingWorkerFields.HAS_CRM_LOGBOOK_ENTRIES, hasCrmLogbookentries);
				ret.put(SwingWorkerFields.IN_CRM, inCrm);
				ret.put(SwingWorkerFields.IN_CRM, inCrm);

				/*
				 * logbookEntryLastStatusChange
				 */
				ret.put(SwingWorkerFields.LOGBOOK_ENTRY_LAST_STATUS_CHANGE, logbookEntryLastStatusChange);

				return ret;
			}

			@Override
			protected void done()
			{
				// Only the result of the most recent setPerson call is applied.
				if (generation != setPersonGeneration)
				{
					return;
				}
				if (person != null)
				{
					// Balances the removal at the start of the next setPerson; without it, later
					// changes to the person or company would not refresh the tab.
					person.addEMPSObjectListener(TabBewerberBasis.this);

					Company angestelltCompany = person.getAngestelltCompany();
					if (angestelltCompany != null)
					{
						angestelltCompany.addEMPSObjectListener(TabBewerberBasis.this);
					}

					getPanelTelefonPerson().setObject(person);
					datumErfasst.setDate(person.getErfassungsDatum());
					getPanelEmailPerson().setObject(person);
					getPanelTelefonFirma().setObject(angestelltCompany);
					getPanelEmailFirma().setObject(angestelltCompany);
					if (angestelltCompany != null)
						getTextUrlFirma().setText(angestelltCompany.getUrl());
					else
						getTextUrlFirma().setText(null);
					// The company contact card is visible only when there is an employing company
					// and it reports isKunde() or isLieferant().
					getPanelCardLayoutKontaktdatenFirma()
							.setVisible(angestelltCompany != null
									&& (angestelltCompany.isKunde() || angestelltCompany.isLieferant()));

					tableModelPersonDatensprachen.setPerson(person);

					checkFestangestellter.setSelected(person.getBereitAlsFestangestellterZuArbeiten());
					checkFreiberuflerArbeiten.setSelected(person.getBereitAlsFreiberuflerZuArbeiten());
					checkCRM.setSelected(person.getInCrm() != null);

					tableModelPersonZugriffsfirmen.setPerson(person);

					// Cleared before get(), so after a failed computation the list stays empty
					// rather than showing the previous person's countries.
					modelListEinsatzLaender.removeAllElements();

					try
					{
						// get() returns doInBackground's map or rethrows its failure. The catch
						// disables the logbook button and clears InCrm on both address panels,
						// while the status-change labels keep their earlier text.
						HashMap<SwingWorkerFields, Object> map = get();

						/*
						 * einsatzLaender
						 */
						Set<String> einsatzLaender = (Set<String>) map.get(SwingWorkerFields.EINSATZ_LAENDER);

						if(einsatzLaender != null)
						{
							for (String text : einsatzLaender)
							{
								modelListEinsatzLaender.addElement(text);
							}
						}

						/*
						 * hasCrmLogbookentries
						 */
						buttonCrmLogbook.setEnabled((Boolean) map.get(SwingWorkerFields.HAS_CRM_LOGBOOK_ENTRIES));

						/*
						 * inCrm
						 * lastInCrmChange
						 */
						getPanelAdressePerson().setInCrm((InCrm) map.get(SwingWorkerFields.IN_CRM));
						getPanelAdresseFirma().setInCrm((InCrm) map.get(SwingWorkerFields.IN_CRM));

						LogImpl logbookEntryLastStatusChange =
								(LogImpl) map.get(SwingWorkerFields.LOGBOOK_ENTRY_LAST_STATUS_CHANGE);
						if (logbookEntryLastStatusChange != null)
						{
							// The label shows the date of the last status-related entry in
							// FormatUtils.DATE_FORMAT_DMY_MEDIUM, and the next label shows that
							// entry's getPerson_2.
							getLabelDatumLastStatusChange().setText(
									FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(logbookEntryLastStatusChange.getDate()));
							getLabelPersonLastStatusChange().setText(logbookEntryLastStatusChange.getPerson_2());
						}
						else
						{
							getLabelDatumLastStatusChange().setText(null);
							getLabelPersonLastStatusChange().setText(null);
						}
					} catch (Exception e)
					{
						buttonCrmLogbook.setEnabled(false);
						getPanelAdressePerson().setInCrm(null);
						getPanelAdresseFirma().setInCrm(null);
					}

					panelPerson.setPerson(person);
					personZusatzdaten.setPerson(person);
					getComboStatus().setSelectedItem(person.getRemPersonStatusEnum());
					getDatumVerfuegbarAb().setDate(person.getVerfuegbarAb());
					// Takes the last element of the returned activity list as the current status
					// note and shows its subject and description. An empty list clears both
					// fields.
					List<Aktivitaet> aktivitaeten = person.getAktivitaeten(null, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_REM);
					if(aktivitaeten.isEmpty()) {
						getTextStatusBemerkung().setValue(null);
						getBeschreibungStatus().setText(null);
					}
					else {
						Aktivitaet aktivitaet = aktivitaeten.get(aktivitaeten.size()-1);
						getTextStatusBemerkung().setValue(aktivitaet.getBetreff());
						getBeschreibungStatus().setText(aktivitaet.getBeschreibung());
					}
				}
				else
				{
					getPanelTelefonPerson().setObject(null);
					getPanelTelefonFirma().setObject(null);
					datumErfasst.setDate(null);
					getPanelEmailFirma().setObject(null);
					getTextUrlFirma().setText(null);

					tableModelPersonDatensprachen.setPerson(null);

					checkFestangestellter.setSelected(false);
					checkFreiberuflerArbeiten.setSelected(false);
					checkCRM.setSelected(false);

					tableModelPersonZugriffsfirmen.setPerson(null);

					modelListEinsatzLaender.removeAllElements();

					getPanelAdressePerson().setPerson(null);
					getPanelAdressePerson().setInCrm(null);

					getPanelAdresseFirma().setPerson(null);
					getPanelAdresseFirma().setInCrm(null);

					buttonCrmLogbook.setEnabled(false);


					panelPerson.setPerson(null);
					personZusatzdaten.setPerson(null);
					getComboStatus().setSelectedItem(null);
					getDatumVerfuegbarAb().setDate(null);
					getTextStatusBemerkung().setValue(null);
					getBeschreibungStatus().setText(null);
					getLabelDatumLastStatusChange().setText(null);
					getLabelPersonLastStatusChange().setText(null);
				}
				// Runs after both branches; it reads the person field, which the generation check
				// above ensures belongs to the newest call.
				changeLabelIcon();
			}
		}.execute();
	}


	/**
	 * Shows a translated information dialog with the red attention icon.
	 */
	@SuppressWarnings("unused")
	private void showMessage(String text) {
		String title = translator.translate("Nachricht");
		JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE, graphic.getIconsForNavigation().getAttentionRed());
	}

	/**
	 * Built once, so getPanelPerson's two calls get the same picture panel and its control panel.
	 */
	private PanelPersonBild getPanelPersonBild() {
		if(panelPersonBild == null) {
			panelPersonBild = new PanelPersonBild(moduleInterface.getFrame(), moduleInterface, launcher, true, false);
			panelPersonBild.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis.D_Bild");
		}
		return panelPersonBild;
	}


	/**
	 * Built once with a CardLayout; setPerson casts its layout to CardLayout, so the layout must
	 * stay a CardLayout. The contact card uses two 250-pixel columns, with telephone and email on
	 * top and the address below, and the text card is a centered notice label.
	 */
	JMABPanel getPanelCardLayoutKontaktdatenPrivat()
	{
		if (panelCardLayoutKontaktdatenPrivat == null)
		{
			JLabel labelAdresseNichtFreigegeben = new JLabel();
			labelAdresseNichtFreigegeben.setHorizontalAlignment(SwingConstants.CENTER);
			labelAdresseNichtFreigegeben.setVerticalAlignment(SwingConstants.CENTER);
			labelAdresseNichtFreigegeben.setText(translator.translate("<html><div align=\"center\"><strong>Kontaktdaten<br>nicht freigegeben</strong></div></html>"));

			JMABPanel panel = new JMABPanel(launcher);
			double size[][] =
				{
					{ 250, 250 },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED }
				};
			TableLayout tableLayout = new JxTableLayout(size);
			panel.setLayout(tableLayout);
			{
				{
					panel.add(getPanelTelefonPerson(), "0,0");
					panel.add(getPanelEmailPerson(), "1,0");
					panel.add(getPanelAdressePerson(), "0,1");
				}
			}
			panelCardLayoutKontaktdatenPrivat = new JMABPanel(launcher);
			panelCardLayoutKontaktdatenPrivat.setLayout(new CardLayout());
			panelCardLayoutKontaktdatenPrivat.add(panel, Cards.KONTAKTDATEN.name());
			panelCardLayoutKontaktdatenPrivat.add(labelAdresseNichtFreigegeben, Cards.TEXT.name());
		}
		return panelCardLayoutKontaktdatenPrivat;
	}

	/**
	 * Same structure as the private card panel, with the company's internet panel filling the
	 * fourth cell of the grid.
	 */
	JMABPanel getPanelCardLayoutKontaktdatenFirma()
	{
		if (panelCardLayoutKontaktdatenFirma == null)
		{
			JLabel labelAdresseNichtFreigegeben = new JLabel();
			labelAdresseNichtFreigegeben.setHorizontalAlignment(SwingConstants.CENTER);
			labelAdresseNichtFreigegeben.setVerticalAlignment(SwingConstants.CENTER);
			labelAdresseNichtFreigegeben.setText(translator.translate("<html><div align=\"center\"><strong>Kontaktdaten<br>nicht freigegeben</strong></div></html>"));

			JMABPanel panel = new JMABPanel(launcher);
			double size[][] =
				{
					{ 250, 250 },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED }
				};
			TableLayout tableLayout = new JxTableLayout(size);
			panel.setLayout(tableLayout);
			{
				panel.add(getPanelTelefonFirma(), "0,0");
				panel.add(getPanelEmailFirma(), "1,0");
				panel.add(getPanelAdresseFirma(), "0,1");
				panel.add(getPanelInternetFirma(), "1,1");
			}
			panelCardLayoutKontaktdatenFirma = new JMABPanel(launcher);
			panelCardLayoutKontaktdatenFirma.setLayout(new CardLayout());
			panelCardLayoutKontaktdatenFirma.add(panel, Cards.KONTAKTDATEN.name());
			panelCardLayoutKontaktdatenFirma.add(labelAdresseNichtFreigegeben, Cards.TEXT.name());
		}
		return panelCardLayoutKontaktdatenFirma;
	}

	/**
	 * Built once; done() binds it to the person, or to null when there is none.
	 */
	TelefonPanel getPanelTelefonPerson()
	{
		if (panelTelefonPerson == null)
		{
			panelTelefonPerson = new TelefonPanel(moduleInterface, launcher, null);
			panelTelefonPerson.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis");
		}

		return panelTelefonPerson;
	}

	/**
	 * Built once; done() binds it to the employing company, which may be null.
	 */
	TelefonPanel getPanelTelefonFirma()
	{
		if (panelTelefonFirma == null)
		{
			panelTelefonFirma = new TelefonPanel(moduleInterface, launcher, true);
			panelTelefonFirma.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Basis");
		}

		return panelTelefonFirma;
	}

	/**
	 * Not cached: it builds a new panel and adds the cached status widgets. A Swing component has
	 * one parent, so calling it again would move those widgets into the new panel. Row 0 holds
	 * combo, date, note field and the two labels; row 1, 70 pixels high, holds the description
	 * across all five columns.
	 */
	JMABPanel getPanelStatus()
	{
		JMABPanel panel = new JMABPanel(launcher);
		panel.setLayout(new JxTableLayout(
			//		column * | row *
			new double[][]{
				{-2.0f, 	-2.0f, 	 -1.0f, -2.0f,		-2.0f		}, //columns
				{ -2.0f,	70f}}));//rows
		panel.add(getComboStatus(), "0,0");
		panel.add(getDatumVerfuegbarAb(), "1,0");
		panel.add(getTextStatusBemerkung(), "2,0");
		panel.add(getLabelDatumLastStatusChange(), "3,0 l,b");
		panel.add(getLabelPersonLastStatusChange(), "4,0 l,b");

		panel.add(getBeschreibungStatus(), "0,1 4,1");
		return panel;
	}

	/**
	 * Built once. The model shows each status's translatable string and colors each entry with its
	 * getFarbe, leaving null items to the default. The commit listener writes the chosen status to
	 * the person and opens a note dialog titled with the new status.
	 */
	AscComboBox getComboStatus() {
		if(comboStatus == null) {
			EnumComboBoxModel<Person.RemPersonStatus> comboBoxModel = new EnumComboBoxModel<Person.RemPersonStatus>(Person.RemPersonStatus.class, true) {
				@Override
				protected String getDisplayStringForItem(Person.RemPersonStatus item) {
					if(item == null) {
						return null;
					}
					return item.getTranslatableString().toString();
				}
				@Override
				protected Color getBackgroundColorForItem(Person.RemPersonStatus item) {
					if(item == null) {
						return super.getBackgroundColorForItem(item);
					}
					return item.getFarbe();
				}
			};
			comboStatus = new AscComboBox(launcher, comboBoxModel);
			comboStatus.setCaption(translator.translate("Status"));
			comboStatus.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					// Every accepted change clears the status remark. AB_SOFORT_VERFUEGBAR and
					// VERSTORBEN also clear the available-from date, while ARCHIV and BLACKLISTED
					// keep it. VERFUEGBAR_AB is accepted only when the person already has that
					// date; otherwise an error dialog appears and the combo returns to the stored
					// status. Choosing no status clears date, status and remark.
					Person.RemPersonStatus remPersonStatus = (Person.RemPersonStatus) comboStatus.getSelectedItem();
					String thema;
					String beschreibung;
					if(remPersonStatus != null) {
						switch (remPersonStatus) {
						case AB_SOFORT_VERFUEGBAR:
							person.setVerfuegbarAb(null);
							person.setRemPersonStatus(remPersonStatus);
							person.setRemPersonStatusBemerkung(null);
							thema = String.format(translator.translate("Status geändert in: %s"), Person.RemPersonStatus.AB_SOFORT_VERFUEGBAR.getTranslatableString().toString());
							beschreibung = null;
							new AddEditKommunikationsNotizen(moduleInterface.getFrame(), moduleInterface, launcher, person, thema, beschreibung, null, null).setVisible(true);
							break;
						case ARCHIV:
							person.setRemPersonStatus(remPersonStatus);
							person.setRemPersonStatusBemerkung(null);
							thema = String.format(translator.translate("Status geändert in: %s"), Person.RemPersonStatus.ARCHIV.getTranslatableString().toString());
							beschreibung = null;
							new AddEditKommunikationsNotizen(moduleInterface.getFrame(), moduleInterface, launcher, person, thema, beschreibung, null, null).setVisible(true);
							break;
						case BLACKLISTED:
							person.setRemPersonStatus(remPersonStatus);
							person.setRemPersonStatusBemerkung(null);
							thema = String.format(translator.translate("Status geändert in: %s"), Person.RemPersonStatus.BLACKLISTED.getTranslatableString().toString());
							beschreibung = null;
							new AddEditKommunikationsNotizen(moduleInterface.getFrame(), moduleInterface, launcher, person, thema, beschreibung, null, null).setVisible(true);
							break;
						case VERFUEGBAR_AB:
							if(person.getVerfuegbarAb() != null) {
								person.setRemPersonStatus(remPersonStatus);
								person.setRemPersonStatusBemerkung(null);
								thema = String.format(translator.translate("Status geändert in: %s"), Person.RemPersonStatus.VERFUEGBAR_AB.getTranslatableString().toString());
								beschreibung = null;
								new AddEditKommunikationsNotizen(moduleInterface.getFrame(), moduleInterface, launcher, person, thema, beschreibung, null, null).setVisible(true);
							}
							else {
								thema = String.format(translator.translate("<html>Der Status <b>%s</b> darf nur ausgewählt werden, wenn das Datum verfügbar ab gesetzt ist.<br></html>"), remPersonStatus.getTranslatableString().toString());
								UiUtils.showMessageDialog(moduleInterface.getFrame(), thema, JOptionPane.ERROR_MESSAGE, translator);
								comboStatus.setSelectedItem(person.getRemPersonStatusEnum());
							}
							break;
						case VERSTORBEN:
							person.setVerfuegbarAb(null);
							person.setRemPersonStatus(remPersonStatus);
							person.setRemPersonStatusBemerkung(null);
							thema = String.format(translator.translate("Status geändert in: %s"), Person.RemPersonStatus.VERSTORBEN.getTranslatableString().toString());
							beschreibung = null;
							new AddEditKommunikationsNotizen(moduleInterface.getFrame(), moduleInterface, launcher, person, thema, beschreibung, null, null).setVisible(true);
							break;
						default:
							break;
						}
					}
					else {
						person.setVerfuegbarAb(null);
						person.setRemPersonStatus((Person.RemPersonStatus) null);
						person.setRemPersonStatusBemerkung(null);
						thema = translator.translate("Status geändert in: nicht gesetzt");
						beschreibung = null;
						new AddEditKommunikationsNotizen(moduleInterface.getFrame(), moduleInterface, launcher, person, thema, beschreibung, null, null).setVisible(true);
					}
				}
			});
		}

		return comboStatus;
	}

	/**
	 * Built once. Each selected date is written to the person and then a note dialog is opened
	 * with a translated subject.
	 */
	AscSingleDatePanel getDatumVerfuegbarAb()
	{
		if (datumVerfuegbarAb == null)
		{
			datumVerfuegbarAb = new AscSingleDatePanel(launcher, translator, graphic, launcher.getColors());
			datumVerfuegbarAb.setCaption(translator.translate("Verfügbar ab"));
			datumVerfuegbarAb.addSingleDateListener(new SingleDateListener() {
				@Override
				public void dateSelected(DateUtil date) {
					person.setVerfuegbarAb(date);
					String thema = translator.translate("Verfügbar ab geändert");
					String beschreibung = null;
					new AddEditKommunikationsNotizen(moduleInterface.getFrame(), moduleInterface, launcher, person, thema, beschreibung, null, null).setVisible(true);
				}
			});
		}

		return datumVerfuegbarAb;
	}

	/**
	 * Built once and cached in textStatusThema; it is read-only and done() fills it with the
	 * latest status note's subject.
	 */
	AscTextField<String> getTextStatusBemerkung() {
		if(textStatusThema == null) {
			textStatusThema = (AscTextField<String>) new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(translator.translate("Thema")).editable(false).get();
		}
		return textStatusThema;
	}

	/**
	 * Disabled for display only; done() fills it with the latest status note's description.
	 */
	AdmileoBeschreibungsPanel getBeschreibungStatus() {
		if(beschreibungStatus == null) {
			beschreibungStatus = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
			beschreibungStatus.setBorder(new TitledBorder(translator.translate("Beschreibung")));
			beschreibungStatus.setEnabled(false);
		}
		return beschreibungStatus;
	}

	JMABPanel getPanelStatusIcon() {
		return new JMABPanel(launcher);
	}

	/**
	 * Starts with the green attention icon, and changeLabelIcon replaces it once a person is
	 * shown.
	 */
	JMABLabel getLabelIcon() {
		if(labelIcon == null) {
			labelIcon = new JMABLabel(launcher);
			labelIcon.setIcon(graphic.getIconsForNavigation().getAttentionGreen48x48());
		}
		return labelIcon;
	}

	JMABLabel getLabelDatumLastStatusChange() {
		if(labelDatumLastStatusChange == null) {
			labelDatumLastStatusChange = new JMABLabel(launcher);
		}
		return labelDatumLastStatusChange;
	}

	JMABLabel getLabelPersonLastStatusChange() {
		if(labelPersonLastStatusChange == null) {
			labelPersonLastStatusChange = new JMABLabel(launcher);
		}
		return labelPersonLastStatusChange;
	}

	/**
	 * Maps the shown person to an icon: no person, BLACKLISTED and VERSTORBEN show stop; no status
	 * and ARCHIV show the attention icon; AB_SOFORT_VERFUEGBAR shows ok. Any other status leaves
	 * the icon unchanged.
	 */
	void changeLabelIcon() {
		if (person == null)
		{
			getLabelIcon().setIcon(graphic.getIconsForNavigation().getStop75());
		}
		else
		{
			Person.RemPersonStatus remPersonStatusEnum = person.getRemPersonStatusEnum();
			if (remPersonStatusEnum == null)
			{
				getLabelIcon().setIcon(graphic.getIconsForNavigation().getAchtung75());
			}
			else
			{
				switch (remPersonStatusEnum)
				{
					case AB_SOFORT_VERFUEGBAR:
						getLabelIcon().setIcon(graphic.getIconsForNavigation().getOk75());
						break;
					case ARCHIV:
						getLabelIcon().setIcon(graphic.getIconsForNavigation().getAchtung75());
						break;
					case BLACKLISTED:
						getLabelIcon().setIcon(graphic.getIconsForNavigation().getStop75());
						break;
					case VERFUEGBAR_AB:
						// Ok only when the date is set and the server date is not before it.
						// Example: with the date on day D, the server on day D or later gives ok,
						// and the server on day D-1 gives the attention icon.
						DateUtil verfuegbarAb = person.getVerfuegbarAb();
						if (verfuegbarAb != null && !launcher.getDataserver().getServerDate().before(verfuegbarAb))
						{
							getLabelIcon().setIcon(graphic.getIconsForNavigation().getOk75());
						}
						else
						{
							getLabelIcon().setIcon(graphic.getIconsForNavigation().getAchtung75());
						}
						break;
					case VERSTORBEN:
						getLabelIcon().setIcon(graphic.getIconsForNavigation().getStop75());
						break;
					default:
						break;
				}
			}
		}
	}
}
