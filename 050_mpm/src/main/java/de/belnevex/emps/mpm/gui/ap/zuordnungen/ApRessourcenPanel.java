/*
 * Shows a work package's resource assignments as a table on top and, below it, a detail area that
 * switches between five cards. showData receives the package's data collection and stores it. It
 * then sets a launcher visibility option from the package's planbar flag, fills the table, and
 * selects either the previously selected assignment or the first one. showPanelForAPZ picks the
 * card. When collection data is present, it uses the assignment's own data collection; otherwise
 * it uses the package type and the assignment's runtime class. The table panel is created lazily
 * and cached, so every access goes through its getter.
 */
package de.belnevex.emps.mpm.gui.ap.zuordnungen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.mpm.gui.ap.zuordnungen.table.ApZuordnungenTablePanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.List;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ApRessourcenPanel extends JMABPanel implements DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket> {

	private final Dispatcher dispatcher = Dispatcher.getInstance();
	private final Translator translator = dispatcher.getTranslator();

	/**
	 * Card container for the detail views; its CardLayout is cached in cardLayout by init.
	 */
	private JMABPanel apZuordungsDatenPanel;

	private CardLayout cardLayout;

	/**
	 * Last package passed to showData; an equal package arriving again makes showData return at
	 * once.
	 */
	private Arbeitspaket ap;
	private NichtPlanbarBuchbarPanel nichtPlanbarBuchbar;
	private PlanbarBuchBarPanel planbarBuchbar;
	private PlanbarNichtBuchBarPanel planbarNichtBuchbar;
	private QapPanel qapPanel;
	private ApZuordnungenTablePanel apZuordnungenTablePanel;
	private JPanel emptyPanel;


	/**
	 * Remembered selection, kept across showData calls so the same assignment is re-selected when
	 * it is still in the new list.
	 */
	protected IAbstractAPZuordnung selectedObject;

	/**
	 * Set by showData; while it is null, showPanelForAPZ falls back to the package type stored in
	 * ap.
	 */
	private ApBasisDataCollection apData;



	public ApRessourcenPanel() {
		super(Dispatcher.getInstance().getLauncher());

		setEMPSModulAbbildId("$PlanbarNichtPlanbar.L_ApZuordnungen");

		init();
	}


	private void init() {

		// The card panel must exist before its layout is read; the cast holds because
		// getApZuordungsDatenPanel installs a CardLayout.
		apZuordungsDatenPanel = getApZuordungsDatenPanel();
		apZuordungsDatenPanel.setEMPSModulAbbildId("$PlanbarNichtPlanbar.L_ApZuordnungen.D_ZuordnungenDetail");
		cardLayout = (CardLayout) apZuordungsDatenPanel.getLayout();

		// One column filling the width; row 0 takes the table's preferred height (its scroll pane
		// prefers 300x110), and row 1 gives the rest to the detail cards.
		setLayout( new JxTableLayout( new double [][]{
				{ JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED, JxTableLayout.FILL },
		} ));

		add( getApZuordnungenTablePanel(), "0,0" );
		add( apZuordungsDatenPanel, "0,1" );
	}


	/**
	 * Builds a new container and reassigns all five card fields on each call, so it is called only
	 * from init. The card names registered here are the keys every cardLayout.show call uses, so
	 * renaming one means renaming those calls too.
	 */
	private JMABPanel getApZuordungsDatenPanel() {

		final JMABPanel panel = new JMABPanel(dispatcher.getLauncher());
		panel.setLayout(new CardLayout());

		emptyPanel = new JPanel();
		emptyPanel.setBorder(BorderFactory.createTitledBorder(tr("AP-Ressource")));

		nichtPlanbarBuchbar = new NichtPlanbarBuchbarPanel();
		planbarBuchbar = new PlanbarBuchBarPanel();
		planbarNichtBuchbar = new PlanbarNichtBuchBarPanel();
		qapPanel = new QapPanel();

		// CardLayout shows the first card added, so the empty card is visible until an assignment
		// is shown.
		panel.add(emptyPanel, "leer");
		panel.add(nichtPlanbarBuchbar, "nichtPlanbarBuchbar");
		panel.add(planbarBuchbar, "planbarBuchbar");
		panel.add(planbarNichtBuchbar, "planbarNichtBuchbar");
		panel.add(qapPanel, "qualifikationsAP");

		return panel;
	}


	public ApZuordnungenTablePanel getApZuordnungenTablePanel() {
		if (apZuordnungenTablePanel == null) {

			final LauncherInterface launcher = Dispatcher.getInstance().getLauncher();
			final ModuleInterface module = Dispatcher.getInstance().getMainGui();
			final Window window = module.getFrame();
			apZuordnungenTablePanel = new ApZuordnungenTablePanel(launcher, module, window);
			apZuordnungenTablePanel.getTableScrollPane().setPreferredSize(new Dimension(300, 110));
			apZuordnungenTablePanel.setBorder(BorderFactory.createTitledBorder(tr("AP-Zuordnungen")));
			apZuordnungenTablePanel.setEMPSModulAbbildId("$PlanbarNichtPlanbar.L_ApZuordnungen.D_Tabelle");
			apZuordnungenTablePanel.getLeistungsartRechtDummyPanel().setEMPSModulAbbildId("$PlanbarNichtPlanbar.L_ApZuordnungen.D_Tabelle.D_Leistungsart");
			final AbstractKontextMenueEMPS<IAbstractAPZuordnung> kontextMenu =
				new AbstractKontextMenueEMPS<IAbstractAPZuordnung>(window, module, launcher) {
					@Override
					protected void kontextMenue(Object obj, int x, int y) {
					}
			};

			// The menu is bound to the table through setParent; no field keeps a reference to it.
			kontextMenu.setParent(apZuordnungenTablePanel.getTable());
		}
		return apZuordnungenTablePanel;
	}


	/**
	 * With collection data, the card follows IS_PLANBAR_BOOL and TYPE. For example, planbar with
	 * TYPE_QAP fills qapPanel and shows "qualifikationsAP", while not planbar always shows
	 * "nichtPlanbarBuchbar" whatever the type. An unmatched type, or no collection for this
	 * assignment, leaves the current card unchanged.
	 */
	protected void showPanelForAPZ(final IAbstractAPZuordnung apz) {

		if(apData != null) {
			final ApZuordnungDataCollection apzData =  apData.getApzDataCollection(apz);
			if(apzData != null) {
				if(apzData.getBool(ApZuordnungDataCollection.IS_PLANBAR_BOOL)) {
					// The TYPE entry is unboxed to int, so a null value here throws a
					// NullPointerException.
					switch((Integer)apzData.getObject(ApZuordnungDataCollection.TYPE)) {
					case ApZuordnungDataCollection.TYPE_MAP:
					case ApZuordnungDataCollection.TYPE_TAP_BUCHBAR:
						planbarBuchbar.showData(apzData, (PersistentEMPSObject)apz);
						cardLayout.show(apZuordungsDatenPanel, "planbarBuchbar");
						break;
					case ApZuordnungDataCollection.TYPE_TAP_NICHT_BUCHBAR:
						planbarNichtBuchbar.showData(apzData, (PersistentEMPSObject)apz);
						cardLayout.show(apZuordungsDatenPanel, "planbarNichtBuchbar");
						break;
					case ApZuordnungDataCollection.TYPE_QAP:
						qapPanel.showData(apzData, (PersistentEMPSObject)apz);
						cardLayout.show(apZuordungsDatenPanel, "qualifikationsAP");
						break;

					default:
						break;
					}
				} else {
					nichtPlanbarBuchbar.showData(apzData, (PersistentEMPSObject)apz);
					cardLayout.show(apZuordungsDatenPanel, "nichtPlanbarBuchbar");
				}
			}
		} else {
			// The fallback only switches cards; only the non-bookable team case hands the element
			// to its panel, so the other cards keep whatever they last showed.
			if (ap != null) {
				final APTyp apTyp = ap.getTyp();
				if (apTyp != null) {
					if (apTyp.isPlanbar() || apTyp.isPlanbarExternIntern()) {
						if (apz instanceof APZuordnungTeam) {
							final APZuordnungTeam tap = (APZuordnungTeam) apz;
							if (tap.getIstBuchbar() ) {
								cardLayout.show(apZuordungsDatenPanel, "planbarBuchbar");
							} else {
								planbarNichtBuchbar.setCurrentElement(apz);
								cardLayout.show(apZuordungsDatenPanel, "planbarNichtBuchbar");
							}
						} else if (apz instanceof APZuordnungSkills) {
							cardLayout.show(apZuordungsDatenPanel, "qualifikationsAP");
						} else if (apz instanceof APZuordnungPerson) {
							cardLayout.show(apZuordungsDatenPanel, "planbarBuchbar");
						}
					} else if (apTyp.isNichtPlanbar()) {
						cardLayout.show(apZuordungsDatenPanel, "nichtPlanbarBuchbar");
					}
				}
			}
		}
	}


	/**
	 * Records the selection first so a later showData can restore it, then highlights the row and
	 * shows the matching card.
	 */
	public void selectZuordnung(final IAbstractAPZuordnung apz) {

		this.selectedObject = apz;

		getApZuordnungenTablePanel().getTable().selectObject(apz);
		showPanelForAPZ(apz);
	}


	protected String tr(final String string) {
		return translator.translate(string);
	}


	/**
	 * Shows only the empty card; selectedObject and the table rows stay as they are.
	 */
	public void setClear() {
		cardLayout.show(apZuordungsDatenPanel, "leer");
	}


	@Override
	public void showData(final ApBasisDataCollection data, final Arbeitspaket ap) {

		// Also returns when both are null, and ignores a new data collection for an equal package.
		if(Objects.equals(ap, this.ap)) {
			return;
		}

		this.ap = ap;

		// The planbar flag of the collection chooses which visibility option set the launcher
		// applies to the module: the planbar basis set or the nicht-planbar one.
		if(data.getBool(ApBasisDataCollection.IS_AP_PLANBAR_BOOL) ) {
			dispatcher.getLauncher().setVisibilityOption("$PlanbarNichtPlanbar", "M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis");
		} else {
			dispatcher.getLauncher().setVisibilityOption("$PlanbarNichtPlanbar", "$NichtPlanbarApBasis");
		}

		// Must be stored before showPanelForAPZ runs below so the collection-based branch is used.
		apData = data;

		final List<IAbstractAPZuordnung> apZuordnungen = data.getDepandantEMPSObjects(ApBasisDataCollection.AP_ZUORDNUNGEN_LIST_EMPSOBJECT);

		// Columns are set up for the package before the rows are synchronized into the model.
		getApZuordnungenTablePanel().setupColumnsFor(ap);
		getApZuordnungenTablePanel().getTableModel().synchronize(apZuordnungen, false);

		// A null list leaves the detail card as it was.
		if(apZuordnungen != null) {
			// The instanceof check also rejects a null selection, even when the list contains null
			// entries.
			if (apZuordnungen.contains(selectedObject) && selectedObject instanceof IAbstractAPZuordnung) {
				getApZuordnungenTablePanel().getTable().selectObject(selectedObject);
				showPanelForAPZ(selectedObject);
			} else

			if (apZuordnungen.isEmpty() || apZuordnungen.get(0) == null) {
				cardLayout.show(apZuordungsDatenPanel, "leer");
			} else {
				// The first assignment is selected and shown, but selectedObject is not updated
				// here.
				final IAbstractAPZuordnung apz = apZuordnungen.get(0);
				getApZuordnungenTablePanel().getTable().selectObject(apz);

				showPanelForAPZ(apz);
			}
		}
	}
}
