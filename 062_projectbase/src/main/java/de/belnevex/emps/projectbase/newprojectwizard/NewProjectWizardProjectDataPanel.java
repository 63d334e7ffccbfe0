/*
 * Provides one wizard page that collects the data for a new project element: number, name,
 * business area, location, subtype or cost-centre/fiscal-year pair, BU code, runtime, currency,
 * probability and work package type. The constructor builds every component and then lays them
 * out; the wizard then calls setProjektTyp, setFromTemplate and setTemplate, which pick the
 * visible fields and the calendar card. Changes in either calendar recompute the shared start and
 * end fields, re-evaluate the next button and check the workload of the given persons. getData
 * packs the entries into a string-keyed map, and finishButtonTriggered asks the server whether the
 * number can be used.
 */
package de.belnevex.emps.projectbase.newprojectwizard;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FehlerList;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelMultiWeekDate;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.projectbase.base.ProjektComboboxGB;
import de.belnevex.emps.projectbase.base.ProjektComboboxLocation;
import de.belnevex.emps.projectbase.base.ProjektComboboxProjektAttributA;
import de.belnevex.emps.projectbase.base.ProjektUnterTypPanel;
import de.belnevex.emps.projectbase.project.REMPersonTerminKonfliktDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewProjectWizardProjectDataPanel extends AscWizardPanel {

	private static final Logger log = LoggerFactory.getLogger(NewProjectWizardProjectDataPanel.class);

	private final LauncherInterface launcher;

	/**
	 * Project name field; initComponents prefills it with the names of the persons in personSet.
	 */
	private AscTextField<String> fBezeichnung;

	/**
	 * May be null; it prefills the name, decides whether the internal work package option is
	 * offered, and drives the workload check.
	 */
	private final Set<Person> personSet;

	private AscTextField<String> fProjektNummer;

	private ProjektComboboxGB cbGeschaeftsbereich;

	/**
	 * When non-null it seeds business area, location and subtype, and it takes precedence over
	 * projektIdee.
	 */
	private final Ordnungsknoten ok;

	private ProjektUnterTypPanel cbProjektUntertyp;

	/**
	 * Null until setProjektTyp is called; onActivate and getData call isPortfolio on it, so the
	 * type must be set before the page is activated.
	 */
	private Projekttyp projektTyp;

	private ProjektComboboxLocation cbLocation;

	/**
	 * True together with a non-KST type selects the single-date calendar card, whose end is
	 * derived from the template runtime.
	 */
	private boolean fromTemplate = false;

	private JxPanelMultiWeekDate kalPanel;

	private final ModuleInterface modInterface;

	private JxPanelSingleDate kalPanelSingle;

	private AscTextField<Long> fEintrittswahrscheinlichkeit;

	/**
	 * Switches kalenderCL between the cards "template" and "normal"; the names must match those
	 * used in initLayout.
	 */
	private CardLayout cl;

	private JMABPanel kalenderCL;

	/**
	 * Must be set before dates are computed in template mode, because setStartAndEndDate reads its
	 * runtime.
	 */
	private ProjektElement template;

	/**
	 * Switches between the subtype panel ("normalUndZukunft") and the fiscal-year/cost-centre
	 * combo ("kst").
	 */
	private CardLayout cl2;

	private JMABPanel untertypWahrscheinlichkeitPanel;

	/**
	 * Recomputed by setStartAndEndDate and null while the active calendar has no date; getData and
	 * checkPersonAusgelastet read them.
	 */
	private DateUtil start;

	private DateUtil end;

	private final APTyp apPVTyp;
	private final APTyp apInternTyp;
	/**
	 * Starts as the PV type; only the radio button listeners change it, and getAptyp hands it out.
	 */
	private APTyp aptyp;
	private JMABRadioButton rbIntern;

	private JMABPanel aptypPanel;

	private JTextPane apdescriptionPane;

	private JxComboBoxPanel<GJahrKost> gjKostCombobox;

	private final TreeSet<GJahrKost> gjk;

	/**
	 * Set by updateLaufzeitNummer; getData writes it only for KST projects.
	 */
	private Costcentre kostenstelle;

	private boolean planbar = true;
	private final Team team;

	private JxComboBoxPanel<Waehrung> cbWaehrung;

	private ProjektComboboxProjektAttributA cbBuCode;
	private final ProjektElement projektIdee;
	/**
	 * Tooltip shown on every calendar part once the dates are fixed by the project idea.
	 */
	private final String datenFix;

	/**
	 * Fields are assigned before initComponents because the component setup reads personSet, ok,
	 * projektIdee, gjk and datenFix, and initLayout must run last since it places the components
	 * built there.
	 */
	public NewProjectWizardProjectDataPanel(ModuleInterface modInterface, LauncherInterface launcher,
			Ordnungsknoten ok, Set<Person> personSet, Team team, TreeSet<GJahrKost> gjk, ProjektElement projektIdee) {
		super(launcher, launcher.getTranslator().translate( "Projektdaten eingeben"));
		this.modInterface = modInterface;
		this.launcher = launcher;
		this.ok = ok;
		this.personSet = personSet;
		this.team = team;
		this.gjk = gjk;
		this.projektIdee = projektIdee;
		apPVTyp = launcher.getDataserver().getApTypByJavaConstant(7);
		apInternTyp = launcher.getDataserver().getApTypByJavaConstant(1);
		aptyp = apPVTyp;
		datenFix = tr("<html>Die Daten sind durch die Projektidee vorgegeben<br> und können nicht geändert werden.<html>");
		initComponents();
		initLayout();
	}

	/**
	 * Asks the server for the conflicts of the chosen business area, type and number; when there
	 * are any, each issue's text goes into an HTML error list shown in a dialog and false is
	 * returned so the wizard does not finish.
	 */
	public boolean finishButtonTriggered() {

		final Geschaeftsbereich selectedGB = (Geschaeftsbereich) cbGeschaeftsbereich.getSelectedItem();
		final String projektnummerFull = fProjektNummer.getValue();

		final List<SetProjektnummerIssue> konflikte = launcher.getDataserver().getPM().canCreateProjekt(
				selectedGB, projektTyp, projektnummerFull, false);

		if (!konflikte.isEmpty()) {
			FehlerList fehlerList = new FehlerList(launcher.getTranslator());
			fehlerList.addAll(konflikte.stream().map(konflikt -> konflikt.toString()).collect(Collectors.toList()));

			UiUtils.showMessageDialog(modInterface.getFrame(), fehlerList.getHTMLFehlerList(),
					JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
			return false;
		}

		return true;
	}

	/**
	 * Also called after every date change and BU code commit, so the next button follows the
	 * current entries; dates are recomputed first because the checks below do not read start and
	 * end, but later callers do.
	 */
	@Override
	public void onActivate() {
		setStartAndEndDate();

		boolean enable = false;

		enable = fProjektNummer.getValue() != null
				&& fBezeichnung.getValue() != null
				&& cbGeschaeftsbereich.getSelectedItem() != null
				&& cbLocation.getSelectedItem() != null
				&& cbProjektUntertyp.getSelectedItem() != null;

		// Which calendar must hold a date depends on fromTemplate: the single-date card in
		// template mode, otherwise the start of the range calendar.
		if (enable) {
			if (fromTemplate) {
				enable = kalPanelSingle.getDate() != null;
			} else {
				enable = kalPanel.getStartDate() != null;
			}
		}

		// The probability is required only for portfolio types, matching the field being visible
		// only for them.
		if (enable && projektTyp.isPortfolio()) {
			enable = fEintrittswahrscheinlichkeit.getValue() != null;
		}

		// The BU code blocks the button only when it is flagged as mandatory.
		enable = enable && (!cbBuCode.getIsPflichtFeld() || cbBuCode.hasValue());

		setNextButtonEnabled(enable);
	}

	/**
	 * Returns null when the default number strategy for the business area and type cannot be
	 * converted to its database object; otherwise returns a map from column-style keys to values.
	 */
	protected Object getData() {
		final Geschaeftsbereich selectedGB = (Geschaeftsbereich) cbGeschaeftsbereich.getSelectedItem();
		final ProjektnummerStrategie projektnummerStrategie = ProjektnummerStrategie.getDefault(launcher.getDataserver(), selectedGB, projektTyp);

		Object projektNummerStrategieNameAsPGObject = null;
		try {
			projektNummerStrategieNameAsPGObject = projektnummerStrategie.asPGObject();
		} catch (SQLException e) {
			log.error("Projektelement {} kann nicht angelegt werden. Problem mit der Projektnummer-Strategie", fProjektNummer.getValue());
			return null;
		}

		HashMap<String, Object> retMap = new HashMap<String, Object>();

		retMap.put("projektnummer_full", fProjektNummer.getValue());
		retMap.put("projektnummer_strategie_name", projektNummerStrategieNameAsPGObject);

		retMap.put("name", fBezeichnung.getValue());
		retMap.put("a_geschaeftsbereich_id", selectedGB);
		retMap.put("location_id", ((Location) cbLocation.getSelectedItem()).getId());

		// The same start and end fill both the runtime pair and the initial-term pair.
		retMap.put("laufzeit_start", start);
		retMap.put("laufzeit_ende", end);

		retMap.put("anfangstermin_start", start);
		retMap.put("anfangstermin_ende", end);

		retMap.put("isbuchbar", true);
		retMap.put("isarchiv", false);
		retMap.put("is_template", false);

		retMap.put("bu_code_id", cbBuCode.getSelectedItem() != null ? ((BuCode) cbBuCode.getSelectedItem()).getId() : null);

		retMap.put("proj_person_id", launcher.getLoginPerson());

		// The probability field holds a whole percent from 0 to 100 and is stored as a fraction,
		// e.g. 75 becomes 0.75; onActivate keeps the next button disabled while it is empty for
		// portfolio types.
		if (projektTyp.isPortfolio()) {
			retMap.put("wahrscheinlichkeit", fEintrittswahrscheinlichkeit.getValue().longValue() / 100.0);
			retMap.put("pufferzeit", ProjektUtils.getZpmPufferMin(launcher.getDataserver()));
			retMap.put("a_projekt_untertyp", cbProjektUntertyp.getSelectedItem().getId());
		}
		else if (projektTyp == Projekttyp.KST) {
			retMap.put("a_costcentre_id", kostenstelle);
		}
		else {
			retMap.put("a_projekt_untertyp", cbProjektUntertyp.getSelectedItem().getId());
		}

		return retMap;
	}

	private void initLayout() {
		// Two equal-width columns and six rows sized to their content; the constraint "c,r" places
		// a component, and "0,4, 1,4" spans both columns of row four.
		setLayout(new JxTableLayout(new double[][] { { 0.5, 0.5 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
		JMABPanel gbPanel = new JMABPanel(launcher, new BorderLayout(5, 5));
		gbPanel.add(cbGeschaeftsbereich, "Center");

		JMABPanel locPanel = new JMABPanel(launcher, new BorderLayout(5, 5));
		locPanel.add(cbLocation, "Center");

		// The card names added here are the ones setFromTemplate and setProjektTyp show.
		cl = new CardLayout();
		kalenderCL = new JMABPanel(launcher, new BorderLayout());
		kalenderCL.setLayout(cl);
		kalenderCL.add(kalPanelSingle, "template");
		kalenderCL.add(kalPanel, "normal");

		cl2 = new CardLayout();
		untertypWahrscheinlichkeitPanel = new JMABPanel(launcher, new BorderLayout());
		untertypWahrscheinlichkeitPanel.setLayout(cl2);
		untertypWahrscheinlichkeitPanel.add(cbProjektUntertyp, "normalUndZukunft");
		untertypWahrscheinlichkeitPanel.add(gjKostCombobox, "kst");

		add(fProjektNummer, "0,0");
		add(gbPanel, "0,1");
		add(untertypWahrscheinlichkeitPanel, "0,2");
		add(cbBuCode, "0,3");
		add(aptypPanel, "0,4, 1,4");

		add(fBezeichnung, "1,0");
		add(locPanel, "1,1");
		add(kalenderCL, "1,2");
		add(cbWaehrung, "1,3");
		add(fEintrittswahrscheinlichkeit, "0,5");
	}

	private void initComponents() {

		boolean personIsExtern = false;

		fBezeichnung = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(tr("Projektname"))
				.mandatory().get();

		if (personSet != null) {
			for (Person p : personSet) {
				// Appends each name plus a space, e.g. persons named A and B give "A B " in set
				// iteration order.
				fBezeichnung
						.setValue((fBezeichnung.getValue() != null ? fBezeichnung.getValue() : "") + p.getName() + " ");

				// A single person from the REM group is enough to disable the internal work
				// package option below.
				if (p.getPersonenGruppe() == Person.PERSONEN_GRUPPE.REM) {
					personIsExtern = true;
				}
			}
		}

		fBezeichnung.setName("projektname");

		fProjektNummer = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(tr("Projektnummer"))
				.mandatory().get();
		fProjektNummer.setName("projektnummer");

		cbGeschaeftsbereich = new ProjektComboboxGB(launcher);
		// When the business area comes from the project idea, the combo is disabled and its
		// tooltip explains why.
		if (ok != null) {
			cbGeschaeftsbereich.update(ok, null);
		} else if (projektIdee != null) {
			cbGeschaeftsbereich.update(null, projektIdee);
			cbGeschaeftsbereich.setEnabled(false);
			cbGeschaeftsbereich.setToolTipText(tr("Geschäftsbereich"),
					tr("<html>Der Geschäftsbereich ist durch die Projektidee vorgegeben<br> und kann nicht geändert werden.</html>"));
		}
		cbGeschaeftsbereich.setIsPflichtFeld(true);
		// The listener reads cbProjektUntertyp when it runs, not when it is registered, and
		// refreshes the subtype choices for the new business area and current type.
		cbGeschaeftsbereich.addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				cbProjektUntertyp.updateGB((Geschaeftsbereich) comboBox.getSelectedItem(), projektTyp);
			}
		});

		cbProjektUntertyp = new ProjektUnterTypPanel(launcher);
		cbProjektUntertyp.update(ok, null);
		cbProjektUntertyp.setIsPflichtFeld(true);

		cbLocation = new ProjektComboboxLocation(launcher);
		if (ok != null) {
			cbLocation.update(ok, null);
		} else if (projektIdee != null) {
			cbLocation.update(null, projektIdee);
			cbLocation.setEnabled(false);
			cbLocation.setToolTipText(tr("Standort"),
					tr("<html>Der Standort ist durch die Projektidee vorgegeben<br> und kann nicht geändert werden.</html>"));
		}
		cbLocation.setIsPflichtFeld(true);

		cbBuCode = new ProjektComboboxProjektAttributA(launcher);
		// A BU code commit re-runs onActivate so a mandatory BU code can enable or disable the
		// next button.
		cbBuCode.addCommitListener(checkBox -> onActivate());

		kalPanel = new JxPanelMultiWeekDate("Start", "Ende", launcher.getGraphic(), launcher.getColors(),
				launcher.getLoginPerson().getWorkingDayModel(), launcher.getTranslator(), launcher);
		// Both listener overloads, single date and range, lead to the same recomputation.
		kalPanel.addChangeListener(new DateListener() {
			@Override
			public void itemDateSelected(DateUtil date) {
				updateStartAndEndDate();
			}

			@Override
			public void itemDateSelected(DateUtil from, DateUtil to) {
				updateStartAndEndDate();
			}
		});
		kalPanel.setIsPflichtFeld(true);

		// Dates taken from the project idea are made read-only right away.
		if (projektIdee != null) {
			kalPanel.setDateFrom(projektIdee.getRealDatumStart());
			kalPanel.setDateTo(projektIdee.getRealDatumEnde());
			disableKalenderPanelProjektidee();
		}

		// The server date is the earliest selectable date until setProjektTyp replaces or clears
		// that limit.
		DateUtil serverDate = launcher.getDataserver().getServerDate();
		kalPanel.setFirstSelectableDate(serverDate);

		kalPanelSingle = new JxPanelSingleDate(
				tr("Start (Ende ist durch Laufzeit der Projekt-Vorlage vorgegeben)"), launcher);
		kalPanelSingle.addChangeListener(new DateListener() {

			@Override
			public void itemDateSelected(DateUtil from, DateUtil to) {
				updateStartAndEndDate();
			}

			@Override
			public void itemDateSelected(DateUtil date) {
				updateStartAndEndDate();
			}
		});
		kalPanelSingle.setIsPflichtFeld(true);
		kalPanelSingle.setDate(serverDate);
		kalPanelSingle.setFirstSelectableDate(serverDate);

		fEintrittswahrscheinlichkeit = new TextFieldBuilderLong(launcher, launcher.getTranslator()).maxValue(100L).minValue(0L)
				.caption(tr("Eintrittswahrscheinlichkeit in %")).mandatory().get();

		apdescriptionPane = new JTextPane();
		apdescriptionPane.setBackground(SystemColor.control);
		apdescriptionPane.setPreferredSize(new Dimension(1000, 60));
		apdescriptionPane.setEditable(false);

		JMABRadioButton rbPV = new JMABRadioButton(launcher, tr("Personalverleih Arbeitspaket"));
		// Any change event, including rollover, rewrites the description, while the work package
		// type switches only while the button model is pressed, as during a click.
		rbPV.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				AbstractButton aButton = (AbstractButton) e.getSource();
				ButtonModel aModel = aButton.getModel();
				apdescriptionPane.setText(tr(
						"Ein Personalverleih Arbeitspaket kann weder geplant noch bebucht werden. Es dient ausschließlich dem Zweck, die Auslastung der zugeordneten Personen anzuzeigen."));
				if (aModel.isPressed()) {
					aptyp = apPVTyp;
				}
			}
		});

		rbIntern = new JMABRadioButton(launcher, tr("Internes, nur buchbares Arbeitspaket"));
		rbIntern.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				AbstractButton aButton = (AbstractButton) e.getSource();
				ButtonModel aModel = aButton.getModel();
				apdescriptionPane
						.setText(tr("Ein internes Arbeitspaket, welches nur bebucht und nicht geplant werden kann."));
				if (aModel.isPressed()) {
					aptyp = apInternTyp;
				}
			}
		});

		ButtonGroup bg = new ButtonGroup();
		bg.add(rbPV);
		bg.add(rbIntern);

		if (personIsExtern) {
			rbIntern.setEnabled(false);
			rbIntern.setToolTipText(rbIntern.getText(), tr("Nicht wählbar, da der Dialog auf einer Resümee-Person aufgerufen wurde und diese keine Stunden verbuchen kann."));
		}

		// doClick selects PV in the group and runs its listener, so the description text is filled
		// from the start.
		rbPV.doClick();

		// Reports a zero size while hidden, so its preferred-size rows take no space when
		// setProjektTyp hides it for non-PV types.
		aptypPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] { { 0.5, 0.5 }, { 10, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } })) {
			public Dimension getPreferredSize() {
				if (isVisible()) {
					return super.getPreferredSize();
				} else {
					return new Dimension(0, 0);
				}
			}
		};
		aptypPanel.add(
				new JMABLabel(launcher, String.format(
						tr("Wahl des Arbeitspakets, welches für die Person aus dem %1s angelegt werden soll"),
						launcher.translateModulKuerzel("REM"))),
				"0,1, 1,1");
		aptypPanel.add(rbPV, "0,2");
		aptypPanel.add(rbIntern, "0,3");
		aptypPanel.add(apdescriptionPane, "1,2, 1,3");

		gjKostCombobox = new JxComboBoxPanel<GJahrKost>(launcher, tr("Mögliche Kombinationen"), gjk, null);
		gjKostCombobox.addSelectionListener(new SelectionListener<GJahrKost>() {

			@Override
			public void itemGotSelected(GJahrKost o) {
				updateLaufzeitNummer(o);
			}
		});
		// With at least one combination, the selected one prefills number, cost centre and dates
		// before the page is shown.
		if (!gjk.isEmpty()) {
			updateLaufzeitNummer(gjKostCombobox.getSelectedItem());
			setStartAndEndDate();
		}
		gjKostCombobox.setIsPflichtFeld(true);

		cbWaehrung = new JxComboBoxPanel<Waehrung>(launcher, "Währung", Waehrung.class, null, "name", false, null);
		// Currency defaults to the system currency and is visible only for INT and INT_ZUK types.
		cbWaehrung.setSelectedItem(ProjektUtils.getSystemWaehrung(launcher.getDataserver()));
		cbWaehrung.setIsPflichtFeld(true);
	}

	/**
	 * Also called from setProjektTyp, so the read-only state is applied again after each type
	 * change.
	 */
	private void disableKalenderPanelProjektidee() {
		kalPanel.setEditable(false);
		kalPanel.setToolTipText(datenFix);
		kalPanel.setToolTipjTextFieldFrom(datenFix);
		kalPanel.setToolTipJTextFieldTo(datenFix);
		kalPanel.setToolTipJButton(datenFix);
	}

	/**
	 * The number is computed on the server from the current business area, cost centre and fiscal
	 * year; a later business area change does not recompute it. Both calendars are set to the
	 * fiscal year's beginning, and the range calendar also gets its end.
	 */
	private void updateLaufzeitNummer(GJahrKost gjk) {
		Geschaeftsbereich gb = (Geschaeftsbereich) cbGeschaeftsbereich.getSelectedItem();
		String projektnummerFull = launcher.getDataserver()
				.getPM().getProjektnummerFullForKostenstellenProjekt(gb, gjk.getCc(), gjk.getGj());
		fProjektNummer.setValue(projektnummerFull);

		kostenstelle = gjk.getCc();

		DateUtil laufzeitStart = gjk.getGj().getBeginn();
		DateUtil laufzeitEnde = gjk.getGj().getEnde();

		kalPanel.setDateFrom(laufzeitStart);
		kalPanel.setDateTo(laufzeitEnde);
		kalPanelSingle.setDate(laufzeitStart);
	}

	protected void checkPersonAusgelastet() {
		HashMap<Person, List<PersistentEMPSObject>> auslastungsMap = new HashMap<Person, List<PersistentEMPSObject>>();
		// Does nothing without persons or without both dates; only persons with at least one
		// conflicting object enter the map.
		if (personSet != null && !personSet.isEmpty() && start != null && end != null) {
			for (Person p : personSet) {
				// Uses start and end, so it checks the range of whichever calendar card is in use.
				List<PersistentEMPSObject> objekteDieREMPersonAuslasten = p.getObjekteDieREMPersonAuslasten(start, end);
				if (!objekteDieREMPersonAuslasten.isEmpty()) {
					auslastungsMap.put(p, objekteDieREMPersonAuslasten);
				}
			}
		}
		// The conflict dialog opens only when at least one person is busy in the chosen range.
		if (!auslastungsMap.keySet().isEmpty()) {
			new REMPersonTerminKonfliktDialog(modInterface, launcher, super.getWizard(), auslastungsMap);
		}
	}

	/**
	 * A null type is stored but leaves all component settings unchanged.
	 */
	public void setProjektTyp(Projekttyp typ, boolean planbar) {
		projektTyp = typ;
		this.planbar = planbar;

		if (projektTyp != null) {
			cbWaehrung.setVisible(projektTyp == Projekttyp.INT || projektTyp == Projekttyp.INT_ZUK);
			aptypPanel.setVisible(typ == Projekttyp.PV);

			// KST numbers come from updateLaufzeitNummer, so the field is locked for that type.
			fProjektNummer.setEditable(typ != Projekttyp.KST);
			if (projektIdee != null) {
				disableKalenderPanelProjektidee();
			}

			if (typ.isPortfolio()) {
				fEintrittswahrscheinlichkeit.setVisible(true);
			} else {
				fEintrittswahrscheinlichkeit.setVisible(false);
			}

			// For KST the single-date card is disabled, and setFromTemplate shows the range card
			// instead.
			kalPanelSingle.setEnabled(typ != Projekttyp.KST);

			if (typ == Projekttyp.KST) {
				cl2.show(untertypWahrscheinlichkeitPanel, "kst");
			} else {
				cl2.show(untertypWahrscheinlichkeitPanel, "normalUndZukunft");
				cbProjektUntertyp.updateGB((Geschaeftsbereich) cbGeschaeftsbereich.getSelectedItem(),
						projektTyp);
			}

			// Einschränkungen für das Datum bei Portfolio-Projekten
			if (typ.isPortfolio()) {
				Long minPufferTageAsLong = ProjektUtils.getZpmPufferMin(launcher.getDataserver());
				// A missing minimum buffer counts as one day. With a buffer of 5, the first
				// selectable start is today plus 5, the earliest end today plus 6, and the
				// defaults are today plus one and two months.
				int minPufferTage = minPufferTageAsLong == null ? 1 : minPufferTageAsLong.intValue();
				kalPanel.setFirstSelectableDate(new DateUtil().addDay(minPufferTage));
				kalPanel.setDateFrom(new DateUtil().addMonth(1));
				kalPanel.setEarliestEndDate(new DateUtil().addDay(minPufferTage).addDay(1));
				kalPanel.setDateTo(new DateUtil().addMonth(2));
				kalPanelSingle.setFirstSelectableDate(new DateUtil().addDay(1));
			} else {
				// Non-portfolio types drop all date limits, including the server-date limit set in
				// initComponents.
				kalPanel.setFirstSelectableDate(null);
				kalPanel.setEarliestEndDate(null);
				kalPanelSingle.setFirstSelectableDate(null);
			}
		}
	}

	private void setStartAndEndDate() {
		start = null;
		end = null;

		if (fromTemplate && projektTyp != Projekttyp.KST) {
			start = kalPanelSingle.getDate();
			// Math.abs makes the offset independent of the sign differenzInTag returns; a template
			// from 1 Mar to 31 Mar gives 30 days, so a start of 10 Apr yields an end of 10 May.
			int templateLaufzeit = template.getRealDatumEnde().differenzInTag(template.getRealDatumStart());
			end = start == null ? null : start.addDay(Math.abs(templateLaufzeit));
		} else {
			// Range mode copies the calendar dates into DateUtil; a missing date leaves start or
			// end null.
			Date startDateFromCalendar = kalPanel.getStartDate();
			if (startDateFromCalendar != null) {
				start = new DateUtil(startDateFromCalendar);
			}

			Date endDateFromCalendar = kalPanel.getEndDate();
			if (endDateFromCalendar != null) {
				end = new DateUtil(endDateFromCalendar);
			}
		}
	}

	/**
	 * Order matters: dates must be recomputed before onActivate re-evaluates the next button and
	 * before the workload check reads them.
	 */
	private void updateStartAndEndDate() {
		setStartAndEndDate();
		onActivate();
		// Runs on every date change from either calendar, so the conflict dialog can appear again
		// while dates are being picked.
		checkPersonAusgelastet();
	}

	private String tr(String str) {
		return launcher.getTranslator().translate(str);
	}

	/**
	 * Fills the number only when the field is empty, so a typed or computed number is kept.
	 */
	public void setAuftragsNummer(String nummer) {
		if (fProjektNummer.getValue() == null)
			fProjektNummer.setValue(nummer);
	}

	/**
	 * Reads projektTyp, so it should follow setProjektTyp to handle the KST case correctly.
	 */
	public void setFromTemplate(boolean fromTemplate) {
		this.fromTemplate = fromTemplate;
		if (fromTemplate && projektTyp != Projekttyp.KST) {
			cl.show(kalenderCL, "template");
		} else {
			cl.show(kalenderCL, "normal");
		}
	}

	public void setTemplate(ProjektElement elem) {
		this.template = elem;
	}

	public APTyp getAptyp() {
		return aptyp;
	}

	public Waehrung getWaehrung() {
		return cbWaehrung.getSelectedItem();
	}
}
