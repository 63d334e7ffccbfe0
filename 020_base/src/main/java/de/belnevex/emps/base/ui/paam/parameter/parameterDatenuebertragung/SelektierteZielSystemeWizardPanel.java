/*
 * Shows a wizard step that lists the data-transfer target elements for one root element and lets
 * the user tick the ones to use. On each activation the table is emptied and refilled by a
 * background worker that asks the dataserver for the targets of the current root. Ticks are not
 * stored in the rows but in the shared map: the "Auswahl" column reads and writes it, and
 * getAllSelektiertenElemente filters it. Every tick change, row insert or delete and selection
 * change runs updateActions, so the next button is enabled only while at least one element is
 * ticked. Callers should call setPaamBaumelement before setRootSystemOderParameterPaketierung,
 * because the former resets the root to null.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebertragung;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnDelegate;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueStrukturnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterStrukturnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SelektierteZielSystemeWizardPanel extends AscWizardPanel {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(SelektierteZielSystemeWizardPanel.class);

    /**
     * Owner window for the loading worker and the table panel; the panel keeps the window it was
     * built with, so later calls to setParentWindow do not reach it.
     */
    private Window parentWindow;
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

    private TableLayout tableLayout;
    private AscTable<PaamBaumelement> table;
    private PersistentEMPSObjectListTableModel<PaamBaumelement> tableModel;
    private AdmileoTablePanel admileoTablePanel;
    private PaamBaumelement paamBaumelement;
    /**
     * Root passed to the dataserver query in onActivate; null until a caller sets it.
     */
    private PaamBaumelement rootSystemOderParameterPaketierung;

    private InformationComponentTree informationComponentTree;

    public SelektierteZielSystemeWizardPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
        super(launcherInterface, launcherInterface.getTranslator().translate("Ziel-Systeme w\u00e4hlen"));

        this.parentWindow = parentWindow;
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

        // Single full-size cell, so the table panel added at "0,0" fills the whole wizard step.
        setLayout(getTableLayout());
        add(getTablePanel(), "0,0");

        // Sets the initial next-button state; with no ticks yet, it is disabled whenever the panel
        // is visible.
        updateNextButton();
    }

    private String translate(String toTranslate) {
        return getLauncherInterface().getTranslator().translate(toTranslate);
    }

    public Window getParentWindow() {
        return parentWindow;
    }

    public void setParentWindow(Window parentWindow) {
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

    @Override
    public void onActivate() {
        // Runs before the reload because the button depends only on the tick map, which survives
        // the reload.
        updateActions();
        // Removes the previous root's rows right away so they are not shown while the new list
        // loads.
        getTableModel().clear();
        final AscSwingWorker<List<PaamBaumelement>, Void> worker = new AscSwingWorker<List<PaamBaumelement>, Void>(getParentWindow(),
                getLauncherInterface().getTranslator(),
                translate("Zielsysteme werden geladen"),
                getRootPane()) {
            @Override
            protected List<PaamBaumelement> doInBackground() throws Exception {
                // Runs in the worker, off the event thread; the query uses whatever root is set at
                // that moment, null included.
                return getLauncherInterface().getDataserver().getPaamManagement().getAllDatenuebertragungsZiele(getRootSystemOderParameterPaketierung());
            }

            @Override
            protected void done() {
                try {
                    // On InterruptedException or ExecutionException the error is only logged and
                    // the table stays empty; a successful add fires INSERT, which the model
                    // listener turns into updateActions.
                    getTableModel().addAll((Collection) get());
                } catch (InterruptedException e) {
                    log.error("Caught Exception", e);
                } catch (ExecutionException e) {
                    log.error("Caught Exception", e);
                }
                // Called in every case, so the base worker finishes its own closing work even when
                // loading failed.
                super.done();
            }

        };
        worker.start();
        super.onActivate();
    }

    private void updateNextButton() {
        // The button is only updated while the panel is visible; onActivate, the ticks and the
        // listeners call this again later.
        if (!isVisible()) {
            return;
        }

        // Example: map {A:true, B:false} gives [A], so the button is enabled; {B:false} alone
        // gives an empty list and disables it.
        boolean nextButtonEnabled = true;
        if (getAllSelektiertenElemente() == null || getAllSelektiertenElemente().isEmpty()) {
            nextButtonEnabled = false;
        }

        setNextButtonEnabled(nextButtonEnabled);
    }

    private TableLayout getTableLayout() {
        if (tableLayout == null) {
            // One column and one row, both FILL, so the single component takes all the space.
            double size[][] = { { TableLayout.FILL }, { TableLayout.FILL } };
            tableLayout = new TableLayout(size);
            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
        }
        return tableLayout;
    }

    private AdmileoTablePanel getTablePanel() {
        if (admileoTablePanel == null) {

            // Anonymous subclass that hands the shared panel this class's model and table, so
            // export and other panel features work on the rows shown here.
            admileoTablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

                private static final long serialVersionUID = 1L;

                @Override
                public TableModel getTableModel() {
                    return SelektierteZielSystemeWizardPanel.this.getTableModel();
                }

                @Override
                public AscTable<PaamBaumelement> getTable() {
                    return SelektierteZielSystemeWizardPanel.this.getTable();
                }
            };

            admileoTablePanel.setTableExcelExportButtonAnzeigen(true);
            // Called after the Excel export flag is set, so the panel starts with that option
            // already configured.
            admileoTablePanel.start();
        }
        return admileoTablePanel;
    }

    private AscTable<PaamBaumelement> getTable() {
        if (table == null) {
            // Column order, widths, sorting and filters are saved in the module's properties under
            // the given key, so they are kept across sessions.
            table = new GenericTableBuilder<PaamBaumelement>(getLauncherInterface(), getLauncherInterface().getTranslator()).model(getTableModel())
                    .saveColumns(true)
                    .sorted(true)
                    .autoFilter()
                    .freezable()
                    .reorderingAllowed(true)
                    .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "pdm_selektierte_ziel_systeme_wizard_panel_tabelle")
                    .get();

            table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
            table.setDefaultRenderer(FormattedId.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));

            // Several rows can be selected, but selection only triggers updateActions; only the
            // Auswahl ticks count as chosen targets.
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    updateActions();
                }
            });

            // The mandatory color marks the table as input the user must fill before going on.
            table.setBackground(AscWizardPanel.MANDATORY_COLOR);

        }
        return table;
    }

    /**
     * Tick state per element, kept outside the table model and keyed by the element itself.
     * Reloading the table does not remove entries here; a new element or root clears them.
     */
    private final Map<PaamBaumelement, Boolean> map = new HashMap<>();

    /**
     * Builds the model lazily with eight columns: Auswahl, short code and name of the element's
     * PaamAnlage, then icon, structure number, short code, number and name of the element itself.
     */
    private PersistentEMPSObjectListTableModel<PaamBaumelement> getTableModel() {
        if (tableModel == null) {
            tableModel = new PersistentEMPSObjectListTableModel<PaamBaumelement>() {
                private static final long serialVersionUID = 1L;

                // The model is itself the row list, so clear and addAll act directly on the data
                // returned here.
                @Override
                protected List<PaamBaumelement> getData() {
                    return this;
                }
            };
            DefaultColumnDelegate<PaamBaumelement> columnDelegate = null;

            tableModel.addColumn(new ColumnDelegate(
                    FormattedBoolean.class,
                    translate("Auswahl"),
                    new ColumnValue<PaamBaumelement>() {

                        @Override
                        public Object getValue(PaamBaumelement e) {
                            // An element with no entry reads as unticked, so rows that came back
                            // after a reload show the tick they had before, and new rows start
                            // unticked.
                            Boolean auswahl = map.get(e);
                            if (auswahl == null) {
                                return new FormattedBoolean(Boolean.FALSE, null, null);
                            }

                            return new FormattedBoolean(auswahl, null, null);
                        }
                    },
                    new ColumnValueSetter<PaamBaumelement>() {

                        @Override
                        public void setValue(PaamBaumelement e, Object newValue) {
                            // Unticking stores false instead of removing the entry;
                            // getAllSelektiertenElemente skips false entries.
                            map.put(e, (Boolean) newValue);
                            updateActions();
                        }
                    })
                ); // Auswahl

            // Shows a blank cell when the element has no PaamAnlage; this column and the next have
            // no setter.
            tableModel.addColumn(new ColumnDelegate(
                    FormattedString.class,
                    TranslatorTextePaam.KUERZEL(true) + " (" + TranslatorTextePaam.ANLAGE(true) + ")",
                    new ColumnValue<PaamBaumelement>() {

                        @Override
                        public Object getValue(PaamBaumelement e) {
                            PaamAnlage paamAnlage = e.getPaamAnlage();
                            if (paamAnlage != null) {
                                return new FormattedString(paamAnlage.getKurzzeichen());
                            } else {
                                return null;
                            }
                        }
                    })
                );  //Kurzbezeichnung Anlage

            tableModel.addColumn(new ColumnDelegate(
                    FormattedString.class,
                    TranslatorTextePaam.NAME(true) + " (" + TranslatorTextePaam.ANLAGE(true) + ")",
                    new ColumnValue<PaamBaumelement>() {

                        @Override
                        public Object getValue(PaamBaumelement e) {
                            PaamAnlage paamAnlage = e.getPaamAnlage();
                            if (paamAnlage != null) {
                                return new FormattedString(paamAnlage.getName());
                            } else {
                                return null;
                            }
                        }
                    })
                );  //Name Anlage

            // The remaining columns take both their value and their setter from the given column
            // classes through DefaultColumnDelegate.
            columnDelegate = new DefaultColumnDelegate<>(ColumnValueIcon.class, ColumnValueSetterIcon.class);
            tableModel.addColumn(columnDelegate);

            tableModel.addColumn(new DefaultColumnDelegate<>(ColumnValueStrukturnummer.class, ColumnValueSetterStrukturnummer.class));
            columnDelegate = new DefaultColumnDelegate<>(ColumnValueKurzzeichen.class, ColumnValueSetterKurzzeichen.class);

            tableModel.addColumn(columnDelegate);
            tableModel.addColumn(new DefaultColumnDelegate<>(ColumnValueNummer.class, ColumnValueSetterNummer.class));
            columnDelegate = new DefaultColumnDelegate<>(ColumnValueName.class, ColumnValueSetterName.class);

            tableModel.addColumn(columnDelegate);

            // Reacts only to row inserts and deletes; tick edits call updateActions from the
            // setter.
            tableModel.addTableModelListener(new TableModelListener() {

                @Override
                public void tableChanged(TableModelEvent e) {
                    if (e.getType() == TableModelEvent.DELETE || e.getType() == TableModelEvent.INSERT) {
                        updateActions();
                    }
                }
            });
        }

        return tableModel;
    }

    public PaamBaumelement getPaamBaumelement() {
        return paamBaumelement;
    }

    /**
     * Switching to another element drops the root, all ticks and all rows, so nothing from the old
     * element is carried over.
     */
    public void setPaamBaumelement(PaamBaumelement paamBaumelement) {
        this.paamBaumelement = paamBaumelement;
        // A root set before this call is lost, so the root must be set again afterwards.
        rootSystemOderParameterPaketierung = null;
        map.clear();
        getTableModel().clear();
    }

    /**
     * Single hook for all triggers (ticks, row changes, selection, activation); subclasses may add
     * more refresh work here.
     */
    protected void updateActions() {
        updateNextButton();
    }

    /**
     * Returns a new list on each call, never null; its order follows the map's hash order, not the
     * table rows.
     */
    public List<PaamBaumelement> getAllSelektiertenElemente() {
        Set<PaamBaumelement> keySet = map.keySet();
        List<PaamBaumelement> list = new ArrayList<>();
        for (PaamBaumelement paamBaumelement : keySet) {
            Boolean auswahl = map.get(paamBaumelement);
            // Checks for null before unboxing, so entries stored as null are skipped instead of
            // throwing.
            if (auswahl != null && auswahl) {
                list.add(paamBaumelement);
            }
        }
        return list;
    }

    public PaamBaumelement getRootSystemOderParameterPaketierung() {
        return rootSystemOderParameterPaketierung;
    }

    /**
     * Clears the ticks only when the root changes; setting the same root again keeps them, and the
     * rows are reloaded on the next onActivate.
     */
    public void setRootSystemOderParameterPaketierung(PaamBaumelement rootSystemOderParameterPaketierung) {
        // Compares through ObjectUtils.equals, so a change from null to a root, or from a root to
        // null, also counts as a change.
        if (!ObjectUtils.equals(rootSystemOderParameterPaketierung, this.rootSystemOderParameterPaketierung)) {
            this.rootSystemOderParameterPaketierung = rootSystemOderParameterPaketierung;
            map.clear();
        }
    }

}
