/*
 * Builds and wires the EPE user interface in two stages. The constructor hides the launcher,
 * creates the GUI and shows a waiting dialog. A SwingWorker then preloads data from the DataServer
 * on a background thread. In done(), on the event dispatch thread, it creates the tab model, the
 * actions, the FormularVerwalter and the template dialog, attaches them to the GUI and shows it.
 * Until done() has run, the action fields, formularVerwalter and dialogNeueXMLVorlagen are null,
 * so methods that use them must only be called after the GUI becomes visible.
 */
package de.belnevex.emps.epe;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.epe.actions.AbbrechenAction;
import de.belnevex.emps.epe.actions.AutoExportDateiErstellenAction;
import de.belnevex.emps.epe.actions.CloseEpeAction;
import de.belnevex.emps.epe.actions.CreateXmlVorlageAction;
import de.belnevex.emps.epe.actions.DateiAction;
import de.belnevex.emps.epe.actions.DeleteExportAction;
import de.belnevex.emps.epe.actions.EpeAction;
import de.belnevex.emps.epe.actions.EpeNameBeschreibungImporterAction;
import de.belnevex.emps.epe.actions.ExcelExportAction;
import de.belnevex.emps.epe.actions.OpenNewExportDialogAction;
import de.belnevex.emps.epe.actions.OpenNewXmlVorlageAction;
import de.belnevex.emps.epe.actions.TeilBaumOeffnenAction;
import de.belnevex.emps.epe.actions.TeilBaumSchliessenAction;
import de.belnevex.emps.epe.actions.WikiExportAction;
import de.belnevex.emps.epe.actions.XmlExportAction;
import de.belnevex.emps.epe.data.EpeTabbedPaneModel;
import de.belnevex.emps.epe.data.formularModel.AbstractFormularModel;
import de.belnevex.emps.epe.gui.EpeGui;
import de.belnevex.emps.epe.gui.dialoge.DialogNeueXMLVorlagen;
import de.belnevex.emps.epe.utils.ChangeTabListener;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;
import de.belnevex.emps.epe.utils.TreeSelectionListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.Map;

import javax.swing.SwingWorker;

public class EpeController {
    private ModuleInterface moduleInterface;
    private LauncherInterface launcherInterface;

	private DateiAction dateiAction;
	private CloseEpeAction closeEpeAction;
	private EpeAction epeAction;
	private OpenNewXmlVorlageAction openNewXmlVorlageAction;
	private DeleteExportAction deleteExportAction;
	private CreateXmlVorlageAction createXmlVorlageAction;
	private AbbrechenAction abbrechenAction;

	private TeilBaumOeffnenAction teilBaumOeffnenAction;
	private TeilBaumSchliessenAction teilBaumSchliessenAction;

	private OpenNewExportDialogAction openNewExportDialogAction;
	private XmlExportAction xmlExportAction;
	private WikiExportAction wikiExportAction;
	private ExcelExportAction excelExportAction;
    private EpeNameBeschreibungImporterAction nameBeschreibungImporterAction;
    private AutoExportDateiErstellenAction autoExportDateiErstellen;

	private EpeGui epeGui;
	private FormularVerwalter formularVerwalter;
	private DialogNeueXMLVorlagen dialogNeueXMLVorlagen;
    private EpeTabbedPaneModel epeTabbedPaneModel;

	private TreeSelectionListener treeSelectionListener;
	private ChangeTabListener changeTabListener;

	public EpeController(ModuleInterface moduleInterface, final LauncherInterface launcherInterface, Map<Integer, Object> parameter) {
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;

		// Creates the shared translator instance from the launcher before any listener or GUI
		// object of this module is constructed.
		TranslatorTexteEpe.createAndGetInstance(this.launcherInterface);


		// Both listeners receive this controller. The tree listener goes into the EpeGui
		// constructor right away, while the tab listener is only registered in done().
		treeSelectionListener	= new TreeSelectionListener(this);
		changeTabListener		= new ChangeTabListener(this);

		// The launcher window stays hidden while the EPE is open.
		this.launcherInterface.makeVisible(false);
		this.epeGui = new EpeGui(this.moduleInterface, this.launcherInterface, treeSelectionListener, null);

		// In Java's Formatter, %1s is a width-1 specifier, not an argument index. The two
		// placeholders therefore take the module name and then its short name in order, and
		// neither is padded because both are non-empty strings.
		final WaitingDialog waitingDialog = new WaitingDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), launcherInterface.getTranslator(), String.format(launcherInterface.getTranslator().translate("Daten des %1s (%1s)"), launcherInterface.translateModul("EPE"), launcherInterface.translateModulKuerzel("EPE")));
		waitingDialog.setVisible(true);

		final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				// The size() results are discarded: the calls only run the server queries for
				// order nodes, system roles and company roles off the event dispatch thread, each
				// timed separately.
				final DataServer server = launcherInterface.getDataserver();
				PerformanceMeter perfepe = new PerformanceMeter("getCurrentOrdungsbaum()");
				server.getAllEMPSObjects(Ordnungsknoten.class, null).size();
				perfepe.finished(true);
				perfepe = new PerformanceMeter("getAllSystemrollen()");
			    server.getRollenUndZugriffsrechteManagement().getAllSystemrollen().size();
				perfepe.finished(true);
				perfepe = new PerformanceMeter("getAllFirmenrollen()");
			    server.getRollenUndZugriffsrechteManagement().getAllFirmenrollen().size();
				perfepe.finished(true);
				return null;
			}
			@Override
			protected void done() {
				// done() runs on the event dispatch thread and never calls get(), so it builds the
				// GUI whether or not the preload threw an exception.
				epeTabbedPaneModel = new EpeTabbedPaneModel(launcherInterface);
				epeGui.setEpeTabbedPaneModel(epeTabbedPaneModel);
				createXmlVorlageAction = new CreateXmlVorlageAction(EpeController.this,launcherInterface);
				openNewExportDialogAction = new OpenNewExportDialogAction(EpeController.this,launcherInterface);
				openNewXmlVorlageAction = new OpenNewXmlVorlageAction(EpeController.this,launcherInterface);
				abbrechenAction = new AbbrechenAction(EpeController.this,launcherInterface);
				dateiAction = new DateiAction(EpeController.this, launcherInterface);
				closeEpeAction = new CloseEpeAction(EpeController.this, launcherInterface);
				epeAction = new EpeAction(EpeController.this, launcherInterface);
				deleteExportAction = new DeleteExportAction(EpeController.this, launcherInterface);

				teilBaumOeffnenAction = new TeilBaumOeffnenAction(EpeController.this, launcherInterface);
				teilBaumSchliessenAction = new TeilBaumSchliessenAction(EpeController.this, launcherInterface);
				// The XML and wiki export actions take only the launcher. Every other action also
				// receives this controller.
				xmlExportAction = new XmlExportAction(launcherInterface);
				wikiExportAction = new WikiExportAction(launcherInterface);
				excelExportAction = new ExcelExportAction(EpeController.this, launcherInterface);
				nameBeschreibungImporterAction = new EpeNameBeschreibungImporterAction(EpeController.this, launcherInterface);
				autoExportDateiErstellen = new AutoExportDateiErstellenAction(EpeController.this, launcherInterface);

				//Actions initialisieren
				epeGui.setOpenNewExportDialogAction(openNewExportDialogAction);
				epeGui.setOpenNewXmlVorlageAction(openNewXmlVorlageAction);
				epeGui.setDateiAction(dateiAction);
				epeGui.setCloseEpeAction(closeEpeAction);
				epeGui.setEpeAction(epeAction);
				epeGui.setDeleteExportAction(deleteExportAction);

				epeGui.setTeilBaumOeffnenAction(teilBaumOeffnenAction);
				epeGui.setTeilBaumSchliessenAction(teilBaumSchliessenAction);

				epeGui.addXmlExportAction(xmlExportAction);
				epeGui.addWikiExportAction(wikiExportAction);
				epeGui.addExcelExportAction(excelExportAction);
				epeGui.addNameBeschreibungImporterAction(nameBeschreibungImporterAction);
				epeGui.addAutoExportDateiErstellen(autoExportDateiErstellen);

				//Listener initialisieren
				epeGui.addTabChangedListener(changeTabListener);

				// Must come after the actions exist, because updateEnabledActions below reads both
				// the active form and every action field.
				formularVerwalter = new FormularVerwalter( moduleInterface, launcherInterface, EpeController.this );
				epeGui.setFormular(formularVerwalter.getAktivesFormular());


				//Dialog zum Erstellen der XML-Vorlagen
				dialogNeueXMLVorlagen = new DialogNeueXMLVorlagen(EpeController.this.launcherInterface,EpeController.this.moduleInterface,epeGui);
				// The dialog's OK button creates the template and its cancel button runs
				// AbbrechenAction.
				dialogNeueXMLVorlagen.setOkButtonAction( createXmlVorlageAction );
				dialogNeueXMLVorlagen.setAbbrechenButtonAction( abbrechenAction );
    			updateEnabledActions();
    			// The status bar is registered after the FormularVerwalter has already picked its
    			// initial empty form, so it receives text only on later updateFormular calls.
    			formularVerwalter.addEpeStatusbarListener(epeGui.getEpeStatusbar());

    			// The GUI is shown before the waiting dialog is disposed, so a window stays on
    			// screen during the handover.
    			epeGui.setVisible(true);
				waitingDialog.dispose();
				super.done();
			}

		};
		worker.execute();

	}


	/**
	 * @return Liefert den DialogNeueXmlVorlagen zurück
	 */
	public DialogNeueXMLVorlagen getDialogNeueXMLVorlagen() {
		return dialogNeueXMLVorlagen;
	}


	/**
	 * @return Liefert die GUI der Applikation
	 */
	public EpeGui getEpeGui() {
		return epeGui;
	}

	/**
	 * Schließt die Applikation
	 * @return Liefert true
	 */
	public boolean close(){
		// Properties are saved while the GUI still exists, before it is hidden and disposed. After
		// that the launcher is told that this module closed, and the method always returns true.
		saveProperties();

		epeGui.setVisible( false );
		epeGui.dispose();
        launcherInterface.close(moduleInterface);
		return true;
	}

	private void saveProperties(){
		epeGui.saveProperties();
	}

	public Component getComponent() {
		return epeGui;
	}


	/**
	 * Liefert den ausgewählten Exporttyp
	 * @return Ausgewählter Exporttyp
	 */
	public XmlExporttyp getSelectedExporttyp() {
		// The selection is read from the tabbed pane on every call and never cached here. The same
		// holds for getSelectedExport and getSelectedVorlage.
		return getEpeGui().getEpeTabbedPane().getSelectedExporttyp();
	}
	public XmlExport getSelectedExport() {
		return getEpeGui().getEpeTabbedPane().getSelectedExport();
	}
	public XmlVorlage getSelectedVorlage() {
		return getEpeGui().getEpeTabbedPane().getSelectedXmlVorlage();
	}

	/**
	 * Setzt das zum Typ gehörige Hilfsformular als aktives Formular
	 * @param formularTyp
	 */
	public void changeFormular(int formularTyp, PersistentEMPSObject selectedObject){
		// If no form matches formularTyp, FormularVerwalter logs an error and keeps the previous
		// form, and the GUI is then given that same form again.
		formularVerwalter.setAktivesFormular(formularTyp,selectedObject);
		getEpeGui().setFormular(formularVerwalter.getAktivesFormular());
	}

	/**
	 * Aktualisiert das Formular
	 * @param selectedObject
	 */
	public void updateFormular(PersistentEMPSObject selectedObject){
		// The attribute is always "formular_wechsel" with a null value. FormularVerwalter passes
		// both into the active form's model and then updates the status bar listeners.
		formularVerwalter.updateFormular(selectedObject, "formular_wechsel", null);
	}


	/**
	 * Aktualisiert die Status aller Actions
	 */
	public void updateEnabledActions(){
		// Only the active form's model decides which export, template and subtree actions are
		// enabled.
		AbstractFormularModel formModel = formularVerwalter.getAktivesFormular().getFormularModel();

    	openNewExportDialogAction.setEnabled( formModel.isXmlExportAnlegenErlaubt() );
    	openNewXmlVorlageAction.setEnabled(formModel.isXmlVorlagenHolenEntfernenErlaubt());
    	deleteExportAction.setEnabled( formModel.isXmlExportLoeschenErlaubt() );

    	teilBaumOeffnenAction.setEnabled( formModel.isTeilBaumOeffnenErlaubt() );
		teilBaumSchliessenAction.setEnabled( formModel.isTeilBaumSchliessenErlaubt() );

		// The five export and import actions are enabled regardless of the active form.
		xmlExportAction.setEnabled( true );
		wikiExportAction.setEnabled( true );
		excelExportAction.setEnabled( true );
		nameBeschreibungImporterAction.setEnabled( true );
		autoExportDateiErstellen.setEnabled(true);
	}

	/**
	 * @return Liefert das FormularVerwalter-Objekt zurück
	 */
	public FormularVerwalter getFormularVerwalter(){
		return formularVerwalter;
	}

    public LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    public ModuleInterface getModuleInterface() {
        return moduleInterface;
    }
}
