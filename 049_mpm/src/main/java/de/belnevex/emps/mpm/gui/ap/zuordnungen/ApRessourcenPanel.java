/*
 * Shows the resource assignments of a work package as a table, with a card-layout detail area
 * below that switches between an empty card and four detail panels. showData receives the
 * package's data collection and sets a launcher visibility option depending on whether the package
 * is plannable. It then fills the table and reselects the last chosen assignment, or else the
 * first one, or else shows the empty card. showPanelForAPZ chooses the detail card from the
 * per-assignment data collection when collection data is loaded. Otherwise it chooses from the
 * package type and the assignment's class.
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

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ApRessourcenPanel  extends JMABPanel  implements DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket>{

	private final Dispatcher dispatcher = Dispatcher.getInstance();
	private final Translator translator = dispatcher.getTranslator();

	/**
	 * Detail area driven by cl; every name passed to cl.show must match a card name registered in
	 * getApZuordungsDatenPanel.
	 */
	private JMABPanel apZuordungsDatenPanel;
	private CardLayout cl;
	private Arbeitspaket ap;

	private NichtPlanbarBuchbarPanel nichtPlanbarBuchbar;	
	
	private PlanbarBuchBarPanel planbarBuchbar;
	private PlanbarNichtBuchBarPanel planbarNichtBuchbar;
	private QapPanel qapPanel;

	private ApZuordnungenTablePanel apZuordnungenTablePanel;
	private JPanel emptyPanel;
	
	/**
	 * Last assignment chosen through selectZuordnung; showData restores it if it is still in the
	 * new list.
	 */
	protected IAbstractAPZuordnung selectedObject;
	/**
	 * Null until the first showData; while null, showPanelForAPZ falls back to the package type
	 * checks.
	 */
	private ApBasisDataCollection apData;

	public ApRessourcenPanel() {
		super(Dispatcher.getInstance().getLauncher());
		super.setEMPSModulAbbildId("$PlanbarNichtPlanbar.L_ApZuordnungen");

		init(); 
	}

	/**
	 * The detail panel is built first because cl is read from its layout. The table takes row 0 at
	 * preferred height and the detail area fills the rest.
	 */
	private void init() { 
		apZuordungsDatenPanel = getApZuordungsDatenPanel();
		apZuordungsDatenPanel.setEMPSModulAbbildId("$PlanbarNichtPlanbar.L_ApZuordnungen.D_ZuordnungenDetail");
		cl = (CardLayout)apZuordungsDatenPanel.getLayout();
		
		setLayout(new JxTableLayout(new double [][]{
				{JxTableLayout.FILL},
				{JxTableLayout.PREFERRED,JxTableLayout.FILL},
		}));
		
		add(getApZuordnungenTablePanel(), "0,0");
		add(apZuordungsDatenPanel, "0,1");
	}

	/**
	 * Not cached: each call builds a new panel and replaces all five child panel fields, so it
	 * must run only once, from init.
	 */
	private JMABPanel getApZuordungsDatenPanel() {

		JMABPanel panel = new JMABPanel(dispatcher.getLauncher());
		panel.setLayout(new CardLayout());		

		this.emptyPanel = new JPanel();
		this.emptyPanel.setBorder(BorderFactory.createTitledBorder(tr("AP-Ressource")));
		this.nichtPlanbarBuchbar = new NichtPlanbarBuchbarPanel();
		this.planbarBuchbar = new PlanbarBuchBarPanel();
		this.planbarNichtBuchbar = new PlanbarNichtBuchBarPanel();
		this.qapPanel = new QapPanel();

		// CardLayout initially shows the first card added, so the empty "leer" card is visible
		// until an assignment is shown.
		panel.add(this.emptyPanel, "leer");
		panel.add(this.nichtPlanbarBuchbar, "nichtPlanbarBuchbar");
		panel.add(this.planbarBuchbar, "planbarBuchbar");
		panel.add(this.planbarNichtBuchbar, "planbarNichtBuchbar");
		panel.add(this.qapPanel, "qualifikationsAP");
		
		
		return panel;
	}

	/**
	 * Created lazily on the first call; later calls return the same instance, so init, showData
	 * and selectZuordnung all work on one table.
	 */
	public ApZuordnungenTablePanel getApZuordnungenTablePanel() {
		if(apZuordnungenTablePanel == null){

			LauncherInterface launcher = Dispatcher.getInstance().getLauncher();
			ModuleInterface module = Dispatcher.getInstance().getMainGui();
			Window window = module.getFrame();	

			apZuordnungenTablePanel = new ApZuordnungenTablePanel(launcher, module, window);
			// The fixed 300x110 preferred size sets the table's height in the PREFERRED layout
			// row.
			apZuordnungenTablePanel.getTableScrollPane().setPreferredSize(new Dimension(300, 110));
			apZuordnungenTablePanel.setBorder(BorderFactory.createTitledBorder(tr("AP-Zuordnungen")));
			apZuordnungenTablePanel.setEMPSModulAbbildId("$PlanbarNichtPlanbar.L_ApZuordnungen.D_Tabelle");
			apZuordnungenTablePanel.getLeistungsartRechtDummyPanel().setEMPSModulAbbildId("$PlanbarNichtPlanbar.L_ApZuordnungen.D_Tabelle.D_Leistungsart");
			
			AbstractKontextMenueEMPS<IAbstractAPZuordnung> kontextMenu = new AbstractKontextMenueEMPS<IAbstractAPZuordnung>(window, module, launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}
			};

			kontextMenu.setParent(apZuordnungenTablePanel.getTable());
		}
		return apZuordnungenTablePanel;
	}

	protected void showPanelForAPZ(IAbstractAPZuordnung apz) {
		
		// With collection data, plannable assignments are routed by TYPE, and TYPE_MAP and
		// TYPE_TAP_BUCHBAR share the planbarBuchbar card. Any other TYPE value leaves the current
		// card showing, and a null per-assignment collection changes nothing.
		if (apData != null) {
			ApZuordnungDataCollection apzData = apData.getApzDataCollection(apz);
			
			if (apzData != null) {
				if (apzData.getBool(ApZuordnungDataCollection.IS_PLANBAR_BOOL)) {
					// The cast unboxes the stored value, so a null TYPE throws
					// NullPointerException.
					switch ((Integer)apzData.getObject(ApZuordnungDataCollection.TYPE)) {
						case ApZuordnungDataCollection.TYPE_MAP:
						case ApZuordnungDataCollection.TYPE_TAP_BUCHBAR:
							this.planbarBuchbar.showData(apzData, (PersistentEMPSObject)apz);
							cl.show(apZuordungsDatenPanel, "planbarBuchbar");
							break;
						case ApZuordnungDataCollection.TYPE_TAP_NICHT_BUCHBAR:
							this.planbarNichtBuchbar.showData(apzData, (PersistentEMPSObject)apz);
							cl.show(apZuordungsDatenPanel, "planbarNichtBuchbar");
							break;
						case ApZuordnungDataCollection.TYPE_QAP:
							this.qapPanel.showData(apzData, (PersistentEMPSObject)apz);
							cl.show(apZuordungsDatenPanel, "qualifikationsAP");
							break;
					}
				} else {
					this.nichtPlanbarBuchbar.showData(apzData, (PersistentEMPSObject)apz);
					cl.show(apZuordungsDatenPanel, "nichtPlanbarBuchbar");
				}
			}
		} else if(ap != null) {
			APTyp apTyp = ap.getTyp();
	
			if(apTyp != null) {
				if( apTyp.isPlanbar() || apTyp.isPlanbarExternIntern()) {
					// Check den Typ der Zuordnung
					if(apz instanceof APZuordnungTeam) {
						APZuordnungTeam tap = (APZuordnungTeam)apz;
	
						if(tap.getIstBuchbar()) {
							cl.show(apZuordungsDatenPanel, "planbarBuchbar");
						} else {
							this.planbarNichtBuchbar.setCurrentElement(apz);
							cl.show(apZuordungsDatenPanel, "planbarNichtBuchbar");
						}
					} else if(apz instanceof APZuordnungSkills) {
						cl.show(apZuordungsDatenPanel, "qualifikationsAP");
					} else if(apz instanceof APZuordnungPerson) {
						cl.show(apZuordungsDatenPanel, "planbarBuchbar");
					}
	
				} else if (apTyp.isNichtPlanbar()) {
					cl.show(apZuordungsDatenPanel, "nichtPlanbarBuchbar");
				}
			}
		}
		

	}
	
	/**
	 * The selection is recorded before showing it so that a later showData can restore it.
	 */
	public void selectZuordnung(IAbstractAPZuordnung apz) {
		this.selectedObject = apz;
		
		getApZuordnungenTablePanel().getTable().selectObject(apz);		
		showPanelForAPZ(apz);
		
	}

	protected String tr(String string) {
		return translator.translate(string);
	}
	
	/**
	 * Only switches to the empty card; selectedObject and apData are kept.
	 */
	public void setClear() {
		cl.show(apZuordungsDatenPanel, "leer");
	} 

	@Override
	public void showData(ApBasisDataCollection data, Arbeitspaket ap) {
		// Runs for the same package too: the collection is refreshed in place and shown again.
		this.ap = ap;
				 
		// The IS_AP_PLANBAR_BOOL flag decides which visibility option the launcher receives.
		if(data.getBool(ApBasisDataCollection.IS_AP_PLANBAR_BOOL)) {
			dispatcher.getLauncher().setVisibilityOption("$PlanbarNichtPlanbar", "M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis");
		} else {
			dispatcher.getLauncher().setVisibilityOption("$PlanbarNichtPlanbar", "$NichtPlanbarApBasis");
		}
				
		apData = data;
		List<IAbstractAPZuordnung> apZuordnungen = data.getDepandantEMPSObjects(ApBasisDataCollection.AP_ZUORDNUNGEN_LIST_EMPSOBJECT);

		// Columns are set up for this package before the rows are synchronized with the new list.
		getApZuordnungenTablePanel().setupColumnsFor(ap);
		getApZuordnungenTablePanel().getTableModel().synchronize(apZuordnungen, false);
		
		// With a null list the table is still synchronized, but the detail card is left unchanged.
		// For example, if the selected assignment was removed, the first row is selected without
		// updating selectedObject. An empty list shows the "leer" card.
		if (apZuordnungen != null) {
			// The instanceof test also rules out a null selectedObject.
			if (apZuordnungen.contains(selectedObject) && selectedObject instanceof IAbstractAPZuordnung) {
				getApZuordnungenTablePanel().getTable().selectObject(selectedObject);
				showPanelForAPZ(selectedObject);
			} else if (!apZuordnungen.isEmpty() && apZuordnungen.get(0) != null) {
				IAbstractAPZuordnung apz = apZuordnungen.get(0);
				getApZuordnungenTablePanel().getTable().selectObject(apz);
				showPanelForAPZ(apz);
			} else {
				cl.show(apZuordungsDatenPanel, "leer");
			}
		}
	}
}
