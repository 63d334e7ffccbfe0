/*
 * Shows a person's summary as one preview tab per data language, and lets the user choose which
 * sections appear, in what order and in which font and colour, and search the text. setPerson
 * builds one Vorschau per language in a SwingWorker. On the event thread it then moves the object
 * listener to the new person, rebuilds the tabs, the project menu and the Word menu, and pushes
 * the current settings into every preview through updateAlle. The section menu items also hold the
 * stored settings: setProperties reads them from the module's Properties, menu actions write
 * changes back, and close writes the sort indexes and the font. Change events go through
 * objectChanged, which reloads the summary when the change concerns the shown person.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABRadioMenuItem;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.BearbeiterAuswahl;
import de.belnevex.emps.base.ui.FontChooser;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.Sortierung;
import de.belnevex.emps.base.ui.tab.util.BewerbungPanel;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.base.util.comparatoren.ComparatorDatensprache;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.base.util.comparatoren.ComparatorSortableTreeElement;
import de.belnevex.emps.base.util.office.MSWord;
import de.belnevex.emps.base.util.office.WordException;
import de.belnevex.emps.orga.tab.util.SortMenuItem;
import de.belnevex.emps.orga.tab.util.Vorschau;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.Lebenslauf;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;
import de.belnevex.emps.server.dataModel.XSkillsPerson;
import de.belnevex.emps.server.dataModel.organisation.serializable.PersonZusammenfassung;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.images.ui.ControlIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the object listener so that changes to the shown person or its related objects reload
 * the summary; the person and application setters both end in setPerson.
 */
public class TabPersonZusammenfassung extends JMABScrollPane implements EMPSObjectListener, IPersonPanel, BewerbungPanel {

	private static final Logger log = LoggerFactory.getLogger(TabPersonZusammenfassung.class);

	/**
	 * Property keys for the visibility of each section, stored as "true" or "false"; setProperties
	 * reads each section's sort index from the same key with "_sort" appended.
	 */
	public static final String NAME = "zf_name";
	public static final String GEBURTSTAG = "zf_geburtstag";
	public static final String NATION = "zf_nation";
	public static final String BERUF = "zf_beruf";
	public static final String QUALIFIKATION = "zf_qualifikationen";
	public static final String TAETIGKEITEN = "zf_taetigkeiten";
	public static final String FUEHRERSCHEIN = "zf_fuehrerschein";
	public static final String KOMNOTIZEN = "zf_komnotizen";
	public static final String BEZAHLUNG = "zf_bezahlung";
	public static final String SCHWERPUNKTE = "zf_schwerpunkte";
	public static final String SCHULE = "zf_schule";
	public static final String AUSBILDUNG = "zf_ausbildung";
	public static final String STUDIUM = "zf_studium";
	public static final String ANSCHRIFT = "zf_anschrift";
	public static final String FAMILIENSTAND = "zf_familienstand";
	/**
	 * Keys for the ascending (true) or descending (false) order chosen for activities and for
	 * communication notes.
	 */
	public static final String TAETIGKEIT_AUF = "zf_taetigkeit_auf";
	public static final String KOMNOTIZ_AUF = "zf_komnotiz_auf";

	/**
	 * Font settings, stored as family, point size and colour string; close writes the colour with
	 * any '#' removed.
	 */
	private static final String FONT_FAMILY = "zf_font_family";
	private static final String FONT_SIZE = "zf_font_size";
	private static final String FONT_COLOR = "zf_font_color";

	/**
	 * Key for the check box that shows the technical CV with description; resetSortierung removes
	 * it together with the two order keys.
	 */
	public static final String BETREFF_TECHLAUF = "zf_betreff_techlauf";

	/**
	 * TableLayout size values: -1 makes a row or column take the remaining space, -2 sizes it to
	 * its content's preferred size.
	 */
	private final double fill = -1.0;
	private final double preferred = -2.0;

	/**
	 * Root panel, built lazily by getJPMain; the constructor reads its default font before
	 * setProperties replaces it with the stored one.
	 */
	private JPanel jPMain = null;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	/**
	 * Person currently shown; it is assigned only in the done step of setPerson, on the event
	 * thread, where the listener registration moves along with it.
	 */
	private Person thePerson;
	private Bewerbung theBewerbung;
	private final Translator dict;
	private JMABMenuItem jMINoVorlage;
	private final MeisGraphic graphic;
	private JxTabbedPane jTabbedPane;
	/**
	 * Languages of the person in display order, cleared and refilled on each background load.
	 */
	private final List<Sprachen> listSprachen = new ArrayList<Sprachen>();
	private JMABMenuBar jPToolbar;
	private JMABMenu jBAnzeige;
	private SortMenuItem jMIName;
	private SortMenuItem jMIGeburtstag;
	private JMABMenu jBWord;
	private SortMenuItem jMINation;
	private SortMenuItem jMIBeruf;
	private SortMenuItem jMISkills;
	private SortMenuItem jMITaetigkeiten;
	private SortMenuItem jMIFueherschein;
	private SortMenuItem jMIKomnotizen;
	private SortMenuItem jMIBezahlung;
	private SortMenuItem jMISchwerpunkte;
	private SortMenuItem jMISchule;
	private SortMenuItem jMIAusbildung;
	private SortMenuItem jMIStudium;
	private final Properties properties;
	private SortMenuItem jMIAnschrift;
	private SortMenuItem jMIFamilienstand;
	private JMABMenuItem jMISortieren;
	private JMABMenu jMITaetigkeitenReihenfolge;
	private JMABMenu jMIKomNotizenReihenfolge;
	private JMABRadioMenuItem jMITaetigkeitenReihenfolgeAuf;
	private JMABRadioMenuItem jMITaetigkeitenReihenfolgeAb;
	private JMABRadioMenuItem jMIKomNotizenReihenfolgeAuf;
	private JMABRadioMenuItem jMIKomNotizenReihenfolgeAb;
	/**
	 * Every section menu item. It is shared by the Anzeige menu, the sort dialog, resetSortierung
	 * and updateAlle; the sort dialog edits a copy and replaces this list only when confirmed.
	 */
	private LinkedList<SortableTreeElement> list = new LinkedList<SortableTreeElement>();
	private JMABMenu jMIProjekte;
	private JxSearchField jtSearch;
	private JLabel jLCount;
	private JMABMenuItem jMIZeichen;
	/**
	 * Current preview font and colour. Each new Vorschau and every preview in updateAlle receives
	 * them; the font chooser changes them and close stores them.
	 */
	private Font font;
	private JMABMenu jBSettings;
	private Color color = Color.BLACK;
	private JMABMenu jMIReset;
	private JMABMenuItem jMIResetSichtbarkeit;
	private JMABMenuItem jMIResetSortierung;
	private JMABMenuItem jMIResetAlle;
	private JMABMenu jMIAnzeigeBetreff;
	private JMABCheckBoxMenuItem jMIAnzeigeBetreffTechLauf;
	private JMABMenuItem jMIResetFont;
	/**
	 * Passed to getZusammenfassungsdaten to select which summary data is loaded for the person.
	 */
	private final AktivitaetTyp.Zugehoerigkeit zugehoerigkeit;

	/**
	 * The order matters: initialize must create the menu items before setProperties sets their
	 * state, and the font is first taken from the panel and then overwritten from the stored font
	 * keys.
	 */
	public TabPersonZusammenfassung(ModuleInterface moduleInterface, LauncherInterface launcher, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.zugehoerigkeit = zugehoerigkeit;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.properties = launcher.getPropertiesForModule(moduleInterface.getModuleName());
		initialize();
		this.font = jPMain.getFont();
		setProperties();
		// The pane and the no-template Word item get the same module image id.
		setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Vorschau", new ModulabbildArgs[0]);
		jMINoVorlage.setEMPSModulAbbildId("$Person_Modul_BWM_REM_X.L_Vorschau", new ModulabbildArgs[0]);
	}

	/**
	 * Copies the stored state into the widgets. Visibility defaults to true; the default sort
	 * indexes run 0 to 12 by section position, then 14 and 15 for activities and payment; the font
	 * defaults to Arial 12; both order choices and the detail flag default to true. Only widget
	 * state and the font fields change here, so updateAlle must follow for the previews to match,
	 * as the reset actions do. A stored size or index that is not a number makes the Integer
	 * conversion throw NumberFormatException.
	 */
	private void setProperties() {
		this.jMIName.setSelected(new Boolean(properties.getProperty(NAME, "true")));
		this.jMIAnschrift.setSelected(new Boolean(properties.getProperty(ANSCHRIFT, "true")));
		this.jMIFamilienstand.setSelected(new Boolean(properties.getProperty(FAMILIENSTAND, "true")));
		this.jMIGeburtstag.setSelected(new Boolean(properties.getProperty(GEBURTSTAG, "true")));
		this.jMINation.setSelected(new Boolean(properties.getProperty(NATION, "true")));
		this.jMIBeruf.setSelected(new Boolean(properties.getProperty(BERUF, "true")));
		this.jMISkills.setSelected(new Boolean(properties.getProperty(QUALIFIKATION, "true")));
		this.jMITaetigkeiten.setSelected(new Boolean(properties.getProperty(TAETIGKEITEN, "true")));
		this.jMIFueherschein.setSelected(new Boolean(properties.getProperty(FUEHRERSCHEIN, "true")));
		this.jMIKomnotizen.setSelected(new Boolean(properties.getProperty(KOMNOTIZEN, "true")));
		this.jMIBezahlung.setSelected(new Boolean(properties.getProperty(BEZAHLUNG, "true")));
		this.jMISchwerpunkte.setSelected(new Boolean(properties.getProperty(SCHWERPUNKTE, "true")));
		this.jMISchule.setSelected(new Boolean(properties.getProperty(SCHULE, "true")));
		this.jMIAusbildung.setSelected(new Boolean(properties.getProperty(AUSBILDUNG, "true")));
		this.jMIStudium.setSelected(new Boolean(properties.getProperty(STUDIUM, "true")));
		// Example: with no key zf_name_sort stored, the name item gets index 0 and sorts first; a
		// stored "5" would place it at the position of the default job entry.
		this.jMIName.setIndexForSorting(new Integer(properties.getProperty(NAME + "_sort", "0")));
		this.jMIAnschrift.setIndexForSorting(new Integer(properties.getProperty(ANSCHRIFT + "_sort", "1")));
		this.jMIFamilienstand.setIndexForSorting(new Integer(properties.getProperty(FAMILIENSTAND + "_sort", "2")));
		this.jMIGeburtstag.setIndexForSorting(new Integer(properties.getProperty(GEBURTSTAG + "_sort", "3")));
		this.jMINation.setIndexForSorting(new Integer(properties.getProperty(NATION + "_sort", "4")));
		this.jMIBeruf.setIndexForSorting(new Integer(properties.getProperty(BERUF + "_sort", "5")));
		this.jMISkills.setIndexForSorting(new Integer(properties.getProperty(QUALIFIKATION + "_sort", "6")));
		this.jMITaetigkeiten.setIndexForSorting(new Integer(properties.getProperty(TAETIGKEITEN + "_sort", "7")));
		this.jMIFueherschein.setIndexForSorting(new Integer(properties.getProperty(FUEHRERSCHEIN + "_sort", "8")));
		this.jMISchwerpunkte.setIndexForSorting(new Integer(properties.getProperty(SCHWERPUNKTE + "_sort", "9")));
		this.jMISchule.setIndexForSorting(new Integer(properties.getProperty(SCHULE + "_sort", "10")));
		this.jMIAusbildung.setIndexForSorting(new Integer(properties.getProperty(AUSBILDUNG + "_sort", "11")));
		this.jMIStudium.setIndexForSorting(new Integer(properties.getProperty(STUDIUM + "_sort", "12")));
		this.jMIKomnotizen.setIndexForSorting(new Integer(properties.getProperty(KOMNOTIZEN + "_sort", "14")));
		this.jMIBezahlung.setIndexForSorting(new Integer(properties.getProperty(BEZAHLUNG + "_sort", "15")));

		String sFontFamily = properties.getProperty(FONT_FAMILY, "Arial");
		String sFontSize = properties.getProperty(FONT_SIZE, "12");
		String sFontColor = properties.getProperty(FONT_COLOR, "0 0 0");
		// The style is always plain; only the family and the size are stored.
		this.font = new Font(sFontFamily, Font.PLAIN, Integer.parseInt(sFontSize));
		this.color = Colors.makeColorFromString(sFontColor);

		Boolean auf = new Boolean(properties.getProperty(TAETIGKEIT_AUF, "true"));
		if (auf == null) {
			auf = true;
		}

		// The Ab item is set to the opposite of Auf so that the button group shows the stored
		// choice; any stored text other than "true", ignoring case, gives false and selects
		// descending.
		this.jMITaetigkeitenReihenfolgeAb.setSelected(!auf);
		this.jMITaetigkeitenReihenfolgeAuf.setSelected(auf);
		Boolean aufKo = new Boolean(properties.getProperty(KOMNOTIZ_AUF, "true"));
		if (aufKo == null) {
			aufKo = true;
		}
		this.jMIKomNotizenReihenfolgeAb.setSelected(!aufKo);
		this.jMIKomNotizenReihenfolgeAuf.setSelected(aufKo);

		Boolean sichtbar_techlauf = new Boolean(properties.getProperty(BETREFF_TECHLAUF, "true"));
		if (sichtbar_techlauf == null) {
			sichtbar_techlauf = true;
		}
		jMIAnzeigeBetreffTechLauf.setSelected(sichtbar_techlauf);
	}

	/**
	 * An attribute change is handled like a create or a delete; objectChanged decides whether it
	 * concerns the shown person.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		objectChanged(theObject);
	}

	/**
	 * Writes back the sort indexes, the detail flag and the font. Visibility and order choices are
	 * not written here because updateElement stores them on every click.
	 */
	public void close() {
		setProperties(jMIName);
		setProperties(jMIAnschrift);
		setProperties(jMIFamilienstand);
		setProperties(jMIGeburtstag);
		setProperties(jMINation);
		setProperties(jMIBeruf);
		setProperties(jMISkills);
		setProperties(jMITaetigkeiten);
		setProperties(jMIFueherschein);
		setProperties(jMIKomnotizen);
		setProperties(jMIBezahlung);
		setProperties(jMISchwerpunkte);
		setProperties(jMISchule);
		setProperties(jMIAusbildung);
		setProperties(jMIStudium);
		setProperties(jMIKomnotizen);
		setProperties(jMIBezahlung);
		properties.setProperty(BETREFF_TECHLAUF, "" + jMIAnzeigeBetreffTechLauf.isSelected());
		properties.setProperty(FONT_FAMILY, font.getFamily());
		properties.setProperty(FONT_SIZE, "" + font.getSize());
		// The colour is stored as the string from makeStringFromColor with any '#' removed.
		properties.setProperty(FONT_COLOR, "" + Colors.makeStringFromColor(color).replace("#", ""));
	}

	/**
	 * Stores the item's sort index under its sort key as a decimal string; for example, index 3
	 * becomes "3".
	 */
	private void setProperties(SortMenuItem sortmenu) {
		properties.setProperty(sortmenu.getPropertySort(), "" + sortmenu.getIndexForSorting());
	}

	/**
	 * Two-row layout: the toolbar at its preferred height in row 0 and the tabbed pane filling the
	 * rest in row 1.
	 */
	private JPanel getJPMain() {
		if (jPMain == null) {
			jPMain = new JPanel();
			double[][] size = new double[][] { 
					/* Breite */
					{ fill },
					/* Hoehe */
					{ preferred, fill } };
			jPMain.setLayout(new TableLayout(size));
			jPMain.add(getToolBar(), "0,0");
			jPMain.add(getJTabbedPane(), "0,1");
		}
		return jPMain;
	}

	/**
	 * Builds every toolbar menu once. The section items created here must exist before
	 * setProperties runs, and the listeners registered here are how menu clicks reach the
	 * previews.
	 */
	private JMABMenuBar getToolBar() {
		if (jPToolbar == null) {
			jPToolbar = new JMABMenuBar(launcher);
			this.jMIProjekte = new JMABMenu(launcher);
			ControlIcon ci = new ControlIcon(-1,-1,-1);
			this.jMIProjekte.setIcon(ci);
			this.jMIProjekte.setToolTipText(dict.translate("Gehe zu Projekt"));
			this.jMINoVorlage = new JMABMenuItem(launcher, dict.translate("Zusammenfassung ohne Vorlage"), graphic.getIconsForAnything().getWord());
			this.jMINoVorlage.setToolTipText(dict.translate("Zusammenfassung ohne Vorlage öffnen"));

			// Opens a new Word document holding the selected preview's table text. It does nothing
			// when the placeholder tab is selected, because that tab holds a JLabel, not a
			// Vorschau.
			this.jMINoVorlage.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent event) {
					Component c = jTabbedPane.getSelectedComponent();
					if (c instanceof Vorschau) {
						Vorschau vorschau = (Vorschau) c;
						MSWord m;
						try {
							m = new MSWord(false);
							m.openNew();
							m.insertTabelle(vorschau.getTableText(), false);
							m.entferneVorlage();
							m.show();
						} catch (WordException e) {
							log.error("Caught Exception", e);
							log.error("Real Exception", e.getRealException());
							UiUtils.showMessage(
									moduleInterface.getFrame(),
									dict.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu"),
									dict, graphic, UiUtils.TYPE_FEHLER);
						}
					}
				}
			});
			this.jBWord = new JMABMenu(launcher);
			this.jBWord.setIcon(graphic.getIconsForAnything().getWord());
			this.jBWord.setToolTipText(dict.translate("Mit Word öffnen"));
			this.jBWord.add(jMINoVorlage);
			this.jBAnzeige = new JMABMenu(launcher);
			this.jBAnzeige.setIcon(graphic.getIconsForNavigation().getSortAZ());
			this.jBAnzeige.setToolTipText(dict.translate("Anzeige der Zusammenfassung ändern"));

			// The index passed here only orders the first build of the menu; setProperties
			// overwrites it afterwards with the stored value or the default.
			this.jMIName = new SortMenuItem(dict.translate("Name"), NAME, 0, true);
			this.jMIAnschrift = new SortMenuItem(dict.translate("Anschrift"), ANSCHRIFT, 1, true);
			this.jMIFamilienstand = new SortMenuItem(dict.translate("Familienstand"), FAMILIENSTAND, 2, true);
			this.jMIGeburtstag = new SortMenuItem(dict.translate("Geburtstag"), GEBURTSTAG, 3, true);
			this.jMINation = new SortMenuItem(dict.translate("Nationalität"), NATION, 4, true);
			this.jMIBeruf = new SortMenuItem(dict.translate("Beruf"), BERUF, 5, true);
			this.jMISkills = new SortMenuItem(dict.translate("Qualifikationen"), QUALIFIKATION, 6, true);
			this.jMITaetigkeiten = new SortMenuItem(dict.translate("Tätigkeiten"), TAETIGKEITEN, 7, true);
			this.jMIFueherschein = new SortMenuItem(dict.translate("Führerschein"), FUEHRERSCHEIN, 8, true);
			this.jMIKomnotizen = new SortMenuItem(dict.translate("Aktivitäten"), KOMNOTIZEN, 14, true);
			this.jMIBezahlung = new SortMenuItem(dict.translate("Bezahlung"), BEZAHLUNG, 15, true);
			this.jMISchwerpunkte = new SortMenuItem(dict.translate("Schwerpunkte"), SCHWERPUNKTE, 9, true);
			this.jMISchule = new SortMenuItem(dict.translate("Schule"), SCHULE, 10, true);
			this.jMIAusbildung = new SortMenuItem(dict.translate("Ausbildung"), AUSBILDUNG, 11, true);
			this.jMIStudium = new SortMenuItem(dict.translate("Studium"), STUDIUM, 12, true);
			this.jMISortieren = new JMABMenuItem(launcher, dict.translate("Sortieren..."), graphic.getIconsForNavigation().getSortAZ());
			this.jBSettings = new JMABMenu(launcher);
			this.jBSettings.setToolTipText(dict.translate("Einstellungen..."));
			this.jBSettings.setIcon(graphic.getIconsForNavigation().getSettings());
			this.jMIZeichen = new JMABMenuItem(launcher, dict.translate("Zeichen..."), graphic.getIconsForAnything().getFunction());
			this.jMITaetigkeitenReihenfolge = new JMABMenu(launcher, dict.translate("Reihenfolge Tätigkeiten"));
			this.jMITaetigkeitenReihenfolgeAuf = new JMABRadioMenuItem(launcher, dict.translate("aufsteigend"));
			this.jMITaetigkeitenReihenfolgeAb = new JMABRadioMenuItem(launcher, dict.translate("absteigend"));
			this.jMIKomNotizenReihenfolge = new JMABMenu(launcher, dict.translate("Reihenfolge Kommunikationsnotizen"));
			this.jMIReset = new JMABMenu(launcher, dict.translate("Reset"));
			this.jMIKomNotizenReihenfolgeAuf = new JMABRadioMenuItem(launcher, dict.translate("aufsteigend"));
			this.jMIKomNotizenReihenfolgeAb = new JMABRadioMenuItem(launcher, dict.translate("absteigend"));
			this.jMIResetSichtbarkeit = new JMABMenuItem(launcher, dict.translate("Sichtbarkeit"));
			this.jMIResetSortierung = new JMABMenuItem(launcher, dict.translate("Sortierung"));
			this.jMIResetFont = new JMABMenuItem(launcher, dict.translate("Schrift"));
			this.jMIResetAlle = new JMABMenuItem(launcher, dict.translate("Alles"));
			this.jMIAnzeigeBetreff = new JMABMenu(launcher, dict.translate("Detaillierte Anzeige"));
			this.jMIAnzeigeBetreffTechLauf = new JMABCheckBoxMenuItem(launcher, dict.translate("Technischer Lebenslauf mit Beschreibung"));

			// Each section toggle stores its new visibility and shows or hides that section in
			// every language preview, not only in the selected one.
			jMIName.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(jMIName);
				}
			});
			jMIAnschrift.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(jMIAnschrift);
				}
			});
			jMIFamilienstand.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(jMIFamilienstand);
				}
			});
			jMIGeburtstag.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(jMIGeburtstag);
				}
			});
			jMINation.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(jMINation);
				}
			});
			jMIBeruf.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(jMIBeruf);
				}
			});

			jMISkills.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(jMISkills);
				}
			});

			jMITaetigkeiten.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(jMITaetigkeiten);
				}
			});

			jMIFueherschein.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(jMIFueherschein);
				}
			});

			jMIKomnotizen.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(jMIKomnotizen);
				}
			});

			jMIBezahlung.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(jMIBezahlung);
				}
			});
			jMISchwerpunkte.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(jMISchwerpunkte);
				}
			});
			jMISchule.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(jMISchule);
				}
			});

			jMIAusbildung.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(jMIAusbildung);
				}
			});
			jMIStudium.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(jMIStudium);
				}
			});

			// Both radio items of a pair write the same key: Auf stores its own selection and Ab
			// stores the negation, so clicking Auf stores true and clicking Ab stores false.
			jMITaetigkeitenReihenfolgeAuf.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(TAETIGKEIT_AUF, jMITaetigkeitenReihenfolgeAuf.isSelected());
				}
			});
			jMITaetigkeitenReihenfolgeAb.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(TAETIGKEIT_AUF, !jMITaetigkeitenReihenfolgeAb.isSelected());
				}
			});

			jMIKomNotizenReihenfolgeAuf.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(KOMNOTIZ_AUF, jMIKomNotizenReihenfolgeAuf.isSelected());
				}
			});
			jMIKomNotizenReihenfolgeAb.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(KOMNOTIZ_AUF, !jMIKomNotizenReihenfolgeAb.isSelected());
				}
			});
			// The detail flag is stored and forwarded to every preview under the key
			// BETREFF_TECHLAUF.
			jMIAnzeigeBetreffTechLauf.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateElement(BETREFF_TECHLAUF, jMIAnzeigeBetreffTechLauf.isSelected());
				}
			});

			jMIResetSichtbarkeit.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					resetSichtbarkeit();
				}
			});

			// Removing the keys and reading them again puts every item back to its default, and
			// updateAlle passes the result to all previews.
			jMIResetSortierung.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					resetSortierung();
					setProperties();
					updateAlle();
				}
			});

			jMIResetFont.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					resetFont();
					setProperties();
					updateAlle();
				}
			});

			// Removes the sort, visibility and font keys before the single read, so every setting
			// falls back to its default at once.
			jMIResetAlle.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					resetSortierung();
					resetSichtbarkeit();
					resetFont();
					setProperties();
					updateAlle();
				}
			});

			// The dialog edits a copy, so cancelling leaves the list untouched. On confirm the new
			// list replaces it, the previews are rendered again, and the Anzeige menu is rebuilt
			// in the new list order with the sort entry last.
			jMISortieren.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					LinkedList<SortableTreeElement> tempList = new LinkedList<SortableTreeElement>(list);
					Sortierung sortierung = new Sortierung(moduleInterface, launcher, tempList);
					sortierung.setVisible(true);
					if (!sortierung.isCancel()) {
						list = tempList;
						updateAlle();
						jBAnzeige.removeAll();
						for (SortableTreeElement element : list) {
							jBAnzeige.add((SortMenuItem) element);
						}
						jBAnzeige.addSeparator();
						jBAnzeige.add(jMISortieren);
					}
					scrollToPositionTop();
				}
			});

			// The new font and colour go only to the selected preview; other language tabs keep
			// their old ones until updateAlle runs. The choice is kept in the fields and written
			// by close.
			jMIZeichen.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					Component selected = jTabbedPane.getSelectedComponent();
					FontChooser fc = new FontChooser(moduleInterface.getFrame(), dict, font, color, launcher);
					if (!fc.isCancel()) {
						font = fc.getFont();
						color = fc.getColor();
						if (selected instanceof Vorschau) {
							Vorschau vorschau = (Vorschau) selected;
							vorschau.setFont4HTML(font);
							vorschau.setColor(color);
						}
					}
					scrollToPositionTop();
				}
			});

			// The button groups make each ascending/descending pair mutually exclusive.
			ButtonGroup bg = new ButtonGroup();
			bg.add(this.jMITaetigkeitenReihenfolgeAuf);
			bg.add(this.jMITaetigkeitenReihenfolgeAb);
			ButtonGroup bgKomNotizen = new ButtonGroup();
			bgKomNotizen.add(this.jMIKomNotizenReihenfolgeAuf);
			bgKomNotizen.add(this.jMIKomNotizenReihenfolgeAb);

			// Sorted with ComparatorSortableTreeElement by the indexes the items got at creation,
			// then added to the Anzeige menu, followed by a separator and the sort entry.
			list.add(jMIName);
			list.add(jMIAnschrift);
			list.add(jMIFamilienstand);
			list.add(jMIGeburtstag);
			list.add(jMINation);
			list.add(jMIBeruf);
			list.add(jMISchule);
			list.add(jMIAusbildung);
			list.add(jMIStudium);
			list.add(jMISkills);
			list.add(jMITaetigkeiten);
			list.add(jMISchwerpunkte);
			list.add(jMIFueherschein);
			list.add(jMIKomnotizen);
			list.add(jMIBezahlung);

			Collections.sort(list, new ComparatorSortableTreeElement());
			for (SortableTreeElement element : list) {
				jBAnzeige.add((SortMenuItem) element);
			}
			jBAnzeige.addSeparator();
			jBAnzeige.add(jMISortieren);
			jMITaetigkeitenReihenfolge.add(this.jMITaetigkeitenReihenfolgeAuf);
			jMITaetigkeitenReihenfolge.add(this.jMITaetigkeitenReihenfolgeAb);
			jBSettings.add(this.jMITaetigkeitenReihenfolge);
			jMIKomNotizenReihenfolge.add(this.jMIKomNotizenReihenfolgeAuf);
			jMIKomNotizenReihenfolge.add(this.jMIKomNotizenReihenfolgeAb);
			jBSettings.add(this.jMIKomNotizenReihenfolge);
			jMIReset.add(jMIResetSichtbarkeit);
			jMIReset.add(jMIResetSortierung);
			jMIReset.add(jMIResetFont);
			jMIReset.addSeparator();
			jMIReset.add(jMIResetAlle);

			jMIAnzeigeBetreff.add(jMIAnzeigeBetreffTechLauf);
			jBSettings.addSeparator();
			jBSettings.add(jMIAnzeigeBetreff);
			jBSettings.addSeparator();
			jBSettings.add(jMIReset);
			jBSettings.addSeparator();
			jBSettings.add(jMIZeichen);

			this.jLCount = new JLabel();
			// Puts the tooltip on the inner text field, combo box and caption label, skipping any
			// that is null.
			this.jtSearch = new JxSearchField(launcher, 11) {
				@Override
				public void setToolTipText(String text) {
					if (textField != null) {
						textField.setToolTipText(text);
					}
					if (comboBox != null) {
						comboBox.setToolTipText(text);
					}
					if (captionLabel != null) {
						captionLabel.setToolTipText(text);
					}
				}
			};
			jtSearch.setTfPreferredSize(new Dimension(100, 21));
			jtSearch.setToolTipText(dict.translate("<html><b>Volltextsuche</b><br>Die Suche berücksichtigt nicht die Groß- und Kleinschreibung.<br>Mit der Eingabetaste können Sie zum nächsten Treffer gelangen.<br><br><b>Hinweis</b><br>Erlaubt sind nur die Zeichen a-z, ä, ö, ü jeweils in<br>Groß- und Kleinschreibung und ß, sowie die Ziffern 0-9.</html>"));
			jtSearch.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String str) {
					Character nichtErlaubtesSuchZeichen = findeNichtErlaubtesSuchzeichen(str);
					if (nichtErlaubtesSuchZeichen == null) {
						Component selected = jTabbedPane.getSelectedComponent();
						if (!(selected instanceof Vorschau)) {
							return;
						}
						Vorschau vorschau = (Vorschau) selected;

						jLCount.setText(null);
						int position = 0;
						if (str == null) {
							vorschau.replaceHightlight();
						} else {
							String origText = vorschau.getText();
							if (origText != null) {
								// Removes the highlight markup left by the previous search before
								// counting and setting the text again.
								origText = origText.replaceAll("<b class=\"hightlight\">", "").replaceAll("</b>", "");
								String text = origText;
								vorschau.treffer.clear();
								// suche nach startposition setzen
								vorschau.trefferPointer = 0;
								// Counting runs on the text with the HTML removed, so markup
								// cannot produce hits.
								int count = StringUtils.count(str, StringUtils.entferneHTML(origText), false);
								if (count == 0) {
									jLCount.setText(dict.translate("Kein Treffer"));
									vorschau.setText(text);

								} else {
									jLCount.setText(String.format(dict.translate("Treffer: %1$s"), count));
									vorschau.setText(text);

									// Only letters, digits, umlauts and ß can reach this point, so
									// the search text holds no regex metacharacters. Lower-casing
									// both sides together with CASE_INSENSITIVE finds matches in
									// any case. Example: "java" in the text "JAVA und java"
									// records offsets 0 and 9.
									Pattern pattern = Pattern.compile(str.toLowerCase(), Pattern.CASE_INSENSITIVE);
									Document document = vorschau.getDocument();
									try {
										String docText = document.getText(0, document.getLength());
										Matcher matcher = pattern.matcher(docText.toLowerCase());
										while (matcher.find()) {
											vorschau.treffer.add(matcher.start());
										}
										// When there is no hit, position stays 0 and the view
										// scrolls to the top.
										if (!vorschau.treffer.isEmpty()) {
											position = vorschau.treffer.get(0);
										}
									} catch (BadLocationException e) {
										log.error("Caught Exception", e);
									}
								}
							}
						}
						// Also reached with null text after the highlight is removed, in which
						// case the view scrolls to the top.
						scrollToPositionTop(position);
					}
					else {
						// The rejected character goes through ascii2html before it is inserted
						// into the HTML message, so a character such as '<' becomes an entity
						// instead of markup.
						UiUtils.showMessageDialog(TabPersonZusammenfassung.this, String.format(
								dict.translate("<html>Der Suchbegriff enthält das nicht erlaubte Zeichen '%s'.<br>Erlaubt sind nur die Zeichen a-z, ä, ö, ü, ß<br>jeweils in Groß- und Kleinschreibung, sowie die Ziffern 0-9.</html>"), 
								ascii2html(Character.toString(nichtErlaubtesSuchZeichen))), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
					}
				}
				
				// Returns the first character that does not match the allowed class, or null when
				// every character is allowed, the text is empty or the text is null. Example:
				// "ab-c" returns '-'.
				private Character findeNichtErlaubtesSuchzeichen(String str) {
					if (str == null)
						return null;
					
					for (int i = 0; i < str.length(); i++) {
						char charAt = str.charAt(i);
						if (!Pattern.matches("[a-zA-Z0-9ÄäÖöÜüß]", Character.toString(charAt))) {
							return charAt;
						}
					}
					return null;
				}
			});
			// Row 0 is a 3-pixel margin and row 1 is 23 pixels high. Columns 1 and 3 (100 pixels
			// each) hold the search field and the hit count, column 5 fills the gap, and columns
			// 6, 8, 10 and 12 hold the four 30-pixel menu buttons, with 3-pixel spacers in
			// between.
			double[][] size = new double[][] { 
					/* Breite */
					{ 3, 100, 3, 100, 3, fill, 30, 3, 30, 3, 30, 3, 30, 3 },
					/* Hoehe */
					{ 3, 23 } };
			jPToolbar.setLayout(new TableLayout(size));
			jPToolbar.add(jtSearch, "1,1");
			jPToolbar.add(jLCount, "3,1");
			jPToolbar.add(jMIProjekte, "6,1");
			jPToolbar.add(jBAnzeige, "8,1");
			jPToolbar.add(jBSettings, "10,1");
			jPToolbar.add(jBWord, "12,1");
		}
		return jPToolbar;
	}

	/**
	 * Removes the sort index keys, the keys for both order choices and the detailed display flag.
	 */
	protected void resetSortierung() {
		// Uses each item's own sort key, so exactly the keys that close writes are removed.
		for (SortableTreeElement element : list) {
			properties.remove(((SortMenuItem) element).getPropertySort());
		}
		properties.remove(TAETIGKEIT_AUF);
		properties.remove(KOMNOTIZ_AUF);
		properties.remove(BETREFF_TECHLAUF);
	}

	/**
	 * Removes every visibility key, so setProperties falls back to true for every section.
	 */
	protected void resetSichtbarkeit() {
		properties.remove(NAME);
		properties.remove(ANSCHRIFT);
		properties.remove(FAMILIENSTAND);
		properties.remove(GEBURTSTAG);
		properties.remove(NATION);
		properties.remove(BERUF);
		properties.remove(QUALIFIKATION);
		properties.remove(TAETIGKEITEN);
		properties.remove(FUEHRERSCHEIN);
		properties.remove(KOMNOTIZEN);
		properties.remove(BEZAHLUNG);
		properties.remove(SCHWERPUNKTE);
		properties.remove(SCHULE);
		properties.remove(AUSBILDUNG);
		properties.remove(STUDIUM);
	}

	/**
	 * Removing the keys lets setProperties fall back to Arial, size 12 and its default colour
	 * string.
	 */
	private void resetFont() {
		properties.remove(FONT_FAMILY);
		properties.remove(FONT_SIZE);
		properties.remove(FONT_COLOR);
	}

	/**
	 * Stores the item's visibility under its visibility key, then tells every language preview to
	 * show or hide that section so that all tabs stay in step.
	 */
	private void updateElement(SortMenuItem sortMenu) {
		properties.setProperty(sortMenu.getProperty(), "" + sortMenu.isSelected());
		String pro = sortMenu.getProperty();
		boolean sel = sortMenu.isSelected();
		for (Sprachen sprache : theMap.keySet()) {
			Vorschau vorschau = theMap.get(sprache);
			vorschau.updateElement(pro, sel);
		}
		scrollToPositionTop();
	}

	/**
	 * Renders every preview again with the sections ordered by sort index, the current font and
	 * colour, and the detail flag. Sorting a copy leaves the order of list, and so the menu order,
	 * unchanged.
	 */
	private void updateAlle() {
		List<SortMenuItem> listSortMenuItem = new LinkedList<SortMenuItem>();
		for (SortableTreeElement item : this.list) {
			listSortMenuItem.add((SortMenuItem) item);
		}
		Collections.sort(listSortMenuItem, new ComparatorSortableTreeElement());
		for (Sprachen sprache : this.theMap.keySet()) {
			Vorschau vorschau = this.theMap.get(sprache);
			vorschau.updateAlle(listSortMenuItem);
			vorschau.setFont4HTML(font);
			vorschau.setColor(color);
			vorschau.updateElement(BETREFF_TECHLAUF, jMIAnzeigeBetreffTechLauf.isSelected());
		}
		scrollToPositionTop();
	}
	
	private void scrollToPositionTop() {
		scrollToPositionTop(0);
	}
	
	/**
	 * Scrolls the selected preview so that the given document offset is at the top and moves
	 * keyboard focus to its text pane; does nothing when the placeholder tab is selected.
	 */
	private void scrollToPositionTop(int position) {
		Component c = jTabbedPane.getSelectedComponent();
		if (c instanceof Vorschau) {
			Vorschau vorschau = (Vorschau) c;
			vorschau.scollToPositonTop(position);
			vorschau.printableTextPane.requestFocusInWindow();
		}
	}
	
	/**
	 * Stores the flag as "true" or "false" under the key and forwards the same key and value to
	 * every preview, which decides what the key affects.
	 */
	private void updateElement(String string, boolean b) {
		properties.setProperty(string, "" + b);
		for (Sprachen sprache : this.theMap.keySet()) {
			Vorschau vorschau = this.theMap.get(sprache);
			vorschau.updateElement(string, b);
		}
		scrollToPositionTop();
	}

	/**
	 * Returns one item per document template of the module's template structure whose language is
	 * among the person's data languages, in the order given by ComparatorPersistentEMPSObject.
	 * Module names are compared ignoring case; REM and BWM each pass their own constant, while
	 * OGM, PSM and FLM share 0. Any other module, a null person or a person without languages
	 * gives an empty list.
	 */
	private List<JMABMenuItem> getMenuItemsWord() {
		List<JMABMenuItem> list = new ArrayList<>();
		if (thePerson == null) {
			return list;
		}
		VorlagenStruktur vorlageStruktur = null;
		if (moduleInterface.getModuleName().equalsIgnoreCase("REM")) {
			vorlageStruktur = launcher.getDataserver().getObjectsByJavaConstant(VorlagenStruktur.class, 3);
		} else if (moduleInterface.getModuleName().equalsIgnoreCase("BWM")) {
			vorlageStruktur = launcher.getDataserver().getObjectsByJavaConstant(VorlagenStruktur.class, 2);
		} else if (moduleInterface.getModuleName().equalsIgnoreCase("OGM")) {
			vorlageStruktur = launcher.getDataserver().getObjectsByJavaConstant(VorlagenStruktur.class, 0);
		} else if (moduleInterface.getModuleName().equalsIgnoreCase("PSM")) {
			vorlageStruktur = launcher.getDataserver().getObjectsByJavaConstant(VorlagenStruktur.class, 0);
		} else if (moduleInterface.getModuleName().equalsIgnoreCase("FLM")) {
			vorlageStruktur = launcher.getDataserver().getObjectsByJavaConstant(VorlagenStruktur.class, 0);
		}

		if (vorlageStruktur != null) {
			// The set removes duplicate languages before the templates are filtered.
			Set<Sprachen> sprachen = new HashSet<>();
			List<XPersonDatensprache> allXPersonDatensprachen = thePerson
			        .getAllXPersonDatensprachen();
			for (XPersonDatensprache personDatensprache : allXPersonDatensprachen) {
				sprachen.add(personDatensprache.getSprache());
			}
			List<DokumentenVorlage> dokumentenVorlagen = vorlageStruktur.getDokumentenVorlagen();
			Collections.sort(dokumentenVorlagen, new ComparatorPersistentEMPSObject());
			if (dokumentenVorlagen != null && dokumentenVorlagen.size() > 0 && sprachen.size() > 0) {
				for (DokumentenVorlage element : dokumentenVorlagen) {
					if (sprachen.contains(element.getSprache())) {
						list.add(getWordAnPersonAusVorlage(element));
					}
				}
			}
		}
		return list;
	}

	/**
	 * The action first asks for the editing person and stops if none is chosen; then the MSWord
	 * wrapper builds a resume from the template. A non-null set of problem objects shows an
	 * information message, with a more specific text when any of them is a Skills object, and the
	 * document is shown in both cases.
	 */
	private JMABMenuItem getWordAnPersonAusVorlage(final DokumentenVorlage dokumentenVorlage) {
		Icon icon = graphic.getIconsForAnything().getWord();
		String txt = String.format(dict.translate("Vorlage %1$s"), dokumentenVorlage.getName());
		JMABMenuItem menuItem = new JMABMenuItem(launcher, txt, icon);
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				final Person bearbeiter = BearbeiterAuswahl.getPerson(moduleInterface, launcher);
				if (bearbeiter == null) {
					return;
				}
				MSWord m;
				try {
					m = new MSWord(launcher, dokumentenVorlage);
					Set<PersistentEMPSObject> problemObjecteResumee = m.resumee(bearbeiter, thePerson,
					        dokumentenVorlage);
					if (problemObjecteResumee != null) {
						String translate;
						boolean skills = false;
						for (PersistentEMPSObject persistentEMPSObject : problemObjecteResumee) {
							if (persistentEMPSObject instanceof Skills) {
								skills = true;
							}
						}
						if (skills) {
							translate = dict.translate("Es gab Probleme bei der Erstellung des Resümees, bitte prüfen sie die Qualifikationen");
						} else {
							translate = dict.translate("Es gab Probleme bei der Erstellung des Resümees");
						}
						UiUtils.showMessage(moduleInterface.getFrame(), translate, dict, graphic, UiUtils.TYPE_INFORMATION);
					}
					m.show();
				} catch (WordException e) {
					log.error("Caught Exception", e);
					log.error("Real Exception", e.getRealException());

					UiUtils.showMessage(
							moduleInterface.getFrame(),
							dict.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu"),
							dict, graphic, UiUtils.TYPE_FEHLER);
				}
			}
		});
		return menuItem;
	}

	/**
	 * Starts with the placeholder tab, which setPerson adds again when a person has no summary
	 * data.
	 */
	private JxTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JxTabbedPane(launcher);
			this.jTabbedPane.addTab(dict.translate("Keine Sprache"), null, getJLabel());
		}
		return jTabbedPane;
	}

	@Override
	public Person getPerson() {
		return thePerson;
	}

	/**
	 * Sets a small minimum and preferred size so that the scroll pane can shrink; the main panel
	 * is built here as its viewport.
	 */
	private void initialize() {
		setMinimumSize(new java.awt.Dimension(100, 100));
		setPreferredSize(new java.awt.Dimension(100, 100));
		setViewportView(getJPMain());
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		objectChanged(theObject);
	}

	/**
	 * Maps a changed object to the person it concerns. Skills links, activities and CV entries
	 * count only when they point at the shown person; Person objects, work package assignments and
	 * holiday entries give their own person. The summary reloads when that person's id equals the
	 * shown person's id. CV entries also get this panel as listener, so later changes to them
	 * arrive here.
	 */
	private void objectChanged(IAbstractPersistentEMPSObject theObject) {
		Person person = null;
		if (theObject instanceof XSkillsPerson) {
			XSkillsPerson xSkillsPerson = (XSkillsPerson) theObject;
			person = (xSkillsPerson.getPerson_2() != null && xSkillsPerson.getPerson_2().equals(
			        thePerson)) ? thePerson : null;
		} else if (theObject instanceof Aktivitaet) {
			Aktivitaet aktivitaet = (Aktivitaet) theObject;
			person = (aktivitaet.getObject() != null && aktivitaet.getObject().equals(thePerson)) ? thePerson
			        : null;
		} else if (theObject instanceof Lebenslauf) {
			Lebenslauf lebenslauf = (Lebenslauf) theObject;
			person = (lebenslauf.getPerson_2() != null && lebenslauf.getPerson_2().equals(
			        thePerson)) ? thePerson : null;
			lebenslauf.addEMPSObjectListener(this);
		} else if (theObject instanceof Person) {
			person = (Person) theObject;
		} else if (theObject instanceof APZuordnungPerson) {
			APZuordnungPerson mitarbeiterArbeitspaket = (APZuordnungPerson) theObject;
			person = mitarbeiterArbeitspaket.getPerson_2();
		} else if (theObject instanceof APZuordnungTeam) {
			APZuordnungTeam teamArbeitspaket = (APZuordnungTeam) theObject;
			person = teamArbeitspaket.getPerson_2();
		} else if (theObject instanceof Urlaub) {
			Urlaub urlaub = (Urlaub) theObject;
			person = urlaub.getPerson_2();
		}

		if (person != null) {
			if (thePerson.getId() == person.getId()) {
				setPerson(person);
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		objectChanged(theObject);
	}

	/**
	 * Removes every tab, including the placeholder, before the tabs are rebuilt.
	 */
	private void clearFields() {
		jTabbedPane.removeAllTabs();
	}

	/**
	 * Preview per language of the shown person; done replaces the whole map, and every update
	 * method reads from it.
	 */
	Map<Sprachen, Vorschau> theMap = new HashMap<Sprachen, Vorschau>();
	private JLabel jLabel;

	/**
	 * Loads in two phases. doInBackground builds one Vorschau per language from the person's
	 * summary data, sorted with ComparatorDatensprache; a language whose preview fails is logged
	 * and left out. done then runs on the event thread and installs the result.
	 */
	@Override
	public void setPerson(final Person p) {
		new SwingWorker<Map<Sprachen, Vorschau>, Object>() {

			@Override
			protected Map<Sprachen, Vorschau> doInBackground() throws Exception {
				Map<Sprachen, Vorschau> map = new HashMap<Sprachen, Vorschau>();
				listSprachen.clear();
				if (p != null) {
					Map<XPersonDatensprache, PersonZusammenfassung> zusammenfassungsdaten = p
					        .getZusammenfassungsdaten(zugehoerigkeit);
					ArrayList<XPersonDatensprache> arrayList = new ArrayList<>(
					        zusammenfassungsdaten.keySet());
					Collections.sort(arrayList, new ComparatorDatensprache(false));
					for (XPersonDatensprache element : arrayList) {
						Sprachen sprache = element.getSprache();
						listSprachen.add(sprache);
						try {
							Vorschau vorschau = new Vorschau(launcher, moduleInterface, p,
							        zusammenfassungsdaten.get(element));
							// Each new preview gets the current font and colour and has any
							// highlight cleared before it goes into the map.
							vorschau.setFont4HTML(font);
							vorschau.setColor(color);
							vorschau.replaceHightlight();
							map.put(sprache, vorschau);
							scrollToPositionTop();

						} catch (Exception e) {
							log.error("Caught Exception", e);
						}
					}
				}
				return map;
			}

			@Override
			protected void done() {
				// The listener moves from the old person to the new one before the tabs are
				// rebuilt, so changes to the old person stop reaching this panel.
				if (thePerson != null) {
					thePerson.removeEMPSObjectListener(TabPersonZusammenfassung.this);
				}
				thePerson = p;
				if (thePerson != null) {
					thePerson.addEMPSObjectListener(TabPersonZusammenfassung.this);
				}
				clearFields();
				try {
					// The search field and hit count are cleared because the old hit offsets
					// belong to the replaced previews.
					theMap = get();
					jtSearch.setText(null);
					jLCount.setText(null);
					// An empty map, which is also the result for a null person, brings back the
					// placeholder tab; the toolbar menus then stay as they were.
					if (theMap.keySet().size() == 0) {
						jTabbedPane.addTab(dict.translate("Keine Sprache"), null, getJLabel());
					} else {
						// Tabs follow the order of the person's language list, not the map, and
						// languages without a preview are skipped. A language that is not among
						// the released system languages gets an asterisk in its title and a note
						// in its tooltip, and the login person's language becomes the selected
						// tab.
						for (XPersonDatensprache element : thePerson.getAllXPersonDatensprachen()) {
							Sprachen sprache = element.getSprache();
							String translate = dict.translate(sprache.getName());
							String toolTip = dict.translate(sprache.getName());
							if (sprache != null && !launcher.getDataserver().getSprachenFreigegeben().contains(sprache)) {
								translate += "*";
								toolTip += " " + dict.translate("ist keine Systemsprache");
							}
							Vorschau vorschau = theMap.get(sprache);
							if (vorschau != null) {
								jTabbedPane.addTab(translate, null, vorschau, toolTip);
								if (sprache.equals(launcher.getLoginPerson().getSprache())) {
									jTabbedPane.setSelectedComponent(vorschau);
								}
							}
						}

						// The project menu lists the person's current work package assignments
						// followed by those of the person's team, both taken at the server date.
						jMIProjekte.removeAll();
						List<IAbstractBuchbareAPZuordnung> alleProjekte = new LinkedList<IAbstractBuchbareAPZuordnung>();
						List<IAbstractBuchbareAPZuordnung> alleMitarbeiterArbeitspakete = thePerson
						        .getAPZuordnungen(launcher.getDataserver().getServerDate());
						if (alleMitarbeiterArbeitspakete != null) {
							alleProjekte.addAll(alleMitarbeiterArbeitspakete);
						}
						if (thePerson.getTeam() != null) {
							List<APZuordnungTeam> alleTeamArbeitspakete = thePerson.getTeam()
							        .getAPZuordnungen(launcher.getDataserver().getServerDate());
							if (alleTeamArbeitspakete != null) {
								alleProjekte.addAll(alleTeamArbeitspakete);
							}
						}
						for (IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung : alleProjekte) {
							jMIProjekte.add(getMenuItem(abstractBuchbareAPZuordnung));
						}
						// The Word menu starts with the no-template item; template items follow
						// after a separator when there are any.
						jBWord.removeAll();
						jBWord.add(jMINoVorlage);
						if (getMenuItemsWord().size() > 0) {
							jBWord.addSeparator();
						}
						for (JMABMenuItem element : getMenuItemsWord()) {
							jBWord.add(element);
						}

						// updateAlle applies the sort order, font and detail flag to the new
						// previews; the three menus are then enabled only if the person has at
						// least one data language.
						updateAlle();
						if (thePerson.getAllXPersonDatensprachen().size() > 0) {
							jBAnzeige.setEnabled(true);
							jBWord.setEnabled(true);
							jMIProjekte.setEnabled(true);
						} else {
							jBAnzeige.setEnabled(false);
							jBWord.setEnabled(false);
							jMIProjekte.setEnabled(false);
						}
					}
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
			}
		}.execute();
	}

	/**
	 * Item named after the assignment's work package, with an icon from IconRenderer; choosing it
	 * launches module MPM with the assignment as object and APM as calling module.
	 */
	protected JMABMenuItem getMenuItem(final IAbstractBuchbareAPZuordnung zuordnung) {
		JMABMenuItem menuItem = new JMABMenuItem(launcher, zuordnung
		        .getArbeitspaket().getName());
		menuItem.setIcon(IconRenderer.getIcon(zuordnung, graphic, false));
		menuItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
				paramMap.put(ModuleInterface.OBJECT, zuordnung);
				paramMap.put(ModuleInterface.CALLING_MODUL, "APM");
				launcher.launchModule("MPM", paramMap);
			}
		});
		return menuItem;
	}

	/**
	 * Created once and shared by every placeholder tab.
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			String text = dict.translate("<html><div align =\"center\"><font size=\"6\">Es ist keine Sprache für die Person definiert</font></div></html>");
			jLabel = new JLabel(text);
			jLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabel;
	}

	@Override
	public Bewerbung getBewerbung() {
		return theBewerbung;
	}

	@Override
	public void setBewerbung(Bewerbung bewerbung) {
		// Keeps the application and loads its person; a null application throws
		// NullPointerException when getPerson_2 is called.
		this.theBewerbung = bewerbung;
		setPerson(this.theBewerbung.getPerson_2());
	}

	/**
	 * Ersetzt Sonderzeichen im übergebenen String durch HTML-Entities.
	 */
	public static String ascii2html(String string) {
		// Returns null for null input. The ampersand is replaced first so that the entities added
		// by later replacements are not escaped again; for example, "a&b<c" becomes
		// "a&#38;b&#60;c". Newlines become br tags and the result is trimmed.
		if (string == null) {
			return null;
		}
		string = string.replaceAll("&", "&#38;");
		String trim = string.replaceAll("Ä", "&#196;")
		        .replaceAll("ä", "&#228;").replaceAll("Ö", "&#214;").replaceAll("ö", "&#246;")
		        .replaceAll("Ü", "&#220;").replaceAll("ü", "&#252;").replaceAll("ß", "&#223;")
		        .replaceAll("\u8721", "&sum;").replaceAll("\u201e", "&#8222;").replaceAll("\u201c", "&#8220;")
		        .replaceAll("<", "&#60;").replaceAll(">", "&#62;").replaceAll("G", "&#47;")
		        .replaceAll("\u0092", "&#92;").replaceAll("\n", "<br>").replaceAll("\u25c4\u25ba", "&harr;")
		        .trim();
		return trim;
	}
}
