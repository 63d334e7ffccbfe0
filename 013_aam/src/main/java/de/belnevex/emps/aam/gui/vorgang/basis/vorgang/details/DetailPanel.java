/*
 * Builds and drives the detail form for one ProjectQuery in one of three modes: NEW gathers input
 * for a new query, EDIT shows the query taken from the basis data and reloads on each showData,
 * and CHANGE writes the form back into an existing query after its type is switched. init lays out
 * the sections and pulls each field through a lazy getter. That getter picks the subclass for the
 * mode and records the field in the komponenten map with its first completeness flag. fill reloads
 * vorgang, type and project, resizes the collapsible rows, then calls fill on every registered
 * field. Fields report completeness through inputComplete, which recomputes the overall flag for
 * the InputListeners, while createProjectQuery, changeVorgangstyp and changes act only in their
 * own mode.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.aktionen.ChangeVorgangstypAction;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.HistoryPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.AngelegtAmTextfield;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.AngelegtVonTextfield;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.AnsprechpartnerPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.AnsprechpartnerPanelChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.AnsprechpartnerPanelEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.AnsprechpartnerPanelNew;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.BeschreibungPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.BeschreibungPanelChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.BeschreibungPanelEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.BeschreibungPanelNew;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.BetreffTextfield;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.BetreffTextfieldChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.BetreffTextfieldEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.BetreffTextfieldNew;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.FaelligAmPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.FaelligAmPanelChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.FaelligAmPanelEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.FaelligAmPanelNew;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.GrundCombobox;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.GrundComboboxChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.GrundComboboxEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.GrundComboboxNew;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.InformationAnPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.InformationAnPanelChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.InformationAnPanelEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.InformationAnPanelNew;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.KundePanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.KundePanelChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.KundePanelEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.KundePanelNew;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.MassnahmenPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.MassnahmenPanelChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.MassnahmenPanelEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.MassnahmenPanelNew;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.NummerKundeTextfield;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.NummerKundeTextfieldChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.NummerKundeTextfieldEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.NummerKundeTextfieldNew;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.PrioritaetCombobox;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.PrioritaetComboboxChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.PrioritaetComboboxEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.PrioritaetComboboxNew;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.ProduktComboboxPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.ProduktComboboxPanelChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.ProduktComboboxPanelEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.ProduktComboboxPanelNew;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.ProjektphaseUrsacheCombobox;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.ProjektphaseUrsacheComboboxChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.ProjektphaseUrsacheComboboxEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.ProjektphaseUrsacheComboboxNew;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.ProjektphasenAuswirkungPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.ProjektphasenAuswirkungPanelChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.ProjektphasenAuswirkungPanelEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.ProjektphasenAuswirkungPanelNew;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.StatusComboBoxPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.StatusComboBoxPanelChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.StatusComboBoxPanelEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.VerantwortlichPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.VerantwortlichPanelChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.VerantwortlichPanelEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.VerantwortlichPanelNew;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.VorgangsnummerTextfield;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.VorgangsnummerTextfieldChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.VorgangsnummerTextfieldEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.VorgangsnummerTextfieldNew;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.WahrscheinlichkeitComboBox;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.WahrscheinlichkeitComboBoxChange;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.WahrscheinlichkeitComboBoxEdit;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten.WahrscheinlichkeitComboBoxNew;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryBasisDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Only the EDIT constructor registers this panel as a display of the basis data. NEW and CHANGE
 * panels are filled once in their constructor and afterwards only by explicit calls.
 */
public class DetailPanel extends JMABPanel implements DataCollectionDisplay<ProjectQueryBasisDataCollection, ProjectQuery> {
	/**
	 * Horizontal and vertical gap in pixels between the field and the button in the panel built by
	 * createFieldButtonPanel.
	 */
	private static final int SPACE = 3;
	/**
	 * Sentinel sizes understood by TableLayout: FILL lets the row or column take the remaining
	 * space, and PREFERRED sizes it to the component's preferred size. The literal -3 used for
	 * some rows below is a further sentinel of the same layout and is passed through unchanged.
	 */
	private static final double FILL = TableLayout.FILL;
	private static final double PREFERRED = TableLayout.PREFERRED;
	public static Color FARBE_WEGFALL = new Color(255, 153, 153);


	/**
	 * Supplies the launcher, translator, basis data and the type-change action, and is handed on
	 * to the field components through getController.
	 */
	private final AamController controller;

	/**
	 * Set from the basis data by fill in EDIT mode and by the constructor in CHANGE mode; NEW mode
	 * never sets it, so getVorgang returns null there.
	 */
	private ProjectQuery vorgang;
	/**
	 * In EDIT this is read from vorgang on each fill. In NEW and CHANGE it is the type passed to
	 * the constructor, which in CHANGE is the type that changeVorgangstyp writes into vorgang.
	 */
	private ProjectQueryType vorgangstyp;
	/**
	 * The caller's project in NEW; in CHANGE and EDIT it is read from vorgang.
	 */
	private ProjektElement projekt;
	/**
	 * Fixed per instance, and every lazy getter and layout branch reads it, so a panel cannot
	 * switch mode after construction.
	 */
	private final Modus modus;

	/**
	 * Translated base title, kept so that fill can rebuild the border text with the current type
	 * name each time.
	 */
	private String title;
	/**
	 * fill resizes rows 2, 4 and 5 of this grid by index. Those indices stay valid because the
	 * only row insert, for the Historie tree in EDIT, goes below them.
	 */
	private TableLayout tableLayout;
	private TitledBorder titledBorder;

	/**
	 * Created lazily by getAllInputListener; receives the overall completeness each time
	 * checkAllComplete runs.
	 */
	private List<InputListener> inputListener;

	/**
	 * Maps each field built by a lazy getter to its latest completeness flag: the getter stores
	 * isComplete() at creation and inputComplete overwrites it. Only fields whose getter has run
	 * are keys, so fill, checkAllComplete and checkAllActivatable see exactly those, in HashMap
	 * order.
	 */
	private final HashMap<IDetailPanelKomponente, Boolean> komponenten;

	private AngelegtVonTextfield personAngelegtTf;
	private AngelegtAmTextfield angelegtAmTf;
	private NummerKundeTextfield textfieldNummerKunde;
	private PrioritaetCombobox comboboxPrioritaet;
	private GrundCombobox comboboxGrund;
	private FaelligAmPanel faelligAmPanel;
	private ProjektphaseUrsacheCombobox comboboxProjektphaseUrsache;
	private ProduktComboboxPanel comboboxProdukt;
	private ProjektphasenAuswirkungPanel phasenWirkungList;
	private BeschreibungPanel beschreibungsPanel;
	private MassnahmenPanel massnahmenPanel;
	private HistoryPanel historiePanel;
	private WahrscheinlichkeitComboBox wahrscheinlichkeitComboBox;
	private VorgangsnummerTextfield textfieldVorgangsnummer;
	private BetreffTextfield textfieldBetreff;
	private StatusComboBoxPanel comboboxStatus;
	private KundePanel kundePanel;
	private JMABButton buttonChangeVorgangstyp;
	private InformationAnPanel informationAnPanel;
	private VerantwortlichPanel panelVerantwortlich;
	private AnsprechpartnerPanel panelAnsprechpartner;

	public enum Modus {
		NEW, EDIT, CHANGE;
	}

	/**
	 * EDIT constructor. The module id is set before init, and setEMPSModulAbbildId creates the
	 * AngelegtVon and AngelegtAm fields, so both are registered before the layout adds them. No
	 * fill runs here; content is loaded when the basis data calls showData.
	 */
	public DetailPanel(AamController controller) {
		this(controller, Modus.EDIT);
		setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten");
		controller.getBasisData().addDataCollectionDisplay(this);
		init();
	}

	/**
	 * Shared setup run first by both public constructors; komponenten must exist before any lazy
	 * getter stores into it.
	 */
	private DetailPanel(AamController controller, Modus modus) {
		super(controller.getLauncher());
		this.controller = controller;
		this.modus = modus;
		this.komponenten = new HashMap<IDetailPanelKomponente, Boolean>();
	}

	/**
	 * A null projekt selects CHANGE and a non-null one selects NEW. In CHANGE the query comes from
	 * the basis data, and its own project replaces the null argument. init and fill run at once
	 * because this panel is not registered with the basis data.
	 */
	public DetailPanel(AamController controller, ProjectQueryType vorgangstyp, ProjektElement projekt) {
		this(controller, projekt == null ? Modus.CHANGE : Modus.NEW);
		this.vorgangstyp = vorgangstyp;
		this.projekt = projekt;

		if (modus.equals(Modus.CHANGE)) {
			this.vorgang = controller.getBasisData().getEMPSObject(18);
			this.projekt = vorgang.getProjektElement();
		}

		init();
		fill();
	}

	/**
	 * Creates the list on first use. Duplicates are kept, so a listener added twice is notified
	 * twice.
	 */
	private List<InputListener> getAllInputListener() {
		if (inputListener == null) {
			inputListener = new ArrayList<InputListener>();
		}
		return inputListener;
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		getKomponenteAngelegtVon().setEMPSModulAbbildId(id, args);
		getKomponenteAngelegtAm().setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}

	/**
	 * Builds the form once. The main grid has zero-width margin columns around three columns of
	 * 33, 34 and 33 percent. Its zero-height margin rows surround five content rows:
	 * Vorgangsnummer with Betreff, Beschreibung, the three sub-panels, the Kunde panel and
	 * Massnahmen. Which fields appear depends on modus; each one is created and registered through
	 * its getter.
	 */
	private void init() {
		
			tableLayout = new JxTableLayout(new double[][] {
					{ 0, 0.3300, 0.3400, 0.3300, 0},
			{0,PREFERRED,FILL,PREFERRED,PREFERRED,FILL,0}});
		
		setLayout(tableLayout);

		title = controller.getTranslator().translate("Vorgangsdaten");
		titledBorder = BorderFactory.createTitledBorder(title);
		setBorder(titledBorder);

		//Vorgangsnummer anlegen
		add(getKomponenteVorgangsnummer(), new TableLayoutConstraints(1, 1));

		// DetailKomponente Betreff
		if (modus.equals(Modus.EDIT)) {
			// Only EDIT places the type-change button beside Betreff. addButton is true here, so
			// the developer-mode check in createFieldButtonPanel does not decide it.
			add(createFieldButtonPanel(getKomponenteBetreff(), getButtonChangeType(), true), new TableLayoutConstraints(2, 1, 3, 1));
		} else {
			add(getKomponenteBetreff(), new TableLayoutConstraints(2, 1, 3, 1));
		}

		// Detailkomponente Beschreibung
		add(getKomponenteBeschreibung(), new TableLayoutConstraints(1, 2, 3, 2));

		// Personenpanel
		final TableLayout personenPanelLayout = new JxTableLayout(new double[][] {
				{ 0, FILL, 0}, { 0, 0 }});
		// Each sub-panel starts with only two zero-height margin rows. A field is added by
		// inserting a row before the last margin row (index numRow - 1) and placing the field at
		// numRow - 2, the new row. Traced for EDIT: 2 rows become 3 with AngelegtVon at 1, then 4
		// with Verantwortlich at 2, then 5 with InformationAn at 3. NEW skips AngelegtVon, so
		// Verantwortlich and InformationAn land at 1 and 2.
		final JMABPanel personenPanel = new JMABPanel(controller.getLauncher(),
				personenPanelLayout);
		// The sub-panels get module ids only in EDIT.
		if (modus.equals(Modus.EDIT)) {
			personenPanel.setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Mitarbeiter");
		}

		personenPanel.setBorder(BorderFactory.createTitledBorder(controller.getTranslator()
				.translate("Beteiligte Mitarbeiter")));

		if (!modus.equals(Modus.NEW)) {
			personenPanelLayout.insertRow(
					personenPanelLayout.getNumRow() - 1, PREFERRED);
			personenPanel.add(getKomponenteAngelegtVon(),
					new TableLayoutConstraints(1, personenPanelLayout
							.getNumRow() - 2));
		}

		personenPanelLayout.insertRow(personenPanelLayout.getNumRow() - 1,
				PREFERRED);
		personenPanel.add(getKomponenteVerantwortlich(),
				new TableLayoutConstraints(1, personenPanelLayout.getNumRow() - 2));

		personenPanelLayout.insertRow(personenPanelLayout.getNumRow() - 1,
				-3);
		personenPanel.add(getKomponenteInformationAn(),
				new TableLayoutConstraints(1, personenPanelLayout.getNumRow() - 2));

		add(personenPanel, new TableLayoutConstraints(1, 3));

		// Status-Panel
		final TableLayout statusPanelLayout = new JxTableLayout(new double[][] {
				{ 0, FILL, 0 }, { 0, 0 } });

		// Here a row is inserted before the field that will fill it, so the Status step places its
		// field and then prepares the next row. Traced for EDIT: AngelegtAm at 1, FaelligAm at 2,
		// Status at 3, Prioritaet at 4, Wahrscheinlichkeit at 5, with row 6 as the margin. In NEW,
		// AngelegtAm and Status are left out, and FaelligAm, Prioritaet and Wahrscheinlichkeit
		// land at 1, 2 and 3.
		final JMABPanel statusPanel = new JMABPanel(controller.getLauncher(),
				statusPanelLayout);
		if (modus.equals(Modus.EDIT)) {
			statusPanel.setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Status");
		}
		
		statusPanel.setBorder(BorderFactory.createTitledBorder(controller.getTranslator()
				.translate("Status")));

		if (!modus.equals(Modus.NEW)) {
			statusPanelLayout.insertRow(statusPanelLayout.getNumRow() - 1,
					PREFERRED);
			statusPanel.add(getKomponenteAngelegtAm(),
					new TableLayoutConstraints(1, statusPanelLayout.getNumRow() - 2));
		}

		statusPanelLayout.insertRow(statusPanelLayout.getNumRow() - 1,
				PREFERRED);
		statusPanel.add(getKomponenteFaelligAm(),
				new TableLayoutConstraints(1, statusPanelLayout.getNumRow() - 2));
		
		statusPanelLayout.insertRow(statusPanelLayout.getNumRow() - 1, PREFERRED);

		// Status is built only in EDIT and CHANGE. In NEW its getter never runs, so it never
		// enters komponenten.
		if (modus.equals(Modus.EDIT) || modus.equals(Modus.CHANGE)) {
			statusPanel.add(getKomponenteStatus(), new TableLayoutConstraints(1, statusPanelLayout
					.getNumRow() - 2));
			statusPanelLayout.insertRow(statusPanelLayout.getNumRow() - 1, PREFERRED);
		}

		statusPanel.add(getKomponentePrioritaet(), new TableLayoutConstraints(1, statusPanelLayout.getNumRow() - 2));
		statusPanelLayout.insertRow(statusPanelLayout.getNumRow() - 1, PREFERRED);
		statusPanel.add(getKomponenteWahrscheinlichkeit(), new TableLayoutConstraints(1, statusPanelLayout.getNumRow() - 2));

		add(statusPanel, new TableLayoutConstraints(2, 3));

		// Ursache und Auswirkung
		final JMABPanel grundPanel = new JMABPanel(controller.getLauncher(),
				new JxTableLayout(new double[][]{
					{
						0,
						FILL,
						0
					},
					{
						0,
						PREFERRED,
						PREFERRED,
						PREFERRED,
						-3,
						0
					}
				}));
		if (modus.equals(Modus.EDIT)) {
			grundPanel.setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_UrsacheAuswirkung");
		}
		grundPanel.setBorder(BorderFactory.createTitledBorder(controller.getTranslator()
				.translate("Ursache und Auswirkung")));

		grundPanel.add(getKomponenteGrund(), new TableLayoutConstraints(1, 1));
		grundPanel.add(getKomponenteProdukt(), new TableLayoutConstraints(1, 2));
		grundPanel.add(getKomponenteProjektphaseUrsache(), new TableLayoutConstraints(1, 3));
		grundPanel.add(getKomponenteProjektphasenAuswirkung(), new TableLayoutConstraints(1, 4));

		add(grundPanel, new TableLayoutConstraints(3, 3));

		// Kundenpanel
		final JMABPanel kundePanel = new JMABPanel(controller.getLauncher(),
				new JxTableLayout(new double[][] { { 0, 0.33, 0.34, 0.33, 3 },
						{ 0, PREFERRED, 0 } }));
		if (modus.equals(Modus.EDIT)) {
			kundePanel.setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_KundeLieferant");
		}
		kundePanel.setBorder(BorderFactory.createTitledBorder(controller.getTranslator().translate(
				"Kunde/Lieferant")));

		kundePanel.add(getKomponenteKunde(), new TableLayoutConstraints(1, 1));
		kundePanel.add(getKomponenteAnprechpartner(),
				new TableLayoutConstraints(2, 1));
		kundePanel.add(getKomponenteNummerKunde(),
				new TableLayoutConstraints(3, 1));

		add(kundePanel, new TableLayoutConstraints(1, 4, 3, 4));

		// Maßnahmen
		add(getKomponenteMassnahmen(), new TableLayoutConstraints(1, 5, 3, 5));

		// Only EDIT gets the Historie tree. A row is inserted before the bottom margin (7 rows, so
		// the new row is 6 and the margin moves to 7), and the tree spans the three content
		// columns there.
		if (modus.equals(Modus.EDIT)) {

			// Historie
			final ComponentTree componentTree = new ComponentTree(controller.getLauncher(),
			        "AAM" + this.getClass().getCanonicalName(), controller.getLauncher().getPropertiesForModule("COMPONENTTREE"));
			componentTree.addNode(controller.tr("Historie"), getKomponenteHistorie(), false, false);

			final int row = tableLayout.getNumRow() - 1;
			tableLayout.insertRow(row, PREFERRED);

			add(componentTree, new TableLayoutConstraints(1, row, 3, row));
		}
	}

	/**
	 * This is the lazy pattern shared by the mode-dependent getters. The first call builds the
	 * Edit, New or Change subclass for modus and records its isComplete() in komponenten; later
	 * calls return the same instance. Since modus is always one of the three values, one branch
	 * always assigns the field.
	 */
	private VerantwortlichPanel getKomponenteVerantwortlich() {
		if (panelVerantwortlich == null) {
			if (modus.equals(Modus.EDIT)) {
				panelVerantwortlich = new VerantwortlichPanelEdit(DetailPanel.this);
			} else if (modus.equals(Modus.NEW)) {
				panelVerantwortlich = new VerantwortlichPanelNew(DetailPanel.this);
			} else if (modus.equals(Modus.CHANGE)) {
				panelVerantwortlich = new VerantwortlichPanelChange(DetailPanel.this);
			}
			komponenten.put(panelVerantwortlich, panelVerantwortlich.isComplete());
		}
		return panelVerantwortlich;
	}

	/**
	 * The same instance is also handed to the Ansprechpartner field, so both work on one Kunde
	 * component.
	 */
	private KundePanel getKomponenteKunde() {
		if (kundePanel == null) {
			if (modus.equals(Modus.EDIT)) {
				kundePanel = new KundePanelEdit(DetailPanel.this);
			} else if (modus.equals(Modus.NEW)) {
				kundePanel = new KundePanelNew(DetailPanel.this);
			} else if (modus.equals(Modus.CHANGE)) {
				kundePanel = new KundePanelChange(DetailPanel.this);
			}
			komponenten.put(kundePanel, kundePanel.isComplete());
		}
		return kundePanel;
	}

	private WahrscheinlichkeitComboBox getKomponenteWahrscheinlichkeit() {
		if (wahrscheinlichkeitComboBox == null) {
			if (modus.equals(Modus.EDIT)) {
				wahrscheinlichkeitComboBox = new WahrscheinlichkeitComboBoxEdit(DetailPanel.this);
			} else if (modus.equals(Modus.NEW)) {
				wahrscheinlichkeitComboBox = new WahrscheinlichkeitComboBoxNew(DetailPanel.this);
			} else if (modus.equals(Modus.CHANGE)) {
				wahrscheinlichkeitComboBox = new WahrscheinlichkeitComboBoxChange(DetailPanel.this);
			}
			komponenten.put(wahrscheinlichkeitComboBox, wahrscheinlichkeitComboBox.isComplete());
		}
		return wahrscheinlichkeitComboBox;
	}

	/**
	 * One row with two cells: the field takes the remaining width, the button its preferred width,
	 * and SPACE pixels separate them. The button is added when addButton is true or the launcher
	 * is in developer mode; otherwise only the field appears.
	 */
	private JPanel createFieldButtonPanel(Component field, JMABButton button, boolean addButton) {
		final JPanel panel = new JPanel();
		final TableLayout tableLayout = new TableLayout(new double[][] {
				{FILL, PREFERRED, },
				{PREFERRED, } });
		tableLayout.setVGap(SPACE);
		tableLayout.setHGap(SPACE);
		panel.setLayout(tableLayout);
		panel.add(field, "0,0");
		if (addButton || controller.getLauncher().getDeveloperMode())
		    panel.add(button, "1,0, f,b");
		return panel;
	}

	/**
	 * Built once and then reused, with its action obtained through
	 * ChangeVorgangstypAction.createOrGetAction for this controller. The text is cleared and the
	 * preferred size fixed at 23 by 23 pixels, so the button stays small beside Betreff.
	 */
	private JMABButton getButtonChangeType() {
		if (buttonChangeVorgangstyp == null) {
			final ChangeVorgangstypAction createOrGetAction = ChangeVorgangstypAction.createOrGetAction(controller);
			buttonChangeVorgangstyp = new JMABButton(controller.getLauncher(), createOrGetAction);
			buttonChangeVorgangstyp.setEMPSModulAbbildId("$Vorgang.A_Aktionen.A_VorgangstypAendern");
			buttonChangeVorgangstyp.setText(null);
			buttonChangeVorgangstyp.setPreferredSize(new Dimension(23, 23));
		}
		return buttonChangeVorgangstyp;
	}

	/**
	 * Has no mode variant. Whichever caller runs first, init or setEMPSModulAbbildId, creates and
	 * registers it.
	 */
	private AngelegtVonTextfield getKomponenteAngelegtVon() {
		if (personAngelegtTf == null) {
			personAngelegtTf = new AngelegtVonTextfield(this);
			komponenten.put(personAngelegtTf, personAngelegtTf.isComplete());
		}
		return personAngelegtTf;
	}

	private AngelegtAmTextfield getKomponenteAngelegtAm() {
		if (angelegtAmTf == null) {
			angelegtAmTf = new AngelegtAmTextfield(this);
			komponenten.put(angelegtAmTf, angelegtAmTf.isComplete());
		}
		return angelegtAmTf;
	}
	/**
	 * Gets the Kunde field through its getter, creating it first if needed, so the Ansprechpartner
	 * field is tied to the same instance that the Kunde panel shows.
	 */
	private AnsprechpartnerPanel getKomponenteAnprechpartner() {
		if (panelAnsprechpartner == null) {
			if (modus.equals(Modus.EDIT)) {
				panelAnsprechpartner = new AnsprechpartnerPanelEdit(DetailPanel.this, getKomponenteKunde());
			} else if (modus.equals(Modus.NEW)) {
				panelAnsprechpartner = new AnsprechpartnerPanelNew(DetailPanel.this, getKomponenteKunde());
			} else if (modus.equals(Modus.CHANGE)) {
				panelAnsprechpartner = new AnsprechpartnerPanelChange(DetailPanel.this, getKomponenteKunde());
			}
			komponenten.put(panelAnsprechpartner, panelAnsprechpartner.isComplete());
		}
		return panelAnsprechpartner;
	}

	private NummerKundeTextfield getKomponenteNummerKunde() {
		if (textfieldNummerKunde == null) {
			if (modus.equals(Modus.EDIT)) {
				textfieldNummerKunde = new NummerKundeTextfieldEdit(DetailPanel.this);
			} else if (modus.equals(Modus.NEW)) {
				textfieldNummerKunde = new NummerKundeTextfieldNew(DetailPanel.this);
			} else if (modus.equals(Modus.CHANGE)) {
				textfieldNummerKunde = new NummerKundeTextfieldChange(DetailPanel.this);
			}
			komponenten.put(textfieldNummerKunde, textfieldNummerKunde.isComplete());
		}
		return textfieldNummerKunde;
	}

	private PrioritaetCombobox getKomponentePrioritaet() {
		if (comboboxPrioritaet == null) {
			if (modus.equals(Modus.EDIT)) {
				comboboxPrioritaet = new PrioritaetComboboxEdit(DetailPanel.this);
			} else if (modus.equals(Modus.NEW)) {
				comboboxPrioritaet = new PrioritaetComboboxNew(DetailPanel.this);
			} else if (modus.equals(Modus.CHANGE)) {
				comboboxPrioritaet = new PrioritaetComboboxChange(DetailPanel.this);
			}
			komponenten.put(comboboxPrioritaet, comboboxPrioritaet.isComplete());
		}
		return comboboxPrioritaet;
	}

	private GrundCombobox getKomponenteGrund() {
		if (comboboxGrund == null) {
			if (modus.equals(Modus.EDIT)) {
				comboboxGrund = new GrundComboboxEdit(DetailPanel.this);
			} else if (modus.equals(Modus.NEW)) {
				comboboxGrund = new GrundComboboxNew(DetailPanel.this);
			} else if (modus.equals(Modus.CHANGE)) {
				comboboxGrund = new GrundComboboxChange(DetailPanel.this);
			}
			komponenten.put(comboboxGrund, comboboxGrund.isComplete());
		}
		return comboboxGrund;
	}

	private FaelligAmPanel getKomponenteFaelligAm() {
		if (faelligAmPanel == null) {
			if (modus.equals(Modus.EDIT)) {
				faelligAmPanel = new FaelligAmPanelEdit(DetailPanel.this);
			} else if (modus.equals(Modus.NEW)) {
				faelligAmPanel = new FaelligAmPanelNew(DetailPanel.this);
			} else if (modus.equals(Modus.CHANGE)) {
				faelligAmPanel = new FaelligAmPanelChange(DetailPanel.this);
			}
			komponenten.put(faelligAmPanel, faelligAmPanel.isComplete());
		}
		return faelligAmPanel;
	}

	private ProjektphaseUrsacheCombobox getKomponenteProjektphaseUrsache() {
		if (comboboxProjektphaseUrsache == null) {
			if (modus.equals(Modus.EDIT)) {
				comboboxProjektphaseUrsache = new ProjektphaseUrsacheComboboxEdit(DetailPanel.this);
			} else if (modus.equals(Modus.NEW)) {
				comboboxProjektphaseUrsache = new ProjektphaseUrsacheComboboxNew(DetailPanel.this);
			} else if (modus.equals(Modus.CHANGE)) {
				comboboxProjektphaseUrsache = new ProjektphaseUrsacheComboboxChange(DetailPanel.this);
			}
			komponenten.put(comboboxProjektphaseUrsache, comboboxProjektphaseUrsache.isComplete());
		}

		return comboboxProjektphaseUrsache;
	}

	/**
	 * Public, unlike most getters. createProjectQuery reads its selection with
	 * getSelectedInComboBoxProduct rather than getValue.
	 */
	public ProduktComboboxPanel getKomponenteProdukt() {
		if (comboboxProdukt == null) {
			if (modus.equals(Modus.EDIT)) {
				comboboxProdukt = new ProduktComboboxPanelEdit(DetailPanel.this);
			} else if (modus.equals(Modus.NEW)) {
				comboboxProdukt = new ProduktComboboxPanelNew(DetailPanel.this);
			} else if (modus.equals(Modus.CHANGE)) {
				comboboxProdukt = new ProduktComboboxPanelChange(DetailPanel.this);
			}
			komponenten.put(comboboxProdukt, comboboxProdukt.isComplete());
		}

		return comboboxProdukt;
	}

	private ProjektphasenAuswirkungPanel getKomponenteProjektphasenAuswirkung() {
		if (phasenWirkungList == null) {
			if (modus.equals(Modus.EDIT)) {
				phasenWirkungList = new ProjektphasenAuswirkungPanelEdit(DetailPanel.this);
			} else if (modus.equals(Modus.NEW)) {
				phasenWirkungList = new ProjektphasenAuswirkungPanelNew(DetailPanel.this);
			} else if (modus.equals(Modus.CHANGE)) {
				phasenWirkungList = new ProjektphasenAuswirkungPanelChange(DetailPanel.this);
			}
			komponenten.put(phasenWirkungList, phasenWirkungList.isComplete());
		}

		return phasenWirkungList;
	}

	@SuppressWarnings("rawtypes")
	private InformationAnPanel getKomponenteInformationAn() {
		if (informationAnPanel == null) {
			if (modus.equals(Modus.EDIT)) {
				informationAnPanel = new InformationAnPanelEdit(DetailPanel.this);
			} else if (modus.equals(Modus.NEW)) {
				informationAnPanel = new InformationAnPanelNew(DetailPanel.this);
			} else if (modus.equals(Modus.CHANGE)) {
				informationAnPanel = new InformationAnPanelChange(DetailPanel.this);
			}
			komponenten.put(informationAnPanel, informationAnPanel.isComplete());
		}
		return informationAnPanel;
	}

	private BeschreibungPanel getKomponenteBeschreibung() {
		if (beschreibungsPanel == null) {
			if (modus.equals(Modus.EDIT)) {
				beschreibungsPanel = new BeschreibungPanelEdit(DetailPanel.this);
			} else if (modus.equals(Modus.NEW)) {
				beschreibungsPanel = new BeschreibungPanelNew(DetailPanel.this);
			} else if (modus.equals(Modus.CHANGE)) {
				beschreibungsPanel = new BeschreibungPanelChange(DetailPanel.this);
			}
			komponenten.put(beschreibungsPanel, beschreibungsPanel.isComplete());
		}
		return beschreibungsPanel;
	}

	private MassnahmenPanel getKomponenteMassnahmen() {
		if (massnahmenPanel == null) {
			if (modus.equals(Modus.EDIT)) {
				massnahmenPanel = new MassnahmenPanelEdit(DetailPanel.this);
			} else if (modus.equals(Modus.NEW)) {
				massnahmenPanel = new MassnahmenPanelNew(DetailPanel.this);
			} else if (modus.equals(Modus.CHANGE)) {
				massnahmenPanel = new MassnahmenPanelChange(DetailPanel.this);
			}
			komponenten.put(massnahmenPanel, massnahmenPanel.isComplete());
		}
		return massnahmenPanel;
	}

	/**
	 * Built with the controller rather than this panel, yet registered like the others, so its
	 * completeness and fill take part in the same loops. Only init in EDIT calls it.
	 */
	private HistoryPanel getKomponenteHistorie() {
		if (historiePanel == null) {
			historiePanel = new HistoryPanel(controller);
			komponenten.put(historiePanel, historiePanel.isComplete());
		}
		return historiePanel;
	}

	/**
	 * Reloads state and refreshes the layout and every component. In EDIT mode it first fetches
	 * the current selection, then takes the type and project from it. In EDIT mode a null
	 * selection leaves the panel as it is, and a null vorgangstyp in any mode would make this
	 * method throw.
	 */
	public void fill() {
		if(modus.equals(Modus.EDIT)) {
			final ProjectQueryBasisDataCollection basisData = controller.getBasisData();
			vorgang = basisData.getEMPSObject(18);
			if (vorgang == null) {
				return;
			}
			vorgangstyp = vorgang.getType();
			projekt = vorgang.getProjektElement();
		}

		// Rebuilt on each fill: the translated pattern gets the base title and the translated type
		// name, for example "<title>, Vorgangstyp <type>".
		titledBorder.setTitle(String.format(
				controller.tr("%s, Vorgangstyp %s"), title,
				controller.tr(vorgangstyp.getName())));

		// Height 0 hides the Beschreibung row when the field reports itself not visible, and FILL
		// restores it.
		if (!getKomponenteBeschreibung().getIsSichtbar()) {
			tableLayout.setRow(2, 0);
		} else {
			tableLayout.setRow(2, FILL);
		}

		// The Kunde row collapses only when the form's type is not extern and a vorgang exists
		// whose own type is also not extern. In NEW vorgang is null, so the row always shows. In
		// CHANGE both the old and the new type are checked, so a switch to or from an extern type
		// keeps the row visible.
		if (!vorgangstyp.isExtern() && getVorgang() != null && !getVorgang().getType().isExtern()) {
			tableLayout.setRow(4, 0);
		} else {
			tableLayout.setRow(4, PREFERRED);
		}

		if (!getKomponenteMassnahmen().getIsSichtbar()) {
			tableLayout.setRow(5, 0);
		} else {
			tableLayout.setRow(5, FILL);
		}

		// Each registered field refreshes itself from this panel's state after the rows are sized,
		// in HashMap order.
		for (final IDetailPanelKomponente detailPanelKomponente : komponenten.keySet()) {
			detailPanelKomponente.fill();
		}
	}

	private VorgangsnummerTextfield getKomponenteVorgangsnummer() {
		if (textfieldVorgangsnummer == null) {
			if (modus.equals(Modus.EDIT)) {
				textfieldVorgangsnummer = new VorgangsnummerTextfieldEdit(DetailPanel.this);
			} else if (modus.equals(Modus.NEW)) {
				textfieldVorgangsnummer = new VorgangsnummerTextfieldNew(DetailPanel.this);
			} else if (modus.equals(Modus.CHANGE)) {
				textfieldVorgangsnummer = new VorgangsnummerTextfieldChange(DetailPanel.this);
			}
			komponenten.put(textfieldVorgangsnummer, textfieldVorgangsnummer.isComplete());
		}
		return textfieldVorgangsnummer;
	}

	private BetreffTextfield getKomponenteBetreff() {
		if (textfieldBetreff == null) {
			if (modus.equals(Modus.EDIT)) {
				textfieldBetreff = new BetreffTextfieldEdit(DetailPanel.this);
			} else if (modus.equals(Modus.NEW)) {
				textfieldBetreff = new BetreffTextfieldNew(DetailPanel.this);
			} else if (modus.equals(Modus.CHANGE)) {
				textfieldBetreff = new BetreffTextfieldChange(DetailPanel.this);
			}
			komponenten.put(textfieldBetreff, textfieldBetreff.isComplete());
		}
		return textfieldBetreff;
	}

	private StatusComboBoxPanel getKomponenteStatus() {
		if (comboboxStatus == null) {
			if(modus.equals(Modus.CHANGE)) {
				comboboxStatus = new StatusComboBoxPanelChange(controller);
			}
			else {
				comboboxStatus = new StatusComboBoxPanelEdit(controller);
			}
			komponenten.put(comboboxStatus, comboboxStatus.isComplete());
		}
		return comboboxStatus;
	}

	public void setClear() {
	}

	@Override
	public void showData(ProjectQueryBasisDataCollection dataCollection, ProjectQuery selectedObject) {
		fill();
	}

	public AamController getController() {
		return controller;
	}

	/**
	 * These getters are how the field components, built with this panel, read the current project,
	 * query and type.
	 */
	public ProjektElement getProjekt() {
		return projekt;
	}

	public ProjectQuery getVorgang() {
		return vorgang;
	}

	public ProjectQueryType getVorgangstyp() {
		return vorgangstyp;
	}

	/**
	 * Callback for the fields. It overwrites that field's flag, or adds it if the field is not yet
	 * a key, then recomputes the total, so listeners hear the overall state after each single
	 * change.
	 */
	public void inputComplete(IDetailPanelKomponente komponente, boolean complete) {
		komponenten.put(komponente, complete);
		checkAllComplete();
	}

	/**
	 * The result is true only if every stored flag is true, and an empty map gives true. The loop
	 * does not stop at the first false. Listeners are notified on every call, so
	 * createProjectQuery and changeVorgangstyp also notify them.
	 */
	public boolean checkAllComplete() {
		boolean complete = true;
		for(final IDetailPanelKomponente detailPanelKomponente : komponenten.keySet()) {
			if (!komponenten.get(detailPanelKomponente)) {
				complete = false;
			}
		}
		notifyInputListeners(complete);
		return complete;
	}


	public void addInputListener(InputListener listener) {
		getAllInputListener().add(listener);
	}

	private void notifyInputListeners(boolean complete) {
		for (final InputListener listener : getAllInputListener()) {
			listener.inputComplete(complete);
		}
	}

	/**
	 * Returns false at the first field whose isActivatable() is false, and true for an empty map.
	 * Unlike checkAllComplete, it asks the fields directly instead of reading stored flags, and it
	 * notifies no one.
	 */
	public boolean checkAllActivatable() {
		for (final IDetailPanelKomponente detailPanelKomponente : komponenten.keySet()) {
			if (!detailPanelKomponente.isActivatable()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Gibt <code>null</code> zur&uuml;ck, sofern kein Vorgang angelegt werden konnte.
	 */
	public ProjectQuery createProjectQuery() {
		// Only NEW with every field complete builds a query. Values are passed by position to
		// vorgangstyp.createProjectQuery, so their order must match that method's parameters. The
		// launcher's login person is cast to Person and passed after the Beschreibung value.
		if (modus.equals(Modus.NEW)) {
			if (checkAllComplete()) {
				return vorgangstyp.createProjectQuery(
						projekt,
						getKomponenteVorgangsnummer().getText(),
						getKomponenteBetreff().getText(),
						getKomponenteBeschreibung().getValue(),
						(Person)controller.getLauncher().getLoginPerson(),
						getKomponenteVerantwortlich().getValue(),
						getKomponenteInformationAn().getValue(),
						getKomponenteFaelligAm().getValue(),
						getKomponentePrioritaet().getValue(),
						getKomponenteWahrscheinlichkeit().getValue(),
						getKomponenteGrund().getValue(),
						getKomponenteProdukt().getSelectedInComboBoxProduct(),
						getKomponenteProjektphaseUrsache().getValue(),
						getKomponenteProjektphasenAuswirkung().getValue(),
						getKomponenteKunde().getValue(),
						getKomponenteAnprechpartner().getValue(),
						getKomponenteNummerKunde().getValue(),
						getKomponenteMassnahmen().getValue());
			}
		}
		return null;
	}

	/**
	 * Acts only in CHANGE and only when complete. The new type is set on vorgang first, then each
	 * Change field writes its value back with update. The casts hold because in CHANGE every
	 * getter builds its Change subclass. Vorgangsnummer and Status are not written back here.
	 */
	public void changeVorgangstyp() {
		if (modus.equals(Modus.CHANGE)) {
			if (checkAllComplete()) {
				vorgang.setType(getVorgangstyp());

				//Daten immer komplett setzen, auch wenn die Komponente auf der Benutzeroberflaeche zum Teil gar nicht zu sehen ist
				((BetreffTextfieldChange)getKomponenteBetreff()).update();
				getKomponenteBeschreibung().update();
				((VerantwortlichPanelChange)getKomponenteVerantwortlich()).update();
				((InformationAnPanelChange)getKomponenteInformationAn()).update();
				((FaelligAmPanelChange)getKomponenteFaelligAm()).update();
				((PrioritaetComboboxChange)getKomponentePrioritaet()).update();
				((WahrscheinlichkeitComboBoxChange)getKomponenteWahrscheinlichkeit()).update();
				((GrundComboboxChange)getKomponenteGrund()).update();
				((ProduktComboboxPanelChange)getKomponenteProdukt()).update();
				((ProjektphaseUrsacheComboboxChange)getKomponenteProjektphaseUrsache()).update();
				((ProjektphasenAuswirkungPanelChange)getKomponenteProjektphasenAuswirkung()).update();
				((KundePanelChange)getKomponenteKunde()).update();
				((AnsprechpartnerPanelChange)getKomponenteAnprechpartner()).update();
				((NummerKundeTextfieldChange)getKomponenteNummerKunde()).update();
				((MassnahmenPanelChange)getKomponenteMassnahmen()).update();
			}
		}
	}

	/**
	 * In CHANGE, returns true if any listed field reports a change; the OR stops at the first
	 * true, so later changes() calls are skipped. Betreff, Verantwortlich, Vorgangsnummer and
	 * Status are not consulted. Every other mode gives false.
	 */
	public boolean changes() {
		if (modus.equals(Modus.CHANGE)) {
			return
					getKomponenteBeschreibung().changes() ||
							((InformationAnPanelChange)getKomponenteInformationAn()).changes() ||
							((FaelligAmPanelChange)getKomponenteFaelligAm()).changes() ||
							((PrioritaetComboboxChange)getKomponentePrioritaet()).changes() ||
							((WahrscheinlichkeitComboBoxChange)getKomponenteWahrscheinlichkeit()).changes() ||
							((GrundComboboxChange)getKomponenteGrund()).changes() ||
							((ProduktComboboxPanelChange)getKomponenteProdukt()).changes() ||
							((ProjektphaseUrsacheComboboxChange)getKomponenteProjektphaseUrsache()).changes() ||
							((ProjektphasenAuswirkungPanelChange)getKomponenteProjektphasenAuswirkung()).changes() ||
							((KundePanelChange)getKomponenteKunde()).changes() ||
							((AnsprechpartnerPanelChange)getKomponenteAnprechpartner()).changes() ||
							((NummerKundeTextfieldChange)getKomponenteNummerKunde()).changes() ||
							((MassnahmenPanelChange)getKomponenteMassnahmen()).changes();
		}
		return false;
	}
}
