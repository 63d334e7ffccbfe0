/*
 * Shows a work package (Arbeitspaket), or one of its assignments, in four tabs: basis data, Gantt
 * chart, notes and documents. setCurrentAP and selectZuordnung record the selection and mark tabs
 * stale in tabsNeedUpdate. doUpdate then loads only the selected tab, and the change listener
 * repeats this when the user switches tabs, so hidden tabs are filled lazily. The basis tab is
 * loaded by an Updater SwingWorker submitted to ThreadOMatic, tagged with an index so that results
 * of superseded loads are dropped. A main GUI selection listener hides the Gantt, notes and
 * documents tabs when the selected item is not an Arbeitspaket.
 */
package de.belnevex.emps.mpm.gui.ap.personalvermittlung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.mpm.gui.ap.nichtplanbar.ISelectNotizTab;
import de.belnevex.emps.mpm.gui.common.gantt.GanttTab;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.mpm.logic.threads.ThreadOMatic;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.images.ui.MeisGraphic;

import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ApPersonalVermittlungTabbedPane extends JxTabbedPane implements ISelectNotizTab {
	private static final long serialVersionUID = -3292323916455477578L;
	
	private final Dispatcher dispatcher;
	private final Translator translator;
	private final MeisGraphic graphic;
	
	private final ApPersonalVermittlungBasisPanel apBasis;
	private final GanttTab ganttTab;
	private final JScrollPane basisSP;
	private final TabNotizen tabNotizen;
	private final ApBasisDataCollection apData;
	private final RegisterkarteDokumente dokumentenTab;
	
	private Arbeitspaket currentAP;
	private IAbstractAPZuordnung currentZuordnung;
	/**
	 * Last handled tab index; the change listener compares against it so that only a real tab
	 * switch triggers a load.
	 */
	private int currentTabIndex = 0;
	/**
	 * One stale flag per tab, indexed by the TAB_ constants; set when the selection changes and
	 * cleared once that tab has been loaded.
	 */
	private final boolean[] tabsNeedUpdate;
	
	
	/**
	 * These indices match the order of the addTab calls below; selectNotizTab relies on TAB_NOTES
	 * being the notes tab position.
	 */
	private static final int
		TAB_BASIS = 0,
		TAB_GANTT = 1,
		TAB_NOTES = 2,
		TAB_DOCS = 3;
	
	
	public ApPersonalVermittlungTabbedPane(RRMHandler rrmHandler) {
		super(rrmHandler);
		
		setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_ApPersonalvermittlung");
		
		// Four entries, one per tab added in this constructor.
		this.tabsNeedUpdate = new boolean[4];
		
		this.dispatcher = Dispatcher.getInstance();
		this.translator = dispatcher.getTranslator();
		this.graphic = dispatcher.getGraphic();
		LauncherInterface launcher = dispatcher.getLauncher();
		this.apData = new ApBasisDataCollection(launcher.getDataserver());
		
		this.apBasis = new ApPersonalVermittlungBasisPanel(launcher);
		apData.addDataCollectionDisplay(apBasis);
		
		this.ganttTab = new GanttTab(launcher, dispatcher.getMainGuiSplitPane());
		this.ganttTab.setEMPSModulAbbildApNichtPlanbar();
		
		this.tabNotizen = new TabNotizen(dispatcher.getMainGui(), launcher, false, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_PROJEKTE);
		this.dokumentenTab = DokumentenManagementRichClient.getInstance(dispatcher.getLauncher()).getRegisterkarteDokumente(launcher, dispatcher.getMainGui());
		// hideShowTabListener is a field initialiser, which runs right after super() and before
		// this body, so the listener is already non-null here.
		this.dispatcher.getMainGui().addSelectionListener(hideShowTabListener);
		
		this.basisSP = new JScrollPane(apBasis);
		addTab(tr("Basis"), graphic.getIconsForProject().getPackageYellow(), basisSP, tr("Basisinformationen zum Arbeitspaket"));
		addTab(tr("Gantt-Diagramm"), graphic.getIconsForProject().getTerminplannung(), ganttTab);
		addTab(tr("Notizen"), graphic.getIconsForAnything().getNotice(), tabNotizen);
		addTab(tr(RegisterkarteDokumente.getRegisterkartenname()), RegisterkarteDokumente.getRegisterkartenIcon(graphic), dokumentenTab);
		
		addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Loads only while the main GUI shows the AP or assignment view, so switching tabs
				// elsewhere does not start loads.
				if(currentTabIndex != getSelectedIndex()
						&& (dispatcher.getMainGui().isApShown() || dispatcher.getMainGui().isApzShown())) {
					currentTabIndex = getSelectedIndex();
					doUpdate();
				}
			}
		});
	}
	
	private final SelectionListener<Object> hideShowTabListener = new SelectionListener<Object>() {
		public void itemGotSelected(Object item) {
			// While the pane is not showing, tab visibility is left as it is.
			if(isShowing()) {
				boolean isAp = item instanceof Arbeitspaket;
				
				setVisibleAt(indexOfComponent(ganttTab), isAp);
				setVisibleAt(indexOfComponent(tabNotizen), isAp);
				// The cast is reached only when isAp is true, because && short-circuits.
				setVisibleAt(indexOfComponent(dokumentenTab), isAp && dokumentenTab.isVisibleFor((Arbeitspaket) item));
			}
		}
	};
	
	
	/**
	 * Only the basis tab is re-rendered when not stale, from the data already held in apData, as
	 * the assignment view or the AP view. The other tabs do nothing unless their flag is set.
	 */
	private void doUpdate() {
		if(getSelectedComponent() == basisSP) {
			currentTabIndex = indexOfComponent(basisSP);
			if(tabsNeedUpdate[TAB_BASIS]) {
				// The index is advanced before submitting, so any Updater still pending holds an
				// older index and discards its result.
				ThreadOMatic.nextIndex();
				ThreadOMatic.submit(new Updater(currentAP, currentZuordnung, ThreadOMatic.getCurrentIndex()));
			} else if(currentZuordnung != null) {
				apBasis.selectZuordnung(apData, currentZuordnung);
			} else {
				apBasis.showData(apData, currentAP);
			}
		} else if(getSelectedComponent() == ganttTab && tabsNeedUpdate[TAB_GANTT]) {
			currentTabIndex = indexOfComponent(ganttTab);
			ganttTab.setCurrentElement(currentAP);
			tabsNeedUpdate[TAB_GANTT] = false;
		} else if(getSelectedComponent() == tabNotizen && tabsNeedUpdate[TAB_NOTES]) {
			currentTabIndex = indexOfComponent(tabNotizen);
			tabNotizen.setPersistentEMPSObject(currentAP);
			tabsNeedUpdate[TAB_NOTES] = false;
		} else if(getSelectedComponent() == dokumentenTab && tabsNeedUpdate[TAB_DOCS]) {
			currentTabIndex = indexOfComponent(dokumentenTab);
			if(currentZuordnung != null) {
				// The documents tab references the assignment if one is selected, otherwise the
				// AP. The cast throws ClassCastException if the assignment is not a
				// PersistentAdmileoObject.
				dokumentenTab.setReferenzobjekt((PersistentAdmileoObject) currentZuordnung);
			} else {
				dokumentenTab.setReferenzobjekt(currentAP);
			}
			tabsNeedUpdate[TAB_DOCS] = false;
		}
	}
	
	private String tr(String string) {
		return translator.translate(string);
	}
	
	/**
	 * Example: reselecting the same AP with no assignment leaves every flag false, so only the
	 * basis tab is redrawn from cached data. Going from an assignment back to its AP clears
	 * currentZuordnung and marks only the documents tab stale.
	 */
	public void setCurrentAP(Arbeitspaket ap) {
		dispatcher.getLauncher().setVisibilityOption("$TabNotizen_X", "M_PJM.L_Arbeitspakete.L_ApPersonalvermittlung.L_Notizen");
		if(currentAP == null || !currentAP.equals(ap)) {
			for(int i = 0; i < tabsNeedUpdate.length; i++) {
				tabsNeedUpdate[i] = true;
			}
			currentAP = ap;
			// Index 0 is the basis tab, whose icon reflects the new AP.
			setIconAt(0, IconRenderer.getIcon(ap, graphic, false));
		}
		if(currentZuordnung != null) {
			currentZuordnung = null;
			tabsNeedUpdate[TAB_DOCS] = true;
		}
		doUpdate();
	}

	/**
	 * Reselecting the same assignment does nothing. If the assignment belongs to a different AP,
	 * every tab becomes stale; the documents tab is always marked because it references the
	 * assignment itself.
	 */
	public void selectZuordnung(IAbstractAPZuordnung apz) {
		if(currentZuordnung == null || !currentZuordnung.equals(apz)) {
			currentZuordnung = apz;
			if(currentAP == null || !currentAP.equals(apz.getArbeitspaket())) {
				currentAP = apz.getArbeitspaket();
				for(int i = 0; i < tabsNeedUpdate.length; i++) {
					tabsNeedUpdate[i] = true;
				}
			}
			tabsNeedUpdate[TAB_DOCS] = true;
			doUpdate();
		}
	}
	
	/**
	 * Captures the AP, assignment and update index at creation. Its constructor clears the basis
	 * panel right away, on the calling thread.
	 */
	private class Updater extends SwingWorker<Object, Object> {
		private final Arbeitspaket ap;
		private final int myIndex;
		private final IAbstractAPZuordnung apz;
		
		public Updater(Arbeitspaket ap, IAbstractAPZuordnung apz, int currentUpdateIndex) {
			this.ap = ap;
			this.apz = apz;
			myIndex = currentUpdateIndex;
			apBasis.setClear();
		}

		@Override
		protected Object doInBackground() throws Exception {
			// Skip work if a newer update has been submitted meanwhile
			if(myIndex >= ThreadOMatic.getCurrentIndex()) {
				// Fills the shared apData with this AP's basis data; the returned value is not
				// read by done.
				apData.setCurrentElement(ap, ap.getApBasisData(), false);
				
				return apData;
			}
			return null;
		}
		
		@Override
		protected void done() {
			// Renders only if no newer update was submitted and the AP is still the current one.
			// Otherwise the flag stays set, so the next doUpdate reloads.
			if(myIndex >= ThreadOMatic.getCurrentIndex() && ap.equals(currentAP)) {
				if(apz != null) {
					apBasis.selectZuordnung(apData, apz);
				} else {
					apBasis.showData(apData, ap);
				}
				tabsNeedUpdate[TAB_BASIS] = false;
			}
		}
		
	}

	@Override
	public void selectNotizTab() {
		 // Selects by fixed index, so this assumes the tabs are in their original order.
		 setSelectedIndex(TAB_NOTES);
	}
}
