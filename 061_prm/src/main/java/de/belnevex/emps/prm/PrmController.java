/*
 * Runs the PRM module window. It creates the frame, loads five navigation trees, and hooks menus,
 * toolbar and per-tab context menus to a large set of actions. It also keeps the detail form,
 * object listeners, launcher visibility options and every action in step with the current tree
 * selection. The selected object, undo stack and copy/cut buffer live in a PrmAdmileoController
 * subclass that is built lazily here and calls back into this class for navigation and element
 * types, so both sides share one selection. A selection change flows from stateChanged, the
 * history menu or setSelectedNavigationObject into updateForm, and updateForm ends in
 * updateActions. init must run first, and the action fields only exist once its worker's done step
 * has run.
 */
package de.belnevex.emps.prm;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABToggleButton;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.base.util.undo.UndoRedoToolbarComponent;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.catia.cadViewer.ViewerCollection;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.HistoryMenuListener;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.ui.action.module.OpenAnmAction;
import de.belnevex.emps.base.ui.action.module.OpenAvmAction;
import de.belnevex.emps.base.ui.action.module.OpenMleAction;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungOeffnenAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.CloseAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabDeveloperAction;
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
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.OpenVergleichsanalyseDialogAction;
import de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse.OpenVerwendungsanalyseDialogAction;
import de.belnevex.emps.base.ui.paam.buttons.OpenAnmButton;
import de.belnevex.emps.base.ui.paam.buttons.OpenAvmButton;
import de.belnevex.emps.base.ui.paam.doppelteElemente.OpenDoppelteElementeDialogAction;
import de.belnevex.emps.base.ui.paam.elementZuweisung.OpenElementZuweisenAction;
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
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.base.ui.paam.tree.PaamTreeRenderer;
import de.belnevex.emps.base.ui.paam.tree.PrmTransferHandler;
import de.belnevex.emps.base.ui.paam.views.funktionsview.OpenFunktionsviewDialogAction;
import de.belnevex.emps.base.ui.paam.views.funktionsview.TestlisteExportFunktionaleAnsichtAction;
import de.belnevex.emps.base.ui.paam.views.funktionsviewForSearch.OpenFunktionsViewForSearchAction;
import de.belnevex.emps.base.ui.search.paamElement.SearchPaamElementPanel;
import de.belnevex.emps.base.ui.search.utils.AbstractSearchPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.prm.action.OpenCreateKategorieDialogAction;
import de.belnevex.emps.prm.action.OpenCreateUnterelementDialogAction;
import de.belnevex.emps.prm.gui.PrmFrame;
import de.belnevex.emps.prm.gui.forms.BaumelementForm;
import de.belnevex.emps.prm.gui.forms.PrmFormContainer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhase;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamTestergebnis;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterArt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAssignWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterDeactivateWith;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterEinheit;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterSequence;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterVbaMacroType;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tree.VirtualPaamElement;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller für den PRM.
 */
public class PrmController implements FrameUpdateInterface, EMPSObjectListener, ChangeListener, PrmAdmileoController.ChangeSelectedNavigationObjectInterface {
    private static final Logger log = LoggerFactory.getLogger(PrmController.class);

    /**
     * Set once by the constructor and never replaced. Almost every lookup in this class starts
     * here: data server, translator, rights user, developer mode and visibility options.
     */
    private final LauncherInterface launcherInterface;
    /**
     * Kept as the concrete Prm type but exposed through getModuleInterface as ModuleInterface. Its
     * module name keys the frame title, the form container, the history menu and the stored
     * history in close.
     */
    private final Prm moduleInterface;

    /**
     * Assigned only in init. getFrame, and through it getPrmAdmileoController, dereference this
     * field, so neither may run before init has created the frame. stateChanged is the one caller
     * that checks it for null first.
     */
    private PrmFrame prmFrame;

    /**
     * Built lazily by getFormContainer. Key 0 holds the BaumelementForm and key 1 the
     * GruppenknotenForm; updateForm and setSelectedNavigationObject rely on these keys.
     */
    private PrmFormContainer formContainer;

    /**
     * Created lazily by getPrmAdmileoController as an anonymous subclass that forwards navigation
     * and type queries back here. It stores the selection that getSelectedObject and
     * setSelectedObject read and write.
     */
    private PrmAdmileoController prmAdmileoController;

    /**
     * One handler instance shared by all five trees. updateActions refreshes its copy and move
     * module-map IDs from the copy and cut actions on every selection change.
     */
    private PrmTransferHandler transferHandler;

    /**
     * The object this controller is currently registered on as an EMPSObjectListener. updateForm
     * first unregisters from it, and, for a PaamBaumelement, from its last-level Gruppenknoten and
     * its PaamElement as well. It then registers on the new selection, so attributeChanged hears
     * about the shown object.
     */
    private PersistentEMPSObject listenableObject;

    /**
     * Created in the worker's done step. A search hit selects its element by jumping to the
     * original through zumOriginalSpringenAction.
     */
    private AbstractSearchPanel<PaamBaumelement> searchPaamBaumelementPanel;

    // Menu & Toolbar
    private OpenAnmAction openAnmAction;
    private OpenAvmAction openAvmAction;
    /**
     * dateiAction, bearbeitenAction, funktionenAuswertungenAnalysenAction and mleMenuAction are
     * plain MabActionAdapter headers. They are passed to addMenubarJMenu, insertMenubarJMenu and
     * insertContextJMenu, and later insert calls name them as the parent that items go under.
     */
    private MabActionAdapter dateiAction;
    private OpenEinstellungenDialogAction openEinstellungenDialogAction;
    private CloseAction closeAction;
    private MabActionAdapter bearbeitenAction;
    private MabActionAdapter funktionenAuswertungenAnalysenAction;

    /**
     * Every action field from here on stays null until the worker's done step assigns it.
     * updateActions calls setObject on nearly all of them without null checks, so it must not run
     * before that step has built them.
     */
    private OpenSortierungUebernehmenAction openSortierungUebernehmenAction;
    private BaumstrukturUnterhalbAktualisierenAction baumstrukturUnterhalbAktualisierenAction;
    private OpenGruppenknotenAnlegenDialogAction openGruppenknotenAnlegenDialogAction;
    private GruppenknotenLoeschenAction gruppenknotenLoeschenAction;
    private ZumOriginalSpringenAction zumOriginalSpringenAction;

    private OpenCreateBaumelementDialogAction openCreateBaumelementDialogAction;
    private OpenCreateKategorieDialogAction openCreateKategorieDialogAction;
    private OpenCreateUnterelementDialogAction openCreateUnterelementDialogAction;
    private OpenProduktverwaltungsDialogAction openProduktverwaltungsDialogAction;
    private OpenElementZuweisenAction openElementZuweisenAction;
    private BaumelementLoeschenAction baumelementLoeschenAction;
    private MultiBaumelementLoeschenAction multiBaumelementLoeschenAction;

    private BaumelementKopierenAction baumelementKopierenAction;
    private BaumelementAusschneidenAction baumelementAusschneidenAction;
    private BaumelementEinfuegenAction baumelementEinfuegenAction;

    private VerknuepfungKopierenAction verknuepfungKopierenAction;
    private VerknuepfungOeffnenAction verknuepfungOeffnenAction;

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
     * Same class as openVergleichsanalyseDialogAction, but constructed with the final flag set to
     * true and bound to its own module-map ID, so both variants appear side by side in the menus.
     */
    private OpenVergleichsanalyseDialogAction openVergleichsanalyseFunktionsViewDialogAction;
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

    /**
     * Toolbar view of the undo stack owned by the admileo controller. The undo and redo menu items
     * use the same stack's actions, so all of them stay in step.
     */
    private UndoRedoToolbarComponent undoRedoToolbarComponent;

    /**
     * Its object is the Gruppenknoten being edited. wirdVonMirBearbeitet drives the toggle button
     * in updateActions and the navigation lock in stateChanged. attributeChanged calls resetAll on
     * it when another process clears the editor.
     */
    private BearbeitungszustandAction bearbeitungszustandAction;
    private BearbeitungszustandResetAction bearbeitungszustandResetAction;

    private MabActionAdapter mleMenuAction;
    /**
     * Each OpenMleAction below is bound to one data-model class, a module-map ID and a translated
     * label. They are only placed in the MLE submenu under Bearbeiten.
     */
    private OpenMleAction statusAction;
    private OpenMleAction phasenAction;
    private OpenMleAction testergebnisAction;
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
    private OpenMleAction excelVorlageAction;

    /**
     * Created lazily by getBearbeitungszustandButton. It wraps bearbeitungszustandAction, so the
     * action must already exist when the button is first requested.
     */
    private JMABToggleButton bearbeitungszustandButton;
    /**
     * Created lazily by getHistoryMenu from the five tree roots. close reads its elements to store
     * the per-module history on the login person.
     */
    private JxHistoryMenu2 historyMenu;

    /**
     * Pending selection stored by invokeLaterSelectedNavigationObject. The end of the worker's
     * done step applies it and nulls it, once the trees, forms and actions exist. The flag is not
     * reset, but it is only read together with a non-null object.
     */
    private PersistentAdmileoObject invokeLaterSelectedNavigationObject;
    private boolean invokeLaterSelectedNavigationOriginalSelektieren;


    /**
     * Only stores the collaborators; no UI or data access happens until init is called.
     */
    public PrmController(Prm prm, LauncherInterface launcherInterface) {
        this.launcherInterface = launcherInterface;
        this.moduleInterface = prm;
    }

    /**
     * Builds and shows the module. The frame is created synchronously. Menus, toolbar, context
     * menus, trees and the first form update are built later, in the done step of a SwingWorker,
     * while a waiting dialog is on screen. Non-administrators with no valid PRM Gruppenknoten are
     * stopped right after the frame starts.
     */
    public void init() {
        // The translator is set up first because every label, dialog text and combobox listener
        // built afterwards takes its text from TranslatorTextePdm.
        TranslatorTextePdm.getInstance(launcherInterface.getTranslator());
        ComboboxActionListenerCreator.setTranslator(TranslatorTextePdm.getTranslator());
        // The frame must exist before the next line: getPrmAdmileoController passes getFrame()
        // into the controller's constructor, and getFrame dereferences prmFrame.
        prmFrame = new PrmFrame(this.getModuleInterface(), this.launcherInterface, this.getModuleInterface().getModuleName(), this);
        getPrmFrame().setDefaultPaamBaumelementInfoInterface(getPrmAdmileoController());
        // The frame receives the undo stack owned by the admileo controller, the same stack that
        // the menus, context menus and toolbar component use later.
        getPrmFrame().setUndoStack(getUndoStack());
        getPrmFrame().start();

        // Administrators skip the check. Any other user whose getAllPaamGruppenknotenGueltigPrm
        // list is empty gets an error dialog, and the module is closed. For example, a non-admin
        // with zero entries never reaches the worker, so no trees or actions are built.
        Person rechteUser = (Person) getLauncherInterface().getRechteUser();
        if (!rechteUser.isAdministrator()) {
            if (rechteUser.getAllPaamGruppenknotenGueltigPrm().isEmpty()) {
                log.info("Der Benutzer hat keine Firmenrollen innerhalb des PRM und somit auch kein Recht den ANM zu starten.");
                JOptionPane.showMessageDialog(getPrmFrame().getJFrame(), "Der Benutzer hat keine Firmenrollen innerhalb des PRM und somit auch kein Recht den PRM zu starten.", "Keine Rechte für den PRM", JOptionPane.ERROR_MESSAGE);
                // close may return false if the document management client or the form-change
                // check vetoes. init returns in either case, so the frame may stay open without
                // its trees and actions.
                close();
                return;
            }
        }

        // The dialog is owned by whatever window has keyboard focus right now. Its text names this
        // module through translateModul and translateModulKuerzel. It stays up until the end of
        // done.
        final WaitingDialog waitingDialog = new WaitingDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), launcherInterface.getTranslator(), TranslatorTextePdm.DATEN_DES_XXX_8XXX9(true, launcherInterface.translateModul(this.moduleInterface.getModuleName()), this.launcherInterface.translateModulKuerzel(this.moduleInterface.getModuleName())));

        waitingDialog.setVisible(true);

        // doInBackground does no work. All setup happens in done, which SwingWorker runs on the
        // event dispatch thread once execute has scheduled the empty task, so the heavy UI wiring
        // runs after init has returned.
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                return null;
            }

            @Override
            protected void done() {
                // The title is set in a further invokeLater, so it runs only after the whole done
                // method has finished.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        String modulTitleString = getLauncherInterface().getModulTitleString(getModuleInterface().getModuleName(),
                                getLauncherInterface().translateModul(getModuleInterface().getModuleName()), null, null, false);
                        getPrmFrame().getJFrame().setTitle(modulTitleString);
                    }
                });

                // From this point, switching navigation tabs calls stateChanged on this
                // controller.
                getPrmFrame().setNavigationTabChangeListener(PrmController.this);


                // Each tree model is fetched from PaamManagement and set at a fixed tab: 0 System,
                // 1 Produktgruppe, 2 Produkt, 3 Funktion, 4 Parameter. A PerformanceMeter times
                // each fetch-and-set. These indices must match getSelectedPaamElementTypByTab,
                // isSelectedObjectImAktuellSelektiertenTab, getHistoryMenu and the per-tab context
                // menu sections below.
                PerformanceMeter perform = new PerformanceMeter("TreeModelSystem");
                getPrmFrame().setTreeModelAtTab(getLauncherInterface().getDataserver().getPaamManagement().getTreeModelSystem(), 0);
                perform.finished(true);
                perform = new PerformanceMeter("getTreeModelProduktgruppe");
                getPrmFrame().setTreeModelAtTab(getLauncherInterface().getDataserver().getPaamManagement().getTreeModelProduktgruppe(), 1);
                perform.finished(true);
                perform = new PerformanceMeter("getTreeModelProdukt");
                getPrmFrame().setTreeModelAtTab(getLauncherInterface().getDataserver().getPaamManagement().getTreeModelProdukt(), 2);
                perform.finished(true);
                perform = new PerformanceMeter("getTreeModelFunktion");
                getPrmFrame().setTreeModelAtTab(getLauncherInterface().getDataserver().getPaamManagement().getTreeModelFunktion(), 3);
                perform.finished(true);
                perform = new PerformanceMeter("getTreeModelParameter");
                getPrmFrame().setTreeModelAtTab(getLauncherInterface().getDataserver().getPaamManagement().getTreeModelParameter(), 4);
                perform.finished(true);

                // Each tab gets its own PaamTreeRenderer instance, all backed by the same admileo
                // controller as info interface, so icons and names come from one source.
                getPrmFrame().setTreeRendererModelAtTab(new PaamTreeRenderer(getDefaultPaamBaumelementInfoInterface(), getLauncherInterface()), 0);
                getPrmFrame().setTreeRendererModelAtTab(new PaamTreeRenderer(getDefaultPaamBaumelementInfoInterface(), getLauncherInterface()), 1);
                getPrmFrame().setTreeRendererModelAtTab(new PaamTreeRenderer(getDefaultPaamBaumelementInfoInterface(), getLauncherInterface()), 2);
                getPrmFrame().setTreeRendererModelAtTab(new PaamTreeRenderer(getDefaultPaamBaumelementInfoInterface(), getLauncherInterface()), 3);
                getPrmFrame().setTreeRendererModelAtTab(new PaamTreeRenderer(getDefaultPaamBaumelementInfoInterface(), getLauncherInterface()), 4);

                // The single lazily created transfer handler is shared by all five trees, so a
                // drag in one tab and a drop in another go through the same handler state.
                getPrmFrame().setTreeTransferHandlerAtTab(0, getTransferHandler());
                getPrmFrame().setTreeTransferHandlerAtTab(1, getTransferHandler());
                getPrmFrame().setTreeTransferHandlerAtTab(2, getTransferHandler());
                getPrmFrame().setTreeTransferHandlerAtTab(3, getTransferHandler());
                getPrmFrame().setTreeTransferHandlerAtTab(4, getTransferHandler());



                // This action, the dead-Baumelemente action and the unused-formulas action are
                // always built, but they reach the Datei menu only in developer mode. Each one
                // asks a YES/NO question and returns on any other answer, including closing the
                // dialog, before calling the data server.
                final DefaultMabDeveloperAction deleteDeadPaamElementsAction = new DefaultMabDeveloperAction(getFrame(), getModuleInterface(), getLauncherInterface()) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        int result = JOptionPane.showConfirmDialog(PrmController.this.getFrame(), TranslatorTextePdm.translate("Wollen Sie die toten PaamElemente löschen?", true), TranslatorTextePdm.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (result != JOptionPane.YES_OPTION) {
                            return;
                        }
                        getDataServer().getPaamManagement().deleteDeadPaamElements();
                    }
                };
                deleteDeadPaamElementsAction.putValue(Action.NAME, "Tote PaamElemente löschen");

                // Same confirm-then-delete pattern, aimed at dead PaamBaumelemente. Its tooltip
                // defines dead as having no original.
                final DefaultMabDeveloperAction deleteDeadPaamBaumelementeAction = new DefaultMabDeveloperAction(getFrame(), getModuleInterface(), getLauncherInterface()) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        int result = JOptionPane.showConfirmDialog(PrmController.this.getFrame(), TranslatorTextePdm.translate("Wollen Sie die toten PaamBaumelemente löschen?", true), TranslatorTextePdm.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (result != JOptionPane.YES_OPTION) {
                            return;
                        }
                        getDataServer().getPaamManagement().deleteDeadPaamBaumelemente();
                    }
                };
                deleteDeadPaamBaumelementeAction.putValue(Action.NAME, "Tote PaamBaumelemente löschen");
                deleteDeadPaamBaumelementeAction.putValue(Action.SHORT_DESCRIPTION, "PaamBaumelemente, die kein Original haben, sind tot.");

                // Same pattern again, but the deletion goes through FormelManagement rather than
                // PaamManagement.
                final DefaultMabDeveloperAction deleteUnusedFormelnAction = new DefaultMabDeveloperAction(getFrame(), getModuleInterface(), getLauncherInterface()) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        int result = JOptionPane.showConfirmDialog(PrmController.this.getFrame(), TranslatorTextePdm.translate("Wollen Sie die unbenutzten Formeln löschen?", true), TranslatorTextePdm.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (result != JOptionPane.YES_OPTION) {
                            return;
                        }
                        getDataServer().getFormelManagement().deleteUnusedFormeln();
                    }
                };
                deleteUnusedFormelnAction.putValue(Action.NAME, "Unbenutzte Formeln löschen");

                // The raw cast to AbstractSearchPanel fits the generic field type. The panel is
                // started before the listener is added, and it is later placed first in the
                // toolbar.
                searchPaamBaumelementPanel = (AbstractSearchPanel) new SearchPaamElementPanel(getFrame(), getLauncherInterface(), getModuleInterface(), true, 16, getDefaultPaamBaumelementInfoInterface());
                searchPaamBaumelementPanel.start();
                // The listener reads zumOriginalSpringenAction at event time, after the field has
                // been assigned further down. A null result is ignored. Otherwise the action is
                // enabled, given the hit and fired directly, so a search result selects its
                // original in the tree.
                searchPaamBaumelementPanel.addSearchListener(new SearchListener<PaamBaumelement>() {

                    @Override
                    public void objectChanged(PaamBaumelement object) {
                        if (object != null) {
                            zumOriginalSpringenAction.setEnabled(true);
                            zumOriginalSpringenAction.setObject(object);
                            zumOriginalSpringenAction.actionPerformed(new ActionEvent(this, 0, TranslatorTextePdm.ZUM_ORIGINAL_SPRINGEN(true)));
                        }
                    }
                });



                // These two actions are only used to build the ANM and AVM toolbar buttons further
                // down.
                openAnmAction = new OpenAnmAction(getLauncherInterface());
                openAvmAction = new OpenAvmAction(getLauncherInterface());

                dateiAction = new MabActionAdapter(getLauncherInterface(), TranslatorTextePdm.DATEI(true));
                openEinstellungenDialogAction = new OpenEinstellungenDialogAction(getFrame(), getModuleInterface(), getLauncherInterface());
                // setEMPSModulAbbildId binds an action to a module-map entry, here with an empty
                // argument array. The $-segments in later IDs ($ParameterUndProdukt, $Produkt,
                // $AufSystemUndParameterPaketierung) are the same keys that updateForm assigns
                // with setVisibilityOption on each selection change.
                openEinstellungenDialogAction.setEMPSModulAbbildId("M_PRM.F_Allgemein.A_PRM_Einstellungen", new ModulabbildArgs[] {});
                closeAction = new CloseAction(getFrame(), getModuleInterface(), getLauncherInterface());

                bearbeitenAction = new MabActionAdapter(getLauncherInterface(), TranslatorTextePdm.BEARBEITEN(true));

                funktionenAuswertungenAnalysenAction = new MabActionAdapter(getLauncherInterface(), TranslatorTextePdm.AUSWERTUNGEN_ANALYSEN_FUNKTIONEN(true));


                // Assigned here, after the search listener above was registered; that listener
                // reaches this field only when a search result arrives.
                zumOriginalSpringenAction = new ZumOriginalSpringenAction(getFrame(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openSortierungUebernehmenAction = new OpenSortierungUebernehmenAction(getFrame(), getModuleInterface(), getLauncherInterface(), getPrmAdmileoController());
                openSortierungUebernehmenAction.setEMPSModulAbbildId("M_PRM.$ParameterUndProdukt.A_PRM_Aktionen.A_PRM_BaumelementeSortieren", new ModulabbildArgs[] {});
                baumstrukturUnterhalbAktualisierenAction = new BaumstrukturUnterhalbAktualisierenAction(getFrame(), getModuleInterface(), getLauncherInterface());
                openGruppenknotenAnlegenDialogAction = new OpenGruppenknotenAnlegenDialogAction(getFrame(), getLauncherInterface(), getModuleInterface());
                openGruppenknotenAnlegenDialogAction.setEMPSModulAbbildId("M_PRM.F_Allgemein.F_PRM_Gruppenknoten.A_PRM_Aktionen.A_PRM_BenutzergruppeAnlegen", new ModulabbildArgs[] {});
                gruppenknotenLoeschenAction = new GruppenknotenLoeschenAction(getFrame(), getModuleInterface(), getLauncherInterface());
                gruppenknotenLoeschenAction.setEMPSModulAbbildId("M_PRM.F_Allgemein.F_PRM_Gruppenknoten.A_PRM_Aktionen.A_PRM_BenutzergruppeLoeschen", new ModulabbildArgs[] {});

                openCreateBaumelementDialogAction = new OpenCreateBaumelementDialogAction(getFrame(), getModuleInterface(), getLauncherInterface(), getPrmAdmileoController());
                openCreateBaumelementDialogAction.setEMPSModulAbbildId("M_PRM.$ParameterUndProdukt.A_PRM_Aktionen.A_PRM_Baumelement_anlegen", new ModulabbildArgs[] {});
                // The Kategorie and Unterelement dialog actions receive this controller itself
                // rather than frame and module, and no module-map ID is set for them here.
                openCreateKategorieDialogAction = new OpenCreateKategorieDialogAction(PrmController.this, getLauncherInterface());
                openCreateUnterelementDialogAction = new OpenCreateUnterelementDialogAction(PrmController.this, getLauncherInterface());
                openProduktverwaltungsDialogAction = new OpenProduktverwaltungsDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openProduktverwaltungsDialogAction.setEMPSModulAbbildId("M_PRM.$Produkt.A_PRM_Aktionen.A_PRM_Produktverwaltung", new ModulabbildArgs[] {});
                openElementZuweisenAction = new OpenElementZuweisenAction(getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openElementZuweisenAction.setEMPSModulAbbildId("M_PRM.$Produkt.A_PRM_Aktionen.A_PRM_ElementZuweisung", new ModulabbildArgs[] {});
                baumelementLoeschenAction = new BaumelementLoeschenAction(getFrame(), getModuleInterface(), getLauncherInterface(), getPrmAdmileoController());
                baumelementLoeschenAction.setEMPSModulAbbildId("M_PRM.$ParameterUndProdukt.A_PRM_Aktionen.A_PRM_Loeschen", new ModulabbildArgs[] {});
                multiBaumelementLoeschenAction = new MultiBaumelementLoeschenAction(getFrame(), getModuleInterface(), getLauncherInterface(), getPrmAdmileoController());
                multiBaumelementLoeschenAction.setEMPSModulAbbildId("M_PRM.$ParameterUndProdukt.A_PRM_Aktionen.A_PRM_Multi_Loeschen", new ModulabbildArgs[] {});

                baumelementKopierenAction = new BaumelementKopierenAction(getFrame(), getModuleInterface(), getLauncherInterface(), getPrmAdmileoController());
                baumelementKopierenAction.setEMPSModulAbbildId("M_PRM.$ParameterUndProdukt.A_PRM_Aktionen.A_PRM_Kopieren", new ModulabbildArgs[] {});
                baumelementAusschneidenAction = new BaumelementAusschneidenAction(getFrame(), getModuleInterface(), getLauncherInterface(), getPrmAdmileoController());
                baumelementAusschneidenAction.setEMPSModulAbbildId("M_PRM.$ParameterUndProdukt.A_PRM_Aktionen.A_PRM_Ausschneiden", new ModulabbildArgs[] {});
                baumelementEinfuegenAction = new BaumelementEinfuegenAction(getFrame(), getModuleInterface(), getLauncherInterface(), getPrmAdmileoController());
                baumelementEinfuegenAction.setEMPSModulAbbildId("M_PRM.$ParameterUndProdukt.A_PRM_Aktionen.A_PRM_Einfuegen", new ModulabbildArgs[] {});

                verknuepfungKopierenAction = new VerknuepfungKopierenAction(getFrame(), getLauncherInterface());
                verknuepfungOeffnenAction = new VerknuepfungOeffnenAction(getFrame(), getModuleInterface(), getLauncherInterface());

                excelExportMenuToolbar = new ExcelExportMenuToolbar(getFrame(), getModuleInterface(), getLauncherInterface());
                testlisteExportAction = new TestlisteExportAction(getFrame(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                testlisteExportAction.setEMPSModulAbbildId("M_PRM.$Produkt.F_PRM_AuswertungenAnalysenFunktionen.A_PRM_Testliste_Expoort", new ModulabbildArgs[] {});
                testlisteExportFunktionaleAnsichtAction = new TestlisteExportFunktionaleAnsichtAction(getFrame(), getModuleInterface(), getLauncherInterface());
                testlisteExportFunktionaleAnsichtAction.setEMPSModulAbbildId("M_PRM.F_System.F_PRM_AuswertungenAnalysenFunktionen.A_PRM_Testliste_ExpoortFunktionaleAnsicht", new ModulabbildArgs[] {});
                openProjektierungsexportAction = new OpenProjektierungsexportAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openProjektierungsexportAction.setEMPSModulAbbildId("M_PRM.$AufSystemUndParameterPaketierung.F_PRM_AuswertungenAnalysenFunktionen.A_PRM_Projektierungsexport", new ModulabbildArgs[] {});
                openProjektierungsimportAction = new OpenProjektierungsimportAction(getModuleInterface(), getLauncherInterface());
                openProjektierungsimportAction.setEMPSModulAbbildId("M_PRM.F_System.F_PRM_AuswertungenAnalysenFunktionen.A_PRM_Projektierungsimport", new ModulabbildArgs[] {});
                openKundenexportAction = new OpenKundenexportAction(getModuleInterface(), getLauncherInterface());
                openKundenexportAction.setEMPSModulAbbildId("M_PRM.$AufSystemUndParameterPaketierung.F_PRM_AuswertungenAnalysenFunktionen.A_PRM_Kundenexport", new ModulabbildArgs[] {});
                openKundenimportAction = new OpenKundenimportAction(getModuleInterface(), getLauncherInterface());
                openKundenimportAction.setEMPSModulAbbildId("M_PRM.F_System.F_PRM_AuswertungenAnalysenFunktionen.A_PRM_Kundenimport", new ModulabbildArgs[] {});
                openCustFilesExportAction = new OpenCustFilesExportAction(getModuleInterface(), getLauncherInterface());
                openCustFilesExportAction.setEMPSModulAbbildId("M_PRM.$AufSystemUndParameterPaketierung.F_PRM_AuswertungenAnalysenFunktionen.A_PRM_CustFilesExport", new ModulabbildArgs[] {});
                openCompleteParameterExcelExportAction = new OpenCompleteParameterdatenExcelExportAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openCompleteParameterExcelExportAction.setEMPSModulAbbildId("M_PRM.$AufSystemUndParameterPaketierung.F_PRM_AuswertungenAnalysenFunktionen.A_PRM_AlleParameterdatenExcelExport", new ModulabbildArgs[] {});
                openExcelVorlageMitMacrosExportierenAction = new OpenExcelVorlageMitMacrosExportierenAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openExcelVorlageMitMacrosExportierenAction.setEMPSModulAbbildId("M_PRM.F_System.F_PRM_AuswertungenAnalysenFunktionen.A_PRM_ExcelVorlageMitMacrosExportieren", new ModulabbildArgs[] {});
                auswertungenAnalysenFunktionenMenuToolbar = new AuswertungenAnalysenFunktionenMenuToolbar(getFrame(), getModuleInterface(), getLauncherInterface());
                // Calling getFormContainer here builds the forms if they do not exist yet. Form
                // type 0 is the BaumelementForm put in by getFormContainer, so the cast holds, and
                // its basis panel is handed to the tabular-view action.
                openTabellarischeDarstellungDialogAction = new OpenTabellarischeDarstellungDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface(), ((BaumelementForm) getFormContainer().getFormByType(0)).getBasisPanel());
                openTabellarischeDarstellungDialogAction.setEMPSModulAbbildId("M_PRM.$Produkt.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_Tabellarische_Darstellung", new ModulabbildArgs[] {});
                // This action receives the frame through getModuleInterface().getFrame(), while
                // the other actions built here use getFrame().
                openVerwendungsanalyseDialogAction = new OpenVerwendungsanalyseDialogAction(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openVerwendungsanalyseDialogAction.setEMPSModulAbbildId("M_PRM.$ParameterUndProdukt.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_Verwendungsanalyse", new ModulabbildArgs[] {});
                openVergleichsanalyseDialogAction = new OpenVergleichsanalyseDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface(), false);
                openVergleichsanalyseDialogAction.setEMPSModulAbbildId("M_PRM.$Produkt.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_Vergleichsanalyse", new ModulabbildArgs[] {});
                openVergleichsanalyseFunktionsViewDialogAction = new OpenVergleichsanalyseDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface(), true);
                openVergleichsanalyseFunktionsViewDialogAction.setEMPSModulAbbildId("M_PRM.$Produkt.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_Vergleichsanalyse_FunktionaleAnsicht", new ModulabbildArgs[] {});
                openFunktionsviewDialogAction = new OpenFunktionsviewDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openFunktionsviewDialogAction.setEMPSModulAbbildId("M_PRM.F_System.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_FunktionaleAnsicht", new ModulabbildArgs[] {});
                openFunktionsViewForSearchAction = new OpenFunktionsViewForSearchAction(getFrame(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openFunktionsViewForSearchAction.setEMPSModulAbbildId("M_PRM.F_System.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_FunktionaleAnsichtForSearch", new ModulabbildArgs[] {});
                openStatusabgleichDialogAction = new OpenStatusabgleichDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openStatusabgleichDialogAction.setEMPSModulAbbildId("M_PRM.F_System.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_Statusabgleich", new ModulabbildArgs[] {});
                openDoppelteElementeDialogAction = new OpenDoppelteElementeDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openDoppelteElementeDialogAction.setEMPSModulAbbildId("M_PRM.$Produkt.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_Doppelte_Elemente_Anzeigen", new ModulabbildArgs[] {});
                openFunktionslisteExportierenDialogAction = new OpenFunktionslisteExportierenDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openFunktionslisteExportierenDialogAction.setEMPSModulAbbildId("M_PRM.F_Funktion.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_Funktionsliste", new ModulabbildArgs[] {});
                openParameterDatenuebernahmeDialogAction = new OpenParameterDatenuebernahmeDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openParameterDatenuebernahmeDialogAction.setEMPSModulAbbildId("M_PRM.F_System.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_ParameterDatenuebernahme", new ModulabbildArgs[] {});
                openParameterDatenuebertragungDialogAction = new OpenParameterDatenuebertragungDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openParameterDatenuebertragungDialogAction.setEMPSModulAbbildId("M_PRM.F_Parameter.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_ParameterDatenuebertragung", new ModulabbildArgs[] {});
                openMassenaenderungPerImportDialogAction = new OpenMassenaenderungPerImportDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openMassenaenderungPerImportDialogAction.setEMPSModulAbbildId("M_PRM.$AufSystemUndParameterPaketierung.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_MassenaenderungPerImport", new ModulabbildArgs[] {});
                openParameterVergleichsanalyseAction = new OpenParameterVergleichsanalyseAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
                openParameterVergleichsanalyseAction.setEMPSModulAbbildId("M_PRM.$AufSystemUndParameterPaketierung.F_PRM_AuswertungenAnalysenFunktionen.F_PRM_ParameterVergleichsanalyse", new ModulabbildArgs[] {});
                parameterStatistikAction = new ParameterStatistikAction(getFrame(), getModuleInterface(), getLauncherInterface());

                // The undo and redo toolbar component and the bearbeitungszustand action both work
                // on the admileo controller's single undo stack.
                undoRedoToolbarComponent = new UndoRedoToolbarComponent(getLauncherInterface(), getUndoStack());
                // The anonymous subclass extends resetAll so that ending the editing state also
                // clears the copy, cut and paste state in the admileo controller. attributeChanged
                // relies on this when another process releases the Gruppenknoten.
                bearbeitungszustandAction = new BearbeitungszustandAction(getFrame(), getModuleInterface(), getLauncherInterface(), getUndoStack()) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public void resetAll() {
                        super.resetAll();
                        PrmController.this.getPrmAdmileoController().resetKopierenAusschneidenEinfuegen();
                    }
                };
                bearbeitungszustandAction.setEMPSModulAbbildId("M_PRM.F_Allgemein.D_PRM_BearbeitungsZustand", new ModulabbildArgs[] {});
                // The reset action receives the editing action so that it can act on the
                // Gruppenknoten that action currently holds.
                bearbeitungszustandResetAction = new BearbeitungszustandResetAction(getFrame(), getLauncherInterface(), getModuleInterface(), bearbeitungszustandAction);
                bearbeitungszustandResetAction.setEMPSModulAbbildId("M_PRM.F_Allgemein.A_PRM_BearbeiterZuruecksetzen", new ModulabbildArgs[] {});

                // The header label comes from translateModul with the key MLE, so the submenu
                // title follows the launcher's module naming.
                mleMenuAction = new MabActionAdapter(getLauncherInterface(), getLauncherInterface().translateModul("MLE"));
                statusAction = new OpenMleAction(getLauncherInterface(), PaamStatus.class, "M_MLE.F_MLE_ProduktStatus", TranslatorTextePdm.PRODUKT_UND_ANLAGENSTATUS(true), true);
                phasenAction = new OpenMleAction(getLauncherInterface(), PaamPhase.class, "M_MLE.F_MLE_Produktphase", TranslatorTextePdm.PRODUKTPHASE(true), true);
                testergebnisAction = new OpenMleAction(getLauncherInterface(), PaamTestergebnis.class, "M_MLE.F_MLE_Testergebnis", TranslatorTextePdm.TESTERGEBNIS(true), true);
                excelVorlageAction = new OpenMleAction(getLauncherInterface(), PaamParameterExcelVorlage.class, "M_MLE.F_MLE_PaamParameterExcelVorlage", TranslatorTextePdm.translate("Excel-Vorlage", true), true);
                parameterArtAction = new OpenMleAction(getLauncherInterface(), PaamParameterArt.class, "M_MLE.F_MLE_PaamParameterArt", TranslatorTextePdm.PARAMETER_ART_FUER_PARAMETER(true), true);
                parameterEinheitAction = new OpenMleAction(getLauncherInterface(), PaamParameterEinheit.class, "M_MLE.F_MLE_PaamParameterEinheit", TranslatorTextePdm.EINHEITEN_FUER_PARAMETER(true), true);
                parameterFileAction = new OpenMleAction(getLauncherInterface(), PaamParameterFile.class, "M_MLE.F_MLE_PaamParameterFile", TranslatorTextePdm.DATEI_FUER_PARAMETER(true), true);
                parameterSequenceAction = new OpenMleAction(getLauncherInterface(), PaamParameterSequence.class, "M_MLE.F_MLE_PaamParameterSequence", TranslatorTextePdm.SEQUENZ_FUER_PARAMETER(true), true);
                parameterVbaMacroTypeAction = new OpenMleAction(getLauncherInterface(), PaamParameterVbaMacroType.class, "M_MLE.F_MLE_PaamParameterVbaMacroType", TranslatorTextePdm.VBA_MACRO_TYPE(), true);
                formelparameterAction = new OpenMleAction(getLauncherInterface(), Formelparameter.class, "M_MLE.F_MLE_Formelparameter", TranslatorTextePdm.FORMELPARAMETER(true), true);
                parameterAssignWithAction = new OpenMleAction(getLauncherInterface(), PaamParameterAssignWith.class, "M_MLE.F_MLE_PaamParameterAssignWith", TranslatorTextePdm.ASSIGN_WITH_FUER_PARAMETER(true), true);
                parameterDeactivateWithAction = new OpenMleAction(getLauncherInterface(), PaamParameterDeactivateWith.class, "M_MLE.F_MLE_PaamParameterDeactivateWith", TranslatorTextePdm.DEACTIVATE_WITH_FUER_PARAMETER(true), true);
                parameterAuswahllistencontainerAction = new OpenMleAction(getLauncherInterface(), PaamParameterAuswahllistencontainer.class, "M_MLE.F_MLE_PaamParameterAuswahllistencontainer", TranslatorTextePdm.AUSWAHLLISTENCONTAINER_FUER_PARAMETER(true), true);
                parameterAuswahllisteAction = new OpenMleAction(getLauncherInterface(), PaamParameterAuswahlelement.class, "M_MLE.F_MLE_PaamParameterAuswahlelement", TranslatorTextePdm.AUSWAHLLISTE_FUER_PARAMETER(true), true);

                // Menu einfügen...
                // Datei
                getPrmFrame().addMenubarJMenu(dateiAction);
                // Items go under the header whose action is passed as the first argument. The
                // calls below build the Datei menu with the settings and close actions, plus the
                // three developer actions in developer mode.
                getPrmFrame().insertMenubarJMenuItem(dateiAction, openEinstellungenDialogAction);

                // Only developer mode shows the destructive cleanup actions.
                if (getLauncherInterface().getDeveloperMode()) {
                    getPrmFrame().insertMenubarJMenuItem(dateiAction, deleteDeadPaamElementsAction);
                    getPrmFrame().insertMenubarJMenuItem(dateiAction, deleteDeadPaamBaumelementeAction);
                    getPrmFrame().insertMenubarJMenuItem(dateiAction, deleteUnusedFormelnAction);
                }

                // Close comes last in the Datei menu, after any developer entries.
                getPrmFrame().insertMenubarJMenuItem(dateiAction, closeAction);

                // Bearbeiten
                getPrmFrame().addMenubarJMenu(bearbeitenAction);
                // From here on the Bearbeiten menu is filled group by group; each
                // insertMenubarJSeparator call splits one group from the next.
                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, openGruppenknotenAnlegenDialogAction);
                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, gruppenknotenLoeschenAction);

                getPrmFrame().insertMenubarJSeparator(bearbeitenAction);
                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, bearbeitungszustandAction);
                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, bearbeitungszustandResetAction);
                getPrmFrame().insertMenubarJSeparator(bearbeitenAction);


                // A new JMABMenuItem is built for every place the undo and redo actions appear,
                // because a Swing component can have only one parent. The actions behind the items
                // are shared, so their enabled state still matches.
                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, new JMABMenuItem(getLauncherInterface(), getUndoStack().getUndoAction()));
                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, new JMABMenuItem(getLauncherInterface(), getUndoStack().getRedoAction()));
                getPrmFrame().insertMenubarJSeparator(bearbeitenAction);

                // The same action instances are reused in the toolbar and in every tab's context
                // menu. A setObject call in updateActions or an enabled change therefore reaches
                // every place the action appears.
                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, openCreateBaumelementDialogAction);
                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, openCreateKategorieDialogAction);
                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, openCreateUnterelementDialogAction);
                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, baumelementLoeschenAction);
                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, multiBaumelementLoeschenAction);
                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, openProduktverwaltungsDialogAction);
                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, openElementZuweisenAction);
                getPrmFrame().insertMenubarJSeparator(bearbeitenAction);

                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, zumOriginalSpringenAction);
                getPrmFrame().insertMenubarJSeparator(bearbeitenAction);

                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, baumelementKopierenAction);
                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, baumelementAusschneidenAction);
                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, baumelementEinfuegenAction);

                getPrmFrame().insertMenubarJMenuItem(bearbeitenAction, verknuepfungKopierenAction);

                getPrmFrame().insertMenubarJSeparator(bearbeitenAction);

                // Auswertungen/Analysen/Funktionen
                getPrmFrame().insertMenubarJMenu(bearbeitenAction, funktionenAuswertungenAnalysenAction);
                // The Auswertungen/Analysen/Funktionen submenu sits inside Bearbeiten. Export and
                // import entries come first, then a separator, then the analysis entries.
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, testlisteExportAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, testlisteExportFunktionaleAnsichtAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openProjektierungsexportAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openProjektierungsimportAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openKundenexportAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openKundenimportAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openCustFilesExportAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openCompleteParameterExcelExportAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openExcelVorlageMitMacrosExportierenAction);
                getPrmFrame().insertMenubarJSeparator(funktionenAuswertungenAnalysenAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openTabellarischeDarstellungDialogAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openVerwendungsanalyseDialogAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openVergleichsanalyseDialogAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openVergleichsanalyseFunktionsViewDialogAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionsviewDialogAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionsViewForSearchAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openStatusabgleichDialogAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openDoppelteElementeDialogAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionslisteExportierenDialogAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openParameterDatenuebernahmeDialogAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openParameterDatenuebertragungDialogAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openMassenaenderungPerImportDialogAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, openParameterVergleichsanalyseAction);
                getPrmFrame().insertMenubarJMenuItem(funktionenAuswertungenAnalysenAction, parameterStatistikAction);
                // This separator goes to bearbeitenAction, not the submenu, so it splits the
                // analysis submenu from the MLE submenu in Bearbeiten.
                getPrmFrame().insertMenubarJSeparator(bearbeitenAction);

                // The MLE submenu is also nested inside Bearbeiten and lists one OpenMleAction per
                // data-model class.
                getPrmFrame().insertMenubarJMenu(bearbeitenAction, mleMenuAction);
                getPrmFrame().insertMenubarJMenuItem(mleMenuAction, statusAction);
                getPrmFrame().insertMenubarJMenuItem(mleMenuAction, phasenAction);
                getPrmFrame().insertMenubarJMenuItem(mleMenuAction, testergebnisAction);
                getPrmFrame().insertMenubarJMenuItem(mleMenuAction, excelVorlageAction);
                getPrmFrame().insertMenubarJMenuItem(mleMenuAction, parameterArtAction);
                getPrmFrame().insertMenubarJMenuItem(mleMenuAction, parameterEinheitAction);
                getPrmFrame().insertMenubarJMenuItem(mleMenuAction, parameterFileAction);
                getPrmFrame().insertMenubarJMenuItem(mleMenuAction, parameterSequenceAction);
                getPrmFrame().insertMenubarJMenuItem(mleMenuAction, parameterVbaMacroTypeAction);
                getPrmFrame().insertMenubarJMenuItem(mleMenuAction, formelparameterAction);
                getPrmFrame().insertMenubarJMenuItem(mleMenuAction, parameterAssignWithAction);
                getPrmFrame().insertMenubarJMenuItem(mleMenuAction, parameterDeactivateWithAction);
                getPrmFrame().insertMenubarJMenuItem(mleMenuAction, parameterAuswahllistencontainerAction);
                getPrmFrame().insertMenubarJMenuItem(mleMenuAction, parameterAuswahllisteAction);
                getPrmFrame().insertMenubarJSeparator(bearbeitenAction);


                // ToolBar
                getPrmFrame().insertToolbarComponent(searchPaamBaumelementPanel);
                // The toolbar starts with the search panel, then the ANM and AVM buttons, followed
                // by groups that mirror the Bearbeiten menu.
                getPrmFrame().insertToolbarJSeparator();
                getPrmFrame().insertToolbarComponent(new OpenAnmButton(getLauncherInterface(), openAnmAction));
                getPrmFrame().insertToolbarComponent(new OpenAvmButton(getLauncherInterface(), openAvmAction));
                getPrmFrame().insertToolbarJSeparator();

                getPrmFrame().insertToolbarJButton(openGruppenknotenAnlegenDialogAction);
                getPrmFrame().insertToolbarJButton(gruppenknotenLoeschenAction);
                getPrmFrame().insertToolbarJSeparator();

                // The first call here creates the toggle button lazily; bearbeitungszustandAction
                // already exists at this point.
                getPrmFrame().insertToolbarComponent(getBearbeitungszustandButton());
                getPrmFrame().insertToolbarJButton(bearbeitungszustandResetAction);
                getPrmFrame().insertToolbarJSeparator();

                // The undo/redo component shares the admileo controller's stack with the menu
                // items.
                getPrmFrame().insertToolbarComponent(undoRedoToolbarComponent);
                getPrmFrame().insertToolbarJSeparator();

                getPrmFrame().insertToolbarJButton(openCreateBaumelementDialogAction);
                getPrmFrame().insertToolbarJButton(openCreateKategorieDialogAction);
                getPrmFrame().insertToolbarJButton(openCreateUnterelementDialogAction);
                getPrmFrame().insertToolbarJButton(baumelementLoeschenAction);
                getPrmFrame().insertToolbarJButton(multiBaumelementLoeschenAction);
                getPrmFrame().insertToolbarJButton(openProduktverwaltungsDialogAction);
                getPrmFrame().insertToolbarJButton(openElementZuweisenAction);
                getPrmFrame().insertToolbarJSeparator();

                // The first call here builds the history menu lazily from the five tree roots; the
                // toolbar shows only its button.
                getPrmFrame().insertToolbarComponent(getHistoryMenu().getButton());
                getPrmFrame().insertToolbarJButton(zumOriginalSpringenAction);
                getPrmFrame().insertToolbarJSeparator();

                getPrmFrame().insertToolbarJButton(baumelementKopierenAction);
                getPrmFrame().insertToolbarJButton(baumelementAusschneidenAction);
                getPrmFrame().insertToolbarJButton(baumelementEinfuegenAction);

                getPrmFrame().insertToolbarJButton(verknuepfungKopierenAction);
                getPrmFrame().insertToolbarJButton(verknuepfungOeffnenAction);
                getPrmFrame().insertToolbarJSeparator();

                getPrmFrame().insertToolbarJMenu(excelExportMenuToolbar);
                // The toolbar splits the menu's single analysis submenu into two dropdowns: this
                // one holds the export and import entries, and the next one holds the analysis
                // entries.
                getPrmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, testlisteExportAction);
                getPrmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, testlisteExportFunktionaleAnsichtAction);
                getPrmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, openProjektierungsexportAction);
                getPrmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, openProjektierungsimportAction);
                getPrmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, openKundenexportAction);
                getPrmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, openKundenimportAction);
                getPrmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, openCustFilesExportAction);
                getPrmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, openCompleteParameterExcelExportAction);
                getPrmFrame().insertToolbarJMenuItem(excelExportMenuToolbar, openExcelVorlageMitMacrosExportierenAction);

                getPrmFrame().insertToolbarJMenu(auswertungenAnalysenFunktionenMenuToolbar);
                // The second dropdown carries the same analysis actions as the lower half of the
                // menu's submenu, in the same order.
                getPrmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openTabellarischeDarstellungDialogAction);
                getPrmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openVerwendungsanalyseDialogAction);
                getPrmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openVergleichsanalyseDialogAction);
                getPrmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openVergleichsanalyseFunktionsViewDialogAction);
                getPrmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openFunktionsviewDialogAction);
                getPrmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openFunktionsViewForSearchAction);
                getPrmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openStatusabgleichDialogAction);
                getPrmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openDoppelteElementeDialogAction);
                getPrmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openFunktionslisteExportierenDialogAction);
                getPrmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openParameterDatenuebernahmeDialogAction);
                getPrmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openParameterDatenuebertragungDialogAction);
                getPrmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openMassenaenderungPerImportDialogAction);
                getPrmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, openParameterVergleichsanalyseAction);
                getPrmFrame().insertToolbarJMenuItem(auswertungenAnalysenFunktionenMenuToolbar, parameterStatistikAction);

                // ContextMenu
                // Tab 0: System
                getPrmFrame().insertContextJMenuItem(null, openSortierungUebernehmenAction, 0);
                // Context menus are built per tab, with the tab index as the last argument and a
                // null parent for top-level entries. Tab 0 includes the sorting action, leaves out
                // the Unterelement dialog, and carries the full analysis submenu.
                getPrmFrame().insertContextJMenuItem(null, baumstrukturUnterhalbAktualisierenAction, 0);
                getPrmFrame().insertContextJSeparator(null, 0);

                getPrmFrame().insertContextJMenuItem(null, openGruppenknotenAnlegenDialogAction, 0);
                getPrmFrame().insertContextJMenuItem(null, gruppenknotenLoeschenAction, 0);
                getPrmFrame().insertContextJSeparator(null, 0);

                getPrmFrame().insertContextJMenuItem(null, bearbeitungszustandAction, 0);
                getPrmFrame().insertContextJMenuItem(null, bearbeitungszustandResetAction, 0);
                getPrmFrame().insertContextJSeparator(null, 0);

                getPrmFrame().insertContextJMenuItem(null, new JMABMenuItem(getLauncherInterface(), getUndoStack().getUndoAction()), 0);
                getPrmFrame().insertContextJMenuItem(null, new JMABMenuItem(getLauncherInterface(), getUndoStack().getRedoAction()), 0);
                getPrmFrame().insertContextJSeparator(null, 0);

                getPrmFrame().insertContextJMenuItem(null, openCreateBaumelementDialogAction, 0);
                getPrmFrame().insertContextJMenuItem(null, openCreateKategorieDialogAction, 0);
                getPrmFrame().insertContextJMenuItem(null, baumelementLoeschenAction, 0);
                getPrmFrame().insertContextJMenuItem(null, multiBaumelementLoeschenAction, 0);
                getPrmFrame().insertContextJMenuItem(null, openProduktverwaltungsDialogAction, 0);
                getPrmFrame().insertContextJMenuItem(null, openElementZuweisenAction, 0);
                getPrmFrame().insertContextJSeparator(null, 0);

                getPrmFrame().insertContextJMenuItem(null, zumOriginalSpringenAction, 0);
                getPrmFrame().insertContextJSeparator(null, 0);

                getPrmFrame().insertContextJMenuItem(null, baumelementKopierenAction, 0);
                getPrmFrame().insertContextJMenuItem(null, baumelementAusschneidenAction, 0);
                getPrmFrame().insertContextJMenuItem(null, baumelementEinfuegenAction, 0);

                getPrmFrame().insertContextJMenuItem(null, verknuepfungKopierenAction, 0);
                getPrmFrame().insertContextJSeparator(null, 0);

                getPrmFrame().insertContextJMenu(null, funktionenAuswertungenAnalysenAction, 0);
                // Context submenu entries name funktionenAuswertungenAnalysenAction as parent,
                // together with the same tab index as the submenu header.
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, testlisteExportAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, testlisteExportFunktionaleAnsichtAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openProjektierungsexportAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openProjektierungsimportAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openKundenexportAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openKundenimportAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openCustFilesExportAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openCompleteParameterExcelExportAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openExcelVorlageMitMacrosExportierenAction, 0);
                getPrmFrame().insertContextJSeparator(funktionenAuswertungenAnalysenAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openTabellarischeDarstellungDialogAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVerwendungsanalyseDialogAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVergleichsanalyseDialogAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVergleichsanalyseFunktionsViewDialogAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionsviewDialogAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionsViewForSearchAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openStatusabgleichDialogAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openDoppelteElementeDialogAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionslisteExportierenDialogAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openParameterDatenuebernahmeDialogAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openParameterDatenuebertragungDialogAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openMassenaenderungPerImportDialogAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openParameterVergleichsanalyseAction, 0);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, parameterStatistikAction, 0);
                getPrmFrame().insertContextJSeparator(null, 0);

                // Tab 1: Produktgruppe
                getPrmFrame().insertContextJMenuItem(null, baumstrukturUnterhalbAktualisierenAction, 1);
                // Tab 1 has neither the sorting action nor the Unterelement dialog. Its analysis
                // submenu holds only the Testliste export and seven analysis entries, with no
                // import or export functions.
                getPrmFrame().insertContextJSeparator(null, 1);
                getPrmFrame().insertContextJMenuItem(null, openGruppenknotenAnlegenDialogAction, 1);
                getPrmFrame().insertContextJMenuItem(null, gruppenknotenLoeschenAction, 1);
                getPrmFrame().insertContextJSeparator(null, 1);

                getPrmFrame().insertContextJMenuItem(null, bearbeitungszustandAction, 1);
                getPrmFrame().insertContextJMenuItem(null, bearbeitungszustandResetAction, 1);
                getPrmFrame().insertContextJSeparator(null, 1);

                getPrmFrame().insertContextJMenuItem(null, new JMABMenuItem(getLauncherInterface(), getUndoStack().getUndoAction()), 1);
                getPrmFrame().insertContextJMenuItem(null, new JMABMenuItem(getLauncherInterface(), getUndoStack().getRedoAction()), 1);
                getPrmFrame().insertContextJSeparator(null, 1);

                getPrmFrame().insertContextJMenuItem(null, openCreateBaumelementDialogAction, 1);
                getPrmFrame().insertContextJMenuItem(null, openCreateKategorieDialogAction, 1);
                getPrmFrame().insertContextJMenuItem(null, baumelementLoeschenAction, 1);
                getPrmFrame().insertContextJMenuItem(null, multiBaumelementLoeschenAction, 1);
                getPrmFrame().insertContextJMenuItem(null, openProduktverwaltungsDialogAction, 1);
                getPrmFrame().insertContextJMenuItem(null, openElementZuweisenAction, 1);
                getPrmFrame().insertContextJSeparator(null, 1);

                getPrmFrame().insertContextJMenuItem(null, zumOriginalSpringenAction, 1);
                getPrmFrame().insertContextJSeparator(null, 1);

                getPrmFrame().insertContextJMenuItem(null, baumelementKopierenAction, 1);
                getPrmFrame().insertContextJMenuItem(null, baumelementAusschneidenAction, 1);
                getPrmFrame().insertContextJMenuItem(null, baumelementEinfuegenAction, 1);

                getPrmFrame().insertContextJMenuItem(null, verknuepfungKopierenAction, 1);
                getPrmFrame().insertContextJSeparator(null, 1);

                getPrmFrame().insertContextJMenu(null, funktionenAuswertungenAnalysenAction, 1);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, testlisteExportAction, 1);
                getPrmFrame().insertContextJSeparator(funktionenAuswertungenAnalysenAction, 1);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openTabellarischeDarstellungDialogAction, 1);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVerwendungsanalyseDialogAction, 1);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVergleichsanalyseDialogAction, 1);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVergleichsanalyseFunktionsViewDialogAction, 1);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openDoppelteElementeDialogAction, 1);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionslisteExportierenDialogAction, 1);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openParameterDatenuebernahmeDialogAction, 1);
                getPrmFrame().insertContextJSeparator(null, 1);

                // Tab 2: Produkt
                getPrmFrame().insertContextJMenuItem(null, baumstrukturUnterhalbAktualisierenAction, 2);
                // Tab 2 matches tab 1 except that the Unterelement dialog is included.
                getPrmFrame().insertContextJSeparator(null, 2);
                getPrmFrame().insertContextJMenuItem(null, openGruppenknotenAnlegenDialogAction, 2);
                getPrmFrame().insertContextJMenuItem(null, gruppenknotenLoeschenAction, 2);
                getPrmFrame().insertContextJSeparator(null, 2);

                getPrmFrame().insertContextJMenuItem(null, bearbeitungszustandAction, 2);
                getPrmFrame().insertContextJMenuItem(null, bearbeitungszustandResetAction, 2);
                getPrmFrame().insertContextJSeparator(null, 2);

                getPrmFrame().insertContextJMenuItem(null, new JMABMenuItem(getLauncherInterface(), getUndoStack().getUndoAction()), 2);
                getPrmFrame().insertContextJMenuItem(null, new JMABMenuItem(getLauncherInterface(), getUndoStack().getRedoAction()), 2);
                getPrmFrame().insertContextJSeparator(null, 2);

                getPrmFrame().insertContextJMenuItem(null, openCreateBaumelementDialogAction, 2);
                getPrmFrame().insertContextJMenuItem(null, openCreateKategorieDialogAction, 2);
                getPrmFrame().insertContextJMenuItem(null, openCreateUnterelementDialogAction, 2);
                getPrmFrame().insertContextJMenuItem(null, baumelementLoeschenAction, 2);
                getPrmFrame().insertContextJMenuItem(null, multiBaumelementLoeschenAction, 2);
                getPrmFrame().insertContextJMenuItem(null, openProduktverwaltungsDialogAction, 2);
                getPrmFrame().insertContextJMenuItem(null, openElementZuweisenAction, 2);
                getPrmFrame().insertContextJSeparator(null, 2);

                getPrmFrame().insertContextJMenuItem(null, zumOriginalSpringenAction, 2);
                getPrmFrame().insertContextJSeparator(null, 2);

                getPrmFrame().insertContextJMenuItem(null, baumelementKopierenAction, 2);
                getPrmFrame().insertContextJMenuItem(null, baumelementAusschneidenAction, 2);
                getPrmFrame().insertContextJMenuItem(null, baumelementEinfuegenAction, 2);

                getPrmFrame().insertContextJMenuItem(null, verknuepfungKopierenAction, 2);
                getPrmFrame().insertContextJSeparator(null, 2);

                getPrmFrame().insertContextJMenu(null, funktionenAuswertungenAnalysenAction, 2);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, testlisteExportAction, 2);
                getPrmFrame().insertContextJSeparator(funktionenAuswertungenAnalysenAction, 2);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openTabellarischeDarstellungDialogAction, 2);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVerwendungsanalyseDialogAction, 2);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVergleichsanalyseDialogAction, 2);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVergleichsanalyseFunktionsViewDialogAction, 2);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openDoppelteElementeDialogAction, 2);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionslisteExportierenDialogAction, 2);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openParameterDatenuebernahmeDialogAction, 2);
                getPrmFrame().insertContextJSeparator(null, 2);

                // Tab 3: Funktion
                getPrmFrame().insertContextJMenuItem(null, baumstrukturUnterhalbAktualisierenAction, 3);
                // Tab 3 carries the export and import entries again. Its analysis part lacks the
                // functional-view Testliste export, the two functional-view dialogs and the
                // Statusabgleich.
                getPrmFrame().insertContextJSeparator(null, 3);
                getPrmFrame().insertContextJMenuItem(null, openGruppenknotenAnlegenDialogAction, 3);
                getPrmFrame().insertContextJMenuItem(null, gruppenknotenLoeschenAction, 3);
                getPrmFrame().insertContextJSeparator(null, 3);

                getPrmFrame().insertContextJMenuItem(null, bearbeitungszustandAction, 3);
                getPrmFrame().insertContextJMenuItem(null, bearbeitungszustandResetAction, 3);
                getPrmFrame().insertContextJSeparator(null, 3);

                getPrmFrame().insertContextJMenuItem(null, new JMABMenuItem(getLauncherInterface(), getUndoStack().getUndoAction()), 3);
                getPrmFrame().insertContextJMenuItem(null, new JMABMenuItem(getLauncherInterface(), getUndoStack().getRedoAction()), 3);
                getPrmFrame().insertContextJSeparator(null, 3);

                getPrmFrame().insertContextJMenuItem(null, openCreateBaumelementDialogAction, 3);
                getPrmFrame().insertContextJMenuItem(null, openCreateKategorieDialogAction, 3);
                getPrmFrame().insertContextJMenuItem(null, openCreateUnterelementDialogAction, 3);
                getPrmFrame().insertContextJMenuItem(null, baumelementLoeschenAction, 3);
                getPrmFrame().insertContextJMenuItem(null, multiBaumelementLoeschenAction, 3);
                getPrmFrame().insertContextJMenuItem(null, openProduktverwaltungsDialogAction, 3);
                getPrmFrame().insertContextJMenuItem(null, openElementZuweisenAction, 3);
                getPrmFrame().insertContextJSeparator(null, 3);

                getPrmFrame().insertContextJMenuItem(null, zumOriginalSpringenAction, 3);
                getPrmFrame().insertContextJSeparator(null, 3);

                getPrmFrame().insertContextJMenuItem(null, baumelementKopierenAction, 3);
                getPrmFrame().insertContextJMenuItem(null, baumelementAusschneidenAction, 3);
                getPrmFrame().insertContextJMenuItem(null, baumelementEinfuegenAction, 3);

                getPrmFrame().insertContextJMenuItem(null, verknuepfungKopierenAction, 3);
                getPrmFrame().insertContextJSeparator(null, 3);

                getPrmFrame().insertContextJMenu(null, funktionenAuswertungenAnalysenAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, testlisteExportAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openProjektierungsexportAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openProjektierungsimportAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openKundenexportAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openKundenimportAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openCustFilesExportAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openCompleteParameterExcelExportAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openExcelVorlageMitMacrosExportierenAction, 3);
                getPrmFrame().insertContextJSeparator(funktionenAuswertungenAnalysenAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openTabellarischeDarstellungDialogAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVerwendungsanalyseDialogAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVergleichsanalyseDialogAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVergleichsanalyseFunktionsViewDialogAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openDoppelteElementeDialogAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionslisteExportierenDialogAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openParameterDatenuebernahmeDialogAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openParameterDatenuebertragungDialogAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openMassenaenderungPerImportDialogAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openParameterVergleichsanalyseAction, 3);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, parameterStatistikAction, 3);
                getPrmFrame().insertContextJSeparator(null, 3);

                // Tab 4: Parameter
                getPrmFrame().insertContextJMenuItem(null, openSortierungUebernehmenAction, 4);
                // Tab 4 matches tab 3 plus the sorting action at the top, the one other tab
                // besides tab 0 that offers it.
                getPrmFrame().insertContextJMenuItem(null, baumstrukturUnterhalbAktualisierenAction, 4);
                getPrmFrame().insertContextJSeparator(null, 4);
                getPrmFrame().insertContextJMenuItem(null, openGruppenknotenAnlegenDialogAction, 4);
                getPrmFrame().insertContextJMenuItem(null, gruppenknotenLoeschenAction, 4);
                getPrmFrame().insertContextJSeparator(null, 4);

                getPrmFrame().insertContextJMenuItem(null, bearbeitungszustandAction, 4);
                getPrmFrame().insertContextJMenuItem(null, bearbeitungszustandResetAction, 4);
                getPrmFrame().insertContextJSeparator(null, 4);

                getPrmFrame().insertContextJMenuItem(null, new JMABMenuItem(getLauncherInterface(), getUndoStack().getUndoAction()), 4);
                getPrmFrame().insertContextJMenuItem(null, new JMABMenuItem(getLauncherInterface(), getUndoStack().getRedoAction()), 4);
                getPrmFrame().insertContextJSeparator(null, 4);

                getPrmFrame().insertContextJMenuItem(null, openCreateBaumelementDialogAction, 4);
                getPrmFrame().insertContextJMenuItem(null, openCreateKategorieDialogAction, 4);
                getPrmFrame().insertContextJMenuItem(null, openCreateUnterelementDialogAction, 4);
                getPrmFrame().insertContextJMenuItem(null, baumelementLoeschenAction, 4);
                getPrmFrame().insertContextJMenuItem(null, multiBaumelementLoeschenAction, 4);
                getPrmFrame().insertContextJMenuItem(null, openProduktverwaltungsDialogAction, 4);
                getPrmFrame().insertContextJMenuItem(null, openElementZuweisenAction, 4);
                getPrmFrame().insertContextJSeparator(null, 4);

                getPrmFrame().insertContextJMenuItem(null, zumOriginalSpringenAction, 4);
                getPrmFrame().insertContextJSeparator(null, 4);

                getPrmFrame().insertContextJMenuItem(null, baumelementKopierenAction, 4);
                getPrmFrame().insertContextJMenuItem(null, baumelementAusschneidenAction, 4);
                getPrmFrame().insertContextJMenuItem(null, baumelementEinfuegenAction, 4);

                getPrmFrame().insertContextJMenuItem(null, verknuepfungKopierenAction, 4);
                getPrmFrame().insertContextJSeparator(null, 4);

                getPrmFrame().insertContextJMenu(null, funktionenAuswertungenAnalysenAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, testlisteExportAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openProjektierungsexportAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openProjektierungsimportAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openKundenexportAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openKundenimportAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openCustFilesExportAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openCompleteParameterExcelExportAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openExcelVorlageMitMacrosExportierenAction, 4);
                getPrmFrame().insertContextJSeparator(funktionenAuswertungenAnalysenAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openTabellarischeDarstellungDialogAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVerwendungsanalyseDialogAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVergleichsanalyseDialogAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openVergleichsanalyseFunktionsViewDialogAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openDoppelteElementeDialogAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openFunktionslisteExportierenDialogAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openParameterDatenuebernahmeDialogAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openParameterDatenuebertragungDialogAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openMassenaenderungPerImportDialogAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, openParameterVergleichsanalyseAction, 4);
                getPrmFrame().insertContextJMenuItem(funktionenAuswertungenAnalysenAction, parameterStatistikAction, 4);
                getPrmFrame().insertContextJSeparator(null, 4);

                // The status bar is set to a single space.
                getPrmFrame().getDefaultStatusbar().setText(" ");

                // The first form update runs only now, after every action field used by
                // updateActions has been assigned. A null selection passes through convertObject,
                // and getSelectedPaamElementTyp then falls back to the type of the current tab.
                updateForm(null);

                // The waiting dialog closes only after the whole UI is wired.
                waitingDialog.setVisible(false);
                waitingDialog.dispose();

                // A selection requested through invokeLaterSelectedNavigationObject before setup
                // finished is applied here and then cleared, so it takes effect at most once.
                if (invokeLaterSelectedNavigationObject != null) {
                    setSelectedNavigationObject(invokeLaterSelectedNavigationObject, invokeLaterSelectedNavigationOriginalSelektieren);
                    invokeLaterSelectedNavigationObject = null;
                }

                super.done();
            }
        };
        // Schedules the worker. init returns right away, and the wiring above happens later in
        // done.
        worker.execute();
    }

    /**
     * The button copies the action's module-map ID and arguments, so the button and the action are
     * bound to the same map entry. The action must already exist on the first call.
     */
    protected JMABToggleButton getBearbeitungszustandButton() {
        if (bearbeitungszustandButton == null) {
            bearbeitungszustandButton = new JMABToggleButton(getLauncherInterface(), bearbeitungszustandAction);
            bearbeitungszustandButton.setEMPSModulAbbildId(bearbeitungszustandAction.getEMPSModulAbbildId(), bearbeitungszustandAction.getEMPSModulAbbildArgs());
        }
        return bearbeitungszustandButton;
    }

    /**
     * Built once from the roots of the five tree models, in the same order as the navigation tabs.
     * Entries are rendered with a PaamTreeRenderer. updateForm adds selected objects to it, and
     * close stores its elements on the login person.
     */
    public JxHistoryMenu2 getHistoryMenu() {
        if (historyMenu == null) {
            List<SimpleTreeNode> simpleTreeNodeList = new ArrayList<>();
            simpleTreeNodeList.add((SimpleTreeNode) getLauncherInterface().getDataserver().getPaamManagement().getTreeModelSystem().getRoot());
            simpleTreeNodeList.add((SimpleTreeNode) getLauncherInterface().getDataserver().getPaamManagement().getTreeModelProduktgruppe().getRoot());
            simpleTreeNodeList.add((SimpleTreeNode) getLauncherInterface().getDataserver().getPaamManagement().getTreeModelProdukt().getRoot());
            simpleTreeNodeList.add((SimpleTreeNode) getLauncherInterface().getDataserver().getPaamManagement().getTreeModelFunktion().getRoot());
            simpleTreeNodeList.add((SimpleTreeNode) getLauncherInterface().getDataserver().getPaamManagement().getTreeModelParameter().getRoot());
            historyMenu = new JxHistoryMenu2(getModuleInterface().getModuleName(), simpleTreeNodeList, getLauncherInterface());
            historyMenu.setRenderer(new PaamTreeRenderer(getDefaultPaamBaumelementInfoInterface(), getLauncherInterface()));
            historyMenu.addHistoryMenuListener(new HistoryMenuListener() {
                @Override
                public void historyItemSelected(PersistentEMPSObject o) {
                    // Picking a history entry selects that object directly, with
                    // originalSelektieren false, so no jump to the original takes place.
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
     * The anonymous subclass forwards selection, element-type and tree lookups to this controller
     * and to the frame. Because its constructor receives getFrame(), it must not be created before
     * init has set prmFrame.
     */
    private PrmAdmileoController getPrmAdmileoController() {
        if (prmAdmileoController == null) {
            prmAdmileoController = new PrmAdmileoController(getLauncherInterface(), getFrame(), this.getModuleInterface().getModuleName()) {

                @Override
                public void setSelectedNavigationObject(PersistentAdmileoObject object,
                        boolean originalSelektieren) {
                    PrmController.this.setSelectedNavigationObject(object, originalSelektieren);
                }

                @Override
                public PaamElementTyp getSelectedPaamElementTyp() {
                    return PrmController.this.getSelectedPaamElementTyp();
                }

                @Override
                public PaamElementTyp getSelectedPaamElementTypByTab() {
                    return PrmController.this.getSelectedPaamElementTypByTab();
                }

                @Override
                public JEMPSTree getJEMPSTree() {
                    // The tree is taken from the frame's tree-and-tab getter each time, so it is
                    // the tree the frame returns at the moment of the call.
                    return getPrmFrame().getTreeAndTabbedPaneGetterInterface().getJEMPSTree();
                }
            };
        }
        return prmAdmileoController;
    }

    /**
     * The admileo controller itself serves as the info interface handed to renderers, forms, the
     * search panel and most actions, so they all share its selection and icon logic.
     */
    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return getPrmAdmileoController();
    }

    /**
     * Created once on first use; after that every tree and updateActions work on this same
     * instance.
     */
    public PrmTransferHandler getTransferHandler() {
        if (transferHandler == null) {
            transferHandler = new PrmTransferHandler(getPrmAdmileoController());
        }
        return transferHandler;
    }

    /**
     * Two vetoes come first: the document management client and the form-change check. Either one
     * returns false and leaves the frame as it is. Only after both pass are properties saved and
     * the frame hidden, and then the background reset and the teardown run.
     */
    public boolean close() {
        if (!DokumentenManagementRichClient.getInstance(getLauncherInterface()).tryModuleClose(moduleInterface)) {
            return false;
        }

        if (!isFormChangeAllowed(null)) {
            return false;
        }

        // Frame properties are saved while the frame is still visible and intact.
        saveProperties();

        getFrame().setVisible(false);

        // The worker resets the editing mode for the login person under PRODUKT_MANAGER_ROOT and
        // stores the history menu's elements on that person under this module's name.
        AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void>(getFrame(),
                getLauncherInterface().getTranslator(),
                getLauncherInterface().getTranslator().translate("Bearbeitungsmodus wird zurückgesetzt"),
                getFrame().getRootPane()) {
            @Override
            protected Void doInBackground() throws Exception {
                getLauncherInterface().getDataserver().getPaamManagement().resetBearbeitungsmodusAfterClose((Person) getLauncherInterface().getLoginPerson(), PaamGruppenknotenTyp.PRODUKT_MANAGER_ROOT);
                getLauncherInterface().getLoginPerson().setHistory(getHistoryMenu().getHistoryElements(), getModuleInterface().getModuleName());
                return null;
            }
        };
        worker.start();

        // The code goes straight on to dispose the frame and deregister the module after
        // worker.start() returns; it does not wait on the worker in this method.
        getFrame().dispose();
        getLauncherInterface().close(getModuleInterface());
        ViewerCollection.getInstance(getLauncherInterface(), getModuleInterface()).close();
        return true;
    }

    private void saveProperties() {
        getPrmFrame().saveProperties();
    }

    public JFrame getFrame() {
        return getPrmFrame().getJFrame();
    }

    public PrmFrame getPrmFrame() {
        return prmFrame;
    }

    /**
     * Forms are built once on first use. The GruppenknotenForm is stored under key 1 and the
     * BaumelementForm under key 0, matching the updateForm(1, ...) and updateForm(0, ...) calls
     * and the getFormByType(0) cast in init.
     */
    private PrmFormContainer getFormContainer() {
        if (formContainer == null) {
            formContainer = new PrmFormContainer(getPrmFrame(), getLauncherInterface(), moduleInterface.getModuleName());

            // GruppenknotenForm initialisieren
            GruppenknotenForm gruppenknotenForm = new GruppenknotenForm(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
            // The customer and location search panels are removed from the Gruppenknoten form
            // before it is registered.
            gruppenknotenForm.removeSearchKundePanel();
            gruppenknotenForm.removeSearchStandortPanel();

            // Each call binds one module-map ID to the basis panel with a userData index. Indices
            // 0 to 4, 7 and 8 are bound here.
            gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_PRM.F_Allgemein.F_PRM_Gruppenknoten", new ModulabbildArgs[] {ModulabbildArgs.userData(0)});
            gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_PRM.F_Allgemein.F_PRM_Gruppenknoten.D_PRM_Basisdaten", new ModulabbildArgs[] {ModulabbildArgs.userData(1)});
            gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_PRM.F_Allgemein.F_PRM_Gruppenknoten.D_PRM_Gueltigkeit", new ModulabbildArgs[] {ModulabbildArgs.userData(2)});
            gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_PRM.F_Allgemein.F_PRM_Gruppenknoten.D_PRM_Nutzungsmuster", new ModulabbildArgs[] {ModulabbildArgs.userData(3)});
            gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_PRM.F_Allgemein.F_PRM_Gruppenknoten.D_PRM_Rechtezuweisung", new ModulabbildArgs[] {ModulabbildArgs.userData(4)});
            gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_PRM.F_Allgemein.F_PRM_Gruppenknoten.D_PRM_EigeneStatus", new ModulabbildArgs[] {ModulabbildArgs.userData(7)});
            gruppenknotenForm.getBasisPanel().setEMPSModulAbbildId("M_PRM.F_Allgemein.F_PRM_Gruppenknoten.D_PRM_UndoAktiviert", new ModulabbildArgs[] {ModulabbildArgs.userData(8)});

            formContainer.put(1, gruppenknotenForm);

            // BaumelementForm initialisieren
            BaumelementForm baumelementForm = new BaumelementForm(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
            formContainer.put(0, baumelementForm);

        }
        return formContainer;
    }

    /**
     * Converts the tree selection and stores it as the current selection. If it belongs to the
     * open tab, updateForm records it in history, swaps object listeners, shows the matching form,
     * and sets the launcher visibility options for the element type. It finishes by pushing the
     * selection into every action.
     */
    public void updateForm(Object selectedObject) {
        Object convertObject = getPrmAdmileoController().convertObject(selectedObject);
        // The selection is stored before the tab check, so getSelectedObject and
        // getSelectedPaamElementTyp already see the new object even when the method returns early.
        this.setSelectedObject(convertObject);

        // On an early return, listeners, form, visibility options and actions all keep the state
        // of the previous selection.
        if (!isSelectedObjectImAktuellSelektiertenTab(selectedObject)) {
            return;
        }

        // Only non-virtual objects enter the history, either as persistent objects or as plain
        // tree nodes.
        if (!(convertObject instanceof VirtualEMPSObject)) {
            if (getSelectedObject() instanceof PersistentEMPSObject) {
                getHistoryMenu().addHistoryElement((PersistentEMPSObject) getSelectedObject());
            }
            else if (getSelectedObject() instanceof SimpleTreeNode) {
                getHistoryMenu().addHistoryElement((SimpleTreeNode) getSelectedObject());
            }
        }

        // Defaults set before the type branches. $Produkt stays null when no branch below matches,
        // for example when the element type is null.
        launcherInterface.setVisibilityOption("$TabNotizen_X", "M_PRM.$Produkt.L_PRM_Zusatzinformationen");
        launcherInterface.setVisibilityOption("$Produkt", null);


        // Listeners on the previous selection are removed, using the same lookups as the
        // registration at the end of this method.
        if (listenableObject != null) {
            listenableObject.removeEMPSObjectListener(this);
            if (listenableObject instanceof PaamBaumelement) {
                PaamBaumelement paamBaumelement = (PaamBaumelement) listenableObject;
                PaamGruppenknoten lastLevelPaamGruppenknotenWithAnlage = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
                if (lastLevelPaamGruppenknotenWithAnlage != null) {
                    lastLevelPaamGruppenknotenWithAnlage.removeEMPSObjectListener(this);
                }
                if (paamBaumelement.getPaamElement() != null) {
                    paamBaumelement.getPaamElement().removeEMPSObjectListener(this);
                }
            }
            listenableObject = null;
        }


        // A Gruppenknoten shows form 1 and a PaamBaumelement shows form 0. For a virtual element,
        // the parent object fetched by id becomes the listened-to object and the container is
        // updated without an object. Anything else simply updates the container.
        if (getSelectedObject() instanceof PaamGruppenknoten) {
            PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) getSelectedObject();
            listenableObject = paamGruppenknoten;
            getFormContainer().updateForm(1, paamGruppenknoten);
        }
        else if (getSelectedObject() instanceof PaamBaumelement) {
            PaamBaumelement paamBaumelement = (PaamBaumelement) getSelectedObject();
            listenableObject = paamBaumelement;

            getFormContainer().updateForm(0, paamBaumelement);
        }
        else if (getSelectedObject() instanceof VirtualPaamElement) {
            VirtualPaamElement virtualPaamElement = (VirtualPaamElement) getSelectedObject();
            listenableObject = launcherInterface.getDataserver().getObject(virtualPaamElement.getParentId());

            getFormContainer().updateForm();
        }
        else {
            getFormContainer().updateForm();
        }

        // Each branch sets the three $-keys and the four formula keys. Only the PARAMETER branch
        // binds real formula IDs; the others set them to dummy. For example, a SYSTEM element sets
        // $Produkt to F_System and $AufSystemUndParameterPaketierung to F_System.
        if (PaamElementTyp.SYSTEM.equals(getSelectedPaamElementTyp())) {
            launcherInterface.setVisibilityOption("$Produkt", "F_System");
            launcherInterface.setVisibilityOption("$ParameterUndProdukt", "$Produkt");
            launcherInterface.setVisibilityOption("$AufSystemUndParameterPaketierung", "F_System");

            launcherInterface.setVisibilityOption("$FormelBearbeiten_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelKopieren_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelKomplettLoeschen_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelVomObjektLoeschen_MAB", "dummy");
        }
        else if (PaamElementTyp.PRODUKTGRUPPE.equals(getSelectedPaamElementTyp())) {
            launcherInterface.setVisibilityOption("$Produkt", "F_Produktgruppe");
            launcherInterface.setVisibilityOption("$ParameterUndProdukt", "$Produkt");
            launcherInterface.setVisibilityOption("$AufSystemUndParameterPaketierung", "dummy");

            launcherInterface.setVisibilityOption("$FormelBearbeiten_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelKopieren_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelKomplettLoeschen_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelVomObjektLoeschen_MAB", "dummy");
        }
        else if (PaamElementTyp.HARDWARE.equals(getSelectedPaamElementTyp())) {
            launcherInterface.setVisibilityOption("$Produkt", "F_Hardware");
            launcherInterface.setVisibilityOption("$ParameterUndProdukt", "$Produkt");
            launcherInterface.setVisibilityOption("$AufSystemUndParameterPaketierung", "dummy");

            launcherInterface.setVisibilityOption("$FormelBearbeiten_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelKopieren_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelKomplettLoeschen_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelVomObjektLoeschen_MAB", "dummy");
        }
        else if (PaamElementTyp.SOFTWARE.equals(getSelectedPaamElementTyp())) {
            launcherInterface.setVisibilityOption("$Produkt", "F_Software");
            launcherInterface.setVisibilityOption("$ParameterUndProdukt", "$Produkt");
            launcherInterface.setVisibilityOption("$AufSystemUndParameterPaketierung", "dummy");

            launcherInterface.setVisibilityOption("$FormelBearbeiten_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelKopieren_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelKomplettLoeschen_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelVomObjektLoeschen_MAB", "dummy");
        }
        else if (PaamElementTyp.DIENSTLEISTUNG.equals(getSelectedPaamElementTyp())) {
            launcherInterface.setVisibilityOption("$Produkt", "F_Dienstleistung");
            launcherInterface.setVisibilityOption("$ParameterUndProdukt", "$Produkt");
            launcherInterface.setVisibilityOption("$AufSystemUndParameterPaketierung", "dummy");

            launcherInterface.setVisibilityOption("$FormelBearbeiten_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelKopieren_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelKomplettLoeschen_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelVomObjektLoeschen_MAB", "dummy");
        }
        else if (PaamElementTyp.FUNKTION.equals(getSelectedPaamElementTyp()) || (getSelectedVirtualPaamBaumelement()) != null) {
            launcherInterface.setVisibilityOption("$Produkt", "F_Funktion");
            launcherInterface.setVisibilityOption("$ParameterUndProdukt", "$Produkt");
            launcherInterface.setVisibilityOption("$AufSystemUndParameterPaketierung", "dummy");

            launcherInterface.setVisibilityOption("$FormelBearbeiten_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelKopieren_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelKomplettLoeschen_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelVomObjektLoeschen_MAB", "dummy");
        }
        else if (PaamElementTyp.PARAMETER_PAKETIERUNG.equals(getSelectedPaamElementTyp())) {
            launcherInterface.setVisibilityOption("$ParameterUndProdukt", "F_Parameter");
            launcherInterface.setVisibilityOption("$Produkt", "dummy");
            launcherInterface.setVisibilityOption("$AufSystemUndParameterPaketierung", "F_ParameterPaketierung");

            launcherInterface.setVisibilityOption("$FormelBearbeiten_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelKopieren_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelKomplettLoeschen_MAB", "dummy");
            launcherInterface.setVisibilityOption("$FormelVomObjektLoeschen_MAB", "dummy");
        }
        else if (PaamElementTyp.PARAMETER.equals(getSelectedPaamElementTyp())) {
            launcherInterface.setVisibilityOption("$Produkt", "dummy");
            launcherInterface.setVisibilityOption("$ParameterUndProdukt", "F_Parameter");
            launcherInterface.setVisibilityOption("$AufSystemUndParameterPaketierung", "dummy");

            launcherInterface.setVisibilityOption("$FormelBearbeiten_MAB", "M_PRM.F_Parameter.D_PRM_Formel.A_PRM_FormelBearbeiten");
            launcherInterface.setVisibilityOption("$FormelKopieren_MAB", "M_PRM.F_Parameter.D_PRM_Formel.A_PRM_FormelKopieren");
            launcherInterface.setVisibilityOption("$FormelKomplettLoeschen_MAB", "M_PRM.F_Parameter.D_PRM_Formel.A_PRM_FormelKomplettLoeschen");
            launcherInterface.setVisibilityOption("$FormelVomObjektLoeschen_MAB", "M_PRM.F_Parameter.D_PRM_Formel.A_PRM_FormelVomObjektLoeschen");

            if (getSelectedObject() != null && getSelectedObject() instanceof PaamBaumelement) {
                PaamBaumelement paamBaumelement = (PaamBaumelement) getSelectedObject();
                if (PaamElementTyp.FUNKTION.equals(paamBaumelement.getPaamElementTypEnum())) {
                    launcherInterface.setVisibilityOption("$Produkt", "F_Funktion");
                    launcherInterface.setVisibilityOption("$ParameterUndProdukt", "$Produkt");
                    launcherInterface.setVisibilityOption("$AufSystemUndParameterPaketierung", "dummy");

                    launcherInterface.setVisibilityOption("$FormelBearbeiten_MAB", "dummy");
                    launcherInterface.setVisibilityOption("$FormelKopieren_MAB", "dummy");
                    launcherInterface.setVisibilityOption("$FormelKomplettLoeschen_MAB", "dummy");
                    launcherInterface.setVisibilityOption("$FormelVomObjektLoeschen_MAB", "dummy");
                }
            }
        }

        // The new selection, its last-level Gruppenknoten and its PaamElement are registered here,
        // mirroring the removal above, so attributeChanged receives their changes.
        if (listenableObject != null) {
            listenableObject.addEMPSObjectListener(this);
            if (listenableObject instanceof PaamBaumelement) {
                PaamBaumelement paamBaumelement = (PaamBaumelement) listenableObject;
                PaamGruppenknoten lastLevelPaamGruppenknotenWithAnlage = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
                if (lastLevelPaamGruppenknotenWithAnlage != null) {
                    lastLevelPaamGruppenknotenWithAnlage.addEMPSObjectListener(this);
                }
                if (paamBaumelement.getPaamElement() != null) {
                    paamBaumelement.getPaamElement().addEMPSObjectListener(this);
                }
            }
        }

        // updateActions is the last step, so the actions see the selection, form and visibility
        // state set above.
        updateActions(getSelectedObject());
    }

    /**
     * Decides whether the stored selection fits the open tab. A non-original PaamBaumelement is
     * first replaced by its first original parent. The tab's type check is then applied to that
     * element: tab 0 needs a system type, 1 a Produktgruppe type, 2 a product type, 3 a function
     * type, and 4 a parameter, packaging or FUNKTION type. A null element type, a
     * non-PaamBaumelement or a missing original parent all count as a fit.
     */
    private boolean isSelectedObjectImAktuellSelektiertenTab(Object selectedObject) {
        if (getSelectedPaamElementTyp() != null && getSelectedObject() instanceof PaamBaumelement) {
            PaamBaumelement paamBaumelement = (PaamBaumelement) getSelectedObject();
            if (!paamBaumelement.isOriginal()) {
                paamBaumelement = paamBaumelement.getFirstOriginalParentPaamBaumelement();
            }
            if (paamBaumelement != null) {
                PaamElementTyp virtualPaamElementTypEnum = null;
                if (selectedObject instanceof SimpleTreeNode) {
                    SimpleTreeNode simpleTreeNode = (SimpleTreeNode) selectedObject;
                    Object virtualObject = getPrmAdmileoController().getVirtualObject(simpleTreeNode);
                    if (virtualObject instanceof VirtualPaamBaumelement) {
                        VirtualPaamBaumelement virtualPaamBaumelement = (VirtualPaamBaumelement) virtualObject;
                        virtualPaamBaumelement.setObjectStore(getLauncherInterface().getDataserver().getObjectStore());
                        virtualPaamElementTypEnum = virtualPaamBaumelement.getPaamElementTypEnum();
                    }
                }
                // Worked example: a FUNKTION element with tab 4 open passes, because FUNKTION is
                // accepted explicitly there, while the same element with tab 0 open returns false
                // unless isSystemPaamElementTyp holds.
                int selectedNavigationTab = getPrmFrame().getSelectedNavigationTab();
                if (selectedNavigationTab == 0 && !paamBaumelement.isSystemPaamElementTyp()) {
                    return false;
                }
                if (selectedNavigationTab == 1 && !paamBaumelement.isProduktgruppenPaamElementTyp()) {
                    return false;
                }
                if (selectedNavigationTab == 2 && !paamBaumelement.isProduktPaamElementTyp()) {
                    return false;
                }
                if (selectedNavigationTab == 3 && !paamBaumelement.isFunktionsPaamElementTyp()) {
                    return false;
                }
                if (selectedNavigationTab == 4
                        && !paamBaumelement.isParameterOrParameterPaketierungPaamElementTyp()
                        && !PaamElementTyp.FUNKTION.equals(paamBaumelement.getPaamElementTypEnum())
                        ) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Hands the stored selection to every action so each can update its enabled state and target.
     * The transfer handler gets translated copy and move IDs, undo activation is updated, and the
     * toggle button is synced. It needs all action fields built in init's done step.
     */
    private void updateActions(Object selectedObject) {

        getPrmFrame().getOpenSortierungPlmAction().setObject(getSelectedObject());
        openSortierungUebernehmenAction.setObject(getSelectedObject());
        baumstrukturUnterhalbAktualisierenAction.setObject(getSelectedObject());
        openGruppenknotenAnlegenDialogAction.setObject(getSelectedObject());
        gruppenknotenLoeschenAction.setObject(getSelectedObject());

        openCreateBaumelementDialogAction.setObject(getSelectedObject());
        openCreateKategorieDialogAction.setObject(getSelectedObject());
        openCreateUnterelementDialogAction.setObject(getSelectedObject());
        baumelementLoeschenAction.setObject(getSelectedObject());
        multiBaumelementLoeschenAction.setObject(getSelectedObject());
        openProduktverwaltungsDialogAction.setObject(getSelectedObject());
        openElementZuweisenAction.setObject(getSelectedObject());
        zumOriginalSpringenAction.setObject(getSelectedObject());

        baumelementKopierenAction.setObject(getSelectedObject());
        // The transfer handler receives the translated module-map IDs of the copy and cut actions,
        // so drag-and-drop copy and move are tied to the same map entries as those actions.
        getTransferHandler().setCopyEmpsMabId(getLauncherInterface().translateModulabbildID(baumelementKopierenAction.getEMPSModulAbbildId()));
        baumelementAusschneidenAction.setObject(getSelectedObject());
        getTransferHandler().setMoveEmpsMabId(getLauncherInterface().translateModulabbildID(baumelementAusschneidenAction.getEMPSModulAbbildId()));
        baumelementEinfuegenAction.setObject(getSelectedObject());

        verknuepfungKopierenAction.setObject(getSelectedObject());

        testlisteExportAction.setObject(getSelectedObject());
        testlisteExportFunktionaleAnsichtAction.setObject(getSelectedObject());
        openProjektierungsexportAction.setObject(getSelectedObject());
        openProjektierungsimportAction.setObject(getSelectedObject());
        openKundenexportAction.setObject(getSelectedObject());
        openKundenimportAction.setObject(getSelectedObject());
        openCustFilesExportAction.setObject(getSelectedObject());
        openCompleteParameterExcelExportAction.setObject(getSelectedObject());
        openExcelVorlageMitMacrosExportierenAction.setObject(getSelectedObject());
        openTabellarischeDarstellungDialogAction.setObject(getSelectedObject());
        openVerwendungsanalyseDialogAction.setObject(getSelectedObject());
        openVergleichsanalyseDialogAction.setObject(getSelectedObject());
        openVergleichsanalyseFunktionsViewDialogAction.setObject(getSelectedObject());
        openFunktionsviewDialogAction.setObject(getSelectedObject());
        openFunktionsViewForSearchAction.setObject(getSelectedObject());
        openStatusabgleichDialogAction.setObject(getSelectedObject());
        openDoppelteElementeDialogAction.setObject(getSelectedObject());
        openFunktionslisteExportierenDialogAction.setObject(getSelectedObject());
        openParameterDatenuebernahmeDialogAction.setObject(getSelectedObject());
        openParameterDatenuebertragungDialogAction.setObject(getSelectedObject());
        openMassenaenderungPerImportDialogAction.setObject(getSelectedObject());
        openParameterVergleichsanalyseAction.setObject(getSelectedObject());
        parameterStatistikAction.setObject(getSelectedObject());

        bearbeitungszustandAction.setObject(getSelectedObject());
        bearbeitungszustandResetAction.setObject(getSelectedObject());

        // Unlike the setObject calls, undo activation receives the method's parameter rather than
        // getSelectedObject(). Every caller shown passes getSelectedObject().
        getPrmAdmileoController().setUndoAktiviert(selectedObject);

        // The toggle button is selected exactly when the current user holds the editing state, so
        // it follows changes that happen elsewhere.
        if (bearbeitungszustandAction.wirdVonMirBearbeitet()) {
            getBearbeitungszustandButton().setSelected(true);
        }
        else {
            getBearbeitungszustandButton().setSelected(false);
        }
    }

    /**
     * Delegates to the admileo controller together with the editing action, the module and this
     * controller. close passes null as the new selection.
     */
    public boolean isFormChangeAllowed(Object newSelection) {
        return getPrmAdmileoController().isFormChangeAllowed(newSelection, bearbeitungszustandAction, moduleInterface, this);
    }

    /**
     * Refreshes from the selected tree node when a listened-to Gruppenknoten changes its editor or
     * undo flag, or a listened-to PaamElement changes a category or packaging template reference.
     * Other attributes are ignored.
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject,
            String attribute, Object obj) {
        if (theObject instanceof PaamGruppenknoten) {
            PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) theObject;
            if (attribute.equals("bearbeitet_von_person_id")) {
                if (bearbeitungszustandAction != null) {
                    // If the editor was cleared on the very Gruppenknoten this user is editing,
                    // the editing state is reset; through the override in init this also clears
                    // copy and cut. The null check covers events that arrive before init's done
                    // step has built the action.
                    if (paamGruppenknoten.getBearbeitetVonPerson() == null && paamGruppenknoten.equals(bearbeitungszustandAction.getObject())) {
                        bearbeitungszustandAction.resetAll();
                    }
                }
                updateForm(getPrmFrame().getSelectedTreeNode());
            }
            else if (attribute.equals("is_undo_aktiviert")) {
                updateForm(getPrmFrame().getSelectedTreeNode());
            }
        }
        else if (theObject instanceof PaamElement) {
            // Category and packaging-template changes change element type and visibility, so the
            // form and actions are rebuilt from the current tree node.
            if ("funktionskategorie_id".equals(attribute)) {
                updateForm(getPrmFrame().getSelectedTreeNode());
            }
            else if ("parameter_paketierungsvorlage_id".equals(attribute)) {
                updateForm(getPrmFrame().getSelectedTreeNode());
            }
            else if ("funktionskategorie_id".equals(attribute)) {
                updateForm(getPrmFrame().getSelectedTreeNode());
            }
        }
    }

    /**
     * A new PaamBaumelement can change what the actions allow, so they are refreshed without
     * reloading the form.
     */
    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof PaamBaumelement) {
            updateActions(getSelectedObject());
        }
    }

    /**
     * If the deleted element was waiting in the paste buffer, the buffer is cleared first, so
     * paste cannot target a deleted element. Then the actions are refreshed.
     */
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

    /**
     * Runs on navigation tab changes. While the user is editing a Gruppenknoten, it forces the
     * selection back if the new selection belongs to another group. Otherwise it updates the form
     * from the last selected tree component. The null check covers tab events that arrive before
     * init has created the frame.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        if (getPrmFrame() == null) {
            return;
        }

        Object object = getPrmFrame().getSelectedObject();
        if (object == null) {
            // If the frame reports no selection, the converted last selected tree component takes
            // its place, so the lock check below still has an object.
            object = getPrmAdmileoController().convertObject(getPrmFrame().getLastSelectedTreeComponent());
        }

        // Worked example: while group A is being edited, switching to a tab whose selection maps
        // to group B, or to no group, reselects A and returns without updating the form. A
        // selection under A falls through to the normal update.
        if (bearbeitungszustandAction != null && bearbeitungszustandAction.wirdVonMirBearbeitet()) {
            // Ich bearbeite eine Benutzergruppe
            PaamGruppenknoten aktuellBearbeiteterPaamGruppenknoten = bearbeitungszustandAction.getObject();
            PaamGruppenknoten zukuenftigSelektierterPaamGruppenknoten = null;
            if (object instanceof PaamGruppenknoten) {
                zukuenftigSelektierterPaamGruppenknoten = (PaamGruppenknoten) object;
            }
            else if (object instanceof PaamBaumelement) {
                zukuenftigSelektierterPaamGruppenknoten = ((PaamBaumelement) object).getLastLevelPaamGruppenknotenWithAnlage(false);
            }
            else if (object instanceof VirtualPaamElement) {
                zukuenftigSelektierterPaamGruppenknoten = (PaamGruppenknoten) getLauncherInterface().getDataserver().getObject(((VirtualPaamElement) object).getParentId());
            }
            // ObjectUtils.equals is used for the comparison because the future Gruppenknoten can
            // be null, for example when the new selection is of another type.
            if (!ObjectUtils.equals(aktuellBearbeiteterPaamGruppenknoten, zukuenftigSelektierterPaamGruppenknoten)) {
                setSelectedNavigationObject(aktuellBearbeiteterPaamGruppenknoten, false);
                return;
            }
        }

        // Passes the raw component, not the converted object; updateForm does its own conversion.
        updateForm(getPrmFrame().getLastSelectedTreeComponent());
    }

    /**
     * Element type of the current selection. No selection or a Gruppenknoten gives the tab's type,
     * a virtual element gives its own type, and a PaamBaumelement gives its enum type. Any other
     * object gives null.
     */
    public PaamElementTyp getSelectedPaamElementTyp() {
        if (getSelectedObject() == null || getSelectedObject() instanceof PaamGruppenknoten) {
            return getSelectedPaamElementTypByTab();
        }
        else if (getSelectedObject() instanceof PaamBaumelement) {
            PaamBaumelement paamBaumelement = (PaamBaumelement) getSelectedObject();
            PaamElementTyp paamElementTypEnum = paamBaumelement.getPaamElementTypEnum();
            // A FUNKTION element seen from the Parameter tab (4) is reported as PARAMETER.
            // updateForm and the admileo controller therefore treat it in the parameter context.
            if (PaamElementTyp.FUNKTION.equals(paamElementTypEnum) && 4 == getPrmFrame().getSelectedNavigationTab()) {
                paamElementTypEnum = PaamElementTyp.PARAMETER;
            }
            return paamElementTypEnum;
        }
        else if (getSelectedObject() instanceof VirtualPaamElement) {
            VirtualPaamElement virtualPaamElement = (VirtualPaamElement) getSelectedObject();
            return virtualPaamElement.getPaamElementTypEnum();
        }
        return null;
    }

    /**
     * Maps tab indices to default element types. Tab 2 yields HARDWARE, tab 4 yields
     * PARAMETER_PAKETIERUNG, and any other index yields null.
     */
    public PaamElementTyp getSelectedPaamElementTypByTab() {
        switch (getPrmFrame().getSelectedNavigationTab()) {
        case 0:
            return PaamElementTyp.SYSTEM;

        case 1:
            return PaamElementTyp.PRODUKTGRUPPE;

        case 2:
            return PaamElementTyp.HARDWARE;

        case 3:
            return PaamElementTyp.FUNKTION;

        case 4:
            return PaamElementTyp.PARAMETER_PAKETIERUNG;

        default:
            return null;
        }
    }

    /**
     * The selection lives in the admileo controller; this getter and setter only forward, so both
     * sides always see the same object.
     */
    public Object getSelectedObject() {
        return getPrmAdmileoController().getSelectedObject();
    }

    public void setSelectedObject(Object object) {
        getPrmAdmileoController().setSelectedObject(object);
    }

    /**
     * Forwards to the admileo controller; updateForm checks this value for non-null to choose the
     * Funktion visibility branch.
     */
    public VirtualPaamBaumelement getSelectedVirtualPaamBaumelement() {
        return getPrmAdmileoController().getSelectedVirtualPaamBaumelement();
    }

    /**
     * Icon and type-name lookups are plain delegates to the admileo controller, with the category,
     * sub-element and validity flags passed through unchanged.
     */
    public JxImageIcon getIcon(String iconKey, boolean isKategorie, boolean isUnterelement, boolean isGueltigkeitInVergangenheit, boolean isGueltigkeitAktuell, boolean isGueltigkeitInZukunft) {
        return getPrmAdmileoController().getIcon(iconKey, isKategorie, isUnterelement, isGueltigkeitInVergangenheit, isGueltigkeitAktuell, isGueltigkeitInZukunft);
    }

    public String getNameOfPaamType(String nameKey, boolean isKategorie, boolean isUnterelement) {
        return getPrmAdmileoController().getNameOfPaamType(nameKey, isKategorie, isUnterelement);
    }

    /**
     * Undo actions added here land on the same stack that the frame, menus and toolbar component
     * use.
     */
    public void addUndoAction(UndoAction undoAction) {
        getPrmAdmileoController().addUndoAction(undoAction);
    }

    public UndoStack getUndoStack() {
        return getPrmAdmileoController().getUndoStack();
    }

    public boolean isUndoAktiviert() {
        return getPrmAdmileoController().isUndoAktiviert();
    }

    /**
     * Selektiert ein Objekt nach dem der Bildschirm aufgebaut worden ist.
     */
    public void invokeLaterSelectedNavigationObject(PersistentAdmileoObject object, boolean invokeLaterSelectedNavigationOriginalSelektieren) {
        // Only stores the request; the end of init's done step applies it once the UI exists and
        // then nulls the object.
        invokeLaterSelectedNavigationObject = object;
        this.invokeLaterSelectedNavigationOriginalSelektieren = invokeLaterSelectedNavigationOriginalSelektieren;
    }

    /**
     * Selects an object in the navigation. A Dokument or Aktivitaet is first resolved to the
     * object it refers to. A PaamBaumelement becomes its original when requested, and a
     * PaamElement always becomes its original Baumelement. For a document or activity, the
     * Baumelement form is made active and switched to the matching detail tab. A null object does
     * nothing.
     */
    @Override
    public void setSelectedNavigationObject(PersistentAdmileoObject object, boolean originalSelektieren) {
        if (object != null) {
            PersistentAdmileoObject objectToSelect = object;
            Object dokumentOrAktivitaet = null;
            Integer tabToSelect = null;
            // Widening to Object first makes the instanceof test and cast compile however Dokument
            // relates to PersistentAdmileoObject in the type hierarchy.
            if ((Object) object instanceof Dokument) {
                Dokument dokument = (Dokument) (Object) object;
                dokumentOrAktivitaet = dokument;
                if (dokument.getReferenzobjekt() instanceof PersistentEMPSObject) {
                    objectToSelect = (PersistentAdmileoObject) dokument.getReferenzobjekt();
                    tabToSelect = 5;
                }
            }
            else if ((Object) object instanceof Aktivitaet) {
                Aktivitaet aktivitaet = (Aktivitaet) (Object) object;
                dokumentOrAktivitaet = aktivitaet;
                if (aktivitaet.getObject() instanceof PersistentEMPSObject) {
                    objectToSelect = aktivitaet.getObject();
                    tabToSelect = 4;
                }
            }

            // Because of the else-if, a PaamElement is resolved to its original Baumelement only
            // when the first condition fails. In practice that is always, since an object that
            // passes the first test is a PaamBaumelement, so the flag matters only for
            // PaamBaumelemente.
            if (originalSelektieren && objectToSelect instanceof PaamBaumelement) {
                objectToSelect = ((PaamBaumelement) objectToSelect).getOriginal();
            }
            else if (objectToSelect instanceof PaamElement) {
                objectToSelect = ((PaamElement) objectToSelect).getOriginalPaamBaumelement();
            }

            // The frame selects the object in its tree; any resulting tab and form updates go
            // through the frame.
            getPrmFrame().setSelectedObject(objectToSelect);
            if (dokumentOrAktivitaet != null) {
                // If the active form is not the Baumelement form (type 0), form 0 is loaded with
                // the target first, so the cast on the next line holds.
                if (getFormContainer().getActivForm().getFormType() != 0) {
                    getFormContainer().updateForm(0, objectToSelect);
                }
                BaumelementForm activForm = (BaumelementForm) getFormContainer().getActivForm();
                activForm.setSelectedTab(tabToSelect, (PersistentAdmileoObject) dokumentOrAktivitaet);
            }
        }
    }


    /**
     * Copy and cut state, and the element waiting to be pasted, live in the admileo controller;
     * these getters only forward.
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
     * After the controller records the element to cut or copy, updateActions runs again so that
     * paste and related actions reflect the new buffer straight away.
     */
    public void setAuszuschneidendesElement(PaamBaumelement auszuschneidendesElement) {
        getPrmAdmileoController().setAuszuschneidendesElement(auszuschneidendesElement);
        updateActions(getSelectedObject());
    }

    public void setZuKopierendesElement(PaamBaumelement zuKopierendesElement) {
        getPrmAdmileoController().setZuKopierendesElement(zuKopierendesElement);
        updateActions(getSelectedObject());
    }

}
