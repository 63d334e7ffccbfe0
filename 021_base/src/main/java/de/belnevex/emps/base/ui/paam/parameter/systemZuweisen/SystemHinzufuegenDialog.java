/*
 * Lets the user pick one system for a given Paketierung element, shown inside an OK/Cancel dialog.
 * A background worker loads the table of candidate systems from the data server. The constructor
 * sets the title, icon and table panel, and the panel's overridden getters call back into this
 * dialog's lazy getTable and getTableModel. OK is enabled only while exactly one row is selected
 * and that row's cell at model column 5 holds a true FormattedBoolean. A primary-button
 * double-click on such a row sends OK to every registered DoActionListener, and callers then read
 * the choice through getSelectedSystem.
 */
package de.belnevex.emps.base.ui.paam.parameter.systemZuweisen;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tabelModel.PaamTableModelInitializeObject;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Dialog um System zu der Parameterpaketierung hinzu zu fuegen
 *
 */
public class SystemHinzufuegenDialog extends AdmileoDialog {
    private static final long serialVersionUID = 1L;

     /** Die Paketierinung, welches das PaamBaumelemen ist für welches die Systeme hinzugefuegt werden sollen.*/
    private final PaamBaumelement paamBaumelement;
    /**
     * Passed to the renderers for FormattedIconObject and FormattedId cells.
     */
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
    /**
     * Table, model and panel are each built on the first call of their getter and returned
     * unchanged afterwards.
     */
    private AscTable<PaamBaumelement> table;
    /**
     * Stays null until the background worker in getTableModel assigns the loaded model.
     */
    private TableModel tableModel;
    private AdmileoTablePanel admileoTablePanel;

    /**
     * Konstruktor
     *
     * @param parentWindow
     *            Das Parent-Window
     * @param moduleInterface
     *            Das ModuleInterface
     * @param launcherInterface
     *            Das LauncherInterface
     * @param paamBaumelement
     *            Die Paketierung fuer die die Systeme hinzugefuegt werden sollen
     * @param defaultPaamBaumelementInfoInterface
     *            Das Info-Interface
     */
    public SystemHinzufuegenDialog(
            final Window parentWindow,
            final ModuleInterface moduleInterface,
            final LauncherInterface launcherInterface,
            final PaamBaumelement paamBaumelement,
            final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
        super(parentWindow, moduleInterface, launcherInterface);

        this.paamBaumelement = paamBaumelement;
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
        
        // The subtitle reads the element's name here, so this constructor needs a non-null
        // element.
        super.setTitle(TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.SYSTEM(getLauncherInterface())),
                TranslatorTextePaam.ZU_XXX(true, getPaamBaumelement().getName()));
        super.setIcon(super.getGraphic().getIconsForPaam().getKategorieFunktion().getIconAdd());
        super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

        // Adding the panel creates it through getTablePanel; the table itself exists at the latest
        // after updateActions below.
        super.getMainPanel().add(getTablePanel());
        super.pack();
        // Runs before any row can be selected, so OK starts disabled.
        updateActions();
        // Set after pack, so the fixed 650 by 500 size replaces the packed size.
        this.setSize(new Dimension(650, 500));
    }

    /**
     * Liefert das Paamelement der Paketierung
     *
     * @return das Paamelemen der Paketierung
     */
    public PaamBaumelement getPaamBaumelement() {
        return paamBaumelement;
    }

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return defaultPaamBaumelementInfoInterface;
    }

    /**
     * The anonymous subclass answers the panel's model and table requests with this dialog's lazy
     * getters, so panel and dialog share one table and one model; start() runs only once, when the
     * panel is first created.
     */
    private AdmileoTablePanel getTablePanel() {
        if (admileoTablePanel == null) {
            admileoTablePanel = new AdmileoTablePanel(super.getParentWindow(),
                    super.getModuleInterface(),
                    super.getLauncherInterface()) {
                private static final long serialVersionUID = 1L;

                @Override
                public TableModel getTableModel() {
                    return SystemHinzufuegenDialog.this.getTableModel();
                }

                @Override
                public AscTable<PaamBaumelement> getTable() {
                    return SystemHinzufuegenDialog.this.getTable();
                }
            };

            admileoTablePanel.start();
        }
        return admileoTablePanel;
    }

    private AscTable<PaamBaumelement> getTable() {
        if (table == null) {
            // The builder gets whatever getTableModel returns at this moment, which is null while
            // the load is still running; done() in getTableModel then sets the loaded model on the
            // table.
            table = new GenericTableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
                    .model(getTableModel())
                    .saveColumns(true)
                    .sorted(true)
                    .autoFilter()
                    .freezable()
                    .reorderingAllowed(true)
                    .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
                            "pdm_system_hinzufuegen_dialog_tabelle")
                    .get();

            table.setDefaultRenderer(FormattedIconObject.class,
                    new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
            table.setDefaultRenderer(FormattedId.class,
                    new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));

            // Single selection matches getSelectedSystem, which yields one object, and the
            // exactly-one-row check in updateActions.
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // Every selection change re-evaluates whether OK may be enabled.
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    updateActions();
                }
            });

            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // Only a primary-button click with a count of 2 or more on a selected row
                    // counts, so a triple click is accepted as well.
                    if (e.getButton() == MouseEvent.BUTTON1
                            && e.getClickCount() >= 2
                            && getSelectedSystem() != null) {

                        // Model column 5 is mapped to its current view position, so the check
                        // finds the same data after the user reorders columns; if that column was
                        // dragged to the front, convertColumnIndexToView(5) yields 0.
                        Object valueAt = getTable().getValueAt(getTable().getSelectedRow(),
                                getTable().convertColumnIndexToView(5));

                        // Same condition that enables OK in updateActions, so a double-click can
                        // confirm only rows that OK could confirm too.
                        if (valueAt instanceof FormattedBoolean
                                && ((FormattedBoolean) valueAt).getTheObject()) {

                            List<DoActionListener> doActionListenerList = getDoActionListenerList();
                            // Every registered listener receives OK, exactly as the add action's
                            // listener in SystemZuweisenPanel expects from the button.
                            for (DoActionListener doActionListener : doActionListenerList) {
                                doActionListener.doActionAndDispose(CommandActions.OK);
                            }

                        }
                    }

                    super.mousePressed(e);
                }
            });

            table.setBackground(MANDATORY_COLOR);
        }
        return table;
    }

    /**
     * Disables OK first and enables it again only for exactly one selected row whose
     * model-column-5 cell is a FormattedBoolean holding true; no selection, a non-boolean cell or
     * false all leave OK disabled.
     */
    private void updateActions() {
        super.setEnabledByCommand(CommandActions.OK, false);

        if (getTable().getSelectedRowCount() == 1) {
            Object valueAt = getTable().getValueAt(getTable().getSelectedRow(),
                    getTable().convertColumnIndexToView(5));
            if (valueAt instanceof FormattedBoolean
                    && ((FormattedBoolean) valueAt).getTheObject()) {
                super.setEnabledByCommand(CommandActions.OK, true);
            }
        }
    }

    /**
     * Starts the load only while the field is null and returns the field as it stands, so callers
     * get the loaded model only after the worker has assigned it.
     */
    private TableModel getTableModel() {
        if (tableModel == null) {
            PaamTableModelInitializeObject initializeObject = new PaamTableModelInitializeObject();

            // A null element is passed on as a null id instead of being dereferenced.
            if (getPaamBaumelement() != null) {
                initializeObject.setPaamBaumelement(getPaamBaumelement().getId());
            }
            else {
                initializeObject.setPaamBaumelement(null);
            }

            new AscSwingWorker<Void, Void>(getParentWindow(),
                    getTranslator(),
                    String.format("%1s werden geladen", TranslatorTextePaam.SYSTEME(true, getLauncherInterface())),
                    getRootPane()) {
                @Override
                protected Void doInBackground() throws Exception {
                    // Runs in the worker's background method; the field assigned here is what
                    // done() installs afterwards.
                    tableModel = getDataServer().getPaamManagement().getParameterPaketierungsknotenSystemTableModel(initializeObject);
                    return null;
                }

                @Override
                protected void done() {
                    // The table may have been built before the load finished, so done() sets the
                    // loaded model explicitly.
                    getTable().setModel(tableModel);
                    super.done();
                }
            }.start();
        }
        return tableModel;
    }

    /**
     * Liefert das Systemelement welches hinzugefuegt werden soll
     *
     * @return Das selektierte System
     */
    public PaamBaumelement getSelectedSystem() {
        return getTable().getSelectedObject();
    }
}
