/*
 * Builds the APM settings panel. Each check box, text field, account search field and combo box is
 * bound to one Konfiguration entry, fetched from the data server by key together with a
 * one-element array holding its default. User edits flow through listeners that write the widget's
 * value straight into its Konfiguration. In the other direction, update() reads every entry back
 * into its widget. The panel registers itself as listener on each entry it fetches, and any
 * attribute change on one of them calls update() again. The widgets must therefore exist, and
 * their Konfiguration fields be assigned, before update() first runs.
 */
package de.belnevex.emps.skm.gui.apmconfig;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchAdapter;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.search.luceneSearch.view.konten.KontoSearchField;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Panel mit allen übergeordneten Konfigurationen des APM.
 */
public class ApmKonfigPanel extends JMABPanel implements
		EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	
	private final LauncherInterface launcher;
	/**
	 * Kept only to hand to each KontoSearchField, together with window; the panel itself uses
	 * launcher for the data server and the translator.
	 */
	private final ModuleInterface module;
	private final Window window;
	
	/**
	 * Shorthand for TableLayout.PREFERRED, used only for the outer two-by-two layout; the inner
	 * panels spell out the constant.
	 */
	private final double p = TableLayout.PREFERRED;

	// APM_ERPFUEHRT_KOSTEN_DEFAULT
	private Konfiguration konfigApmErpFuehrtKosten;
	// APM_ERPFUEHRT_PLANKOSTEN_DEFAULT
	private Konfiguration konfigApmErpFuehrtPlankosten;
	/**
	 * Mirrors konfigApmErpFuehrtKosten; like the other JMAB check boxes it writes to its
	 * Konfiguration only from an ActionListener.
	 */
	private JMABCheckBox jCheckBoxApmErpFuehrtKosten;
	private Konfiguration konfigApmErpFuehrtProjekte;
    /**
     * Holds the external system name entry; unlike most Konfiguration fields here, it is assigned
     * only once, when the name field is first built, and update() relies on that.
     */
    private Konfiguration erpSystemName;
	private JMABCheckBox jCheckBoxApmErpFuehrtProjekte;
	// APM_ZEIGE_EIGENE_GESTELLTE_RECHNUNGEN_ALS_ERLOES_DEFAULT
	private Konfiguration konfigApmZeigeEigeneGestellteRechnungAlsErloes;
	private JMABCheckBox jCheckBoxApmZeigeEigeneGestellteRechnungAlsErloes;
	// APM_ERPFUEHRT_STUNDEN_DEFAULT
	private Konfiguration konfigApmErpFuehrtStunden;
	private Konfiguration konfigApmHatLeistungsartStundensatz;
	private JMABCheckBox jCheckBoxApmLeistungsartHatStundensatz;
	// APM_CREATE_PSES_ARBITRARY_DEFAULT
	private Konfiguration konfigApmCreatePSEsArbitrary;
	private JMABCheckBox jCheckBoxApmCreatePSEsArbitrary;
	private JMABCheckBox jCheckBoxApmErpLiefertDLKosten;
	private JMABCheckBox jCheckBoxApmErpFuehrtStunden;
	private Konfiguration konfigApmErpLiefertDLKosten;
	private Konfiguration konfigApmZeigeAuftragsDatenInPJM;
	private JMABCheckBox jCheckBoxApmZeigeAuftragsDatenInPJM;
	// EMPS_MAX_DAYS_FOR_BOOKING_IN_THE_PAST_DEFAULT
	private Konfiguration konfigApmMaxDaysBookingInThePast;
	private JxTextField jTFApmMaxDaysBookingInThePast;
	private JMABCheckBox jCheckBoxApmErpFuehrtPlanKosten;
	private Konfiguration konfigApmHoechstesKontoFuerProjektKostenAnsicht;
	private Konfiguration osbKontoKonfig;
	private Konfiguration osbKontoMGZKonfig;
	private KontoSearchField searchKontoPanel;
	// leistungsart_mit_kontoelement Default = true
	private Konfiguration konfigApmHatLeistungsartHatKonto;
	private JMABCheckBox jCheckBoxApmLeistungsartHatKonto;
	// APM_ERLOESPLAN_AUS_ZAHLUNGSTERMINEN_DEFAULT
	private Konfiguration konfigApmErloesPlanAusZahlungsTerminen;
	private JMABCheckBox jCheckBoxApmErloesPlanAusZahlungsTerminen;
	// EMPS_SHOW_NAME_ERWEITERT_IN_PROJEKTTREE_DEFAULT
	private Konfiguration konfigShowNameErwInProjektTree;
	private JMABCheckBox jCheckBoxShowNameErwInProjektTree;
	/**
	 * Text field for the external system name; it commits to erpSystemName and is refilled from it
	 * by update().
	 */
	private AscTextField<String> fERPName;
	private Konfiguration konfigOsbKonto;
	private KontoSearchField searchKontoPanelOSB;
	private Konfiguration konfigOsbMgzKonto;
	private KontoSearchField searchKontoPanelOSBMgz;
	private Konfiguration konfigSEKKonto;
	private KontoSearchField searchKontoPanelSEK;
	private Konfiguration konfigPMZeigeSonderkosten;
	private JMABCheckBox jCheckBoxPmZeigeSonderkosten;
	/**
	 * Offers every Firmenrolle that is not an ERP role, plus a leading null entry; the chosen role
	 * is stored as its id in konfigKstProjektFirmenrolle.
	 */
	private JxComboBoxPanel<Firmenrolle> cbProjektKstFirmenrolle;
	private Konfiguration konfigKstProjektFirmenrolle;
	private Konfiguration konfigSortNumerischInProjektTree;
	private JMABCheckBox jCheckBoxSortNumerischInProjektTree;
	private Konfiguration konfigZeigeVergangenheitInAnwesenheitsliste;
	private JMABCheckBox jCheckBoxZeigeVergangenheitInAnwesenheitsliste;
	private JMABCheckBox jCheckBoxZeigeExportMitZeitdatenInAnwesenheitsliste;
	private Konfiguration konfigZeigeExportMitZeitdatenInAnwesenheitsliste;
	private JPanel jPanelVKGruppePflichtfeld;
	private JCheckBox jCheckBoxVKGruppePflichfeld;
	/**
	 * Chooses the default Vkgruppe; its enabled state follows the mandatory check box, but only as
	 * read in update().
	 */
	private AscComboBox jComboBoxVKGruppeDefault;
	private Konfiguration konfigVKGruppePflichtfeld;
	private Konfiguration konfigVKGruppeStandard;
	private AscCheckBox checkBoxProjektAttributAPflichtfeld;
	private Konfiguration konfigProjektAttributAPflichtfeld;
	/**
	 * This and the other Konfiguration fields read through a null-checked getter are fetched and
	 * registered once, while many of the fields above are fetched again on each call of their
	 * widget getter.
	 */
	private Konfiguration buchungsPeriodeAbgeschlossenNachKonfig;
	private AscTextField<Integer> buchungsPeriodeAbgeschlossenNachTextField;
	private Konfiguration portfolioPufferzeitKonfig;
	private AscTextField<Integer> portfolioPufferzeitTextField;

	/**
	 * Creates the three titled sub-panels, places them in the outer grid and finishes with
	 * update(). The widget getters called here also fetch their Konfiguration entries and register
	 * this panel as listener on them.
	 */
	public ApmKonfigPanel(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;
		setEMPSModulAbbildId("M_SKM.L_APM.D_Apm");
		
		// Two equal columns and two preferred-height rows: p1 and p2 stack in the left column, p3
		// takes only the top right cell, and the bottom right cell stays empty.
		this.setLayout(new JxTableLayout(new double[][] { { 0.5, 0.5 }, { p, p } }));
		setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("APM Konfiguration")));

		// Column widths 0.5, 5, 0.5 give two half-width columns around a 5-pixel gap. The rows
		// alternate a 3-pixel spacer with a preferred-height row, 23 rows in all, so content sits
		// on the odd rows 1 to 21, all in column 0 here.
		JPanel p1 = new JPanel(new TableLayout(new double[][] { { 0.5, 5, .5 },
				{ 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED,
				  3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 
				  3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3} }));
		p1.setBorder(new TitledBorder(launcher.getTranslator().translate("Fremdsysteme")));
		p1.add(getJCheckBoxApmErpFuehrtProjekte(), "0,1");
		p1.add(getJCheckBoxApmErpFuehrtKosten(), "0,3");
		p1.add(getJCheckBoxApmErpFuehrtPlanKosten(), "0,5");
		// Rows 7, 13 and 15 receive no component, so they take no height and only their spacers
		// remain visible.
		p1.add(getJCheckBoxApmErpFuehrtStunden(), "0,9");
		p1.add(getERPNameField(), "0,11");
		p1.add(getJxTextFieldApmMaxDaysBookingInThePast(), "0,17");
		p1.add(this.getBuchungsPeriodeAbgeschlossenNachTextField(), "0,19");
		p1.add(this.getPortfolioPufferzeitTextField(), "0,21");
		

		// Same scheme with 27 rows, content on odd rows 1 to 25. Each entry below spans columns 0
		// to 2 and so takes the full width.
		JPanel p2 = new JPanel(new TableLayout(new double[][] { { 0.5, 5, .5 },
				{ 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 
				  3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 
				  3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 
				  3, TableLayout.PREFERRED, 3} }));

		p2.setBorder(new TitledBorder(launcher.getTranslator().translate("Sonstiges")));
		p2.add(getJCheckBoxApmLeistungsartHatStundensatz(), "0,1, 2,1");
		p2.add(getJCheckBoxApmLeistungsartHatKonto(), "0,3, 2,3");
		p2.add(getJCheckBoxApmCreatePSEsArbitrary(), "0,5, 2,5");
		p2.add(getJCheckBoxApmZeigeEigeneGestellteRechnungAlsErloes(), "0,7, 2,7");
		// Row 9 is skipped and row 25 stays unused, leaving only spacer height for them.
		p2.add(getJCheckBoxApmErloesPlanAusZahlungsTerminen(), "0,11, 2,11");
		p2.add(getJCheckBoxShowNameErwInProjektTree(), "0,13, 2,13");
		p2.add(getJCheckBoxSortNumerischInProjektTree(), "0,15, 2,15");
		p2.add(getJCheckBoxZeigeAnwesenheitInVergangenheit(), "0,17, 2,17");
		p2.add(getJCheckBoxZeigeExcelexportMitZeitdaten(), "0,19, 2,19");
		p2.add(getJPanelVKGruppePflichtfeld(), "0,21, 2,21");
		p2.add(getCheckBoxProjektAttributAPflichtfeld(), "0,23, 2,23");

		// One filling column with 13 preferred rows. Label and account field pairs take rows 0 to
		// 7, the two plain widgets rows 8 and 9, and rows 10 to 12 stay empty.
		JPanel p3 = new JPanel(new JxTableLayout(new double[][] {
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED, TableLayout.PREFERRED,
						TableLayout.PREFERRED,TableLayout.PREFERRED, 
						TableLayout.PREFERRED} }));

		JLabel labela = new JLabel(launcher.getTranslator().translate(
				"Höchstes Konto für die Projektansicht der Kosten"));
		p3.add(labela, "0,0");
		p3.add(this.getSearchKontoPanel(), "0,1");

		JLabel labelb = new JLabel(launcher.getTranslator().translate(
				"OSB Konto"));
		p3.add(labelb, "0,2");
		p3.add(this.getOSBKontoPanel(), "0,3");

		JLabel labelc = new JLabel(launcher.getTranslator().translate(
				"OSB MGZ Konto"));
		p3.add(labelc, "0,4");
		p3.add(this.getOSBMGZKontoPanel(), "0,5");

		JLabel labeld = new JLabel(launcher.getTranslator().translate(
				"SEK Konto"));
		p3.add(labeld, "0,6");
		p3.add(this.getSEKKontoPanel(), "0,7");
		p3.add(getJCheckBoxZeigeSonderkosten(), "0,8");
		p3.add(this.getCbProjektKstFirmenrolle(), "0,9");

		this.add(p1, "0,0");
		this.add(p2, "0,1");
		this.add(p3, "1,0");

		// Must come after every getter call above. update() reads fields such as
		// konfigApmHoechstesKontoFuerProjektKostenAnsicht directly, and only those getters assign
		// them.
		update();
	}

	/**
	 * Puts the mandatory check box and the default combo box into one cell of p2. Both are added
	 * with gridx 0 and the default relative gridy, so GridBagLayout stacks the combo box below the
	 * check box. GridBagLayout copies the constraints on each add, so the 23-pixel left inset set
	 * between the two adds indents only the combo box.
	 */
	private Component getJPanelVKGruppePflichtfeld() {
		if(jPanelVKGruppePflichtfeld == null) {
			jPanelVKGruppePflichtfeld = new JPanel(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.fill = GridBagConstraints.VERTICAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridx = 0;
			gbc.weightx = 1;
			jPanelVKGruppePflichtfeld.add(getJCheckBoxVKGruppePflichfeld(), gbc);
			gbc.insets = new Insets(0, 23, 0, 0);
			jPanelVKGruppePflichtfeld.add(getJComboBoxVKGruppeDefault(), gbc);
		}
		return jPanelVKGruppePflichtfeld;
	}

	private AscComboBox getJComboBoxVKGruppeDefault() {
		if(jComboBoxVKGruppeDefault == null) {
			// The model draws its entries, Vkgruppe objects, from the data server.
			ComboBoxModel model = new DefaultPersistentEMPSObjectComboBoxModel(launcher.getDataserver(), Vkgruppe.class, true, true);
			jComboBoxVKGruppeDefault = new AscComboBox(this.getRRMHandler(), model);
			jComboBoxVKGruppeDefault.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			jComboBoxVKGruppeDefault.setCaption(launcher.getTranslator().translate("Standardwert"));
			// Stores the id of the chosen Vkgruppe as the number of the standard entry. Any
			// selection that is not a PersistentEMPSObject, including no selection or typed text,
			// stores null, which getStandardVKGruppe later reads as no default.
			jComboBoxVKGruppeDefault.addCommitListener(new ComboBoxCommitListener() {
				
				@Override
				public void valueCommited(AscComboBox comboBox) {
					Long standardID = null;
					Object selection = comboBox.getSelectedItem();
					if(selection instanceof PersistentEMPSObject) {
						standardID = ((PersistentEMPSObject) selection).getId();
					}
					getKonfigVKGruppeStandard().setZahl(standardID);
				}
			});
		}
		return jComboBoxVKGruppeDefault;
	}

	/**
	 * Unlike the JMAB check boxes, this one listens with an ItemListener. Swing fires that
	 * listener for user clicks and also when update() calls setSelected and the state really
	 * changes. In the latter case the value just read from the Konfiguration is written straight
	 * back to it.
	 */
	private JCheckBox getJCheckBoxVKGruppePflichfeld() {
		if(jCheckBoxVKGruppePflichfeld == null) {
			jCheckBoxVKGruppePflichfeld = new JCheckBox(launcher.getTranslator().translate("Verkäufergruppe ist Pflichtfeld"));
			jCheckBoxVKGruppePflichfeld.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					getKonfigVKGruppePflichtfeld().setBool(getJCheckBoxVKGruppePflichfeld().isSelected());
				}
			});
		}
		return jCheckBoxVKGruppePflichfeld;
	}

	private AscCheckBox getCheckBoxProjektAttributAPflichtfeld() {
		if(checkBoxProjektAttributAPflichtfeld == null) {
			checkBoxProjektAttributAPflichtfeld = new AscCheckBox(launcher);
			// The caption joins a fixed text with launcher.getSpeziellesWort for the attribute
			// and, unlike the other captions, is not passed through the translator.
			checkBoxProjektAttributAPflichtfeld.setText("Projekt Attribut A (" + launcher.getSpeziellesWort("pm_projektattribut_a") + ") ist Pflichtfeld");
			checkBoxProjektAttributAPflichtfeld.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					// As with the Vkgruppe check box, this ItemListener also runs on state changes
					// made by update(), not only on clicks.
					getKonfigProjektAttributAPflichtfeld().setBool(getCheckBoxProjektAttributAPflichtfeld().isSelected());
				}
			});
		}
		return checkBoxProjektAttributAPflichtfeld;
	}

	/**
	 * The lookup and listener registration run on every call, including the call from update(),
	 * while the check box itself is built only on the first call. The default for a new entry is
	 * false.
	 */
	private JCheckBox getJCheckBoxApmErpFuehrtProjekte() {
		konfigApmErpFuehrtProjekte = launcher.getDataserver().
				getKonfig("apm.erpfuehrt.projekte", new Object[] {false});
		konfigApmErpFuehrtProjekte.addEMPSObjectListener(this);
		
		if (jCheckBoxApmErpFuehrtProjekte == null) {
			jCheckBoxApmErpFuehrtProjekte = new JMABCheckBox(launcher);
			jCheckBoxApmErpFuehrtProjekte.setText(launcher.getTranslator().translate("Fremdsystem liefert Projektstruktur"));
			// An ActionListener fires only on user clicks, not on setSelected. update() can
			// therefore set the box from the Konfiguration without triggering a write back.
			jCheckBoxApmErpFuehrtProjekte.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (jCheckBoxApmErpFuehrtProjekte.isSelected()) {
						konfigApmErpFuehrtProjekte.setBool(true);
					} else {
						konfigApmErpFuehrtProjekte.setBool(false);
					}
				}
			});
		}
		return jCheckBoxApmErpFuehrtProjekte;
	}
	
	private AscTextField<String> getERPNameField() {
		// Here the Konfiguration lookup sits inside the null check, so erpSystemName is fetched
		// and registered exactly once, on the first call.
		if(fERPName== null) {
            erpSystemName = launcher.getDataserver().getKonfig("pm.fremdsystemname", new Object[]{"admileo"});
            erpSystemName.addEMPSObjectListener(this);
			fERPName = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(launcher.getTranslator().translate("Name des Fremdsystems")).get();
			// Initial text comes from ProjektUtils; update() then replaces it with the text held
			// by erpSystemName.
			fERPName.setText(ProjektUtils.getFremdSystemNamePM(launcher.getDataserver()));
			fERPName.addCommitListener(new CommitListener<String>() {
				
				@Override
				public void valueCommited(AscTextField<String> textField) {
                    String value = textField.getValue();
                    // A cleared field yields a null value, which is stored as an empty string
                    // rather than as null.
                    erpSystemName.setText(value == null ? "" : value);
                    // ProjektUtils.clearAll runs on every commit, after the new name has been
                    // stored.
                    ProjektUtils.clearAll(launcher.getDataserver());
				}
			});
		}
		return fERPName;
	}

	/**
	 * Same fetch-on-every-call pattern as the other check box getters; the new-entry default comes
	 * from the Konfiguration constant.
	 */
	private JCheckBox getJCheckBoxApmZeigeEigeneGestellteRechnungAlsErloes() {
		konfigApmZeigeEigeneGestellteRechnungAlsErloes = launcher
				.getDataserver().getKonfig(
						"apm.zeige.eigene.rechnungen.als.erloes",
						new Object[] { Konfiguration.APM_ZEIGE_EIGENE_GESTELLTE_RECHNUNGEN_ALS_ERLOES_DEFAULT });
		konfigApmZeigeEigeneGestellteRechnungAlsErloes.addEMPSObjectListener(this);

		if (jCheckBoxApmZeigeEigeneGestellteRechnungAlsErloes == null) {
			jCheckBoxApmZeigeEigeneGestellteRechnungAlsErloes = new JMABCheckBox(
					launcher);
			jCheckBoxApmZeigeEigeneGestellteRechnungAlsErloes.setText(launcher
					.getTranslator().translate("Zeige eigene Rechnungen als Ist-Erlös"));
			jCheckBoxApmZeigeEigeneGestellteRechnungAlsErloes.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (jCheckBoxApmZeigeEigeneGestellteRechnungAlsErloes
							.isSelected()) {
						konfigApmZeigeEigeneGestellteRechnungAlsErloes.setBool(true);
					} else {
						konfigApmZeigeEigeneGestellteRechnungAlsErloes.setBool(false);
					}
				}
			});
		}
		return jCheckBoxApmZeigeEigeneGestellteRechnungAlsErloes;
	}

	/**
	 * This check box is placed in p3 with the account fields, not in either of the two left-hand
	 * panels; a new entry defaults to false.
	 */
	private JCheckBox getJCheckBoxZeigeSonderkosten() {

		konfigPMZeigeSonderkosten = launcher.getDataserver()
				.getKonfig("pm.zeigeSonderkosten"
				,new Object[] { false });
		konfigPMZeigeSonderkosten.addEMPSObjectListener(this);

		if (jCheckBoxPmZeigeSonderkosten == null) {
			jCheckBoxPmZeigeSonderkosten = new JMABCheckBox(
					launcher);
			jCheckBoxPmZeigeSonderkosten.setText(launcher
					.getTranslator().translate("Zeige Sonderkosten"));
			jCheckBoxPmZeigeSonderkosten.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (jCheckBoxPmZeigeSonderkosten
							.isSelected()) {
						konfigPMZeigeSonderkosten.setBool(true);
					} else {
						konfigPMZeigeSonderkosten.setBool(false);
					}
				}
			});
		}
		return jCheckBoxPmZeigeSonderkosten;
	}
	
	/**
	 * Both the label and the key concern material costs, although the field names say only Kosten.
	 */
	private JCheckBox getJCheckBoxApmErpFuehrtKosten() {
		konfigApmErpFuehrtKosten = launcher.getDataserver().
				getKonfig("apm.erp.liefert.material.kosten", new Object[] {Konfiguration.APM_ERPFUEHRT_KOSTEN_DEFAULT});
		konfigApmErpFuehrtKosten.addEMPSObjectListener(this);
		
		if (jCheckBoxApmErpFuehrtKosten == null) {
			jCheckBoxApmErpFuehrtKosten = new JMABCheckBox(launcher);
			jCheckBoxApmErpFuehrtKosten.setText(launcher.getTranslator().translate("Fremdsystem liefert Material-Kosten"));
			jCheckBoxApmErpFuehrtKosten.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (jCheckBoxApmErpFuehrtKosten.isSelected()) {
						konfigApmErpFuehrtKosten.setBool(true);
					} else {
						konfigApmErpFuehrtKosten.setBool(false);
					}
				}
			});
		}
		return jCheckBoxApmErpFuehrtKosten;
	}
	
	/**
	 * Writes the plan-cost flag to its Konfiguration only when the user clicks.
	 */
	private JCheckBox getJCheckBoxApmErpFuehrtPlanKosten() {
		konfigApmErpFuehrtPlankosten = launcher.getDataserver()
				.getKonfig("apm.erp.liefert.plan.kosten", new Object[] { Konfiguration.APM_ERPFUEHRT_PLANKOSTEN_DEFAULT });
		konfigApmErpFuehrtPlankosten.addEMPSObjectListener(this);

		if (jCheckBoxApmErpFuehrtPlanKosten == null) {
			jCheckBoxApmErpFuehrtPlanKosten = new JMABCheckBox(
					launcher);
			jCheckBoxApmErpFuehrtPlanKosten.setText(launcher
					.getTranslator().translate("Fremdsystem liefert Plankosten"));
			jCheckBoxApmErpFuehrtPlanKosten.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (jCheckBoxApmErpFuehrtPlanKosten.isSelected()) {
						konfigApmErpFuehrtPlankosten.setBool(true);
					} else {
						konfigApmErpFuehrtPlankosten.setBool(false);
					}
				}
			});
		}
		return jCheckBoxApmErpFuehrtPlanKosten;
	}
	
	/**
	 * Backs the hours check box with the entry whose default comes from
	 * APM_ERPFUEHRT_STUNDEN_DEFAULT.
	 */
	private JCheckBox getJCheckBoxApmErpFuehrtStunden() {
		konfigApmErpFuehrtStunden = launcher.getDataserver().
				getKonfig("apm.erp.fuehrt.stunden", new Object[] {Konfiguration.APM_ERPFUEHRT_STUNDEN_DEFAULT});
		konfigApmErpFuehrtStunden.addEMPSObjectListener(this);
		
		if (jCheckBoxApmErpFuehrtStunden == null) {
			jCheckBoxApmErpFuehrtStunden = new JMABCheckBox(launcher);
			jCheckBoxApmErpFuehrtStunden.setText(launcher.getTranslator().translate("Fremdsystem liefert Stunden"));
			jCheckBoxApmErpFuehrtStunden.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (jCheckBoxApmErpFuehrtStunden.isSelected()) {
						konfigApmErpFuehrtStunden.setBool(true);
					} else {
						konfigApmErpFuehrtStunden.setBool(false);
					}
				}
			});
		}
		return jCheckBoxApmErpFuehrtStunden;
	}
	
	/**
	 * The default true is passed inline here rather than as a Konfiguration constant.
	 */
	private JCheckBox getJCheckBoxApmLeistungsartHatStundensatz() {
		konfigApmHatLeistungsartStundensatz = launcher.getDataserver().
				getKonfig("apm.erp.hat.leistungsart.stundensatz", new Object[] {true});
		konfigApmHatLeistungsartStundensatz.addEMPSObjectListener(this);
		
		if (jCheckBoxApmLeistungsartHatStundensatz == null) {
			jCheckBoxApmLeistungsartHatStundensatz = new JMABCheckBox(launcher);
			jCheckBoxApmLeistungsartHatStundensatz.setText(launcher.getTranslator().translate("Leistungsarten haben Stundensätze"));
			jCheckBoxApmLeistungsartHatStundensatz.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (jCheckBoxApmLeistungsartHatStundensatz.isSelected()) {
						konfigApmHatLeistungsartStundensatz.setBool(true);
					} else {
						konfigApmHatLeistungsartStundensatz.setBool(false);
					}
				}
			});
		}
		return jCheckBoxApmLeistungsartHatStundensatz;
	}
	
	/**
	 * Also defaults to true inline; the box sits in the Sonstiges panel.
	 */
	private JCheckBox getJCheckBoxApmLeistungsartHatKonto() {
		konfigApmHatLeistungsartHatKonto = launcher.getDataserver().
				getKonfig("leistungsart_mit_kontoelement", new Object[] {true});
		konfigApmHatLeistungsartHatKonto.addEMPSObjectListener(this);
		
		if (jCheckBoxApmLeistungsartHatKonto == null) {
			jCheckBoxApmLeistungsartHatKonto = new JMABCheckBox(launcher);
			jCheckBoxApmLeistungsartHatKonto.setText(launcher.getTranslator().translate("Leistungsarten haben Kontozuordnungen"));
			jCheckBoxApmLeistungsartHatKonto.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (jCheckBoxApmLeistungsartHatKonto.isSelected()) {
						konfigApmHatLeistungsartHatKonto.setBool(true);
					} else {
						konfigApmHatLeistungsartHatKonto.setBool(false);
					}
				}
			});
		}
		return jCheckBoxApmLeistungsartHatKonto;
	}
	
	/**
	 * Along with the numeric sort box, this is the only check box here whose listener does more
	 * than store its flag.
	 */
	private JCheckBox getJCheckBoxApmCreatePSEsArbitrary() {
		konfigApmCreatePSEsArbitrary = launcher.getDataserver().
				getKonfig("apm.create.pses.arbitrary", new Object[] {Konfiguration.APM_CREATE_PSES_ARBITRARY_DEFAULT});
		konfigApmCreatePSEsArbitrary.addEMPSObjectListener(this);
		
		if (jCheckBoxApmCreatePSEsArbitrary == null) {
			jCheckBoxApmCreatePSEsArbitrary = new JMABCheckBox(launcher);
			jCheckBoxApmCreatePSEsArbitrary.setText(launcher.getTranslator().translate("Projektelemente anlegen können, obwohl Konten vorhanden"));
			jCheckBoxApmCreatePSEsArbitrary.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (jCheckBoxApmCreatePSEsArbitrary.isSelected()) {
						konfigApmCreatePSEsArbitrary.setBool(true);
					} else {
						konfigApmCreatePSEsArbitrary.setBool(false);
					}
					// ProjektUtils.clearAll runs after the flag is written, for both the checked
					// and the unchecked state.
					ProjektUtils.clearAll(launcher.getDataserver());
				}
			});
		}
		return jCheckBoxApmCreatePSEsArbitrary;
	}
	
	/**
	 * The HTML label with line breaks lets this check box take three lines in its row.
	 */
	private JCheckBox getJCheckBoxApmErloesPlanAusZahlungsTerminen() {
		konfigApmErloesPlanAusZahlungsTerminen = launcher.getDataserver().
				getKonfig("apm.erloesplan.aus.zahlungsterminen", new Object[] {Konfiguration.APM_ERLOESPLAN_AUS_ZAHLUNGSTERMINEN_DEFAULT});
		konfigApmErloesPlanAusZahlungsTerminen.addEMPSObjectListener(this);
		
		if (jCheckBoxApmErloesPlanAusZahlungsTerminen == null) {
			jCheckBoxApmErloesPlanAusZahlungsTerminen = new JMABCheckBox(launcher);
			jCheckBoxApmErloesPlanAusZahlungsTerminen.setText(launcher.getTranslator().translate("<html>Zeige bei Erlöskonten Zahlungstermine als Plan,<br>wenn diese Option nicht gewählt ist, wird ein <br>dem Erlöskonto zugeordneter Plan angezeigt</html>"));
			jCheckBoxApmErloesPlanAusZahlungsTerminen.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (jCheckBoxApmErloesPlanAusZahlungsTerminen.isSelected()) {
						konfigApmErloesPlanAusZahlungsTerminen.setBool(true);
					} else {
						konfigApmErloesPlanAusZahlungsTerminen.setBool(false);
					}
				}
			});
		}
		return jCheckBoxApmErloesPlanAusZahlungsTerminen;
	}
	
	/**
	 * Uses the JxTextField component rather than the AscTextField builders used for the two
	 * integer fields below. Each text change is parsed and stored at once. Values are stored as
	 * parsed, with no replacement of negative numbers as in those integer fields.
	 */
	private JxTextField getJxTextFieldApmMaxDaysBookingInThePast() {
		konfigApmMaxDaysBookingInThePast = launcher.getDataserver().
				getKonfig("emps.maxDaysForBookingInThePast", new Object[] {Konfiguration.EMPS_MAX_DAYS_FOR_BOOKING_IN_THE_PAST_DEFAULT});
		konfigApmMaxDaysBookingInThePast.addEMPSObjectListener(this);
		
		if (jTFApmMaxDaysBookingInThePast == null) {
			jTFApmMaxDaysBookingInThePast = new JxTextField(
					launcher,
					launcher.getTranslator().translate("Max. Anzahl Tage für Buchungsänderungen"),
					launcher.getTranslator(),
					2, 3);
			jTFApmMaxDaysBookingInThePast.setToolTipText(launcher.getTranslator().translate
					("<html>Legt fest, nach wie viel Tagen in der aktuellen<br>" +
					 "Buchungsperiode noch Änderungen an Kostenbuchungen<br>" +
					 "der vergangenen Buchungsperiode möglich sind.</html>"));
			jTFApmMaxDaysBookingInThePast.setText(String.format(launcher.getTranslator().translate("Im %1s Auftragsdaten anzeigen"), launcher.translateModulKuerzel("MPM")));
			jTFApmMaxDaysBookingInThePast.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					try {
						// FormatUtils.DECIMAL_OHNE_NKS turns the text into a Number and its long
						// value is stored. Text that cannot be parsed raises ParseException, which
						// only shows a message dialog and leaves the stored value unchanged.
						konfigApmMaxDaysBookingInThePast.setZahl(FormatUtils.DECIMAL_OHNE_NKS.parse(text).longValue());
					} catch (ParseException e) {
						JOptionPane.showMessageDialog(ApmKonfigPanel.this, launcher.getTranslator().translate("Eingabe ungültig"));
					}
				}
			});
		}
		return jTFApmMaxDaysBookingInThePast;
	}
	
	/**
	 * @return the buchungsPeriodeAbgeschlossenNachKonfig
	 */
	private Konfiguration getBuchungsPeriodeAbgeschlossenNachKonfig() {
		// Fetched and registered once; a new entry starts at -1L.
		if (this.buchungsPeriodeAbgeschlossenNachKonfig == null) {
			this.buchungsPeriodeAbgeschlossenNachKonfig = launcher.getDataserver().getKonfig("kap.buchungsperiode.abgeschlossen", new Object[] {-1L});
			this.buchungsPeriodeAbgeschlossenNachKonfig.addEMPSObjectListener(this);
		}
		return this.buchungsPeriodeAbgeschlossenNachKonfig;
	}
	
	/**
	 * Integer field for the number of calendar days after which a booking period counts as closed.
	 * It writes to its Konfiguration only on commit.
	 */
	private AscTextField<Integer> getBuchungsPeriodeAbgeschlossenNachTextField() {
		if(buchungsPeriodeAbgeschlossenNachTextField == null) {
			String caption = launcher.getTranslator().translate("KAP: Buchungs-Periode abgeschlossen:");
			buchungsPeriodeAbgeschlossenNachTextField = new TextFieldBuilderInteger(launcher, launcher.getTranslator()).caption(caption).get();
			
			buchungsPeriodeAbgeschlossenNachTextField.setToolTipText(caption, launcher.getTranslator().translate("Anzahl der Kalendertage, nach denen eine Buchungsperiode im KAP als abgeschlossen gilt."));
			buchungsPeriodeAbgeschlossenNachTextField.addCommitListener(new CommitListener<Integer>() {
				
				@Override
				public void valueCommited(AscTextField<Integer> textField) {
					// Empty or negative input is normalised to -1 in both the Konfiguration and
					// the field. For example, entering -5 stores -1L and shows -1, while entering
					// 30 stores 30L.
					if(textField.getValue() == null || textField.getValue() < 0) {
						getBuchungsPeriodeAbgeschlossenNachKonfig().setZahl(-1l);
						getBuchungsPeriodeAbgeschlossenNachTextField().setValue(-1);
					} else {
						getBuchungsPeriodeAbgeschlossenNachKonfig().setZahl((long) textField.getValue());
					}
				}
			});
		}
		return buchungsPeriodeAbgeschlossenNachTextField ;
	}
	

	/**
	 * Public lazy getter: the entry is fetched and this panel registered on it only on the first
	 * call.
	 */
	public Konfiguration getPortfolioPufferzeitKonfig() {
		if (this.portfolioPufferzeitKonfig == null) {
			this.portfolioPufferzeitKonfig = launcher.getDataserver().getKonfig("zpm.minPufferTime", new Object[] {Konfiguration.ZPM_MIN_PUFFER_TIME_DEFAULT});
			this.portfolioPufferzeitKonfig.addEMPSObjectListener(this);
		}
		return this.portfolioPufferzeitKonfig;
	}
	
	public AscTextField<Integer> getPortfolioPufferzeitTextField() {
		if(portfolioPufferzeitTextField == null) {
			portfolioPufferzeitTextField = new TextFieldBuilderInteger(launcher, launcher.getTranslator()).caption(launcher.getTranslator().translate("Min. Puffer für Portfolio-Projekte in Tagen:")).get();
			
			portfolioPufferzeitTextField.addCommitListener(new CommitListener<Integer>() {
				
				@Override
				public void valueCommited(AscTextField<Integer> textField) {
					// Empty or negative input restores Konfiguration.ZPM_MIN_PUFFER_TIME_DEFAULT
					// instead of -1. The constant is passed to setZahl as it is, and its
					// intValue() is shown in the field.
					if(textField.getValue() == null || textField.getValue() < 0) {
						getPortfolioPufferzeitKonfig().setZahl(Konfiguration.ZPM_MIN_PUFFER_TIME_DEFAULT);
						getPortfolioPufferzeitTextField().setValue(Konfiguration.ZPM_MIN_PUFFER_TIME_DEFAULT.intValue());
					} else {
						// Non-negative input is widened to long and stored, for example 14 becomes
						// 14L.
						getPortfolioPufferzeitKonfig().setZahl((long) textField.getValue());
					}
				}
			});
		}
		return portfolioPufferzeitTextField;
	}
	
	/**
	 * Fetches the highest-account entry on every call and builds the search field once. Picking an
	 * account stores its id as the entry's number.
	 */
	private KontoSearchField getSearchKontoPanel() {
		konfigApmHoechstesKontoFuerProjektKostenAnsicht = launcher.getDataserver().
				getKonfig("apm.hoechstes_konto.fuer.projekt_kostenansicht", new Object[] {Konfiguration.APM_HOECHSTES_KONTO_FUER_PROJEKTKOSTENANSICHT_DEFAULT});
		konfigApmHoechstesKontoFuerProjektKostenAnsicht.addEMPSObjectListener(this);
		if (searchKontoPanel == null) {
			searchKontoPanel = new KontoSearchField(launcher, module, window);
			searchKontoPanel.setToolTipText(launcher.getTranslator().translate
					("<html>Legt fest, bis zu welchem Kontoelement<br>" +
					 "die Kosten bei der Projektansicht<br>aufsummiert werden.</html>"));
			searchKontoPanel.addSearchListener(new SearchAdapter() {
				@Override
				public void itemSelected(KontoElement kto) {
					// A null pick is ignored, so clearing the field leaves the stored id as it
					// was.
					if (kto != null) {
						konfigApmHoechstesKontoFuerProjektKostenAnsicht.setZahl(kto.getId());
					}
				}
			});
		}
		return searchKontoPanel;
	}
	
	/**
	 * Same pattern as getSearchKontoPanel, bound to the OSB account entry.
	 */
	private KontoSearchField getOSBKontoPanel() {
		konfigOsbKonto = launcher.getDataserver().
				getKonfig("pjc.osbkonto", new Object[] {Konfiguration.PJC_OSBKONTO_DEFAULT});
		konfigOsbKonto.addEMPSObjectListener(this);
		if (searchKontoPanelOSB == null) {
			searchKontoPanelOSB = new KontoSearchField(launcher, module, window);
			searchKontoPanelOSB.setToolTipText(launcher.getTranslator().translate
					("<html>Konto für den OSB</html>"));
			searchKontoPanelOSB.addSearchListener(new SearchAdapter() {
				@Override
				public void itemSelected(KontoElement kto) {
					if (kto != null) {
						konfigOsbKonto.setZahl(kto.getId());
					}
				}
			});
		}
		return searchKontoPanelOSB;
	}

	
	/**
	 * Same pattern again, for the OSB MGZ account; it shows the same tooltip text as the OSB
	 * field, and only the Konfiguration key differs.
	 */
	private KontoSearchField getOSBMGZKontoPanel() {
		konfigOsbMgzKonto = launcher.getDataserver().
				getKonfig("pjc.osbkonto.mgz", new Object[] {Konfiguration.PJC_OSBKONTO_MGZ_DEFAULT});
		konfigOsbMgzKonto.addEMPSObjectListener(this);
		if (searchKontoPanelOSBMgz == null) {
			searchKontoPanelOSBMgz = new KontoSearchField(launcher, module, window);
			searchKontoPanelOSBMgz.setToolTipText(launcher.getTranslator().translate
					("<html>Konto für den OSB</html>"));
			searchKontoPanelOSBMgz.addSearchListener(new SearchAdapter() {
				@Override
				public void itemSelected(KontoElement kto) {
					if (kto != null) {
						konfigOsbMgzKonto.setZahl(kto.getId());
					}
				}
			});
		}
		return searchKontoPanelOSBMgz;
	}
	
	
	/**
	 * Same pattern for the SEK account entry; a null pick leaves the stored id unchanged.
	 */
	private KontoSearchField getSEKKontoPanel() {
		konfigSEKKonto = launcher.getDataserver().
				getKonfig("pm.sekkonto", new Object[] {Konfiguration.PM_SEKKONTO_DEFAULT});
		konfigSEKKonto.addEMPSObjectListener(this);
		if (searchKontoPanelSEK == null) {
			searchKontoPanelSEK = new KontoSearchField(launcher, module, window);
			searchKontoPanelSEK.setToolTipText(launcher.getTranslator().translate
					("<html>Konto für die Anzeige der (SEK) Sonder Einzelkosten</html>"));
			searchKontoPanelSEK.addSearchListener(new SearchAdapter() {
				@Override
				public void itemSelected(KontoElement kto) {
					if (kto != null) {
						konfigSEKKonto.setZahl(kto.getId());
					}
				}
			});
		}
		return searchKontoPanelSEK;
	}
	

	/**
	 * The entry is fetched on every call. The combo box is built once, from all Firmenrollen of
	 * the data server's role management minus those whose getIsErpRolle() is true.
	 */
	private JxComboBoxPanel<Firmenrolle> getCbProjektKstFirmenrolle() {
		konfigKstProjektFirmenrolle = launcher.getDataserver().
				getKonfig("pm.kstprojektfirmenrolle", new Object[] {Konfiguration.PM_KST_PROJEKT_FIRMENROLLE_DEFAULT});
		konfigKstProjektFirmenrolle.addEMPSObjectListener(this);
		if (cbProjektKstFirmenrolle == null) {
			List<Firmenrolle> frList = launcher.getDataserver().getRollenUndZugriffsrechteManagement().getAllFirmenrollen();
			List <Firmenrolle> firmenRollen = new ArrayList<>();
			for(Firmenrolle fr : frList){
				if(!fr.getIsErpRolle())
					firmenRollen.add(fr);
			}
			cbProjektKstFirmenrolle = new JxComboBoxPanel<>(
					launcher,
					launcher.getTranslator().translate("Firmenrolle für Kostenstellenprojekte"), null);
			cbProjektKstFirmenrolle.setEditable(false);
			cbProjektKstFirmenrolle.addSelectionListener(new SelectionListener<Firmenrolle>() {
				@Override
				public void itemGotSelected(Firmenrolle o) {
					// Choosing the null entry stores null, so no role is configured.
					konfigKstProjektFirmenrolle.setZahl(o != null ? o.getId() : null);
				}
			});
			// The null item goes in first, so the empty choice heads the list, followed by the
			// filtered roles in the order the role management returned them.
			cbProjektKstFirmenrolle.addItem(null);
			cbProjektKstFirmenrolle.addAllItems(firmenRollen);
			cbProjektKstFirmenrolle.setToolTipTextFromOutside(launcher.getTranslator().translate
					("<html>Gibt die Rolle an, welche einem Kostenstellenprojekt <br>mit der anlegenden Person bei der Erstellung zugewiesen wird.</html>"));
		}
		return cbProjektKstFirmenrolle;
	}
	
	/**
	 * Same fetch-every-call pattern; the label tells the user that a server restart is required
	 * for the change.
	 */
	private JCheckBox getJCheckBoxShowNameErwInProjektTree() {
		konfigShowNameErwInProjektTree = launcher.getDataserver().
				getKonfig("emps.show.name.erweitert.in.projekttree", new Object[] {Konfiguration.EMPS_SHOW_NAME_ERWEITERT_IN_PROJEKTTREE_DEFAULT});
		konfigShowNameErwInProjektTree.addEMPSObjectListener(this);
		
		if (jCheckBoxShowNameErwInProjektTree == null) {
			jCheckBoxShowNameErwInProjektTree = new JMABCheckBox(launcher);
			jCheckBoxShowNameErwInProjektTree.setText(launcher.getTranslator().translate("<html>Zeige den erweiterten Namen im Projektbaum " +
																						 "<br>(Serverneustart erforderlich)</html>"));
			jCheckBoxShowNameErwInProjektTree.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (jCheckBoxShowNameErwInProjektTree.isSelected()) {
						konfigShowNameErwInProjektTree.setBool(true);
					} else {
						konfigShowNameErwInProjektTree.setBool(false);
					}
				}
			});
		}
		return jCheckBoxShowNameErwInProjektTree;
	}
	
	private JCheckBox getJCheckBoxSortNumerischInProjektTree() {
		konfigSortNumerischInProjektTree = launcher.getDataserver().
				getKonfig("emps.sortiere.projekte.numerisch.in.projekttree", new Object[] {Konfiguration.MPM_SORTIERE_PROJEKTE_NUMERISCH_DEFAULT});
		konfigSortNumerischInProjektTree.addEMPSObjectListener(this);
		
		if (jCheckBoxSortNumerischInProjektTree == null) {
			jCheckBoxSortNumerischInProjektTree = new JMABCheckBox(launcher);
			jCheckBoxSortNumerischInProjektTree.setText(launcher.getTranslator().translate("<html>Sortiere Projektelemente im Projektbaum numerisch, falls möglich" +
																			            "<br>(Clientneustart erforderlich)</html>"));
			jCheckBoxSortNumerischInProjektTree.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (jCheckBoxSortNumerischInProjektTree.isSelected()) {
						konfigSortNumerischInProjektTree.setBool(true);
					} else {
						konfigSortNumerischInProjektTree.setBool(false);
					}		

					// After the flag is stored, the PM server tree cache and the Ordnungsmanager
					// are cleared through the data server.
					launcher.getDataserver().getPM().clearServerTreeCacheAndOrdnungsmanager();
				}
			});
		}
		return jCheckBoxSortNumerischInProjektTree;
	}
	
	/**
	 * Backs the Anwesenheitsliste past-days flag; it writes only on user clicks.
	 */
	private JCheckBox getJCheckBoxZeigeAnwesenheitInVergangenheit() {
		konfigZeigeVergangenheitInAnwesenheitsliste = launcher.getDataserver().
				getKonfig("emps.zeige.vergangenheit.in.projanwesenheitsliste", new Object[] {Konfiguration.MPM_ZEIGE_VERGANGENHEIT_IN_ANWESENHEITSLISTE_DEFAULT});
		konfigZeigeVergangenheitInAnwesenheitsliste.addEMPSObjectListener(this);
		
		if (jCheckBoxZeigeVergangenheitInAnwesenheitsliste == null) {
			jCheckBoxZeigeVergangenheitInAnwesenheitsliste = new JMABCheckBox(launcher);
			jCheckBoxZeigeVergangenheitInAnwesenheitsliste.setText(launcher.getTranslator().translate("Zeige Vergangenheit in Anwesenheitsliste an"));
			jCheckBoxZeigeVergangenheitInAnwesenheitsliste.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (jCheckBoxZeigeVergangenheitInAnwesenheitsliste.isSelected()) {
						konfigZeigeVergangenheitInAnwesenheitsliste.setBool(true);
					} else {
						konfigZeigeVergangenheitInAnwesenheitsliste.setBool(false);
					}		
				}
			});
		}
		return jCheckBoxZeigeVergangenheitInAnwesenheitsliste;
	}
	/**
	 * Backs the flag for the Excel export with time data in the Anwesenheitsliste; same pattern.
	 */
	private JCheckBox getJCheckBoxZeigeExcelexportMitZeitdaten() {
		konfigZeigeExportMitZeitdatenInAnwesenheitsliste = launcher.getDataserver().
				getKonfig("emps.zeige.export.mit.zeitdaten.in.projanwesenheitsliste", new Object[] {Konfiguration.MPM_ZEIGE_EXCELEXPORT_MIT_ZEIDATEN_IN_ANWESENHEITSLISTE_DEFAULT});
		konfigZeigeExportMitZeitdatenInAnwesenheitsliste.addEMPSObjectListener(this);
		
		if (jCheckBoxZeigeExportMitZeitdatenInAnwesenheitsliste == null) {
			jCheckBoxZeigeExportMitZeitdatenInAnwesenheitsliste = new JMABCheckBox(launcher);
			jCheckBoxZeigeExportMitZeitdatenInAnwesenheitsliste.setText(launcher.getTranslator().translate("Zeige Excel-Export mit Zeidaten in Anwesenheitsliste an"));
			jCheckBoxZeigeExportMitZeitdatenInAnwesenheitsliste.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if (jCheckBoxZeigeExportMitZeitdatenInAnwesenheitsliste.isSelected()) {
						konfigZeigeExportMitZeitdatenInAnwesenheitsliste.setBool(true);
					} else {
						konfigZeigeExportMitZeitdatenInAnwesenheitsliste.setBool(false);
					}		
				}
			});
		}
		return jCheckBoxZeigeExportMitZeitdatenInAnwesenheitsliste;
	}
	
	/**
	 * Re-reads every Konfiguration into its widget; it runs at the end of the constructor and from
	 * attributeChanged. On each line the getter call is the method target, and Java evaluates it
	 * before the argument. A getter that refetches a Konfiguration therefore assigns the field
	 * before that field's value is read on the same line.
	 */
	private void update() {
		getJCheckBoxApmErpFuehrtKosten().setSelected(konfigApmErpFuehrtKosten.getBool());
		getJCheckBoxApmErpFuehrtPlanKosten().setSelected(konfigApmErpFuehrtPlankosten.getBool());
		getJCheckBoxApmErpFuehrtProjekte().setSelected(konfigApmErpFuehrtProjekte.getBool());
		getJCheckBoxApmErpFuehrtStunden().setSelected(konfigApmErpFuehrtStunden.getBool());
		getJCheckBoxApmLeistungsartHatStundensatz().setSelected(konfigApmHatLeistungsartStundensatz.getBool());
		getJCheckBoxApmLeistungsartHatKonto().setSelected(konfigApmHatLeistungsartHatKonto.getBool());
		getJCheckBoxApmCreatePSEsArbitrary().setSelected(konfigApmCreatePSEsArbitrary.getBool());
		getJCheckBoxApmErloesPlanAusZahlungsTerminen().setSelected(konfigApmErloesPlanAusZahlungsTerminen.getBool());
		getJCheckBoxApmZeigeEigeneGestellteRechnungAlsErloes().setSelected(konfigApmZeigeEigeneGestellteRechnungAlsErloes.getBool());
		getJCheckBoxZeigeSonderkosten().setSelected(konfigPMZeigeSonderkosten.getBool());
		// The stored number is written into the field as plain text via string concatenation.
		getJxTextFieldApmMaxDaysBookingInThePast().setText("" + konfigApmMaxDaysBookingInThePast.getZahl()); 
		// These helpers first check the Konfiguration field assigned earlier and then call the
		// getter, which fetches the entry again.
		updateSearchKontoPanel();
		updateOSBKontoPanel();
		updateOSBMGZKontoPanel();
		updateSEKKontoPanel();
		updateKstProjektRollenPanel();
        // erpSystemName was assigned when the field was first built in the constructor, so here
        // getERPNameField() only returns the existing field.
        getERPNameField().setText(erpSystemName.getText());		
		getJCheckBoxShowNameErwInProjektTree().setSelected(konfigShowNameErwInProjektTree.getBool());
		getJCheckBoxSortNumerischInProjektTree().setSelected(konfigSortNumerischInProjektTree.getBool());
		getJCheckBoxZeigeAnwesenheitInVergangenheit().setSelected(konfigZeigeVergangenheitInAnwesenheitsliste.getBool());
		getJCheckBoxZeigeExcelexportMitZeitdaten().setSelected(konfigZeigeExportMitZeitdatenInAnwesenheitsliste.getBool());
		getJCheckBoxVKGruppePflichfeld().setSelected(getKonfigVKGruppePflichtfeld().getBool());
		getCheckBoxProjektAttributAPflichtfeld().setSelected(getKonfigProjektAttributAPflichtfeld().getBool());
		// The default combo box is enabled exactly when the mandatory box is selected. This state
		// is set only here, after the line above has set the box from its Konfiguration.
		getJComboBoxVKGruppeDefault().setEnabled(getJCheckBoxVKGruppePflichfeld().isSelected());
		getJComboBoxVKGruppeDefault().setSelectedItem(getStandardVKGruppe());
		// Both integer fields show the stored number narrowed to int; a stored -1 shows as -1.
		getBuchungsPeriodeAbgeschlossenNachTextField().setValue(getBuchungsPeriodeAbgeschlossenNachKonfig().getZahl().intValue());
		getPortfolioPufferzeitTextField().setValue(getPortfolioPufferzeitKonfig().getZahl().intValue());
	}
	
	/**
	 * Resolves the stored Vkgruppe id through the data server. With no id stored the result is
	 * null, and update() passes that on as the combo's selection.
	 */
	private Object getStandardVKGruppe() {
		Object standardVK = null;
		Konfiguration konfig = getKonfigVKGruppeStandard();
		Long zahl = konfig.getZahl();
		if(zahl != null ) {
			standardVK = launcher.getDataserver().getObject(zahl);
		}
		return standardVK;
	}

	/**
	 * Fetched and registered once; it is read by update() and written by the combo box's commit
	 * listener.
	 */
	private Konfiguration getKonfigVKGruppeStandard() {
		if(konfigVKGruppeStandard == null) {
			konfigVKGruppeStandard = launcher.getDataserver().getKonfig("apm.vkgruppe.standard", new Object[] { Konfiguration.APM_VK_GRUPPE_STANDARD_DEFAULT } );
			konfigVKGruppeStandard.addEMPSObjectListener(this);
		}
		return konfigVKGruppeStandard;
	}

	/**
	 * Fetched and registered once; its flag drives both the mandatory check box and the combo
	 * box's enabled state.
	 */
	private Konfiguration getKonfigVKGruppePflichtfeld() {
		if(konfigVKGruppePflichtfeld == null) {
			konfigVKGruppePflichtfeld = launcher.getDataserver().getKonfig("apm.vkgruppe.mandatory", new Object[] { Konfiguration.APM_VK_GRUPPE_MANDATORY_DEFAULT } );
			konfigVKGruppePflichtfeld.addEMPSObjectListener(this);
		}
		return konfigVKGruppePflichtfeld;
	}
	
	/**
	 * Fetched and registered once, on first use from the check box listener or update().
	 */
	private Konfiguration getKonfigProjektAttributAPflichtfeld() {
		if(konfigProjektAttributAPflichtfeld == null) {
			konfigProjektAttributAPflichtfeld = launcher.getDataserver().getKonfig("apm.bucode.mandatory", new Object[] { Konfiguration.APM_PROJEKT_ATTRIBUT_A_MANDATORY_DEFAULT } );
			konfigProjektAttributAPflichtfeld.addEMPSObjectListener(this);
		}
		return konfigProjektAttributAPflichtfeld;
	}

	/**
	 * Shows the configured top account in its search field. With a stored id, the object is loaded
	 * and shown only if it is a KontoElement; a missing object or another type leaves the field
	 * unchanged. Without an id, the user's account root from ProjektUtils is shown instead.
	 */
	private void updateSearchKontoPanel() {	
		if (konfigApmHoechstesKontoFuerProjektKostenAnsicht != null && konfigApmHoechstesKontoFuerProjektKostenAnsicht.getZahl() != null) {
			PersistentEMPSObject object = launcher.getDataserver().getObject(konfigApmHoechstesKontoFuerProjektKostenAnsicht.getZahl());
			
			if (object != null && object instanceof KontoElement)
			{
				getSearchKontoPanel().setSelectedObject((KontoElement)object);			
			}
		} else {
			getSearchKontoPanel().setSelectedObject(ProjektUtils.getKontoRootUser(launcher.getDataserver()));			
		}		
	}
	
	/**
	 * Same logic as updateSearchKontoPanel, applied to the OSB account field.
	 */
	private void updateOSBKontoPanel() {	
		if (konfigOsbKonto != null && konfigOsbKonto.getZahl() != null) {
			PersistentEMPSObject object = launcher.getDataserver().getObject(konfigOsbKonto.getZahl());
			
			if (object != null && object instanceof KontoElement)
			{
				getOSBKontoPanel().setSelectedObject((KontoElement)object);			
			}
		} else {
			getOSBKontoPanel().setSelectedObject(ProjektUtils.getKontoRootUser(launcher.getDataserver()));			
		}		
	}
	
	/**
	 * Same logic for the OSB MGZ account field; without a stored id it also falls back to the
	 * user's account root.
	 */
	private void updateOSBMGZKontoPanel() {	
		if (konfigOsbMgzKonto != null && konfigOsbMgzKonto.getZahl() != null) {
			PersistentEMPSObject object = launcher.getDataserver().getObject(konfigOsbMgzKonto.getZahl());
			
			if (object != null && object instanceof KontoElement)
			{
				getOSBMGZKontoPanel().setSelectedObject((KontoElement)object);			
			}
		} else {
			getOSBMGZKontoPanel().setSelectedObject(ProjektUtils.getKontoRootUser(launcher.getDataserver()));			
		}		
	}

	/**
	 * Same logic for the SEK account field.
	 */
	private void updateSEKKontoPanel() {	
		if (konfigSEKKonto != null && konfigSEKKonto.getZahl() != null) {
			PersistentEMPSObject object = launcher.getDataserver().getObject(konfigSEKKonto.getZahl());
			
			if (object != null && object instanceof KontoElement)
			{
				getSEKKontoPanel().setSelectedObject((KontoElement)object);			
			}
		} else {
			getSEKKontoPanel().setSelectedObject(ProjektUtils.getKontoRootUser(launcher.getDataserver()));			
		}		
	}
	
	/**
	 * Like the account helpers, but for the role combo box. A stored id that does not resolve to a
	 * Firmenrolle leaves the selection as it was, and no stored id selects the null entry.
	 */
	private void updateKstProjektRollenPanel() {	
		if (konfigKstProjektFirmenrolle != null && konfigKstProjektFirmenrolle.getZahl() != null) {
			PersistentEMPSObject object = launcher.getDataserver().getObject(konfigKstProjektFirmenrolle.getZahl());
			
			if (object != null && object instanceof Firmenrolle)
			{
				getCbProjektKstFirmenrolle().setSelectedItem((Firmenrolle)object);			
			}
		} else {
			getCbProjektKstFirmenrolle().setSelectedItem(null);	
		}		
	}

	/**
	 * Any attribute change on any Konfiguration this panel is registered on triggers a full
	 * update(), which refreshes every widget, not just the one bound to the changed entry.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		update();
	}

	/**
	 * Creation and deletion events are ignored; only attribute changes refresh the panel.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
	}
}
