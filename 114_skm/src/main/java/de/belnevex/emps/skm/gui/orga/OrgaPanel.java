/*
 * Builds an administration panel for organisation-wide settings, where each control reads and
 * writes one Konfiguration entry fetched from the launcher's data server. The constructor first
 * assembles eight titled sub-panels through lazy getters, then fetches the entries, registers the
 * panel as listener on the picture-upload entry and the five e-mail pattern entries, and finally
 * calls update(), which copies every stored value into its control. Control listeners write
 * straight back to their entry, and attributeChanged reruns update() whenever a listened entry
 * changes. The e-mail section also renders a live sample address in makeBeispiel and offers a
 * button that runs address generation for the persons of the company returned for Company.EIGENE,
 * reporting each result in a log window. update() may only run after all getters, because it
 * writes into the controls they create.
 */
package de.belnevex.emps.skm.gui.orga;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxButtonLesendGleichKeinRecht;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxSpinnerZahlPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.dialog.ImportView;
import de.belnevex.emps.base.ui.dialog.Logbuch;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * As an EMPSObjectListener the panel reacts only through attributeChanged, and it is registered on
 * just six entries in the constructor. Any other entry changed elsewhere shows up here only when
 * one of those six triggers the next update().
 */
public class OrgaPanel extends JMABPanel implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private JxButton buttonEmailsGenerieren;

	private JMABCheckBox checkERPSystem;
	private JMABRadioButton radioFremdsystemUrlaub;
	private JxComboBoxPanel<String> comboName1;
	private JxComboBoxPanel<String> comboName2;
	private JMABCheckBox checkNotizen;
	private JxComboBoxPanel<Waehrung> comboSystemWaehrung;
	private JxComboBoxPanel<String> comboTrenner;
	private JMABCheckBox checkUploadEigeneBilder;

	private JxTextField textBeispiel;
	private JxTextField textBeispielDomaene;
	private JxTextField textBeispielErgebnis;
	private JxTextField textBeispielNachname;
	private JMABPanel panelAllgemein;
	private JMABPanel panelFremdSystem;

	private JMABPanel panelEmailGenerierung;

	private JMABPanel panelREM;

	private JMABRadioButton radioRemTabBezahlungZuschlagProzent;
	private JMABRadioButton radioRemTabBezahlungZuschlagWaehrung;
	private JxTextField textKurzzeichen;
	private JxTextField textLaenge1;
	private JxTextField textLaenge2;

	/**
	 * Not final because the constructor may replace a missing entry with a newly created one
	 * before registering the listener.
	 */
	private Konfiguration konfigAllowPicUpload;
	private final Konfiguration konfigLaenge1;
	private final Konfiguration konfigLaenge2;
	private final Konfiguration konfigMaxKurzzeichenLaenge;
	private final Konfiguration konfigName1;
	private final Konfiguration konfigName2;
	private final Konfiguration konfigOrgaERPSystem;
	private final Konfiguration konfigOrgaFremdsystemUrlaub;
	private final Konfiguration konfigOrgaSaldoBerechnen;
	private final Konfiguration konfigOrgaUrlaubVergangenheit;
	private final Konfiguration konfigOrgaUrlaubZukunft;
	private final Konfiguration konfigOrgaNotizenFertigstellung;
	private final Konfiguration konfigRemTabBezahlungWaehrung;
	private final Konfiguration konfigRemTabBezahlungZuschlagProzent;
	private final Konfiguration konfigTrenner;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	/**
	 * Cached currency object shown by update(). It is resolved once in the constructor from the
	 * stored code and afterwards replaced only by the currency combo's listener.
	 */
	private Waehrung remTabBezahlungWaehrung;
	private final Konfiguration konfigOrgaFremdsystemUrlaubFuehrend;
	private JMABCheckBox checkFremdsystemUrlaubFuehrend;
	private JMABPanel panelUrlaub;
	private JMABCheckBox checkInVergangenheitLoeschen;
	private JMABCheckBox checkInZukunftLoeschen;
	private JMABCheckBox checkDarstellungAngemeldeteUser;
	private final Konfiguration konfigDarstellungAngemeleteUser;
	private JMABRadioButton radioKeinFremdsystemUrlaub;
	private JMABCheckBox checkFremdsystemSaldoBerechnen;
	private JMABCheckBox checkFremdsystemPlannungAdmileo;
	private final Konfiguration konfigOrgaFremdsystemUrlaubFuehrendPlanungAdmileo;
	private JMABPanel panelArbeitsZeiten;
	private final Translator dict;
	private JMABCheckBox checkMonatssaldenBerechnen;
	private final Konfiguration konfigOrgaMonatsSaldenBerechnen;
	private final Konfiguration konfigAbweichendePausenregelungImAussendienstErlauben;
	private JMABPanel panelKst;
	private JxComboBoxPanel<Firmenrolle> comboFirmenRollen;
	/**
	 * Assigned inside getPanelKostenstellenleistungen rather than in the constructor, so it stays
	 * null until that getter has run.
	 */
	private Konfiguration konfigFirmenRolleKST;
	private JMABPanel panelDublettencheck;
	private JxSpinnerZahlPanel spinnerPhonetischeDistanz;
	private JxSpinnerZahlPanel spinnerRekursionstiefe;
	private JxSpinnerZahlPanel spinnerMaxSummeAlleDistanzen;
	private JxPanelSingleDate dateAendernVerbotenVorDatum;
	private final Konfiguration konfigOrgaZeitkontoAendernVerbotenVorDatum;
	private JMABCheckBox checkAbweichendePausenregelungImAussendienstErlauben;
	private JMABCheckBox checkHRSystem;
	private final Konfiguration konfigOrgaHRSystem;
	private JMABPanel panelVAP;
	private JMABCheckBox arbeitspakettypIsPflichtBeiVapChecker;
	/**
	 * Assigned inside getPanelVirtuelleArbeitspakete, like konfigFirmenRolleKST, so it is null
	 * before that getter runs.
	 */
	private Konfiguration konfigArbeitspakettypIsPflichtBeiVap;

	/**
	 * The module interface supplies the parent frame for the confirmation dialog, the log window
	 * and the logbook dialog opened from this panel.
	 */
	public OrgaPanel(LauncherInterface launcher, ModuleInterface mod) {
		super(launcher);
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.moduleInterface = mod;
		setEMPSModulAbbildId("M_SKM.L_Orga", new ModulabbildArgs[0]);

		// Two equal columns with rows sized to their content. Only rows 0 to 3 are used; rows 4 and
		// 5 stay empty.
		TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } });
		setLayout(tableLayout);

		// The getters run before any Konfiguration field below is assigned. This works because the
		// control listeners read those fields only when a control fires. The Kst and VAP getters
		// fetch their own entries inside the getter.
		add(getPanelAllgemein(), "0,0");
		add(getPanelFremdSystem(), "1,0");
		add(getPanelUrlaub(), "0,1");
		add(getPanelArbeitszeiten(), "1,1");
		add(getPanelEmailGenerierung(), "0,2");
		add(getPanelREM(), "1,2");
		add(getPanelKostenstellenleistungen(), "0,3");
		add(getPanelVirtuelleArbeitspakete(), "1,3");

		// If no picture-upload entry exists yet, a boolean entry with value true is created. The
		// listener is registered on whichever object ends up in the field.
		konfigAllowPicUpload = launcher.getDataserver().getKonfig("emps.allowUploadPictures");
		if (konfigAllowPicUpload == null) {
			konfigAllowPicUpload = launcher.getDataserver().createKonfigBool("emps.allowUploadPictures", true);
		}
		konfigAllowPicUpload.addEMPSObjectListener(this);

		// Each entry is fetched by its key with a second argument of the type later read back.
		// Only konfigAllowPicUpload and the e-mail entries get a listener, so these values are
		// read in update() but never pushed from outside.
		konfigMaxKurzzeichenLaenge = launcher.getDataserver().getKonfig("orga.kurzzeichenlaenge", "3");
		konfigDarstellungAngemeleteUser = launcher.getDataserver().getKonfig("orga.angemeldete_user_anzeigen", true);
		konfigOrgaFremdsystemUrlaub = launcher.getDataserver().getKonfig("orga.fremdsystem.urlaub", false);
		konfigOrgaFremdsystemUrlaubFuehrend = launcher.getDataserver().getKonfig("orga.fremdsystem.urlaub_fuehrend", false);
		konfigOrgaFremdsystemUrlaubFuehrendPlanungAdmileo = launcher.getDataserver().getKonfig("orga.fremdsystem.urlaub_fuehrend.planung_admileo", false);
		konfigOrgaNotizenFertigstellung = launcher.getDataserver().getKonfig("orga.eigene_notizen.fertigstellung", false);
		konfigOrgaSaldoBerechnen = launcher.getDataserver().getKonfig("orga.saldoberechnen", Konfiguration.ORGA_SALDO_BERECHNEN_DEFAULT);
		konfigOrgaERPSystem = launcher.getDataserver().getKonfig("orga.fremdsystem.erpsystem", true);
		konfigOrgaHRSystem = launcher.getDataserver().getKonfig("orga.fremdsystem.hrsystem", false);
		konfigOrgaUrlaubVergangenheit = launcher.getDataserver().getKonfig("orga.urlaub.stornieren.vergangenheit", true);
		konfigOrgaMonatsSaldenBerechnen = launcher.getDataserver().getKonfig("orga.monatssalden_berechnen", false);
		konfigAbweichendePausenregelungImAussendienstErlauben = launcher.getDataserver().getKonfig("orga.AbweichendePausenregelungImAussendienstErlauben", false);
		konfigOrgaZeitkontoAendernVerbotenVorDatum = launcher.getDataserver().getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null);
		konfigOrgaUrlaubZukunft = launcher.getDataserver().getKonfig("orga.urlaub.stornieren.zukunft", true);
		konfigRemTabBezahlungWaehrung = launcher.getDataserver().getKonfig("standard.waehrung", "EUR");
		// Resolved once from the stored currency code, with "EUR" given as second argument above.
		// update() shows this cached object and never re-reads the code text.
		remTabBezahlungWaehrung = launcher.getDataserver().getWaehrungByKuerzel(konfigRemTabBezahlungWaehrung.getText());
		konfigRemTabBezahlungZuschlagProzent = launcher.getDataserver().getKonfig("rem.tab.bezahlung.zuschlag.prozent", true);

		// These five use getOrCreateKonfig with no value argument, so their text can be null. The
		// name entries are filled below. A null length leaves its field empty, and makeBeispiel
		// then applies no truncation. A null separator selects nothing, which also yields no
		// separator.
		konfigName1 = launcher.getDataserver().getOrCreateKonfig("email-generierung.name1");
		konfigLaenge1 = launcher.getDataserver().getOrCreateKonfig("email-generierung.laenge1");
		konfigTrenner = launcher.getDataserver().getOrCreateKonfig("email-generierung.trenner");
		konfigName2 = launcher.getDataserver().getOrCreateKonfig("email-generierung.name2");
		konfigLaenge2 = launcher.getDataserver().getOrCreateKonfig("email-generierung.laenge2");

		// A change to any of these reruns update() for every control of the panel, not only the
		// e-mail section.
		konfigName1.addEMPSObjectListener(this);
		konfigLaenge1.addEMPSObjectListener(this);
		konfigTrenner.addEMPSObjectListener(this);
		konfigName2.addEMPSObjectListener(this);
		konfigLaenge2.addEMPSObjectListener(this);

		// When no name order is stored yet, part 1 becomes the first name and part 2 the last
		// name. The listeners are already registered at this point, so each write can reach
		// attributeChanged.
		if (konfigName1.getText() == null) {
			konfigName1.setText("Vorname");
		}
		if (konfigName2.getText() == null) {
			konfigName2.setText("Nachname");
		}

		// The first update() fills every control from the store and draws the initial sample
		// address. It depends on all eight getters having run above.
		update();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// The changed object and attribute are ignored. Every control is refreshed, and the sample
		// address is redrawn through makeBeispiel at the end of update().
		update();
	}

	/**
	 * Built on the first call and returned unchanged afterwards. The rows hold, top to bottom, the
	 * logged-in user marker, picture upload, notes completion and the short-sign length.
	 */
	private JPanel getPanelAllgemein() {
		if (panelAllgemein == null) {
			panelAllgemein = new JMABPanel(launcher);
			panelAllgemein.setEMPSModulAbbildId("M_SKM.L_Orga.D_Allgemein", new ModulabbildArgs[0]);

			checkNotizen = new JMABCheckBox(launcher);
			checkNotizen.setEMPSModulAbbildId("M_SKM.L_Orga.D_Allgemein.D_Notizen_Fertigstellung_Anzeigen", new ModulabbildArgs[0]);
			checkNotizen.setText(this.dict.translate("Fertigstellung bei Notizen anzeigen"));
			checkNotizen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					konfigOrgaNotizenFertigstellung.setBool(checkNotizen.isSelected());
				}
			});

			textKurzzeichen = new JxTextField(launcher, this.dict.translate("max. Kurzzeichenlänge (Person)"), launcher.getTranslator(), 5, 3);
			textKurzzeichen.setEMPSModulAbbildId("M_SKM.L_Orga.D_Allgemein.D_Kurzzeichen", new ModulabbildArgs[0]);
			textKurzzeichen.setToolTipText(this.dict.translate("Max. Kurzzeichenlänge für eine Person"));
			textKurzzeichen.setColumns(2);
			// Accepts values from 1 to 10. update() shows the stored number as text, or an empty
			// field when no number is stored.
			textKurzzeichen.setMaxValue(10.0);
			textKurzzeichen.setMinValue(1.0);
			textKurzzeichen.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
					// The changed text is parsed as a long and stored with setZahl, the same
					// number update() reads back through getZahl.
					konfigMaxKurzzeichenLaenge.setZahl(Long.parseLong(str));
				}
			});

			checkUploadEigeneBilder = new JMABCheckBox(launcher, this.dict.translate("Benutzer dürfen eigene Bilder hochladen"));
			checkUploadEigeneBilder.setEMPSModulAbbildId("M_SKM.L_Orga.D_Allgemein.D_PicUpload", new ModulabbildArgs[0]);
			checkUploadEigeneBilder.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Writes to the entry the panel listens to, so this write can also rerun
					// update() through attributeChanged.
					konfigAllowPicUpload.setBool(checkUploadEigeneBilder.isSelected());
				}
			});

			checkDarstellungAngemeldeteUser = new JMABCheckBox(launcher, this.dict.translate("Angemeldete User kenntlich machen"));
			checkDarstellungAngemeldeteUser.setEMPSModulAbbildId("M_SKM.L_Orga.D_Allgemein.D_Angemeldete_User", new ModulabbildArgs[0]);
			checkDarstellungAngemeldeteUser.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					konfigDarstellungAngemeleteUser.setBool(checkDarstellungAngemeldeteUser.isSelected());
				}
			});

			panelAllgemein.setLayout(new TableLayout(new double[][] { { TableLayout.PREFERRED }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } }));
			panelAllgemein.setBorder(BorderFactory.createTitledBorder(this.dict.translate("Allgemein")));
			panelAllgemein.add(checkDarstellungAngemeldeteUser, "0,0");
			panelAllgemein.add(checkUploadEigeneBilder, "0,1");
			panelAllgemein.add(checkNotizen, "0,2");

			panelAllgemein.add(textKurzzeichen, "0,3");
		}
		return panelAllgemein;
	}

	/**
	 * Row 0 holds the address pattern: part 1, its length, separator, part 2, its length. Row 1
	 * holds the fixed sample inputs and the computed result.
	 */
	private JPanel getPanelEmailGenerierung() {
		if (panelEmailGenerierung == null) {
			panelEmailGenerierung = new JMABPanel(launcher);
			String title = this.dict.translate("E-Mail-Generierung für Personen");
			panelEmailGenerierung.setBorder(BorderFactory.createTitledBorder(title));
			panelEmailGenerierung.setEMPSModulAbbildId("M_SKM.L_Orga.D_Email", new ModulabbildArgs[0]);

			// Eight columns: five for the pattern widgets, one filling spacer column, then 23
			// pixels for the icon button in column 7. Row 1 holds the example fields.
			double[][] size2 = { { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, 23 }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
			JxTableLayout layout = new JxTableLayout(size2);

			// Both name combos offer the same two values, listed in opposite order. makeBeispiel
			// compares the selection against these exact untranslated strings.
			List<String> listName1 = new ArrayList<String>();
			listName1.add("Vorname");
			listName1.add("Nachname");
			comboName1 = new JxComboBoxPanel<String>(launcher, this.dict.translate("Name 1"), listName1, null);
			panelEmailGenerierung.setEMPSModulAbbildId("M_SKM.L_Orga.D_Email", new ModulabbildArgs[0]);
			comboName1.addSelectionListener(new SelectionListener() {
				public void itemGotSelected(Object o) {
					// Each pattern control stores its value and redraws the sample at once.
					// Because these entries are listened to, the store write can also rerun the
					// full update().
					konfigName1.setText((String) o);
					makeBeispiel();
				}
			});

			textLaenge1 = new JxTextField(launcher, this.dict.translate("Zeichenlänge"), launcher.getTranslator(), 2, 3);
			textLaenge1.setEMPSModulAbbildId("M_SKM.L_Orga.D_Email", new ModulabbildArgs[0]);
			textLaenge1.setMinValue(0.0);
			textLaenge1.setMaxValue(99.0);
			textLaenge1.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
					konfigLaenge1.setText(str);
					makeBeispiel();
				}
			});

			List<String> listTrenner = new ArrayList<String>();
			listTrenner.add(".");
			// The empty string is a selectable value meaning no separator. makeBeispiel gives the
			// same result for it as for a null selection.
			listTrenner.add("");
			listTrenner.add("_");
			comboTrenner = new JxComboBoxPanel<String>(launcher, this.dict.translate("Trenner"), listTrenner, null);
			comboTrenner.setEMPSModulAbbildId("M_SKM.L_Orga.D_Email", new ModulabbildArgs[0]);
			comboTrenner.addSelectionListener(new SelectionListener() {
				public void itemGotSelected(Object o) {
					konfigTrenner.setText((String) o);
					makeBeispiel();
				}
			});

			List<String> listName2 = new ArrayList<String>();
			listName2.add("Nachname");
			listName2.add("Vorname");
			comboName2 = new JxComboBoxPanel<String>(launcher, this.dict.translate("Name 2"), listName2, null);
			comboName2.setEMPSModulAbbildId("M_SKM.L_Orga.D_Email", new ModulabbildArgs[0]);
			comboName2.addSelectionListener(new SelectionListener() {
				public void itemGotSelected(Object o) {
					konfigName2.setText((String) o);
					makeBeispiel();
				}
			});

			textLaenge2 = new JxTextField(launcher, this.dict.translate("Zeichenlänge"), launcher.getTranslator(), 2, 3);
			textLaenge2.setEMPSModulAbbildId("M_SKM.L_Orga.D_Email", new ModulabbildArgs[0]);
			textLaenge2.setMinValue(0.0);
			textLaenge2.setMaxValue(99.0);
			textLaenge2.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String str) {
					konfigLaenge2.setText(str);
					makeBeispiel();
				}
			});

			// Fixed sample inputs feed makeBeispiel. All four fields are read-only, and the result
			// field is written only by makeBeispiel.
			textBeispiel = new JxTextField(launcher, "Vorname", launcher.getTranslator(), 2, 0);
			textBeispiel.setEditable(false);
			textBeispiel.setText("Karl");

			textBeispielNachname = new JxTextField(launcher, "Nachname", launcher.getTranslator(), 2, 0);
			textBeispielNachname.setEditable(false);
			textBeispielNachname.setText("Mustermann");

			textBeispielDomaene = new JxTextField(launcher, this.dict.translate("Domäne"), launcher.getTranslator(), 2, 0);
			textBeispielDomaene.setEditable(false);
			textBeispielDomaene.setText("abc.de");

			textBeispielErgebnis = new JxTextField(launcher, this.dict.translate("Ergebnis"), launcher.getTranslator(), 2, 0);
			textBeispielErgebnis.setEditable(false);

			// Launches generation for the whole company after a confirmation. The per-person
			// results are only reported in the log window opened below.
			buttonEmailsGenerieren = new JxButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForAnything().getEmail(), true);
			buttonEmailsGenerieren.setEMPSModulAbbildId("M_SKM.L_Orga.D_Email.A_EigeneEmailGenerieren", new ModulabbildArgs[0]);
			buttonEmailsGenerieren.setToolTipText(this.dict.translate("Für alle Eigenen Personen die E-Mail generieren"));
			buttonEmailsGenerieren.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					String str = launcher.getTranslator().translate(
							"<html>Möchten Sie die Firmen-E-Mail-Adressen neu generieren?<br>Beim Generieren werden die vorhandenen E-Mail-Adressen ersetzt</html>");
					int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), str, launcher.getTranslator().translate("Nachricht"), JOptionPane.YES_NO_OPTION);

					// Any answer other than Yes, including closing the dialog, leaves the action
					// without touching any person.
					if (result == JOptionPane.YES_OPTION) {
						// Textfenster öffnen und infos ausgeben
						ImportView ibhv = new ImportView(moduleInterface.getFrame(), launcher.getTranslator());
						ibhv.setTitle(dict.translate("Firmenbezogene E-Mailadressen generien"));
						ibhv.setVisible(true);
						ibhv.addTextAreaText(dict.translate("E-Mail-Adressen-Generierung gestartet\n\n") + " ");

						// Takes the company that the data server returns for Company.EIGENE, and
						// processes every person it lists.
						Company eigene = launcher.getDataserver().getObjectsByJavaConstant(Company.class, Company.EIGENE);
						List<Person> list = eigene.getAllPersonen();
						// Each person gets a line with their name, followed by either a notice or
						// the built address.
						for (Person person : list) {
							String string;
							ibhv.addTextAreaText(person.getName());
							// A person whose employing company has no e-mail domain only gets the
							// notice line, and no address is built for them.
							if (person.getAngestelltCompany().getEmailDomain() == null) {
								string = "... " + dict.translate("keine Domäne der Firma vorhanden");
								ibhv.addTextAreaText(string + "\n");
							} else {
								// The local part comes from person.generateEmailadresse(). The
								// employing company's domain is then appended after it has been
								// cleaned of a leading web prefix.
								string = person.generateEmailadresse();
								if (person.getAngestelltCompany() != null && person.getAngestelltCompany().getEmailDomain() != null) {
									String domain = person.getAngestelltCompany().getEmailDomain();
									if (domain.startsWith("http://www.")) {
										domain = domain.replaceFirst("http://www.", "");
									}
									if (domain.startsWith("www.")) {
										domain = domain.replaceFirst("www.", "");
									}
									string += "@" + domain;
									// The whole address, domain included, passes through
									// StringUtils.entferneAlleLeerzeichenUndUmlaute before it is
									// written to the log window.
									string = StringUtils.entferneAlleLeerzeichenUndUmlaute(string);
								}
								ibhv.addTextAreaText("... " + string + "\n");
							}
						}
						// The log window's OK button is enabled only after the loop has handled
						// every listed person.
						ibhv.setJBOKEnabled(true);
					}
				}
			});
			panelEmailGenerierung.setLayout(layout);
			panelEmailGenerierung.add(comboName1, "0,0");
			panelEmailGenerierung.add(textLaenge1, "1,0");
			panelEmailGenerierung.add(comboTrenner, "2,0");
			panelEmailGenerierung.add(comboName2, "3,0");
			panelEmailGenerierung.add(textLaenge2, "4,0");
			panelEmailGenerierung.add(textBeispiel, "0,1");
			panelEmailGenerierung.add(textBeispielNachname, "1,1");
			panelEmailGenerierung.add(textBeispielDomaene, "2,1");
			// The result field spans columns 3 and 4, so the complete sample address has more room
			// than the single-column inputs.
			panelEmailGenerierung.add(textBeispielErgebnis, "3,1, 4,1");
			panelEmailGenerierung.add(buttonEmailsGenerieren, "7,0");
		}
		return panelEmailGenerierung;
	}

	/**
	 * Three rows: monthly balance calculation, the differing break rule, and the cut-off date
	 * together with its logbook button.
	 */
	private JPanel getPanelArbeitszeiten() {
		if (panelArbeitsZeiten == null) {
			panelArbeitsZeiten = new JMABPanel(launcher);
			panelArbeitsZeiten.setBorder(BorderFactory.createTitledBorder(this.dict.translate("Salden und Arbeitszeiten")));
			panelArbeitsZeiten.setEMPSModulAbbildId("M_SKM.L_Orga.D_Arbeitszeiten", new ModulabbildArgs[0]);

			checkMonatssaldenBerechnen = new JMABCheckBox(launcher);
			checkMonatssaldenBerechnen.setEMPSModulAbbildId("M_SKM.L_Orga.D_Arbeitszeiten", new ModulabbildArgs[0]);
			checkMonatssaldenBerechnen.setText(this.dict.translate("Automatische Monatssaldenberechnung"));
			checkMonatssaldenBerechnen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					konfigOrgaMonatsSaldenBerechnen.setBool(checkMonatssaldenBerechnen.isSelected());
				}
			});

			checkAbweichendePausenregelungImAussendienstErlauben = new JMABCheckBox(launcher);
			checkAbweichendePausenregelungImAussendienstErlauben.setEMPSModulAbbildId("M_SKM.L_Orga.D_Arbeitszeiten", new ModulabbildArgs[0]);
			checkAbweichendePausenregelungImAussendienstErlauben.setText(this.dict.translate("Abweichende Pausenregelung im Außendienst erlauben"));
			checkAbweichendePausenregelungImAussendienstErlauben.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					konfigAbweichendePausenregelungImAussendienstErlauben.setBool(checkAbweichendePausenregelungImAussendienstErlauben.isSelected());
				}
			});
			
			dateAendernVerbotenVorDatum = new JxPanelSingleDate(this.dict.translate("Ändern verboten vor Datum"), launcher);
			dateAendernVerbotenVorDatum.setEMPSModulAbbildId("M_SKM.L_Orga.D_Arbeitszeiten", new ModulabbildArgs[0]);
			// Only the single-date callback stores anything. The range callback stays empty
			// because this field picks one date.
			dateAendernVerbotenVorDatum.addChangeListener(new DateListener() {
				@Override
				public void itemDateSelected(DateUtil date) {
					// update() reads the same value back with getZeit and puts it into this date
					// field.
					konfigOrgaZeitkontoAendernVerbotenVorDatum.setZeit(date);
				}

				@Override
				public void itemDateSelected(DateUtil from, DateUtil to) {
				}
			});

			JButton jButtonLogbook = new JButton(launcher.getGraphic().getIconsForNavigation().getLogbook());
			jButtonLogbook.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The logbook dialog is handed the cut-off date entry itself, so it is bound
					// to that one setting.
					Logbuch logbuch = new Logbuch(moduleInterface, launcher, moduleInterface.getFrame(), konfigOrgaZeitkontoAendernVerbotenVorDatum);
					logbuch.setVisible(true);
				}
			});
			jButtonLogbook.setPreferredSize(new Dimension(23, 23));
			JPanel dateAndLog = new JPanel(new FlowLayout(FlowLayout.LEFT));
			dateAndLog.add(dateAendernVerbotenVorDatum);
			// The 13-pixel-high empty panel above the 23x23 button places it 13 pixels below the
			// top of the wrapper next to the date field.
			JPanel logWrapper = new JPanel(new BorderLayout());
			JPanel jPanelFill = new JPanel();
			jPanelFill.setPreferredSize(new Dimension(0, 13));
			logWrapper.add(jPanelFill, BorderLayout.NORTH);
			logWrapper.add(jButtonLogbook, BorderLayout.CENTER);
			
			dateAndLog.add(logWrapper);

			panelArbeitsZeiten.setLayout(new TableLayout(new double[][] { { TableLayout.PREFERRED }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } }));
			panelArbeitsZeiten.add(checkMonatssaldenBerechnen, "0,0");
			panelArbeitsZeiten.add(checkAbweichendePausenregelungImAussendienstErlauben, "0,1");
			panelArbeitsZeiten.add(dateAndLog, "0,2");
		}
		return panelArbeitsZeiten;
	}

	/**
	 * Three rows for each radio option, with the leading and planning checkboxes nested below the
	 * coupled option. The two deletion checkboxes follow independently.
	 */
	private JPanel getPanelUrlaub() {
		if (panelUrlaub == null) {
			panelUrlaub = new JMABPanel(launcher);
			panelUrlaub.setBorder(BorderFactory.createTitledBorder(this.dict.translate("Urlaub")));
			panelUrlaub.setEMPSModulAbbildId("M_SKM.L_Orga.D_FremdsystemUrlaubsdaten", new ModulabbildArgs[0]);

			checkInVergangenheitLoeschen = new JMABCheckBox(launcher);
			checkInVergangenheitLoeschen.setEMPSModulAbbildId("M_SKM.L_Orga.D_FremdsystemUrlaubsdaten", new ModulabbildArgs[0]);
			checkInVergangenheitLoeschen.setText(this.dict.translate("Stornierte Abwesenheit in der Vergangenheit löschen"));
			checkInVergangenheitLoeschen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					konfigOrgaUrlaubVergangenheit.setBool(checkInVergangenheitLoeschen.isSelected());
				}
			});

			checkInZukunftLoeschen = new JMABCheckBox(launcher);
			checkInZukunftLoeschen.setEMPSModulAbbildId("M_SKM.L_Orga.D_FremdsystemUrlaubsdaten", new ModulabbildArgs[0]);
			checkInZukunftLoeschen.setText(this.dict.translate("Stornierte Abwesenheit in der Zukunft löschen"));
			checkInZukunftLoeschen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					konfigOrgaUrlaubZukunft.setBool(checkInZukunftLoeschen.isSelected());
				}
			});

			radioFremdsystemUrlaub = new JMABRadioButton(launcher, this.dict.translate("Fremdsystem gekoppelt mit Urlaubsdaten"));
			radioFremdsystemUrlaub.setEMPSModulAbbildId("M_SKM.L_Orga.D_FremdsystemUrlaubsdaten", new ModulabbildArgs[0]);
			radioFremdsystemUrlaub.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Selecting the coupled option enables the leading checkbox and stores true.
					// It also resets both dependent options to false, in control and store, so
					// each new coupling starts with unchecked sub-options. The planning checkbox
					// is enabled only by the leading checkbox's listener.
					boolean selected = radioFremdsystemUrlaub.isSelected();
					checkFremdsystemUrlaubFuehrend.setEnabled(selected);
					if (selected) {
						konfigOrgaFremdsystemUrlaub.setBool(true);

						checkFremdsystemUrlaubFuehrend.setSelected(false);
						konfigOrgaFremdsystemUrlaubFuehrend.setBool(false);

						checkFremdsystemPlannungAdmileo.setSelected(false);
						konfigOrgaFremdsystemUrlaubFuehrendPlanungAdmileo.setBool(false);
					}
				}
			});

			radioKeinFremdsystemUrlaub = new JMABRadioButton(launcher, this.dict.translate("Kein Fremdsystem mit Urlaubsdaten"));
			radioKeinFremdsystemUrlaub.setEMPSModulAbbildId("M_SKM.L_Orga.D_FremdsystemUrlaubsdaten", new ModulabbildArgs[0]);
			radioKeinFremdsystemUrlaub.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Choosing no external system clears all three entries and both checkboxes,
					// and disables both checkboxes, so no dependent option can remain active.
					boolean selected = radioKeinFremdsystemUrlaub.isSelected();
					if (selected) {
						konfigOrgaFremdsystemUrlaub.setBool(false);
						konfigOrgaFremdsystemUrlaubFuehrend.setBool(false);
						konfigOrgaFremdsystemUrlaubFuehrendPlanungAdmileo.setBool(false);

						checkFremdsystemUrlaubFuehrend.setSelected(false);
						checkFremdsystemUrlaubFuehrend.setEnabled(false);

						checkFremdsystemPlannungAdmileo.setSelected(false);
						checkFremdsystemPlannungAdmileo.setEnabled(false);
					}
				}
			});
			ButtonGroup bg = new ButtonGroup();
			bg.add(radioFremdsystemUrlaub);
			bg.add(radioKeinFremdsystemUrlaub);
			// This is only an initial selection. update() afterwards selects the radio that
			// matches the stored boolean.
			radioKeinFremdsystemUrlaub.setSelected(true);

			checkFremdsystemUrlaubFuehrend = new JMABCheckBox(launcher);
			checkFremdsystemUrlaubFuehrend.setEMPSModulAbbildId("M_SKM.L_Orga.D_FremdsystemUrlaubsdaten", new ModulabbildArgs[0]);
			checkFremdsystemUrlaubFuehrend.setText(this.dict.translate("Fremdsystem führend bei Urlaubsdaten"));
			checkFremdsystemUrlaubFuehrend.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Checking stores true, enables the planning checkbox and resets planning to
					// false. Unchecking stores false and disables planning, while its stored value
					// is left as it is.
					boolean selected = checkFremdsystemUrlaubFuehrend.isSelected();
					konfigOrgaFremdsystemUrlaubFuehrend.setBool(selected);
					checkFremdsystemPlannungAdmileo.setEnabled(selected);

					if (selected) {
						konfigOrgaFremdsystemUrlaubFuehrendPlanungAdmileo.setBool(false);
						checkFremdsystemPlannungAdmileo.setSelected(false);
					}
				}
			});

			checkFremdsystemPlannungAdmileo = new JMABCheckBox(launcher);
			checkFremdsystemPlannungAdmileo.setEMPSModulAbbildId("M_SKM.L_Orga.D_FremdsystemUrlaubsdaten", new ModulabbildArgs[0]);
			checkFremdsystemPlannungAdmileo.setText(this.dict.translate("Planung des Urlaubs in admileo"));
			checkFremdsystemPlannungAdmileo.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					konfigOrgaFremdsystemUrlaubFuehrendPlanungAdmileo.setBool(checkFremdsystemPlannungAdmileo.isSelected());
				}
			});

			// Two fixed 20-pixel columns indent the nested options. The leading checkbox starts in
			// column 1 and the planning checkbox in column 2, so each level sits 20 pixels deeper.
			panelUrlaub.setLayout(new TableLayout(new double[][] { { 20, 20, TableLayout.PREFERRED }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } }));
			panelUrlaub.add(radioFremdsystemUrlaub, "0,0, 2,0");
			panelUrlaub.add(checkFremdsystemUrlaubFuehrend, "1,1, 2,1");
			panelUrlaub.add(checkFremdsystemPlannungAdmileo, "2,2");
			panelUrlaub.add(radioKeinFremdsystemUrlaub, "0,3, 2,3");
			panelUrlaub.add(checkInVergangenheitLoeschen, "0,4, 2,4");
			panelUrlaub.add(checkInZukunftLoeschen, "0,5, 2,5");
		}

		return panelUrlaub;
	}

	/**
	 * Three independent checkboxes, each bound to one boolean entry, with no dependencies among
	 * them, unlike the holiday options.
	 */
	private JPanel getPanelFremdSystem() {
		if (panelFremdSystem == null) {
			panelFremdSystem = new JMABPanel(launcher);
			panelFremdSystem.setEMPSModulAbbildId("M_SKM.L_Orga.D_Fremdsystem", new ModulabbildArgs[0]);

			checkFremdsystemSaldoBerechnen = new JMABCheckBox(launcher);
			checkFremdsystemSaldoBerechnen.setEMPSModulAbbildId("M_SKM.L_Orga.D_Fremdsystem", new ModulabbildArgs[0]);
			checkFremdsystemSaldoBerechnen.setText(this.dict.translate("Saldo berechnen (Einfügen/Bearbeiten/Löschen von Zeitbuchungen)"));
			checkFremdsystemSaldoBerechnen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					konfigOrgaSaldoBerechnen.setBool(checkFremdsystemSaldoBerechnen.isSelected());
				}
			});

			checkERPSystem = new JMABCheckBox(launcher);
			checkERPSystem.setEMPSModulAbbildId("M_SKM.L_Orga.D_Fremdsystem", new ModulabbildArgs[0]);
			checkERPSystem.setText(this.dict.translate("Stunden an ERP-System übertragen"));
			checkERPSystem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					konfigOrgaERPSystem.setBool(checkERPSystem.isSelected());
				}
			});

			checkHRSystem = new JMABCheckBox(launcher);
			checkHRSystem.setEMPSModulAbbildId("M_SKM.L_Orga.D_Fremdsystem", new ModulabbildArgs[0]);
			checkHRSystem.setText(this.dict.translate("Fremdsystem für Stammdaten"));
			checkHRSystem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					konfigOrgaHRSystem.setBool(checkHRSystem.isSelected());
				}
			});

			panelFremdSystem.setLayout(new TableLayout(new double[][] { { TableLayout.PREFERRED }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } }));
			panelFremdSystem.setBorder(BorderFactory.createTitledBorder(this.dict.translate("Fremdsystem")));
			panelFremdSystem.add(checkFremdsystemSaldoBerechnen, "0,0");
			panelFremdSystem.add(checkHRSystem, "0,1");
			panelFremdSystem.add(checkERPSystem, "0,2");
		}
		return panelFremdSystem;
	}

	private JPanel getPanelREM() {
		if (panelREM == null) {
			panelREM = new JMABPanel(launcher);
			panelREM.setBorder(BorderFactory.createTitledBorder(this.dict.translate("Systemwährung")));
			panelREM.setEMPSModulAbbildId("M_SKM.L_Orga.D_REM", new ModulabbildArgs[0]);

			// Lists Waehrung objects sorted with a comparator built from the login person's
			// language.
			comboSystemWaehrung = new JxComboBoxPanel<Waehrung>(launcher, this.dict.translate("Währung"), Waehrung.class, null, false, null, new ComparatorPersistentEMPSObject(launcher
					.getLoginPerson().getSprache(), false));
			comboSystemWaehrung.setEMPSModulAbbildId("M_SKM.L_Orga.D_REM", new ModulabbildArgs[0]);
			comboSystemWaehrung.addSelectionListener(new SelectionListener<Waehrung>() {
				@Override
				public void itemGotSelected(Waehrung o) {
					// Stores the currency code as text and also caches the object, which update()
					// puts back into the combo.
					konfigRemTabBezahlungWaehrung.setText(o.getKuerzel());
					remTabBezahlungWaehrung = o;
				}
			});

			JMABPanel panelRemTabBezahlungZuschlag = new JMABPanel(launcher);
			panelRemTabBezahlungZuschlag.setEMPSModulAbbildId("M_SKM.L_Orga.D_REM", new ModulabbildArgs[0]);
			panelRemTabBezahlungZuschlag.setBorder(BorderFactory.createTitledBorder(this.dict.translate("Zuschlag")));
			radioRemTabBezahlungZuschlagProzent = new JMABRadioButton(launcher, this.dict.translate("Prozent"));
			radioRemTabBezahlungZuschlagProzent.setEMPSModulAbbildId("M_SKM.L_Orga.D_REM", new ModulabbildArgs[0]);
			radioRemTabBezahlungZuschlagProzent.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Both radios store whether Percent is selected, so choosing Currency stores
					// false. The ButtonGroup below makes the two mutually exclusive, and update()
					// sets them from the same boolean, with Currency as its negation.
					konfigRemTabBezahlungZuschlagProzent.setBool(radioRemTabBezahlungZuschlagProzent.isSelected());
				}
			});
			radioRemTabBezahlungZuschlagWaehrung = new JMABRadioButton(launcher, this.dict.translate("Währung"));
			radioRemTabBezahlungZuschlagWaehrung.setEMPSModulAbbildId("M_SKM.L_Orga.D_REM", new ModulabbildArgs[0]);
			radioRemTabBezahlungZuschlagWaehrung.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					konfigRemTabBezahlungZuschlagProzent.setBool(radioRemTabBezahlungZuschlagProzent.isSelected());
				}
			});
			ButtonGroup buttonGroupRemTabBezahlungZuschlag = new ButtonGroup();
			buttonGroupRemTabBezahlungZuschlag.add(radioRemTabBezahlungZuschlagProzent);
			buttonGroupRemTabBezahlungZuschlag.add(radioRemTabBezahlungZuschlagWaehrung);

			panelRemTabBezahlungZuschlag.setLayout(new BoxLayout(panelRemTabBezahlungZuschlag, BoxLayout.X_AXIS));
			panelRemTabBezahlungZuschlag.add(radioRemTabBezahlungZuschlagProzent);
			panelRemTabBezahlungZuschlag.add(radioRemTabBezahlungZuschlagWaehrung);

			TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } });
			panelREM.setLayout(tableLayout);
			panelREM.add(comboSystemWaehrung, "0,0");
			panelREM.add(panelRemTabBezahlungZuschlag, "0,1");
		}
		return panelREM;
	}

	private JMABPanel getPanelKostenstellenleistungen() {
		if (panelKst == null) {
			// Fetching the entry here, rather than in the constructor, still precedes update(),
			// because the constructor calls this getter first.
			konfigFirmenRolleKST = launcher.getDataserver().getKonfig("orga.firmenrollekst", Konfiguration.ORGA_FIRMENROLLE_KST_DEFAULT);

			panelKst = new JMABPanel(launcher, new BorderLayout());
			panelKst.setEMPSModulAbbildId("M_SKM.L_Orga.D_Kostenstellenleistungen", new ModulabbildArgs[0]);
			panelKst.setBorder(BorderFactory.createTitledBorder("Kostenstellenleistungen"));

			List<Firmenrolle> allFirmenrollen = launcher.getDataserver().getRollenUndZugriffsrechteManagement().getAllFirmenrollen();
			List<Firmenrolle> selectedFirmenRollen = new LinkedList<Firmenrolle>();
			// Only company roles whose system role reports getIsPjm as true are offered. Every
			// other role is left out of the combo.
			for (Firmenrolle firmenrolle : allFirmenrollen) {
				if (firmenrolle.getSystemrolle().getIsPjm()) {
					selectedFirmenRollen.add(firmenrolle);
				}
			}
			// Sorted by the natural ordering of Firmenrolle before being handed to the combo.
			Collections.sort(selectedFirmenRollen);

			comboFirmenRollen = new JxComboBoxPanel<Firmenrolle>(launcher, this.dict.translate("Firmenrolle, die dem Anleger von Kst-Projekten zugewiesen wird"), selectedFirmenRollen, null);
			comboFirmenRollen.setEMPSModulAbbildId("M_SKM.L_Orga.D_Kostenstellenleistungen", new ModulabbildArgs[0]);
			// Adds an empty choice, which the listener below maps to a null id.
			comboFirmenRollen.addNullItem(false);
			comboFirmenRollen.addSelectionListener(new SelectionListener<Firmenrolle>() {
				@Override
				public void itemGotSelected(Firmenrolle o) {
					// Stores the role's id as a number, or null for the empty choice. update()
					// resolves it again through getObject.
					konfigFirmenRolleKST.setZahl(o != null ? o.getId() : null);
				}
			});

			panelKst.add(comboFirmenRollen, BorderLayout.WEST);
		}
		return panelKst;
	}
	
	private JMABPanel getPanelVirtuelleArbeitspakete() {
		if (panelVAP == null) {
			panelVAP = new JMABPanel(launcher, new BorderLayout());
			panelVAP.setEMPSModulAbbildId("M_SKM.L_Orga.D_VirtuelleArbeitspakete", new ModulabbildArgs[0]);
			panelVAP.setBorder(BorderFactory.createTitledBorder("Virtuelle Arbeitspakete"));
			
			konfigArbeitspakettypIsPflichtBeiVap = launcher.getDataserver().getKonfig("orga.arbeitspakettyp_is_pflicht_bei_vap", false);
		
			arbeitspakettypIsPflichtBeiVapChecker = new JMABCheckBox(launcher);
			arbeitspakettypIsPflichtBeiVapChecker.setEMPSModulAbbildId("M_SKM.L_Orga.D_VirtuelleArbeitspakete", new ModulabbildArgs[0]);
			
			// A missing boolean counts as false, here and in update(), so a fresh entry shows as
			// unchecked.
			Boolean isPflicht = konfigArbeitspakettypIsPflichtBeiVap.getBool() == null  ? false : konfigArbeitspakettypIsPflichtBeiVap.getBool();
			arbeitspakettypIsPflichtBeiVapChecker.setSelected(isPflicht);
			
			arbeitspakettypIsPflichtBeiVapChecker.setText(this.dict.translate("Arbeitspakettyp muss beim VAP angegeben werden"));
			arbeitspakettypIsPflichtBeiVapChecker.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					boolean selected = arbeitspakettypIsPflichtBeiVapChecker.isSelected();
					konfigArbeitspakettypIsPflichtBeiVap.setBool(selected);
				}
			});
			
			// Zero-sized outer rows and columns combined with 3-pixel gaps give the single
			// checkbox a 3-pixel margin on every side.
			TableLayout tableLayout = new TableLayout(new double[][] { { 0, TableLayout.FILL, 0 }, { 0, TableLayout.PREFERRED, 0 }});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			
			panelVAP.setLayout(tableLayout);
			
			panelVAP.add(arbeitspakettypIsPflichtBeiVapChecker, "1,1");

		}
		
		return panelVAP;
	}
	
	private void makeBeispiel() {
		textBeispielErgebnis.setText(null);
		String string = null;
		String vorname = "";
		String nachname = "";
		// vorname and nachname hold part 1 and part 2 of the address. Each takes the sample first
		// or last name according to its own combo, and stays empty when nothing is selected.
		if (comboName1.getSelectedItem() != null) {
			if (comboName1.getSelectedItem().equals("Vorname")) {
				vorname = textBeispiel.getText();
			} else if (comboName1.getSelectedItem().equals("Nachname")) {
				vorname = textBeispielNachname.getText();
			}
		}
		if (comboName2.getSelectedItem() != null) {
			if (comboName2.getSelectedItem().equals("Nachname")) {
				nachname = textBeispielNachname.getText();
			} else if (comboName2.getSelectedItem().equals("Vorname")) {
				nachname = textBeispiel.getText();
			}
		}

		// A null integer, meaning an empty length field, keeps the part whole. Otherwise the part
		// is cut to that many characters, so "Karl" with length 1 becomes "K".
		if (textLaenge1.getInteger() != null) {
			if (vorname.length() > textLaenge1.getInteger().intValue()) {
				vorname = vorname.substring(0, textLaenge1.getInteger().intValue());
			}
		}
		if (textLaenge2.getInteger() != null) {
			if (nachname.length() > textLaenge2.getInteger().intValue()) {
				nachname = nachname.substring(0, textLaenge2.getInteger().intValue());
			}
		}

		// Both parts are lower-cased here, after truncation, and the separator is inserted between
		// them.
		if (comboTrenner.getSelectedItem() != null) {
			string = vorname.toLowerCase() + comboTrenner.getSelectedItem() + nachname.toLowerCase();
		} else {
			string = vorname.toLowerCase() + nachname.toLowerCase();
		}
		// The domain always comes from the fixed sample field, never from a company.
		string += "@" + textBeispielDomaene.getText();

		textBeispielErgebnis.setText(string);
	}

	/**
	 * Creation and deletion notifications leave the panel unchanged. Only attribute changes
	 * trigger a refresh.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Copies every stored value into its control. It is called once at the end of the constructor
	 * and again on each attribute change of a listened entry.
	 */
	private void update() {
		checkUploadEigeneBilder.setSelected(konfigAllowPicUpload.getBool());
		checkDarstellungAngemeldeteUser.setSelected(konfigDarstellungAngemeleteUser.getBool());
		checkFremdsystemSaldoBerechnen.setSelected(konfigOrgaSaldoBerechnen.getBool());
		checkERPSystem.setSelected(konfigOrgaERPSystem.getBool());
		checkHRSystem.setSelected(konfigOrgaHRSystem.getBool());
		checkMonatssaldenBerechnen.setSelected(konfigOrgaMonatsSaldenBerechnen.getBool());
		checkAbweichendePausenregelungImAussendienstErlauben.setSelected(konfigAbweichendePausenregelungImAussendienstErlauben.getBool());
		dateAendernVerbotenVorDatum.setDate(konfigOrgaZeitkontoAendernVerbotenVorDatum.getZeit());

		checkInVergangenheitLoeschen.setSelected(konfigOrgaUrlaubVergangenheit.getBool());
		checkInZukunftLoeschen.setSelected(konfigOrgaUrlaubZukunft.getBool());

		Boolean fremdSystem = konfigOrgaFremdsystemUrlaub.getBool();
		if (fremdSystem) {
			radioFremdsystemUrlaub.setSelected(true);
		}else{
			radioKeinFremdsystemUrlaub.setSelected(true);
		}
		
		if (!fremdSystem) {
			checkFremdsystemUrlaubFuehrend.setSelected(false);
			checkFremdsystemUrlaubFuehrend.setEnabled(false);
			konfigOrgaFremdsystemUrlaubFuehrend.setBool(false);

			checkFremdsystemPlannungAdmileo.setSelected(false);
			checkFremdsystemPlannungAdmileo.setEnabled(false);
			konfigOrgaFremdsystemUrlaubFuehrendPlanungAdmileo.setBool(false);
		}
		checkFremdsystemUrlaubFuehrend.setSelected(konfigOrgaFremdsystemUrlaubFuehrend.getBool());
		checkFremdsystemPlannungAdmileo.setSelected(konfigOrgaFremdsystemUrlaubFuehrendPlanungAdmileo.getBool());
		checkNotizen.setSelected(konfigOrgaNotizenFertigstellung.getBool());

		// A null number shows as an empty field rather than the text "null".
		Long kurzz = konfigMaxKurzzeichenLaenge.getZahl();
		textKurzzeichen.setText(kurzz != null ? kurzz.toString() : "");

		// Uses the cached currency object instead of re-resolving the stored code.
		comboSystemWaehrung.setSelectedItem(remTabBezahlungWaehrung);
		radioRemTabBezahlungZuschlagProzent.setSelected(konfigRemTabBezahlungZuschlagProzent.getBool());
		radioRemTabBezahlungZuschlagWaehrung.setSelected(!konfigRemTabBezahlungZuschlagProzent.getBool());

		Firmenrolle fr = null;
		// The stored number is the role's id, resolved through getObject. If no id is stored or
		// nothing is found, the combo shows the empty choice.
		if (konfigFirmenRolleKST.getZahl() != null) {
			fr = (Firmenrolle) launcher.getDataserver().getObject(konfigFirmenRolleKST.getZahl());
		}
		if (fr != null) {
			comboFirmenRollen.setSelectedItem(fr);
		} else {
			comboFirmenRollen.setSelectedItem(null);
		}
		
		arbeitspakettypIsPflichtBeiVapChecker.setSelected(konfigArbeitspakettypIsPflichtBeiVap.getBool() == null  ? false : konfigArbeitspakettypIsPflichtBeiVap.getBool());

		// The e-mail controls are restored last, so the makeBeispiel call that follows sees all of
		// the restored pattern values.
		comboName1.setSelectedItem(konfigName1.getText());
		textLaenge1.setText(konfigLaenge1.getText());
		comboTrenner.setSelectedItem(konfigTrenner.getText());
		comboName2.setSelectedItem(konfigName2.getText());
		textLaenge2.setText(konfigLaenge2.getText());
		makeBeispiel();
	}
}
