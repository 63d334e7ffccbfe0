/*
 * Shows a planned work package (Arbeitspaket), or one of its assignments, in five tabs: basis
 * data, capacity chart, Gantt chart, notes and documents. setCurrentAP and selectZuordnung store
 * the selection and set flags in tabsNeedUpdate, and doUpdate then refreshes only the selected
 * tab. The tab change listener calls doUpdate again when another tab is picked, so the other tabs
 * load when they are first viewed. The basis tab is loaded by an Updater handed to ThreadOMatic
 * with a sequence index, so results from superseded selections are dropped. A main GUI selection
 * listener hides every tab but the basis tab when the selected object is not an Arbeitspaket.
 */
package de.belnevex.emps.mpm.gui.ap.planbar;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.mpm.gui.ap.nichtplanbar.ISelectNotizTab;
import de.belnevex.emps.mpm.gui.common.gantt.GanttTab;
import de.belnevex.emps.mpm.gui.common.kapa.KapaTab;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.mpm.logic.threads.ThreadOMatic;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.awt.CardLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ApPlanbarTabbedPane extends JxTabbedPane implements ISelectNotizTab {

	private static final long serialVersionUID = -4301889883570021423L;

	private final Dispatcher dispatcher;
	private final Translator translator;
	private final MeisGraphic graphic;
	private final ApPlanbarIntExtBasisPanel apPlIntExtBasis;
	private final KapaTab kapaTab;
	private final GanttTab ganttTab;
	private Arbeitspaket currentAP;
	private IAbstractAPZuordnung currentZuordnung;
	private final TabNotizen tabNotizen;
	private JPanel basisPanel;
	private final ApBasisDataCollection dataCollection;
	private final RegisterkarteDokumente dokumentenTab;

	/**
	 * These indices must match the order of the addTab calls in the constructor; setIconAt and
	 * selectNotizTab use them as tab positions.
	 */
	private static final int TAB_BASIS = 0;
	private static final int TAB_KAPA = 1;
	private static final int TAB_GANTT = 2;
	private static final int TAB_NOTES = 3;
	private static final int TAB_DOCS = 4;
    /**
     * Last tab handled by doUpdate, so the change listener ignores repeated events for the same
     * tab.
     */
    private int currentTabIndex = TAB_BASIS;

	/**
	 * One stale flag per tab, indexed by the TAB_ constants; a flag is cleared once its tab has
	 * been given the current selection.
	 */
	private final boolean[] tabsNeedUpdate = new boolean[5];

	public ApPlanbarTabbedPane(
			LauncherInterface launcher
			) {
		super(launcher);
		this.dispatcher = Dispatcher.getInstance();
		this.translator = dispatcher.getTranslator();
		this.graphic = dispatcher.getGraphic();
		tabNotizen = new TabNotizen(dispatcher.getMainGui(), dispatcher.getLauncher(), false, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_PROJEKTE);

		apPlIntExtBasis = new ApPlanbarIntExtBasisPanel(launcher);
		apPlIntExtBasis.setName("ApPlanbarBasisIntExt");	
		
		apPlIntExtBasis.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis", new ModulabbildArgs[0]);
		
		kapaTab = new KapaTab();
		kapaTab.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_Kapa");
		ganttTab = new GanttTab(launcher, dispatcher.getMainGuiSplitPane());
		ganttTab.setEMPSModulAbbildApPlanbar();
		dokumentenTab = DokumentenManagementRichClient.getInstance(dispatcher.getLauncher()).getRegisterkarteDokumente(
                launcher, dispatcher.getMainGui());
		
		dispatcher.getMainGui().addSelectionListener(hideShowTabListener);

		// Filled by Updater and read by both the basis panel and its assignment panel, which are
		// registered here as its displays.
		dataCollection = new ApBasisDataCollection(dispatcher.getDataServer());
		dataCollection.addDataCollectionDisplay(apPlIntExtBasis);
		dataCollection.addDataCollectionDisplay(apPlIntExtBasis.getApzPanel());
		
		addTab(tr("Basis"), graphic.getIconsForAnything().getCoins(), getBasisPanel(), tr("Basisinformationen zum Arbeitspaket"));
		addTab(tr("Kapazitäts-Diagramm"), graphic.getIconsForNavigation().getStatistics().getIconCopy(), kapaTab);
		addTab(tr("Gantt-Diagramm"), graphic.getIconsForProject().getTerminplannung(), ganttTab);
		addTab(tr("Notizen"), graphic.getIconsForAnything().getNotice(), tabNotizen);
		addTab(tr(RegisterkarteDokumente.getRegisterkartenname()), RegisterkarteDokumente.getRegisterkartenIcon(graphic), dokumentenTab);

		addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                // mit der Bedingung (currentTabIndex != getSelectedIndex())
                // wird das mehrfache checken der gleichen Komponente verhindert
                if (currentTabIndex != getSelectedIndex()) {
                    // Wenn die Anzeige oder eines der Tabs geklickt wird ohne
                    // vorher das AP auszuwählen erfolgt keine Ausführung
                    if (dispatcher.getMainGui().isApShown()
                            || dispatcher.getMainGui().isApzShown()) {
                        // Updated only while a work package or assignment is shown, so a tab click
                        // with nothing selected is handled again on the next change.
                        currentTabIndex = getSelectedIndex();
                        doUpdate();
                    }
                }
            }
        });
	}

    /**
     * Created lazily and then reused, because doUpdate and Updater find the basis tab by comparing
     * components by identity. The card key is the panel name, which is also used when the card is
     * shown.
     */
    private JPanel getBasisPanel(){
		if(basisPanel == null) {
			basisPanel = new JPanel();
			basisPanel.setLayout(new CardLayout());

			JScrollPane basisIntExtSp = new JScrollPane(apPlIntExtBasis);

			basisPanel.add(basisIntExtSp , apPlIntExtBasis.getName());
		}
		return basisPanel;
	}
	
	private final SelectionListener<Object> hideShowTabListener = new SelectionListener<Object>() {
		
		@Override
		public void itemGotSelected(Object o) {
			// Only runs while the pane is visible on screen. The cast in the last call is reached
			// only when isAp is true, because && short-circuits.
			if(isShowing()) {
				boolean isAp = o instanceof Arbeitspaket;
				setVisibleAt(indexOfComponent(kapaTab), isAp);
				setVisibleAt(indexOfComponent(ganttTab), isAp);
				setVisibleAt(indexOfComponent(tabNotizen), isAp);
				setVisibleAt(indexOfComponent(dokumentenTab), isAp && dokumentenTab.isVisibleFor((Arbeitspaket)o));
			}
		}
	};

	private void doUpdate(){
		// Tabs are told apart by comparing component identity. A stale basis tab starts a new
		// load. A current basis tab only re-shows its card and reselects the item in the loaded
		// data collection.
		if(getSelectedComponent() == getBasisPanel()){
			currentTabIndex = indexOfComponent(getBasisPanel());
			if(tabsNeedUpdate[TAB_BASIS]){
				// Moving to a new index makes any earlier Updater skip its work.
				ThreadOMatic.nextIndex();
				ThreadOMatic.submit(new Updater(currentAP, currentZuordnung, ThreadOMatic.getCurrentIndex()));
			}else{
				((CardLayout)getBasisPanel().getLayout()).show(getBasisPanel(), apPlIntExtBasis.getName());
				// An assignment takes precedence over its work package.
				if(currentZuordnung != null){
					apPlIntExtBasis.selectZuordnung(dataCollection, currentZuordnung);
				}else{
					apPlIntExtBasis.selectAP(dataCollection, currentAP);
				}
			}
		}else if(getSelectedComponent() == kapaTab){
			if(tabsNeedUpdate[TAB_KAPA]){
				currentTabIndex = indexOfComponent(kapaTab);
				kapaTab.setCurrentElement(currentAP);
				tabsNeedUpdate[TAB_KAPA] = false;
			}
		}else if (getSelectedComponent() == ganttTab) {
			if (tabsNeedUpdate[TAB_GANTT]) {
				currentTabIndex = indexOfComponent(ganttTab);
				ganttTab.setCurrentElement(currentAP);
				tabsNeedUpdate[TAB_GANTT] = false;
			}
		}else if(getSelectedComponent() == tabNotizen){
			if(tabsNeedUpdate[TAB_NOTES]){
				currentTabIndex = indexOfComponent(tabNotizen);
				tabNotizen.setPersistentEMPSObject(currentAP);
				tabsNeedUpdate[TAB_NOTES] = false;
			}
		}else if(getSelectedComponent() == dokumentenTab){
			if(tabsNeedUpdate[TAB_DOCS]){
				currentTabIndex = indexOfComponent(dokumentenTab);
				// The documents tab refers to the assignment when one is selected, otherwise to
				// the work package.
				if(currentZuordnung != null){
					dokumentenTab.setReferenzobjekt((PersistentAdmileoObject)currentZuordnung);
				}else{
					dokumentenTab.setReferenzobjekt(currentAP);
				}
				tabsNeedUpdate[TAB_DOCS] = false;
			}
		}
	}
	
	private String tr(String string) {
		return translator.translate(string);
	}

	
	public void setCurrentAP(Arbeitspaket ap) {
		dispatcher.getLauncher().setVisibilityOption("$TabNotizen_X", "M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_Notizen");
		
		// Only a different work package (by equals) marks all tabs stale and renews the basis tab
		// icon; selecting the same one again keeps the loaded tab contents.
		if(currentAP == null || !currentAP.equals(ap)){
			for(int i = 0; i < tabsNeedUpdate.length; i++){
				tabsNeedUpdate[i] = true;
			}
			this.currentAP = ap;
			setIconAt(TAB_BASIS, IconRenderer.getIcon(ap, graphic, false));
		}
		// Leaving an assignment for its plain work package changes the documents reference, so
		// only that tab is marked stale; the basis tab reselects the work package from its loaded
		// data.
		if(currentZuordnung != null){
			currentZuordnung = null;
			tabsNeedUpdate[TAB_DOCS] = true;
		}
		doUpdate();
	}
	
	public void selectZuordnung(IAbstractAPZuordnung apz){
		// Selecting the same assignment again does nothing.
		if(currentZuordnung == null || !currentZuordnung.equals(apz)){
			currentZuordnung = apz;
			// An assignment of another work package makes every tab stale; for one of the current
			// work package only the documents tab changes.
			if(currentAP == null || !currentAP.equals(apz.getArbeitspaket())){
				currentAP = apz.getArbeitspaket();
				for(int i = 0; i < tabsNeedUpdate.length; i++){
					tabsNeedUpdate[i] = true;
				}
			}
			tabsNeedUpdate[TAB_DOCS] = true;
			
			doUpdate();
		}
	}
	
	private class Updater extends SwingWorker<Object, Object> {

		private final Arbeitspaket ap;
		private final int myIndex;
		private final IAbstractAPZuordnung apz;

		public Updater(Arbeitspaket ap, IAbstractAPZuordnung apz, int currentUpdateIndex) {
			this.ap = ap;
			this.apz = apz;
			this.myIndex = currentUpdateIndex;

			// Clears the basis panel right away, on the thread that creates the Updater, so old
			// data is not shown while loading.
			apPlIntExtBasis.setClear();
		}

		@Override
		protected Object doInBackground() throws Exception {
			// If the current index has moved past myIndex since this Updater was created, the load
			// is skipped. For example, an Updater created with index 3 returns null once the index
			// reads 4.
			if(myIndex >= ThreadOMatic.getCurrentIndex()){
				dataCollection.setCurrentElement(ap, ap.getApBasisData(), false);

				return dataCollection;
			}
			
			return null;
		}

		@Override
		protected void done() {
			// The check is repeated, together with the current work package, because the selection
			// may change while loading. Only a result that is still current clears the TAB_BASIS
			// flag; otherwise the flag stays set and the next doUpdate starts a new load.
			if(myIndex >= ThreadOMatic.getCurrentIndex() && ap.equals(currentAP)){
				((CardLayout)getBasisPanel().getLayout()).show(getBasisPanel(), apPlIntExtBasis.getName());
				if(apz != null){
					apPlIntExtBasis.selectZuordnung(dataCollection, apz);
				}else{
					apPlIntExtBasis.selectAP(dataCollection, ap);
				}
				
				tabsNeedUpdate[TAB_BASIS] = false;
			}
		}
	}
	
	@Override
	public void selectNotizTab() {
		
		// Depends on the notes tab being added fourth, at TAB_NOTES.
		setSelectedIndex(TAB_NOTES);
	}
}
