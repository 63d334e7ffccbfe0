/*
 * Shows a window listing the virtual projects held in the Pep's personnel deployment plan data,
 * inside a sortable, filterable table. Add, edit and delete buttons and an Excel export button
 * surround the table. The constructor creates the three action objects first, builds the layout,
 * fills the table once and then registers a data listener that refills it. That listener reacts to
 * every project change and to six types of deployment change. Table selection, a left double-click
 * and opening the context menu each copy the current selection into the delete and edit actions,
 * so those actions work on the rows selected at that moment.
 */
package de.belnevex.emps.pep.dialogProjekte;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDatenListener;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.RememberRemovedObjektsSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Dialog extends AdmileoDialog {
    private final Pep pep;
    /**
     * Created lazily by getTableModel; the table and updateTable both read it through that getter,
     * so they share one instance.
     */
    private TableModel tableModel;
    /**
     * Built lazily by getTable and reused afterwards; the selection, mouse and context-menu
     * listeners all read from this field.
     */
    private AscTable<PersonaleinsatzProjektSerializable> table;
    /**
     * The three action objects are shared by the scroll pane buttons, the double-click handler and
     * the context menu items, so their enabled state and target objects are the same everywhere.
     */
    private final ActionPersonaleinsatzProjekteLoeschen actionPersonaleinsatzProjekteLoeschen;
    private final ActionPersonaleinsatzProjekteAdd actionPersonaleinsatzProjekteAdd;
    private final ActionPersonaleinsatzProjekteEdit actionPersonaleinsatzProjekteEdit;

    public Dialog(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcher,
            final Pep pep, JxImageIcon icon) {
        super(parentWindow, moduleInterface, launcher);
        this.pep = pep;
        // The actions must exist before getCenter runs further down, because it passes these
        // fields to the buttons and the table listeners capture them.
        actionPersonaleinsatzProjekteLoeschen = new ActionPersonaleinsatzProjekteLoeschen(this, getModuleInterface(),
                getLauncherInterface(), pep);
        actionPersonaleinsatzProjekteLoeschen.setEMPSModulAbbildId("M_PEP");
        actionPersonaleinsatzProjekteAdd = new ActionPersonaleinsatzProjekteAdd(this, getModuleInterface(),
                getLauncherInterface(), pep);
        actionPersonaleinsatzProjekteAdd.setEMPSModulAbbildId("M_PEP");
        actionPersonaleinsatzProjekteEdit = new ActionPersonaleinsatzProjekteEdit(this, getModuleInterface(),
                getLauncherInterface(), pep);
        actionPersonaleinsatzProjekteEdit.setEMPSModulAbbildId("M_PEP");
        setTitle(translate("Virtuelle Projekte verwalten"), translate("Systemweit"));
        setIcon(icon);
        setEMPSModulAbbildId("M_PEP");
        setSpaceArroundMainPanel(true);
        getMainPanel().add(getCenter(), BorderLayout.CENTER);
        setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
        // Every close command only disposes the window; with the close-only action panel, OK, ESC
        // and ABBRECHEN all end the dialog and nothing is saved here.
        addDoActionListenerList(new DoActionListener() {
            @Override
            public void doActionAndDispose(final CommandActions commandAction) {
                switch (commandAction) {
                case OK:
                    dispose();
                    break;
                case ESC:
                    dispose();
                    break;
                case ABBRECHEN:
                    dispose();
                    break;
                default:
                    break;
                }
            }
        });
        // The first fill comes after getCenter has built the table and before the listener is
        // attached, so the table shows the current projects right away.
        updateTable();
        pep.getPersonaleinsatzplanDaten().addListener(new PersonaleinsatzplanDatenListener() {
            @Override
            public void update(final List<PersonaleinsatzSerializable> personaleinsaetze,
                    final PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz changeType) {
                // A deployment change triggers a refresh only for these six change types, because
                // the count and latest-deployment columns are computed from deployments; any other
                // type leaves the table as it is.
                switch (changeType) {
                case Anlegen:
                case EndeVerschieben:
                case Loeschen:
                case StartVerschieben:
                case Verschieben:
                case Zuordnung:
                    updateTable();
                    break;
                default:
                    break;
                }
            }

            // Every project change, whatever its type, leads to a full resync of the rows.
            @Override
            public void update(final List<PersonaleinsatzProjektSerializable> personaleinsaetze,
                    final PersonaleinsatzplanDaten.ChangeTypeProject changeType) {
                updateTable();
            }
        });
        // pack runs after the center panel was added so the window sizes to it; because
        // setVisible(true) is called here, creating a Dialog also shows it.
        pack();
        setVisible(true);
    }

    /**
     * Streams the plan data's current project set into a new list and passes it to synchronize
     * with true, so the rows follow that set after each call.
     */
    protected void updateTable() {
        final RememberRemovedObjektsSet<PersonaleinsatzProjektSerializable> personaleinsatzProjekte = pep
                .getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte();
        ((ListTableModel<PersonaleinsatzProjektSerializable>) getTableModel()).synchronize(
                personaleinsatzProjekte.stream().collect(Collectors.toList()), true);
    }

    /**
     * Wraps the table in a scroll pane whose ADD, EDIT and DELETE buttons run the shared actions.
     * It also adds an export button that writes the same table to a file and sheet named with the
     * translated captions.
     */
    private Component getCenter() {
        final ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(getLauncherInterface(),
                1, getTranslator(), getGraphic(), translate("Virtuelle Projekte"),
                getTable());
        scrollpaneWithButtons.setEMPSModulAbbildId("M_PEP");
        scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.ADD, actionPersonaleinsatzProjekteAdd);
        scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.EDIT, actionPersonaleinsatzProjekteEdit);
        scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.DELETE, actionPersonaleinsatzProjekteLoeschen);
        final TableExcelExportButton exportButton = new TableExcelExportButton(this, getLauncherInterface());
        exportButton.setTableOfInteresst(getTable());
        exportButton.setFilename(translate("Virtuelle Projekte"));
        exportButton.setSheetname(translate("Projekte"));
        scrollpaneWithButtons.addButton(exportButton);
        return scrollpaneWithButtons;
    }

    /**
     * Builds the table on the first call and returns the same instance afterwards; getCenter calls
     * it twice (for the scroll pane and for the export button), and only this caching makes both
     * refer to one table.
     */
    private AscTable<PersonaleinsatzProjektSerializable> getTable() {
        if (table == null) {
            // Table settings are read from the module's properties under this class's canonical
            // name; sorting, saved columns and the auto filter are switched on.
            table = new GenericTableBuilder(getLauncherInterface(), getTranslator())
                    .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
                            getClass().getCanonicalName())
                    .model(getTableModel()).sorted(true).saveColumns(true).autoFilter().get();
            table.setEMPSModulAbbildId("M_PEP");
            // Multiple-interval selection lets the delete action receive several projects at once.
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Delete receives the whole selection, while edit receives only the single
                    // object from getSelectedObject, so edit handles one project even when several
                    // rows are selected.
                    List<PersonaleinsatzProjektSerializable> selectedObjects = table.getSelectedObjects();
                    actionPersonaleinsatzProjekteLoeschen.setPersonaleinsaetze(selectedObjects);
                    actionPersonaleinsatzProjekteEdit.setPersonaleinsatzProjektSerializable(table.getSelectedObject());
                }
            });
            table.getDoubleClickComponent().setEMPSModulAbbildId(getEMPSModulAbbildId());
            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // A left double-click refreshes the edit target and runs the action only if it
                    // is enabled, so it obeys the same enablement as the EDIT button;
                    // actionPerformed is passed null as its event.
                    if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
                        actionPersonaleinsatzProjekteEdit.setPersonaleinsatzProjektSerializable(table.getSelectedObject());
                        if (actionPersonaleinsatzProjekteEdit.isEnabled()) {
                            actionPersonaleinsatzProjekteEdit.actionPerformed(null);
                        }
                    }
                }
            });
            // An anonymous context menu is attached to the table through setParent; it supplies
            // the object to inspect and builds add, edit and delete items on each opening.
            new AbstractKontextMenueEMPS(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
                @Override
                public Object transformForInspect(final Object obj) {
                    final PersonaleinsatzProjektSerializable personaleinsatzSerializable = (PersonaleinsatzProjektSerializable) obj;
                    // For inspection, a row whose id is -1 or lower yields null; a row with id 0
                    // or higher is loaded from the dialog's data server.
                    if (personaleinsatzSerializable.getId() > -1) {
                        return personaleinsatzSerializable.getPersonaleinsatzProjekt(Dialog.this.getDataServer());
                    } else {
                        return null;
                    }
                }

                @Override
                protected void kontextMenue(final Object obj, final int x, final int y) {
                    // The current selection is copied into the delete and edit actions before the
                    // items are added, the same way the selection listener does it, so the menu
                    // acts on the rows selected when it opened.
                    List<PersonaleinsatzProjektSerializable> allSelectedObjects = table.getSelectedObjects();
                    actionPersonaleinsatzProjekteLoeschen.setPersonaleinsaetze(allSelectedObjects);
                    actionPersonaleinsatzProjekteEdit.setPersonaleinsatzProjektSerializable(table.getSelectedObject());
                    add(getAdd());
                    add(getBearbeiten());
                    add(getLoeschen());
                }

                // Each menu item wraps one of the shared actions and takes the dialog's module id.
                private JMABMenuItem getAdd() {
                    final JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher,
                            actionPersonaleinsatzProjekteAdd);
                    item.setEMPSModulAbbildId(Dialog.this.getEMPSModulAbbildId());
                    return item;
                }

                private JMABMenuItem getLoeschen() {
                    final JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher,
                            actionPersonaleinsatzProjekteLoeschen);
                    item.setEMPSModulAbbildId(Dialog.this.getEMPSModulAbbildId());
                    return item;
                }

                private JMABMenuItem getBearbeiten() {
                    final JMABMenuItem item = new JMABMenuItemLesendGleichKeinRecht(launcher,
                            actionPersonaleinsatzProjekteEdit);
                    item.setEMPSModulAbbildId(Dialog.this.getEMPSModulAbbildId());
                    return item;
                }
            }.setParent(table);
        }
        return table;
    }

    /**
     * The model receives this dialog as parent window, which its name validation uses for error
     * messages, and the Pep, from which its columns compute their values.
     */
    public TableModel getTableModel() {
        if (tableModel == null) {
            tableModel = new TableModel(this, getLauncherInterface(), pep);
        }
        return tableModel;
    }
}
