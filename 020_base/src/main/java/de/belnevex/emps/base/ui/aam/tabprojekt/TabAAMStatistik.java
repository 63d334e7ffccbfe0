/*
 * Shows project-query overview data for the selected element in four tabs (combined, internal,
 * external and diagrams) and loads the data off the Swing thread. A setCurrentElement overload
 * stores the element and raises updateIndex, and doUpdate then submits the SwingWorker subclass
 * matching the element's type to a single-thread executor. Each Updater captures the index when it
 * is created and only loads and publishes while no newer selection has been made, so late results
 * for an old selection are dropped. For a ProjektElement, a listener re-runs the update through a
 * DelayedExecutor when ProjectQuery objects are created or deleted.
 */
package de.belnevex.emps.base.ui.aam.tabprojekt;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.util.concurrent.DelayedExecutor;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.aam.queriesuebersicht.TableModelQueriesUebersicht;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabAAMStatistik extends JMABTabbedPane {

	private static final Logger log = LoggerFactory.getLogger(TabAAMStatistik.class);

	/**
	 * The names are plain strings at class load and are only passed through the translator when
	 * the tabs are added in the constructor.
	 */
	public static final String TAB_DIAGRAMME_NAME = new TranslatableString("Diagramme").getString();

	public static JxImageIcon getIconDiagramme(LauncherInterface launcher) {
		return launcher.getGraphic().getIconsForAnything().getPieChart().scaleIcon16x16();
	}

	public static final String TAB_INTERN_NAME = new TranslatableString("Interne Vorgänge").getString();

	public static JxImageIcon getIconIntern(LauncherInterface launcher) {
		return launcher.getGraphic().getIconsForAnything().getTable();
	}

	public static final String TAB_EXTERN_NAME = new TranslatableString("Externe Vorgänge").getString();

	public static JxImageIcon getIconExtern(LauncherInterface launcher) {
		return launcher.getGraphic().getIconsForAnything().getTable();
	}

	public static final String TAB_INTERNEXTERN_NAME = new TranslatableString("Interne und externe Vorgänge").getString();
	private final LauncherInterface launcher;
	public static JxImageIcon getIconInternExtern(LauncherInterface launcher) {
		return launcher.getGraphic().getIconsForAnything().getTable();
	}

	private PersistentEMPSObject currentElement;
	/**
	 * Generation counter of selections: each setCurrentElementIntern raises it, and each Updater
	 * compares its captured copy against it. For example, an updater created at 3 is ignored once
	 * a new selection raises the counter to 4.
	 */
	public int updateIndex = 0;
	private DiagrammPanel diagrammPanel;

	private ExecutorService executor;
	private final ModuleInterface moduleInterface;
	private DelayedExecutor deleyedExecutor;
	private final Translator translator;
	private InternPanel panelIntern;
	private ExternPanel panelExtern;
	private InternExternPanel panelInternExtern;



	public TabAAMStatistik(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);

		// Both fields must be set before setEMPSModulAbbildId is called, because the override
		// creates the panels lazily and their constructors take moduleInterface and launcher.
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;

		setEMPSModulAbbildId("$TabAemProjekt_X");

		translator = launcher.getTranslator();

		addTab(translator.translate(TAB_INTERNEXTERN_NAME), getIconInternExtern(launcher), getPanelInternExtern());
		addTab(translator.translate(TAB_INTERN_NAME), getIconIntern(launcher), getPanelIntern());
		addTab(translator.translate(TAB_EXTERN_NAME), getIconExtern(launcher), getPanelExtern());
		addTab(translator.translate(TAB_DIAGRAMME_NAME), getIconDiagramme(launcher), getDiagrammPanel());

	}

	private DiagrammPanel getDiagrammPanel() {
		if(diagrammPanel == null) {
			 diagrammPanel = new DiagrammPanel(moduleInterface, launcher);
			 diagrammPanel.setEMPSModulAbbildId("$TabAemProjekt_X.L_Diagramme");
		}
		return diagrammPanel;
	}


	/**
	 * Setzt ein ProjektElement und startet das Update
	 *
	 * @param pe
	 */
	public void setCurrentElement(ProjektElement pe){
		// Detaches the listener from the previous element so that element no longer triggers
		// refreshes. The listener is attached only to a ProjektElement; the other two overloads
		// only detach it.
		if(currentElement != null){
			currentElement.removeEMPSObjectListener(projektListener);
		}
		if(pe != null){
			pe.addEMPSObjectListener(projektListener);
		}
		setCurrentElementIntern(pe);
	}

	/**
	 * Setzt ein PersoenlichesPortfolio und startet das Update
	 *
	 * @param elem
	 */
	public void setCurrentElement(PersoenlicherOrdnungsknoten elem){
		if(currentElement != null){
			currentElement.removeEMPSObjectListener(projektListener);
		}
		setCurrentElementIntern(elem);
	}

	/**
	 * Setzt ein Ordnungknoten und startet das Update
	 *
	 * @param ok
	 */
	public void setCurrentElement(Ordnungsknoten ok){
		if(currentElement != null){
			currentElement.removeEMPSObjectListener(projektListener);
		}
		setCurrentElementIntern(ok);
	}



	private void setCurrentElementIntern(PersistentEMPSObject elem) {
		this.currentElement = elem;
		// Raising the counter before doUpdate makes any updater still queued or running for the
		// old element stale.
		updateIndex++;
		doUpdate();
	}


	private void doUpdate() {
		// The order of the instanceof checks decides which updater runs for an object matching
		// more than one type. Null or any other type skips loading and clears only the diagram
		// panel.
		if(currentElement instanceof ProjektElement){
			ProjektElement pe = (ProjektElement)currentElement;
			getExecutor().submit(new UpdaterProjekt(pe));
		}else if(currentElement instanceof PersoenlicherOrdnungsknoten){
			PersoenlicherOrdnungsknoten pk = (PersoenlicherOrdnungsknoten)currentElement;
			getExecutor().submit(new UpdaterPortfolio(pk));
		}else if(currentElement instanceof Ordnungsknoten){
			Ordnungsknoten ok = (Ordnungsknoten)currentElement;
			getExecutor().submit(new UpdaterOrdnungsknoten(ok));
		}else{
			getDiagrammPanel().setData(null);
		}
	}

	public ExecutorService getExecutor(){
		if(executor == null){
			// With one thread, submitted updaters run one after another, so a stale updater queued
			// ahead only costs its index check before the next one starts.
			executor = Executors.newSingleThreadExecutor();
		}
		return executor;
	}

	/**
	 * Refreshes only when something is selected. updateIndex is not raised here, so the new
	 * updater shares the current index and its result is still applied.
	 */
	private void triggerUpdate() {
		if(currentElement != null){
			getDelayedExecutor().trigger();
		}
	}



	private DelayedExecutor getDelayedExecutor(){
		if(deleyedExecutor == null){
			// Created on the first trigger with the value 500 and doUpdate as its task; all later
			// triggers go through this one instance.
			deleyedExecutor = new DelayedExecutor(500, new Runnable() {
				@Override
				public void run() {
					doUpdate();
				}
			});
		}
		return deleyedExecutor;
	}

	private final EMPSObjectListener projektListener = new EMPSObjectListener(){
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject,
				String attribute, Object obj) {
		}

		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if(theObject instanceof ProjectQuery){
				triggerUpdate();
			}
		}

		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if(theObject instanceof ProjectQuery){
				triggerUpdate();
			}
		}
	};


	public abstract class Updater<T extends PersistentEMPSObject> extends SwingWorker<List<ProjectQueryUebersichtDataCollection>, Object>{

		private final int myUpdateIndex;

		/**
		 * Runs on the caller's thread when doUpdate builds the worker, so the waiting panels
		 * appear before the background load begins. The elem argument is kept only by the
		 * subclasses.
		 */
		public Updater(T elem) {
			myUpdateIndex = updateIndex;
			getDiagrammPanel().showWartenPanel();
			getPanelIntern().showWartenPanel();
			getPanelExtern().showWartenPanel();
			getPanelInternExtern().showWartenPanel();
		}

		@Override
		protected List<ProjectQueryUebersichtDataCollection> doInBackground() throws Exception {
			// Checked again on the executor thread, so a worker overtaken by a newer selection
			// returns null without loading.
			if(myUpdateIndex >= updateIndex){
				return getDataCollections();
			}
			return null;
		}

		public abstract List<ProjectQueryUebersichtDataCollection> getDataCollections();

		@Override
		protected void done() {
			// done runs on the event dispatch thread, and a stale worker leaves the panels to the
			// newer worker. get returns the same finished result on each call. If the load threw,
			// the first get raises ExecutionException, which is logged, and panels not yet
			// switched stay on their waiting view.
			if(myUpdateIndex >= updateIndex){
				try {
					getDiagrammPanel().showDatenPanel();
					getDiagrammPanel().setData(get());
					getPanelIntern().showDatenPanel();
					getPanelIntern().setData(get());
					getPanelExtern().showDatenPanel();
					getPanelExtern().setData(get());
					getPanelInternExtern().showDatenPanel();
					getPanelInternExtern().setData(get());
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
			}
		}
	}

	public class UpdaterProjekt extends Updater<ProjektElement>{
		private final ProjektElement pe;
		public UpdaterProjekt(ProjektElement elem) {
			super(elem);
			this.pe = elem;
		}
		@Override
		public List<ProjectQueryUebersichtDataCollection> getDataCollections(){
			// A project supplies the overview data of all its queries; the null check covers a
			// worker built without an element.
			return pe!=null ? pe.getUebersichtsDCsAllQueries() : null;
		}
		@Override
		protected void done() {
			super.done();
			// Only this updater sets the Excel export header to a project; the other two reset it
			// to null.
			if(pe!=null){
				ProjektElement projekt = pe;
				setExcelExportHeader(projekt);
			}else{
				setExcelExportHeader(null);
			}
		}
	}

	public class UpdaterPortfolio extends Updater<PersoenlicherOrdnungsknoten>{
		private final PersoenlicherOrdnungsknoten pk;
		public UpdaterPortfolio(PersoenlicherOrdnungsknoten elem) {
			super(elem);
			this.pk = elem;
		}
		@Override
		public List<ProjectQueryUebersichtDataCollection> getDataCollections(){
			return pk != null ? pk.getAllProjectQueryUebersichtsDCs() : null;
		}
		@Override
		protected void done() {
			super.done();
			setExcelExportHeader(null);
		}
	}

	public class UpdaterOrdnungsknoten extends Updater<Ordnungsknoten>{
		private final Ordnungsknoten ok;
		public UpdaterOrdnungsknoten(Ordnungsknoten elem) {
			super(elem);
			this.ok = elem;
		}
		@Override
		public List<ProjectQueryUebersichtDataCollection> getDataCollections(){
			return ok!=null ? ok.getAllProjectQueryUebersichtsDCs() : null;
		}
		@Override
		protected void done() {
			super.done();
			setExcelExportHeader(null);
		}
	}

	private InternPanel getPanelIntern() {
		if(panelIntern == null){
			panelIntern = new InternPanel(moduleInterface, launcher, TableModelQueriesUebersicht.UebersichtsEbene.PROJEKT);
			panelIntern.setEMPSModulAbbildId("$TabAemProjekt_X.L_InterneVorgaenge");
		}
		return panelIntern;
	}

	private ExternPanel getPanelExtern() {
		if(panelExtern == null){
			panelExtern = new ExternPanel(moduleInterface, launcher, TableModelQueriesUebersicht.UebersichtsEbene.PROJEKT);
			panelExtern.setEMPSModulAbbildId("$TabAemProjekt_X.L_ExterneVorgaenge");
		}
		return panelExtern;
	}

	private InternExternPanel getPanelInternExtern() {
		if(panelInternExtern == null){
			panelInternExtern = new InternExternPanel(moduleInterface, launcher, TableModelQueriesUebersicht.UebersichtsEbene.PROJEKT);
			panelInternExtern.setEMPSModulAbbildId("$TabAemProjekt_X.L_InterneExterneVorgaenge");
		}
		return panelInternExtern;
	}
	/**
	 * Passes the same project, or null, to the three table panels; the diagram panel gets no
	 * header.
	 */
	private void setExcelExportHeader(ProjektElement projekt) {
		getPanelIntern().setExcelExportHeader(projekt);
		getPanelExtern().setExcelExportHeader(projekt);
		getPanelInternExtern().setExcelExportHeader(projekt);
	}

	/**
	 * Returns the same scaled pie-chart icon as getIconDiagramme.
	 */
	public static JxImageIcon getTabIcon(LauncherInterface li) {
		return li.getGraphic().getIconsForAnything().getPieChart().scaleIcon16x16();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getDiagrammPanel().setEMPSModulAbbildId(id, args);
		getPanelIntern().setEMPSModulAbbildId(id, args);
		getPanelExtern().setEMPSModulAbbildId(id, args);
		getPanelInternExtern().setEMPSModulAbbildId(id, args);
	}

}
