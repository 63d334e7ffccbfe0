/*
 * Shows the result of checking an import file for a bulk parameter change as a wizard step: one
 * table row per import entry, with red or green flag columns for each kind of error and the
 * matching system object beside it. When the step is activated, a background worker reads the
 * chosen file and asks the data server to match its entries against the chosen target systems.
 * When it finishes, the worker replaces the table rows with the server's result. The table's
 * selection drives two actions that open the matched element or select it in the tree, and each
 * acts only on a single selected row. The wizard's earlier choices reach this step only through
 * FehlerpruefungWizardPanelInterface.
 */
package de.belnevex.emps.base.ui.paam.parameter.massenaenderungPerImport;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ShowInTreeAction;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.MassenaenderungZielWaehlenDataCollection;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ImportData;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ImportDataToSystemObject;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FehlerpruefungWizardPanel extends AscWizardPanel {

    private static final long serialVersionUID = 1L;

    private final static Logger log = LoggerFactory.getLogger(FehlerpruefungWizardPanel.class);

    /**
     * Context objects passed in by the wizard and used to build the table, the actions and the
     * background check; the panel never reassigns them.
     */
    private final Window parentWindow;
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
    private final FehlerpruefungWizardPanelInterface fehlerpruefungWizardPanelInterface;

    /**
     * UI parts built lazily by their getters on first call, so every caller shares one instance of
     * each and construction order follows the call order of the getters.
     */
    private TableLayout tableLayout;
    private AdmileoTablePanel admileoTablePanel;
    /**
     * Rows are ImportDataToSystemObject instances, the same objects held in tableModel, which also
     * backs the table panel's export and configuration.
     */
    private AscTable<ImportDataToSystemObject> table;
    private ListTableModel<ImportDataToSystemObject> tableModel;

    private ZumOriginalSpringenAction zumOriginalSpringenAction;
    private ShowInTreeAction showInTreeAction;

    public FehlerpruefungWizardPanel(Window parentWindow, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface,
            DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
            FehlerpruefungWizardPanelInterface fehlerpruefungWizardPanelInterface) {
        super(launcherInterface, TranslatorTextePaam.translate("Fehlerprüfung", true));
        this.parentWindow = parentWindow;
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
        this.fehlerpruefungWizardPanelInterface = fehlerpruefungWizardPanelInterface;

        // The layout has to be set before the add below, because the constraint "0,0" names column
        // 0, row 0 of this single fill-cell TableLayout.
        super.setLayout(getTableLayout());
        add(getAdmileoTablePanel(), "0,0");

        // Building the table panel has already created both actions, so this disables them until a
        // single row is selected; it also forces the table to exist so the selection listener is
        // attached.
        updateActions();
    }

    // ******************************** getter ********************************

    private Window getParentWindow() {
        return parentWindow;
    }

    private ModuleInterface getModuleInterface() {
        return moduleInterface;
    }

    private LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return defaultPaamBaumelementInfoInterface;
    }

    public FehlerpruefungWizardPanelInterface getFehlerpruefungWizardPanelInterface() {
        return fehlerpruefungWizardPanelInterface;
    }

    // ************************** getter für die GUI **************************

    public TableLayout getTableLayout() {
        if (tableLayout == null) {
            // One column and one row, both FILL, so the table panel takes the whole wizard page.
            tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } });
        }

        return tableLayout;
    }

    public AdmileoTablePanel getAdmileoTablePanel() {
        if (admileoTablePanel == null) {
            // The anonymous subclass hands the panel this class's own table and model, so
            // configuration, Excel export and the added actions all work on the rows filled in
            // onActivate.
            admileoTablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

                private static final long serialVersionUID = 1L;

                @Override
                public TableModel getTableModel() {
                    return FehlerpruefungWizardPanel.this.getTableModel();
                }

                @Override
                public AscTable<?> getTable() {
                    return FehlerpruefungWizardPanel.this.getTable();
                }
            };

            admileoTablePanel.setTabellenKonfigurationAnzeigen(true);
            admileoTablePanel.setTableExcelExportButtonAnzeigen(true);
            // Adding the actions here creates them through their lazy getters, so they exist
            // before the constructor calls updateActions.
            admileoTablePanel.addAction(getZumOriginalSpringenAction());
            admileoTablePanel.addAction(getShowInTreeAction());
            // start() comes last, after all options and actions have been set on the panel.
            admileoTablePanel.start();
        }
        return admileoTablePanel;
    }

    protected AscTable<ImportDataToSystemObject> getTable() {
        if (table == null) {
            // Column layout is saved under the module's properties with the given settings key, so
            // a user's column order and widths carry over between uses. Sorting is off, but the
            // auto filter can hide rows, which is why the actions convert view indexes to model
            // indexes.
            table = new GenericTableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
                    .model(getTableModel()).saveColumns(true).sorted(false).autoFilter().freezable()
                    .reorderingAllowed(true).automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
                    .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
                            "pdm_massenaenderung_fehlerpruefung_wizard_table_panel_tabelle")
                    .get();
            // Several rows may be selected, for example for export, but updateActions enables the
            // actions only when exactly one row is selected.
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Called on every selection change, including while a drag selection is still
                    // under way, so the actions' enabled state always matches the current
                    // selection.
                    updateActions();
                }
            });
        }
        return table;
    }

    protected ListTableModel<ImportDataToSystemObject> getTableModel() {
        if (tableModel == null) {
            // Columns are added in display order: import number and value, then six error flags,
            // then the plant's icon, short name and name, and last the matched system object's
            // icon, number, short name and name.
            tableModel = new ListTableModel<ImportDataToSystemObject>();

            tableModel.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NR(true),
                    new ColumnValue<ImportDataToSystemObject>() {

                        @Override
                        public Object getValue(ImportDataToSystemObject zeile) {
                            // Falls back from the primary number to the alternative number, and
                            // then to an empty string. For example, a row with no number and
                            // alternative number 4711 shows "4711"; a row with neither shows an
                            // empty cell.
                            if (zeile.getNummer() != null) {
                                return new FormattedString(zeile.getNummer().toString());
                            } else if (zeile.getNummerAlternativ() != null) {
                                return new FormattedString(zeile.getNummerAlternativ().toString());
                            } else {
                                return new FormattedString("");
                            }
                        }
                    }));

            tableModel.addColumn(new ColumnDelegate(FormattedString.class,
                    TranslatorTextePaam.translate("Wert", true), new ColumnValue<ImportDataToSystemObject>() {

                        @Override
                        public Object getValue(ImportDataToSystemObject zeile) {
                            if (zeile.getValue() != null) {
                                return new FormattedString(zeile.getValue().toString(), null, null);
                            } else {
                                // A null value still produces a FormattedString, with null text,
                                // so the column always holds a cell object.
                                return new FormattedString(null, null, null);
                            }
                        }
                    }));

            String tooltip = TranslatorTextePaam.translate("Die Nummer in der Importdatei ist ungültig", true);
            tableModel.addColumn(new ColumnDelegate(FormattedBoolean.class,
                    TranslatorTextePaam.translate("Ungültige Nummer", true), tooltip,
                    new ColumnValue<ImportDataToSystemObject>() {

                        @Override
                        public Object getValue(ImportDataToSystemObject zeile) {
                            // Each error flag column follows the same pattern: the cell shows the
                            // flag as a boolean and gets its colour from getBackgroundColor, so
                            // true (an error) is red and false is green.
                            return new FormattedBoolean(zeile.isNummerInDateiKeinLong(), null,
                                    getBackgroundColor(zeile.isNummerInDateiKeinLong()));
                        }
                    }));

            tooltip = TranslatorTextePaam.translate("Der Parameter mit der angegebenen Nummer konnte nicht gefunden werden", true);
            tableModel.addColumn(new ColumnDelegate(FormattedBoolean.class,
                    TranslatorTextePaam.translate("Kein Parameter", true), tooltip,
                    new ColumnValue<ImportDataToSystemObject>() {

                        @Override
                        public Object getValue(ImportDataToSystemObject zeile) {
                            return new FormattedBoolean(zeile.isParameterInDemSystemNichtGefunden(), null,
                                    getBackgroundColor(zeile.isParameterInDemSystemNichtGefunden()));
                        }
                    }));

            tooltip = TranslatorTextePaam.translate("Der Parameter kommt mehrfach vor", true);
            tableModel.addColumn(new ColumnDelegate(FormattedBoolean.class,
                    TranslatorTextePaam.translate("Parameter mehrfach", true), tooltip,
                    new ColumnValue<ImportDataToSystemObject>() {

                        @Override
                        public Object getValue(ImportDataToSystemObject zeile) {
                            // Only this flag column differs from the others; a row with a
                            // duplicate parameter gets yellow instead of the usual red, so
                            // duplicates stand out from hard errors.
                            if (zeile.isParameterKommtMehrfachVor()) {
                                // Wenn der Parameter in der Importdatei mehrfach vorkommt, wird die Zelle in der Tabelle
                                // unabhängig vom boolean-Wert gelb gefärbt
                                return new FormattedBoolean(zeile.isParameterKommtMehrfachVor(), null, Color.YELLOW);
                            } else {
                                return new FormattedBoolean(zeile.isParameterKommtMehrfachVor(), null,
                                        getBackgroundColor(zeile.isParameterKommtMehrfachVor()));

                            }
                        }
                    }));

            tooltip = TranslatorTextePaam.translate("Der Datentyp in der Importdatei ist unzulässig", true);
            tableModel.addColumn(new ColumnDelegate(FormattedBoolean.class,
                    TranslatorTextePaam.translate("Falscher Datentyp", true), tooltip,
                    new ColumnValue<ImportDataToSystemObject>() {

                        @Override
                        public Object getValue(ImportDataToSystemObject zeile) {
                            return new FormattedBoolean(zeile.isWertHatFalschenDatentyp(), null,
                                    getBackgroundColor(zeile.isWertHatFalschenDatentyp()));
                        }
                    }));

            tooltip = TranslatorTextePaam.translate("Der Wert aus der Importdatei ist nicht in der Auswahlliste vorhanden", true);
            tableModel.addColumn(new ColumnDelegate(FormattedBoolean.class,
                    TranslatorTextePaam.translate("Nicht in Auswahlliste", true), tooltip,
                    new ColumnValue<ImportDataToSystemObject>() {

                        @Override
                        public Object getValue(ImportDataToSystemObject zeile) {
                            return new FormattedBoolean(zeile.isWertPasstNichtInAuswahlliste(), null,
                                    getBackgroundColor(zeile.isWertPasstNichtInAuswahlliste()));
                        }
                    }));

            tooltip = TranslatorTextePaam.translate("Der Wert kann in dieser Ansicht nicht verändert werden", true);
            tableModel.addColumn(new ColumnDelegate(FormattedBoolean.class,
                    TranslatorTextePaam.translate("Nicht in Ansicht veränderbar", true), tooltip,
                    new ColumnValue<ImportDataToSystemObject>() {

                        @Override
                        public Object getValue(ImportDataToSystemObject zeile) {
                            return new FormattedBoolean(zeile.isVeraendernNichtInDerAnsichtErlaubt(), null,
                                    getBackgroundColor(zeile.isVeraendernNichtInDerAnsichtErlaubt()));
                        }
                    }));
            // ---------- Infos zu Anlagenelementen ----------
            tableModel.addColumn(new ColumnDelegate(FormattedIcon.class,
                    TranslatorTextePaam.translate("Anlagenicon", true), new ColumnValue<ImportDataToSystemObject>() {

                        @Override
                        public Object getValue(ImportDataToSystemObject zeile) {
                            // getIconAnlage returns one of three kinds of value: raw image bytes
                            // that are rendered directly, the marker "-" that leaves the cell
                            // empty, or a string key that DefaultPaamBaumelementInfoInterface
                            // turns into an icon.
                            if (zeile.getIconAnlage() instanceof byte[] || zeile.getIconAnlage() instanceof Byte[]) {
                                // Both byte forms are turned into a primitive array; the same holds
                                // for the system icon below.
                                byte[] icon = zeile.getIconAnlage() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIconAnlage()) : (byte[]) zeile.getIconAnlage();
                                return new FormattedIcon(null, null, new JxImageIcon(icon));
                            } else if (zeile.getIconAnlage().equals("-")) {
                                return null;
                            }
                            else {
                                // The category and sub-element flags of the row pick the icon
                                // variant for the key; the three trailing false arguments are
                                // passed the same way in the system icon column below.
                                return new FormattedIcon(null, null,
                                        getDefaultPaamBaumelementInfoInterface().getIcon((String) zeile.getIconAnlage(), zeile.getIsKategorie(),
                                                zeile.getIsUnterelement(), false, false, false));
                            }
                        }
                    }));

            tableModel.addColumn(new ColumnDelegate(FormattedString.class,
                    TranslatorTextePaam.translate("Anlagenkürzel", true), new ColumnValue<ImportDataToSystemObject>() {

                        @Override
                        public Object getValue(ImportDataToSystemObject zeile) {

                            // Short name and name of the plant come straight from the row; a null
                            // value gives a cell with null text.
                            return new FormattedString(zeile.getKurzzeichenAnlage(), null, null);
                        }
                    }));

            tableModel.addColumn(new ColumnDelegate(FormattedString.class,
                    TranslatorTextePaam.translate("Anlagenname", true), new ColumnValue<ImportDataToSystemObject>() {

                        @Override
                        public Object getValue(ImportDataToSystemObject zeile) {

                            return new FormattedString(zeile.getNameAnlage(), null, null);
                        }
                    }));

            // ---------- Infos zu dem gefundenen Paam-Objekt im System ----------

            tableModel.addColumn(new ColumnDelegate(FormattedIcon.class, TranslatorTextePaam.ICON(true),
                    new ColumnValue<ImportDataToSystemObject>() {

                        @Override
                        public Object getValue(ImportDataToSystemObject zeile) {
                            // Unlike the plant icon, this column has no "-" case: anything that is
                            // not image bytes is cast to String and used as an icon key.
                            if (zeile.getIconSystem() instanceof byte[] || zeile.getIconSystem() instanceof Byte[]) {
                                byte[] icon = zeile.getIconSystem() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIconSystem()) : (byte[]) zeile.getIconSystem();
                                return new FormattedIcon(null, null, new JxImageIcon(icon));
                            } else {
                                return new FormattedIcon(null, null,
                                        getDefaultPaamBaumelementInfoInterface().getIcon((String) zeile.getIconSystem(), zeile.getIsKategorie(),
                                                zeile.getIsUnterelement(), false, false, false));
                            }
                        }
                    }));

            tableModel.addColumn(new ColumnDelegate(FormattedNumber.class,
                    TranslatorTextePaam.NR(true) + " (" + TranslatorTextePaam.SYSTEM(getLauncherInterface()) + ")",
                    new ColumnValue<ImportDataToSystemObject>() {
                        @Override
                        public Object getValue(ImportDataToSystemObject zeile) {
                            // Boxed as Long so FormattedNumber renders the system number as a
                            // number, not as text.
                            return new FormattedNumber(Long.valueOf(zeile.getNummerSystem()), null, null);
                        }
                    }));

            // The header of each system column is built from the translated label plus the
            // translated word for system in brackets, so these columns stay apart from the import
            // file's own number column.
            tableModel
                    .addColumn(new ColumnDelegate(FormattedString.class,
                            TranslatorTextePaam.KUERZEL(true) + " (" + TranslatorTextePaam.SYSTEM(getLauncherInterface()) + ")",
                            new ColumnValue<ImportDataToSystemObject>() {
                                @Override
                                public Object getValue(ImportDataToSystemObject zeile) {
                                    return new FormattedString(zeile.getKurzzeichenSystem(), null, null);
                                }
                            }));

            tableModel.addColumn(new ColumnDelegate(FormattedString.class,
                    TranslatorTextePaam.NAME(true) + " (" + TranslatorTextePaam.SYSTEM(getLauncherInterface()) + ")",
                    new ColumnValue<ImportDataToSystemObject>() {
                        @Override
                        public Object getValue(ImportDataToSystemObject zeile) {
                            return new FormattedString(zeile.getNameSystem(), null, null);
                        }
                    }));
        }
        return tableModel;
    }

    // Wenn der boolean-Wert false uebergeben wird (dh. es gibt kein Fehler), wird die Zelle in einem gruenen Farbton
    // dargestellt;
    // ansonsten (bei true) wird sie rot dargestellt
    private Color getBackgroundColor(boolean pruefWert) {
        // Used by every error flag column, so the two colours here set the look of all of them.
        // Each call creates a new Color object; only the RGB values matter.
        if (pruefWert) {
            return new Color(240, 170, 170);
        } else {
            return new Color(137, 255, 137);
        }
    }

    // ************************************** onActivate ***************************************

    @Override
    public void onActivate() {
        // pruefen, ob der "Weiter"-Button enabled sein muss
        updateNextButton();

        // Tabellenbefuellung aktualisieren
        AscSwingWorker<List<ImportDataToSystemObject>, Void> ascSwingWorker = new AscSwingWorker<List<ImportDataToSystemObject>, Void>(
                getParentWindow(), getLauncherInterface().getTranslator(), null, getRootPane()) {

            @Override
            protected List<ImportDataToSystemObject> doInBackground() throws Exception {

                // Runs off the event thread, so reading a large file and the server round trip do
                // not freeze the wizard. It must not touch the table model; filling it is left to
                // done().
                ImportdateiReader importdateiReader = new ImportdateiReader();
                // If the file cannot be read or has an invalid format, the error is passed on, so
                // done() logs and reports it.
                importdateiReader.startImport(getFehlerpruefungWizardPanelInterface().getSelectedFile());

                // The parsed entries, together with the chosen attribute, target systems and
                // language, are sent to the data server, which returns the rows with their error
                // flags and matched system objects.
                List<ImportData> importDataList = importdateiReader.getImportDataList();

                List<MassenaenderungZielWaehlenDataCollection> massenaenderungZielWaehlenDataCollectionList = getFehlerpruefungWizardPanelInterface()
                        .getSelectedZielSysteme();

                return getLauncherInterface().getDataserver()
                        .getPaamManagement()
                        .getImportDataToSystemObjectList(true, getFehlerpruefungWizardPanelInterface().getSelectedAttribut(), importDataList,
                                massenaenderungZielWaehlenDataCollectionList, getFehlerpruefungWizardPanelInterface().getSelectedSprache());
            }

            @Override
            protected void done() {
                try {
                    // Clearing first makes a repeated activation replace the earlier result
                    // instead of appending to it.
                    getTableModel().clear();
                    // get() rethrows any failure from doInBackground as ExecutionException. It is
                    // logged and shown to the user, and the table stays cleared.
                    getTableModel().addAll(get());
                } catch (InterruptedException e) {
                    // An interruption is only logged, with no message to the user, and the table
                    // stays empty.
                    log.error("Caught Exception", e);
                } catch (ExecutionException e) {
                    log.error("Caught Exception", e);
                    // The dialog is owned by the parent window, so it shows in front of the
                    // wizard.
                    JOptionPane.showMessageDialog(getParentWindow(),
                            TranslatorTextePaam.translate("Die Fehlerprüfung konnte nicht durchgeführt werden", true),
                            TranslatorTextePaam.translate("Fehler", true), JOptionPane.ERROR_MESSAGE);
                }
                // The base class's done() runs in every case, after success or either caught
                // exception.
                super.done();
            }
        };
        // start() returns at once. The rest of onActivate, including the base class's activation,
        // runs while the check is still under way, so the table may be empty for a moment.
        ascSwingWorker.start();

        super.onActivate();

    }

    // ************************************** weitere wichtige Methoden ***************************************

    private void updateNextButton() {
        // The next button is enabled whatever the check finds, so a user can go on even when rows
        // are flagged as errors.
        boolean nextButtonEnabled = true;

        setNextButtonEnabled(nextButtonEnabled);
    }

    // ************************************* die Methoden für die Actions *****************************************

    protected void updateActions() {
        // Both actions are disabled first and then enabled only where the rules below allow, so a
        // stale enabled state from an earlier selection cannot remain.
        getZumOriginalSpringenAction().setEnabled(false);
        getShowInTreeAction().setEnabled(false);
        if (getTable().getSelectedRowCount() == 1) {
            // With exactly one row selected, the row object decides which action it supports,
            // through its own two flags.
            ImportDataToSystemObject selectedObject = getTable().getSelectedObject();

            if (selectedObject.isZumOriginalSpringenAusfuehrbar()) {
                getZumOriginalSpringenAction().setEnabled(true);
            }
            if (selectedObject.isImBaumSelektierenAusfuehrbar()) {
                getShowInTreeAction().setEnabled(true);
            }
        }
    }

    public PaamBaumelement getObjectOfRow(int rowIndex) {
        // Expects a model index, not a view index; both actions convert the selected view row
        // before calling this. The PaamBaumelement is fetched through the data server for that
        // row.
        return getTableModel().get(rowIndex).getPaamBaumelement(launcherInterface.getDataserver());
    }

    private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
        if (zumOriginalSpringenAction == null) {
            // The action works on whatever object is set just before each run, so the object of
            // the selected row is pushed in inside actionPerformed rather than when the action is
            // built.
            zumOriginalSpringenAction = new ZumOriginalSpringenAction(getParentWindow(), getLauncherInterface(),
                    defaultPaamBaumelementInfoInterface) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    if (getTable().getSelectedRowCount() == 1) {
                        // The view row is converted to a model row because the auto filter can
                        // hide rows; without this the action could open the wrong element.
                        getZumOriginalSpringenAction().setObject(getObjectOfRow(getTable().convertRowIndexToModel(getTable().getSelectedRow())));

                        super.actionPerformed(e);
                    }

                    else {
                        // Unlike the tree action, this one tells the user to select one row when
                        // the selection is empty or holds several rows.
                        JOptionPane.showMessageDialog(getParentWindow(),
                                TranslatorTextePaam.BITTE_MARKIEREN_SIE_EIN_ELEMENT_IN_DER_TABELLE(true),
                                TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
                    }

                }
            };
            zumOriginalSpringenAction.updateActionDesign();

            // The icon is set after updateActionDesign, so the arrow icon is the last value this
            // method stores for SMALL_ICON.
            zumOriginalSpringenAction.putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForPaam()
                    .getParameter().getIconArrowLeft());
        }

        return zumOriginalSpringenAction;
    }

    private ShowInTreeAction getShowInTreeAction() {

        if (showInTreeAction == null) {
            showInTreeAction = new ShowInTreeAction(getParentWindow(), getLauncherInterface()) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    int selectedRow = getTable().getSelectedRow();
                    // Checks both that a row is selected and that it is the only one; in any other
                    // case the click does nothing and shows no message.
                    if (selectedRow >= 0 && getTable().getSelectedRowCount() == 1) {

                        super.setSelectedObject(getObjectOfRow(getTable().convertRowIndexToModel(selectedRow)));

                        // The element type comes from the shared info interface, not from the row,
                        // and is set before the base action runs so the tree can select the
                        // element by object and type.
                        super.setSelectedPaamElementTyp(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp());

                        super.actionPerformed(e);
                    }

                }
            };
            // Starts disabled; updateActions enables it later only for a single selected row whose
            // object allows tree selection.
            showInTreeAction.setEnabled(false);
            showInTreeAction.putValue(Action.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForPaam()
                    .getParameter().getIconArrowLeft());
        }
        return showInTreeAction;

    }

    /**
     * Source of the choices made in earlier wizard steps. It is read in doInBackground, off the
     * event thread, on every activation, so it must already hold the file, the target systems, the
     * attribute and the language when this step is shown.
     */
    public interface FehlerpruefungWizardPanelInterface {
        public File getSelectedFile();

        public List<MassenaenderungZielWaehlenDataCollection> getSelectedZielSysteme();

        public ImportDataToSystemObject.ATTRIBUT_MASSENAENDERUNG getSelectedAttribut();

        public Sprachen getSelectedSprache();
    }

}
