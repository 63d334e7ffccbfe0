/*
 * Shows, in a single-selection table, the selection-list containers of the PAAM tree element
 * handed in through setObject. Model, table and surrounding panel are built lazily by their
 * getters and wired to each other: the panel asks this class for model and table, and the table
 * reads its rows from the model. setObject stores the element and refreshes the model, whose
 * getData pulls the containers from that element. Each selection change is forwarded through
 * fireObjectAuswahlChanged, getSelectedObjects hands back the single chosen row, and finish drops
 * all built parts.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen.objectAuswahlPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen.AbstractObjectAuswahlPanel;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;

import java.awt.Window;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class AuswahllistenFuerParameter extends AbstractObjectAuswahlPanel {

    private static final long serialVersionUID = 1L;

    /** Interface um von einem PAAM Baumelement Tranlsator und Moduleinterface zu bekommen */
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

    /** Layout */
    private TableLayout tableLayout;

    /** Datenmodell für die Tabelle */
    private PersistentEMPSObjectListTableModel<PaamParameterAuswahllistencontainer> tableModel;

    /** Tabelle */
    private AscTable<PaamParameterAuswahllistencontainer> table;

    /** Tabellenpanel */
    private AdmileoTablePanel tablePanel;

    /** Aktuell ausgewähltes PaamBaumelement */
    private PaamBaumelement paamBaumelement;

    /**
     * Konstruktor
     *
     * @param parentWindow Parent Component für z.B. Dialoge.
     * @param moduleInterface Interface des Moduls
     * @param launcherInterface Interface des Launchers
     * @param defaultPaamBaumelementInfoInterface Interface um von einem PAAM Baumelement Tranlsator und Moduleinterface zu bekommen
     */
    public AuswahllistenFuerParameter(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
        super(parentWindow, moduleInterface, launcherInterface);
        // The field is assigned before the layout and table panel are built, so it is already in
        // place whenever getTable passes it to the renderer.
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

        super.setLayout(getTableLayout());
        // "0,0" puts the table panel into the single FILL cell of the layout from getTableLayout.
        super.add(getTablePanel(), "0,0");

    }

    /**
     *
     * @return defaultPaamBaumelementInfoInterface
     */
    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return defaultPaamBaumelementInfoInterface;
    }

    /**
     *
     * @return Layout
     */
    public TableLayout getTableLayout() {
        if (tableLayout == null) {
            // A single column and a single row of FILL give the table panel the whole area.
            double[][] layout = { { TableLayout.FILL }, { TableLayout.FILL } };
            tableLayout = new TableLayout(layout);
            tableLayout.setVGap(3);
        }
        return tableLayout;
    }

    /**
     * Tablepanel für die Tabelle
     *
     * @return tablePanel
     */
    private AdmileoTablePanel getTablePanel() {
        // Built once; later calls return the same panel until finish sets the field back to null.
        if (tablePanel == null) {
            // The anonymous subclass routes the panel's model and table requests back to this
            // class's lazy getters, so panel, table and model always share the same instances.
            tablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
                private static final long serialVersionUID = 1L;

                @Override
                public TableModel getTableModel() {
                    return AuswahllistenFuerParameter.this.getTableModel();
                }

                @Override
                public AscTable<?> getTable() {
                    return AuswahllistenFuerParameter.this.getTable();
                }
            };
            tablePanel.setTabellenKonfigurationAnzeigen(true);
            tablePanel.start();
        }
        return tablePanel;
    }

    /**
     * Tabelle
     *
     * @return table
     */
    @SuppressWarnings("unchecked")
    private AscTable<PaamParameterAuswahllistencontainer> getTable() {
        if (table == null) {
            // Column layout, sorting and filters are stored in the module's properties under this
            // table's own key, which differs from the key used by ParameterAutoProjektierung, so
            // the two tables keep separate settings.
            table = new GenericTableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
                    .model(getTableModel())
                    .considerRendererHeight()
                    .saveColumns(true)
                    .sorted(true)
                    .autoFilter()
                    .freezable()
                    .reorderingAllowed(true)
                    .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "parameter_object_auswaehlen_auswahllisten_fuer_parameter_tabelle")
                    .get();

            table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
            // Single selection matches getSelectedObjects, which returns at most one row.
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Every selection event, adjusting or not, is forwarded without filtering.
                    fireObjectAuswahlChanged();
                }
            });
        }
        return table;
    }

    /**
     * Tabellenmodell der Tabelle
     *
     * @return tableModel
     */
    @SuppressWarnings("unchecked")
    private PersistentEMPSObjectListTableModel<PaamParameterAuswahllistencontainer> getTableModel() {
        if (tableModel == null) {
            // getData is the model's row source and reads paamBaumelement at call time, so the
            // rows always belong to the element last stored by setObject.
            tableModel = new PersistentEMPSObjectListTableModel<PaamParameterAuswahllistencontainer>() {
                private static final long serialVersionUID = 1L;

                protected List<PaamParameterAuswahllistencontainer> getData() {
                    // With no element (before setObject, after finish, or after setObject got
                    // something other than a PaamBaumelement) the table shows no rows.
                    if (getPaamBaumelement() == null) {
                        return Collections.emptyList();
                    }
                    return getPaamBaumelement().getLastLevelPaamGruppenknotenWithoutAnlage(true).getAllPaamParameterAuswahllistencontainer();
                }
            };
            // Each column declares a value class, and its ColumnValue wraps the row field in
            // exactly that class: the name as FormattedString, the description as HTMLString.
            tableModel.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<PaamParameterAuswahllistencontainer>() {

                @Override
                public Object getValue(PaamParameterAuswahllistencontainer zeile) {
                    return new FormattedString(zeile.getName());
                }
            }));

            tableModel.addColumn(new ColumnDelegate(HTMLString.class, TranslatorTextePaam.BESCHREIBUNG(true), new ColumnValue<PaamParameterAuswahllistencontainer>() {

                @Override
                public Object getValue(PaamParameterAuswahllistencontainer zeile) {
                    return new HTMLString(zeile.getBeschreibung());
                }
            }));
        }
        return tableModel;
    }

    /**
     * @return the paamBaumelement
     */
    public PaamBaumelement getPaamBaumelement() {
        return paamBaumelement;
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {
        // Any object that is not a PaamBaumelement, null included, clears the element, and the
        // table then shows no rows.
        if (object instanceof PaamBaumelement) {
            final PaamBaumelement baumelement = (PaamBaumelement) object;
            paamBaumelement = baumelement;
        }
        else {
            paamBaumelement = null;
        }

        // update() comes after the field is set, so the refreshed rows come from the new element;
        // getTableModel builds a new model if finish dropped the old one.
        getTableModel().update();
    }

    @Override
    public List<PaamParameterAuswahllistencontainer> getSelectedObjects() {

        // With no selection the method returns null rather than an empty list; otherwise the list
        // holds exactly one row.
        if (getTable().getSelectedObject() != null) {
            return Arrays.asList(getTable().getSelectedObject());
        }

        return null;
    }

    @Override
    public void finish() {
        // The model is cleared before the references are dropped; the next getter calls build
        // fresh instances.
        paamBaumelement = null;
        if (tableModel != null) {
            tableModel.clear();
        }
        tableModel = null;
        table = null;
        tablePanel = null;

    }

}
