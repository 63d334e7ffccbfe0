/*
 * Shows one work package, or one of its assignments, across four tabs: basic data, Gantt chart,
 * notes and documents. setCurrentAP and selectZuordnung record the new target, mark tabs stale in
 * tabsNeedUpdate and call doUpdate. doUpdate refreshes only the selected tab, and the other tabs
 * catch up when the user switches to them through the change listener. Basic data is loaded off
 * the event thread by an Updater queued on ThreadOMatic, and a sequence index lets outdated loads
 * discard themselves. A selection listener on the main GUI hides every tab but the basic one
 * whenever the selected item is not a work package.
 */
package de.belnevex.emps.mpm.gui.ap.personalvermittlung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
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

	private final static int TAB_BASIS = 0;
	private final static int TAB_GANTT = 1;
	private final static int TAB_NOTES = 2;
	private final static int TAB_DOCS = 3;

	/**
	 * Last tab index acted on. The change listener compares against it so that repeated change
	 * events for the same tab do not trigger another reload.
	 */
	private int currentTabIndex = TAB_BASIS;

	/**
	 * One stale flag per tab, indexed by the TAB_ constants, so its length must match the number
	 * of tabs added in the constructor.
	 */
	private final boolean[] tabsNeedUpdate = new boolean[4];

	public ApPersonalVermittlungTabbedPane(RRMHandler rrmHandler) {
		super (rrmHandler);
		setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_ApPersonalvermittlung");
		this.dispatcher = Dispatcher.getInstance();
		this.translator = dispatcher.getTranslator();
		this.graphic = dispatcher.getGraphic();

		final LauncherInterface launcher = dispatcher.getLauncher();

		this.apData = new ApBasisDataCollection(launcher.getDataserver());

		this.apBasis = new ApPersonalVermittlungBasisPanel(launcher);
		apData.addDataCollectionDisplay(apBasis);

		this.ganttTab = new GanttTab(launcher, dispatcher.getMainGuiSplitPane());
		this.ganttTab.setEMPSModulAbbildApNichtPlanbar();

		this.tabNotizen = new TabNotizen(dispatcher.getMainGui(), launcher, false, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_PROJEKTE);

		this.dokumentenTab = DokumentenManagementRichClient.getInstance(dispatcher.getLauncher()).getRegisterkarteDokumente(launcher, dispatcher.getMainGui());

		dispatcher.getMainGui().addSelectionListener(hideShowTabListener);

		this.basisSP = new JScrollPane(apBasis);

		// Tabs are added in the order of the TAB_ constants, which setIconAt, selectNotizTab and
		// tabsNeedUpdate rely on.
		addTab(tr("Basis"), graphic.getIconsForProject().getPackageYellow(), basisSP, tr("Basisinformationen zum Arbeitspaket"));
		addTab(tr("Gantt-Diagramm"), graphic.getIconsForProject().getTerminplannung(), ganttTab);
		addTab(tr("Notizen"), graphic.getIconsForAnything().getNotice(), tabNotizen);
		addTab(tr(RegisterkarteDokumente.getRegisterkartenname()), RegisterkarteDokumente.getRegisterkartenIcon(graphic), dokumentenTab);

		this.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Reloads only when the selection really moved to another tab and the main GUI is
				// showing a work package or an assignment; otherwise currentTabIndex is left
				// unchanged.
				if (currentTabIndex != getSelectedIndex()
						&& (dispatcher.getMainGui().isApShown() || dispatcher.getMainGui().isApzShown())) {
					currentTabIndex = getSelectedIndex();
					doUpdate();
				}
			}
		});
	}

	/**
	 * Registered with the main GUI in the constructor, it changes tab visibility only while this
	 * pane is on screen.
	 */
	private final SelectionListener<Object> hideShowTabListener = new SelectionListener<Object>() {
		@Override
		public void itemGotSelected(Object data) {
			if (isShowing()) {
				boolean isAp = data instanceof Arbeitspaket;
				setVisibleAt(indexOfComponent(ganttTab), isAp);
				setVisibleAt(indexOfComponent(tabNotizen), isAp);
				// The cast is reached only when isAp is true, since && skips its right side once
				// the left side is false.
				setVisibleAt(indexOfComponent(dokumentenTab), isAp && dokumentenTab.isVisibleFor((Arbeitspaket)data));
			}
		}
	};

	/**
	 * Refreshes only the selected tab from currentAP and currentZuordnung. When stale, the basic
	 * tab is reloaded in the background; otherwise it is redrawn from the cached apData. The other
	 * tabs are touched only when stale and are then marked fresh.
	 */
	private void doUpdate() {
		if (getSelectedComponent() == basisSP) {
			currentTabIndex = indexOfComponent(basisSP);
			if (tabsNeedUpdate[TAB_BASIS]) {
				// Basisdaten im Hintergrund laden
				ThreadOMatic.nextIndex();
				// The index is advanced before it is read, so this Updater carries the newest
				// index and any earlier load still running finds itself outdated.
				ThreadOMatic.submit(new Updater(currentAP, currentZuordnung, ThreadOMatic.getCurrentIndex()));
			} else {
				if (currentZuordnung != null) {
					apBasis.selectZuordnung(apData, currentZuordnung);
				} else {
					apBasis.showData(apData, currentAP);
				}
			}
		} else if (getSelectedComponent() == ganttTab && tabsNeedUpdate[TAB_GANTT]) {
			currentTabIndex = indexOfComponent(ganttTab);
			ganttTab.setCurrentElement(currentAP);
			tabsNeedUpdate[TAB_GANTT] = false;
		} else if (getSelectedComponent() == tabNotizen && tabsNeedUpdate[TAB_NOTES]) {
			currentTabIndex = indexOfComponent(tabNotizen);
			tabNotizen.setPersistentEMPSObject(currentAP);
			tabsNeedUpdate[TAB_NOTES] = false;
		} else if (getSelectedComponent() == dokumentenTab && tabsNeedUpdate[TAB_DOCS]) {
			currentTabIndex = indexOfComponent(dokumentenTab);
			if (currentZuordnung != null) {
				// Documents are attached to the assignment when one is selected, otherwise to the
				// work package.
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

	public void setCurrentAP(final Arbeitspaket ap) {
		// Runs on every call, even when the work package is unchanged.
		dispatcher.getLauncher().setVisibilityOption("$TabNotizen_X", "M_PJM.L_Arbeitspakete.L_ApPersonalvermittlung.L_Notizen");
		// A different work package makes all four tabs stale. Selecting the same one again keeps
		// the flags, so the basic tab is only redrawn from cached data.
		if (currentAP == null || !currentAP.equals(ap)) {
			for(int i=0; i<tabsNeedUpdate.length; i++) {
				tabsNeedUpdate[i] = true;
			}
			currentAP = ap;
			setIconAt(TAB_BASIS, IconRenderer.getIcon(ap, graphic, false));
		}
		// Dropping the assignment moves the documents' reference object back to the work package,
		// so that tab must reload.
		if (currentZuordnung != null) {
			currentZuordnung = null;
			tabsNeedUpdate[TAB_DOCS] = true;
		}
		doUpdate();
	}

	/**
	 * Nothing happens when the same assignment is selected again. If the assignment belongs to
	 * another work package, every tab becomes stale. Otherwise only the documents tab, whose
	 * reference object is now the assignment, is reloaded, and the basic tab redraws from cached
	 * apData.
	 */
	public void selectZuordnung(IAbstractAPZuordnung apz) {
		if (currentZuordnung == null || !currentZuordnung.equals(apz)) {
			currentZuordnung = apz;
			if (currentAP == null || !currentAP.equals(apz.getArbeitspaket())) {
				currentAP = apz.getArbeitspaket();
				for (int i=0; i<tabsNeedUpdate.length; i++) {
					tabsNeedUpdate[i] = true;
				}
			}
			tabsNeedUpdate[TAB_DOCS] = true;
			doUpdate();
		}
	}

	/**
	 * Loads basic data for one work package into the shared apData and then displays it, unless a
	 * newer load was started in the meantime.
	 */
	private class Updater extends SwingWorker<Object, Object> {
		private final Arbeitspaket ap;
		private final int myIndex;
		private final IAbstractAPZuordnung apz;

		public Updater(Arbeitspaket ap, IAbstractAPZuordnung apz, int currentUpdateIndex) {
			this.ap = ap;
			this.apz = apz;
			this.myIndex = currentUpdateIndex;
			// Runs on the calling thread when the load is queued, so the panel stays blank while
			// loading.
			apBasis.setClear();
		}

		@Override
		protected Object doInBackground() throws Exception {
			// Nur node wenn es nicht schin einen neueren Index gibt
			if (myIndex >= ThreadOMatic.getCurrentIndex()) {
				apData.setCurrentElement(ap, ap.getApBasisData(), false);
				return apData;
			}
			return null;
		}

		@Override
		protected void done() {
			// Nur node wenn es nicht shon einen neueren Index gibt
			if (myIndex >= ThreadOMatic.getCurrentIndex() && ap.equals(currentAP)) {
				if (apz != null) {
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
		// Changing the selection fires the change listener, which loads the notes if they are
		// stale.
		setSelectedIndex(TAB_NOTES);
	}

}
