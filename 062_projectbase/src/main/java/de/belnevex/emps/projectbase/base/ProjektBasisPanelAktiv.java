/*
 * Builds and fills the base-data form for one project element. The form is a four-column grid
 * holding the project number and SAP IDs, both names, and the plannable, status and bookable
 * controls. Below these sit a calendar or fiscal-year block, the planning strategy, the planning
 * method or cost centre, and the HK budget, with a description pane down the right column. The
 * constructor creates and lays out the components once. update then loads a
 * ProjektBasisDataCollection and an element into them and switches two card panels by project
 * type. The name fields and the guarantee box write edits back into the element held in elem, so
 * update must have run before they fire.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.project.HkBudgetPanel;
import de.belnevex.emps.projectbase.projektstatus.ProjektElementStatusPresenter;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ProjektBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.Planungsmethode;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;

import java.awt.CardLayout;
import java.awt.Color;
import java.util.Calendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class ProjektBasisPanelAktiv extends EMPSPanel {
	private static final long serialVersionUID = 1L;
	private final PlanungsZustandButton planungsZustandButton;
	private final ModuleInterface modInterface;
	private String error;
	private JLabel lAngelegtAm;
	private JxTextField fBezeichnung;
	private JxTextField fBezeichnung2;
	private JMABPanel sapIdentifierPanel;
	private AscTextField<String> sapIdentifierTextField;
	private AscTextField<String> parentSapIdentifierTextField;
	private AscCheckBox garantieCheckBox;
	private ProjektBuchbarPanel buchbarComboboxPanel;
	private ProjektPlanmethodePanel planmethodenPanel;
	private HkBudgetPanel hkBudgetPanel;
	private ProjektBasisKalenderPanel kalenderPanel;
	private JxTextField fKostenstelle;
	private JxTextField fGeschaeftsJahr;
	private JxTextField fKostenstelleProjektLaufzeit;
	private ProjektElement elem;
	private ProjektElement rootElem;
	private ProjektBeschreibungUndAuftragsListPanel beschreibungUndAuftragsListPanel;
	private CardLayout cardLayoutPlanmethodeKst;
	private JMABPanel planMethodeKstPanel;
	private JMABPanel planStundenGeschaeftsJahrPanel;
	private CardLayout cardLayoutKalenderGeschaeftsjahr;
	private JMABPanel kalenderGeschaeftsJahrPanel;
	/**
	 * True only when the module reports the name "APM". update uses it to decide whether the names
	 * and the bookable panel are editable and whether the guarantee box is enabled.
	 */
	private final boolean isApm;
	private ProjektPlanbarPanel cbPlanbar;
	private ProjektNummerTextField fPsId;

	/**
	 * Card names shared by both CardLayout panels: KSTPROJEKT selects the cost-centre view,
	 * EXTINTPROJEKT the calendar and planning-method view for every other project type.
	 */
	private static final String EXTINTPROJEKT = "externintern";
	private static final String KSTPROJEKT = "kostenstelle";
	private ProjektElementStatusPresenter statusPresenter;
	private AscTextField<String> dlPlanungsStrategieTextField;

	/**
	 * initComponents must create the fields before initLayout adds them; the lazily built getters
	 * (status presenter, SAP fields, guarantee box, strategy field) are first created during
	 * layout. modInterface and planungsZustandButton must be assigned before both calls, since the
	 * child panels receive them.
	 */
	public ProjektBasisPanelAktiv(LauncherInterface launcher,
			ModuleInterface modInterface,
			PlanungsZustandButton planungsZustandButton) {
		super(launcher);
		this.modInterface = modInterface;
		this.isApm = modInterface.getModuleName()
				.equals("APM");
		this.planungsZustandButton = planungsZustandButton;
		initComponents();
		initLayout();
	}

	/**
	 * Loads one element into the form. The root element used for the planning method, the
	 * plannable flag and the project type checks comes from the data collection. elem and rootElem
	 * stay in fields so later listener events act on them.
	 */
	public void update(ProjektBasisDataCollection data, ProjektElement elem) {
		this.elem = elem;
		this.rootElem = data.getEMPSObject(ProjektBasisDataCollection.Key.ROOT);
		final Projekttyp projektTyp = elem.getProjektTyp();
		final Planungsmethode planMethode = rootElem.getPlanungsMethode();
		final boolean elemIsRoot = data
				.getBool(ProjektBasisDataCollection.Key.ISROOT);
		data.getBool(ProjektBasisDataCollection.Key.ISARCHIV);
		data.getDuration(ProjektBasisDataCollection.Key.ERSATZPLANFUEHRENDASDURATION);
		Calendar cal;

		setBorder(BorderFactory
				.createTitledBorder(""));

		final List<SDBeleg> belege = data
				.getObject(ProjektBasisDataCollection.Key.SDBELEGE);

		fPsId.setProjektelement(elem);
		fBezeichnung.setText(elem.getName());

		fBezeichnung2.setText(elem.getNameErweitert());

		beschreibungUndAuftragsListPanel.setProjektElement(elem);

		// Templates hide the status combo box, the bookable panel and the description pane, while
		// the plannable panel and status presenter are still given the element.
		getStatusPresenter().getComboBox().setVisible(
				!elem.getIsTemplate());
		buchbarComboboxPanel.setVisible(!elem
				.getIsTemplate());

		beschreibungUndAuftragsListPanel.setVisible(!elem
				.getIsTemplate());

		cbPlanbar.setProjektElement(elem);
		getStatusPresenter().setProjektElement(elem);
		buchbarComboboxPanel.setProjektElement(elem);
		// Cost-centre projects switch both card panels to the KSTPROJEKT card and hide the HK
		// budget; a missing cost centre shows an empty field.
		if (projektTyp == Projekttyp.KST) {
			cardLayoutPlanmethodeKst.show(planMethodeKstPanel, KSTPROJEKT);
			cardLayoutKalenderGeschaeftsjahr.show(kalenderGeschaeftsJahrPanel,
					KSTPROJEKT);
			hkBudgetPanel.setVisible(false);
			fKostenstelle
					.setText(elem.getKostenstelle() == null ? "" : elem
							.getKostenstelle().getName());

			final DateUtil start = data.getDateUtil(ProjektBasisDataCollection.Key.START);
			final DateUtil ende = data.getDateUtil(ProjektBasisDataCollection.Key.ENDE);

			if (start != null && ende != null) {
				final int startjahr = start.getYear();
				final int endjahr = ende.getYear();
				cal = Calendar.getInstance();
				cal.setTime(ende);
				// A range within one year shows just that year; one ending in a later year shows
				// start and end year joined by a slash. The second field shows both dates in the
				// short day-month-year format. If either date is missing, both fields are cleared.
				fGeschaeftsJahr.setText(startjahr + ""
						+ (endjahr == startjahr ? "" : "/" + endjahr));
				fKostenstelleProjektLaufzeit.setText(FormatUtils.DATE_FORMAT_DMY_SHORT
						.format(start)
						+ " - "
						+ FormatUtils.DATE_FORMAT_DMY_SHORT.format(ende));
			} else {
				fGeschaeftsJahr.setText("");
				fKostenstelleProjektLaufzeit.setText("");
			}
		} else {
			// All other types show the calendar and planning-method cards. They hand the root's
			// planning method, the available HK amount and whether elem is the root to the budget
			// panel.
			cardLayoutPlanmethodeKst.show(planMethodeKstPanel, EXTINTPROJEKT);
			cardLayoutKalenderGeschaeftsjahr.show(kalenderGeschaeftsJahrPanel,
					EXTINTPROJEKT);
			hkBudgetPanel.setVisible(true);
			kalenderPanel.setProjektElement(elem, data.getDateUtil(ProjektBasisDataCollection.Key.START),
					data.getDateUtil(ProjektBasisDataCollection.Key.ENDE), data
							.getBool(ProjektBasisDataCollection.Key.STARTGEERBT), data
							.getBool(ProjektBasisDataCollection.Key.ENDEGEERBT), false);

			final double verfuegbarHK = data.getDouble(ProjektBasisDataCollection.Key.VERFUEGBAR_HK);
			planmethodenPanel.setProjektElement(elem, rootElem, planMethode);
			hkBudgetPanel.setProjektElem(rootElem, elem, projektTyp,
					planMethode, elemIsRoot, verfuegbarHK);
		}
		// Kalender mit Buttons bei nicht planbaren Projekten oder PV-Projekten
		final boolean showKalenderWithButtons = !rootElem.getIsplanbar() || rootElem
				.getProjektTyp() == Projekttyp.PV;

		// This call runs for every project type, after the branch above, with the start and end
		// dates and their inherited flags. Buttons are requested when the root is not plannable or
		// is a PV project.
		kalenderPanel.setProjektElement(
				elem,
				data.getDateUtil(ProjektBasisDataCollection.Key.START),
				data.getDateUtil(ProjektBasisDataCollection.Key.ENDE),
				data.getBool(ProjektBasisDataCollection.Key.STARTGEERBT),
				data.getBool(ProjektBasisDataCollection.Key.ENDEGEERBT),
				showKalenderWithButtons);

		// Closed elements lock every component of the panel except the status combo box, so the
		// status can still change; developer mode skips the lock. Otherwise the names and the
		// bookable panel are editable only in APM, and the calendar's button panel is enabled.
		if (elem.isAbgeschlossen() && !launcher.getDeveloperMode()) {
			UiUtils.setEditableAllJComponents(this, false, new JComponent[] { getStatusPresenter().getComboBox() });
		} else {
			fBezeichnung.setEditable(this.isApm);
			fBezeichnung2.setEditable(this.isApm);
			buchbarComboboxPanel.setEnabled(this.isApm);
			kalenderPanel.getKalenderPanelWithButton().setEnabled(true);
		}

		// && binds tighter than ||, so the box is shown for any non-template. A template shows it
		// only when it is not the root and not of type INT, so a template root is hidden.
		getGarantieCheckBox().setVisible(
				!elemIsRoot && projektTyp != Projekttyp.INT
						|| !elem.getIsTemplate());
		// Enabled only in APM for an element whose parent exists and has no guarantee flag, so
		// neither a root nor a child of a guarantee parent can toggle it.
		getGarantieCheckBox().setEnabled(
				this.isApm && elem.getParent() != null
						&& !elem.getParent().getIsgarantie());
		getGarantieCheckBox().setSelected(elem.getIsgarantie());

		// Both SAP ID fields appear only once the element has an ERP transfer value.
		getSapIdentifierTextField().setVisible(
				elem != null && elem.getUebertragenErp() != null);
		getSapIdentifierTextField().setValue(elem.getSapIdentifier());
		getParentSapIdentifierTextField().setVisible(
				elem != null && elem.getUebertragenErp() != null);
		getParentSapIdentifierTextField().setValue(elem.getParentSapIdentifier());

		// The strategy arrives as an untyped object. Anything that is not a DLPlanungsStrategie,
		// including null, clears the field and its tooltip; otherwise the translated name and
		// description fill them.
		Object object = data.getObject(ProjektBasisDataCollection.Key.DL_PLANUNGS_STRATEGIE);
		if (object instanceof DLPlanungsStrategie) {
			DLPlanungsStrategie strategie = (DLPlanungsStrategie) object;
			String name = strategie.getName(launcher.getTranslator());
			String text = strategie.getDescription(launcher.getTranslator());
			getDlPlanungsStrategieTextField().setValue(name);
			getDlPlanungsStrategieTextField().setToolTipText(name, text);
		}
		else {
			getDlPlanungsStrategieTextField().setValue(null);
			getDlPlanungsStrategieTextField().setToolTipText(null, null);
		}
	}

	/**
	 * Creates the eagerly built children. The three cost-centre fields are read-only and are
	 * filled only by update.
	 */
	private void initComponents() {
		beschreibungUndAuftragsListPanel = new ProjektBeschreibungUndAuftragsListPanel(
				launcher, modInterface, modInterface.getFrame());
		lAngelegtAm = new JLabel();
		lAngelegtAm.setForeground(Color.GRAY);

		fPsId = new ProjektNummerTextField(launcher, modInterface);
		fPsId.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_projektnummer");

		fBezeichnung = new JxTextField(launcher, tr("Bezeichnung"),
				translator, 60, 0);
		fBezeichnung.setEMPSModulAbbildId(
				"$ModulA.$ProjektBasis.D_Bezeichnung");
		fBezeichnung.addTextChangedListener(new TextChangedListener() {

			public void textChanged(String name) {
				// Non-null text is written to the element's name. When the field returns null,
				// focus goes back to it and a modal error dialog on the module frame reports the
				// invalid name, and the element keeps its old name.
				if (fBezeichnung.getText() != null) {
					elem.setName(name);
				} else {
					error = (tr("Es muss eine g\u00fcltige Bezeichnung eingegeben werden."));
					fBezeichnung.setFocusOnTextField();
					JOptionPane.showMessageDialog(modInterface.getFrame(), error,
							tr("Angaben fehlerhaft oder unvollst\u00e4ndig"), JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		fBezeichnung2 = new JxTextField(launcher,
				tr("Erweiterte Bezeichnung"), translator, 60, 0);
		fBezeichnung2.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_erw_Bezeichnung");
		// Every change of the extended name is copied to the element without checks.
		fBezeichnung2.addTextChangedListener(new TextChangedListener() {

			public void textChanged(String name) {
				elem.setNameErweitert(name);
			}
		});

		cbPlanbar = new ProjektPlanbarPanel(launcher, modInterface,
				planungsZustandButton);
		buchbarComboboxPanel = new ProjektBuchbarPanel(launcher,
				modInterface, planungsZustandButton);
		planmethodenPanel = new ProjektPlanmethodePanel(modInterface, launcher, planungsZustandButton);
		hkBudgetPanel = new HkBudgetPanel(modInterface, launcher,
				modInterface.getFrame(), planungsZustandButton);
		kalenderPanel = new ProjektBasisKalenderPanel(launcher,
				modInterface);

		fKostenstelle = new JxTextField(launcher, tr("Kostenstelle"),
				translator, 40, 0);
		fKostenstelle.setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_Kostenstelle");
		fKostenstelle.setEditable(false);

		fGeschaeftsJahr = new JxTextField(launcher, "Gesch\u00e4ftsjahr", translator, 20,
				0);
		fGeschaeftsJahr.setEditable(false);

		fKostenstelleProjektLaufzeit = new JxTextField(launcher, "Laufzeit",
				translator, 20, 0);
		fKostenstelleProjektLaufzeit.setEditable(false);
	}

	private void initLayout() {

		// Four columns take one sixth, one sixth, one sixth and one half of the width. The first
		// three hold the form fields; the wide fourth holds the description and order list
		// spanning all six rows.
		final TableLayout tableLayoutBasisPanel = new TableLayout(new double[][] {
				{ 0.166666, 0.166666, 0.166666, 0.5 },
				{
						TableLayout.PREFERRED, // 0 Projektnummer / SAP-ID
						TableLayout.PREFERRED, // 1 Bezeichnung
						TableLayout.PREFERRED, // 2 Erweiterte Bezeichnung
						TableLayout.PREFERRED, // 3 Planbar / Status / Buchbar
						TableLayout.PREFERRED, // 4 Kalender / Geschaeftsjahr
						TableLayout.PREFERRED, // 5 DL-Planungsstrategie / Planmethode / HK-Budget
				} });
		tableLayoutBasisPanel.setHGap(5);
		tableLayoutBasisPanel.setVGap(5);
		setLayout(tableLayoutBasisPanel);
		setBorder(BorderFactory.createTitledBorder(translator.translate("Projektdaten")));

		// Constraints read column,row, or first cell and last cell for a span: the project number
		// covers columns 0 and 1 of row 0.
		add(fPsId.getTextField(), "0,0, 1,0");
		add(getSapIdentifierPanel(), "2,0");
		add(fBezeichnung, "0,1, 2,1");
		add(fBezeichnung2, "0,2, 2,2");
		add(cbPlanbar, "0,3");
		add(getStatusPresenter().getComboBox(), "1,3");
		add(buchbarComboboxPanel, "2,3");
		// Inner grid for the non-KST card: the calendar spans two thirds, and the guarantee box
		// sits centred at the bottom of the last third.
		final TableLayout tableLayoutKalenderGarantie = new TableLayout(new double[][] {
				{ 0.3333, 0.3333, 0.3333 },
				{ TableLayout.PREFERRED } });
		tableLayoutKalenderGarantie.setHGap(5);
		tableLayoutKalenderGarantie.setVGap(5);
		final JMABPanel kalenderGarantiePanel = new JMABPanel(launcher,
				tableLayoutKalenderGarantie);
		kalenderGarantiePanel.add(kalenderPanel, "0,0, 1,0");
		kalenderGarantiePanel.add(getGarantieCheckBox(), "2,0, c, b");

		// Geschaeftsjahr und Laufzeit
		final TableLayout tableLayoutPlanstundenGeschaeftsJahr = new TableLayout(new double[][] {
				{ 0.3333, 0.3333, 0.3333 },
				{ TableLayout.PREFERRED } });
		tableLayoutPlanstundenGeschaeftsJahr.setHGap(5);
		tableLayoutPlanstundenGeschaeftsJahr.setVGap(5);
		planStundenGeschaeftsJahrPanel = new JMABPanel(launcher,
				tableLayoutPlanstundenGeschaeftsJahr);
		planStundenGeschaeftsJahrPanel.add(fGeschaeftsJahr, "0,0");
		planStundenGeschaeftsJahrPanel.add(fKostenstelleProjektLaufzeit, "1,0");

		// Geschaeftsjahr (Kostenstelle) oder Kalender
		cardLayoutKalenderGeschaeftsjahr = new CardLayout();
		// Card panel in row 4: update picks the fiscal-year card for KST projects and the
		// calendar/guarantee card otherwise.
		kalenderGeschaeftsJahrPanel = new JMABPanel(launcher,
				cardLayoutKalenderGeschaeftsjahr);
		kalenderGeschaeftsJahrPanel.add(planStundenGeschaeftsJahrPanel, KSTPROJEKT);
		kalenderGeschaeftsJahrPanel.add(kalenderGarantiePanel, EXTINTPROJEKT);

		add(kalenderGeschaeftsJahrPanel, "0,4, 2,4");

		// Planmethode//KST
		cardLayoutPlanmethodeKst = new CardLayout();
		// Card panel in row 5, column 1, switched together with the one above: planning method for
		// non-KST projects, the cost-centre field for KST.
		planMethodeKstPanel = new JMABPanel(launcher, cardLayoutPlanmethodeKst);
		planMethodeKstPanel.add(planmethodenPanel, EXTINTPROJEKT);
		planMethodeKstPanel.add(fKostenstelle, KSTPROJEKT);
		add(getDlPlanungsStrategieTextField(), "0,5");
		add(planMethodeKstPanel, "1,5");

		// HK Budget
		add(hkBudgetPanel, "2,5");

		// Beschreibung + AuftragsListe
		add(beschreibungUndAuftragsListPanel, "3,0, 3,5");

	}

	/**
	 * Created on first use. Ticking applies the guarantee flag recursively through
	 * setGarantieRekursiv, and the listener ignores events until update has set elem. update
	 * resets the selection from the element on each load.
	 */
	public AscCheckBox getGarantieCheckBox() {
		if (garantieCheckBox == null) {
			garantieCheckBox = new AscCheckBox(launcher);
			garantieCheckBox.setText(tr("Garantie"));
			garantieCheckBox.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_garantie");
			garantieCheckBox.addActionListener(evt -> {
				if (elem != null) {
					elem.setGarantieRekursiv(getGarantieCheckBox().isSelected());
				}
			});
		}
		return garantieCheckBox;
	}

	private JMABPanel getSapIdentifierPanel() {
		if (sapIdentifierPanel == null) {
			sapIdentifierPanel = new JMABPanel(launcher);
			sapIdentifierPanel.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_sapid");
			// Two equal-width columns split by a 3-pixel gap: own SAP ID on the left, parent SAP
			// ID on the right.
			sapIdentifierPanel
					.setLayout(new TableLayout(new double[][] { { TableLayout.FILL, 3d, TableLayout.FILL },
							{ TableLayout.PREFERRED }, }));

			sapIdentifierPanel.add(getSapIdentifierTextField(), "0,0");
			sapIdentifierPanel.add(getParentSapIdentifierTextField(), "2,0");
		}
		return sapIdentifierPanel;
	}

	/**
	 * Read-only and created on first use; update fills it with the element's SAP identifier. It
	 * shares its module mapping ID with its panel and the parent field.
	 */
	public AscTextField<String> getSapIdentifierTextField() {
		if (sapIdentifierTextField == null) {
			sapIdentifierTextField = new TextFieldBuilderText(launcher, translator)
					.caption(translator.translate("SAP-ID"))
					.editable(false)
					.get();
			sapIdentifierTextField.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_sapid");
		}
		return sapIdentifierTextField;
	}

	public AscTextField<String> getParentSapIdentifierTextField() {
		if (parentSapIdentifierTextField == null) {
			parentSapIdentifierTextField = new TextFieldBuilderText(launcher, translator)
					.caption(translator.translate("SAP-ID (\u00fcbergeordnet)"))
					.editable(false)
					.get();
			parentSapIdentifierTextField.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_sapid");
		}
		return parentSapIdentifierTextField;
	}

	/**
	 * Created on first use and reused, so the combo box placed in the layout is the same one
	 * update shows, hides and exempts from locking.
	 */
	public ProjektElementStatusPresenter getStatusPresenter() {
		if (statusPresenter == null) {
			statusPresenter = new ProjektElementStatusPresenter(launcher, modInterface, modInterface.getFrame());
		}
		return statusPresenter;
	}

	/**
	 * Read-only display of the DL planning strategy, created on first use and filled by update.
	 */
	public AscTextField<String> getDlPlanungsStrategieTextField() {
		if (dlPlanungsStrategieTextField == null) {
			dlPlanungsStrategieTextField = new TextFieldBuilderText(launcher, launcher.getTranslator())
					.caption(launcher.getTranslator().translate("DL-Planungsstrategie"))
					.editable(false)
					.get();
			dlPlanungsStrategieTextField.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_dlplanungsstrategie");
		}
		return dlPlanungsStrategieTextField;
	}
}
