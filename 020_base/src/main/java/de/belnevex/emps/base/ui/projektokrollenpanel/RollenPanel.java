/*
 * Shows the role assignments (Rollenzuweisung) of one project element or Ordnungsknoten in a
 * sortable, filterable table, with buttons to add, change and delete them. The constructor builds
 * the table, its model and the context menu at once. setCurrentElement then binds the panel to an
 * element: it moves the panel's listener to that element, names the Excel export, reloads the rows
 * and sets up the buttons. The panel also listens on the assignment in each row. Any created,
 * deleted or changed Rollenzuweisung reloads the whole table, and every selection change rebuilds
 * the button actions and their enabled state.
 */
package de.belnevex.emps.base.ui.projektokrollenpanel;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.ScrollpaneWithButtons.Button;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.RollenTableKontextMenue;
import de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.actions.AddRolleAction;
import de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.actions.DeleteRolleAction;
import de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.actions.RolleAendernAction;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.RollenzuweisungDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnDelegatePerson;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnDelegateTeam;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel mit einer Tabelle der Rollenzuweisungen des aktuellen Projektelements
 * bzw. Ordnungsknotens sowie Buttons zum Anlegen, Ändern und Löschen.
 */
public class RollenPanel extends JMABPanel implements EMPSObjectListener, AbstractRollenPanel
{

    private final LauncherInterface launcher;
    /**
     * Stays null until setCurrentElement runs, and while it is null all three buttons stay
     * disabled.
     */
    private PersistentEMPSObject currentObject;
    public JFrame frame;
    private final ModuleInterface moduleInterface;
    private ScrollpaneWithButtons tableButtonPanel;
    private AscTable<RollenzuweisungDataCollection> table;
    private TableExcelExportButton exportButton;
    /**
     * Holds the rows itself, because getData returns the model. refreshData iterates it to detach
     * and reattach listeners.
     */
    private PersistentEMPSObjectListTableModel<RollenzuweisungDataCollection> tableModel;
    /**
     * Created inside getRollenTable with the currentObject of that moment, which is null when
     * called from the constructor. setCurrentElement supplies the real element later.
     */
    private RollenTableKontextMenue kontextmenue;

    public RollenPanel(final LauncherInterface launcher, final ModuleInterface moduleInterface) {
        super(launcher);
        this.moduleInterface = moduleInterface;
        this.launcher = launcher;
        this.frame = launcher.getFrame();

        // Must run here, because setCurrentElement and setEMPSModulAbbildId use kontextmenue,
        // which initialize creates via getRollenTable.
        initialize();
    }

    private void initialize() {
        this.exportButton = new TableExcelExportButton(moduleInterface.getFrame(), launcher);
        this.tableButtonPanel = new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(), launcher.getGraphic(), launcher.getTranslator().translate("Rolle"), null);

        // The buttons start disabled. Only updateButtonPanel enables them, once an element is set
        // or the selection changes.
        tableButtonPanel.setEnabled(Button.ADD, false);
        tableButtonPanel.setEnabled(Button.EDIT, false);
        tableButtonPanel.setEnabled(Button.DELETE, false);

        // Two columns: one fills the width and one takes its preferred size, with a 3-pixel gap
        // between them. Only cell 0,0 is filled.
        setLayout(new TableLayout(new double[][] { { TableLayout.FILL, 3, TableLayout.PREFERRED }, { TableLayout.FILL } }));
        setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        setSize(30, 20);

        add(tableButtonPanel, "0,0");

        tableButtonPanel.addButton(exportButton);

        // This call creates the table, model, export binding and context menu as a side effect.
        tableButtonPanel.setComponent(getRollenTable());
     }

    /**
     * Liefert die Tabelle der Rollenzuweisungen; sie wird beim ersten Aufruf erzeugt.
     */
    @Override
    public AscTable<RollenzuweisungDataCollection> getRollenTable() {
        // Lazy guard, so the table, model and listeners are built once, however often this getter
        // is called.
        if (table == null) {
            // The anonymous model returns itself from getData, so the rows synchronized into it
            // are the table's data.
            tableModel = new PersistentEMPSObjectListTableModel<RollenzuweisungDataCollection>() {
                @Override
                protected List<? extends RollenzuweisungDataCollection> getData() {
                    return this;
                }
            };

            tableModel.addColumn(new ColumnDelegate(FormattedString.class, launcher.getTranslator().translate("Firmenrolle"), null,
                    new ColumnValue<RollenzuweisungDataCollection>() {
                        @Override
                        public Object getValue(final RollenzuweisungDataCollection e) {
                            // The entry at index 1 is cast to Firmenrolle by way of Object. A
                            // missing entry gives a null name, which is still wrapped.
                            final Firmenrolle fr = (Firmenrolle) (Object) e.getEMPSObject(1);
                            final String name = fr != null ? fr.getName() : null;
                            return new FormattedString(name);

                        }
                    }));
            tableModel.addColumn(new ColumnDelegatePerson<RollenzuweisungDataCollection>(
                    launcher.getTranslator()) {
                @Override
                protected Person getPerson(final RollenzuweisungDataCollection e) {
                    // The person is read from the assignment object itself, not from an indexed
                    // entry of the collection.
                    return e.getRollenzuweisung().getPerson();
                }
            });
            tableModel.addColumn(new ColumnDelegateTeam<RollenzuweisungDataCollection>(
                    launcher.getTranslator()) {
                @Override
                protected Team getTeam(final RollenzuweisungDataCollection e) {
                   // Unlike the other columns, the entry at index 5 is cast straight to Team.
                   return (Team) e.getEMPSObject(5);
                }
            });

            tableModel.addColumn(new ColumnDelegate(FormattedString.class, launcher.getTranslator().translate("Telefon"), null,
                    new ColumnValue<RollenzuweisungDataCollection>() {
                        @Override
                        public Object getValue(final RollenzuweisungDataCollection e) {
                            final String name = e.getString(6);
                            return new FormattedString(name);

                        }
                    }));
            // The table is sorted, saves its column layout and has an auto-filter. Its settings
            // are stored in the "MPM" module properties, under a key made of this class name plus
            // a fixed suffix.
            table = new GenericTableBuilder<RollenzuweisungDataCollection>(launcher, launcher.getTranslator()).model(tableModel).sorted(true)
                   .saveColumns(true).autoFilter().settings(launcher.getPropertiesForModule("MPM"), getClass().getName() + "fmQF\u00a7)").get();
            // Every selection change recreates the button actions, so Edit and Delete always act
            // on the rows selected right now.
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(final ListSelectionEvent e) {
                    updateButtonPanel();
                }
            });
            exportButton.setTableOfInteresst(table);
            // currentObject is still null at this point when the table is built from initialize.
            kontextmenue = RollenTableKontextMenue.getInstance(moduleInterface, launcher, currentObject, this);
            kontextmenue.setParent(table);
        }
        return table;
    }

    /**
     * isAbgeschlossen starts as true, so with no element everything is disabled. An Ordnungsknoten
     * is never a closed ProjektElement, so it allows changes. Example: an open ProjektElement with
     * two rows selected gives Add on, Edit off (the size is not 1) and Delete on.
     */
    private void updateButtonPanel() {
        final List<Rollenzuweisung> selectedRollen = getSelectedRollen();
        boolean isAbgeschlossen = true;
        if(currentObject != null) {

            isAbgeschlossen = currentObject instanceof ProjektElement && ((ProjektElement) currentObject).isAbgeschlossen();
        }
        // A new Add action is bound to the current element on each call. After creation it wraps
        // the new assignment in a data collection so the table can select it.
        tableButtonPanel.setAction(Button.ADD, new AddRolleAction(moduleInterface, launcher, currentObject) {

            @Override
            protected void selectCreatedRolle(final Rollenzuweisung rollenzuweisung) {
                final RollenzuweisungDataCollection rollenzuweisungDataCollection = new RollenzuweisungDataCollection(RollenPanel.this.launcher.getDataserver());
                // The map holds only the assignment under key 4, the same key that refreshData and
                // getSelectedRollen read.
                rollenzuweisungDataCollection.setCurrentElement(rollenzuweisung.getTargetObject(), Collections.singletonMap(4, (Object)rollenzuweisung), false);
                RollenPanel.this.table.selectObject(rollenzuweisungDataCollection);
            }
        });
        // Edit works on the first selected assignment, or on null when nothing is selected; its
        // button is only enabled for exactly one row.
        final Rollenzuweisung rollenzuweisung = selectedRollen.isEmpty() ? null : selectedRollen.get(0);
        tableButtonPanel.setAction(Button.EDIT, RolleAendernAction.getInstance(moduleInterface, launcher, rollenzuweisung));
        tableButtonPanel.setAction(Button.DELETE, DeleteRolleAction.getInstance(moduleInterface, launcher, selectedRollen));

        tableButtonPanel.setEnabled(Button.ADD, !isAbgeschlossen);
        tableButtonPanel.setEnabled(Button.EDIT, !isAbgeschlossen && selectedRollen.size() == 1);
        tableButtonPanel.setEnabled(Button.DELETE, !isAbgeschlossen && !selectedRollen.isEmpty());
     }

    /**
     * elem must not be null: a listener is added to it right away. The previous element is
     * detached first, so the panel listens on only one element.
     */
    public void setCurrentElement(final PersistentEMPSObject elem) {
        if (currentObject != null) {
            currentObject.removeEMPSObjectListener(this);
        }

        currentObject = elem;
        currentObject.addEMPSObjectListener(this);

        // The translated pattern gets the type and name. If the translations returned their keys,
        // an Ordnungsknoten "A" would give "Rollen_Ordnungsknoten_A".
        String exportName = launcher.getTranslator().translate("Rollen_%s_%s");
        final String type =  currentObject instanceof Ordnungsknoten ? launcher.getTranslator().translate("Ordnungsknoten") : launcher.getTranslator().translate("Projekt");
        exportName = String.format(exportName, type, currentObject.getName());
        exportButton.setFilename(exportName);
        exportButton.setSheetname(launcher.getTranslator().translate("Rollen"));

        // The rows are reloaded before the context menu and buttons are updated, so the buttons
        // see the new element and selection.
        refreshData();

        kontextmenue.setCurrentElement(elem);
        updateButtonPanel();
     }

    @Override
    public List<Rollenzuweisung> getSelectedRollen() {
        // Calling getRollenTable ensures the table exists. With no selection the result is an
        // empty list, never null.
        final int[] rows = getRollenTable().getSelectedRows();
        final List<Rollenzuweisung> ret = new ArrayList<Rollenzuweisung>();

        for (final int row : rows) {
            final Object objectAtRow = getRollenTable().getObjectAtRow(row);
            Rollenzuweisung rollenzuweisung = null;
            // A row may hold the assignment directly or inside a data collection. Any other row
            // object, or a null assignment, is skipped.
            if (objectAtRow instanceof Rollenzuweisung) {
                rollenzuweisung = (Rollenzuweisung)objectAtRow;
            } else if (objectAtRow instanceof RollenzuweisungDataCollection) {
                final RollenzuweisungDataCollection rzCol = (RollenzuweisungDataCollection)objectAtRow;
                rollenzuweisung = (Rollenzuweisung) rzCol.getEMPSObject(4);
            }

            if (rollenzuweisung != null) {
                ret.add(rollenzuweisung);
            }

        }
        return ret;
    }

    /**
     * Listeners come off the old rows' assignments before the rows are replaced. Without this,
     * assignments dropped from the table would keep triggering reloads, and repeated refreshes
     * would pile up listeners.
     */
    private void refreshData() {
        for (final RollenzuweisungDataCollection old : tableModel) {
            ((PersistentEMPSObject) old.getRollenzuweisung()).removeEMPSObjectListener(this);
        }

        final List<RollenzuweisungDataCollection> retList = new ArrayList<RollenzuweisungDataCollection>();
        List<Map<Integer, Object>> maps = null;

        if (currentObject instanceof ProjektElement) {
            final ProjektElement prj = (ProjektElement) currentObject;
            maps = prj.getRollenDataMaps();
        }
        // This check runs after the ProjektElement check. For any other element type, maps stays
        // null and the table is emptied.
        if (currentObject instanceof Ordnungsknoten) {
            final Ordnungsknoten ok = (Ordnungsknoten) currentObject;
            maps = ok.getRollenDataMaps();
        }

        if (maps != null) {
            for (final Map<Integer, Object> map : maps) {
                final RollenzuweisungDataCollection rollenzuweisungDataCollection = new RollenzuweisungDataCollection(launcher.getDataserver());
                final Rollenzuweisung rollenzuweisung = (Rollenzuweisung) map.get(4);
                // Maps without an assignment under key 4 give no row.
                if (rollenzuweisung != null) {

                    rollenzuweisungDataCollection.setCurrentElement((PersistentEMPSObject) rollenzuweisung, map, false);
                    retList.add(rollenzuweisungDataCollection);
                }
            }
        }

        tableModel.synchronize(retList, true);

        // Listeners are attached again to the assignments now in the model, so edits to any shown
        // row reload the table.
        for (final RollenzuweisungDataCollection old : tableModel) {
            ((PersistentEMPSObject) old.getRollenzuweisung()).addEMPSObjectListener(this);
        }

     }

    /**
     * Only Rollenzuweisung events count here; events about the element itself are ignored. Each
     * one reloads all rows, not just the affected one.
     */
    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof Rollenzuweisung) {
            refreshData();
        }
     }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof Rollenzuweisung) {
            refreshData();
        }
     }

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object value) {
        // A change to any attribute of a watched assignment rebuilds the full list from the
        // current element's data maps.
        if (theObject instanceof Rollenzuweisung) {
            refreshData();
        }
     }

    @Override
    public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... modulabbildArgs) {
        // The ID goes on to the table, context menu and button panel so they share the panel's
        // module mapping. getRollenTable makes sure the table exists first.
        super.setEMPSModulAbbildId(empsModulAbbildId, modulabbildArgs);

        getRollenTable().setEMPSModulAbbildId(empsModulAbbildId, modulabbildArgs);
        kontextmenue.setEMPSModulAbbildId(empsModulAbbildId, modulabbildArgs);
        tableButtonPanel.setEMPSModulAbbildId(empsModulAbbildId, modulabbildArgs);
    }

}
