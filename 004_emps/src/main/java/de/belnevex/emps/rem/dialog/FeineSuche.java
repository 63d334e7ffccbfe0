/*
 * Builds a detailed person-search dialog with four tabs (basic data, qualifications, profile and
 * activities, pay), turns its inputs into a map with string keys, and hands that map to the
 * server's REM search. The constructor reads the currency and surcharge settings and builds the
 * content pane through lazy getters that create every field. If a criteria map is passed in, it
 * then fills the fields from that map with setzeInhalte. The search button reads the fields back
 * with sammelKriterien, stores a serialized copy in the REM module properties, and then either
 * opens a result view or reports that nobody was found. Both methods use one key vocabulary: some
 * keys carry values, others act as flags by their presence alone.
 */
package de.belnevex.emps.rem.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.qualifikation.PanelQualifikationsanforderungen;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.rem.Rem;
import de.belnevex.emps.rem.util.Kriterien;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Fuehrerschein;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.SearchObjects;
import de.belnevex.emps.server.dataModel.Title;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.search.SearchSkill;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every input widget is a field so that setzeInhalte and sammelKriterien can reach it once the
 * lazy tab getters have built it. Both methods assume getJPanel has already run, and the
 * constructor makes sure of that before it applies any criteria.
 */
public class FeineSuche extends JMABDialog implements UIKonstanten {
	private static final Logger log = LoggerFactory.getLogger(FeineSuche.class);


	/**
	 * Check box for one company in the Firmen group. It carries the Company it stands for, so a
	 * ticked box can be mapped back to that object. As a non-static inner class it passes the
	 * enclosing dialog's launcher to its superclass, so it can only be created after that field is
	 * set.
	 */
	class JxCheckBoxPanelFirmen extends JxCheckBoxPanel {

		/**
		 * Stays null until setCompany is called; getTabBasis sets it right after creating each
		 * box, and these objects are what the firmen set holds.
		 */
		Company company = null;

		public JxCheckBoxPanelFirmen(String caption, Translator dict,
				boolean value, boolean editable) {
			super(launcher, caption, dict, value, editable);
		}

		public Company getCompany() {
			return company;
		}

		public void setCompany(Company company) {
			this.company = company;
		}

	};

	/**
	 * One box per company that passed the filter in getTabBasis, in the order the data server
	 * returned them; setzeInhalte, sammelKriterien and the reset button all walk this list.
	 */
	List<JxCheckBoxPanelFirmen> listJxCheckBoxPanelFirmen = new ArrayList<>();

	private javax.swing.JPanel jPanel = null;

	private final Translator dict;
	private final LauncherInterface launcher;
	private final MeisGraphic graphic;
	private final ModuleInterface moduleInterface;

	private javax.swing.JPanel panelSouth = null;
	private JxTabbedPane panelCenter = null;
	private de.belnevex.emps.base.ui.JxButton buttonSuchen = null;

	/**
	 * Builds the tab pane once and caches it. Building it also calls every tab getter, which
	 * creates all the fields that the fill and read methods depend on. The order of the addTab
	 * calls is the tab order the user sees.
	 */
	public JxTabbedPane getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new JxTabbedPane(launcher);
			panelCenter.addTab(dict.translate("Basis"), getTabBasis());
			panelCenter.addTab(dict.translate("Qualifikationen"), getTabQualifikation());
			panelCenter.addTab(dict.translate("Profil und Tätigkeiten"), getTabProfilUndTaetigkeiten());
			panelCenter.addTab(dict.translate("Bezahlung"), getTabBezahlung());
		}
		return panelCenter;
	}

	private JPanel tabBasis = null;
	/**
	 * Assigned in the constructor from the launcher; it supplies the country lists, the
	 * configuration values, the currency and the search itself.
	 */
	private final DataServer dataserver;

	private JxComboBoxPanel<Salutation> comboAnrede;
	private JxComboBoxPanel<Title> comboTitel;
	private JxTextField textVorname;
	private JxTextField textNachname;
	private AscComboBox comboNationalitaet;
	private JxTextField textStrasse;
	private JxTextField textPLZ;
	private JxTextField textOrt;
	private AscComboBox comboLand;
	private JxTextField textEmail;
	private JxComboBoxPanel<Fuehrerschein> comboFuehrerschein;
	private JxTextField textAlterVon;
	private JxTextField textAlterBis;
	private JxTextField textBeruf;
	private AscComboBox comboEinsatzland;
	private JxCheckBoxPanel checkREM;
	private JxCheckBoxPanel checkPSM;
	private JxCheckBoxPanel checkFLM;
	private JxCheckBoxPanel checkBWM;
	private JxCheckBoxPanel checkFavoriten;

	private PanelQualifikationsanforderungen tabQualifikationen = null;
	private JPanel tabProfilUndTaetigkeiten = null;
	private JxTextField textSchule;
	private JxTextField textAusbildung;
	private JxTextField textStudium;
	private JxTextField textProfil;
	private JxTextField textTaetigkeit;
	private JPanel tabBezahlung;
	private JxTextField textStundensatz;
	private JxTextField textWochenstunden;
	private JxTextField textUeberstundenZuschlag;
	private JxTextField textFeiertagszuschlag;
	private JxTextField textSamstagszuschlag;
	private JxTextField textSonntagszuschlag;
	private JxTextField textAuslandszuschlag;
	private JxTextField textGefahrenzuschlag;
	private JxTextField textNachtzuschlag;
	private JMABRadioButton radioButtonAnAbReisePauschal;
	private JxTextField textAnAbReisePauschal;
	private JMABRadioButton radioButtonAnAbReiseAufwand;
	private JMABRadioButton radioButtonAnAbReiseAnteil;
	private JxTextField textAnAbReiseAnteil;
	private JMABRadioButton radioButtonAnAbReiseGarNicht;
	private JMABRadioButton radioButtonFlugkostenPauschal;
	private JxTextField textFlugkostenPauschal;
	private JMABRadioButton radioButtonFlugkostenAufwand;
	private JMABRadioButton radioButtonFlugkostenAnteil;
	private JxTextField textFlugkostenAnteil;
	private JMABRadioButton radioButtonFlugkostenGarNicht;
	private JMABRadioButton radioButtonUebernachtungskostenPauschal;
	private JxTextField textUebernachtungskostenPauschal;
	private JMABRadioButton radioButtonUebernachtungskostenAufwand;
	private JMABRadioButton radioButtonUebernachtungskostenAnteil;
	private JxTextField textUebernachtungskostenAnteil;
	private JMABRadioButton radioButtonUebernachtungskostenGarNicht;
	private JMABRadioButton radioButtonSpesenPauschal;
	private JxTextField textSpesenPauschal;
	private JMABRadioButton radioButtonSpesenAufwand;
	private JMABRadioButton radioButtonSpesenAnteil;
	private JxTextField textSpesenAnteil;
	private JMABRadioButton radioButtonSpesenGarNicht;
	private JxTextField textKommNotizen;

	/**
	 * Resolved in the constructor from the standard.waehrung setting; its Kuerzel fills the %s in
	 * every money label on the pay tab.
	 */
	private final Waehrung waehrung;
	/**
	 * When true, surcharge labels show a percent sign instead of the currency code. The flag is
	 * read once, so a changed setting only shows up in a newly created dialog.
	 */
	private final Boolean zuschlaegeInProzent;
	private final Rem rem;
	/**
	 * The four groups are fields so that setzeInhalte can clear each one before it restores a
	 * choice.
	 */
	private ButtonGroup buttonGroupSpesen;
	private ButtonGroup buttonGroupAnAbReise;
	private ButtonGroup buttonGroupFlugkosten;
	private ButtonGroup buttonGroupUebernachtungskosten;

	/**
	 * Builds the pay tab once. It holds a rate group, a surcharge group, and four cost groups
	 * (travel, flights, lodging, expenses), each offering four mutually exclusive choices. Only
	 * the flat-rate and share choices get an amount field beside them. This must run before
	 * setzeInhalte, which reads these fields and button groups directly.
	 */
	private Component getTabBezahlung() {
		if (tabBezahlung == null) {
			tabBezahlung   = new JPanel();

			// Stundensatz
			JPanel groupStundensatz = new JPanel();
			groupStundensatz.setBorder(BorderFactory.createTitledBorder(dict.translate("Stundensatz")));

			// The caption is a translated template whose %s takes the currency code, so with
			// currency code EUR the rate label reads 'Stundensatz in EUR bis'.
			textStundensatz  = new JxTextField(launcher, String.format(dict.translate("Stundensatz in %s bis"), waehrung.getKuerzel()), dict, -1, 0);
			textWochenstunden  = new JxTextField(launcher, dict.translate("Wochenstunden min."), dict, -1, 0);
			textUeberstundenZuschlag  = new JxTextField(launcher, String.format(dict.translate("Überstundenzuschlag in %s bis"), zuschlaegeInProzent ? "%" : waehrung.getKuerzel()), dict, -1, 0);

			// Three rows and one column with 3 px gaps, so the three fields stack in the order
			// they are added.
			GridLayout layoutGroupStundensatz = new GridLayout(3, 1, 3, 3);

			groupStundensatz.setLayout(layoutGroupStundensatz);
			groupStundensatz.add(textStundensatz);
			groupStundensatz.add(textWochenstunden);
			groupStundensatz.add(textUeberstundenZuschlag);

			// Zuschläge
			JPanel groupZuschlag = new JPanel();
			groupZuschlag.setBorder(BorderFactory.createTitledBorder(dict.translate("Zuschläge")));

			// Each surcharge label takes a percent sign when zuschlaegeInProzent is true and the
			// currency code otherwise, matching the overtime label above.
			textFeiertagszuschlag  = new JxTextField(launcher, String.format(dict.translate("Feiertagszuschlag in %s bis"), zuschlaegeInProzent ? "%" : waehrung.getKuerzel()), dict, -1, 0);
			textSamstagszuschlag  = new JxTextField(launcher, String.format(dict.translate("Samstagszuschlag in %s bis"), zuschlaegeInProzent ? "%" : waehrung.getKuerzel()), dict, -1, 0);
			textSonntagszuschlag  = new JxTextField(launcher, String.format(dict.translate("Sonntagszuschlag in %s bis"), zuschlaegeInProzent ? "%" : waehrung.getKuerzel()), dict, -1, 0);
			textAuslandszuschlag  = new JxTextField(launcher, String.format(dict.translate("Auslandszuschlag in %s bis"), zuschlaegeInProzent ? "%" : waehrung.getKuerzel()), dict, -1, 0);
			textGefahrenzuschlag  = new JxTextField(launcher, String.format(dict.translate("Gefahrenzuschlag in %s bis"), zuschlaegeInProzent ? "%" : waehrung.getKuerzel()), dict, -1, 0);
			textNachtzuschlag  = new JxTextField(launcher, String.format(dict.translate("Nachtzuschlag in %s bis"), zuschlaegeInProzent ? "%" : waehrung.getKuerzel()), dict, -1, 0);

			// Three rows by two columns, filled row by row: Feiertag and Samstag share the first
			// row, Sonntag and Ausland the second, Gefahren and Nacht the third.
			GridLayout layoutGroupZuschlag = new GridLayout(3, 2, 3, 3);

			groupZuschlag.setLayout(layoutGroupZuschlag);
			groupZuschlag.add(textFeiertagszuschlag);
			groupZuschlag.add(textSamstagszuschlag);
			groupZuschlag.add(textSonntagszuschlag);
			groupZuschlag.add(textAuslandszuschlag);
			groupZuschlag.add(textGefahrenzuschlag);
			groupZuschlag.add(textNachtzuschlag);

			// An- und Abreise
			JPanel groupAnAbReise = new JPanel();
			groupAnAbReise.setBorder(BorderFactory.createTitledBorder(dict.translate("Reisekosten")));

			radioButtonAnAbReisePauschal  = new JMABRadioButton(launcher, String.format(dict.translate("Pauschal in %s bis"), waehrung.getKuerzel()));
			// Keeps the flat-rate amount field enabled exactly while this button is selected. When
			// the user picks another button in the group, this button changes state and the field
			// is disabled again. The field itself is assigned a few lines below; the listener only
			// reads it when fired, after construction.
			radioButtonAnAbReisePauschal.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonAnAbReisePauschal.isSelected();
					textAnAbReisePauschal.setEnabled(selected);
				}
			});
			textAnAbReisePauschal = new JxTextField(launcher, null, dict, -1, 0);
			// Starts disabled because no button in the group is selected at first.
			textAnAbReisePauschal.setEnabled(false);
			radioButtonAnAbReiseAufwand  = new JMABRadioButton(launcher, dict.translate("Aufwand"));
			// This caption is not passed through String.format, so its percent sign is shown as
			// written.
			radioButtonAnAbReiseAnteil  = new JMABRadioButton(launcher, dict.translate("Anteil in % bis"));
			radioButtonAnAbReiseAnteil.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonAnAbReiseAnteil.isSelected();
					textAnAbReiseAnteil.setEnabled(selected);
				}
			});
			textAnAbReiseAnteil = new JxTextField(launcher, null, dict, -1, 0);
			textAnAbReiseAnteil.setEnabled(false);
			radioButtonAnAbReiseGarNicht  = new JMABRadioButton(launcher, dict.translate("gar nicht"));

			// The group allows at most one selected choice; before the user picks one, none is
			// selected.
			buttonGroupAnAbReise = new ButtonGroup();
			buttonGroupAnAbReise.add(radioButtonAnAbReisePauschal);
			buttonGroupAnAbReise.add(radioButtonAnAbReiseAufwand);
			buttonGroupAnAbReise.add(radioButtonAnAbReiseAnteil);
			buttonGroupAnAbReise.add(radioButtonAnAbReiseGarNicht);

			// Two columns, with the radio button at preferred width and its amount field taking
			// the rest, and four rows, one per choice. Constraints are given as 'column,row', so
			// '1,2' places the share field beside the share button.
			double[][] sizeGroupAnAbReise = {
					{TableLayout.PREFERRED, TableLayout.FILL},			//	Spalten
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}				// Zeilen
			};
			TableLayout layoutGroupAnAbReise = new TableLayout(sizeGroupAnAbReise);
			layoutGroupAnAbReise.setVGap(3);
			layoutGroupAnAbReise.setHGap(3);

			groupAnAbReise.setLayout(layoutGroupAnAbReise);
			groupAnAbReise.add(radioButtonAnAbReisePauschal, "0,0");
			groupAnAbReise.add(textAnAbReisePauschal, "1,0");
			groupAnAbReise.add(radioButtonAnAbReiseAufwand, "0,1");
			groupAnAbReise.add(radioButtonAnAbReiseAnteil, "0,2");
			groupAnAbReise.add(textAnAbReiseAnteil, "1,2");
			groupAnAbReise.add(radioButtonAnAbReiseGarNicht, "0,3");

			// Flugkosten
			JPanel groupFlugkosten = new JPanel();
			groupFlugkosten.setBorder(BorderFactory.createTitledBorder(dict.translate("Flugkosten")));

			radioButtonFlugkostenPauschal  = new JMABRadioButton(launcher, String.format(dict.translate("Pauschal in %s bis"), waehrung.getKuerzel()));
			// Follows the travel-cost pattern: each amount field mirrors the selected state of its
			// radio button.
			radioButtonFlugkostenPauschal.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonFlugkostenPauschal.isSelected();
					textFlugkostenPauschal.setEnabled(selected);
				}
			});
			textFlugkostenPauschal = new JxTextField(launcher, null, dict, -1, 0);
			textFlugkostenPauschal.setEnabled(false);
			radioButtonFlugkostenAufwand  = new JMABRadioButton(launcher, dict.translate("Aufwand"));
			radioButtonFlugkostenAnteil  = new JMABRadioButton(launcher, dict.translate("Anteil in % bis"));
			radioButtonFlugkostenAnteil.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonFlugkostenAnteil.isSelected();
					textFlugkostenAnteil.setEnabled(selected);
				}
			});
			textFlugkostenAnteil = new JxTextField(launcher, null, dict, -1, 0);
			textFlugkostenAnteil.setEnabled(false);
			radioButtonFlugkostenGarNicht  = new JMABRadioButton(launcher, dict.translate("gar nicht"));

			// Flight-cost choices are exclusive only within this group, independent of the other
			// three cost groups.
			buttonGroupFlugkosten = new ButtonGroup();
			buttonGroupFlugkosten.add(radioButtonFlugkostenPauschal);
			buttonGroupFlugkosten.add(radioButtonFlugkostenAufwand);
			buttonGroupFlugkosten.add(radioButtonFlugkostenAnteil);
			buttonGroupFlugkosten.add(radioButtonFlugkostenGarNicht);

			double[][] sizeGroupFlugkosten = {
					{TableLayout.PREFERRED, TableLayout.FILL},			//	Spalten
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}				// Zeilen
			};
			TableLayout layoutGroupFlugkosten = new TableLayout(sizeGroupFlugkosten);
			layoutGroupFlugkosten.setVGap(3);
			layoutGroupFlugkosten.setHGap(3);

			groupFlugkosten.setLayout(layoutGroupFlugkosten);
			groupFlugkosten.add(radioButtonFlugkostenPauschal, "0,0");
			groupFlugkosten.add(textFlugkostenPauschal, "1,0");
			groupFlugkosten.add(radioButtonFlugkostenAufwand, "0,1");
			groupFlugkosten.add(radioButtonFlugkostenAnteil, "0,2");
			groupFlugkosten.add(textFlugkostenAnteil, "1,2");
			groupFlugkosten.add(radioButtonFlugkostenGarNicht, "0,3");

			// Übernachtungskosten
			JPanel groupUebernachtungskosten = new JPanel();
			groupUebernachtungskosten.setBorder(BorderFactory.createTitledBorder(dict.translate("Übernachtungskosten")));

			// Lodging costs repeat the same four-choice pattern with their own fields and group.
			radioButtonUebernachtungskostenPauschal  = new JMABRadioButton(launcher, String.format(dict.translate("Pauschal in %s bis"), waehrung.getKuerzel()));
			radioButtonUebernachtungskostenPauschal.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonUebernachtungskostenPauschal.isSelected();
					textUebernachtungskostenPauschal.setEnabled(selected);
				}
			});
			textUebernachtungskostenPauschal = new JxTextField(launcher, null, dict, -1, 0);
			textUebernachtungskostenPauschal.setEnabled(false);
			radioButtonUebernachtungskostenAufwand  = new JMABRadioButton(launcher, dict.translate("Aufwand"));
			radioButtonUebernachtungskostenAnteil  = new JMABRadioButton(launcher, dict.translate("Anteil in % bis"));
			radioButtonUebernachtungskostenAnteil.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonUebernachtungskostenAnteil.isSelected();
					textUebernachtungskostenAnteil.setEnabled(selected);
				}
			});
			textUebernachtungskostenAnteil = new JxTextField(launcher, null, dict, -1, 0);
			textUebernachtungskostenAnteil.setEnabled(false);
			radioButtonUebernachtungskostenGarNicht  = new JMABRadioButton(launcher, dict.translate("gar nicht"));

			buttonGroupUebernachtungskosten = new ButtonGroup();
			buttonGroupUebernachtungskosten.add(radioButtonUebernachtungskostenPauschal);
			buttonGroupUebernachtungskosten.add(radioButtonUebernachtungskostenAufwand);
			buttonGroupUebernachtungskosten.add(radioButtonUebernachtungskostenAnteil);
			buttonGroupUebernachtungskosten.add(radioButtonUebernachtungskostenGarNicht);

			double[][] sizeGroupUebernachtungskosten = {
					{TableLayout.PREFERRED, TableLayout.FILL},			//	Spalten
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}				// Zeilen
			};
			TableLayout layoutGroupUebernachtungskosten = new TableLayout(sizeGroupUebernachtungskosten);
			layoutGroupUebernachtungskosten.setVGap(3);
			layoutGroupUebernachtungskosten.setHGap(3);

			groupUebernachtungskosten.setLayout(layoutGroupUebernachtungskosten);
			groupUebernachtungskosten.add(radioButtonUebernachtungskostenPauschal, "0,0");
			groupUebernachtungskosten.add(textUebernachtungskostenPauschal, "1,0");
			groupUebernachtungskosten.add(radioButtonUebernachtungskostenAufwand, "0,1");
			groupUebernachtungskosten.add(radioButtonUebernachtungskostenAnteil, "0,2");
			groupUebernachtungskosten.add(textUebernachtungskostenAnteil, "1,2");
			groupUebernachtungskosten.add(radioButtonUebernachtungskostenGarNicht, "0,3");

			// Spesen
			JPanel groupSpesen = new JPanel();
			groupSpesen.setBorder(BorderFactory.createTitledBorder(dict.translate("Spesen")));

			// Expense costs repeat the same four-choice pattern with their own fields and group.
			radioButtonSpesenPauschal  = new JMABRadioButton(launcher, String.format(dict.translate("Pauschal in %s bis"), waehrung.getKuerzel()));
			radioButtonSpesenPauschal.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonSpesenPauschal.isSelected();
					textSpesenPauschal.setEnabled(selected);
				}
			});
			textSpesenPauschal = new JxTextField(launcher, null, dict, -1, 0);
			textSpesenPauschal.setEnabled(false);
			radioButtonSpesenAufwand  = new JMABRadioButton(launcher, dict.translate("Aufwand"));
			radioButtonSpesenAnteil  = new JMABRadioButton(launcher, dict.translate("Anteil in % bis"));
			radioButtonSpesenAnteil.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					boolean selected = radioButtonSpesenAnteil.isSelected();
					textSpesenAnteil.setEnabled(selected);
				}
			});
			textSpesenAnteil = new JxTextField(launcher, null, dict, -1, 0);
			textSpesenAnteil.setEnabled(false);
			radioButtonSpesenGarNicht  = new JMABRadioButton(launcher, dict.translate("gar nicht"));

			buttonGroupSpesen = new ButtonGroup();
			buttonGroupSpesen.add(radioButtonSpesenPauschal);
			buttonGroupSpesen.add(radioButtonSpesenAufwand);
			buttonGroupSpesen.add(radioButtonSpesenAnteil);
			buttonGroupSpesen.add(radioButtonSpesenGarNicht);

			double[][] sizeGroupSpesen = {
					{TableLayout.PREFERRED, TableLayout.FILL},			//	Spalten
					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}				// Zeilen
			};
			TableLayout layoutGroupSpesen = new TableLayout(sizeGroupSpesen);
			layoutGroupSpesen.setVGap(3);
			layoutGroupSpesen.setHGap(3);

			groupSpesen.setLayout(layoutGroupSpesen);
			groupSpesen.add(radioButtonSpesenPauschal, "0,0");
			groupSpesen.add(textSpesenPauschal, "1,0");
			groupSpesen.add(radioButtonSpesenAufwand, "0,1");
			groupSpesen.add(radioButtonSpesenAnteil, "0,2");
			groupSpesen.add(textSpesenAnteil, "1,2");
			groupSpesen.add(radioButtonSpesenGarNicht, "0,3");

			// Two 300 px columns and a filler column. The fourth row is FILL and stays empty, so
			// the three group rows keep their preferred heights and extra height goes below them.
			double[][] size = {{300, 300, TableLayout.FILL},			//	Spalten
							   {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}				// Zeilen
							  };
			TableLayout tableLayoutMain = new TableLayout(size);
			tableLayoutMain.setHGap(3);
			tableLayoutMain.setVGap(3);

			tabBezahlung.setLayout(tableLayoutMain);
			tabBezahlung.add(groupStundensatz, "0,0");
			tabBezahlung.add(groupZuschlag, "1,0");
			tabBezahlung.add(groupAnAbReise, "0,1");
			tabBezahlung.add(groupFlugkosten, "1,1");
			tabBezahlung.add(groupUebernachtungskosten, "0,2");
			tabBezahlung.add(groupSpesen, "1,2");

		}
		return tabBezahlung;
	}

	/**
	 * Builds the profile tab once: six free-text fields stacked in one full-width column. The fill
	 * and read methods map them to the keys schwerpunkte, taetigkeit, studium, ausbildung, schule
	 * and komm_notizen.
	 */
	private Component getTabProfilUndTaetigkeiten() {
		if (tabProfilUndTaetigkeiten == null) {
			tabProfilUndTaetigkeiten = new JPanel();

			// textProfil is labelled Schwerpunkte and uses the key schwerpunkte; textKommNotizen
			// is labelled Aktivitäten and uses komm_notizen.
			textProfil = new JxTextField(launcher, dict.translate("Schwerpunkte"), dict, -1, 0);
			textTaetigkeit = new JxTextField(launcher, dict.translate("Tätigkeit"), dict, -1, 0);
			textStudium = new JxTextField(launcher, dict.translate("Studium"), dict, -1, 0);
			textAusbildung = new JxTextField(launcher, dict.translate("Ausbildung"), dict, -1, 0);
			textSchule = new JxTextField(launcher, dict.translate("Schule"), dict, -1, 0);
			textKommNotizen = new JxTextField(launcher, dict.translate("Aktivitäten"), dict, -1, 0);

			double[][] sizeTabBildung = {{TableLayout.FILL},			//	Spalten
					   {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}				// Zeilen
					  };
			TableLayout tableLayoutTabBildung = new TableLayout(sizeTabBildung);
			tableLayoutTabBildung.setHGap(3);
			tableLayoutTabBildung.setVGap(3);

			tabProfilUndTaetigkeiten.setLayout(tableLayoutTabBildung);
			tabProfilUndTaetigkeiten.add(textProfil, "0,0");
			tabProfilUndTaetigkeiten.add(textTaetigkeit, "0,1");
			tabProfilUndTaetigkeiten.add(textStudium, "0,2");
			tabProfilUndTaetigkeiten.add(textAusbildung, "0,3");
			tabProfilUndTaetigkeiten.add(textSchule, "0,4");
			tabProfilUndTaetigkeiten.add(textKommNotizen, "0,5");
		}
		return tabProfilUndTaetigkeiten;
	}

	/**
	 * Created on first use and also called from setzeInhalte and sammelKriterien. Its skill table
	 * model is where the qualifikationen list is read from and written back to.
	 */
	private PanelQualifikationsanforderungen getTabQualifikation() {
		if (tabQualifikationen == null) {
			tabQualifikationen = new PanelQualifikationsanforderungen(this, launcher, moduleInterface);
		}
		return tabQualifikationen;
	}

	/**
	 * Builds the basic-data tab once, with groups for person, address, other data, person groups
	 * and companies. Each of the three country combos gets its own model with a leading null
	 * entry. The company boxes are also created here, which fills listJxCheckBoxPanelFirmen.
	 */
	private Component getTabBasis()	{
		if	(tabBasis ==null) {
			tabBasis = new JPanel();

			// Personendaten
			JPanel panelGruppePerson = new JPanel();
			panelGruppePerson.setBorder(BorderFactory.createTitledBorder(dict.translate("Person")));

			// Anrede and Führerschein sort their entries with a comparator built from the
			// logged-in person's language; Titel uses a constructor without a comparator.
			comboAnrede  = new JxComboBoxPanel<Salutation>(launcher, dict.translate("Anrede"), Salutation.class, null, true, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
			comboTitel  = new JxComboBoxPanel<Title>(launcher, dict.translate("Titel"), Title.class, null, null, true, null);
			textVorname  = new JxTextField(launcher, dict.translate("Vorname"), dict, -1, 0);
			textNachname  = new JxTextField(launcher, dict.translate("Nachname"), dict, -1, 0);

			// Shows each country by its nationality text, with the country's own tooltip. The null
			// checks are needed because the model's first entry is null.
			ListComboBoxModel<Country> listComboBoxModel = new ListComboBoxModel<Country>() {
				@Override
				protected String getDisplayStringForItem(Country item) {
					if (item != null) {
						return item.getNationalitaet();
					}
					return null;
				}

				@Override
				protected String getTooltipForItem(Country item) {
					if (item != null) {
						return item.getToolTipText();
					}
					return null;
				}
			};
			// The null first entry lets the user choose no nationality. sammelKriterien then
			// leaves the key out, and setzeInhalte selects null again when the key is absent.
			listComboBoxModel.add(null);
			List<Country> allCountries = dataserver.getAllCountries();
			// Sorts in place by nationality text, so the entries appear in alphabetical order of
			// what the combo displays.
			Collections.sort(allCountries, new Comparator<Country>() {

				@Override
				public int compare(Country o1, Country o2) {
					return o1.getNationalitaet().compareTo(o2.getNationalitaet());
				}
			});
			listComboBoxModel.addAll(allCountries);
			comboNationalitaet  = new AscComboBox(launcher, listComboBoxModel);
			comboNationalitaet.setCaption(dict.translate("Nationalität"));
			comboNationalitaet.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);

			// Five columns in one row: salutation and title at preferred width, then 100 px for
			// the first name, 100 px for the last name and 120 px for nationality.
			double[][] sizePanelGruppePerson = {{TableLayout.PREFERRED, TableLayout.PREFERRED, 100 , 100, 120},			//	Spalten
					   {TableLayout.PREFERRED}				// Zeilen
					  };
			TableLayout tableLayoutPanelGruppePerson = new TableLayout(sizePanelGruppePerson);
			tableLayoutPanelGruppePerson.setHGap(3);
			tableLayoutPanelGruppePerson.setVGap(3);

			panelGruppePerson.setLayout(tableLayoutPanelGruppePerson);
			panelGruppePerson.add(comboAnrede, "0,0");
			panelGruppePerson.add(comboTitel, "1,0");
			panelGruppePerson.add(textVorname, "2,0");
			panelGruppePerson.add(textNachname, "3,0");
			panelGruppePerson.add(comboNationalitaet, "4,0");

			// Adresse
			JPanel panelGruppeAdresse = new JPanel();
			panelGruppeAdresse.setBorder(BorderFactory.createTitledBorder(dict.translate("Adresse")));

			textStrasse  = new JxTextField(launcher, dict.translate("Straße"), dict, -1, 0);
			textPLZ  = new JxTextField(launcher, dict.translate("PLZ"), dict, -1, 0);
			textOrt  = new JxTextField(launcher, dict.translate("Ort"), dict, -1, 0);
			// Unlike the nationality model, this model keeps its default display text and only
			// adds tooltips; the countries are sorted by name.
			ListComboBoxModel<Country> listComboBoxModelLand = new ListComboBoxModel<Country>() {

				@Override
				protected String getTooltipForItem(Country item) {
					if (item != null) {
						return item.getToolTipText();
					}
					return null;
				}
			};
			listComboBoxModelLand.add(null);
			List<Country> allCountries1 = dataserver.getAllCountries();
			Collections.sort(allCountries1, new Comparator<Country>() {

				@Override
				public int compare(Country o1, Country o2) {
					return o1.getName().compareTo(o2.getName());
				}
			});
			listComboBoxModelLand.addAll(allCountries1);
			comboLand  = new AscComboBox(launcher, listComboBoxModelLand);
			comboLand.setCaption(dict.translate("Land"));
			comboLand.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);
			textEmail  = new JxTextField(launcher, dict.translate("E-Mail"), dict, -1, 0);

			// Tabelle mit 2 spalten
			double[][] sizePanelGruppeAdresse = {{50, TableLayout.FILL},			//	Spalten
					   {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}				// Zeilen
					  };
			// A 50 px column and a filler column. Street, country and e-mail span both columns
			// ('0,0 1,0'), while in row 1 the postcode gets the narrow column and the town the
			// rest.
			TableLayout tableLayoutPanelGruppeAdresse = new TableLayout(sizePanelGruppeAdresse);
			tableLayoutPanelGruppeAdresse.setHGap(3);
			tableLayoutPanelGruppeAdresse.setVGap(3);

			panelGruppeAdresse.setLayout(tableLayoutPanelGruppeAdresse);
			panelGruppeAdresse.add(textStrasse, "0,0 1,0");
			panelGruppeAdresse.add(textPLZ, "0,1");
			panelGruppeAdresse.add(textOrt, "1,1");
			panelGruppeAdresse.add(comboLand, "0,2 1,2");
			panelGruppeAdresse.add(textEmail, "0,3 1,3");

			// Sonstige Daten
			JPanel panelGruppeSonstiges = new JPanel();
			panelGruppeSonstiges.setBorder(BorderFactory.createTitledBorder(dict.translate("Sonstiges")));
			comboFuehrerschein  = new JxComboBoxPanel<Fuehrerschein>(launcher, dict.translate("Führerschein"), Fuehrerschein.class, null, true, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
			textAlterVon  = new JxTextField(launcher, dict.translate("Alter von"), dict, -1, 0);
			textAlterBis  = new JxTextField(launcher, dict.translate("bis"), dict, -1, 0);
			textBeruf  = new JxTextField(launcher, dict.translate("Beruf"), dict, -1, 0);
			// The deployment-country list is sorted by nationality text, like comboNationalitaet,
			// but displayed with the default text, like comboLand.
			ListComboBoxModel<Country> listComboBoxModel1 = new ListComboBoxModel<Country>() {

				@Override
				protected String getTooltipForItem(Country item) {
					if (item != null) {
						return item.getToolTipText();
					}
					return null;
				}
			};
			listComboBoxModel1.add(null);
			List<Country> allCountries2 = dataserver.getAllCountries();
			Collections.sort(allCountries2, new Comparator<Country>() {

				@Override
				public int compare(Country o1, Country o2) {
					return o1.getNationalitaet().compareTo(o2.getNationalitaet());
				}
			});
			listComboBoxModel1.addAll(allCountries2);
			comboEinsatzland  = new AscComboBox(launcher, listComboBoxModel1);
			comboEinsatzland.setCaption(dict.translate("Einsatzland"));
			comboEinsatzland.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);

			// Two 50 px columns for the lower and upper age bound and one filler column. Licence,
			// deployment country and occupation span all three columns.
			double[][] sizePanelGruppeSonstiges = {{50, 50, TableLayout.FILL},
					   {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}				// Zeilen
					  };
			TableLayout tableLayoutPanelGruppeSonstiges = new TableLayout(sizePanelGruppeSonstiges);
			tableLayoutPanelGruppeSonstiges.setHGap(3);
			tableLayoutPanelGruppeSonstiges.setVGap(3);

			panelGruppeSonstiges.setLayout(tableLayoutPanelGruppeSonstiges);
			panelGruppeSonstiges.add(comboFuehrerschein, "0,0 2,0");
			panelGruppeSonstiges.add(textAlterVon, "0,1");
			panelGruppeSonstiges.add(textAlterBis, "1,1");
			panelGruppeSonstiges.add(comboEinsatzland, "0,2 2,2");
			panelGruppeSonstiges.add(textBeruf, "0,3 2,3");

			// Gruppen
			JPanel panelGruppePersonengruppeFavoriten = new JPanel();
			panelGruppePersonengruppeFavoriten.setBorder(BorderFactory.createTitledBorder(dict.translate("Personengruppe")));

			JPanel panelGruppePersonengruppe = new JPanel();
			// All four group boxes are always created, so setzeInhalte and sammelKriterien can
			// address each of them. FLM and BWM are only added to the panel when the launcher's
			// module list contains that module.
			checkREM  = new JxCheckBoxPanel(launcher, launcher.translateModul("REM"), dict, false, true);
			checkPSM  = new JxCheckBoxPanel(launcher, launcher.translateModul("PSM"), dict, false, true);
			checkFLM  = new JxCheckBoxPanel(launcher, launcher.translateModul("FLM"), dict, false, true);
			checkBWM  = new JxCheckBoxPanel(launcher, launcher.translateModul("BWM"), dict, false, true);
			panelGruppePersonengruppe.setLayout(new BoxLayout(panelGruppePersonengruppe, BoxLayout.Y_AXIS));
			panelGruppePersonengruppe.add(checkREM);
			panelGruppePersonengruppe.add(checkPSM);
			if (launcher.getModule().contains("FLM")) {
				panelGruppePersonengruppe.add(checkFLM);

			}
			if (launcher.getModule().contains("BWM")) {
				panelGruppePersonengruppe.add(checkBWM);
			}

			checkFavoriten  = new JxCheckBoxPanel(launcher, dict.translate("nur Favoriten"), dict, false, true);

			// One column; the 10 px middle row is a gap between the group boxes and the favourites
			// box.
			double[][] sizePanelGruppePersonengruppeFavoriten = {{TableLayout.PREFERRED},			//	Spalten
					   {TableLayout.PREFERRED, 10, TableLayout.PREFERRED}				// Zeilen
					  };
			TableLayout tableLayoutPanelGruppePersonengruppeFavoriten = new TableLayout(sizePanelGruppePersonengruppeFavoriten);
			tableLayoutPanelGruppePersonengruppeFavoriten.setHGap(3);
			tableLayoutPanelGruppePersonengruppeFavoriten.setVGap(3);

			panelGruppePersonengruppeFavoriten.setLayout(tableLayoutPanelGruppePersonengruppeFavoriten);
			panelGruppePersonengruppeFavoriten.add(panelGruppePersonengruppe, "0,0");
			panelGruppePersonengruppeFavoriten.add(checkFavoriten, "0,2");


			JPanel panelFirmen = new JPanel();
			panelFirmen.setBorder(BorderFactory.createTitledBorder(dict.translate("Firmen")));

			List<Company> all = launcher.getDataserver().getAllCompaniesReal();
			for (Company c : all) {
				// A company gets a box only when isFLM, evaluated at that company's own server
				// date, returns false. Each caption is the company name passed through the
				// translator.
				if (!c.isFLM(c.getServerDate())) {

					JxCheckBoxPanelFirmen check = new JxCheckBoxPanelFirmen(dict.translate(c.getName()), dict, false, true);
					check.setCompany(c);
					listJxCheckBoxPanelFirmen.add(check);
				}
			}

			// One preferred-height row per created box, sized from the filtered list, so the row
			// count matches the boxes added below. With no companies the row array is empty.
			double[][] sizePanelFirmen = new double[2][];
			sizePanelFirmen[0] = new double[] { TableLayout.PREFERRED };			//	Spalten
			sizePanelFirmen[1] = new double[listJxCheckBoxPanelFirmen.size()];
			for (int i = 0; i < sizePanelFirmen[1].length; i++) {
				sizePanelFirmen[1][i] = TableLayout.PREFERRED;
			}
			TableLayout tableLayoutPanelFirmen = new TableLayout(sizePanelFirmen);
			tableLayoutPanelFirmen.setHGap(3);
			tableLayoutPanelFirmen.setVGap(3);

			panelFirmen.setLayout(tableLayoutPanelFirmen);
			// zeile counts rows, so the n-th box in list order lands at '0,n'.
			int zeile = 0;
			for (JxCheckBoxPanelFirmen checkBoxPanelFirmen : listJxCheckBoxPanelFirmen) {
				panelFirmen.add(checkBoxPanelFirmen, "0," + zeile);
				zeile++;
			}


			// Two equal filler columns. The person group spans row 0, then address sits beside
			// other data, then person groups beside companies; the FILL fourth row takes the
			// leftover height.
			double[][] size = {{TableLayout.FILL, TableLayout.FILL},			//	Spalten
							   {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}				// Zeilen
							  };
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			tabBasis.setLayout(tableLayout);
			tabBasis.add(panelGruppePerson,  "0,0 1,0");
			tabBasis.add(panelGruppeAdresse,  "0,1");
			tabBasis.add(panelGruppeSonstiges,  "1,1");
			tabBasis.add(panelGruppePersonengruppeFavoriten,  "0,2");
			tabBasis.add(panelFirmen,  "1,2");

		}
		return tabBasis;
	}

	/**
	 * Builds the button row once, with a search button and a reset button.
	 */
	private javax.swing.JPanel getPanelSouth() {
		if (panelSouth == null) {
			panelSouth = new javax.swing.JPanel();

			buttonSuchen = new de.belnevex.emps.base.ui.JxButton(launcher, dict.translate("Suchen"), dict, false);
			buttonSuchen.setToolTipText(dict.translate("Suche beginnen"));
			buttonSuchen.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Reads the current fields into a fresh map. The same map object is
					// serialized, used for the search and handed on to the result view.
					Map<String, Object> kriterien = sammelKriterien();
					Kriterien kriterienObject = new Kriterien(kriterien);
					try{
						// Serializes the criteria into a string and stores it in the REM module
						// properties under the Kriterien class name, so each search replaces the
						// previously stored one. An IOException here is only logged, and the
						// search still runs.
						final String generateSerializedString = de.belnevex.base.util.ObjectUtils.generateSerializedString(kriterienObject);
						final Properties propertiesForModule = launcher.getPropertiesForModule("REM");
						propertiesForModule.put(Kriterien.class.getCanonicalName(), generateSerializedString);
					} catch (IOException e1) {
						log.error("Caught Exception", e1);
					}


					SearchObjects searchObjects = dataserver.getSearchObjects();
					// The waiting dialog is shown before the server call, which runs on this
					// listener's thread.
					WaitingDialog wd = new WaitingDialog(FeineSuche.this, dict, "Suchergebnisse");
					wd.setVisible(true);
					SortedMap<Person, List> searchRem = searchObjects.searchRem(kriterien, false);
					// A null or empty result map both count as no hit.
					boolean suchergebnis = (searchRem != null && searchRem.size() > 0);
					// With hits, this dialog is disposed and the waiting dialog is passed to the
					// result view together with the criteria. Without hits, the waiting dialog is
					// hidden here and the search dialog stays open, so the user can change the
					// criteria.
					if (suchergebnis) {
						FeineSuche.this.dispose();
						new Suchergebnis(rem, moduleInterface, launcher, searchRem, wd, kriterien, false);
					} else {
						wd.setVisible(false);
						UiUtils.showMessage(moduleInterface.getComponent(), dict.translate("Es wurde keine Person gefunden"), dict, graphic, UiUtils.TYPE_INFORMATION);
					}
				}
		    });
			JxButton buttonLeereFelder = new JxButton(launcher, dict.translate("Zurücksetzen"), dict, false);
			buttonLeereFelder.setToolTipText(dict.translate("Setzt Basiswerte"));
			buttonLeereFelder.addActionListener(new java.awt.event.ActionListener()
			{
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Reset does not simply blank the form. It applies a map that holds the REM,
					// PSM and FLM flags and every listed company, so setzeInhalte empties all
					// other inputs and ticks those boxes. Example: with three company boxes, all
					// three end up ticked, and BWM and favourites end up unticked.
					HashMap<String, Object> kriterien = new HashMap<>();
					// Flag keys carry null as their value; setzeInhalte tests them with
					// containsKey, so presence is all that counts.
					kriterien.put("rem", null);
					kriterien.put("psm", null);
					kriterien.put("flm", null);
					Set <Company> companies = new HashSet<>();
					for (JxCheckBoxPanelFirmen boxPanelFirmen : listJxCheckBoxPanelFirmen) {
						companies.add(boxPanelFirmen.getCompany());
					}
					kriterien.put("firmen", companies);
					setzeInhalte(kriterien);
				}
		    });
			panelSouth.add(buttonSuchen);
			panelSouth.add(buttonLeereFelder);
		}
		return panelSouth;
	}

		/**
		 * Order matters here. The final fields must be assigned before getJPanel, because its
		 * builders read dict, launcher, dataserver, waehrung and zuschlaegeInProzent. The content
		 * pane must also exist before setzeInhalte touches the fields. A null criteria map leaves
		 * every field in its initial state.
		 */
		public FeineSuche(Rem rem, ModuleInterface moduleInterface, LauncherInterface launcher, Map<String, Object> kriterien ) {
			super(launcher, moduleInterface.getFrame());
			this.rem = rem;
			this.launcher = launcher;
			this.moduleInterface = moduleInterface;
			this.dict = launcher.getTranslator();
			this.graphic = launcher.getGraphic();
			this.dataserver = launcher.getDataserver();
			// Reads the currency code and the percent flag through getKonfig, passing 'EUR' and
			// true as second arguments; the resolved values stay fixed for the dialog's lifetime.
			Konfiguration konfigWaehrung = dataserver.getKonfig("standard.waehrung", "EUR");
			Konfiguration konfigZuschlagProzent = dataserver.getKonfig("rem.tab.bezahlung.zuschlag.prozent", true);
			this.waehrung = dataserver.getWaehrungByKuerzel(konfigWaehrung.getText());
			this.zuschlaegeInProzent = konfigZuschlagProzent.getBool();

			// Default closing is switched off and the window listener disposes instead, so closing
			// by the title bar ends the same way as pressing Escape.
			setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			setTitle(dict.translate("Feine Suche"));
			this.setContentPane(getJPanel());
			this.addWindowListener(new java.awt.event.WindowAdapter() {
				@Override
				public void windowClosing(java.awt.event.WindowEvent e) {
					FeineSuche.this.dispose();
				}
			});

			AbstractAction action = new javax.swing.AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					FeineSuche.this.dispose();
				}
			};
			// Escape disposes the dialog whenever focus is anywhere inside its window.
			getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);


			if (kriterien != null) {
				setzeInhalte(kriterien);
			}
			// pack sizes the dialog to its preferred size, which then becomes the minimum. The
			// later setSize(700, 600) can only enlarge the window, because a window enlarges any
			// requested size below its minimum. Example: with a preferred size of 900 by 650, the
			// dialog opens at 900 by 650.
			pack();

			setMinimumSize(getPreferredSize());

			setSize(700, 600);

			setLocationRelativeTo(moduleInterface.getFrame());
			setVisible(true);

		}


	/**
	 * Builds the content pane once: a header picture on top, the tabs in the centre and the
	 * buttons at the bottom. The call to getPanelCenter is what creates all the input fields.
	 */
	private javax.swing.JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new javax.swing.JPanel();
			jPanel.setLayout(new java.awt.BorderLayout());
			javax.swing.JPanel panelNorth = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getPerson(),
											new Dimension(350, 70), dict.translate("Feine Suche"), JxHintergrundPanel.PICTURE_GREEN);

			jPanel.add(panelNorth, BorderLayout.NORTH);
			jPanel.add(getPanelCenter(), BorderLayout.CENTER);
			jPanel.add(getPanelSouth(), BorderLayout.SOUTH);
		}
		return jPanel;
	}


	/**
	 * Writes a criteria map into the fields, using the same keys as sammelKriterien. Value keys
	 * fill their field and set it to null when the key is missing or its value is null. Flag keys
	 * such as rem, favoriten or spesenpauschal are tested with containsKey, because
	 * sammelKriterien stores them with null values. The casts assume the value types
	 * sammelKriterien produced, such as Strings for text fields, and the tabs must already be
	 * built.
	 */
	protected void setzeInhalte(Map<String, Object> kriterien) {
		if (kriterien.get("anrede") != null) {
			comboAnrede.setSelectedItem((Salutation) kriterien.get("anrede"));
		} else {
			comboAnrede.setSelectedItem(null);
		}
		if (kriterien.get("titel") != null) {
			comboTitel.setSelectedItem((Title) kriterien.get("titel"));
		} else {
			comboTitel.setSelectedItem(null);
		}
		if (kriterien.get("vorname") != null) {
			textVorname.setText((String) kriterien.get("vorname"));
		} else {
			textVorname.setText(null);
		}
		if (kriterien.get("nachname") != null) {
			textNachname.setText((String) kriterien.get("nachname"));
		} else {
			textNachname.setText(null);
		}
		if (kriterien.get("nationalitaet") != null) {
			// Country combos receive the stored value without a cast and select it as given.
			comboNationalitaet.setSelectedItem(kriterien.get("nationalitaet"));
		} else {
			comboNationalitaet.setSelectedItem(null);
		}
		if (kriterien.get("strasse") != null) {
			textStrasse.setText((String) kriterien.get("strasse"));
		} else {
			textStrasse.setText(null);
		}
		if (kriterien.get("plz") != null) {
			textPLZ.setText((String) kriterien.get("plz"));
		} else {
			textPLZ.setText(null);
		}
		if (kriterien.get("ort") != null) {
			textOrt.setText((String) kriterien.get("ort"));
		} else {
			textOrt.setText(null);
		}
		if (kriterien.get("land") != null) {
			comboLand.setSelectedItem(kriterien.get("land"));
		} else {
			comboLand.setSelectedItem(null);
		}
		if (kriterien.get("email") != null) {
			textEmail.setText((String) kriterien.get("email"));
		} else {
			textEmail.setText(null);
		}
		if (kriterien.get("fuehrerschein") != null) {
			comboFuehrerschein.setSelectedItem((Fuehrerschein) kriterien.get("fuehrerschein"));
		} else {
			comboFuehrerschein.setSelectedItem(null);
		}
		if (kriterien.get("alter_von") != null) {
			textAlterVon.setText((String) kriterien.get("alter_von"));
		} else {
			textAlterVon.setText(null);
		}
		if (kriterien.get("alter_bis") != null) {
			textAlterBis.setText((String) kriterien.get("alter_bis"));
		} else {
			textAlterBis.setText(null);
		}
		if (kriterien.get("einsatzland") != null) {
			comboEinsatzland.setSelectedItem(kriterien.get("einsatzland"));
		} else {
			comboEinsatzland.setSelectedItem(null);
		}
		if (kriterien.get("beruf") != null) {
			textBeruf.setText((String) kriterien.get("beruf"));
		} else {
			textBeruf.setText(null);
		}
		// Only presence decides: sammelKriterien stores rem with a null value, so a get call would
		// always see null here.
		if (kriterien.containsKey("rem")) {
			checkREM.setValue(true);
		} else {
			checkREM.setValue(false);
		}
		if (kriterien.containsKey("psm")) {
			checkPSM.setValue(true);
		} else {
			checkPSM.setValue(false);
		}
		if (kriterien.containsKey("flm")) {
			checkFLM.setValue(true);
		} else {
			checkFLM.setValue(false);
		}
		if (kriterien.containsKey("bwm")) {
			checkBWM.setValue(true);
		} else {
			checkBWM.setValue(false);
		}
		// The stored favoriten value is the login person, but only the key's presence matters when
		// restoring.
		if (kriterien.containsKey("favoriten")) {
			checkFavoriten.setValue(true);
		} else {
			checkFavoriten.setValue(false);
		}

		// Ticks each box whose Company is contained in the set, so matching relies on Company's
		// equals and hashCode. When firmen is absent or null, every company box is unticked.
		// sammelKriterien always puts a set, which may be empty.
		if (kriterien.get("firmen") != null) {
			Set<Company> set = (Set<Company>) kriterien.get("firmen");
			for (JxCheckBoxPanelFirmen boxPanelFirmen : listJxCheckBoxPanelFirmen) {
				if (set.contains(boxPanelFirmen.getCompany())) {
					boxPanelFirmen.setValue(true);
				}
			}
		} else {
			for (JxCheckBoxPanelFirmen boxPanelFirmen : listJxCheckBoxPanelFirmen) {
				boxPanelFirmen.setValue(false);
			}
		}
		// Adds each saved skill to the qualification table model; when the key is absent or null,
		// the table is cleared.
		if (kriterien.get("qualifikationen") != null) {
			List<SearchSkill> list = (List<SearchSkill>) kriterien.get("qualifikationen");
			for (SearchSkill searchSkill : list) {
				getTabQualifikation().getTableModelSkills().add(searchSkill);
			}
		} else {
			getTabQualifikation().getTableModelSkills().clear();
		}
		if (kriterien.get("schwerpunkte") != null) {
			textProfil.setText((String) kriterien.get("schwerpunkte"));
		} else {
			textProfil.setText(null);
		}
		if (kriterien.get("taetigkeit") != null) {
			textTaetigkeit.setText((String) kriterien.get("taetigkeit"));
		} else {
			textTaetigkeit.setText(null);
		}
		if (kriterien.get("studium") != null) {
			textStudium.setText((String) kriterien.get("studium"));
		} else {
			textStudium.setText(null);
		}
		if (kriterien.get("ausbildung") != null) {
			textAusbildung.setText((String) kriterien.get("ausbildung"));
		} else {
			textAusbildung.setText(null);
		}
		if (kriterien.get("schule") != null) {
			textSchule.setText((String) kriterien.get("schule"));
		} else {
			textSchule.setText(null);
		}
		if (kriterien.get("komm_notizen") != null) {
			textKommNotizen.setText((String) kriterien.get("komm_notizen"));
		} else {
			textKommNotizen.setText(null);
		}
		if (kriterien.get("stundensatz") != null) {
			textStundensatz.setText((String) kriterien.get("stundensatz"));
		} else {
			textStundensatz.setText(null);
		}
		if (kriterien.get("wochenstunden") != null) {
			textWochenstunden.setText((String) kriterien.get("wochenstunden"));
		} else {
			textWochenstunden.setText(null);
		}
		if (kriterien.get("ueberstundenzuschlag") != null) {
			textUeberstundenZuschlag.setText((String) kriterien.get("ueberstundenzuschlag"));
		} else {
			textUeberstundenZuschlag.setText(null);
		}
		if (kriterien.get("feiertagszuschlag") != null) {
			textFeiertagszuschlag.setText((String) kriterien.get("feiertagszuschlag"));
		} else {
			textFeiertagszuschlag.setText(null);
		}
		if (kriterien.get("samstagszuschlag") != null) {
			textSamstagszuschlag.setText((String) kriterien.get("samstagszuschlag"));
		} else {
			textSamstagszuschlag.setText(null);
		}
		if (kriterien.get("sonntagszuschlag") != null) {
			textSonntagszuschlag.setText((String) kriterien.get("sonntagszuschlag"));
		} else {
			textSonntagszuschlag.setText(null);
		}
		if (kriterien.get("auslandszuschlag") != null) {
			textAuslandszuschlag.setText((String) kriterien.get("auslandszuschlag"));
		} else {
			textAuslandszuschlag.setText(null);
		}
		if (kriterien.get("gefahrenzuschlag") != null) {
			textGefahrenzuschlag.setText((String) kriterien.get("gefahrenzuschlag"));
		} else {
			textGefahrenzuschlag.setText(null);
		}
		if (kriterien.get("nachtzuschlag") != null) {
			textNachtzuschlag.setText((String) kriterien.get("nachtzuschlag"));
		} else {
			textNachtzuschlag.setText(null);
		}
		// The clear comes first because, with Swing's standard toggle model, setSelected(false)
		// does not deselect a grouped button that is currently selected. Without the clear, an
		// earlier choice would survive when the map names none. After that, the one flag present,
		// if any, is selected.
		buttonGroupAnAbReise.clearSelection();
		if (kriterien.containsKey("reisepauschal")) {
			radioButtonAnAbReisePauschal.setSelected(true);
		} else {
			radioButtonAnAbReisePauschal.setSelected(false);
		}
		// An amount is restored only together with its choice flag. Example: reisepauschalbetrag
		// '500' without reisepauschal leaves the field empty.
		if (kriterien.containsKey("reisepauschal") && kriterien.get("reisepauschalbetrag") != null) {
			textAnAbReisePauschal.setText((String) kriterien.get("reisepauschalbetrag"));
		} else {
			textAnAbReisePauschal.setText(null);
		}
		if (kriterien.containsKey("reiseaufwand")) {
			radioButtonAnAbReiseAufwand.setSelected(true);
		} else {
			radioButtonAnAbReiseAufwand.setSelected(false);
		}
		if (kriterien.containsKey("reiseanteil")) {
			radioButtonAnAbReiseAnteil.setSelected(true);
		} else {
			radioButtonAnAbReiseAnteil.setSelected(false);
		}
		if (kriterien.containsKey("reiseanteil") && kriterien.get("reiseanteilprozent") != null) {
			textAnAbReiseAnteil.setText((String) kriterien.get("reiseanteilprozent"));
		} else {
			textAnAbReiseAnteil.setText(null);
		}
		if (kriterien.containsKey("reisegarnicht")) {
			radioButtonAnAbReiseGarNicht.setSelected(true);
		} else {
			radioButtonAnAbReiseGarNicht.setSelected(false);
		}

		// Flight costs use the same clear-then-select pattern as travel costs.
		buttonGroupFlugkosten.clearSelection();
		if (kriterien.containsKey("flugkostenpauschal")) {
			radioButtonFlugkostenPauschal.setSelected(true);
		} else {
			radioButtonFlugkostenPauschal.setSelected(false);
		}
		if (kriterien.containsKey("flugkostenpauschal") && kriterien.get("flugkostenpauschalbetrag") != null) {
			textFlugkostenPauschal.setText((String) kriterien.get("flugkostenpauschalbetrag"));
		} else {
			textFlugkostenPauschal.setText(null);
		}
		if (kriterien.containsKey("flugkostenaufwand")) {
			radioButtonFlugkostenAufwand.setSelected(true);
		} else {
			radioButtonFlugkostenAufwand.setSelected(false);
		}
		if (kriterien.containsKey("flugkostenanteil")) {
			radioButtonFlugkostenAnteil.setSelected(true);
		} else {
			radioButtonFlugkostenAnteil.setSelected(false);
		}
		if (kriterien.containsKey("flugkostenanteil") && kriterien.get("flugkostenanteilprozent") != null) {
			textFlugkostenAnteil.setText((String) kriterien.get("flugkostenanteilprozent"));
		} else {
			textFlugkostenAnteil.setText(null);
		}
		if (kriterien.containsKey("flugkostengarnicht")) {
			radioButtonFlugkostenGarNicht.setSelected(true);
		} else {
			radioButtonFlugkostenGarNicht.setSelected(false);
		}
		// Lodging costs use the same clear-then-select pattern.
		buttonGroupUebernachtungskosten.clearSelection();
		if (kriterien.containsKey("uebernachtungskostenpauschal")) {
			radioButtonUebernachtungskostenPauschal.setSelected(true);
		} else {
			radioButtonUebernachtungskostenPauschal.setSelected(false);
		}
		if (kriterien.containsKey("uebernachtungskostenpauschal") && kriterien.get("uebernachtungskostenpauschalbetrag") != null) {
			textUebernachtungskostenPauschal.setText((String) kriterien.get("uebernachtungskostenpauschalbetrag"));
		} else {
			textUebernachtungskostenPauschal.setText(null);
		}
		if (kriterien.containsKey("uebernachtungskostenaufwand")) {
			radioButtonUebernachtungskostenAufwand.setSelected(true);
		} else {
			radioButtonUebernachtungskostenAufwand.setSelected(false);
		}
		if (kriterien.containsKey("uebernachtungskostenanteil")) {
			radioButtonUebernachtungskostenAnteil.setSelected(true);
		} else {
			radioButtonUebernachtungskostenAnteil.setSelected(false);
		}
		if (kriterien.containsKey("uebernachtungskostenanteil")  && kriterien.get("uebernachtungskostenanteilprozent") != null) {
			textUebernachtungskostenAnteil.setText((String) kriterien.get("uebernachtungskostenanteilprozent"));
		} else {
			textUebernachtungskostenAnteil.setText(null);
		}
		if (kriterien.containsKey("uebernachtungskostengarnicht")) {
			radioButtonUebernachtungskostenGarNicht.setSelected(true);
		} else {
			radioButtonUebernachtungskostenGarNicht.setSelected(false);
		}
		// Expense costs use the same clear-then-select pattern.
		buttonGroupSpesen.clearSelection();
		if (kriterien.containsKey("spesenpauschal")) {
			radioButtonSpesenPauschal.setSelected(true);
		} else {
			radioButtonSpesenPauschal.setSelected(false);
		}
		if (kriterien.containsKey("spesenpauschal") && kriterien.get("spesenpauschalbetrag") != null) {
			textSpesenPauschal.setText((String) kriterien.get("spesenpauschalbetrag"));
		} else {
			textSpesenPauschal.setText(null);
		}
		if (kriterien.containsKey("spesenaufwand")) {
			radioButtonSpesenAufwand.setSelected(true);
		} else {
			radioButtonSpesenAufwand.setSelected(false);
		}
		if (kriterien.containsKey("spesenanteil")) {
			radioButtonSpesenAnteil.setSelected(true);
		} else {
			radioButtonSpesenAnteil.setSelected(false);
		}
		if (kriterien.containsKey("spesenanteil") && kriterien.get("spesenanteilprozent") != null) {
			textSpesenAnteil.setText((String) kriterien.get("spesenanteilprozent"));
		} else {
			textSpesenAnteil.setText(null);
		}
		if (kriterien.containsKey("spesengarnicht")) {
			radioButtonSpesenGarNicht.setSelected(true);
		} else {
			radioButtonSpesenGarNicht.setSelected(false);
		}
	}


	/**
	 * Reads the fields into a new HashMap. Text and combo values are added only when non-null, so
	 * an absent key means the search gets no condition for that field. Flag keys are put with null
	 * values and mean something only by their presence. firmen is always present, possibly as an
	 * empty set.
	 */
	protected Map<String, Object> sammelKriterien() {
		Map<String, Object> kriterien = new HashMap<>();
		if (comboAnrede.getSelectedItem() != null) {
			kriterien.put("anrede", comboAnrede.getSelectedItem());
		}
		if (comboTitel.getSelectedItem() != null) {
			kriterien.put("titel", comboTitel.getSelectedItem());
		}
		// Only a null from getText keeps the key out; any other value, including whatever an empty
		// field returns, is stored.
		if (textVorname.getText() != null) {
			kriterien.put("vorname", textVorname.getText());
		}
		if (textNachname.getText() != null) {
			kriterien.put("nachname", textNachname.getText());
		}
		if (comboNationalitaet.getSelectedItem() != null) {
			kriterien.put("nationalitaet", comboNationalitaet.getSelectedItem());
		}
		if (textStrasse.getText() != null) {
			kriterien.put("strasse", textStrasse.getText());
		}
		if (textPLZ.getText() != null) {
			kriterien.put("plz", textPLZ.getText());
		}
		if (textOrt.getText() != null) {
			kriterien.put("ort", textOrt.getText());
		}
		if (comboLand.getSelectedItem() != null) {
			kriterien.put("land", comboLand.getSelectedItem());
		}
		if (textEmail.getText() != null) {
			kriterien.put("email", textEmail.getText());
		}
		if (comboFuehrerschein.getSelectedItem() != null) {
			kriterien.put("fuehrerschein", comboFuehrerschein.getSelectedItem());
		}
		if (textAlterVon.getText() != null) {
			kriterien.put("alter_von", textAlterVon.getText());
		}
		if (textAlterBis.getText() != null) {
			kriterien.put("alter_bis", textAlterBis.getText());
		}
		if (comboEinsatzland.getSelectedItem() != null) {
			kriterien.put("einsatzland", comboEinsatzland.getSelectedItem());
		}
		if (textBeruf.getText() != null) {
			kriterien.put("beruf", textBeruf.getText());
		}
		// Flags have no value, so this relies on HashMap accepting null values.
		if (checkREM.getValue()) {
			kriterien.put("rem", null);
		}
		if (checkPSM.getValue()) {
			kriterien.put("psm", null);
		}
		if (checkFLM.getValue()) {
			kriterien.put("flm", null);
		}
		if (checkBWM.getValue()) {
			kriterien.put("bwm", null);
		}
		if (checkFavoriten.getValue()) {
			// Unlike the other flags, favoriten carries the logged-in person as its value.
			kriterien.put("favoriten", launcher.getLoginPerson());
		}

		Set<Company> companies = new HashSet<>();
		for (JxCheckBoxPanelFirmen boxPanelFirmen : listJxCheckBoxPanelFirmen) {
			// getValue returns a Boolean, and a null value is treated as unticked.
			if (boxPanelFirmen.getValue() != null && boxPanelFirmen.getValue()) {
				companies.add(boxPanelFirmen.getCompany());
			}
		}
		kriterien.put("firmen", companies);

		if (!getTabQualifikation().getTableModelSkills().isEmpty()) {
			// Copies the table model's rows into a new list, so later edits to the table do not
			// change the map; the key is left out when the table is empty.
			List<SearchSkill> values = new LinkedList<SearchSkill>(getTabQualifikation().getTableModelSkills());
			kriterien.put("qualifikationen", values);
		}

		if (textProfil.getText() != null) {
			kriterien.put("schwerpunkte", textProfil.getText());
		}
		if (textTaetigkeit.getText() != null) {
			kriterien.put("taetigkeit", textTaetigkeit.getText());
		}
		if (textStudium.getText() != null) {
			kriterien.put("studium", textStudium.getText());
		}
		if (textAusbildung.getText() != null) {
			kriterien.put("ausbildung", textAusbildung.getText());
		}
		if (textSchule.getText() != null) {
			kriterien.put("schule", textSchule.getText());
		}
		if (textKommNotizen.getText() != null) {
			kriterien.put("komm_notizen", textKommNotizen.getText());
		}
		if (textStundensatz.getText() != null) {
			kriterien.put("stundensatz", textStundensatz.getText());
		}
		if (textWochenstunden.getText() != null) {
			kriterien.put("wochenstunden", textWochenstunden.getText());
		}
		if (textUeberstundenZuschlag.getText() != null) {
			kriterien.put("ueberstundenzuschlag", textUeberstundenZuschlag.getText());
		}
		if (textFeiertagszuschlag.getText() != null) {
			kriterien.put("feiertagszuschlag", textFeiertagszuschlag.getText());
		}
		if (textSamstagszuschlag.getText() != null) {
			kriterien.put("samstagszuschlag", textSamstagszuschlag.getText());
		}
		if (textSonntagszuschlag.getText() != null) {
			kriterien.put("sonntagszuschlag", textSonntagszuschlag.getText());
		}
		if (textAuslandszuschlag.getText() != null) {
			kriterien.put("auslandszuschlag", textAuslandszuschlag.getText());
		}
		if (textGefahrenzuschlag.getText() != null) {
			kriterien.put("gefahrenzuschlag", textGefahrenzuschlag.getText());
		}
		if (textNachtzuschlag.getText() != null) {
			kriterien.put("nachtzuschlag", textNachtzuschlag.getText());
		}
		// Each button group allows at most one selection, so each cost group adds at most one
		// flag. Its amount key is added only together with the flag whose selection enables that
		// field.
		if (radioButtonAnAbReisePauschal.isSelected()) {
			kriterien.put("reisepauschal", null);
		}
		if (radioButtonAnAbReisePauschal.isSelected() && textAnAbReisePauschal.getText() != null) {
			kriterien.put("reisepauschalbetrag", textAnAbReisePauschal.getText());
		}
		if (radioButtonAnAbReiseAufwand.isSelected()) {
			kriterien.put("reiseaufwand", null);
		}
		if (radioButtonAnAbReiseAnteil.isSelected()) {
			kriterien.put("reiseanteil", null);
		}
		if (radioButtonAnAbReiseAnteil.isSelected() && textAnAbReiseAnteil.getText() != null) {
			kriterien.put("reiseanteilprozent", textAnAbReiseAnteil.getText());
		}
		if (radioButtonAnAbReiseGarNicht.isSelected()) {
			kriterien.put("reisegarnicht", null);
		}
		if (radioButtonFlugkostenPauschal.isSelected()) {
			kriterien.put("flugkostenpauschal", null);
		}
		if (radioButtonFlugkostenPauschal.isSelected() && textFlugkostenPauschal.getText() != null) {
			kriterien.put("flugkostenpauschalbetrag", textFlugkostenPauschal.getText());
		}
		if (radioButtonFlugkostenAufwand.isSelected()) {
			kriterien.put("flugkostenaufwand", null);
		}
		if (radioButtonFlugkostenAnteil.isSelected()) {
			kriterien.put("flugkostenanteil", null);
		}
		if (radioButtonFlugkostenAnteil.isSelected() && textFlugkostenAnteil.getText() != null) {
			kriterien.put("flugkostenanteilprozent", textFlugkostenAnteil.getText());
		}
		if (radioButtonFlugkostenGarNicht.isSelected()) {
			kriterien.put("flugkostengarnicht", null);
		}
		if (radioButtonUebernachtungskostenPauschal.isSelected()) {
			kriterien.put("uebernachtungskostenpauschal", null);
		}
		if (radioButtonUebernachtungskostenPauschal.isSelected() && textUebernachtungskostenPauschal.getText() != null) {
			kriterien.put("uebernachtungskostenpauschalbetrag", textUebernachtungskostenPauschal.getText());
		}
		if (radioButtonUebernachtungskostenAufwand.isSelected()) {
			kriterien.put("uebernachtungskostenaufwand", null);
		}
		if (radioButtonUebernachtungskostenAnteil.isSelected()) {
			kriterien.put("uebernachtungskostenanteil", null);
		}
		if (radioButtonUebernachtungskostenAnteil.isSelected() && textUebernachtungskostenAnteil.getText() != null) {
			kriterien.put("uebernachtungskostenanteilprozent", textUebernachtungskostenAnteil.getText());
		}
		if (radioButtonUebernachtungskostenGarNicht.isSelected()) {
			kriterien.put("uebernachtungskostengarnicht", null);
		}
		if (radioButtonSpesenPauschal.isSelected()) {
			kriterien.put("spesenpauschal", null);
		}
		if (radioButtonSpesenPauschal.isSelected() && textSpesenPauschal.getText() != null) {
			kriterien.put("spesenpauschalbetrag", textSpesenPauschal.getText());
		}
		if (radioButtonSpesenAufwand.isSelected()) {
			kriterien.put("spesenaufwand", null);
		}
		if (radioButtonSpesenAnteil.isSelected()) {
			kriterien.put("spesenanteil", null);
		}
		// Example: with the expense share selected and '40' typed into its field, the map gets
		// spesenanteil with value null and spesenanteilprozent with value '40'.
		if (radioButtonSpesenAnteil.isSelected() && textSpesenAnteil.getText() != null) {
			kriterien.put("spesenanteilprozent", textSpesenAnteil.getText());
		}
		if (radioButtonSpesenGarNicht.isSelected()) {
			kriterien.put("spesengarnicht", null);
		}

		return kriterien;
	}

}
