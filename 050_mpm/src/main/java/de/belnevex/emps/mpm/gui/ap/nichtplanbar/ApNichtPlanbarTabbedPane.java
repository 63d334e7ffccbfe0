/*
 * Shows a work package (Arbeitspaket) or one of its assignments (Zuordnung) in five tabs: basis,
 * capacity, Gantt, notes and documents. setCurrentAP and selectZuordnung change the current
 * element and mark tabs stale in tabsNeedUpdate. doUpdate then refreshes only the selected tab and
 * clears its flag, so hidden tabs load only when they are first opened. The basis tab loads in a
 * background Updater, whose result is dropped if a newer ThreadOMatic index exists or the current
 * AP has changed. A main-GUI selection listener hides the four non-basis tabs whenever the
 * selected object is not an Arbeitspaket.
 */
package de.belnevex.emps.mpm.gui.ap.nichtplanbar;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.mpm.gui.common.gantt.GanttTab;
import de.belnevex.emps.mpm.gui.common.kapa.KapaTab;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.mpm.logic.threads.ThreadOMatic;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ApNichtPlanbarTabbedPane extends JxTabbedPane implements ISelectNotizTab{
	private static final long serialVersionUID = -3292323916455477578L;
	private final Dispatcher dispatcher;
	private final Translator translator;
	private final MeisGraphic graphic;
	private final ApNichtPlanbarBasisPanel apBasis;
	private final KapaTab kapaTab;
	private final GanttTab ganttTab;
	private final JScrollPane basisSP;
	private Arbeitspaket currentAP;
	private IAbstractAPZuordnung currentZuordnung;
	private final TabNotizen tabNotizen;
	private final ApBasisDataCollection apData;
	private final RegisterkarteDokumente dokumentenTab;
	private int currentSelectedIndex = 0;

	/**
	 * One stale flag per tab, indexed by the TAB_ constants; true means the tab must reload for
	 * the current element before it is next displayed.
	 */
	private final boolean[] tabsNeedUpdate = new boolean[5];
	/**
	 * These constants also serve as tab positions, because the constructor adds the tabs in this
	 * order; setIconAt(TAB_BASIS) and selectNotizTab depend on that order.
	 */
	private static final int TAB_BASIS = 0;
	private static final int TAB_KAPA = 1;
	private static final int TAB_GANTT = 2;
	private static final int TAB_NOTES = 3;
	private static final int TAB_DOCS = 4;

	public ApNichtPlanbarTabbedPane(LauncherInterface launcher) {
		super(launcher);
		setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_NichtPlanbareDL-AP");
		this.dispatcher = Dispatcher.getInstance();
		this.translator = dispatcher.getTranslator();
		this.graphic = dispatcher.getGraphic();
		this.apData = new ApBasisDataCollection(dispatcher.getLauncher().getDataserver());
		this.apBasis = new ApNichtPlanbarBasisPanel(launcher, dispatcher.getMainGui());

		// Both panels are registered with the same apData that the Updater fills in the
		// background.
		apData.addDataCollectionDisplay(apBasis);
		apData.addDataCollectionDisplay(apBasis.getApzPanel());

		this.kapaTab = new KapaTab();
		kapaTab.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_NichtPlanbareDL-AP.L_Kapa");
		this.ganttTab = new GanttTab(launcher, dispatcher.getMainGuiSplitPane());
		ganttTab.setEMPSModulAbbildApNichtPlanbar();
		this.tabNotizen = new TabNotizen(dispatcher.getMainGui(), dispatcher.getLauncher(),false, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_PROJEKTE);
		this.dokumentenTab = DokumentenManagementRichClient.getInstance(dispatcher.getLauncher()).getRegisterkarteDokumente(launcher, dispatcher.getMainGui());

		// hideShowTabListener is a field initializer, so it has already run after super() and is
		// non-null here.
		dispatcher.getMainGui().addSelectionListener(hideShowTabListener);
		this.basisSP = new JScrollPane(apBasis);
		addTab(tr("Basis"), graphic.getIconsForAnything().getCoins(), basisSP, tr("Basisinformationen zum Arbeitspaket"));
		addTab(tr("Kapa"), graphic.getIconsForNavigation().getStatistics().getIconCopy(), kapaTab);
		addTab(tr("Gantt"), graphic.getIconsForProject().getTerminplannung(), ganttTab);
		addTab(tr("Notizen"), graphic.getIconsForAnything().getNotice(), tabNotizen);
		addTab(tr(RegisterkarteDokumente.getRegisterkartenname()), RegisterkarteDokumente.getRegisterkartenIcon(graphic), dokumentenTab);

		addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				// Reacts only to a real index change while an AP or Zuordnung is shown in the main
				// GUI; otherwise currentSelectedIndex keeps its old value, so a later switch to
				// the same tab still triggers an update.
				if (currentSelectedIndex != getSelectedIndex()) {
					if (dispatcher.getMainGui().isApShown() || dispatcher.getMainGui().isApzShown()) {
						currentSelectedIndex = getSelectedIndex();
						doUpdate();
					}
				}
			}
		});
	}

	private final SelectionListener<Object> hideShowTabListener = new SelectionListener<Object>() {

		@Override
		public void itemGotSelected(Object o) {
			// Selections made while the pane is not showing leave tab visibility unchanged.
			if (isShowing()) {
				boolean isAp = (o instanceof Arbeitspaket);
				setVisibleAt(indexOfComponent(kapaTab), isAp);
				setVisibleAt(indexOfComponent(ganttTab), isAp);
				setVisibleAt(indexOfComponent(tabNotizen), isAp);
				// The cast runs only when isAp is true, because && short-circuits.
				setVisibleAt(indexOfComponent(dokumentenTab), isAp && dokumentenTab.isVisibleFor((Arbeitspaket) o));
			}
		}
	};


	private void doUpdate() {
		// A stale basis tab reloads asynchronously, while a fresh one redisplays the cached
		// apData; the other tabs do nothing when their flag is false and keep their current
		// contents.
		if(getSelectedComponent() == basisSP){
			currentSelectedIndex = indexOfComponent(basisSP);
			if(tabsNeedUpdate[TAB_BASIS]){
				// nextIndex followed by getCurrentIndex gives this worker the newest index; for
				// example, if the index was 3, the new Updater gets 4 and an older one holding 3
				// fails its >= check.
				ThreadOMatic.nextIndex();
				ThreadOMatic.submit(new Updater(currentAP, currentZuordnung, ThreadOMatic.getCurrentIndex()));
			}
			else{
				if (currentZuordnung != null) {
					apBasis.selectZuordnung(apData, currentZuordnung);
				}
				else{
					apBasis.showData(apData, currentAP);
				}
			}
		}
		else if(getSelectedComponent() == kapaTab) {
			if(tabsNeedUpdate[TAB_KAPA]) {
				currentSelectedIndex = indexOfComponent(kapaTab);
				kapaTab.setCurrentElement(currentAP);
				tabsNeedUpdate[TAB_KAPA] = false;
			}
		}
		else if(getSelectedComponent() == ganttTab) {
			if(tabsNeedUpdate[TAB_GANTT]) {
				currentSelectedIndex = indexOfComponent(ganttTab);
				ganttTab.setCurrentElement(currentAP);
				tabsNeedUpdate[TAB_GANTT] = false;
			}
		}
		else if (getSelectedComponent() == tabNotizen) {
			if (tabsNeedUpdate[TAB_NOTES]) {
				currentSelectedIndex = indexOfComponent(tabNotizen);
				tabNotizen.setPersistentEMPSObject(currentAP);
				tabsNeedUpdate[TAB_NOTES] = false;
			}
		}
		else if (getSelectedComponent() == dokumentenTab) {
			if (tabsNeedUpdate[TAB_DOCS]) {
				currentSelectedIndex = indexOfComponent(dokumentenTab);
				if (currentZuordnung != null) {
					// While a Zuordnung is selected, documents are attached to it rather than to
					// its AP.
					dokumentenTab.setReferenzobjekt((PersistentAdmileoObject) currentZuordnung);
				}
				else {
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
		dispatcher.getLauncher().setVisibilityOption("$TabNotizen_X", "M_PJM.L_Arbeitspakete.L_NichtPlanbareDL-AP.L_Notizen");
		// A new or different AP marks all five tabs stale, while re-selecting the same AP keeps
		// the flags so that no tab reloads.
		if (currentAP == null || !currentAP.equals(ap)) {
			for (int i = 0; i < tabsNeedUpdate.length; i++) {
				tabsNeedUpdate[i] = true;
			}
			currentAP = ap;
			setIconAt(TAB_BASIS, IconRenderer.getIcon(ap, graphic, false));
		}
		// Selecting the AP itself drops any selected Zuordnung, so the documents tab must switch
		// back to the AP as its reference object.
		if (currentZuordnung != null) {
			currentZuordnung = null;
			tabsNeedUpdate[TAB_DOCS] = true;
		}
		doUpdate();
	}

	/**
	 * The constructor runs on the caller's thread and clears apBasis at once; doInBackground loads
	 * the AP's basis data off the event thread, and done runs back on it.
	 */
	private class Updater extends SwingWorker<Object, Object> {
		private final Arbeitspaket ap;
		private final int myIndex;
		private final IAbstractAPZuordnung apz;

		public Updater(Arbeitspaket ap, IAbstractAPZuordnung apz, int currentUpdateIndex) {
			this.ap = ap;
			this.apz = apz;
			this.myIndex = currentUpdateIndex;
			apBasis.setClear();
		}

		@Override
		protected Object doInBackground() throws Exception {
			// results of superseded updates are discarded
			if (myIndex >= ThreadOMatic.getCurrentIndex()) {
				apData.setCurrentElement(ap, ap.getApBasisData(), false);
				return apData;
			}
			return null;
		}

		@Override
		protected void done() {
			// Also requires ap to equal currentAP, since the user may have switched APs meanwhile;
			// the flag is cleared only here, so a discarded load leaves the basis tab stale for
			// the next selection.
			if (myIndex >= ThreadOMatic.getCurrentIndex() && ap.equals(currentAP)) {
				if (apz != null) {
					apBasis.selectZuordnung(apData, apz);
				}
				else {
					apBasis.showData(apData, ap);
				}
				tabsNeedUpdate[TAB_BASIS] = false;
			}
		}

	}


	public void selectZuordnung(IAbstractAPZuordnung apz) {
		// Selecting the same Zuordnung again does nothing.
		if (currentZuordnung == null || !currentZuordnung.equals(apz)) {

			currentZuordnung = apz;
			// An assignment of another AP marks every tab stale; one of the same AP marks only
			// documents, and the basis tab then shows it from the cached apData.
			if ((currentAP == null) || !(currentAP.equals(apz.getArbeitspaket()))) {
				currentAP = apz.getArbeitspaket();
				
				for (int i = 0; i < tabsNeedUpdate.length; i++) {
					tabsNeedUpdate[i] = true;
				}
			}
			tabsNeedUpdate[TAB_DOCS] = true;
			doUpdate();
		}


	}

	@Override
	public void selectNotizTab() {
		// Depends on the notes tab having been added fourth, at position 3.
		setSelectedIndex(TAB_NOTES);
	}

}
