/*
 * A wizard page that lists the parameters that can be copied from a template element (Vorlage) to
 * a target element (Ziel), and lets the user tick, per row, which parts are taken over. The
 * setters for the two systems, the two data fields and the two flags each mark the page as
 * changed. onActivate then reloads the rows in a background worker through PaamManagement and
 * fills the shared table model. Every change to the model re-evaluates the wizard's Next button.
 * The toolbar actions set or clear ticks for all rows, for the rows left visible by the filter, or
 * for the selected rows; the last case first asks for the columns in a small dialog. Next and
 * Finish both call the DoAfterNextButtonPressed callback before the base wizard logic runs.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebernahme;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.customize.properties.PropertiesTableSettingsDataSource;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ShowInTreeAction;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.DatenuebernahmenParameterDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link AscWizardPanel} der den Anwender eine Auswahl der zu übernehmenen
 * Parameter treffen lässet.
 *
 */
public class ParameterAuswahlWizardPanel extends AscWizardPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Used only in the worker's done() to log a failed load.
     */
    private static final Logger log = LoggerFactory.getLogger(ParameterAuswahlWizardPanel.class);

    /**
     * Not final and can be replaced through setParentWindow. The lazily built actions and the
     * table panel get the window when they are created, so a later replacement only reaches
     * objects created afterwards and the column dialog, which reads it on each use.
     */
    private Window parentWindow;
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

    /**
     * Called from both nextButtonTriggered and finishButtonTriggered, before the base class
     * handles the button.
     */
    private final DoAfterNextButtonPressed doAfterNextBUttonPressed;

    /**
     * Created once by getTableLayout; it holds a single cell that contains the table panel.
     */
    private TableLayout tableLayout;

    /**
     * The template element whose parameters are offered; passed to the server query in onActivate.
     */
    private PaamBaumelement vorlagenSystem;
    /**
     * The target element the parameters are compared against; passed to the server query.
     */
    private PaamBaumelement zielSystem;
    /**
     * Data field on the template side that the query reads; changing it forces a reload.
     */
    private PaamManagement.DatenfeldEnum vorlagenDatenfeldEnum;
    /**
     * Data field on the target side that the query uses; changing it forces a reload.
     */
    private PaamManagement.DatenfeldEnum zielDatenfeldEnum;

    /**
     * Dirty flag that decides whether onActivate reloads the rows. It starts false, so activating
     * the page before any setter or refresh has run loads nothing.
     */
    private boolean isVorlagenOderZielSystemChanged;

    /**
     * Table panel, table and model are created lazily and once. The panel's overrides hand back
     * this page's table and model, so all three share one model instance.
     */
    private AdmileoTablePanel tablePanel;
    private ParameterAuswahlTableModel tableModel;
    private AscTable<DatenuebernahmenParameterDataCollection> table;

    /**
     * Refresh action: forces a reload even when no input has changed.
     */
    private AbstractMabAction aktualisierenAction;
    /**
     * Action that is enabled by updateActions only when a single row with a template or target
     * element is selected.
     */
    private ZumOriginalSpringenAction zumOriginalSpringenAction;
    private ShowInTreeAction showInTreeVorlageAction;
    private ShowInTreeAction showInTreeAction;

    /**
     * The six tick actions below all work on the model's check columns, not on the table's row
     * selection, except the two "selected" ones, which use the selection to pick rows.
     */
    private DefaultMabAction alleParameterMarkieren;
    private DefaultMabAction keinParameterMarkieren;
    private DefaultMabAction alleSichtbarenParameterMarkieren;
    private DefaultMabAction beiAllenSichtbarenParameterMarkierungAufheben;
    private DefaultMabAction alleSelektiertenParameterMarkieren;
    private DefaultMabAction beiAllenSelektiertenParameterMarkierungAufheben;

    /**
     * Both flags are sent unchanged to getDatenuebernahmenParameter; each setter also marks the
     * page as changed.
     */
    private boolean verarbeitungstypFehltIgnorieren;
    private boolean formelUebernehmenErlaubt;

    /**
     * Convenience constructor whose label is the translated "select Parameter" text; everything
     * else is delegated.
     */
    public ParameterAuswahlWizardPanel(final Window parentWindow, final ModuleInterface moduleInterface,
            final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
            final DoAfterNextButtonPressed doAfterNextBUttonPressed) {
        this(parentWindow, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface, doAfterNextBUttonPressed,
                TranslatorTextePaam.XXX_AUSWAEHLEN(true, launcherInterface.getTranslator().translate("Parameter")));
    }

    /**
     * The fields must be assigned before the table panel is built, because the lazy getters reach
     * parentWindow, moduleInterface, launcherInterface and the info interface while creating the
     * table, the model and the actions.
     */
    public ParameterAuswahlWizardPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface,
            final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface, final DoAfterNextButtonPressed doAfterNextBUttonPressed,
            final String label) {
        super(launcherInterface, label);

        this.parentWindow = parentWindow;
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;

        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
        this.doAfterNextBUttonPressed = doAfterNextBUttonPressed;

        // Layout first, then the panel. Adding the panel creates the table, the model and every
        // toolbar action through the lazy getters.
        setLayout(getTableLayout());
        add(getTablePanel(), "0,0");

        // Sets the initial state of the Next button from the freshly created, still unloaded
        // model; updateNextButton does nothing while the page is not visible.
        updateNextButton();
    }

    /**
     * Shortcut used for the tooltip HTML and the dialog title; it always goes through the
     * launcher's translator.
     */
    private String translate(final String text) {
        return getLauncherInterface().getTranslator().translate(text);
    }

    public Window getParentWindow() {
        return parentWindow;
    }

    public void setParentWindow(final Window parentWindow) {
        this.parentWindow = parentWindow;
    }

    public ModuleInterface getModuleInterface() {
        return moduleInterface;
    }

    public LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return defaultPaamBaumelementInfoInterface;
    }

    /**
     * One FILL column and one FILL row, so the table panel takes the whole page; the 3-pixel gaps
     * only matter if more cells are added.
     */
    private TableLayout getTableLayout() {
        if (tableLayout == null) {
            tableLayout = new TableLayout (new double[][]{
                    {TableLayout.FILL},
                    {TableLayout.FILL}
            });

            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
        }

        return tableLayout;
    }

    /**
     * The anonymous subclass lets AdmileoTablePanel reach this page's table and model through the
     * two overrides, instead of building its own. Actions are added in three groups (refresh, tick
     * handling, tree navigation), and start() is called only after all of them are registered.
     */
    private AdmileoTablePanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
                private static final long serialVersionUID = 1L;

                @Override
                public TableModel getTableModel() {
                    return ParameterAuswahlWizardPanel.this.getTableModel();
                }

                @Override
                public AscTable<?> getTable() {
                    return ParameterAuswahlWizardPanel.this.getTable();
                }
            };

            // Bereich Parameter aktualisieren
            tablePanel.setTableExcelExportButtonAnzeigen(true);
            tablePanel.setTabellenKonfigurationAnzeigen(true);
            tablePanel.setTabellenKonfigurationSaveMode(AdmileoTablePanel.SAVE_MODE_MULTI);
            tablePanel.setTabellenKonfigurationAnzeigen(true);

            tablePanel.addAction(getAktualisierenAction());
            // Ende Bereich Parameter aktualisieren

            // Bereich: Parameter anwählen / abwählen
            tablePanel.addAction(getAlleParameterMarkieren());
            tablePanel.addAction(getKeineParameterMarkieren());
            tablePanel.addAction(getAlleSichtbarenParameterMarkieren());
            tablePanel.addAction(getBeiAllenSichtbarenParameterMarkierungAufheben());
            tablePanel.addAction(getAlleSelektiertenParameterMarkieren());
            tablePanel.addAction(getBeiAllenSelektiertenParameterMarkierungAufheben());
            // Ende Bereich: Parameter anwählen / abwählen

            // Bereich: Elemente im Baum anzeigen
            tablePanel.addAction(getZumOriginalSpringenAction());
            tablePanel.addAction(getShowInTreeVorlageAction());
            tablePanel.addAction(getShowInTreeAction());
            // Ende Bereich: Elemente im Baum anzeigen

            tablePanel.start();
        }
        return tablePanel;
    }

    /**
     * Because autoFilter is on, the view can show fewer rows, or rows in another order, than the
     * model. That is why every action converts view indices with convertRowIndexToModel before it
     * asks the model. Column settings are stored under a fixed key in the module's properties.
     */
    private AscTable<DatenuebernahmenParameterDataCollection> getTable() {
        if (table == null) {
            table = new GenericTableBuilder<DatenuebernahmenParameterDataCollection>(getLauncherInterface(), getLauncherInterface().getTranslator())
                    .model(getTableModel())
                    .saveColumns(true)
                    .sorted(false)
                    .autoFilter()
                    .freezable()
                    .reorderingAllowed(true)
                    .automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
                    .settingsDataSource(new PropertiesTableSettingsDataSource(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
                            "pdm_parameter_auswahl_wizard_table_panel_tabelle"))
                    .get();

            // Both formatted value types are drawn by the same kind of renderer, so icon cells and
            // id cells get the element icons from the info interface.
            table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
            table.setDefaultRenderer(FormattedId.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));

            // Multiple interval selection is needed for the "selected rows" tick actions. Each
            // selection change re-runs updateActions, which enables the navigation actions only
            // when exactly one row is selected.
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(final ListSelectionEvent e) {
                    updateActions();
                }
            });
        }
        return table;
    }

    /**
     * Enables the three navigation actions for a single selected row only. All three are first
     * disabled, then switched back on depending on what the row holds. The template object enables
     * the template tree action and the jump action; the target object enables the target tree
     * action and also the jump action, and the target's icon then replaces the template's icon on
     * the jump action. For example, a row with a template element but no target leaves the target
     * action disabled and shows the template's arrow icon on the jump action. Zero or several
     * selected rows disable all three.
     */
    protected void updateActions() {
        final int selectedRowCount = getTable().getSelectedRowCount();
        // Range check against getRowCount guards against a selection index that is no longer valid
        // after the filtered view shrank.
        if (selectedRowCount == 1 && getTable().getSelectedRow() >= 0 && getTable().getSelectedRow() < getTable().getRowCount()) {
            getZumOriginalSpringenAction().setEnabled(false);
            getShowInTreeVorlageAction().setEnabled(false);
            getShowInTreeAction().setEnabled(false);

            // The view row is converted to the model row first, since sorting and filtering make
            // the two differ.
            final ProduktverwaltungsInterface vorlageObjectOfRow = getTableModel().getVorlageObjectOfRow(getTable().convertRowIndexToModel(getTable().getSelectedRow()));
            final ProduktverwaltungsInterface objectOfRow = getTableModel().getZielObjectOfRow(getTable().convertRowIndexToModel(getTable().getSelectedRow()));

            // The template getter's result is assigned to PaamBaumelement further down, so this
            // test only fails when the row has no template object (null), and the action then
            // stays disabled.
            if (vorlageObjectOfRow instanceof PaamBaumelement) {
                final PaamBaumelement paamBaumelement = (PaamBaumelement) vorlageObjectOfRow;
                getShowInTreeVorlageAction().setEnabled(true);
                getShowInTreeVorlageAction().putValue(AbstractAction.SMALL_ICON, getDefaultPaamBaumelementInfoInterface().getIcon(
                        paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(),
                        false, false, false).getIconArrowLeft());

                getZumOriginalSpringenAction().setEnabled(true);
                getZumOriginalSpringenAction().putValue(AbstractAction.SMALL_ICON, getDefaultPaamBaumelementInfoInterface().getIcon(
                        paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(),
                        false, false, false).getIconArrowLeft());
            }

            if (objectOfRow instanceof PaamBaumelement) {
                final PaamBaumelement paamBaumelement = (PaamBaumelement) objectOfRow;
                getShowInTreeAction().setEnabled(true);
                getShowInTreeAction().putValue(AbstractAction.SMALL_ICON, getDefaultPaamBaumelementInfoInterface().getIcon(
                        paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(),
                        false, false, false).getIconArrowLeft());

                getZumOriginalSpringenAction().setEnabled(true);
                getZumOriginalSpringenAction().putValue(AbstractAction.SMALL_ICON, getDefaultPaamBaumelementInfoInterface().getIcon(
                        paamBaumelement.getPaamElementTyp(), paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(),
                        false, false, false).getIconArrowLeft());
            }

        } else {
            getZumOriginalSpringenAction().setEnabled(false);
            getShowInTreeVorlageAction().setEnabled(false);
            getShowInTreeAction().setEnabled(false);
        }
    }

    /**
     * The listener calls updateNextButton on every model event, so loading, clearing and each
     * changed tick immediately re-evaluate whether Next may be pressed.
     */
    protected ParameterAuswahlTableModel getTableModel() {
        if (tableModel == null) {
            tableModel = new ParameterAuswahlTableModel(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
            tableModel.addTableModelListener(new TableModelListener() {
                @Override
                public void tableChanged(final TableModelEvent e) {
                    updateNextButton();
                }
            });
        }
        return tableModel;
    }

    /**
     * Refresh sets the dirty flag and runs onActivate directly, so the rows are fetched again from
     * the server even if none of the inputs changed since the last load.
     */
    protected AbstractMabAction getAktualisierenAction() {
        if (aktualisierenAction == null) {
            aktualisierenAction = new AbstractMabAction(launcherInterface) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    setVorlagenOderZielSystemChanged(true);
                    onActivate();
                }

                public boolean hasEllipsis() {
                    return false;
                }
            };

            aktualisierenAction.putValue(Action.NAME, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
            aktualisierenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
            aktualisierenAction.putValue(AbstractAction.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getRefresh());
        }
        return aktualisierenAction;
    }

    /**
     * When triggered, the jump target is always the template object of the single selected row,
     * set just before the base action runs. With zero or several rows selected it only shows an
     * information message.
     */
    private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
        if (zumOriginalSpringenAction == null) {
            zumOriginalSpringenAction = new ZumOriginalSpringenAction(getParentWindow(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface()) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    if (getTable().getSelectedRowCount() == 1) {
                        getZumOriginalSpringenAction().setObject(getTableModel().getVorlageObjectOfRow(getTable().convertRowIndexToModel(getTable().getSelectedRow())));
                        super.actionPerformed(e);
                    } else {
                        JOptionPane.showMessageDialog(getParentWindow(), TranslatorTextePaam.BITTE_MARKIEREN_SIE_EIN_ELEMENT_IN_DER_TABELLE(true),
                                TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            };
            // Starts disabled; updateActions enables it once a suitable single row is selected.
            zumOriginalSpringenAction.setEnabled(false);
            zumOriginalSpringenAction.updateActionDesign();
        }
        return zumOriginalSpringenAction;
    }

    /**
     * Selects the row's template element in the tree. It sets both the object and its element type
     * before the base action runs; with no row, or more than one, selected it silently does
     * nothing.
     */
    private ShowInTreeAction getShowInTreeVorlageAction() {
        if (showInTreeVorlageAction == null) {
            showInTreeVorlageAction = new ShowInTreeAction(getParentWindow(), getLauncherInterface()) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    final int selectedRow = getTable().getSelectedRow();
                    if ((selectedRow >= 0) && (getTable().getSelectedRowCount() == 1)) {
                        final PaamBaumelement vorlageObjectOfRow = getTableModel().getVorlageObjectOfRow(getTable().convertRowIndexToModel(selectedRow));
                        super.setSelectedObject(vorlageObjectOfRow);
                        super.setSelectedPaamElementTyp(vorlageObjectOfRow.getPaamElementTypEnum());
                        super.actionPerformed(e);
                    }
                }
            };
            // Disabled until updateActions finds a template element in the single selected row.
            showInTreeVorlageAction.setEnabled(false);
            showInTreeVorlageAction.putValue(Action.NAME, TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true, TranslatorTextePaam.VORLAGE(true)));
            showInTreeVorlageAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true, TranslatorTextePaam.VORLAGE(true)));
        }
        return showInTreeVorlageAction;
    }

    /**
     * Same as the template variant, but selects the target element of the row in the tree.
     */
    private ShowInTreeAction getShowInTreeAction() {
        if (showInTreeAction == null) {
            showInTreeAction = new ShowInTreeAction(getParentWindow(), getLauncherInterface()) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    final int selectedRow = getTable().getSelectedRow();
                    if ((selectedRow >= 0) && (getTable().getSelectedRowCount() == 1)) {
                        final PaamBaumelement zielObjectOfRow = getTableModel().getZielObjectOfRow(getTable().convertRowIndexToModel(selectedRow));
                        super.setSelectedObject(zielObjectOfRow);
                        super.setSelectedPaamElementTyp(zielObjectOfRow.getPaamElementTypEnum());
                        super.actionPerformed(e);
                    }
                }
            };
            // Disabled until updateActions finds a target element in the single selected row.
            showInTreeAction.setEnabled(false);
            showInTreeAction.putValue(Action.NAME, TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true, TranslatorTextePaam.ANZUPASSENDES_ELEMENT(true)));
            showInTreeAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.XXX_IM_BAUM_ANWAEHLEN(true, TranslatorTextePaam.ANZUPASSENDES_ELEMENT(true)));
        }
        return showInTreeAction;
    }

    /**
     * Ticks every row of the model, whether the filter shows it or not.
     */
    private DefaultMabAction getAlleParameterMarkieren() {
        if (alleParameterMarkieren == null) {
            alleParameterMarkieren = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    getTableModel().selectAll();
                }
            };
            // The HTML tooltip text is passed through translate as a whole, like the tooltips of
            // the other tick actions.
            alleParameterMarkieren.putValue(Action.NAME, TranslatorTextePaam.ALLES_ANWAEHLEN(true));
            alleParameterMarkieren.putValue(Action.SHORT_DESCRIPTION, translate("<html><head></head><body>" +
                    "<p style=\"margin-top: 0\" align=\"left\"><b>Alles anw&#228;hlen</b></p>" +
                    "<p style=\"margin-top: 0\" align=\"left\">Es werden bei allen Parametern " +
                        "in der Tabelle alle Haken gesetzt.</p></body></html>"));
            alleParameterMarkieren.putValue(AbstractAction.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getAlleauswaehlen());
        }
        return alleParameterMarkieren;
    }

    /**
     * Clears every tick in every model row, including rows hidden by the filter.
     */
    private DefaultMabAction getKeineParameterMarkieren() {
        if (keinParameterMarkieren == null) {
            keinParameterMarkieren = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    getTableModel().deselectAll();
                }
            };
            keinParameterMarkieren.putValue(Action.NAME, TranslatorTextePaam.ALLES_ABWAEHLEN(true));
            keinParameterMarkieren.putValue(Action.SHORT_DESCRIPTION, translate("<html><head></head><body>" +
                    "<p style=\"margin-top: 0\" align=\"left\"><b>Alles abw&#228;hlen</b></p>" +
                    "<p style=\"margin-top: 0\" align=\"left\">Es werden bei allen Parametern " +
                        "alle Haken entfernt.</p></body></html>"));
            keinParameterMarkieren.putValue(AbstractAction.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getKeineauswaehlen());
        }
        return keinParameterMarkieren;
    }

    /**
     * Ticks only the rows that the filter leaves visible. All visible view rows are first mapped
     * to model rows, so the set of rows is fixed before any tick changes. For example, if the
     * filter shows view rows 0 and 1 backed by model rows 4 and 7, only rows 4 and 7 get ticks.
     */
    private DefaultMabAction getAlleSichtbarenParameterMarkieren() {
        if (alleSichtbarenParameterMarkieren == null) {
            alleSichtbarenParameterMarkieren = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Zuerst alle sichtbaren Zeilenindizes ins Model umrechnen
                    final int[] convertedRowsIndex = new int[getTable().getRowCount()];
                    // Each view row fills exactly one slot, so the array size matches getRowCount
                    // at the moment it was allocated.
                    int i = 0;
                    for (int rowIndex = 0; rowIndex < getTable().getRowCount(); rowIndex++) {
                        convertedRowsIndex[i++] = getTable().convertRowIndexToModel(rowIndex);
                    }

                    for (final int rowIndex: convertedRowsIndex) {
                        getTableModel().selectRow(rowIndex);
                    }
                }
            };
            alleSichtbarenParameterMarkieren.putValue(Action.NAME, TranslatorTextePaam.ALLE_SICHTBAREN_ZEILEN_ANWAEHLEN(true));
            alleSichtbarenParameterMarkieren.putValue(Action.SHORT_DESCRIPTION, translate("<html><head></head><body>" +
                    "<p style=\"margin-top: 0\" align=\"left\"><b>Alle sichtbaren Zeilen anw&#228;hlen</b></p>" +
                    "<p style=\"margin-top: 0\" align=\"left\">Bei allen in der Tabelle sichtbaren Parametern werden</p>" +
                    "<p style=\"margin-top: 0\" align=\"left\">alle Haken gesetzt.</p></body></html>"));
            alleSichtbarenParameterMarkieren.putValue(AbstractAction.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getAlleauswaehlen());
        }
        return alleSichtbarenParameterMarkieren;
    }

    /**
     * Counterpart of the visible-row action: every visible row is mapped to its model index first,
     * then its ticks are cleared with deselectRow.
     */
    private DefaultMabAction getBeiAllenSichtbarenParameterMarkierungAufheben() {
        if (beiAllenSichtbarenParameterMarkierungAufheben == null) {
            beiAllenSichtbarenParameterMarkierungAufheben = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Zuerst alle sichtbaren Zeilenindizes ins Model umrechnen
                    final int[] convertedRowsIndex = new int[getTable().getRowCount()];
                    // Indices are collected the same way as in the tick-visible action, one model
                    // index per visible row.
                    int i = 0;
                    for (int rowIndex = 0; rowIndex < getTable().getRowCount(); rowIndex++) {
                        convertedRowsIndex[i++] = getTable().convertRowIndexToModel(rowIndex);
                    }

                    for (final int rowIndex: convertedRowsIndex) {
                        getTableModel().deselectRow(rowIndex);
                    }
                }
            };
            beiAllenSichtbarenParameterMarkierungAufheben.putValue(Action.NAME, TranslatorTextePaam.ALLE_SICHTBAREN_ZEILEN_ABWAEHLEN(true));
            beiAllenSichtbarenParameterMarkierungAufheben.putValue(Action.SHORT_DESCRIPTION, translate("<html><head></head><body>" +
                    "<p style=\"margin-top: 0\" align=\"left\"><b>Alle sichtbaren Zeilen abw&#228;hlen</b></p>" +
                    "<p style=\"margin-top: 0\" align=\"left\">Bei allen in der Tabelle sichtbaren Parametern werden</p>" +
                    "<p style=\"margin-top: 0\" align=\"left\">alle Haken entfernt.</p></body></html>"));
            beiAllenSichtbarenParameterMarkierungAufheben.putValue(AbstractAction.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getKeineauswaehlen());
        }
        return beiAllenSichtbarenParameterMarkierungAufheben;
    }

    /**
     * Sets ticks only in the columns chosen in the dialog, and only in the rows selected in the
     * table.
     */
    private DefaultMabAction getAlleSelektiertenParameterMarkieren() {
        if (alleSelektiertenParameterMarkieren == null) {
            alleSelektiertenParameterMarkieren = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    doSelektierteParameterMarkieren(true);
                }
            };

            alleSelektiertenParameterMarkieren.putValue(Action.NAME, TranslatorTextePaam.ALLE_MARKIERTEN_ZEILEN_ANWAEHLEN(true));
            alleSelektiertenParameterMarkieren.putValue(Action.SHORT_DESCRIPTION, translate("<html><head></head><body>" +
                    "<p style=\"margin-top: 0\" align=\"left\"><b>Alle markierten Zeilen anw&#228;hlen</b></p>" +
                    "<p style=\"margin-top: 0\" align=\"left\">Es wird ein Dialog ge&#246;ffnet, mit dem die Spalten ausgew&#228;hlt</p>" +
                    "<p style=\"margin-top: 0\" align=\"left\">werden k&#246;nnen, bei denen ein Haken gesetzt werden soll. Es </p>" +
                    "<p style=\"margin-top: 0\" align=\"left\">werden nur die Parameter ber&#252;cksichtigt, die in der Tabelle</p>" +
                    "<p style=\"margin-top: 0\" align=\"left\">markiert sind.</p></body></html>"));
            alleSelektiertenParameterMarkieren.putValue(AbstractAction.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getAlleauswaehlen());
        }
        return alleSelektiertenParameterMarkieren;
    }

    /**
     * Clears ticks only in the chosen columns of the selected rows.
     */
    private DefaultMabAction getBeiAllenSelektiertenParameterMarkierungAufheben() {
        if (beiAllenSelektiertenParameterMarkierungAufheben == null) {
            beiAllenSelektiertenParameterMarkierungAufheben = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    doSelektierteParameterMarkieren(false);
                }
            };
            beiAllenSelektiertenParameterMarkierungAufheben.putValue(Action.NAME, TranslatorTextePaam.ALLE_MARKIERTEN_ZEILEN_ABWAEHLEN(true));
            beiAllenSelektiertenParameterMarkierungAufheben.putValue(Action.SHORT_DESCRIPTION, translate("<html><head></head><body>" +
                    "<p style=\"margin-top: 0\" align=\"left\"><b>Alle markierten Zeilen abw&#228;hlen</b></p>" +
                    "<p style=\"margin-top: 0\" align=\"left\">Es wird ein Dialog ge&#246;ffnet, mit dem die Spalten ausgew&#228;hlt</p>" +
                    "<p style=\"margin-top: 0\" align=\"left\">werden k&#246;nnen, bei denen ein Haken entfernt werden soll. Es</p>" +
                    "<p style=\"margin-top: 0\" align=\"left\">werden nur die Parameter ber&#252;cksichtigt, die in der Tabelle</p>" +
                    "<p style=\"margin-top: 0\" align=\"left\">markiert sind.</p></body></html>"));
            beiAllenSelektiertenParameterMarkierungAufheben.putValue(AbstractAction.SMALL_ICON, getLauncherInterface().getGraphic().getIconsForAnything().getKeineauswaehlen());
        }
        return beiAllenSelektiertenParameterMarkierungAufheben;
    }

    /**
     * Shared body of both "selected rows" actions. With no row selected it shows a message and
     * returns without opening the dialog. Otherwise the column dialog is opened. On OK, the
     * current selection is read, converted to model rows, and each row gets selectColumn or
     * deselectColumn with the chosen columns. For example, selected view rows [2, 5] backed by
     * model rows [9, 1] lead to two calls for rows 9 and 1. Any other command only closes the
     * dialog.
     */
    private void doSelektierteParameterMarkieren(final boolean markieren) {
        if (getTable().getSelectedRowCount() <= 0) {
            JOptionPane.showMessageDialog(this, TranslatorTextePaam.BITTE_MARKIEREN_SIE_MINDESTENS_EIN_ELEMENT_IN_DER_TABELLE(true),
                    TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        // A new dialog is created on each call, so the column choice always starts out all false.
        final SpaltenWaehlenDialog dialog = new SpaltenWaehlenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
        dialog.addDoActionListenerList(new DoActionListener() {

            @Override
            public void doActionAndDispose(final CommandActions commandAction) {
                // Only OK changes ticks; Abbrechen, and any other command, falls through to
                // closing the dialog.
                if (CommandActions.OK.equals(commandAction)) {
                    final GewaehlteSpalten gewaehlteSpalten = dialog.getGewaehlteSpalten();

                    // Zuerst alle markierten Zeilenindizes ins Model umrechnen
                    final int[] selectedRows = getTable().getSelectedRows();
                    // Same array as selectedRows; each entry is read once and then overwritten
                    // with its model index, so no second array is needed.
                    final int[] convertedSelectedRows = selectedRows;
                    for (int i = 0; i < selectedRows.length; i++) {
                        convertedSelectedRows[i] = getTable().convertRowIndexToModel(selectedRows[i]);
                    }

                    for (final int rowIndex: convertedSelectedRows) {
                        // markieren picks between setting and clearing, per row, for the same
                        // column choice.
                        if (markieren) {
                            getTableModel().selectColumn(rowIndex, gewaehlteSpalten);
                        } else {
                            getTableModel().deselectColumn(rowIndex, gewaehlteSpalten);
                        }
                    }
                }
                // Hides and disposes the dialog after every command, so each dialog instance is
                // used only once.
                dialog.setVisible(false);
                dialog.dispose();

            }
        });

        // Shown last, after the listener is registered, so the listener receives the command that
        // closes the dialog.
        dialog.setVisible(true);
    }

    /**
     * {@link AdmileoDialog} für den Benutzer um einzustellen, welche der
     * Spalten beim Setzen / Entfernen des Hakens beeinflusst werden sollen.
     *
     */
    private class SpaltenWaehlenDialog extends AdmileoDialog {

        private static final long serialVersionUID = 1L;

        /**
         * Starts with all four columns false. Each checkbox listener writes its own flag when the
         * box changes, so a box the user never touches leaves its column false.
         */
        private final GewaehlteSpalten gewaehlteSpalten;

        private TableLayout tableLayout;

        private JMABCheckBox datenUebernehmenChecker;
        private JMABCheckBox zusatzwertUebernehmenChecker;
        private JMABCheckBox nichtRelevanterParameterAendernChecker;
        private JMABCheckBox bemerkungUebernehmenChecker;

        /**
         * Builds a dialog with an OK/Abbrechen button panel and one checkbox per column, in a
         * fixed order from top to bottom.
         */
        public SpaltenWaehlenDialog(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
            super(parent, moduleInterface, launcherInterface);

            gewaehlteSpalten = new GewaehlteSpalten(false, false, false, false);

            setTitle(translate("Spalten wählen"));
            setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
            setSpaceArroundMainPanel(true);

            // The four checkboxes go into rows 0 to 3 of the layout, which has exactly four
            // PREFERRED rows.
            getMainPanel().setLayout(getTableLayout());
            getMainPanel().add(getDatenUebernehmenChecker(), "0, 0");
            getMainPanel().add(getZusatzwertUebernehmenChecker(), "0, 1");
            getMainPanel().add(getNichtRelevanterParameterAendernChecker(), "0, 2");
            getMainPanel().add(getBemerkungUebernehmenChecker(), "0, 3");

            // pack sizes the dialog to the checkboxes' preferred sizes.
            pack();
        }

        /**
         * One FILL column and four PREFERRED rows, one for each checkbox.
         */
        private TableLayout getTableLayout() {
            if (tableLayout == null) {
                tableLayout = new TableLayout (new double[][]{
                        {TableLayout.FILL},
                        {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}
                });

                tableLayout.setVGap(3);
                tableLayout.setHGap(3);
            }

            return tableLayout;
        }

        /**
         * The change listener copies the box's current selection into gewaehlteSpalten. Repeated
         * change events just rewrite the same value, so the flag always ends up matching the box.
         */
        private JMABCheckBox getDatenUebernehmenChecker() {
            if (datenUebernehmenChecker == null) {
                datenUebernehmenChecker = new JMABCheckBox(getRRMHandler(), TranslatorTextePaam.DATEN_UEBERNEHMEN(true));
                datenUebernehmenChecker.addChangeListener(new ChangeListener() {

                    @Override
                    public void stateChanged(final ChangeEvent e) {
                        getGewaehlteSpalten().setDatenUebernehmen(getDatenUebernehmenChecker().isSelected());
                    }
                });
            }
            return datenUebernehmenChecker;
        }

        /**
         * Mirrors the additional-value checkbox into its flag in the same way as the data
         * checkbox.
         */
        private JMABCheckBox getZusatzwertUebernehmenChecker() {
            if (zusatzwertUebernehmenChecker == null) {
                zusatzwertUebernehmenChecker = new JMABCheckBox(getRRMHandler(), TranslatorTextePaam.ZUSATZWERT_UEBERNEHMEN(true));
                zusatzwertUebernehmenChecker.addChangeListener(new ChangeListener() {

                    @Override
                    public void stateChanged(final ChangeEvent e) {
                        getGewaehlteSpalten().setZusatzwertUebernehmen(getZusatzwertUebernehmenChecker().isSelected());
                    }
                });
            }
            return zusatzwertUebernehmenChecker;
        }

        /**
         * Label is built from two translated texts; the listener mirrors the box into the
         * nichtRelevanterParameterAendern flag.
         */
        private JMABCheckBox getNichtRelevanterParameterAendernChecker() {
            if (nichtRelevanterParameterAendernChecker == null) {
                nichtRelevanterParameterAendernChecker = new JMABCheckBox(getRRMHandler(), TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.NICHT_RELEVANTER_PARAMETER(true)));
                nichtRelevanterParameterAendernChecker.addChangeListener(new ChangeListener() {

                    @Override
                    public void stateChanged(final ChangeEvent e) {
                        getGewaehlteSpalten().setNichtRelevanterParameterAendern(getNichtRelevanterParameterAendernChecker().isSelected());
                    }
                });
            }
            return nichtRelevanterParameterAendernChecker;
        }

        /**
         * Mirrors the remark checkbox into the bemerkungUebernehmen flag.
         */
        private JMABCheckBox getBemerkungUebernehmenChecker() {
            if (bemerkungUebernehmenChecker == null) {
                bemerkungUebernehmenChecker = new JMABCheckBox(getRRMHandler(), TranslatorTextePaam.BEMERKUNG_UEBERNEHMEN(true));
                bemerkungUebernehmenChecker.addChangeListener(new ChangeListener() {

                    @Override
                    public void stateChanged(final ChangeEvent e) {
                        getGewaehlteSpalten().setBemerkungUebernehmen(getBemerkungUebernehmenChecker().isSelected());
                    }
                });
            }
            return bemerkungUebernehmenChecker;
        }

        /**
         * Returns the live instance that the checkbox listeners update; the OK handler reads it
         * once and passes it to the model for every selected row.
         */
        public GewaehlteSpalten getGewaehlteSpalten() {
            return gewaehlteSpalten;
        }
    }

    /**
     * Struktur in dem die Spalten des {@link SpaltenWaehlenDialog} gespeichert
     * werden.
     *
     */
    class GewaehlteSpalten {
        /**
         * Four flags, one per check column, each true when that column should be set or cleared
         * for the selected rows.
         */
        private boolean datenUebernehmen;
        private boolean zusatzwertUebernehmen;
        private boolean nichtRelevanterParameterAendern;
        private boolean bemerkungUebernehmen;

        /**
         * The dialog always creates this with all four flags false; the checkboxes change them
         * afterwards.
         */
        public GewaehlteSpalten(final boolean datenUebernehmen, final boolean zusatzwertUebernehmen, final boolean nichtRelevanterParameterAendern, final boolean bemerkungUebernehmen) {
            this.datenUebernehmen = datenUebernehmen;
            this.zusatzwertUebernehmen = zusatzwertUebernehmen;
            this.nichtRelevanterParameterAendern = nichtRelevanterParameterAendern;
            this.bemerkungUebernehmen = bemerkungUebernehmen;
        }

        boolean isDatenUebernehmen() {
            return datenUebernehmen;
        }
        void setDatenUebernehmen(final boolean datenUebernehmen) {
            this.datenUebernehmen = datenUebernehmen;
        }
        boolean isZusatzwertUebernehmen() {
            return zusatzwertUebernehmen;
        }
        void setZusatzwertUebernehmen(final boolean zusatzwertUebernehmen) {
            this.zusatzwertUebernehmen = zusatzwertUebernehmen;
        }
        boolean isNichtRelevanterParameterAendern() {
            return nichtRelevanterParameterAendern;
        }
        void setNichtRelevanterParameterAendern(final boolean nichtRelevanterParameterAendern) {
            this.nichtRelevanterParameterAendern = nichtRelevanterParameterAendern;
        }
        boolean isBemerkungUebernehmen() {
            return bemerkungUebernehmen;
        }
        void setBemerkungUebernehmen(final boolean bemerkungUebernehmen) {
            this.bemerkungUebernehmen = bemerkungUebernehmen;
        }
    }

    /**
     * Runs each time the page is shown and via the refresh action. The Next button is re-evaluated
     * first, then the rows are fetched again only if an input changed, and the base class
     * activation runs right after the worker is started, without waiting for the load to finish.
     */
    @Override
    public void onActivate() {
        updateNextButton();

        // Es wird nur die Tabelle neu befuellt, wenn sich die Vorlage oder das Ziel Geraet
        // geändert hat.
        if (isVorlagenOderZielSystemChanged()) {
            // The flag is cleared before the worker starts, so a further activation during the
            // load does not start a second worker. The failure path sets it back.
            setVorlagenOderZielSystemChanged(false);
            // Loading runs in the background, and the table model is filled in done() once the
            // result is available. If loading fails, the error is logged, the rows are cleared
            // and the next activation loads again.
            new AscSwingWorker<List<DatenuebernahmenParameterDataCollection>, Void>(getParentWindow(),
                    getLauncherInterface().getTranslator(), translate("Parameter werden geladen"), getRootPane()) {

                // Runs off the event thread and reads the six query inputs as they are when it
                // starts.
                @Override
                protected List<DatenuebernahmenParameterDataCollection> doInBackground() throws Exception {
                    final PaamManagement paamManagement = getLauncherInterface().getDataserver().getPaamManagement();
                    return paamManagement.getDatenuebernahmenParameter(getVorlagenSystem(), getZielSystem(), getVorlagenDatenfeldEnum(), getZielDatenfeldEnum(), isVerarbeitungstypFehltIgnorieren(), isFormelUebernehmenErlaubt());
                };

                // Runs on the event thread. get() returns the result or rethrows a failure of
                // doInBackground wrapped in ExecutionException; super.done() is reached on success
                // and on failure.
                @Override
                protected void done() {
                    try {
                        // updateTable fires model events, so the listener in getTableModel updates
                        // the Next button once the new rows are in.
                        getTableModel().updateTable(get());
                    } catch (final InterruptedException | ExecutionException e) {
                        log.error("Caught Exception", e);
                        setVorlagenOderZielSystemChanged(true);
                        getTableModel().clear();
                    }
                    super.done();
                }
            }.start();

        }

        super.onActivate();
    }

    /**
     * Next stays enabled unless all four check columns are unticked in every row. For example, a
     * single tick in the data column of one row makes the first condition false, and Next is
     * enabled. While the page is hidden the button is left as it is; onActivate calls this again
     * when the page is shown.
     */
    private void updateNextButton() {
        if (!this.isVisible()) {
            // Der Weiter-Button wird nur bei sichtbarem Panel angepasst.
            return;
        }

        boolean nextButtonEnabled = true;

        // Mindestens eine Checkbox muss gesetzt sein, damit es weiter gehen kann.
        if (getTableModel().isDatenUebernehmenNirgendsMarkiert()
                && getTableModel().isZusatzwertUebernehmenNirgendsMarkiert()
                && getTableModel().isNichtRelevanterParameterAendernNirgendsMarkiert()
                && getTableModel().isTextAUebernehmenNirgendsMarkiert()) {
            nextButtonEnabled = false;
        }
        setNextButtonEnabled(nextButtonEnabled);
    }

    /**
     * Read only by onActivate to decide on a reload.
     */
    private boolean isVorlagenOderZielSystemChanged() {
        return isVorlagenOderZielSystemChanged;

    }

    /**
     * Public so that other wizard pages can force the next activation to reload.
     */
    public void setVorlagenOderZielSystemChanged(final boolean isVorlagenOderZielSystemChanged) {
        this.isVorlagenOderZielSystemChanged = isVorlagenOderZielSystemChanged;
    }

    /**
     * Marks the page as changed even if the same element is passed again, so any call leads to a
     * reload on the next activation.
     */
    public void setVorlagenSystem(final PaamBaumelement vorlagenSystem) {
        this.vorlagenSystem = vorlagenSystem;
        setVorlagenOderZielSystemChanged(true);
    }

    public PaamBaumelement getVorlagenSystem() {
        return vorlagenSystem;
    }

    /**
     * Like setVorlagenSystem, any call marks the page as changed.
     */
    public void setZielSystem(final PaamBaumelement zielSystem) {
        this.zielSystem = zielSystem;
        setVorlagenOderZielSystemChanged(true);
    }

    public PaamBaumelement getZielSystem() {
        return zielSystem;
    }

    public PaamManagement.DatenfeldEnum getVorlagenDatenfeldEnum() {
        return vorlagenDatenfeldEnum;
    }

    /**
     * Any call marks the page as changed, even with an unchanged value.
     */
    public void setVorlagenDatenfeldEnum(final PaamManagement.DatenfeldEnum vorlagenDatenfeldEnum) {
        this.vorlagenDatenfeldEnum = vorlagenDatenfeldEnum;
        setVorlagenOderZielSystemChanged(true);
    }

    public PaamManagement.DatenfeldEnum getZielDatenfeldEnum() {
        return zielDatenfeldEnum;
    }

    /**
     * Any call marks the page as changed, even with an unchanged value.
     */
    public void setZielDatenfeldEnum(final PaamManagement.DatenfeldEnum zielDatenfeldEnum) {
        this.zielDatenfeldEnum = zielDatenfeldEnum;
        setVorlagenOderZielSystemChanged(true);
    }

    public boolean isVerarbeitungstypFehltIgnorieren() {
        return verarbeitungstypFehltIgnorieren;
    }

    /**
     * Stores the flag for the server query and marks the page as changed.
     */
    public void setIsVerarbeitungstypFehltIgnorieren(final boolean selected) {
        this.verarbeitungstypFehltIgnorieren = selected;
        setVorlagenOderZielSystemChanged(true);
    }

    public boolean isFormelUebernehmenErlaubt() {
        return formelUebernehmenErlaubt;
    }

    /**
     * Stores the flag for the server query and marks the page as changed.
     */
    public void setIsFormelUebernehmenErlaubt(final boolean selected) {
        this.formelUebernehmenErlaubt = selected;
        setVorlagenOderZielSystemChanged(true);
    }

    /**
     * Returns the table model itself, which is a List of the row objects, so the caller sees the
     * current ticks rather than a snapshot.
     */
    public List<DatenuebernahmenParameterDataCollection> getAllDatenuebernahmeDataCollection() {
        return getTableModel();
    }

    /**
     * The callback runs first and always, whatever the base class then returns.
     */
    @Override
    public boolean nextButtonTriggered() {
        doAfterNextBUttonPressed.doAfterNextButtonPressed();
        return super.nextButtonTriggered();
    }

    /**
     * Same order as for Next: callback first, then the base class decides.
     */
    @Override
    public boolean finishButtonTriggered() {
        doAfterNextBUttonPressed.doAfterNextButtonPressed();
        return super.finishButtonTriggered();
    }

    /**
     * Empties the model but leaves the dirty flag as it is, so rows come back on a later
     * activation only after a setter or the refresh action sets the flag.
     */
    public void finish() {
        getTableModel().clear();
    }

    /**
     * Wird aufgerufen, wenn im Wizard Weiter oder Fertigstellen gedrückt wurde.
     *
     */
    public interface DoAfterNextButtonPressed {
        /**
         * Called once per Next or Finish press, before the wizard moves on.
         */
        public void doAfterNextButtonPressed();
    }
}
