/*
 * Shows the overview tabs for the query type of the current project node and reloads them when
 * fill runs or a watched object changes. fill and the listener callbacks all call doUpdate, which
 * submits an Updater to one lazily created single-thread executor, so loads run one after another
 * in submission order. Each Updater queues a rebuild of the tabs on the Swing event thread, based
 * on whether the type is internal, external or both, and loads the node's overview collections off
 * that thread. In done it hands the result to every panel. The panels are created lazily and
 * reused across updates.
 */
package de.belnevex.emps.aam.gui.vorgangstyp;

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
import de.belnevex.emps.server.dataModel.models.tree.aam.VirtuellerKnotenQueryTypeForProject;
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

/**
 * Tab der für einen Vorgangstyp die Übersichten ({@link InternPanel}, {@link ExternPanel}, {@link InternExternPanel} und {@link DiagrammPanel}) anzeigt.
 * Je nach Abhängigkeit des Typs (intern, extern) werden nicht benötigte Tabs unterdrückt.
 */

public class TabVorgangstypStatistik extends JMABTabbedPane implements EMPSObjectListener {

	private final static Logger log = LoggerFactory.getLogger(TabVorgangstypStatistik.class);


	/**
	 * Set by fill; each Updater copies it when it is constructed, so later changes to this field
	 * do not affect an update that is already submitted.
	 */
	private VirtuellerKnotenQueryTypeForProject currentElement;
	/**
	 * Change objects this tab registered itself on in objectCreated; objectDeleted removes entries
	 * from this list.
	 */
	private final List<PersistentEMPSObject> objWithListener = new LinkedList<PersistentEMPSObject>();
	private final AamController controller;
	private DiagrammPanel diagrammPanel;
	/**
	 * Copied into each Updater; with its value 0, the >= 0 checks in doInBackground and done
	 * always pass.
	 */
	private final int updateIndex = 0;
	private ExecutorService executor;
	private final LauncherInterface launcher;
	private final Translator translator;


	/** Panel mit interner/ externer Darstellung */
	private InternExternPanel panelInternExtern;
	/** Panel mit externer Darstellung */
	private ExternPanel panelExtern;
	/** Panel mit interner Darstellung */
	private InternPanel panelIntern;




	public TabVorgangstypStatistik(final AamController controller) {
		super(controller.getLauncher());

		this.controller = controller;
		launcher = controller.getLauncher();
		translator = controller.getTranslator();

		setEMPSModulAbbildId("$Vorgang.D_Projekt");
	}

	private void addTabInternExtern() {
		addTab(translator.translate(TabAAMStatistik.TAB_INTERNEXTERN_NAME), TabAAMStatistik.getIconInternExtern(launcher),getPanelInternExtern());
	}

	private void addTabExtern() {
		addTab(translator.translate(TabAAMStatistik.TAB_EXTERN_NAME), TabAAMStatistik.getIconExtern(launcher),getPanelExtern());
	}

	private void addTabIntern() {
		addTab(translator.translate(TabAAMStatistik.TAB_INTERN_NAME), TabAAMStatistik.getIconIntern(launcher), getPanelIntern());
	}

	private void addTabDiagramm() {
		addTab(translator.translate(TabAAMStatistik.TAB_DIAGRAMME_NAME), TabAAMStatistik.getIconDiagramme(launcher), getDiagrammPanel());
	}

	private DiagrammPanel getDiagrammPanel() {
		if (diagrammPanel == null) {
			diagrammPanel = new DiagrammPanel(controller.getAam(), launcher);
		}
		return diagrammPanel;
	}

	public void fill() {
		// The node is read from the controller only here; listener callbacks reuse the last value,
		// which stays null until fill has run once.
		currentElement = controller.getCurrentKnotenTypForProject();
		doUpdate();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// A ProjectQuery triggers a reload only when its "wahrscheinlichkeit" attribute changes,
		// compared case-insensitively; any attribute change of a Kostenaenderung triggers one.
		if(theObject instanceof ProjectQuery && attribute.equalsIgnoreCase("wahrscheinlichkeit")) {
			doUpdate();
		} else if(theObject instanceof Kostenaenderung){
			doUpdate();
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Kostenaenderung){
			// Registers on the new object so its later attribute changes reach attributeChanged.
			theObject.addEMPSObjectListener(this);
			objWithListener.add((Kostenaenderung)theObject);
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
	public void setEMPSModulAbbildId(String ModuleAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(ModuleAbbildId, args);
	}

	private void doUpdate() {
		// Every call submits a new Updater, so several changes in a row cause as many reloads, run
		// one after the other.
		getExecutor().submit(new Updater(currentElement));
	}

	public ExecutorService getExecutor() {
		if(executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}

		return executor;
	}

	/**
	 * SwingWorker, der die Übersichtsdaten des Vorgangstyps lädt und an die Panels übergibt.
	 */
	private class Updater extends SwingWorker<List<ProjectQueryUebersichtDataCollection>, Object> {
		private final int myUpdateIndex;
		private final VirtuellerKnotenQueryTypeForProject element;

		public Updater(final VirtuellerKnotenQueryTypeForProject current){
			element = current;
			myUpdateIndex = updateIndex;
		}

		@Override
		protected List<ProjectQueryUebersichtDataCollection> doInBackground() throws Exception {
			if(myUpdateIndex >= 0) {
				// Tab changes must happen on the Swing event thread, so they are queued there
				// while this background thread goes on to load the data; the rebuild and the load
				// may overlap.
				SwingUtilities.invokeLater( new Runnable() {
					public void run() {
						// Without a current element the tabs are left as they are.
						if(element == null) {
							return;
						}
						ProjectQueryType typ = element.getProjectQueryType();

						// All tabs are removed and re-added so the set matches the current type.
						// For a type that is both internal and external this gives Intern, Extern,
						// InternExtern and then Diagramm, the last one always added.
						removeAll();
						if(typ.isIntern()){
							addTabIntern();
						}
						if(typ.isExtern()){
							addTabExtern();
						}
						if(typ.isIntern() && typ.isExtern()){
							addTabInternExtern();
						}
						addTabDiagramm();
						// The three table panels show their waiting view until done switches them
						// back; the diagram panel is not set to waiting here.
						getPanelIntern().showWartenPanel();
						getPanelExtern().showWartenPanel();
						getPanelInternExtern().showWartenPanel();
					}
				});

				// Without an element the result is null, and done passes that null to every panel.
				if(element != null) {
					ProjektElement projekt = element.getProjekt();
					return projekt.getUebersichtsDCsQueriesByType(element.getProjectQueryType());
				}
			}

			return null;
		}

		@Override
		protected void done() {
			// Runs on the event thread after doInBackground ends, so get() returns at once. A
			// failed load surfaces as ExecutionException and is only logged, after the panels were
			// already switched to their data view.
			if(myUpdateIndex >= 0) {
				try {
					getDiagrammPanel().showDatenPanel();
					getPanelIntern().showDatenPanel();
					getPanelExtern().showDatenPanel();
					getPanelInternExtern().showDatenPanel();
					getDiagrammPanel().setData(get());
					getPanelIntern().setData(get());
					getPanelExtern().setData(get());
					getPanelInternExtern().setData(get());
					// The export header uses the project of the element the data was loaded for,
					// not the current value of currentElement.
					if(element != null) {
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

	private InternPanel getPanelIntern() {
		if(panelIntern == null) {
			// All three table panels are built for the PROJEKT_TYP overview level.
			panelIntern = new InternPanel(controller.getAam(), launcher, TableModelQueriesUebersicht.UebersichtsEbene.PROJEKT_TYP);
		}

		return panelIntern;
	}

	private ExternPanel getPanelExtern() {
		if(panelExtern == null) {
			panelExtern = new ExternPanel(controller.getAam(), launcher, TableModelQueriesUebersicht.UebersichtsEbene.PROJEKT_TYP);
		}

		return panelExtern;
	}

	private InternExternPanel getPanelInternExtern() {
		if(panelInternExtern == null) {
			panelInternExtern = new InternExternPanel(controller.getAam(), launcher, TableModelQueriesUebersicht.UebersichtsEbene.PROJEKT_TYP);
		}

		return panelInternExtern;
	}

}
