/*
 * Runs one module window built on AnmFrame: it checks the user's rights, builds every menu,
 * toolbar and context-menu action, and keeps those actions and the detail forms in step with the
 * selected tree object. init() must run first, because its SwingWorker's done() creates all
 * actions on the Event Dispatch Thread, and updateActions and the listener callbacks dereference
 * those action fields. A selection arrives from the frame's tab listener, the history menu or the
 * search panel and goes into updateForm. updateForm stores it in the shared PrmAdmileoController,
 * picks a form by type key, moves the EMPS object listeners and refreshes every action. close()
 * saves properties, resets the edit mode in the background and hands the module back to the
 * launcher.
 */
package de.belnevex.emps.anm;

import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABToggleButton;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoRedoToolbarComponent;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.anm.action.AnlageLoeschenAction;
import de.belnevex.emps.anm.action.OpenCreateAnlageDialogAction;
import de.belnevex.emps.anm.action.OpenCreateKategorieDialogAction;
import de.belnevex.emps.anm.gui.AnmFrame;
import de.belnevex.emps.anm.gui.form.AnlagenForm;
import de.belnevex.emps.anm.gui.form.AnmFormContainer;
import de.belnevex.emps.anm.gui.form.BaumelementForm;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.HistoryMenuListener;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.ui.action.module.OpenAvmAction;
import de.belnevex.emps.base.ui.action.module.OpenMleAction;
import de.belnevex.emps.base.ui.action.module.OpenPrmAction;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungOeffnenAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.CloseAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.MabActionAdapter;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.base.ui.paam.actions.AuswertungenAnalysenFunktionenMenuToolbar;
import de.belnevex.emps.base.ui.paam.actions.BaumelementAusschneidenAction;
import de.belnevex.emps.base.ui.paam.actions.BaumelementEinfuegenAction;
import de.belnevex.emps.base.ui.paam.actions.BaumelementKopierenAction;
import de.belnevex.emps.base.ui.paam.actions.BaumelementLoeschenAction;
import de.belnevex.emps.base.ui.paam.actions.BaumstrukturUnterhalbAktualisierenAction;
import de.belnevex.emps.base.ui.paam.actions.ExcelExportMenuToolbar;
import de.belnevex.emps.base.ui.paam.actions.OpenCreateBaumelementDialogAction;
import de.belnevex.emps.base.ui.paam.actions.OpenSortierungUebernehmenAction;
import de.belnevex.emps.base.ui.paam.actions.UpdateParameterUnterAllenSystemenAction;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.OpenVergleichsanalyseDialogAction;
import de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse.OpenVerwendungsanalyseDialogAction;
import de.belnevex.emps.base.ui.paam.buttons.OpenAvmButton;
import de.belnevex.emps.base.ui.paam.buttons.OpenPrmButton;
import de.belnevex.emps.base.ui.paam.doppelteElemente.OpenDoppelteElementeDialogAction;
import de.belnevex.emps.base.ui.paam.excelVorlageMitMacrosExportieren.OpenExcelVorlageMitMacrosExportierenAction;
import de.belnevex.emps.base.ui.paam.funktionslisteExportieren.OpenFunktionslisteExportierenDialogAction;
import de.belnevex.emps.base.ui.paam.gruppenknoten.action.BearbeitungszustandAction;
import de.belnevex.emps.base.ui.paam.gruppenknoten.action.BearbeitungszustandResetAction;
import de.belnevex.emps.base.ui.paam.gruppenknoten.action.GruppenknotenLoeschenAction;
import de.belnevex.emps.base.ui.paam.gruppenknoten.action.OpenGruppenknotenAnlegenDialogAction;
import de.belnevex.emps.base.ui.paam.gruppenknoten.form.GruppenknotenForm;
import de.belnevex.emps.base.ui.paam.multiBaumelementLoeschen.MultiBaumelementLoeschenAction;
import de.belnevex.emps.base.ui.paam.parameter.excel.completeExport.OpenCompleteParameterdatenExcelExportAction;
import de.belnevex.emps.base.ui.paam.parameter.excel.custFilesExport.OpenCustFilesExportAction;
import de.belnevex.emps.base.ui.paam.parameter.excel.kundenExportImport.OpenKundenexportAction;
import de.belnevex.emps.base.ui.paam.parameter.excel.kundenExportImport.OpenKundenimportAction;
import de.belnevex.emps.base.ui.paam.parameter.excel.projektierungsExportImport.OpenProjektierungsexportAction;
import de.belnevex.emps.base.ui.paam.parameter.excel.projektierungsExportImport.OpenProjektierungsimportAction;
import de.belnevex.emps.base.ui.paam.parameter.massenaenderungPerImport.OpenMassenaenderungPerImportDialogAction;
import de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebernahme.OpenParameterDatenuebernahmeDialogAction;
import de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebertragung.OpenParameterDatenuebertragungDialogAction;
import de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse.OpenParameterVergleichsanalyseAction;
import de.belnevex.emps.base.ui.paam.parameter.statistik.ParameterStatistikAction;
import de.belnevex.emps.base.ui.paam.produktverwaltung.OpenEinstellungenDialogAction;
import de.belnevex.emps.base.ui.paam.produktverwaltung.OpenProduktverwaltungsDialogAction;
import de.belnevex.emps.base.ui.paam.statusabgleich.OpenStatusabgleichDialogAction;
import de.belnevex.emps.base.ui.paam.tabellarischeDarstellung.OpenTabellarischeDarstellungDialogAction;
import de.belnevex.emps.base.ui.paam.testliste.TestlisteExportAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.base.ui.paam.tree.PaamTreeRenderer;
import de.belnevex.emps.base.ui.paam.tree.PrmTransferHandler;
import de.belnevex.emps.base.ui.paam.views.funktionsview.OpenFunktionsviewDialogAction;
import de.belnevex.emps.base.ui.paam.views.funktionsview.TestlisteExportFunktionaleAnsichtAction;
import de.belnevex.emps.base.ui.paam.views.funktionsviewForSearch.OpenFunktionsViewForSearchAction;
import de.belnevex.emps.base.ui.search.paamElement.SearchPaamElementPanel;
import de.belnevex.emps.base.ui.search.utils.AbstractSearchPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterArt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAssignWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterDeactivateWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterEinheit;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterSequence;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterVbaMacroType;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the frame's update callback, as a listener for changes to persistent EMPS objects, as
 * the navigation tab ChangeListener and as the target that PrmAdmileoController calls back to
 * change the navigation selection.
 */
public class AnmController implements FrameUpdateInterface, EMPSObjectListener,
		ChangeListener, PrmAdmileoController.ChangeSelectedNavigationObjectInterface {
	private static final Logger log = LoggerFactory.getLogger(AnmController.class);

	private final LauncherInterface launcherInterface;
	/**
	 * Kept with the concrete Anm type for the constructor, but every getter hands it out only as
	 * ModuleInterface.
	 */
	private final Anm moduleInterface;
	/**
	 * Null until init() creates it, so getFrame(), getPrmAdmileoController() and everything that
	 * reaches the frame must not run before that point.
	 */
	private AnmFrame anmFrame;
	/**
	 * Built lazily by getFormContainer(). It maps form type keys 1 (Anlage), 2 (Baumelement) and 3
	 * (Gruppenknoten) to their forms.
	 */
	private AnmFormContainer formContainer;
	/**
	 * Built lazily. It holds the selected object, the undo stack and the copy, cut and paste state
	 * that this controller delegates to.
	 */
	private PrmAdmileoController prmAdmileoController;
	/**
	 * Lazily created drag-and-drop handler for the tree. updateActions feeds it the translated
	 * module-image ids of the copy and cut actions.
	 */
	private PrmTransferHandler transferHandler;
	/**
	 * The object this controller is currently registered on as an EMPSObjectListener. updateForm
	 * also registers on a related Gruppenknoten, so it must remove both before it replaces this
	 * field.
	 */
	private PersistentEMPSObject listenableObject;
	/**
	 * Toolbar search panel. A hit is forwarded to the jump-to-original action.
	 */
	private AbstractSearchPanel<PaamBaumelement> searchPaamBaumelementPanel;

	/**
	 * All action fields from here down stay null until the worker's done() in init() assigns them.
	 * Any code path that reaches updateActions before that would dereference null.
	 */
	private OpenPrmAction openPrmAction;
	private OpenAvmAction openAvmAction;
	/**
	 * Used only as a menubar menu container ("Datei"), not as an executable action.
	 */
	private MabActionAdapter dateiAction;
	private OpenEinstellungenDialogAction openEinstellungenDialogAction;
	private CloseAction closeAction;
	/**
	 * Menu container ("Bearbeiten") that holds most edit actions plus the two submenus below.
	 */
	private MabActionAdapter bearbeitenAction;
	/**
	 * Submenu container that groups the export and analysis actions in the menubar and the context
	 * menu.
	 */
	private MabActionAdapter funktionenAuswertungenAnalysenAction;
	private OpenSortierungUebernehmenAction openSortierungUebernehmenAction;
	private BaumstrukturUnterhalbAktualisierenAction baumstrukturUnterhalbAktualisierenAction;
	private UpdateParameterUnterAllenSystemenAction updateParameterUnterAllenSystemenAction;
	private OpenGruppenknotenAnlegenDialogAction openGruppenknotenAnlegenDialogAction;
	private GruppenknotenLoeschenAction gruppenknotenLoeschenAction;
	private ZumOriginalSpringenAction zumOriginalSpringenAction;
	private BaumelementKopierenAction baumelementKopierenAction;
	private BaumelementAusschneidenAction baumelementAusschneidenAction;
	private BaumelementEinfuegenAction baumelementEinfuegenAction;
	private VerknuepfungKopierenAction verknuepfungKopierenAction;
	private VerknuepfungOeffnenAction verknuepfungOeffnenAction;
	private OpenCreateAnlageDialogAction openCreateAnlageDialogAction;
	private AnlageLoeschenAction anlageLoeschenAction;
	private OpenCreateBaumelementDialogAction openCreateBaumelementDialogAction;
	private OpenCreateKategorieDialogAction openCreateKategorieDialogAction;
	private BaumelementLoeschenAction baumelementLoeschenAction;
	private MultiBaumelementLoeschenAction multiBaumelementLoeschenAction;
	private OpenProduktverwaltungsDialogAction openProduktverwaltungsDialogAction;
	private ExcelExportMenuToolbar excelExportMenuToolbar;
	private TestlisteExportAction testlisteExportAction;
	private TestlisteExportFunktionaleAnsichtAction testlisteExportFunktionaleAnsichtAction;
	private OpenProjektierungsexportAction openProjektierungsexportAction;
	private OpenProjektierungsimportAction openProjektierungsimportAction;
	private OpenKundenexportAction openKundenexportAction;
	private OpenKundenimportAction openKundenimportAction;
	private OpenCustFilesExportAction openCustFilesExportAction;
	private OpenCompleteParameterdatenExcelExportAction openCompleteParameterExcelExportAction;
	private OpenExcelVorlageMitMacrosExportierenAction openExcelVorlageMitMacrosExportierenAction;
	private AuswertungenAnalysenFunktionenMenuToolbar auswertungenAnalysenFunktionenMenuToolbar;
	private OpenTabellarischeDarstellungDialogAction openTabellarischeDarstellungDialogAction;
	private OpenVerwendungsanalyseDialogAction openVerwendungsanalyseDialogAction;
	private OpenVergleichsanalyseDialogAction openVergleichsanalyseDialogAction;
	/**
	 * Second instance of the comparison-analysis action. It is built with the flag true and is
	 * added only to the toolbar menu and the context menu, not to the menubar.
	 */
	private OpenVergleichsanalyseDialogAction openVergleichsanalyseFunktionsviewDialogAction;
	private OpenFunktionsviewDialogAction openFunktionsviewDialogAction;
	private OpenFunktionsViewForSearchAction openFunktionsViewForSearchAction;
	private OpenStatusabgleichDialogAction openStatusabgleichDialogAction;
	private OpenDoppelteElementeDialogAction openDoppelteElementeDialogAction;
	private OpenFunktionslisteExportierenDialogAction openFunktionslisteExportierenDialogAction;
	private OpenParameterDatenuebernahmeDialogAction openParameterDatenuebernahmeDialogAction;
	private OpenParameterDatenuebertragungDialogAction openParameterDatenuebertragungDialogAction;
	private OpenMassenaenderungPerImportDialogAction openMassenaenderungPerImportDialogAction;
	private OpenParameterVergleichsanalyseAction openParameterVergleichsanalyseAction;
	private ParameterStatistikAction parameterStatistikAction;
	private UndoRedoToolbarComponent undoRedoToolbarComponent;
	private BearbeitungszustandAction bearbeitungszustandAction;
	private BearbeitungszustandResetAction bearbeitungszustandResetAction;
	/**
	 * Menu container for the OpenMleAction entries that follow. Each of those opens a list editor
	 * for one data-model class.
	 */
	private MabActionAdapter mleMenuAction;
	private OpenMleAction statusAction;
	private OpenMleAction parameterArtAction;
	private OpenMleAction parameterEinheitAction;
	private OpenMleAction parameterFileAction;
	private OpenMleAction parameterSequenceAction;
	private OpenMleAction parameterVbaMacroTypeAction;
	private OpenMleAction formelparameterAction;
	private OpenMleAction parameterAssignWithAction;
	private OpenMleAction parameterDeactivateWithAction;
	private OpenMleAction parameterAuswahllisteAction;
	private OpenMleAction parameterAuswahllistencontainerAction;
	/**
	 * Lazily created toggle button bound to bearbeitungszustandAction. updateActions sets its
	 * selected state from whether the current user is editing.
	 */
	private JMABToggleButton bearbeitungszustandButton;
	/**
	 * Lazily created history of visited objects. close() persists its elements to the login
	 * person.
	 */
	private JxHistoryMenu2 historyMenu;

	/**
	 * A selection requested before the UI is ready. It is stored by
	 * invokeLaterSelectedNavigationObject and applied, then cleared, at the end of the worker's
	 * done().
	 */
	private PersistentAdmileoObject invokeLaterSelectedNavigationObject;
	/**
	 * The originalSelektieren flag that goes with the deferred selection above.
	 */
	private boolean invokeLaterSelectedNavigationOriginalSelektieren;

	/**
	 * Only stores the two collaborators. No UI is built until init() is called.
	 */
	public AnmController(Anm anm, LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		this.moduleInterface = anm;
	}

	/**
	 * Sets up translators, creates and starts the frame, checks rights, then defers building all
	 * actions and menus into a SwingWorker's done(). The method returns before the menus exist.
	 */
	public void init() {
		// The translator singleton must be initialised before any TranslatorTexteAnm text is
		// requested, and before the combobox helper is given its translator on the next line.
		TranslatorTexteAnm.getInstance(launcherInterface.getTranslator());
		ComboboxActionListenerCreator.setTranslator(TranslatorTexteAnm.getTranslator());
		// The frame receives this controller. The following calls then create the
		// PrmAdmileoController, whose constructor already needs getFrame(), so anmFrame must be
		// assigned first.
		anmFrame = new AnmFrame(this.getModuleInterface(), launcherInterface, this.getModuleInterface().getModuleName(), this);
		this.getAnmFrame().setDefaultPaamBaumelementInfoInterface(getPrmAdmileoController());
		// The frame and the PrmAdmileoController share one undo stack. The toolbar and menu undo
		// entries built later use the same instance.
		this.getAnmFrame().setUndoStack(this.getUndoStack());
		this.getAnmFrame().start();

		// Access rule: an administrator always passes. A non-administrator passes only if
		// getAllPaamGruppenknotenGueltigAnm() returns a non-empty collection. Otherwise an error
		// dialog is shown and the module closes before any menus are built.
		final Person rechteUser = (Person) getLauncherInterface().getRechteUser();
		if (!rechteUser.isAdministrator() && rechteUser.getAllPaamGruppenknotenGueltigAnm().isEmpty()) {
			log.info("Der Benutzer hat keine Firmenrollen innerhalb des ANM und somit auch kein Recht den ANM zu starten.");
			JOptionPane.showMessageDialog(this.getAnmFrame().getJFrame(), "Der Benutzer hat keine Firmenrollen innerhalb des ANM und somit auch kein Recht den ANM zu starten."
					, "Keine Rechte für den ANM", JOptionPane.ERROR_MESSAGE);
			// close() is called on a frame that has no actions yet. Its isFormChangeAllowed check
			// then runs with bearbeitungszustandAction still null.
			close();
			return;
		}

		// The waiting dialog is parented to whichever window currently has keyboard focus, not to
		// the new frame. It is hidden and disposed near the end of done().
		WaitingDialog waitingDialog = new WaitingDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), launcherInterface.getTranslator(),
				TranslatorTexteAnm.DATEN_DES_XXX_8XXX9(true, launcherInterface.translateModul(moduleInterface.getModuleName()),
						launcherInterface.translateModulKuerzel(moduleInterface.getModuleName()))
		);
		waitingDialog.setVisible(true);

		// doInBackground does no work and returns null at once. Everything happens in done(),
		// which SwingWorker runs on the Event Dispatch Thread, so all Swing components below are
		// created on the correct thread.
		final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				// The title is set through invokeLater, so it is applied only after the rest of
				// this done() call has finished building the menus.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						final String modulTitleString = getLauncherInterface().getModulTitleString(getModuleInterface().getModuleName(), getLauncherInterface().translateModul(getModuleInterface().getModuleName()), null, null, false);
						getAnmFrame().getJFrame().setTitle(modulTitleString);
					}
				});

				//////////////////
				// DerBaum
				//////////////////
				getAnmFrame().setNavigationTabChangeListener(AnmController.this);
				// The Anlage tree model, renderer and transfer handler are all placed on tab index
				// 0. The renderer and the transfer handler both wrap the same
				// PrmAdmileoController.
				getAnmFrame().setTreeModelAtTab(getLauncherInterface().getDataserver().getPaamManagement().getTreeModelAnlage(), 0);
				getAnmFrame().setTreeRendererModelAtTab(new PaamTreeRenderer(getDefaultPaamBaumelementInfoInterface(), getLauncherInterface()), 0);
				getAnmFrame().setTreeTransferHandlerAtTab(0, getTransferHandler());

				// The panel is cast to the raw AbstractSearchPanel type so it fits the field typed
				// for PaamBaumelement.
				searchPaamBaumelementPanel = (AbstractSearchPanel) new SearchPaamElementPanel(AnmController.this.getModuleInterface().getFrame(), AnmController.this.getLauncherInterface(), AnmController.this.getModuleInterface(), true, 16, getDefaultPaamBaumelementInfoInterface());
				searchPaamBaumelementPanel.start();
				// When the search reports a non-null PaamBaumelement, the jump action is enabled,
				// aimed at that element and triggered directly. A null result does nothing.
				searchPaamBaumelementPanel.addSearchListener(new SearchListener<PaamBaumelement>() {
					@Override
					public void objectChanged(PaamBaumelement object) {
						if (object != null) {
							// zumOriginalSpringenAction is only assigned further down in this same
							// done() call. The listener reads the field when a search event fires,
							// which is after done() has completed.
							zumOriginalSpringenAction.setEnabled(true);
							zumOriginalSpringenAction.setObject(object);
							zumOriginalSpringenAction.actionPerformed(new ActionEvent(this, 0, TranslatorTextePaam.ZUM_ORIGINAL_SPRINGEN(true)));
						}
					}
				});
				openPrmAction = new OpenPrmAction(getLauncherInterface());
				openAvmAction = new OpenAvmAction(getLauncherInterface());
				// The brace blocks after a container action only group the actions that belong
				// under that menu. They are plain Java blocks with no scoping effect on the
				// fields.
				dateiAction = new MabActionAdapter(getLauncherInterface(), TranslatorTexteAnm.DATEI(true)); {
					openEinstellungenDialogAction = new OpenEinstellungenDialogAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface());
					// Each setEMPSModulAbbildId call binds an action to a module-image id string.
					// The same id is later translated for the transfer handler in updateActions
					// for the copy and cut actions.
					openEinstellungenDialogAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.A_ANM_Einstellungen");
					closeAction = new CloseAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface());
				}
				bearbeitenAction = new MabActionAdapter(getLauncherInterface(), TranslatorTexteAnm.BEARBEITEN(true)); {
					funktionenAuswertungenAnalysenAction = new MabActionAdapter(getLauncherInterface(), TranslatorTextePaam.AUSWERTUNGEN_ANALYSEN_FUNKTIONEN(true)); {
						// The sort, subtree refresh and parameter update actions built in this
						// block appear only in the tree context menu, not in the menubar or the
						// toolbar.
						openSortierungUebernehmenAction = new OpenSortierungUebernehmenAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), getPrmAdmileoController());
						openSortierungUebernehmenAction.setEMPSModulAbbildId("M_ANM.$ParameterUndElement.A_ANM_Aktionen.A_ANM_BaumelementeSortieren");
						baumstrukturUnterhalbAktualisierenAction = new BaumstrukturUnterhalbAktualisierenAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface());
						updateParameterUnterAllenSystemenAction = new UpdateParameterUnterAllenSystemenAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface());
					}
					openGruppenknotenAnlegenDialogAction = new OpenGruppenknotenAnlegenDialogAction(AnmController.this.getFrame(), AnmController.this.getLauncherInterface(), AnmController.this.getModuleInterface());
					openGruppenknotenAnlegenDialogAction.setEMPSModulAbbildId("M_ANM.F_ANM_Gruppenknoten.A_ANM_Aktionen.A_ANM_BenutzergruppeAnlegen");
					gruppenknotenLoeschenAction = new GruppenknotenLoeschenAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface());
					gruppenknotenLoeschenAction.setEMPSModulAbbildId("M_ANM.F_ANM_Gruppenknoten.A_ANM_Aktionen.A_ANM_BenutzergruppeLoeschen");
					// The jump-to-original action works from the shared Baumelement info
					// interface, so it can resolve the object the search listener hands it.
					zumOriginalSpringenAction = new ZumOriginalSpringenAction(AnmController.this.getFrame(), AnmController.this.getLauncherInterface(), AnmController.this.getDefaultPaamBaumelementInfoInterface());
					// Copy, cut and paste each receive the same PrmAdmileoController, which holds
					// the element marked for copying or cutting between these actions.
					baumelementKopierenAction = new BaumelementKopierenAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), getPrmAdmileoController());
					baumelementKopierenAction.setEMPSModulAbbildId("M_ANM.$ParameterUndElement.A_ANM_Aktionen.A_ANM_Kopieren");
					baumelementAusschneidenAction = new BaumelementAusschneidenAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), getPrmAdmileoController());
					baumelementAusschneidenAction.setEMPSModulAbbildId("M_ANM.F_Parameter.A_ANM_Aktionen.A_ANM_Ausschneiden");
					baumelementEinfuegenAction = new BaumelementEinfuegenAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), getPrmAdmileoController());
					baumelementEinfuegenAction.setEMPSModulAbbildId("M_ANM.$ParameterUndElement.A_ANM_Aktionen.A_ANM_Einfuegen");
					// The link-copy action appears in the menubar, toolbar and context menu. The
					// link-open action on the next line is added only to the toolbar.
					verknuepfungKopierenAction = new VerknuepfungKopierenAction(AnmController.this.getFrame(), AnmController.this.getLauncherInterface());
					verknuepfungOeffnenAction = new VerknuepfungOeffnenAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface());
				}
				// The Anlage create and delete actions and the Kategorie create action take this
				// controller itself instead of the frame and module.
				openCreateAnlageDialogAction = new OpenCreateAnlageDialogAction(AnmController.this, AnmController.this.getLauncherInterface());
				anlageLoeschenAction = new AnlageLoeschenAction(AnmController.this, AnmController.this.getLauncherInterface());
				anlageLoeschenAction.setEMPSModulAbbildId("M_ANM.F_ANM_Anlage.A_ANM_Aktionen.A_ANM_Loeschen");
				openCreateBaumelementDialogAction = new OpenCreateBaumelementDialogAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), getPrmAdmileoController());
				openCreateBaumelementDialogAction.setEMPSModulAbbildId("M_ANM.$ParameterUndElement.A_ANM_Aktionen.A_ANM_Baumelement_anlegen");
				openCreateKategorieDialogAction = new OpenCreateKategorieDialogAction(AnmController.this, AnmController.this.getLauncherInterface());
				baumelementLoeschenAction = new BaumelementLoeschenAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), getPrmAdmileoController());
				baumelementLoeschenAction.setEMPSModulAbbildId("M_ANM.$ParameterUndElement.A_ANM_Aktionen.A_ANM_Loeschen");
				multiBaumelementLoeschenAction = new MultiBaumelementLoeschenAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), getPrmAdmileoController());
				multiBaumelementLoeschenAction.setEMPSModulAbbildId("M_ANM.$ParameterUndElement.A_ANM_Aktionen.A_ANM_Multi_Loeschen");
				openProduktverwaltungsDialogAction = new OpenProduktverwaltungsDialogAction(AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
				openProduktverwaltungsDialogAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.A_ANM_Aktionen.A_ANM_Produktverwaltung");
				// ExcelExportMenuToolbar is the toolbar drop-down that groups the export and
				// import actions created in this block.
				excelExportMenuToolbar = new ExcelExportMenuToolbar(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface()); {
					testlisteExportAction = new TestlisteExportAction(AnmController.this.getFrame(), AnmController.this.getLauncherInterface(), AnmController.this.getDefaultPaamBaumelementInfoInterface());
					testlisteExportAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.A_ANM_Testliste_Expoort");
					testlisteExportFunktionaleAnsichtAction = new TestlisteExportFunktionaleAnsichtAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface());
					testlisteExportFunktionaleAnsichtAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.A_ANM_Testliste_ExpoortFunktionaleAnsicht");
					openProjektierungsexportAction = new OpenProjektierungsexportAction(AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), AnmController.this.getDefaultPaamBaumelementInfoInterface());
					openProjektierungsexportAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.A_ANM_Projektierungsexport");
					openProjektierungsimportAction = new OpenProjektierungsimportAction(AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface());
					openProjektierungsimportAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.A_ANM_Projektierungsimport");
					openKundenexportAction = new OpenKundenexportAction(getModuleInterface(), getLauncherInterface());
					openKundenexportAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.A_ANM_Kundenexport");
					openKundenimportAction = new OpenKundenimportAction(getModuleInterface(), getLauncherInterface());
					openKundenimportAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.A_ANM_Kundenimport");
					openCustFilesExportAction = new OpenCustFilesExportAction(getModuleInterface(), getLauncherInterface());
					openCustFilesExportAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.A_ANM_CustFilesExport");
				}
				// This toolbar drop-down groups the analysis actions in this block. The Excel
				// export actions at the start of the block are shown under the export drop-down
				// instead.
				auswertungenAnalysenFunktionenMenuToolbar = new AuswertungenAnalysenFunktionenMenuToolbar(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface()); {
					openCompleteParameterExcelExportAction = new OpenCompleteParameterdatenExcelExportAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
					openCompleteParameterExcelExportAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.A_ANM_AlleParameterdatenExcelExport");
					openExcelVorlageMitMacrosExportierenAction = new OpenExcelVorlageMitMacrosExportierenAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
					openExcelVorlageMitMacrosExportierenAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.A_ANM_ExcelVorlageMitMacrosExportieren");
					// getFormContainer() is first reached here, which lazily builds all three
					// forms. The form under key 2 is cast to BaumelementForm so its basis panel
					// can be passed to the table view action.
					openTabellarischeDarstellungDialogAction = new OpenTabellarischeDarstellungDialogAction(AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), AnmController.this.getDefaultPaamBaumelementInfoInterface(), ((BaumelementForm) AnmController.this.getFormContainer().getFormByType(2)).getBasisPanel());
					openTabellarischeDarstellungDialogAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.F_ANM_Tabellarische_Darstellung");
					openVerwendungsanalyseDialogAction = new OpenVerwendungsanalyseDialogAction(AnmController.this.getModuleInterface().getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), AnmController.this.getDefaultPaamBaumelementInfoInterface());
					openVerwendungsanalyseDialogAction.setEMPSModulAbbildId("M_ANM.$ParameterUndElement.F_ANM_AuswertungenAnalysenFunktionen.F_ANM_Verwendungsanalyse");
					// The two comparison-analysis actions differ only in the final boolean, true
					// for the second, and in their module-image id.
					openVergleichsanalyseDialogAction = new OpenVergleichsanalyseDialogAction(AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), AnmController.this.getDefaultPaamBaumelementInfoInterface(), false);
					openVergleichsanalyseDialogAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.F_ANM_Vergleichsanalyse");
					openVergleichsanalyseFunktionsviewDialogAction = new OpenVergleichsanalyseDialogAction(AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), AnmController.this.getDefaultPaamBaumelementInfoInterface(), true);
					openVergleichsanalyseFunktionsviewDialogAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.F_ANM_Vergleichsanalyse_FunktionaleAnsicht");
					openFunktionsviewDialogAction = new OpenFunktionsviewDialogAction(AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), AnmController.this.getDefaultPaamBaumelementInfoInterface());
					openFunktionsviewDialogAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.F_ANM_FunktionaleAnsicht");
					openFunktionsViewForSearchAction = new OpenFunktionsViewForSearchAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), AnmController.this.getDefaultPaamBaumelementInfoInterface());
					openFunktionsViewForSearchAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.F_ANM_FunktionaleAnsichtForSearch");
					openStatusabgleichDialogAction = new OpenStatusabgleichDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
					openStatusabgleichDialogAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.F_ANM_Statusabgleich");
					openDoppelteElementeDialogAction = new OpenDoppelteElementeDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
					openDoppelteElementeDialogAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.F_ANM_Doppelte_Elemente_Anzeigen");
					openFunktionslisteExportierenDialogAction = new OpenFunktionslisteExportierenDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
					openFunktionslisteExportierenDialogAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.F_ANM_Funktionsliste");
					openParameterDatenuebernahmeDialogAction = new OpenParameterDatenuebernahmeDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
					openParameterDatenuebernahmeDialogAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.F_ANM_ParameterDatenuebernahme");
					openParameterDatenuebertragungDialogAction = new OpenParameterDatenuebertragungDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
					openParameterDatenuebertragungDialogAction.setEMPSModulAbbildId("M_ANM.$ParameterUndElement.F_ANM_AuswertungenAnalysenFunktionen.F_ANM_ParameterDatenuebertragung");
					openMassenaenderungPerImportDialogAction = new OpenMassenaenderungPerImportDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
					openMassenaenderungPerImportDialogAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.F_ANM_MassenaenderugnPerImort");
					openParameterVergleichsanalyseAction = new OpenParameterVergleichsanalyseAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
					openParameterVergleichsanalyseAction.setEMPSModulAbbildId("M_ANM.F_ANM_Element.F_ANM_AuswertungenAnalysenFunktionen.F_ANM_ParameterVergleichsanalyse");
					// Unlike its neighbours, this statistics action is given no module-image id
					// here.
					parameterStatistikAction = new ParameterStatistikAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface());
				}
				// The undo/redo toolbar component is bound to the same undo stack the frame
				// received in init().
				undoRedoToolbarComponent = new UndoRedoToolbarComponent(getLauncherInterface(), getDefaultPaamBaumelementInfoInterface().getUndoStack());
				// This anonymous subclass extends resetAll so that leaving edit mode also clears
				// the copy, cut and paste state held in PrmAdmileoController. attributeChanged and
				// objectCreated rely on this when they call resetAll.
				bearbeitungszustandAction = new BearbeitungszustandAction(AnmController.this.getFrame(), AnmController.this.getModuleInterface(), AnmController.this.getLauncherInterface(), getDefaultPaamBaumelementInfoInterface().getUndoStack()) {
							private static final long serialVersionUID = 1L;

							@Override
							public void resetAll() {
								super.resetAll();
								getPrmAdmileoController().resetKopierenAusschneidenEinfuegen();
							}
				};
				bearbeitungszustandAction.setEMPSModulAbbildId("M_ANM.F_Allgemein.D_ANM_BearbeitungsZustand");
				// The reset action receives the edit-mode action so that it can act on that
				// action's state.
				bearbeitungszustandResetAction = new BearbeitungszustandResetAction(AnmController.this.getFrame(), AnmController.this.getLauncherInterface(), AnmController.this.getModuleInterface(), bearbeitungszustandAction);
				bearbeitungszustandResetAction.setEMPSModulAbbildId("M_ANM.F_Allgemein.A_ANM_BearbeiterZuruecksetzen");

				// The menu title is the translated name of the "MLE" module. Each entry pairs a
				// data-model class with its list-editor module-image id and a translated label.
				mleMenuAction = new MabActionAdapter(getLauncherInterface(), getLauncherInterface().translateModul("MLE")); {
					statusAction = new OpenMleAction(getLauncherInterface(), PaamStatus.class, "M_MLE.F_MLE_ProduktStatus", TranslatorTexteAnm.PRODUKT_UND_ANLAGENSTATUS(true), true);
					parameterArtAction = new OpenMleAction(getLauncherInterface(), PaamParameterArt.class, "M_MLE.F_MLE_PaamParameterArt", TranslatorTextePdm.PARAMETER_ART_FUER_PARAMETER(true), true);
					parameterEinheitAction = new OpenMleAction(getLauncherInterface(), PaamParameterEinheit.class, "M_MLE.F_MLE_PaamParameterEinheit", TranslatorTextePdm.EINHEITEN_FUER_PARAMETER(true), true);
					parameterFileAction = new OpenMleAction(getLauncherInterface(), PaamParameterFile.class, "M_MLE.F_MLE_PaamParameterFile", TranslatorTextePdm.DATEI_FUER_PARAMETER(true), true);
					parameterSequenceAction = new OpenMleAction(getLauncherInterface(), PaamParameterSequence.class, "M_MLE.F_MLE_PaamParameterSequence", TranslatorTextePdm.SEQUENZ_FUER_PARAMETER(true), true);
					// This label text call takes no boolean argument, unlike its neighbours.
					parameterVbaMacroTypeAction = new OpenMleAction(getLauncherInterface(), PaamParameterVbaMacroType.class, "M_MLE.F_MLE_PaamParameterVbaMacroType", TranslatorTextePdm.VBA_MACRO_TYPE(), true);
					formelparameterAction = new OpenMleAction(getLauncherInterface(), Formelparameter.class, "M_MLE.F_MLE_Formelparameter", TranslatorTextePdm.FORMELPARAMETER(true), true);
					parameterAssignWithAction = new OpenMleAction(getLauncherInterface(), PaamParameterAssignWith.class, "M_MLE.F_MLE_PaamParameterAssignWith", TranslatorTextePdm.ASSIGN_WITH_FUER_PARAMETER(true), true);
					parameterDeactivateWithAction = new OpenMleAction(getLauncherInterface(), PaamParameterDeactivateWith.class, "M_MLE.F_MLE_PaamParameterDeactivateWith", TranslatorTextePdm.DEACTIVATE_WITH_FUER_PARAMETER(true), true);
					parameterAuswahllistencontainerAction = new OpenMleAction(getLauncherInterface(), PaamParameterAuswahllistencontainer.class, "M_MLE.F_MLE_PaamParameterAuswahllistencontainer", TranslatorTextePdm.AUSWAHLLISTENCONTAINER_FUER_PARAMETER(true), true);
					parameterAuswahllisteAction = new OpenMleAction(getLauncherInterface(), PaamParameterAuswahlelement.class, "M_MLE.F_MLE_PaamParameterAuswahlelement", TranslatorTextePdm.AUSWAHLLISTE_FUER_PARAMETER(true), true);
				}
				////////
				// Menuleiste
				////////
				// /=> Datei
				getAnmFrame().addMenubarJMenu(dateiAction);
					getAnmFrame().insertMenubarJMenuItem(dateiAction, openEinstellungenDialogAction);
					getAnmFrame().insertMenubarJMenuItem(dateiAction, closeAction);
				// /=> Bearbeiten
				getAnmFrame().addMenubarJMenu(bearbeitenAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, openGruppenknotenAnlegenDialogAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, gruppenknotenLoeschenAction);
					// Separator
					getAnmFrame().insertMenubarJSeparator(bearbeitenAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, openCreateAnlageDialogAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, anlageLoeschenAction);
					// Separator
					getAnmFrame().insertMenubarJSeparator(bearbeitenAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, bearbeitungszustandAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, bearbeitungszustandResetAction);
					// Separator
					getAnmFrame().insertMenubarJSeparator(bearbeitenAction);
					// New JMABMenuItem instances are created for undo and redo here and again for
					// the context menu, because a Swing component can belong to only one parent
					// container.
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, new JMABMenuItem(getLauncherInterface(), getDefaultPaamBaumelementInfoInterface().getUndoStack().getUndoAction()));
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, new JMABMenuItem(getLauncherInterface(), getDefaultPaamBaumelementInfoInterface().getUndoStack().getRedoAction()));
					// Separator
					getAnmFrame().insertMenubarJSeparator(bearbeitenAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, openCreateBaumelementDialogAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, openCreateKategorieDialogAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, baumelementLoeschenAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, multiBaumelementLoeschenAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, openProduktverwaltungsDialogAction);
					// Separator
					getAnmFrame().insertMenubarJSeparator(bearbeitenAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, zumOriginalSpringenAction);
					// Separator
					getAnmFrame().insertMenubarJSeparator(bearbeitenAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, baumelementKopierenAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, baumelementAusschneidenAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, baumelementEinfuegenAction);
					getAnmFrame().insertMenubarJMenuItem(bearbeitenAction, verknuepfungKopierenAction);
					// Separator
					getAnmFrame().insertMenubarJSeparator(bearbeitenAction);
					// Nested submenu. Its items are inserted against the submenu action, and a
					// separator then splits exports from analyses.
					getAnmFrame().insertMenubarJMenu(bearbeitenAction, funktionenAuswertungenAnalysenAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, testlisteExportAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, testlisteExportFunktionaleAnsichtAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openProjektierungsexportAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openProjektierungsimportAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openKundenexportAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openKundenimportAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openCustFilesExportAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openCompleteParameterExcelExportAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openExcelVorlageMitMacrosExportierenAction);
						getAnmFrame().insertMenubarJSeparator(funktionenAuswertungenAnalysenAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openTabellarischeDarstellungDialogAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openVerwendungsanalyseDialogAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openVergleichsanalyseDialogAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionsviewDialogAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionsViewForSearchAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openStatusabgleichDialogAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openDoppelteElementeDialogAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionslisteExportierenDialogAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openParameterDatenuebernahmeDialogAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openParameterDatenuebertragungDialogAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openMassenaenderungPerImportDialogAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openParameterVergleichsanalyseAction);
						getAnmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, parameterStatistikAction);
					// Separator
					getAnmFrame().insertMenubarJSeparator(bearbeitenAction);
					// Second nested submenu, holding the list-editor actions built above.
					getAnmFrame().insertMenubarJMenu(bearbeitenAction, mleMenuAction);
						getAnmFrame().insertMenubarJMenuItem(mleMenuAction, statusAction);
						getAnmFrame().insertMenubarJMenuItem(mleMenuAction, parameterArtAction);
						getAnmFrame().insertMenubarJMenuItem(mleMenuAction, parameterEinheitAction);
						getAnmFrame().insertMenubarJMenuItem(mleMenuAction, parameterFileAction);
						getAnmFrame().insertMenubarJMenuItem(mleMenuAction, parameterSequenceAction);
						getAnmFrame().insertMenubarJMenuItem(mleMenuAction, parameterVbaMacroTypeAction);
						getAnmFrame().insertMenubarJMenuItem(mleMenuAction, formelparameterAction);
						getAnmFrame().insertMenubarJMenuItem(mleMenuAction, parameterAssignWithAction);
						getAnmFrame().insertMenubarJMenuItem(mleMenuAction, parameterDeactivateWithAction);
						getAnmFrame().insertMenubarJMenuItem(mleMenuAction, parameterAuswahllistencontainerAction);
						getAnmFrame().insertMenubarJMenuItem(mleMenuAction, parameterAuswahllisteAction);
				// Separator
				getAnmFrame().insertMenubarJSeparator(bearbeitenAction);
				////////
				// Symbolleiste
				////////
				getAnmFrame().insertToolbarComponent(searchPaamBaumelementPanel);
				getAnmFrame().insertToolbarJSeparator();
				getAnmFrame().insertToolbarComponent(new OpenPrmButton(getLauncherInterface(), openPrmAction));
				getAnmFrame().insertToolbarComponent(new OpenAvmButton(getLauncherInterface(), openAvmAction));
				getAnmFrame().insertToolbarJSeparator();
				getAnmFrame().insertToolbarJButton(openGruppenknotenAnlegenDialogAction);
				getAnmFrame().insertToolbarJButton(gruppenknotenLoeschenAction);
				getAnmFrame().insertToolbarJSeparator();
				getAnmFrame().insertToolbarJButton(openCreateAnlageDialogAction);
				getAnmFrame().insertToolbarJButton(anlageLoeschenAction);
				// Separator
				getAnmFrame().insertToolbarJSeparator();
				// Uses the lazily created toggle button rather than a plain button, so its pressed
				// state can reflect the edit mode.
				getAnmFrame().insertToolbarComponent(getBearbeitungszustandButton());
				getAnmFrame().insertToolbarJButton(bearbeitungszustandResetAction);
				// Separator
				getAnmFrame().insertToolbarJSeparator();
				getAnmFrame().insertToolbarComponent(undoRedoToolbarComponent);
				// Separator
				getAnmFrame().insertToolbarJSeparator();
				getAnmFrame().insertToolbarJButton(openCreateBaumelementDialogAction);
				getAnmFrame().insertToolbarJButton(openCreateKategorieDialogAction);
				getAnmFrame().insertToolbarJButton(baumelementLoeschenAction);
				getAnmFrame().insertToolbarJButton(multiBaumelementLoeschenAction);
				getAnmFrame().insertToolbarJButton(openProduktverwaltungsDialogAction);
				// Separator
				getAnmFrame().insertToolbarJSeparator();
				// The first call to getHistoryMenu() here creates the history menu, using the
				// Anlage tree root as its node list.
				getAnmFrame().insertToolbarComponent(getHistoryMenu().getButton());
				getAnmFrame().insertToolbarJButton(zumOriginalSpringenAction);
				// Separator
				getAnmFrame().insertToolbarJSeparator();
				getAnmFrame().insertToolbarJButton(baumelementKopierenAction);
				getAnmFrame().insertToolbarJButton(baumelementAusschneidenAction);
				getAnmFrame().insertToolbarJButton(baumelementEinfuegenAction);
				getAnmFrame().insertToolbarJButton(verknuepfungKopierenAction);
				getAnmFrame().insertToolbarJButton(verknuepfungOeffnenAction);
				// Separator
				getAnmFrame().insertToolbarJSeparator();
				// Toolbar drop-downs list the same actions as the menubar submenu, split into an
				// export group and an analysis group.
				getAnmFrame().insertToolbarJMenu(excelExportMenuToolbar);
					getAnmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, testlisteExportAction);
					getAnmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, testlisteExportFunktionaleAnsichtAction);
					getAnmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, openProjektierungsexportAction);
					getAnmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, openProjektierungsimportAction);
					getAnmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, openKundenexportAction);
					getAnmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, openKundenimportAction);
					getAnmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, openCustFilesExportAction);
					getAnmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, openCompleteParameterExcelExportAction);
					getAnmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, openExcelVorlageMitMacrosExportierenAction);
				getAnmFrame().insertToolbarJMenu(auswertungenAnalysenFunktionenMenuToolbar);
					getAnmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openTabellarischeDarstellungDialogAction);
					getAnmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openVerwendungsanalyseDialogAction);
					getAnmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openVergleichsanalyseDialogAction);
					getAnmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openVergleichsanalyseFunktionsviewDialogAction);
					getAnmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openFunktionsviewDialogAction);
					getAnmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openFunktionsViewForSearchAction);
					getAnmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openStatusabgleichDialogAction);
					getAnmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openDoppelteElementeDialogAction);
					getAnmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openFunktionslisteExportierenDialogAction);
					getAnmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openParameterDatenuebernahmeDialogAction);
					getAnmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openParameterDatenuebertragungDialogAction);
					getAnmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openMassenaenderungPerImportDialogAction);
					getAnmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openParameterVergleichsanalyseAction);
					getAnmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, parameterStatistikAction);
				////////
				// Kontextmenü
				////////
				getAnmFrame().insertContextJMenuItem(null,  openSortierungUebernehmenAction, 0);
				getAnmFrame().insertContextJMenuItem(null,  baumstrukturUnterhalbAktualisierenAction, 0);
				getAnmFrame().insertContextJMenuItem(null,  updateParameterUnterAllenSystemenAction, 0);
				// Separator
				getAnmFrame().insertContextJSeparator(null, 0);
				getAnmFrame().insertContextJMenuItem(null,  openGruppenknotenAnlegenDialogAction, 0);
				getAnmFrame().insertContextJMenuItem(null,  gruppenknotenLoeschenAction, 0);
				// Separator
				getAnmFrame().insertContextJSeparator(null, 0);
				getAnmFrame().insertContextJMenuItem(null,  openCreateAnlageDialogAction, 0);
				getAnmFrame().insertContextJMenuItem(null,  anlageLoeschenAction, 0);
				// Separator
				getAnmFrame().insertContextJSeparator(null, 0);
				getAnmFrame().insertContextJMenuItem(null,  bearbeitungszustandAction, 0);
				getAnmFrame().insertContextJMenuItem(null,  bearbeitungszustandResetAction, 0);
				// Separator
				getAnmFrame().insertContextJSeparator(null, 0);
				getAnmFrame().insertContextJMenuItem(null, new JMABMenuItem(getLauncherInterface(), getDefaultPaamBaumelementInfoInterface().getUndoStack().getUndoAction()), 0);
				getAnmFrame().insertContextJMenuItem(null, new JMABMenuItem(getLauncherInterface(), getDefaultPaamBaumelementInfoInterface().getUndoStack().getRedoAction()), 0);
				// Separator
				getAnmFrame().insertContextJSeparator(null, 0);
				getAnmFrame().insertContextJMenuItem(null,  openCreateBaumelementDialogAction, 0);
				getAnmFrame().insertContextJMenuItem(null,  openCreateKategorieDialogAction, 0);
				getAnmFrame().insertContextJMenuItem(null,  baumelementLoeschenAction, 0);
				getAnmFrame().insertContextJMenuItem(null,  multiBaumelementLoeschenAction, 0);
				getAnmFrame().insertContextJMenuItem(null,  openProduktverwaltungsDialogAction, 0);
				// Separator
				getAnmFrame().insertContextJSeparator(null, 0);
				getAnmFrame().insertContextJMenuItem(null,  zumOriginalSpringenAction, 0);
				// Separator
				getAnmFrame().insertContextJSeparator(null, 0);
				getAnmFrame().insertContextJMenuItem(null,  baumelementKopierenAction, 0);
				getAnmFrame().insertContextJMenuItem(null,  baumelementAusschneidenAction, 0);
				getAnmFrame().insertContextJMenuItem(null,  baumelementEinfuegenAction, 0);
				getAnmFrame().insertContextJMenuItem(null,  verknuepfungKopierenAction, 0);
				// Separator
				getAnmFrame().insertContextJSeparator(null, 0);
				// The analysis submenu is inserted into the context menu with bearbeitenAction as
				// its parent argument and then filled with the same actions as the menubar
				// version, plus the second comparison-analysis action.
				getAnmFrame().insertContextJMenu(bearbeitenAction, funktionenAuswertungenAnalysenAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, testlisteExportAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, testlisteExportFunktionaleAnsichtAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openProjektierungsexportAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openProjektierungsimportAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openKundenexportAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openKundenimportAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openCustFilesExportAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openCompleteParameterExcelExportAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openExcelVorlageMitMacrosExportierenAction, 0);
					getAnmFrame().insertContextJSeparator(funktionenAuswertungenAnalysenAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openTabellarischeDarstellungDialogAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVerwendungsanalyseDialogAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVergleichsanalyseDialogAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVergleichsanalyseFunktionsviewDialogAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionsviewDialogAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionsViewForSearchAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openStatusabgleichDialogAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openDoppelteElementeDialogAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionslisteExportierenDialogAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openParameterDatenuebernahmeDialogAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openParameterDatenuebertragungDialogAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openMassenaenderungPerImportDialogAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openParameterVergleichsanalyseAction, 0);
					getAnmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, parameterStatistikAction, 0);
				getAnmFrame().insertContextJSeparator(null, 0);
				// A single space is written to the status bar instead of an empty string.
				getAnmFrame().getDefaultStatusbar().setText(" ");
					// Initial refresh with null. After conversion, the empty form is shown and
					// every action receives the current selection, which at startup is nothing, so
					// the actions start in their no-selection state.
					updateForm(null);

					// The waiting dialog shown before execute() is closed only after menus,
					// toolbar, context menu and the first form update are complete.
					waitingDialog.setVisible(false);
					waitingDialog.dispose();

					// Applies a selection that was requested while the module was still loading.
					// The field is then cleared so it is applied once.
					if (invokeLaterSelectedNavigationObject != null) {
						setSelectedNavigationObject(invokeLaterSelectedNavigationObject, invokeLaterSelectedNavigationOriginalSelektieren);
						invokeLaterSelectedNavigationObject = null;
					}

					super.done();
			}
		};
		// Starts the worker. init() returns immediately after this call, before the menus exist.
		worker.execute();
	}

	/**
	 * Lazily builds the toggle button from bearbeitungszustandAction and copies that action's
	 * module-image id and arguments. The first call must come after done() has assigned the
	 * action, or the button would be bound to null.
	 */
	protected JMABToggleButton getBearbeitungszustandButton() {
		if (bearbeitungszustandButton == null) {
			bearbeitungszustandButton = new JMABToggleButton(getLauncherInterface(), bearbeitungszustandAction);
			bearbeitungszustandButton.setEMPSModulAbbildId(bearbeitungszustandAction.getEMPSModulAbbildId(), bearbeitungszustandAction.getEMPSModulAbbildArgs());
		}
		return bearbeitungszustandButton;
	}

	/**
	 * Lazily builds the history menu over the Anlage tree root. Choosing an entry selects that
	 * object directly, with originalSelektieren false.
	 */
	public JxHistoryMenu2 getHistoryMenu() {
		if (historyMenu == null) {
			List<SimpleTreeNode> simpleTreeNodeList = new ArrayList<>();
			simpleTreeNodeList.add((SimpleTreeNode) getLauncherInterface().getDataserver().getPaamManagement().getTreeModelAnlage().getRoot());
			historyMenu = new JxHistoryMenu2(getModuleInterface().getModuleName(), simpleTreeNodeList, getLauncherInterface());
			// The history renderer is a separate PaamTreeRenderer instance over the same
			// PrmAdmileoController used by the tree.
			historyMenu.setRenderer(new PaamTreeRenderer(getPrmAdmileoController(), getLauncherInterface()));
			historyMenu.addHistoryMenuListener(new HistoryMenuListener() {
				@Override
				public void historyItemSelected(PersistentEMPSObject o) {
					// History entries are cast to PersistentAdmileoObject, so this listener
					// assumes every stored element is of that type.
					setSelectedNavigationObject((PersistentAdmileoObject) o, false);
				}
			});
		}
		return historyMenu;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	/**
	 * Lazily creates the shared PrmAdmileoController. Its overrides route navigation, element-type
	 * queries and tree access back to this controller and its frame. The constructor call needs
	 * getFrame(), so anmFrame must already be set.
	 */
	private PrmAdmileoController getPrmAdmileoController() {
		if (prmAdmileoController == null) {
			prmAdmileoController = new PrmAdmileoController(getLauncherInterface(), getFrame(), getModuleInterface().getModuleName()) {
				@Override
				public void setSelectedNavigationObject(PersistentAdmileoObject object, boolean originalSelektieren) {
					AnmController.this.setSelectedNavigationObject(object, originalSelektieren);
				}

				@Override
				public PaamElementTyp getSelectedPaamElementTyp() {
					return AnmController.this.getSelectedPaamElementTyp();
				}

				@Override
				public JEMPSTree getJEMPSTree() {
					return AnmController.this.getAnmFrame().getTreeAndTabbedPaneGetterInterface().getJEMPSTree();
				}
			};
		}
		return prmAdmileoController;
	}

	/**
	 * The PrmAdmileoController also serves as the Baumelement info interface for renderers, search
	 * and actions, so all of them share one selection and one undo stack.
	 */
	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return getPrmAdmileoController();
	}

	/**
	 * Created once and reused, so the tree tab and the ids set in updateActions always refer to
	 * the same handler.
	 */
	public PrmTransferHandler getTransferHandler() {
		if (transferHandler == null) {
			transferHandler = new PrmTransferHandler(getPrmAdmileoController());
		}
		return transferHandler;
	}

	/**
	 * Returns false and leaves the window open if the document management client refuses to close
	 * the module or the current form blocks the change. Otherwise it closes in a fixed order.
	 */
	public boolean close() {
		if (!DokumentenManagementRichClient.getInstance(getLauncherInterface()).tryModuleClose(this.moduleInterface)) {
			return false;
		}

		// A null new selection asks whether the form may be left at all, for example with unsaved
		// edits.
		if (!isFormChangeAllowed(null)) {
			return false;
		}

		saveProperties();

		// The frame is hidden before the background reset starts and disposed right after it is
		// started, so the user does not wait for the reset.
		getFrame().setVisible(false);

		// The background task resets the edit mode that the login person holds under the
		// ANLAGEN_MANAGER_ROOT group-node type and stores the history elements under this module's
		// name. getHistoryMenu() creates the menu if it does not exist yet.
		final AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void>(getFrame(), getLauncherInterface().getTranslator(), getLauncherInterface().getTranslator().translate("Bearbeitungsmodus wird zurückgesetzt"), getFrame().getRootPane()) {
			@Override
			protected Void doInBackground() throws Exception {
				AnmController.this.getLauncherInterface().getDataserver().getPaamManagement().resetBearbeitungsmodusAfterClose((Person) AnmController.this.getLauncherInterface().getLoginPerson(), PaamGruppenknotenTyp.ANLAGEN_MANAGER_ROOT);
				AnmController.this.getLauncherInterface().getLoginPerson().setHistory(AnmController.this.getHistoryMenu().getHistoryElements(), AnmController.this.getModuleInterface().getModuleName());
				return null;
			}
		};
		worker.start();

		getFrame().dispose();
		// Finally the launcher is told that this module is closed. The method then reports
		// success.
		getLauncherInterface().close(getModuleInterface());
		return true;
	}

	/**
	 * Delegates to the frame, which persists its own window and layout properties.
	 */
	private void saveProperties() {
		getAnmFrame().saveProperties();
	}

	/**
	 * Valid only after init() has created anmFrame.
	 */
	public JFrame getFrame() {
		return getAnmFrame().getJFrame();
	}

	public AnmFrame getAnmFrame() {
		return anmFrame;
	}

	/**
	 * Builds the form container once and registers the three forms under type keys 3
	 * (Gruppenknoten), 1 (Anlage) and 2 (Baumelement). updateForm and setSelectedNavigationObject
	 * select forms by these keys.
	 */
	private AnmFormContainer getFormContainer() {
		if(formContainer == null) {
			formContainer = new AnmFormContainer(getAnmFrame(), getLauncherInterface(), moduleInterface.getModuleName());

			GruppenknotenForm gruppenknotenForm = new GruppenknotenForm(getModuleInterface(), getLauncherInterface(), getPrmAdmileoController());
			// Each module-image id is attached to a part of the Gruppenknoten basis panel by the
			// number passed to ModulabbildArgs.userData. The numbers are not in sequence and must
			// match what the panel expects.
			gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_ANM.F_ANM_Gruppenknoten", ModulabbildArgs.userData(0));
			gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_ANM.F_ANM_Gruppenknoten.D_ANM_Basisdaten", ModulabbildArgs.userData(1));
			gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_ANM.F_ANM_Gruppenknoten.D_ANM_Gueltigkeit", ModulabbildArgs.userData(2));
			gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_ANM.F_ANM_Gruppenknoten.D_ANM_Nutzungsmuster", ModulabbildArgs.userData(3));
			gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_ANM.F_ANM_Gruppenknoten.D_ANM_Rechtezuweisung", ModulabbildArgs.userData(4));
			gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_ANM.F_ANM_Gruppenknoten.D_ANM_EigeneStatus", ModulabbildArgs.userData(7));
			gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_ANM.F_ANM_Gruppenknoten.D_ANM_UndoAktiviert", ModulabbildArgs.userData(8));
			gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_ANM.F_ANM_Standort.L_ANM_StandortSuche", ModulabbildArgs.userData(5));
			gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_ANM.F_ANM_Kunde.L_ANM_KundenSuche", ModulabbildArgs.userData(6));
			gruppenknotenForm.getKundenBasisPanel().setEMPSModulAbbildId("M_ANM.F_ANM_Kunde.L_ANM_KundenBasisPanel");
			gruppenknotenForm.getStandortBasisPanel().setEMPSModulAbbildId("M_ANM.F_ANM_Standort.L_ANM_StandortBasisPanel");
			formContainer.put(3, gruppenknotenForm);

			// Anlage
			AnlagenForm anlagenForm = new AnlagenForm(getModuleInterface(), getLauncherInterface(), getPrmAdmileoController());
			formContainer.put(1, anlagenForm);

			// Baumelement
			BaumelementForm baumelementForm = new BaumelementForm(getModuleInterface(), getLauncherInterface(), getPrmAdmileoController(), getPrmAdmileoController());
			formContainer.put(2, baumelementForm);
		}
		return formContainer;
	}

	/**
	 * Hauptmethode um das gleichnamige Formular zu updaten
	 */
	@Override
	public void updateForm(Object selectedObject) {
		// The incoming object is first converted by PrmAdmileoController. All later checks use the
		// converted value stored through setSelectedObject.
		selectedObject = getPrmAdmileoController().convertObject(selectedObject);
		setSelectedObject(selectedObject);
		//////////////////
		// History
		//////////////////
		if (!(selectedObject instanceof VirtualEMPSObject)) {
			if (getSelectedObject() instanceof PersistentEMPSObject) {
				getHistoryMenu().addHistoryElement((PersistentEMPSObject) getSelectedObject());
			} else if (getSelectedObject() instanceof SimpleTreeNode) {
				getHistoryMenu().addHistoryElement((SimpleTreeNode) getSelectedObject());
			}
		}
		// Unregister from the previous object before choosing a new one. For a Baumelement the
		// listener is also removed from its last-level Gruppenknoten that has an Anlage. For an
		// Anlage it is removed from its Gruppenknoten, mirroring the registration further down.
		if (listenableObject != null) {
			listenableObject.removeEMPSObjectListener(this);
			if (listenableObject instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) listenableObject;
				PaamGruppenknoten lastLevelPaamGruppenknotenWithAnlage = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
				if (lastLevelPaamGruppenknotenWithAnlage != null) {
					lastLevelPaamGruppenknotenWithAnlage.removeEMPSObjectListener(this);
				}
			} else if (listenableObject instanceof PaamAnlage) {
				PaamAnlage paamAnlage = (PaamAnlage) listenableObject;
				if (paamAnlage.getPaamGruppenknoten() != null) {
					paamAnlage.getPaamGruppenknoten().removeEMPSObjectListener(this);
				}
			}
			listenableObject = null;
		}

		// A Gruppenknoten that carries an Anlage shows the Anlage form (key 1) and listens to the
		// Anlage. Without an Anlage it shows the Gruppenknoten form (key 3) and listens to the
		// knoten itself.
		if (getSelectedObject() instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) getSelectedObject();
			// AnlagenForm
			if (paamGruppenknoten.getPaamAnlage() != null) {
				this.listenableObject = paamGruppenknoten.getPaamAnlage();
				getFormContainer().updateForm(1, paamGruppenknoten.getPaamAnlage());
			} else {
				// GruppenknotenForm
				this.listenableObject = paamGruppenknoten;
				getFormContainer().updateForm(3, paamGruppenknoten, true);
			}
		} else if (getSelectedObject() instanceof PaamBaumelement) {
			// BaumelementForm
			PaamBaumelement paamBaumelement = (PaamBaumelement) getSelectedObject();
			this.listenableObject = paamBaumelement;
			getFormContainer().updateForm(2, paamBaumelement);
		} else {
			// Leeren Panel
			getFormContainer().updateForm();
		}
		// Visibility options switch the module-image ids for element-type dependent UI. For
		// PARAMETER the parameter variants are used. For every other type, including no selection,
		// the element variant is used and the formula options are set to "dummy".
		if (PaamElementTyp.PARAMETER.equals(getSelectedPaamElementTyp())) {
			this.launcherInterface.setVisibilityOption("$ParameterUndElement", "F_Parameter");
			this.launcherInterface.setVisibilityOption("$FormelBearbeiten_MAB", "M_ANM.F_Parameter.D_ANM_Formel.A_ANM_FormelBearbeiten");
			this.launcherInterface.setVisibilityOption("$FormelKopieren_MAB", "M_ANM.F_Parameter.D_ANM_Formel.A_ANM_FormelKopieren");
			this.launcherInterface.setVisibilityOption("$FormelKomplettLoeschen_MAB", "M_ANM.F_Parameter.D_ANM_Formel.A_ANM_FormelKomplettLoeschen");
			this.launcherInterface.setVisibilityOption("$FormelVomObjektLoeschen_MAB", "M_ANM.F_Parameter.D_ANM_Formel.A_ANM_FormelVomObjektLoeschen");
		} else {
			this.launcherInterface.setVisibilityOption("$ParameterUndElement", "F_ANM_Element");
			this.launcherInterface.setVisibilityOption("$FormelBearbeiten_MAB", "dummy");
			this.launcherInterface.setVisibilityOption("$FormelKopieren_MAB", "dummy");
			this.launcherInterface.setVisibilityOption("$FormelKomplettLoeschen_MAB", "dummy");
			this.launcherInterface.setVisibilityOption("$FormelVomObjektLoeschen_MAB", "dummy");
		}
		// Register on the newly chosen object, plus the same related Gruppenknoten the removal
		// step handles. Events from these objects arrive in attributeChanged, objectCreated and
		// objectDeleted.
		if (this.listenableObject != null) {
			this.listenableObject.addEMPSObjectListener(this);
			if (this.listenableObject instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) this.listenableObject;
				PaamGruppenknoten lastLevelPaamGruppenknotenWithAnlage = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
				if (lastLevelPaamGruppenknotenWithAnlage != null) {
					lastLevelPaamGruppenknotenWithAnlage.addEMPSObjectListener(this);
				}
			} else if (this.listenableObject instanceof PaamAnlage) {
				PaamAnlage paamAnlage = (PaamAnlage) this.listenableObject;
				// Unlike the removal step above, this line calls getPaamGruppenknoten() without a
				// null check before registering.
				paamAnlage.getPaamGruppenknoten().addEMPSObjectListener(this);
			}
		}
		// Actions are refreshed last, so they see the new selection, the listener registrations
		// and the visibility options.
		this.updateActions(getSelectedObject());
	}

	/**
	 * Methode um alle Actions und Buttons auf den expliziten Zustand zu schalten mit dem Getter von #getSelectedObject()
	 */
	private void updateActions(Object selectedObject) {
		// Every action reads getSelectedObject() rather than the parameter. The parameter is used
		// only for the undo activation at the end of this method.
		getAnmFrame().getOpenSortierungPlmAction().setObject(getSelectedObject());
		this.openSortierungUebernehmenAction.setObject(getSelectedObject());
		this.baumstrukturUnterhalbAktualisierenAction.setObject(getSelectedObject());
		this.updateParameterUnterAllenSystemenAction.setObject(getSelectedObject());
		this.openGruppenknotenAnlegenDialogAction.setObject(getSelectedObject());
		this.gruppenknotenLoeschenAction.setObject(getSelectedObject());
		this.openCreateAnlageDialogAction.setObject(getSelectedObject());
		this.anlageLoeschenAction.setObject(getSelectedObject());
		this.openCreateBaumelementDialogAction.setObject(getSelectedObject());
		this.openCreateKategorieDialogAction.setObject(getSelectedObject());
		this.baumelementLoeschenAction.setObject(getSelectedObject());
		this.multiBaumelementLoeschenAction.setObject(getSelectedObject());
		this.openProduktverwaltungsDialogAction.setObject(getSelectedObject());
		this.zumOriginalSpringenAction.setObject(getSelectedObject());
		this.baumelementKopierenAction.setObject(getSelectedObject());
		// After the copy and cut actions are updated, the transfer handler receives their
		// translated module-image ids, so drag-and-drop copy and move follow the same ids as the
		// menu actions.
		getTransferHandler().setCopyEmpsMabId(getLauncherInterface().translateModulabbildID(baumelementKopierenAction.getEMPSModulAbbildId()));
		this.baumelementAusschneidenAction.setObject(getSelectedObject());
		getTransferHandler().setMoveEmpsMabId(getLauncherInterface().translateModulabbildID(baumelementAusschneidenAction.getEMPSModulAbbildId()));
		this.baumelementEinfuegenAction.setObject(getSelectedObject());
		this.verknuepfungKopierenAction.setObject(getSelectedObject());
		this.testlisteExportAction.setObject(getSelectedObject());
		this.testlisteExportFunktionaleAnsichtAction.setObject(getSelectedObject());
		this.openTabellarischeDarstellungDialogAction.setObject(getSelectedObject());
		this.openProjektierungsexportAction.setObject(getSelectedObject());
		this.openProjektierungsimportAction.setObject(getSelectedObject());
		this.openKundenexportAction.setObject(getSelectedObject());
		this.openKundenimportAction.setObject(getSelectedObject());
		this.openCustFilesExportAction.setObject(getSelectedObject());
		this.openCompleteParameterExcelExportAction.setObject(getSelectedObject());
		this.openExcelVorlageMitMacrosExportierenAction.setObject(getSelectedObject());
		this.openVerwendungsanalyseDialogAction.setObject(getSelectedObject());
		this.openVergleichsanalyseDialogAction.setObject(getSelectedObject());
		this.openVergleichsanalyseFunktionsviewDialogAction.setObject(getSelectedObject());
		this.openFunktionsviewDialogAction.setObject(getSelectedObject());
		this.openFunktionsViewForSearchAction.setObject(getSelectedObject());
		this.openStatusabgleichDialogAction.setObject(getSelectedObject());
		this.openDoppelteElementeDialogAction.setObject(getSelectedObject());
		this.openFunktionslisteExportierenDialogAction.setObject(getSelectedObject());
		this.openParameterDatenuebernahmeDialogAction.setObject(getSelectedObject());
		this.openParameterDatenuebertragungDialogAction.setObject(getSelectedObject());
		this.openMassenaenderungPerImportDialogAction.setObject(getSelectedObject());
		this.openParameterVergleichsanalyseAction.setObject(getSelectedObject());
		this.parameterStatistikAction.setObject(getSelectedObject());
		this.bearbeitungszustandAction.setObject(getSelectedObject());
		this.bearbeitungszustandResetAction.setObject(getSelectedObject());
		// Undo activation is decided from the object passed in, which updateForm supplies as its
		// converted selection.
		getPrmAdmileoController().setUndoAktiviert(selectedObject);
		// The toggle button mirrors whether the current user is editing the selected object, so it
		// stays correct after the edit state changes elsewhere.
		if (this.bearbeitungszustandAction.wirdVonMirBearbeitet()) {
			getBearbeitungszustandButton().setSelected(true);
		} else {
			getBearbeitungszustandButton().setSelected(false);
		}
	}

	/**
	 * Delegates to PrmAdmileoController with the edit-mode action, the module and this controller,
	 * so the check can take the current edit state into account.
	 */
	public boolean isFormChangeAllowed(Object newSelection) {
		return getPrmAdmileoController().isFormChangeAllowed(newSelection, bearbeitungszustandAction, getModuleInterface(), this);
	}

	//////////////////
	// implements EMPSObjectListener
	//////////////////
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) theObject;
			// When the editor person is cleared on the knoten the edit action is working on, for
			// example when its edit lock ends, resetAll also clears the copy, cut and paste state.
			// The form is then redrawn with the current selection.
			if (attribute.equals("bearbeitet_von_person_id")) {
				// Form ueberpruefen
				if (this.bearbeitungszustandAction != null
						&& paamGruppenknoten.getBearbeitetVonPerson() == null
						&& paamGruppenknoten.equals(bearbeitungszustandAction.getObject())) {
					bearbeitungszustandAction.resetAll();
				}
				updateForm(getSelectedObject());
			} else if (attribute.equals("is_undo_aktiviert")) {
				updateForm(getSelectedObject());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamBaumelement) {
			updateActions(getSelectedObject());
		} else if (theObject instanceof PaamGruppenknoten) {
			PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) theObject;
			// Nur wenn der Parent vom Object selbst im Bearbeitungsmodus bearbeitet wird
			if (bearbeitungszustandAction.wirdVonMirBearbeitet(paamGruppenknoten.getParent())) {
				bearbeitungszustandAction.resetAll();
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;
			if (paamBaumelement.equals(getPrmAdmileoController().getEinzufuegendesElement())) {
				getPrmAdmileoController().setEinzufuegendesElement(null);
			}
			updateActions(getSelectedObject());
		}
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		if (getAnmFrame() == null) {
			return;
		}
		updateForm(getAnmFrame().getSelectedObject());
	}

	/**
	 * Stores a selection to apply once the worker's done() completes. The stored value is read
	 * only at the end of done().
	 */
	public void invokeLaterSelectedNavigationObject(PersistentAdmileoObject object, boolean originalSelektieren) {
		this.invokeLaterSelectedNavigationObject = object;
		this.invokeLaterSelectedNavigationOriginalSelektieren = originalSelektieren;
	}

	@Override
	public void setSelectedNavigationObject(PersistentAdmileoObject object, boolean originalSelektieren) {
		if (object != null) {
			if (originalSelektieren && object instanceof PaamBaumelement) {
				object = ((PaamBaumelement) object).getOriginal();
			}
			setSelectedNavigationObject(object);
		}
	}

	/**
	 * A Dokument or Aktivitaet is not selected itself. The tree selects the object it refers to,
	 * and the Baumelement form is then opened on a tab with the Dokument or Aktivitaet passed
	 * along.
	 */
	public void setSelectedNavigationObject(PersistentAdmileoObject object) {
		if (object != null) {
			Object o = null;
			Integer tabToSelect = null;
			if (object instanceof Dokument) {
				o = (Dokument) object;
				// For a Dokument that refers to a PaamBaumelement the tab index is 7, and for one
				// that refers to a PaamAnlage it is 3. If the reference is not a
				// PersistentEMPSObject, the Dokument itself is selected and the tab index stays
				// null.
				if (((Dokument) object).getReferenzobjekt() instanceof PersistentEMPSObject) {
					object = (PersistentAdmileoObject) ((Dokument) object).getReferenzobjekt();
					if (object instanceof PaamBaumelement) {
						tabToSelect = 7;
					} else if (object instanceof PaamAnlage) {
						tabToSelect = 3;
					}
				}
			} else if (object instanceof Aktivitaet) {
				o = (Aktivitaet) object;
				// An Aktivitaet whose object is persistent redirects to that object and always
				// uses tab index 5, whatever type the object has.
				if (((Aktivitaet) object).getObject() instanceof PersistentEMPSObject) {
					object = (((Aktivitaet) object).getObject());
					tabToSelect = 5;
				}
			}
			// Selecting in the frame triggers the normal form update. The code below then forces
			// form key 2 if a different form became active, and opens the chosen tab for the
			// original Dokument or Aktivitaet.
			getAnmFrame().setSelectedObject(object);
			if (o != null) {
				if (getFormContainer().getActivForm().getFormType() != 2)
					getFormContainer().updateForm(2, object);
				// The cast to BaumelementForm relies on the previous step having made form key 2
				// the active form.
				BaumelementForm activForm = (BaumelementForm) getFormContainer().getActivForm();
				activForm.setSelectedTab(tabToSelect, (PersistentAdmileoObject) o);
			}
		}
	}

	/**
	 * Returns the selection itself if it is a Company. For a PaamAnlage it returns that Anlage's
	 * first superordinate customer. For anything else it returns null.
	 */
	public Company getKunde() {
		if (getSelectedObject() instanceof Company) {
			return (Company) getSelectedObject();
		} else if (getSelectedObject() instanceof PaamAnlage) {
			return ((PaamAnlage) getSelectedObject()).getFirstKundenUebergeordnet();
		}
		return null;
	}

	/**
	 * Returns the element type of a real or virtual Baumelement, and null for any other selection.
	 * updateForm compares this value with PARAMETER to choose its visibility options.
	 */
	public PaamElementTyp getSelectedPaamElementTyp() {
		if (getSelectedObject() instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) getSelectedObject();
			return paamBaumelement.getPaamElementTypEnum();
		} else if (getSelectedObject() instanceof VirtualPaamElement) {
			VirtualPaamElement virtualPaamElement = (VirtualPaamElement) getSelectedObject();
			return virtualPaamElement.getPaamElementTypEnum();
		}
		return null;
	}

	/**
	 * The selection is stored in PrmAdmileoController, not in this class, so the actions, the
	 * renderer and this controller all read the same value.
	 */
	public Object getSelectedObject() {
		return getPrmAdmileoController().getSelectedObject();
	}

	public void setSelectedObject(Object object) {
		getPrmAdmileoController().setSelectedObject(object);
	}

	/**
	 * Passes the icon lookup and its validity flags unchanged to PrmAdmileoController.
	 */
	public JxImageIcon getIcon(String iconKey, boolean isKategorie, boolean isUnterelement, boolean isGueltigkeitInVergangenheit, boolean isGueltigkeitAktuell, boolean isGueltigkeitInZukunft) {
		return getPrmAdmileoController().getIcon(iconKey, isKategorie, isUnterelement, isGueltigkeitInVergangenheit, isGueltigkeitAktuell, isGueltigkeitInZukunft);
	}

	public String getNameOfPaamType(String nameKey, boolean isKategorie, boolean isUnterelement) {
		return getPrmAdmileoController().getNameOfPaamType(nameKey, isKategorie, isUnterelement);
	}

	/**
	 * Undo actions go to the shared undo stack that the toolbar component and the menu entries
	 * observe.
	 */
	public void addUndoAction(UndoAction undoAction) {
		getPrmAdmileoController().addUndoAction(undoAction);
	}

	public UndoStack getUndoStack() {
		return getPrmAdmileoController().getUndoStack();
	}

	/**
	 * The copy and cut flags and the pending paste element all live in PrmAdmileoController. The
	 * setters below refresh the actions so paste availability follows them.
	 */
	public boolean isKopieren() {
		return getPrmAdmileoController().isKopieren();
	}

	public boolean isAusschneiden() {
		return getPrmAdmileoController().isAusschneiden();
	}

	public PaamBaumelement getEinzufuegendesElement() {
		return getPrmAdmileoController().getEinzufuegendesElement();
	}

	/**
	 * Marks an element for cutting, then refreshes all actions so that paste and cut reflect the
	 * new state immediately.
	 */
	public void setAuszuschneidendesElement(PaamBaumelement auszuschneidendesElement) {
		getPrmAdmileoController().setAuszuschneidendesElement(auszuschneidendesElement);
		updateActions(getSelectedObject());
	}

	/**
	 * Marks an element for copying, then refreshes all actions, the same way as the cut setter
	 * above.
	 */
	public void setZuKopierendesElement(PaamBaumelement zuKopierendesElement) {
		getPrmAdmileoController().setZuKopierendesElement(zuKopierendesElement);
		updateActions(getSelectedObject());
	}

}
