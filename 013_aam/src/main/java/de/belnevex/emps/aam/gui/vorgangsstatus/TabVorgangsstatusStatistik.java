/*
 * Shows query statistics for the currently selected project, type and status node in an intern, an
 * extern and a combined panel. fill() takes the controller's current node and starts an update,
 * and the listener callbacks for created, deleted or changed cost changes and for probability
 * changes on queries start the same update. Each update is a SwingWorker submitted to a
 * single-thread executor. It rebuilds the tabs and waiting views on the event thread, loads the
 * overview data in the background, and hands the result to all three panels in done(). The panels
 * are created lazily once and reused by every update.
 */
package de.belnevex.emps.aam.gui.vorgangsstatus;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.aam.queriesuebersicht.TableModelQueriesUebersicht;
import de.belnevex.emps.base.ui.aam.tabprojekt.ExternPanel;
import de.belnevex.emps.base.ui.aam.tabprojekt.InternExternPanel;
import de.belnevex.emps.base.ui.aam.tabprojekt.InternPanel;
import de.belnevex.emps.base.ui.aam.tabprojekt.TabAAMStatistik;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;
import de.belnevex.emps.server.dataModel.aam.Kostenaenderung;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.models.tree.aam.VirtuellerKnotenQueryStatusForTypeForProject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabVorgangsstatusStatistik extends JMABTabbedPane implements EMPSObjectListener {
	private static final Logger log = LoggerFactory.getLogger(TabVorgangsstatusStatistik.class);

	private VirtuellerKnotenQueryStatusForTypeForProject currentElement;

	/**
	 * Cost changes this pane registered itself on as listener in objectCreated; deleted ones are
	 * removed from the list again.
	 */
	private final List<PersistentEMPSObject> objWithListener = new LinkedList<PersistentEMPSObject>();

	private final AamController controller;
	/**
	 * Copied into each Updater; doInBackground and done only do their work while the copied value
	 * is not negative.
	 */
	private final int updateIndex = 0;
	/**
	 * Created on first use by getExecutor; with one thread, a worker's background part starts only
	 * after the previous one has returned.
	 */
	private ExecutorService executor;

	private InternPanel panelIntern;
	private ExternPanel panelExtern;
	private InternExternPanel panelInternExtern;

	private final LauncherInterface launcher;
	private final Translator translator;

	public TabVorgangsstatusStatistik(AamController controller) {
		super(controller.getLauncher());
		this.controller = controller;
		this.launcher = controller.getLauncher();
		this.translator = controller.getTranslator();
		// Because this override forwards the id to all three panels, the call creates them through
		// the lazy getters before any tab exists.
		setEMPSModulAbbildId("$Vorgang.D_Projekt");
	}

	private void addTabInternExtern() {
		addTab(translator.translate(TabAAMStatistik.TAB_INTERNEXTERN_NAME),
				TabAAMStatistik.getIconInternExtern(launcher),
				getPanelInternExtern());
	}

	private void addTabExtern() {
		addTab(translator.translate(TabAAMStatistik.TAB_EXTERN_NAME),
				TabAAMStatistik.getIconExtern(launcher), getPanelExtern());
	}

	private void addTabIntern() {
		addTab(translator.translate(TabAAMStatistik.TAB_INTERN_NAME),
				TabAAMStatistik.getIconIntern(launcher), getPanelIntern());
	}

	/**
	 * The stored node is what every later listener-triggered update uses; each Updater captures
	 * the value current when it is submitted.
	 */
	public void fill() {
		currentElement = controller.getCurrentKnotenStatusForTypForProject();
		doUpdate();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// For queries only a probability change counts, with the attribute name compared
		// case-insensitively; any attribute change on a cost change triggers an update.
		if(theObject instanceof ProjectQuery && attribute.equalsIgnoreCase("wahrscheinlichkeit")){
			doUpdate();
		}else if(theObject instanceof Kostenaenderung){
			doUpdate();
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Kostenaenderung){
			 // Registering here lets later attribute changes of the new cost change reach
			 // attributeChanged; it is added to objWithListener through a raw List cast.
			 theObject.addEMPSObjectListener(this);
			((List) objWithListener).add((Kostenaenderung) theObject);
			doUpdate();
		}

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Kostenaenderung){
			objWithListener.remove(theObject);
			doUpdate();
		}
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getPanelIntern().setEMPSModulAbbildId(id, args);
		getPanelExtern().setEMPSModulAbbildId(id, args);
		getPanelInternExtern().setEMPSModulAbbildId(id, args);
	}

	private void doUpdate() {
		// Each call queues a new worker with the node current at that moment; workers queued by
		// earlier calls still run.
		getExecutor().submit(new Updater(currentElement));
	}

	public ExecutorService getExecutor() {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
		return executor;
	}

	private class Updater extends
			SwingWorker<List<ProjectQueryUebersichtDataCollection>, Object> {
		private final int myUpdateIndex;
		private final VirtuellerKnotenQueryStatusForTypeForProject element;

		public Updater(VirtuellerKnotenQueryStatusForTypeForProject currentElement) {
			this.element = currentElement;
			this.myUpdateIndex = updateIndex;
		}

		@Override
		protected List<ProjectQueryUebersichtDataCollection> doInBackground()
				throws Exception {
			if (myUpdateIndex >= 0) {
				// Tab changes are posted to the event thread while the data load below continues
				// in the worker thread. Intern-only or extern-only types get one tab, and a type
				// that is both gets three: intern, extern and the combined one.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						ProjectQueryType typ = element.getQueryType();
						removeAll();

						if (typ.isIntern()) {
							addTabIntern();
						}
						if (typ.isExtern()) {
							addTabExtern();
						}
						if (typ.isIntern() && typ.isExtern()) {
							addTabInternExtern();
						}

						// All three panels switch to the waiting view, even those whose tab was
						// not added.
						getPanelIntern().showWartenPanel();
						getPanelExtern().showWartenPanel();
						getPanelInternExtern().showWartenPanel();

					}
				});

				// With no node the worker returns null, and done() passes that null to the panels.
				if (element != null) {
					ProjektElement projekt = element.getProjekt();

					// This load is what the worker keeps off the event thread.
					return projekt.getUebersichtsDCsQueriesByTypeAndStatus(
							element.getQueryType(), element.getStatus());
				}
			}
			return null;
		}

		@Override
		protected void done() {
			if (myUpdateIndex >= 0) {
				try {

					// done() runs on the event thread, where get() returns the finished result
					// without waiting; the same list goes to all three panels through a raw cast.
					getPanelIntern().showDatenPanel();
					getPanelExtern().showDatenPanel();
					getPanelInternExtern().showDatenPanel();

					getPanelIntern().setData((List) get());
					getPanelExtern().setData((List) get());
					getPanelInternExtern().setData((List) get());

					if (element != null) {
						ProjektElement projekt = element.getProjekt();
						getPanelIntern().setExcelExportHeader(projekt);
						getPanelExtern().setExcelExportHeader(projekt);
						getPanelInternExtern().setExcelExportHeader(projekt);
					} else {
						getPanelIntern().setExcelExportHeader(null);
						getPanelExtern().setExcelExportHeader(null);
						getPanelInternExtern().setExcelExportHeader(null);
					}

				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
			}
		}
	}

	/**
	 * Each panel is built on first use and then reused; all three use the PROJEKT_TYP_STATUS
	 * overview level.
	 */
	private InternPanel getPanelIntern() {
		if(panelIntern == null){
			panelIntern = new InternPanel(controller.getAam(),
					launcher,
					TableModelQueriesUebersicht.UebersichtsEbene.PROJEKT_TYP_STATUS);
		}
		return panelIntern;
	}

	private ExternPanel getPanelExtern() {
		if(panelExtern == null){
			panelExtern = new ExternPanel(controller.getAam(),
					launcher,
					TableModelQueriesUebersicht.UebersichtsEbene.PROJEKT_TYP_STATUS);
		}
		return panelExtern;
	}

	private InternExternPanel getPanelInternExtern() {
		if(panelInternExtern == null){
			panelInternExtern = new InternExternPanel(controller.getAam(),
					launcher,
					TableModelQueriesUebersicht.UebersichtsEbene.PROJEKT_TYP_STATUS);
		}
		return panelInternExtern;
	}

}
