/*
 * Drives a status-report screen: it loads a project element's status reports, shows them in a
 * table, loads the data of the selected report and feeds cost, hours and detail views from it.
 * Control runs in three steps. setCurrentProjektElement loads all reports in a background worker,
 * filters them into the reports table and rebuilds the detail tabs. Selecting a report starts a
 * second worker that loads its SbStatusbericht into the cost and hours tree tables and selects the
 * root node. That node becomes currentStatusberichtProjektElement, which fills the visible detail
 * tab and is copied into fresh table models for the Excel export. The view, the models and the
 * listeners are created lazily by their getters and shared as single instances, so any method that
 * touches getView builds the whole view on first use.
 */
package de.belnevex.emps.projectbase.statusbericht;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.renderer.DoubleRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.summary.lines.SummaryLineSum;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.action.treeTable.TeilbaumOeffenAction;
import de.belnevex.emps.base.ui.action.treeTable.TeilbaumSchliessenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.MultiTableModelExcelCreator;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.KostenVerteilungTreeTableModel;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.ATreeNode;
import de.belnevex.emps.projectbase.kap.kontoKlasse.view.KostenVerteilungPanel;
import de.belnevex.emps.projectbase.kap.kontoKlasse.view.KvTreeNodeTableCellRenderer;
import de.belnevex.emps.projectbase.kap.uebersicht.UebersichtTableModel;
import de.belnevex.emps.projectbase.kosten.registerkarte.TranslatorRkKosten;
import de.belnevex.emps.projectbase.statusbericht.model.table.StatusberichtKostenTreeTableModel;
import de.belnevex.emps.projectbase.statusbericht.model.table.StatusberichtStundenTreeTableModel;
import de.belnevex.emps.projectbase.statusbericht.model.table.StatusberichteTableModel;
import de.belnevex.emps.projectbase.statusbericht.model.table.TabInterneDlTreeTableModel;
import de.belnevex.emps.projectbase.statusbericht.model.table.TabQueryChangeTableModel;
import de.belnevex.emps.projectbase.statusbericht.view.RkStatusbericht;
import de.belnevex.emps.projectbase.statusbericht.view.SbKnotenRenderer;
import de.belnevex.emps.projectbase.statusbericht.view.TabInterneDienstleistungen;
import de.belnevex.emps.projectbase.statusbericht.view.TabQueryChange;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.kapNeu.KvUtils;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.Statusbericht;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtQcmKostenaenderung;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.SbKostenaenderung;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.SbProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.SbStatusbericht;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.ISbHasDatenContainer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

/**
 * Presenter state is kept in fields that the lazy getters fill on first access, so code here
 * always goes through the getters rather than reading the model, list and map fields directly.
 */
public class RkStatusberichtPresenter {

    /**
     * Launcher, module and window are only passed on to the view, the table builders and the
     * background workers; they are fixed for the presenter's lifetime.
     */
    private final LauncherInterface launcher;
    private final ModuleInterface module;
    private final Window window;
    /**
     * Changed only by setCurrentProjektElement, which skips all reloading when the same element is
     * set again.
     */
    private ProjektElement currentProjektElement;
    /**
     * Report whose data was last requested; it can lag behind the table selection until
     * statusberichtSelectionChanged runs.
     */
    private Statusbericht currentStatusbericht;
    /**
     * Node of the loaded report data that is selected in the overview table; every detail tab
     * reads its values from it, and null clears them.
     */
    private SbProjektElement currentStatusberichtProjektElement;

    /**
     * All reports of the current element and its sub-elements as loaded; the reports table shows
     * either all of them or a filtered subset, and each carries the shared object adapter as
     * listener.
     */
    private List<Statusbericht> alleStatusberichte;
    private StatusberichteTableModel statusberichteTableModel;
    private StatusberichtKostenTreeTableModel statusberichtKostenTreeTableModel;
    private StatusberichtStundenTreeTableModel statusberichtStundenTreeTableModel;
    private TabQueryChangeTableModel queryChangeTableModel;
    private TabInterneDlTreeTableModel interneDlTreeTableModel;
    private UebersichtTableModel restUebersichtTableModel;
    /**
     * One tree-table model per account-class tab, filled in initDetailPanels and read again by
     * updateDetailPanel and the export.
     */
    private Map<SKontoKlasse, KostenVerteilungTreeTableModel> kontoKlasseTableModels;

    /**
     * Created once so that the same instance can be both added to and removed from each report.
     */
    private EMPSObjectAdapter empsObjectAdapter;

    private RkStatusbericht view;
    /**
     * Maps each cost-distribution tab to its account class; the overview tab is mapped to null,
     * which updateDetailPanel takes as the signal to show totals instead of per-class values.
     */
    private Map<KostenVerteilungPanel, SKontoKlasse> kontoKlasseJePanel;
    private PropertyChangeListener kostenaenderungWirdEingerechnetListener;
    /**
     * Panel used only for its read/write state, which decides the readable flag given to the
     * internal-services tree models.
     */
    private JMABPanel dummyPanelRechtPrognosePJP;

    /**
     * The two running workers are kept so that a newer load can cancel an older one before its
     * done() overwrites newer state.
     */
    private AscSwingWorker<Void, Void> ascSwingWorkerStatusBerichte;
    private AscSwingWorker<SbStatusbericht, Void> ascSwingWorkerStatusBerichtDaten;

    /**
     * Only stores the collaborators and prepares the translators; no view or model is created
     * until a getter first asks for it.
     */
    public RkStatusberichtPresenter(LauncherInterface launcher, ModuleInterface module, Window window) {
        this.launcher = launcher;
        this.module = module;
        this.window = window;

        // Only the side effect of getInstance is used here; both returned translator instances are
        // discarded.
        TranslatorTexteKap.getInstance(launcher.getTranslator(), ProjektUtils.getFremdSystemNamePM(launcher.getDataserver()));
        TranslatorRkStatusbericht.getInstance(launcher.getTranslator(), ProjektUtils.getFremdSystemNamePM(launcher.getDataserver()));
    }

    // Daten
    public ProjektElement getCurrentProjektElement() {
        return currentProjektElement;
    }

    // View
    public void setCurrentProjektElement(ProjektElement projektElement) {
        // A null element is rejected with an exception instead of clearing the screen, so callers
        // must always pass a real element.
        if (projektElement == null) {
            throw new NoSuchElementException();
        }

        // Setting the element that is already current returns at once, leaving any running load
        // and the current selection untouched.
        if (Objects.equals(projektElement, getCurrentProjektElement())) {
            return;
        }

        currentProjektElement = projektElement;
        // Listeners are detached before the list is cleared; otherwise a later deletion of a
        // report of the old element would still reach the adapter and change the new table.
        getAlleStatusberichte().stream().forEach(sb -> sb.removeEMPSObjectListener(getEmpsObjectAdapter()));
        getAlleStatusberichte().clear();
        getStatusberichteTableModel().clear();
        // The selected node is cleared before the report; setCurrentStatusbericht(null) also
        // cancels a running data worker and disables the export button.
        setCurrentStatusberichtProjektElement(null);
        setCurrentStatusbericht(null);

        // cancel(false) does not interrupt the background load; the cancelled worker's done() sees
        // isCancelled and drops its result.
        if (ascSwingWorkerStatusBerichte != null) {
            ascSwingWorkerStatusBerichte.cancel(false);
        }

        ascSwingWorkerStatusBerichte = new AscSwingWorker<Void, Void>(module.getFrame(),
                launcher.getTranslator(),
                TranslatorRkStatusbericht.DATEN_WERDEN_GELADEN(true),
                module.getFrame().getRootPane()) {
            // Starts as an empty list, so if doInBackground fails before assigning it, done() adds
            // nothing instead of hitting null.
            private List<Statusbericht> geladeneStatusberichte = Collections.emptyList();

            @Override
            protected Void doInBackground() throws Exception {
                // The reports are loaded off the event thread into a list owned by this worker.
                // They are moved into the shared list in done(), on the event thread.
                geladeneStatusberichte = new ArrayList<>(projektElement.getStatusberichteRekursiv());
                return null;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void done() {
                // A cancelled worker belongs to an element that is no longer current, so its
                // reports must not reach the shared list.
                if (isCancelled()) {
                    return;
                }

                try {
                    // The shared list and the listeners are only touched here on the event thread,
                    // never from doInBackground.
                    getAlleStatusberichte().addAll(geladeneStatusberichte);
                    // add empsObjectListener
                    getAlleStatusberichte().stream().forEach(sb -> sb.addEMPSObjectListener(getEmpsObjectAdapter()));

                    // Applies the sub-element checkbox before any re-selection, so contains below
                    // is checked against the rows that are actually visible.
                    updateSichtbareStatusberichte();

                    // versuch zuselectieren, falls die currentSelection im Model enthalten ist
                    if (getStatusberichteTableModel().contains(getSelectedStatusbericht())) {
                        getView().getStatusberichtePanel().getTable().selectObject(getSelectedStatusbericht());
                        statusberichtSelectionChanged();
                    }

                    // Tabs are rebuilt for the new element's account classes before the selected
                    // tab is filled; at this point the node is usually still null, because the
                    // report data loads asynchronously, so the tab is cleared.
                    initDetailPanels();
                    updateSelectedDetailPanel();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // super.done runs in every path that was not cancelled, even after an
                    // exception in the block above.
                    super.done();
                }
            }
        };
        ascSwingWorkerStatusBerichte.start();
    }

    /**
     * With the checkbox set, every loaded report is shown; otherwise only reports whose own
     * project element equals the current element. Example: element P with sub-element Q and
     * reports rP and rQ shows both rows when checked and only rP when unchecked.
     */
    private void updateSichtbareStatusberichte() {
        if (getView().getStatusberichtePanel().getStatusberichteUntergeordneterPSECheckBox().isSelected()) {
            getStatusberichteTableModel().synchronize(getAlleStatusberichte(), true);
        } else {
            getStatusberichteTableModel().synchronize(
                    getAlleStatusberichte().stream().filter(statusbericht ->
                            Objects.equals(getCurrentProjektElement(), statusbericht.getStatusberichtProjektElement().getProjektelement())
                    ).collect(Collectors.toList()), true);
        }
    }

    /**
     * Reads the table selection directly; null when no row is selected.
     */
    private Statusbericht getSelectedStatusbericht() {
        return getView().getStatusberichtePanel().getTable().getSelectedObject();
    }

    private void statusberichtSelectionChanged() {
        // The report is reloaded only when the selection really changed, so repeated selection
        // events do not restart the data worker.
        if (!Objects.equals(getSelectedStatusbericht(), getCurrentStatusbericht())) {
            setCurrentStatusbericht(getSelectedStatusbericht());
        }

        // Buttons
        getView().getStatusberichtePanel().getStatusberichtUpdateButton().setEnabled(getSelectedStatusbericht() != null && !getSelectedStatusbericht().isAbgeschlossen());
        getView().getStatusberichtePanel().getStatusberichtLoeschenButton().setEnabled(getSelectedStatusbericht() != null && !getSelectedStatusbericht().isAbgeschlossen());
        getView().getStatusberichtePanel().getStatusberichtAbschliessenButton().setEnabled(getSelectedStatusbericht() != null && !getSelectedStatusbericht().isAbgeschlossen());
    }

    /**
     * Has no equality check, so passing the current report again forces a fresh load; the update
     * button relies on this.
     */
    private void setCurrentStatusbericht(Statusbericht statusbericht) {
        // The meter is finished only in the data worker's done(); for a null report or a cancelled
        // worker it is never finished.
        PerformanceMeter pm = new PerformanceMeter("Statusbericht laden");
        currentStatusbericht = statusbericht;
        // Both tree models are emptied first, so the old report's figures are never shown while
        // the new one loads.
        getStatusberichtKostenTreeTableModel().clear();
        getStatusberichtStundenTreeTableModel().clear();
        // Clearing the node also refreshes the selected detail tab to its empty state.
        setCurrentStatusberichtProjektElement(null);
        // The delete action is pointed at the new report and its class name, or at null when
        // nothing is selected.
        getView().getStatusberichtePanel().getStatusberichtLoeschenAction().setKlassename(statusbericht == null
                ? null
                : statusbericht.getKlassenname().toString());
        getView().getStatusberichtePanel().getStatusberichtLoeschenAction().putValue(Action.NAME, null);
        getView().getStatusberichtePanel().getStatusberichtLoeschenAction().setSelectedObject(statusbericht);

        // Cancels an older data load so its done() cannot overwrite the tables with a report that
        // is no longer selected.
        if (ascSwingWorkerStatusBerichtDaten != null) {
            ascSwingWorkerStatusBerichtDaten.cancel(false);
        }

        // With no report the heading falls back to the plain group title and the export button is
        // disabled.
        if (statusbericht == null) {
            getView().getComponentTreeNodeStatusBerichtUebersicht().setName(TranslatorRkStatusbericht.GRUPPENLEISTE_SELEKTIERTER_STATUSBERICHT(true));
            updateExportButton();
        } else {
            getView().getComponentTreeNodeStatusBerichtUebersicht().setName(
                    TranslatorRkStatusbericht.GRUPPENLEISTE_SELEKTIERTER_STATUSBERICHT(true)
                            + ": "
                            + statusbericht.getStatusberichtProjektElement().getProjektelement().getNummerUndName()
            );

            ascSwingWorkerStatusBerichtDaten = new AscSwingWorker<SbStatusbericht, Void>(module.getFrame(),
                    launcher.getTranslator(),
                    TranslatorRkKosten.DATEN_WERDEN_GELADEN(true),
                    null) {
                @Override
                protected SbStatusbericht doInBackground() throws Exception {
                    // getDaten runs off the event thread against the report captured when this
                    // worker was created, not against the current field.
                    return statusbericht.getDaten();
                }

                @Override
                protected void done() {
                    // A cancelled worker's data is dropped, because a newer report is already
                    // being loaded.
                    if (isCancelled()) {
                        return;
                    }

                    try {
                        // get() returns at once because done() runs after doInBackground; a
                        // failure there arrives as the ExecutionException caught below.
                        SbStatusbericht result = get();
                        // The cost and hours models both receive the same result, so switching the
                        // radio buttons never needs a reload.
                        getStatusberichtKostenTreeTableModel().setCurrentStatusbericht(result);
                        getStatusberichtStundenTreeTableModel().setCurrentStatusbericht(result);
                        // Selects row 0, the root node, so the detail tabs immediately show the
                        // whole report; for a null result the end of the interval is -1.
                        getView().getStatusberichtUebersichtPanel().getTable().getSelectionModel().setSelectionInterval(0, result == null ? -1 : 0);

                        // Copies the new table selection into currentStatusberichtProjektElement,
                        // which fills the visible detail tab.
                        statusberichtProjektElementSelectionChanged();
                        // The export is rebuilt only after the models hold the new data, because
                        // the export copies them.
                        updateExportButton();
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs whether or not get() failed, so the meter and the worker's own
                        // cleanup always finish for a non-cancelled load.
                        pm.finished(true);
                        super.done();
                    }
                }
            };

            ascSwingWorkerStatusBerichtDaten.start();
        }
    }

    private Statusbericht getCurrentStatusbericht() {
        return currentStatusbericht;
    }

    private void updateExportButton() {
        // Every tab is refreshed first, not only the visible one, because the export below reads
        // the on-screen query-change, internal-services and account-class models.
        updateAllDetailPanel();

        if (getSelectedStatusbericht() == null) {
            getView().getStatusberichtePanel().getTableExportButton().setEnabled(false);
        } else {
            getView().getStatusberichtePanel().getTableExportButton().setEnabled(true);

            // The comparator is plain string order, so the "1) " to "5) " prefixes fix the sheet
            // order; account-class sheets share prefix 5 and sort after the plain rest sheet by
            // class name.
            Map<String, JTable> exportTables = new TreeMap<>((a, b) -> a.compareTo(b));

            // Separate model instances are built for the export so that expandAll opens every node
            // in the file without changing the tree on screen.
            StatusberichtKostenTreeTableModel uebersichtKostenTableModel = new StatusberichtKostenTreeTableModel(true);
            uebersichtKostenTableModel.setCurrentStatusbericht(getStatusberichtStundenTreeTableModel().getCurrentStatusbericht());
            uebersichtKostenTableModel.expandAll();
            AscTable<SbProjektElement> uebersichtKostenTable = new GenericTableBuilder<>(launcher, launcher.getTranslator()).model(uebersichtKostenTableModel).get();
            exportTables.put("1) " + TranslatorRkStatusbericht.EXPORT_SHEET_UEBERSICHT_KOSTEN(true), uebersichtKostenTable);

            StatusberichtStundenTreeTableModel uebersichtStundenTableModel = new StatusberichtStundenTreeTableModel(true);
            uebersichtStundenTableModel.setCurrentStatusbericht(getStatusberichtStundenTreeTableModel().getCurrentStatusbericht());
            uebersichtStundenTableModel.expandAll();
            AscTable<SbProjektElement> uebersichtStundenTable = new GenericTableBuilder<>(launcher, launcher.getTranslator()).model(uebersichtStundenTableModel).get();
            exportTables.put("2) " + TranslatorRkStatusbericht.EXPORT_SHEET_UEBERSICHT_STUNDEN(true), uebersichtStundenTable);

            TabQueryChangeTableModel tabQueryChangeTableModel = new TabQueryChangeTableModel(launcher);
            // Copies the rows currently in the on-screen query-change model into the export model.
            tabQueryChangeTableModel.addAll(getQueryChangeTableModel());
            AscTable<SbKostenaenderung> tabQueryChangeTable = new GenericTableBuilder<>(launcher, launcher.getTranslator()).model(tabQueryChangeTableModel).get();
            exportTables.put("3) " + TranslatorRkStatusbericht.EXPORT_SHEET_MEHRUNG_QC(true), tabQueryChangeTable);

            // Uses the same read/write flag as the on-screen internal-services model, so the
            // export shows the same columns.
            TabInterneDlTreeTableModel tabInterneDLTableModel = new TabInterneDlTreeTableModel(true, getDummyPanelRechtPrognosePJP().getReadWriteState().isReadable());
            tabInterneDLTableModel.setCurrentRoot(getInterneDlTreeTableModel().getCurrentRoot());
            AscTable<ISbHasDatenContainer> tabInterneDLTable = new GenericTableBuilder<>(launcher, launcher.getTranslator()).model(tabInterneDLTableModel).get();
            // The tree is expanded only when a root is set; with no selected node the sheet stays
            // empty.
            if(tabInterneDLTableModel.getCurrentRoot() != null) {
                tabInterneDLTableModel.expandAll();
            }
            exportTables.put("4) " + TranslatorRkStatusbericht.EXPORT_SHEET_MEHRUNG_DL(true), tabInterneDLTable);

            // The rest overview sheet uses the on-screen model itself rather than a copy.
            AscTable<ATreeNode> tabRestTable = new GenericTableBuilder<>(launcher, launcher.getTranslator()).model(getRestUebersichtTableModel()).get();
            exportTables.put("5) " + TranslatorRkStatusbericht.EXPORT_SHEET_MEHRUNG_REST(true), tabRestTable);

            // One extra sheet per account-class tab, rebuilt from the element and the
            // part-position setting held by that tab's model.
            getKontoKlasseTableModels().entrySet().stream().forEach(entry -> {
                SKontoKlasse sKontoKlasse = entry.getKey();
                SKvProjektElement projektElement = entry.getValue().getSKvProjektElement();
                boolean showTeilPositionen = entry.getValue().isShowTeilPositionen();

                KostenVerteilungTreeTableModel model = new KostenVerteilungTreeTableModel(launcher, projektElement, sKontoKlasse, showTeilPositionen, false);

                AscTable<ATreeNode> tabRestDetailTable = new GenericTableBuilder<>(launcher, launcher.getTranslator()).model(model).get();
                model.expandAll();
                // The sheet name includes the class name, so two classes with the same name would
                // map to one key and only the last table would be kept.
                exportTables.put("5) " + TranslatorRkStatusbericht.EXPORT_SHEET_MEHRUNG_REST(true) + ": " + entry.getKey().getName(), tabRestDetailTable);
            });

            // The workbook title uses the number and name of the selected report's project
            // element.
            String name = getSelectedStatusbericht().getStatusberichtProjektElement().getNummerFull()
                    + " "
                    + getSelectedStatusbericht().getStatusberichtProjektElement().getName();
            MultiTableModelExcelCreator excelCreator = new MultiTableModelExcelCreator(exportTables, launcher, TranslatorRkStatusbericht.EXPORT_TITLE(true)
                    + name);
            // Durations are written as decimal numbers in the export.
            excelCreator.setDurationAsFloatingPoint(true);
            getView().getStatusberichtePanel().getTableExportButton().setTableModelExcelCreator(excelCreator);
        }
    }

    private EMPSObjectAdapter getEmpsObjectAdapter() {
        // A single adapter instance is reused for every report, so the removal in
        // setCurrentProjektElement matches the earlier additions.
        if (empsObjectAdapter == null) {
            empsObjectAdapter = new EMPSObjectAdapter() {
                @Override
                public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
                    // Only deletions of status reports are handled; any other deleted object is
                    // ignored.
                    if (theObject instanceof Statusbericht) {
                        Statusbericht statusbericht = (Statusbericht) theObject;

                        // Find next possible selection
                        Statusbericht nextSelected = null;
                        // A replacement is searched only when the deleted report is the selected
                        // one. Example: rows A, B, C with A selected and A deleted gives B.
                        if (statusbericht.equals(getSelectedStatusbericht())) {
                            nextSelected = getStatusberichteTableModel().stream()
                                    .filter(entry -> !entry.equals(statusbericht))
                                    .findFirst().orElse(null);
                        }


                        // The report is removed from both the full list and the visible table; the
                        // contains checks skip whichever of the two no longer holds it.
                        if (getAlleStatusberichte().contains(statusbericht)) {
                            getAlleStatusberichte().remove(statusbericht);
                        }

                        if (getStatusberichteTableModel().contains(statusbericht)) {
                            getStatusberichteTableModel().remove(statusbericht);
                        }

                        // Selecting the replacement and updating at once loads its data and
                        // recomputes the buttons.
                        getView().getStatusberichtePanel().getTable().selectObject(nextSelected);
                        statusberichtSelectionChanged();
                    }
                }
            };
        }
        return empsObjectAdapter;
    }

    private SbProjektElement getSelectedStatusberichtProjektElement() {
        // Reads the overview table selection directly; null when no node is selected.
        return getView().getStatusberichtUebersichtPanel().getTable().getSelectedObject();
    }

    private void statusberichtProjektElementSelectionChanged() {
        // Only a real change of node is written, so repeated selection events do not refresh the
        // tab again.
        if (!Objects.equals(getSelectedStatusberichtProjektElement(), getCurrentStatusberichtProjektElement())) {
            setCurrentStatusberichtProjektElement(getSelectedStatusberichtProjektElement());
        }
    }

    public void setCurrentStatusberichtProjektElement(SbProjektElement currentStatusberichtProjektElement) {
        // Every call refreshes the selected detail tab, including calls that set null or the same
        // node again.
        this.currentStatusberichtProjektElement = currentStatusberichtProjektElement;
        updateSelectedDetailPanel();
    }

    public SbProjektElement getCurrentStatusberichtProjektElement() {
        return currentStatusberichtProjektElement;
    }

    // Daten
    private List<Statusbericht> getAlleStatusberichte() {
        // The lazy getters below create each list, map or model once and then return that same
        // instance.
        if (alleStatusberichte == null) {
            alleStatusberichte = new ArrayList<>();
        }
        return alleStatusberichte;
    }

    // View
    private StatusberichteTableModel getStatusberichteTableModel() {
        if (statusberichteTableModel == null) {
            statusberichteTableModel = new StatusberichteTableModel();
        }
        return statusberichteTableModel;
    }

    /**
     * The on-screen cost and hours models are built with false; updateExportButton builds its own
     * copies with true.
     */
    private StatusberichtKostenTreeTableModel getStatusberichtKostenTreeTableModel() {
        if (statusberichtKostenTreeTableModel == null) {
            statusberichtKostenTreeTableModel = new StatusberichtKostenTreeTableModel(false);
        }
        return statusberichtKostenTreeTableModel;
    }

    private StatusberichtStundenTreeTableModel getStatusberichtStundenTreeTableModel() {
        if (statusberichtStundenTreeTableModel == null) {
            statusberichtStundenTreeTableModel = new StatusberichtStundenTreeTableModel(false);
        }
        return statusberichtStundenTreeTableModel;
    }

    private TabQueryChangeTableModel getQueryChangeTableModel() {
        if (queryChangeTableModel == null) {
            queryChangeTableModel = new TabQueryChangeTableModel(launcher);
        }
        return queryChangeTableModel;
    }

    private TabInterneDlTreeTableModel getInterneDlTreeTableModel() {
        if (interneDlTreeTableModel == null) {
            // The read/write state of the dummy panel is read once, when this model is first
            // created.
            interneDlTreeTableModel = new TabInterneDlTreeTableModel(
                    false,
                    getDummyPanelRechtPrognosePJP().getReadWriteState().isReadable());
        }
        return interneDlTreeTableModel;
    }

    private UebersichtTableModel getRestUebersichtTableModel() {
        if (restUebersichtTableModel == null) {
            restUebersichtTableModel = new UebersichtTableModel(launcher);
        }
        return restUebersichtTableModel;
    }

    /**
     * Keys are account classes; the map is cleared and refilled whenever the detail tabs are
     * rebuilt.
     */
    private Map<SKontoKlasse, KostenVerteilungTreeTableModel> getKontoKlasseTableModels() {
        if (kontoKlasseTableModels == null) {
            kontoKlasseTableModels = new HashMap<>();
        }
        return kontoKlasseTableModels;
    }

    /**
     * Returns null for a class that has no tab; updateDetailPanel calls it only with a non-null
     * class.
     */
    private KostenVerteilungTreeTableModel getKontoKlasseTableModel(SKontoKlasse sKontoKlasse) {
        return getKontoKlasseTableModels().get(sKontoKlasse);
    }

    /**
     * Attached to every cost change shown in the query-change tab; toggling its prognosis flag is
     * written through to the persistent object, and both tree tables are repainted so their
     * prognosis figures are shown again.
     */
    public PropertyChangeListener getKostenaenderungWirdEingerechnetListener() {
        if (kostenaenderungWirdEingerechnetListener == null) {
            kostenaenderungWirdEingerechnetListener = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    if (evt.getSource() instanceof SbKostenaenderung) {
                        SbKostenaenderung obj = (SbKostenaenderung) evt.getSource();
                        // Every other property of the cost change is ignored.
                        if (evt.getPropertyName().equals("WIRD_BERUECKSICHTIGT_IN_PROGNOSE")) {
                            // The persistent object is found by the row's real object id; the cast
                            // through Object is needed because the static return type and
                            // StatusberichtQcmKostenaenderung are not related types.
                            StatusberichtQcmKostenaenderung realObject = (StatusberichtQcmKostenaenderung) (Object) launcher.getDataserver().getObject(obj.getRealObjectId());
                            realObject.setWirdBeruecksichtigtInPrognose(obj.getKostenAenderungWirdBeruecksichtigtInPrognose());
                            // The row-count guards avoid firing an update for the range 0 to -1
                            // when a table is empty.
                            if (getStatusberichtKostenTreeTableModel().getRowCount() > 0) {
                                getStatusberichtKostenTreeTableModel().fireTableRowsUpdated(0, getStatusberichtKostenTreeTableModel().getRowCount() - 1);
                            }
                            if (getStatusberichtStundenTreeTableModel().getRowCount() > 0) {
                                getStatusberichtStundenTreeTableModel().fireTableRowsUpdated(0, getStatusberichtStundenTreeTableModel().getRowCount() - 1);
                            }

                        }

                    }
                }
            };
        }
        return kostenaenderungWirdEingerechnetListener;
    }

    public RkStatusbericht getView() {
        // The whole view is built and wired only once, on the first call; later calls return the
        // same instance.
        if (view == null) {
            view = new RkStatusbericht(launcher, module, window);
            // The screen is registered under its module id; the buttons below are registered under
            // ids that extend it.
            view.setEMPSModulAbbildId("$ProjektStatusbericht", new ModulabbildArgs[0]);

            // Overlay-Panel View
            view.getComponentTreeNodeStatusBerichte().setName(TranslatorRkStatusbericht.GRUPPENLEISTE_STATUSBERICHTE(true));
            view.getComponentTreeNodeStatusBerichtUebersicht().setName(TranslatorRkStatusbericht.GRUPPENLEISTE_SELEKTIERTER_STATUSBERICHT(true));
            view.getComponentTreeNodeStatusBerichtDetails().setName(TranslatorRkStatusbericht.GRUPPENLEISTE_SELEKTIERTES_PROJEKTELEMENT(true));

            // Statusbericht-Panel View
            view.getStatusberichtePanel().getTableScrollPane().setPreferredSize(new Dimension(400, 120));
            // The reports table is bound to the shared table model that
            // updateSichtbareStatusberichte fills.
            view.getStatusberichtePanel().getTable().setModel(getStatusberichteTableModel());
            view.getStatusberichtePanel().getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Reacts to every selection event, including adjusting ones;
            // statusberichtSelectionChanged reloads only when the report actually changed.
            view.getStatusberichtePanel().getTable().getSelectionModel().addListSelectionListener(evt ->
                    statusberichtSelectionChanged()
            );

            // StatusbePanel Änderungen
            AbstractKontextMenueEMPS kontextMenue = new AbstractKontextMenueEMPS<Statusbericht>(module.getFrame(), module, launcher) {
                protected void kontextMenue(Object obj, int x, int y) {
                }

                @Override
                public Object transform(Object obj) {
                    if (obj instanceof Statusbericht) {
                        return obj;
                    }
                    return obj;
                }
            };
            kontextMenue.setParent(view.getStatusberichtePanel().getTable());

            view.getStatusberichtePanel().getStatusberichteUntergeordneterPSECheckBox().setText(TranslatorRkStatusbericht.UI_STATUSBERICHTE_REKURSIV(true));
            // Starts unchecked, so by default only reports of the current element itself are
            // listed.
            view.getStatusberichtePanel().getStatusberichteUntergeordneterPSECheckBox().setSelected(false);
            view.getStatusberichtePanel().getStatusberichteUntergeordneterPSECheckBox().addActionListener(evt ->
                    updateSichtbareStatusberichte()
            );

            view.getStatusberichtePanel().getStatusberichtAnlegenButton().setEMPSModulAbbildId("$ProjektStatusbericht.A_SbAnlegen", new ModulabbildArgs[0]);
            view.getStatusberichtePanel().getStatusberichtAnlegenButton().setIcon(launcher.getGraphic().getIconsForNavigation().getAdd());
            view.getStatusberichtePanel().getStatusberichtAnlegenButton().setToolTipText(TranslatorRkStatusbericht.UI_STATUSBERICHT_ANLEGEN(true), null);
            // Creates a report for the current element off the event thread; a null result is
            // reported in a dialog instead of being added.
            view.getStatusberichtePanel().getStatusberichtAnlegenButton().addActionListener(evt -> {
                new AscSwingWorker<Statusbericht, Void>(module.getFrame(),
                        launcher.getTranslator(),
                        TranslatorRkStatusbericht.DATEN_WERDEN_GELADEN(true),
                        null) {
                    @Override
                    protected Statusbericht doInBackground() throws Exception {
                        return getCurrentProjektElement().createStatusbericht();
                    }

                    @Override
                    protected void done() {
                        try {
                            Statusbericht neuerStatusbericht = get();

                            if (neuerStatusbericht == null) {
                                UiUtils.showMessageDialog(module.getFrame(),
                                        TranslatorRkStatusbericht.INTERAKTION_STATUSBERICHT_ANLEGEN_FEHLGESCHLAGEN(true),
                                        JOptionPane.OK_OPTION,
                                        launcher.getTranslator());
                            } else {
                                // The new report is added, loaded and selected, and the adapter is
                                // attached so that a later deletion removes it from the table.
                                getStatusberichteTableModel().add(neuerStatusbericht);
                                // Loading before selecting means statusberichtSelectionChanged
                                // then finds the same report and only updates the buttons.
                                setCurrentStatusbericht(neuerStatusbericht);
                                getView().getStatusberichtePanel().getTable().selectObject(neuerStatusbericht);
                                statusberichtSelectionChanged();
                                neuerStatusbericht.addEMPSObjectListener(getEmpsObjectAdapter());
                            }
                        } catch (InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                        } finally {
                            super.done();
                        }
                        super.done();
                    }

                }.start();
            });

            view.getStatusberichtePanel().getStatusberichtUpdateButton().setEMPSModulAbbildId("$ProjektStatusbericht.A_SbUpdate", new ModulabbildArgs[0]);
            view.getStatusberichtePanel().getStatusberichtUpdateButton().setIcon(launcher.getGraphic().getIconsForNavigation().getClockYellow());
            view.getStatusberichtePanel().getStatusberichtUpdateButton().setToolTipText(TranslatorRkStatusbericht.UI_STATUSBERICHT_UPDATEN(true), null);
            // Updates the current report off the event thread, then reloads it through
            // setCurrentStatusbericht, which reloads even though the report is unchanged.
            view.getStatusberichtePanel().getStatusberichtUpdateButton().addActionListener(evt ->
                    new AscSwingWorker<Void, Void>(module.getFrame(),
                            launcher.getTranslator(),
                            TranslatorRkStatusbericht.DATEN_WERDEN_GELADEN(true),
                            null) {
                        @Override
                        protected Void doInBackground() throws Exception {
                            getCurrentStatusbericht().update();
                            return null;
                        }

                        @Override
                        protected void done() {
                            super.done();
                            setCurrentStatusbericht(getCurrentStatusbericht());
                        }
                    }.start()
            );

            view.getStatusberichtePanel().getStatusberichtLoeschenButton().setEMPSModulAbbildId("$ProjektStatusbericht.A_SbLoeschen", new ModulabbildArgs[0]);

            view.getStatusberichtePanel().getStatusberichtAbschliessenButton().setEMPSModulAbbildId("$ProjektStatusbericht.A_SbAbschliessen", new ModulabbildArgs[0]);
            view.getStatusberichtePanel().getStatusberichtAbschliessenButton().setIcon(launcher.getGraphic().getIconsForNavigation().getOk());
            view.getStatusberichtePanel().getStatusberichtAbschliessenButton().setToolTipText(TranslatorRkStatusbericht.UI_STATUSBERICHT_ABSCHLIESSEN(true), null);
            // Closing needs the user's confirmation; only the OK answer continues.
            view.getStatusberichtePanel().getStatusberichtAbschliessenButton().addActionListener(evt -> {
                int res = UiUtils.showMessageDialog(module.getFrame(), TranslatorRkStatusbericht.INTERAKTION_STATUSBERICHT_ABSCHLIESSEN(true),
                        JOptionPane.OK_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        launcher.getTranslator());
                if (res == JOptionPane.OK_OPTION) {
                    // The report is captured at click time, so changing the selection while the
                    // worker runs does not change which report is closed.
                    Statusbericht selected = getSelectedStatusbericht();
                    AscSwingWorker<Void, Void> sw = new AscSwingWorker<Void, Void>(module.getFrame(), launcher.getTranslator(),
                            TranslatorRkStatusbericht.DATEN_WERDEN_GELADEN(true), module.getFrame().getRootPane()) {
                        @Override
                        protected Void doInBackground() throws Exception {
                            // The closed flag is set off the event thread; done() then refreshes
                            // the table and re-selects the report.
                            selected.setAbgeschlossen(true);
                            return null;
                        }

                        @Override
                        protected void done() {
                            getStatusberichteTableModel().fireTableDataChanged();
                            getView().getStatusberichtePanel().getTable().selectObject(selected);
                            statusberichtSelectionChanged();
                            // The three action buttons are disabled explicitly, since the report
                            // is now closed.
                            getView().getStatusberichtePanel().getStatusberichtLoeschenButton().setEnabled(false);
                            getView().getStatusberichtePanel().getStatusberichtUpdateButton().setEnabled(false);
                            getView().getStatusberichtePanel().getStatusberichtAbschliessenButton().setEnabled(false);
                            super.done();
                        }

                    };
                    sw.start();
                }
            });

            // StatusbePanel Übersicht
            view.getStatusberichtUebersichtPanel().getTableScrollPane().setPreferredSize(new Dimension(200, 280));

            // The two radio buttons swap the overview table between the cost and the hours model;
            // both already hold the same report.
            view.getStatusberichtUebersichtPanel().getKostenRadioButton().setSelected(true);
            view.getStatusberichtUebersichtPanel().getKostenRadioButton().setText(TranslatorRkStatusbericht.UI_KOSTEN(true));
            view.getStatusberichtUebersichtPanel().getKostenRadioButton().addActionListener(evt ->
                    getView().getStatusberichtUebersichtPanel().getTable().setModel(getStatusberichtKostenTreeTableModel()));

            view.getStatusberichtUebersichtPanel().getKostenRadioButton().setSelected(false);
            view.getStatusberichtUebersichtPanel().getStundenRadioButton().setText(TranslatorRkStatusbericht.UI_STUNDEN(true));
            view.getStatusberichtUebersichtPanel().getStundenRadioButton().addActionListener(evt ->
                    getView().getStatusberichtUebersichtPanel().getTable().setModel(getStatusberichtStundenTreeTableModel()));

            // The cost model is shown first, with node and number renderers that print values
            // without decimal places.
            view.getStatusberichtUebersichtPanel().getTable().setShowGlassPaneOnBigTables(false);
            view.getStatusberichtUebersichtPanel().getTable().setModel(getStatusberichtKostenTreeTableModel());
            view.getStatusberichtUebersichtPanel().getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            view.getStatusberichtUebersichtPanel().getTable().setDefaultRenderer(SbProjektElement.class, new SbKnotenRenderer(launcher));
            view.getStatusberichtUebersichtPanel().getTable().setDefaultRenderer(FormattedDouble.class, new FormattedValueRenderer(new DoubleRenderer(FormatUtils.DECIMAL_OHNE_NKS)));

            // StatusbePanel Übersicht Änderungen
            view.getStatusberichtUebersichtPanel().getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Adjusting events are skipped, so only the final selection refreshes the detail tab.
            view.getStatusberichtUebersichtPanel().getTable().getSelectionModel().addListSelectionListener(evt -> {
                if (!evt.getValueIsAdjusting()) {
                    statusberichtProjektElementSelectionChanged();
                }
            });
            // Offers opening and closing of subtrees; transform swaps a node for its persistent
            // status-report element when the data server returns one of that type, and otherwise
            // keeps the node.
            AbstractKontextMenueEMPS kontextMenue2 = new AbstractKontextMenueEMPS<SbProjektElement>(module.getFrame(), module, launcher) {
                protected void kontextMenue(Object obj, int x, int y) {
                    add(new TeilbaumOeffenAction(launcher, view.getStatusberichtUebersichtPanel().getTable()));
                    add(new TeilbaumSchliessenAction(launcher, view.getStatusberichtUebersichtPanel().getTable()));
                }

                @Override
                public Object transform(Object obj) {
                    if (obj instanceof SbProjektElement) {
                        SbProjektElement treeNode = (SbProjektElement) obj;
                        PersistentEMPSObject realObject = launcher.getDataserver().getObject(treeNode.getDatenContainerBasis().getObjectId());
                        // The cast to Object makes the instanceof test compile across two types
                        // that are not statically related.
                        if ((Object) realObject instanceof StatusberichtProjektElement) {
                            return realObject;
                        }
                        return obj;
                    }
                    return obj;
                }
            };
            kontextMenue2.setParent(view.getStatusberichtUebersichtPanel().getTable());

            // Details-Tabpanel View
            getView().getStatusberichtDetailsPanel().addChangeListener(changeEvent -> updateSelectedDetailPanel());
        }
        return view;
    }

    public JMABPanel getDummyPanelRechtPrognosePJP() {
        // Created once and given its own module id; its read/write state is read when the
        // internal-services models are created.
        if (dummyPanelRechtPrognosePJP == null) {
            dummyPanelRechtPrognosePJP = new JMABPanel(launcher);
            dummyPanelRechtPrognosePJP.setEMPSModulAbbildId("$ProjektStatusbericht.D_PrognosePJP", new ModulabbildArgs[0]);
        }
        return dummyPanelRechtPrognosePJP;
    }

    public Map<KostenVerteilungPanel, SKontoKlasse> getKontoKlasseJePanel() {
        // Filled by initDetailPanels; the same panels are looked up again by updateDetailPanel.
        if (kontoKlasseJePanel == null) {
            kontoKlasseJePanel = new HashMap<>();
        }
        return kontoKlasseJePanel;
    }

    private void initDetailPanels() {
        // Drops all old tabs and their mappings so that the tabs match the current element's
        // account classes exactly.
        getKontoKlasseJePanel().clear();
        getKontoKlasseTableModels().clear();
        getView().getStatusberichtDetailsPanel().removeAllTabs();

        // Without a current element no account-class tabs are created, leaving only the overview,
        // internal-services and query-change tabs.
        List<KontoKlasse> kontoKlassen = getCurrentProjektElement() == null
                ? Collections.emptyList()
                : getCurrentProjektElement().getKontoKlassenInclKAPPositionen().stream().collect(Collectors.toList());

        // Tab Übersicht
        KostenVerteilungPanel uebersichtPanel = new KostenVerteilungPanel(launcher, module, FormatUtils.DECIMAL_OHNE_NKS);

        // The overview tab shows the shared rest model, which updateDetailPanel fills and the
        // export reuses.
        UebersichtTableModel uebersichtTableModel = getRestUebersichtTableModel();
        uebersichtPanel.getTable().setModel(uebersichtTableModel);
        uebersichtPanel.getTable().setDefaultRenderer(FormattedDouble.class, new FormattedValueRenderer(new DoubleRenderer(FormatUtils.DECIMAL_OHNE_NKS)));
        new SummaryLineSum(Collections.singletonMap(0, new FormattedString(launcher.getTranslator().translate("Summe"), null, null, null, 1)));

        // Plankosten
        uebersichtPanel.getPlankostenPanel().setBorder(new TitledBorder(TranslatorTexteKap.PLANUNG(true)));
        uebersichtPanel.getPlanKostenTextField().setCaption(TranslatorTexteKap.PLANKOSTEN(true));
        uebersichtPanel.getVerteiltTextField().setCaption(TranslatorTexteKap.PLANKOSTEN_VERTEILT(true));
        uebersichtPanel.getNichtVerteiltTextField().setCaption(TranslatorTexteKap.PLANKOSTEN_NICHT_VERTEILT(true));

        // Aktuelle Stand
        uebersichtPanel.getAktuellerStandPanel().setBorder(new TitledBorder(TranslatorTexteKap.AKTUELLER_STAND(true)));
        uebersichtPanel.getIstKostenTextField().setCaption(TranslatorTexteKap.ISTKOSTEN(true));
        uebersichtPanel.getObligoTextField().setCaption(TranslatorTexteKap.OBLIGO(true));

        // Prognosekosten
        uebersichtPanel.getPrognosePanel().setBorder(new TitledBorder(TranslatorTexteKap.PROGN_KOSTEN(true)));
        uebersichtPanel.getVerteiltePrognGesamtkostenTextField().setCaption(TranslatorTexteKap.PROGN_GESAMTKOSTEN(true));
        uebersichtPanel.getVerteiltePrognMehrkostenTextField().setCaption(TranslatorTexteKap.PROGN_MEHRKOSTEN(true));
        uebersichtPanel.getVerteiltePrognRestkostenTextField().setCaption(TranslatorTexteKap.PROGN_RESTKOSTEN(true));


        // Tab hinzufügen
        getView().getStatusberichtDetailsPanel().addTab(TranslatorRkStatusbericht.UEBERSICHT(true), uebersichtPanel);
        // The null class marks this panel as the overview, so updateDetailPanel shows totals for
        // it.
        getKontoKlasseJePanel().put(uebersichtPanel, null);

        //Tabs für die Kostenklassen
        kontoKlassen.stream().map(kk -> new SKontoKlasse(kk)).sorted().forEachOrdered(sKontoKlasse -> {
            KostenVerteilungPanel panel = new KostenVerteilungPanel(launcher, module, FormatUtils.DECIMAL_OHNE_NKS);
            panel.getTable().setDefaultRenderer(ATreeNode.class, new KvTreeNodeTableCellRenderer());
            panel.getTable().setDefaultRenderer(FormattedDouble.class, new FormattedValueRenderer(new DoubleRenderer(FormatUtils.DECIMAL_OHNE_NKS)));

            // Plankosten
            panel.getPlankostenPanel().setBorder(new TitledBorder(TranslatorTexteKap.PLANUNG(true)));
            panel.getPlanKostenTextField().setCaption(TranslatorTexteKap.PLANKOSTEN(true));
            panel.getVerteiltTextField().setCaption(TranslatorTexteKap.PLANKOSTEN_VERTEILT(true));
            panel.getNichtVerteiltTextField().setCaption(TranslatorTexteKap.PLANKOSTEN_NICHT_VERTEILT(true));

            // Aktueller Stand
            panel.getAktuellerStandPanel().setBorder(new TitledBorder(TranslatorTexteKap.AKTUELLER_STAND(true)));
            panel.getIstKostenTextField().setCaption(TranslatorTexteKap.ISTKOSTEN(true));
            panel.getObligoTextField().setCaption(TranslatorTexteKap.OBLIGO(true));

            // Prognosekosten
            panel.getPrognosePanel().setBorder(new TitledBorder(TranslatorTexteKap.PROGN_KOSTEN(true)));
            panel.getVerteiltePrognGesamtkostenTextField().setCaption(TranslatorTexteKap.PROGN_GESAMTKOSTEN(true));
            panel.getVerteiltePrognMehrkostenTextField().setCaption(TranslatorTexteKap.PROGN_MEHRKOSTEN(true));
            panel.getVerteiltePrognRestkostenTextField().setCaption(TranslatorTexteKap.PROGN_RESTKOSTEN(true));

            // Tabelle
            KostenVerteilungTreeTableModel model = new KostenVerteilungTreeTableModel(launcher);
            model.setSKontoKlasse(sKontoKlasse);
            getKontoKlasseTableModels().put(sKontoKlasse, model);

            panel.getTable().setModel(model);

            getView().getStatusberichtDetailsPanel().addTab(sKontoKlasse.getName(), panel);
            getKontoKlasseJePanel().put(panel, sKontoKlasse);
        });

        // Tab interne Dienstleistung
        TabInterneDienstleistungen tabDienstleistung = new TabInterneDienstleistungen(launcher, module);
        tabDienstleistung.getTable().setModel(getInterneDlTreeTableModel());
        tabDienstleistung.getTableScrollPane().setPreferredSize(new Dimension(300, 300));
        tabDienstleistung.getTable().setDefaultRenderer(ISbHasDatenContainer.class, new SbKnotenRenderer(launcher));
        tabDienstleistung.getTable().setDefaultRenderer(FormattedDouble.class, new FormattedValueRenderer(new DoubleRenderer(FormatUtils.DECIMAL_OHNE_NKS)));
        // transform replaces a table node with the persistent object of its data container id.
        AbstractKontextMenueEMPS kontextMenu = new AbstractKontextMenueEMPS<ISbHasDatenContainer>(module.getFrame(), module, launcher) {

            protected void kontextMenue(Object obj, int x, int y) {
                add(new TeilbaumOeffenAction(launcher, tabDienstleistung.getTable()));
                add(new TeilbaumSchliessenAction(launcher, tabDienstleistung.getTable()));
            }

            @Override
            public Object transform(Object obj) {
                if (obj instanceof ISbHasDatenContainer) {
                    ISbHasDatenContainer treeNode = (ISbHasDatenContainer) obj;
                    return launcher.getDataserver().getObject(treeNode.getDatenContainerBasis().getObjectId());
                }
                return obj;
            }
        };
        kontextMenu.setParent(tabDienstleistung.getTable());
        // The first class marked as own services, if any, names the internal-services tab;
        // otherwise the default title is used.
        KontoKlasse kontoKlasseDL = kontoKlassen.stream().filter(kk -> kk.getIsEigeneDienstleistungen()).findFirst().orElse(null);
        final String tabDlName = kontoKlasseDL == null
                ? TranslatorRkStatusbericht.DETAILS_TAB_INTERNE_DL(true)
                : kontoKlasseDL.getName() + " " + launcher.getTranslator().translate("(Projektstruktur)");
        getView().getStatusberichtDetailsPanel().addTab(tabDlName, tabDienstleistung);

        // Tab Query Change
        TabQueryChange tabQueryChange = new TabQueryChange(launcher, module);
        tabQueryChange.getTable().setModel(getQueryChangeTableModel());
        // The summary line puts the sum label in column 0 below the query-change table.
        SummaryLineSum sumlineQC = new SummaryLineSum(
                Collections.singletonMap(0, new FormattedString(TranslatorRkStatusbericht.SUMME(true), null, null, null, 1)));
        tabQueryChange.getTableWithSummary().addSummaryLine(sumlineQC);
        tabQueryChange.getTableWithSummary().getComponent().setPreferredSize(new Dimension(300, 300));
        // Adds no entries of its own to the query-change table's context menu.
        AbstractKontextMenueEMPS kontextMenu2 = new AbstractKontextMenueEMPS<SbKostenaenderung>(module.getFrame(), module, launcher) {

            protected void kontextMenue(Object obj, int x, int y) {
            }
        };
        kontextMenu2.setParent(tabQueryChange.getTable());
        getView().getStatusberichtDetailsPanel().addTab(TranslatorRkStatusbericht.DETAILS_TAB_QUERY_CHANGE(true), tabQueryChange);
    }

    private void updateAllDetailPanel() {
        // Used before building the export, so that every tab model holds the current node's data
        // and not only the visible one.
        IntStream.range(0, getView().getStatusberichtDetailsPanel().getTabCount())
                .forEach(index -> updateDetailPanel(getView().getStatusberichtDetailsPanel().getComponentAt(index)));
    }

    private void updateSelectedDetailPanel() {
        // Fills only the visible tab, or does nothing when no tab is selected, since
        // updateDetailPanel then matches no branch.
        final Component component = getView().getStatusberichtDetailsPanel().getSelectedComponent();
        updateDetailPanel(component);
    }

    private void updateDetailPanel(Component component) {
        // The type of the tab decides what is refreshed; tabs of other types are left unchanged.
        if (component instanceof TabQueryChange) {
            // Listeners are taken off the old rows before syncing and put on the new ones after,
            // so each row in the model holds the prognosis listener exactly once.
            getQueryChangeTableModel().stream().forEach(sbKostenaenderung -> sbKostenaenderung.removePropertyChangeListener(getKostenaenderungWirdEingerechnetListener()));
            if (getCurrentStatusberichtProjektElement() == null) {
                getQueryChangeTableModel().synchronize(Collections.emptyList(), false);
            } else {
                // Shows the cost changes of the selected node and all of its children.
                getQueryChangeTableModel().synchronize(getCurrentStatusberichtProjektElement().getKostenAenderungenRekursiv(), true);
            }
            getQueryChangeTableModel().stream().forEach(sbKostenaenderung -> sbKostenaenderung.addPropertyChangeListener(getKostenaenderungWirdEingerechnetListener()));
        } else if (component instanceof TabInterneDienstleistungen) {
            // The internal-services tree is rooted at the selected node, or emptied when there is
            // none.
            if (getCurrentStatusberichtProjektElement() == null) {
                getInterneDlTreeTableModel().setCurrentRoot(null);
            } else {
                getInterneDlTreeTableModel().setCurrentRoot(getCurrentStatusberichtProjektElement());
            }
        } else if (component instanceof KostenVerteilungPanel) {
            KostenVerteilungPanel panel = (KostenVerteilungPanel) component;
            // Yields null for the overview tab, which selects the total getters below instead of
            // the per-class ones.
            SKontoKlasse sKontoKlasse = getKontoKlasseJePanel().getOrDefault(panel, null);
            // Without a node every field is emptied along with the matching table, so no figures
            // of an earlier report remain on screen.
            if (getCurrentStatusberichtProjektElement() == null) {
                panel.getPlanKostenTextField().setValue(null);
                panel.getVerteiltTextField().setValue(null);
                panel.getNichtVerteiltTextField().setValue(null);
                panel.getIstKostenTextField().setValue(null);
                panel.getObligoTextField().setValue(null);
                panel.getVerteiltePrognGesamtkostenTextField().setValue(null);
                panel.getVerteiltePrognMehrkostenTextField().setValue(null);
                panel.getVerteiltePrognRestkostenTextField().setValue(null);
                if (sKontoKlasse != null) {
                    getKontoKlasseTableModel(sKontoKlasse).setSKvProjektElement(null);
                } else {
                    getRestUebersichtTableModel().clear();
                }
            } else {
                // Each figure is rounded with KvUtils.round before it is shown and compared, and
                // is taken either as a total or for one class.
                final double plankosten = KvUtils.round(sKontoKlasse == null
                        ? getCurrentStatusberichtProjektElement().getPlankosten()
                        : getCurrentStatusberichtProjektElement().getPlankosten(sKontoKlasse));
                panel.getPlanKostenTextField().setValue(plankosten);
                final double istkosten = KvUtils.round(sKontoKlasse == null
                        ? getCurrentStatusberichtProjektElement().getIstkosten()
                        : getCurrentStatusberichtProjektElement().getIstkosten(sKontoKlasse));
                panel.getIstKostenTextField().setValue(istkosten);
                final double obligo = KvUtils.round(sKontoKlasse == null
                        ? getCurrentStatusberichtProjektElement().getObligo()
                        : getCurrentStatusberichtProjektElement().getObligo(sKontoKlasse));
                panel.getObligoTextField().setValue(obligo);
                final double verteiltePlankosten = KvUtils.round(sKontoKlasse == null
                        ? getCurrentStatusberichtProjektElement().getVerteiltePlankosten()
                        : getCurrentStatusberichtProjektElement().getVerteiltePlankosten(sKontoKlasse));
                panel.getVerteiltTextField().setValue(verteiltePlankosten);
                // Distributing more than is planned marks the field red, and the tooltip shows the
                // excess. Example: plan 1000 and distributed 1200 gives red with an excess of 200.
                if (verteiltePlankosten > plankosten) {
                    panel.getVerteiltTextField().setForeground(Color.RED);
                    panel.getVerteiltTextField().setToolTipText(TranslatorTexteKap.PLANKOSTEN_VERTEILT(true),
                            String.format(launcher.getTranslator().translate("Die verteilten Plankosten überschreiten die zur " +
                                            "Verfügung stehenden Plankosten um %1s"),
                                    DecimalFormat.getInstance().format(verteiltePlankosten - plankosten)));
                } else {
                    panel.getVerteiltTextField().setForeground(null);
                    panel.getVerteiltTextField().setToolTipText(null);
                }
                // The undistributed amount is plan minus distributed, rounded and shown as 0 when
                // negative. Example: plan 1000 and distributed 800 gives 200, which marks the
                // field red; plan 1000 and distributed 1200 gives -200, shown as 0 and not red.
                final double nichtVerteiltePlankosten = KvUtils.round(plankosten - verteiltePlankosten);
                panel.getNichtVerteiltTextField().setValue(nichtVerteiltePlankosten < 0.0 ? 0.0 : nichtVerteiltePlankosten);
                if (nichtVerteiltePlankosten > 0.0) {
                    panel.getNichtVerteiltTextField().setForeground(Color.RED);
                    panel.getNichtVerteiltTextField().setToolTipText(TranslatorTexteKap.PLANKOSTEN_NICHT_VERTEILT(true),
                            launcher.getTranslator().translate("Die zur Verfügung stehenden Plankosten wurden noch nicht" +
                                    " vollständig die Laufzeit verteilt"));
                } else {
                    panel.getNichtVerteiltTextField().setForeground(null);
                    panel.getNichtVerteiltTextField().setToolTipText(null);
                }
                if (nichtVerteiltePlankosten > 0.0) {
                    panel.getNichtVerteiltTextField().setForeground(Color.RED);
                } else {
                    panel.getNichtVerteiltTextField().setForeground(null);
                }

                // The three prognosis figures are only shown; none of them is checked against the
                // plan.
                final double prognGesamtkosten = KvUtils.round(sKontoKlasse == null
                        ? getCurrentStatusberichtProjektElement().getPrognGesamtkosten()
                        : getCurrentStatusberichtProjektElement().getPrognGesamtkosten(sKontoKlasse));
                panel.getVerteiltePrognGesamtkostenTextField().setValue(prognGesamtkosten);
                final double prognMehrkosten = KvUtils.round(sKontoKlasse == null
                        ? getCurrentStatusberichtProjektElement().getPrognMehrkosten()
                        : getCurrentStatusberichtProjektElement().getPrognMehrkosten(sKontoKlasse));
                panel.getVerteiltePrognMehrkostenTextField().setValue(prognMehrkosten);
                final double prognRestkosten = KvUtils.round(sKontoKlasse == null
                        ? getCurrentStatusberichtProjektElement().getPrognRestkosten()
                        : getCurrentStatusberichtProjektElement().getPrognRestkosten(sKontoKlasse));
                panel.getVerteiltePrognRestkostenTextField().setValue(prognRestkosten);
                // The overview tab refreshes the rest overview model, while a class tab passes the
                // node to that class's model.
                if (sKontoKlasse == null) {
                    getRestUebersichtTableModel().update(getCurrentStatusberichtProjektElement(), null);
                } else {
                    getKontoKlasseTableModel(sKontoKlasse).setSKvProjektElement(getCurrentStatusberichtProjektElement());
                }
            }
        }
    }
}
