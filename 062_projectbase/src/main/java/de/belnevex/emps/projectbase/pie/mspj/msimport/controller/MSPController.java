/*
 * Drives the import dialog flow. The constructor builds the model and shows the ImportierenView,
 * whose file-chooser and overview listeners are helpers bound to this controller. starteImport
 * reads the file into the shared MSPModel on a SwingWorker; on success it hides the import view
 * and calls createUebersichtView, which builds the detail panels and the overview window and wires
 * each checkbox listener to the model. Model change events go to modelUpdated, which refreshes the
 * detail panel that matches the selected node's type. starteAdmileoImport then runs the final
 * import in the background, closes the windows and sets finished only on success.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.pie.base.AbstractController;
import de.belnevex.emps.projectbase.pie.base.AbstractModelChangeListener;
import de.belnevex.emps.projectbase.pie.mspj.msimport.MSProjectImport;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPModel;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNodeArbeitspaket;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNodeProjektElement;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNodeRessourcenZuordnung;
import de.belnevex.emps.projectbase.pie.mspj.msimport.view.ImportierenView;
import de.belnevex.emps.projectbase.pie.mspj.msimport.view.TreeDetailView;
import de.belnevex.emps.projectbase.pie.mspj.msimport.view.TreeDetailViewArbeitspaket;
import de.belnevex.emps.projectbase.pie.mspj.msimport.view.TreeDetailViewProjektstrukturelement;
import de.belnevex.emps.projectbase.pie.mspj.msimport.view.TreeDetailViewRessource;
import de.belnevex.emps.projectbase.pie.mspj.msimport.view.TreeDetailViewRoot;
import de.belnevex.emps.projectbase.pie.mspj.msimport.view.UebersichtView;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Dialog;
import java.awt.Window;
import java.util.Properties;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MSPController 
	extends AbstractController {

	private final static Logger log = LoggerFactory.getLogger(MSPController.class);
	
	/**
	 * Every listener reads the model through getModel. setModel swaps only this reference, and the
	 * change listener registered in the constructor stays on the first instance.
	 */
	private MSPModel model;
	private final MSProjectImport msimport;
	/**
	 * The detail views stay null until createUebersichtView runs. modelUpdated dereferences them
	 * whenever a node is selected, so no selection may happen before that call.
	 */
	private TreeDetailView tview;
	private TreeDetailViewArbeitspaket tviewDetailAP;
	private TreeDetailViewRoot tviewDetailRoot;
	public ImportierenView importierenview;
	public UebersichtView uview;
	private TreeDetailViewRessource tviewDetailRES;
	private TreeDetailViewProjektstrukturelement tviewDetailPSE;
	
	private final LauncherInterface launcher;
	private final Properties properties;
	/**
	 * Starts false and is set true only when starteAdmileoImport succeeds. isFinished reports it.
	 */
	private boolean finished;
	private final Window parent;
	private final ModuleInterface moduleInterface;
	
	/**
	 * Stores the collaborators, creates a fresh model, subscribes modelUpdated to its changes and
	 * shows the import view. Constructing the controller therefore opens the dialog.
	 */
	public MSPController(
			MSProjectImport msimport
			, ModuleInterface moduleInterface
			, LauncherInterface launcher
			, Properties properties
			, Window parent
			){
		this.msimport = msimport;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.properties = properties;
		this.parent = parent;
		
		model = new MSPModel();
		
		// The listener is registered before any view exists, so changes fired from now on reach
		// modelUpdated.
		model.addModelChangeListener(new AbstractModelChangeListener() {
			@Override
			public void modelUpdateChanged() {
				modelUpdated();
			}
			
		});
		
		importierenview = new ImportierenView(
				parent
				, model
				, launcher.getTranslator()
				, launcher.getGraphic()
		);
		importierenview.addOpenFileChooser(new OpenFileChooser(this));
		importierenview.addOpenUebersichtView(new OpenUebersichtView(this));
		importierenview.setVisible(true);
		
		
	}


	/**
	 * Called from starteImport's done() on the event thread after a successful read. It builds the
	 * root, PSE, resource and AP panels, giving each of the last three its own
	 * TreeDetailViewCheckImport, and combines them into the TreeDetailView that the overview
	 * window embeds.
	 */
	public void createUebersichtView() {
		tviewDetailRoot = new TreeDetailViewRoot(launcher.getTranslator());
		
		tviewDetailPSE = new	TreeDetailViewProjektstrukturelement(launcher.getTranslator());
		tviewDetailPSE.addTreeDetailViewPSENameChange(new TreeDetailViewPSENameChange(this));
		tviewDetailPSE.addTreeDetailViewPSENummerChange(	new TreeDetailViewPSENummerChange(this));
		tviewDetailPSE.addTreeDetailViewProjektstrukturelementCheckImport(new TreeDetailViewCheckImport(this));
		tviewDetailPSE.addTreeDetailViewStartDatumChange(new TreeDetailViewStartDatumChange(this));
		
		tviewDetailRES = new	TreeDetailViewRessource(moduleInterface, launcher);
		tviewDetailRES.addTreeDetailViewRessourceAdmileoSearchChange(new TreeDetailViewRessourceAdmileoSearchChange(
				this 
				, launcher.getTranslator()));
		tviewDetailRES.addTreeDetailViewRessourceCheckImport(new TreeDetailViewCheckImport(this));
		
		tviewDetailAP = new TreeDetailViewArbeitspaket(launcher.getTranslator());
		tviewDetailAP.addTreeDetailViewAPNameChange(new TreeDetailViewAPNameChange(this));
		tviewDetailAP.addTreeDetailViewAPNummerChange(new TreeDetailViewAPNummerChange(this));
		tviewDetailAP.addTreeDetailViewArbeitspaketCheckImport(new TreeDetailViewCheckImport(this));
		
		tview = new TreeDetailView(
				model
				, tviewDetailRoot
				, tviewDetailPSE
				, tviewDetailRES
				, tviewDetailAP			
		
		);
		// The timeline listener is handed to the constructor. Because uview is assigned only after
		// the constructor returns, that listener reaches the view through getUview when it fires.
		uview = new UebersichtView(
				model
				,importierenview
				,tview
				, properties
				, launcher.getTranslator()
				, new CheckZeitlinienTabMeilensteinCheck(this)
			);
		// Each checkbox gets its own listener, and that listener writes one flag on the model.
		uview.addCheckProjektstruktur(new CheckProjektstruktur(this));
		uview.addCheckPSE(new CheckPSE(this));
		uview.addCheckPSENotes(new CheckPSENotes(this));
		uview.addCheckAP(new CheckAP(this));
		uview.addCheckAPNotes(new CheckAPNotes(this));
		uview.addCheckTermine(new CheckTermine(this));
		uview.addCheckMeilensteine(new CheckMeilensteine(this));
		uview.addCheckMeilensteineNotes(new CheckMeilensteineNotes(this));
		uview.addCheckProjektbeschreibung(new CheckProjektbeschreibung(this));
		uview.addCheckProjektressourcen(new CheckProjektressourcen(this));
		uview.addCheckPersonen(new CheckPersonen(this));
		uview.addCheckSkills(new CheckSkills(this));
		uview.addUebersichtTreeListener(new UebersichtTreeListener(tview, this));
		uview.addUebersichtViewOK(new UebersichtViewOK(this));
		msimport.isTerminInnerhalbProjekt();
		uview.setVisible(true);
		
	}

	/**
	 * Startet den Einlesevorgang in einem Hintergrund thread
	 */
	@Override
	public void starteImport(){
		// The waiting dialog is owned by the import view and is document-modal, so it blocks input
		// to that window while the file is read.
		final WaitingDialog waiting = new WaitingDialog(
				importierenview
				, launcher.getTranslator().translate("Bitte warten")
				, launcher.getTranslator().translate("Die Datei wird eingelesen"));
		waiting.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		
		// The worker is started before the modal dialog is shown. setVisible on a modal dialog
		// does not return until the dialog is disposed, which happens in done().
		new SwingWorker<Boolean, Object>(){

			@Override
			protected Boolean doInBackground() throws Exception {
				// Runs off the event thread and fills the shared model. Its Boolean result decides
				// which path done() takes.
				return msimport.importiereProjekt(model);
			}

			@Override
			protected void done() {
				
				boolean gelesen = false;
				try {
					// A false result or an exception is logged and reported; the overview is then
					// not created.
					if(get()){
						log.info("Einlesen abgeschlossen...");
						gelesen = true;
					}
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
				
				// The waiting dialog is closed on both paths, which releases the blocked
				// setVisible call at the end of starteImport.
				waiting.dispose();
				
				if(!gelesen){
					JOptionPane.showMessageDialog(
							importierenview
							, launcher.getTranslator().translate("Die Datei konnte nicht eingelesen werden")
							, launcher.getTranslator().translate("Fehler")
							, JOptionPane.ERROR_MESSAGE);
					return;
				}
				// The import view is only hidden, not disposed. It is still passed to the overview
				// and is disposed later in starteAdmileoImport.
				importierenview.setVisible(false);
				
				createUebersichtView();
			}
			
		}.execute();
		waiting.setVisible(true);
	}

	@Override
	public void starteExport() {
		// Empty stub since Import doesn't export anything ;-)
	}

	
	/**
	 * Each Check listener calls this on every event, so it always sees the current reference.
	 */
	public MSPModel getModel() {
		return model;
	}


	public void setModel(MSPModel model) {
		this.model = model;
	}


	public TreeDetailView getTview() {
		return tview;
	}


	public void setTview(TreeDetailView tview) {
		this.tview = tview;
	}
	
	/**
	 * Wird bei Änderungen am Model aufgerufen und aktualisiert
	 * die Detailansicht des ausgewählten Knotens
	 */
	
	public void modelUpdated(){
		if(model.getSelectedNode() != null){ //wenn ein mspnode ausgewählt wurde
			if(model.getSelectedNode().getUserObject() instanceof MSPTreeNodeArbeitspaket){
				final MSPTreeNodeArbeitspaket ap = (MSPTreeNodeArbeitspaket) model.getSelectedNode().getUserObject();
				
				this.tviewDetailAP.setNummerField(ap.getNummer());
				this.tviewDetailAP.setNameField(ap.getName());
				this.tviewDetailAP.setStartField(ap.getStartdatum());
				this.tviewDetailAP.setFinishField(ap.getFinishdatum());
				// Only the prefix is translated. The node name is appended as it is, and the
				// closing tag comes after it.
				this.tviewDetailAP.setHeader(this.launcher.getTranslator().translate("<html>Informationen zum Arbeitspaket: ") + ap.getName() + "</html>");
				this.tviewDetailAP.setBeImported(ap.isImport());
			}
			if(model.getSelectedNode().getUserObject() instanceof MSPTreeNodeRessourcenZuordnung){
				final MSPTreeNodeRessourcenZuordnung res = (MSPTreeNodeRessourcenZuordnung) model.getSelectedNode().getUserObject();
				
				this.tviewDetailRES.setNameProjectField(res.getProjectRessource().getName());
				// The admileo resource is cast to Person, so any other non-null type throws here.
				this.tviewDetailRES.setAdmileoPerson((Person) res.getAdmileoRessource());				
				this.tviewDetailRES.setHeader(this.launcher.getTranslator().translate("<html>Informationen zur Ressource: ") + res.getName() + "</html>");
				// A resource without an admileo match cannot be imported. Its checkbox is disabled
				// and unchecked, so the user cannot turn it on.
				if(res.getAdmileoRessource() == null) {
					this.tviewDetailRES.getBeImported().setEnabled(false); //Checkbox nicht anwählbar
					this.tviewDetailRES.setBeImported(false);
				}
				else {
					this.tviewDetailRES.getBeImported().setEnabled(true);
					this.tviewDetailRES.setBeImported((res).isImport());
				}
			}
			// Fills the structure-element panel the same way as the work-package panel: number,
			// name, dates, header and import flag.
			if(model.getSelectedNode().getUserObject() instanceof MSPTreeNodeProjektElement){
				final MSPTreeNodeProjektElement ele = (MSPTreeNodeProjektElement) model.getSelectedNode().getUserObject();
				
				this.tviewDetailPSE.setNummerField(ele.getNummer());
				this.tviewDetailPSE.setNameField(ele.getName());
				this.tviewDetailPSE.setStartField(ele.getStartdatum());
				this.tviewDetailPSE.setFinishField(ele.getFinishdatum());
				this.tviewDetailPSE.setHeader(this.launcher.getTranslator().translate("<html>Informationen zum Strukturelement: ") + ele.getName() + "</html>");
				this.tviewDetailPSE.setBeImported(ele.isImport());
			}
		}
		
	}
	
	
	/**
	 * Follows the same worker-and-modal-dialog pattern as starteImport, but the dialog is owned by
	 * the overview view.
	 */
	public void starteAdmileoImport(){
		final WaitingDialog waiting = new WaitingDialog(uview,
				this.launcher.getTranslator().translate("Bitte warten"),
				this.launcher.getTranslator().translate("Das Projekt wird importiert"));
		waiting.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		
		new SwingWorker<Boolean, Object>(){

			@Override
			protected Boolean doInBackground() throws Exception {
				// Runs in the background and transfers the prepared model.
				return msimport.starteAdmileoImport(model);
			}

			@Override
			protected void done() {
				boolean importiert = false;
				try {
					// The windows close in any case; finished is set only when the import
					// succeeds, and a failure is logged and reported to the user.
					if(get()){
						log.info("Import abgeschlossen...");
						importiert = true;
					}
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
				
				// All three windows are disposed before the result is evaluated.
				importierenview.dispose();	
				waiting.dispose();
				uview.dispose();
				
				if(!importiert){
					// The error dialog is parented to the original parent window, because the
					// views it could attach to have just been disposed.
					JOptionPane.showMessageDialog(
							parent
							, launcher.getTranslator().translate("Das Projekt konnte nicht importiert werden")
							, launcher.getTranslator().translate("Fehler")
							, JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				// isFinished only becomes true here, after the import worker completes
				// successfully.
				finished = true;
			}
			
		}.execute();
		// Blocks here until done() disposes the dialog. Once this returns, the import has ended
		// and finished reflects the outcome.
		waiting.setVisible(true);
	}
	
	/**
	 * Returns false before any import and after a failed import.
	 */
	@Override
	public boolean isFinished() {
		return finished;
	}


	/**
	 * Returns null until createUebersichtView assigns the overview.
	 * CheckZeitlinienTabMeilensteinCheck reads the milestone tab through this getter.
	 */
	public UebersichtView getUview() {
		return uview;
	}


	public void setUview(UebersichtView uview) {
		this.uview = uview;
	}


	/**
	 * Returns the window passed to the constructor, which also owns the final import error dialog.
	 */
	public Window getParent() {
		return parent;
	}
	
}
