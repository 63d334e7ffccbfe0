/*
 * Shows a work package (Arbeitspaket), or one of its assignments, in five tabs: basis data,
 * capacity, Gantt, notes and documents. Only the tab that is selected is refreshed. setCurrentAP
 * and selectZuordnung record the new object and mark tabs stale in tabsNeedUpdate; doUpdate then
 * refreshes the selected tab and clears its flag, and a change listener calls doUpdate again when
 * the user switches tabs. Basis data is loaded by an Updater, a SwingWorker handed to
 * ThreadOMatic, which drops results from requests that a newer one has replaced. A selection
 * listener on the main GUI hides the other four tabs when the selection is not an Arbeitspaket.
 */
package de.belnevex.emps.mpm.gui.ap.nichtplanbar;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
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
import de.belnevex.images.ui.MeisGraphic;

import javax.swing.JScrollPane;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dieses Panel dient zur Anzeige der Arbeitspaketdaten
 */
public class ApNichtPlanbarTabbedPane extends JxTabbedPane implements ISelectNotizTab {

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

	/**
	 * The last tab index handled by doUpdate; it starts at 0, the Basis tab, so the change
	 * listener reacts only to a real switch.
	 */
	private int currentSelectedIndex = 0;
	/**
	 * One stale flag per tab, indexed by the TAB_* constants below, which must match the order of
	 * the addTab calls; a true entry means the tab must load currentAP again before it is shown.
	 */
	private final boolean[] tabsNeedUpdate = new boolean[5];

	private static final int TAB_BASIS = 0;
	private static final int TAB_KAPA = 1;
	private static final int TAB_GANTT = 2;
	private static final int TAB_NOTES = 3;
	private static final int TAB_DOCS = 4;

	public ApNichtPlanbarTabbedPane(LauncherInterface launcher) {
		super(launcher);
		setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_NichtPlanbareDL-AP", new ModulabbildArgs[0]); //$NON-NLS-1$
		this.dispatcher = Dispatcher.getInstance();
		this.translator = dispatcher.getTranslator();
		this.graphic = dispatcher.getGraphic();

		apData = new ApBasisDataCollection(dispatcher.getLauncher().getDataserver());
		apBasis = new ApNichtPlanbarBasisPanel(launcher, dispatcher.getMainGui());
		apData.addDataCollectionDisplay(apBasis);
		apData.addDataCollectionDisplay(apBasis.getApzPanel());

		// Kapa-TAB
		kapaTab = new KapaTab();
		kapaTab.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_NichtPlanbareDL-AP.L_Kapa");

		// Gantt-TAB
		ganttTab = new GanttTab(launcher, dispatcher.getMainGuiSplitPane());
		ganttTab.setEMPSModulAbbildApNichtPlanbar();

		// Notizen-TAB
		tabNotizen = new TabNotizen(dispatcher.getMainGui(), dispatcher.getLauncher(), false,
				AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_PROJEKTE);

		// Dokumenten-TAB
		dokumentenTab = DokumentenManagementRichClient.getInstance(dispatcher.getLauncher())
				.getRegisterkarteDokumente(launcher, dispatcher.getMainGui());

		// hideShowTabListener is declared below, but field initializers run before the constructor
		// body, so it is already set here.
		dispatcher.getMainGui().addSelectionListener(hideShowTabListener);

		basisSP = new JScrollPane(apBasis);

		// The order of these addTab calls fixes tab indexes 0 to 4, which TAB_BASIS to TAB_DOCS,
		// setIconAt(0, ...) and selectNotizTab rely on.
		addTab(tr("Basis"), graphic.getIconsForAnything().getCoins(), basisSP, tr("Basisinformationen zum Arbeitspaket"));
		addTab(tr("Kapa"), graphic.getIconsForNavigation().getStatistics().getIconCopy(), kapaTab);
		addTab(tr("Gantt"), graphic.getIconsForProject().getTerminplannung(), ganttTab);
		addTab(tr("Notizen"), graphic.getIconsForAnything().getNotice(), tabNotizen);
		addTab(tr(RegisterkarteDokumente.getRegisterkartenname()), RegisterkarteDokumente.getRegisterkartenIcon(graphic), dokumentenTab);

		addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Acts only when the index really changed and the main GUI is showing a work
				// package or an assignment.
				if (currentSelectedIndex != getSelectedIndex() && (dispatcher.getMainGui().isApShown() || dispatcher.getMainGui().isApzShown())) {
					currentSelectedIndex = getSelectedIndex();
					doUpdate();
				}
			}
		});
	}

	private final SelectionListener<Object> hideShowTabListener = new SelectionListener<Object>() {

		@Override
		public void itemGotSelected(Object o) {

			// Adjusts tabs only while this pane is on screen; the cast in the last call is reached
			// only when isAp is true, because && stops at false.
			if (isShowing()) {
				boolean isAp = o instanceof Arbeitspaket;
				setVisibleAt(indexOfComponent(kapaTab), isAp);
				setVisibleAt(indexOfComponent(ganttTab), isAp);
				setVisibleAt(indexOfComponent(tabNotizen), isAp);
				setVisibleAt(indexOfComponent(dokumentenTab), isAp && dokumentenTab.isVisibleFor((Arbeitspaket) o));
			}
		}
	};

	private void doUpdate() {
		// The Basis branch acts on every call: stale data starts an async reload, otherwise the
		// cached apData is shown again. The other tabs are touched only when their flag is set, so
		// reselecting them for the same package loads nothing.
		if (getSelectedComponent() == basisSP) {
			currentSelectedIndex = indexOfComponent(basisSP);
			if (tabsNeedUpdate[TAB_BASIS]) {
				// Advances the request index first, so any Updater still pending with an older
				// index discards its work.
				ThreadOMatic.nextIndex();
				ThreadOMatic.submit(new Updater(currentAP, currentZuordnung, ThreadOMatic.getCurrentIndex()));
			}
			else if (currentZuordnung != null) {
				apBasis.selectZuordnung(apData, currentZuordnung);
			}
			else {
				apBasis.showData(apData, currentAP);
			}
		}
		// Kapa-Tab anzeigen
		else if (getSelectedComponent() == kapaTab && tabsNeedUpdate[TAB_KAPA]) {
			currentSelectedIndex = indexOfComponent(kapaTab);
			kapaTab.setCurrentElement(currentAP);
			tabsNeedUpdate[TAB_KAPA] = false;
		}
		// Gantt-Tab anzeigen
		else if (getSelectedComponent() == ganttTab && tabsNeedUpdate[TAB_GANTT]) {
			currentSelectedIndex = indexOfComponent(ganttTab);
			ganttTab.setCurrentElement(currentAP);
			tabsNeedUpdate[TAB_GANTT] = false;
		}
		//Notizen-TAB anzeigen
		else if (getSelectedComponent() == tabNotizen && tabsNeedUpdate[TAB_NOTES]) {
			currentSelectedIndex = indexOfComponent(tabNotizen);

			tabNotizen.setPersistentEMPSObject(currentAP);
			tabsNeedUpdate[TAB_NOTES] = false;
		}
		//Dokumente-TAB anzeigen
		else if (getSelectedComponent() == dokumentenTab && tabsNeedUpdate[TAB_DOCS]) {
			currentSelectedIndex = indexOfComponent(dokumentenTab);

			// A selected assignment takes precedence over its package as the document reference
			// object.
			if (currentZuordnung != null) {
				dokumentenTab.setReferenzobjekt((PersistentAdmileoObject) currentZuordnung);
			}
			else {
				dokumentenTab.setReferenzobjekt(currentAP);
			}

			tabsNeedUpdate[TAB_DOCS] = false;
		}
	}

	private String tr(String string) {
		return translator.translate(string);
	}

	/**
	 * Setzt das zu bearbeitende Arbeitspaket
	 */
	public void setCurrentAP(Arbeitspaket ap) {
		dispatcher.getLauncher().setVisibilityOption("$TabNotizen_X", "M_PJM.L_Arbeitspakete.L_NichtPlanbareDL-AP.L_Notizen");

		// A different package, or the first one, makes every tab stale and updates tab 0's icon;
		// reselecting the same package keeps the flags, so only the Basis tab is redrawn from
		// cached data.
		if (currentAP == null || !currentAP.equals(ap)) {
			for (int i = 0; i < tabsNeedUpdate.length; i++) {
				tabsNeedUpdate[i] = true;
			}

			currentAP = ap;
			setIconAt(0, IconRenderer.getIcon(ap, graphic, false));
		}
		// Going back from an assignment to its package changes the document reference, so that tab
		// alone is marked stale even when the package is the same.
		if (currentZuordnung != null) {
			currentZuordnung = null;
			tabsNeedUpdate[TAB_DOCS] = true;
		}
		doUpdate();
	}

	/**
	 * Selektiert die Zuordnung
	 * 
	 * @param apz
	 */
	public void selectZuordnung(IAbstractAPZuordnung apz) {
		// Ignores a repeat of the current assignment, and apz must not be null because its package
		// is read. An assignment of another package marks all tabs stale; within the same package
		// only the document tab is marked.
		if (currentZuordnung == null || !currentZuordnung.equals(apz)) {
			currentZuordnung = apz;

			if (currentAP == null || !currentAP.equals(apz.getArbeitspaket())) {
				currentAP = apz.getArbeitspaket();

				for (int i = 0; i < tabsNeedUpdate.length; i++) {
					tabsNeedUpdate[i] = true;
				}
			}
			tabsNeedUpdate[TAB_DOCS] = true;
			doUpdate();
		}
	}

	/**
	 * Loads and shows basis data for one package; myIndex is the ThreadOMatic index taken when the
	 * worker was queued.
	 */
	private class Updater extends SwingWorker<Object, Object> {
		private final Arbeitspaket ap;
		private final int myIndex;
		private final IAbstractAPZuordnung apz;

		public Updater(Arbeitspaket ap, IAbstractAPZuordnung apz, int currentUpdateIndex) {
			this.ap = ap;
			this.apz = apz;
			this.myIndex = currentUpdateIndex;
			// Empties the basis panel at once, in the thread that creates the worker, so old
			// values are not shown during the load.
			apBasis.setClear();
		}

		@Override
		protected Object doInBackground() throws Exception {
			// Skips the load when a newer request exists. Example: this worker holds index 4, but
			// two later changes moved the current index to 6, so it returns null.
			if (myIndex >= ThreadOMatic.getCurrentIndex()) {
				apData.setCurrentElement(ap, ap.getApBasisData(), false);

				return apData;
			}
			return null;
		}

		@Override
		protected void done() {
			// Applies the result only if no newer request was made and ap is still currentAP; the
			// Basis flag is cleared only then, so a dropped load leaves the tab stale for the next
			// doUpdate.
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

	// ISelectNotizTab
	@Override
	public void selectNotizTab() {
		setSelectedIndex(TAB_NOTES);
	}
}
