/*
 * Shows and changes the systems assigned to a parameter Paketierung. setObject hands the current
 * Paketierung to a SystemZuweisenTableModel and registers this panel as listener on the
 * Paketierung's PaamElement. Three actions sit on the table panel: adding opens
 * SystemHinzufuegenDialog and attaches the chosen system in a background worker, removing asks for
 * confirmation and then detaches the selected systems in a background worker, and a jump action
 * opens the original of a single selected row. updateActions recomputes all three after selection
 * changes, object changes, enable changes and relevant attribute events. The undo stack can force
 * the panel into the disabled state.
 */
package de.belnevex.emps.base.ui.paam.parameter.systemZuweisen;

import de.belnevex.base.ui.InformationLabel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterPaketierungsknotenSystem;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Das Panel, welche einer Parameter-Paketierung mehrere Systeme zuweisen kann
 *
 *
 */
public class SystemZuweisenPanel extends AbstractDefaultForm implements EMPSObjectListener {
    private static final long serialVersionUID = 1L;
    /**
     * Shared by the table renderers, the jump action and the SystemHinzufuegenDialog opened by the
     * add action.
     */
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

    /**
     * May stay null; setEnabled then places no restriction on enabling the panel.
     */
    private UndoStack undoStack;
    /**
     * The Paketierung currently shown; null before the first setObject and after setObject
     * received anything that is not a PaamBaumelement.
     */
    private PaamBaumelement parameterPaketierung;

    /**
     * Layout, label, table panel, table and model are each built once by their getter and reused
     * afterwards.
     */
    private TableLayout tableLayout;
    private InformationLabel informationLabel;
    private AdmileoTablePanel systemTablePanel;
    private AscTable<PaamBaumelement> table;
    private SystemZuweisenTableModel tableModel;

    /**
     * Created lazily by their getters; their enabled state is decided only in updateActions, apart
     * from the initial disabled state of the add and jump actions.
     */
    private MabAction systemHinzufuegenAction;
    private MabAction systemEntfernenAction;
    private ZumOriginalSpringenAction zumOriginalSpringenAction;

    /**
     * Konstruktor
     *
     * @param parentWindow
     *            Das Parent-Window
     * @param moduleInterface
     *            Das ModuleInterface
     * @param launcherInterface
     *            Das LauncherInterface
     * @param defaultPaamBaumelementInfoInterface
     *            Das Info-Interface
     */
    public SystemZuweisenPanel(
            final Window parentWindow,
            final ModuleInterface moduleInterface,
            final LauncherInterface launcherInterface,
            final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
        super(parentWindow, moduleInterface, launcherInterface);

        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

        // The layout has to be set before the two add calls, whose constraints "0,0" and "0,1"
        // name column 0 and rows 0 and 1 of it.
        setLayout(getTableLayout());
        add(getInformationLabel(), "0,0");
        add(getSystemTablePanel(), "0,1");
        // No Paketierung is set and nothing is selected yet, so this leaves all three actions
        // disabled.
        updateActions();
    }

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return defaultPaamBaumelementInfoInterface;
    }

    private PaamBaumelement getParameterPaketierung() {
        return parameterPaketierung;
    }

    public UndoStack getUndoStack() {
        return undoStack;
    }

    public void setUndoStack(final UndoStack undoStack) {
        this.undoStack = undoStack;
    }

    @Override
    public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
        // The id is passed on to the add and remove actions and to the table panel; the jump
        // action does not receive it here.
        super.setEMPSModulAbbildId(id, args);

        getSystemHinzufuegenAction().setEMPSModulAbbildId(id, args);
        getSystemEntfernenAction().setEMPSModulAbbildId(id, args);
        getSystemTablePanel().setEMPSModulAbbildId(id, args);
    }

    private TableLayout getTableLayout() {
        if (tableLayout == null) {
            // One column filling the width; row 0 takes the label's preferred height and row 1,
            // holding the table panel, is fixed at 150 pixels.
            tableLayout = new TableLayout(new double[][] {
                    { TableLayout.FILL },
                    { TableLayout.PREFERRED, 150 }
            });
            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
        }
        return tableLayout;
    }

    private InformationLabel getInformationLabel() {
        if (informationLabel == null) {
            // The label states that the actions in this panel cannot be undone or redone, which
            // fits the add and remove workers writing their changes directly rather than through
            // the undo stack.
            informationLabel = new InformationLabel(getTranslator(),
                    TranslatorTextePaam.DIE_HIER_ENTHALTENEN_AKTIONEN_KOENNEN_NICHT_RUECKGAENGIG_GEMACHT_BZW__WIEDERHERGESTELLT_WERDEN(true));
        }
        return informationLabel;
    }

    private AdmileoTablePanel getSystemTablePanel() {
        if (systemTablePanel == null) {
            // The anonymous subclass routes the panel's model and table requests to this panel's
            // getters, so both work on the same lazily built objects.
            systemTablePanel = new AdmileoTablePanel(super.getParentWindow(),
                    super.getModuleInterface(),
                    super.getLauncherInterface()) {
                private static final long serialVersionUID = 1L;

                @Override
                public TableModel getTableModel() {
                    return SystemZuweisenPanel.this.getTableModel();
                }

                @Override
                public AscTable<?> getTable() {
                    return SystemZuweisenPanel.this.getTable();
                }
            };

            // The Excel export flag and all three actions are configured before start() is called;
            // the actions are added in the order add, remove, jump.
            systemTablePanel.setTableExcelExportButtonAnzeigen(true);
            systemTablePanel.addAction(getSystemHinzufuegenAction());
            systemTablePanel.addAction(getSystemEntfernenAction());
            systemTablePanel.addAction(getZumOriginalSpringenAction());

            systemTablePanel.start();
        }
        return systemTablePanel;
    }

    /**
     * Builds the table once, storing its column settings under this panel's own key, and wires
     * selection changes to updateActions and the jump action.
     */
    protected AscTable<PaamBaumelement> getTable() {
        if (table == null) {
            table = new GenericTableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
                    .model(getTableModel())
                    .saveColumns(true)
                    .sorted(true)
                    .autoFilter()
                    .freezable()
                    .reorderingAllowed(true)
                    .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
                            "pdm_system_einer_parameterpaketierung_zuweisen_tabelle")
                    .get();

            table.setDefaultRenderer(FormattedIconObject.class,
                    new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
            table.setDefaultRenderer(FormattedId.class,
                    new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));

            // Several rows can be selected so that one remove can detach several systems at once.
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            // Besides recomputing the actions, each selection change gives the jump action the
            // single selected object, or null for zero or several rows; the tooltip receives the
            // same text in both cases.
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    updateActions();

                    if (getTable().getSelectedRowCount() == 1) {
                        getZumOriginalSpringenAction().setObject(getTable().getSelectedObject());
                        getZumOriginalSpringenAction().putValue(Action.SHORT_DESCRIPTION,
                                TranslatorTextePaam.FK_PPV_ORIGINAL_SPRINGEN(true));
                    }
                    else {
                        getZumOriginalSpringenAction().setObject(null);
                        getZumOriginalSpringenAction().putValue(Action.SHORT_DESCRIPTION,
                                TranslatorTextePaam.FK_PPV_ORIGINAL_SPRINGEN(true));
                    }
                }
            });
        }
        return table;
    }

    protected SystemZuweisenTableModel getTableModel() {
        if (tableModel == null) {
            // Created without a Paketierung; setObject later passes the current one to it.
            tableModel = new SystemZuweisenTableModel();
        }
        return tableModel;
    }

    /**
     * Opens the selection dialog for the current Paketierung; when none is set the action returns
     * at once without a dialog.
     */
    private MabAction getSystemHinzufuegenAction() {
        if (systemHinzufuegenAction == null) {
            systemHinzufuegenAction = new DefaultMabAction(getParentWindow(),
                    getModuleInterface(),
                    getLauncherInterface()) {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    if (getParameterPaketierung() == null) {
                        return;
                    }

                    final SystemHinzufuegenDialog dialog = new SystemHinzufuegenDialog(
                            getParentWindow(),
                            getModuleInterface(),
                            getLauncherInterface(),
                            getParameterPaketierung(),
                            getDefaultPaamBaumelementInfoInterface());
                    // Any command hides and disposes the dialog; only OK together with a selected
                    // system also starts the background update.
                    dialog.addDoActionListenerList(new DoActionListener() {
                        @Override
                        public void doActionAndDispose(final CommandActions commandAction) {
                            if (CommandActions.OK.equals(commandAction)) {
                                // Read into a final local before the dialog is disposed below, so
                                // the worker still holds the chosen system after the dialog is
                                // gone.
                                final PaamBaumelement selectedSystem = dialog.getSelectedSystem();
                                if (selectedSystem != null) {
                                    new AscSwingWorker<Void, Void>(getParentWindow(),
                                            getTranslator(),
                                            translate("System wird aktualisiert"),
                                            getRootPane()) {
                                        @Override
                                        protected Void doInBackground() throws Exception {
                                            // Adds the chosen system to the Paketierung inside the
                                            // worker's background method rather than on the event
                                            // thread.
                                            getParameterPaketierung().addSystemToParameterPaketierung(selectedSystem);
                                            return null;
                                        }
                                    }.start();
                                }
                            }
                            dialog.setVisible(false);
                            dialog.dispose();
                        }
                    });

                    dialog.setVisible(true);
                    super.actionPerformed(e);
                }
            };

            systemHinzufuegenAction.putValue(Action.SMALL_ICON,
                    getGraphic().getIconsForPaam().getSystem().getIconAdd());
            systemHinzufuegenAction.putValue(Action.NAME,
                    TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.SYSTEM(getLauncherInterface())));
            systemHinzufuegenAction.putValue(Action.SHORT_DESCRIPTION,
                    TranslatorTextePaam.SYSTEM_ZUWEISEN_TOOLTIP(true));

            // Starts disabled; only updateActions enables it, once a Paketierung with a
            // Funktionskategorie or a Parameterpaketierungsvorlage is set.
            systemHinzufuegenAction.setEnabled(false);
        }
        return systemHinzufuegenAction;
    }

    private MabAction getSystemEntfernenAction() {
        if (systemEntfernenAction == null) {
            systemEntfernenAction = new DefaultMabAction(
                    getParentWindow(), getModuleInterface(), getLauncherInterface()) {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Without a Paketierung there is nothing to detach systems from.
                    if (getParameterPaketierung() == null) {
                        return;
                    }

                    int result = JOptionPane.showConfirmDialog(getParentWindow(),
                            TranslatorTextePaam.WOLLEN_SIE_DIE_MARKIERTEN_ELEMENTE_LOESCHEN(true),
                            TranslatorTextePaam.FRAGE(true),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);

                    // Only an explicit Yes continues; No and closing the confirmation window
                    // (CLOSED_OPTION) both end the action here.
                    if (result != JOptionPane.YES_OPTION) {
                        return;
                    }

                    new AscSwingWorker<Void, Void>(
                            getParentWindow(), getTranslator(), translate("System wird aktualisiert"), getRootPane()) {
                        @Override
                        protected Void doInBackground() throws Exception {
                            // Links are gathered in a first pass and detached in a second, so
                            // every link is looked up through
                            // getParameterPaketierungsknotenSysteme before any link is removed.
                            List<PaamParameterPaketierungsknotenSystem> tempList = new ArrayList<>();

                            // The selection is read inside the worker, not at the moment the user
                            // confirmed.
                            List<PaamBaumelement> selectedObjects = getTable().getSelectedObjects();

                            // Alle Parameter dem System entfernen
                            for (final PaamBaumelement system : selectedObjects) {
                                final PaamParameterPaketierungsknotenSystem element = getParameterPaketierung()
                                        .getParameterPaketierungsknotenSysteme(system);

                                // A selected system without a link to this Paketierung is skipped
                                // completely, so its parameters stay untouched and nothing is
                                // detached for it.
                                if (element != null) {
                                    tempList.add(element);
                                    system.removeFromSystemAllParameter();
                                }
                            }

                            // Dann System von den Paketierung ebenfalls lösen
                            for (final PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem : tempList) {
                                // Each link is detached only after the first pass has removed the
                                // parameters of all selected systems.
                                paamParameterPaketierungsknotenSystem.removeFromSystem();
                            }

                            return null;
                        }
                    }.start();

                    super.actionPerformed(e);
                }
            };

            systemEntfernenAction.putValue(Action.SMALL_ICON,
                    getGraphic().getIconsForPaam().getSystem().getIconDelete());
            systemEntfernenAction.putValue(Action.NAME,
                    TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.SYSTEM(getLauncherInterface())));
            systemEntfernenAction.putValue(Action.SHORT_DESCRIPTION,
                    TranslatorTextePaam.SYSTEM_ENTFERNEN_TOOLTIP(true));
        }
        return systemEntfernenAction;
    }

    private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
        if (zumOriginalSpringenAction == null) {
            // Starts disabled; updateActions enables it for exactly one selected row, and the
            // selection listener supplies its target object.
            zumOriginalSpringenAction = new ZumOriginalSpringenAction(
                    super.getParentWindow(),
                    super.getLauncherInterface(),
                    getDefaultPaamBaumelementInfoInterface());

            zumOriginalSpringenAction.setEnabled(false);
            zumOriginalSpringenAction.updateActionDesign();
        }
        return zumOriginalSpringenAction;
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {
        // The listener is taken off the previous element first, so after switching this panel
        // listens to the element it now shows and not to the old one.
        if (parameterPaketierung != null && parameterPaketierung.getPaamElement() != null) {
            parameterPaketierung.getPaamElement().removeEMPSObjectListener(this);
        }
        // Any object that is not a PaamBaumelement, including null, clears the Paketierung and
        // disables the panel.
        if (!(object instanceof PaamBaumelement)) {
            this.parameterPaketierung = null;
            setEnabled(false);
            return;
        }

        this.parameterPaketierung = (PaamBaumelement) object;
        // The model receives the new Paketierung before the actions are recomputed.
        getTableModel().setObject(parameterPaketierung);

        if (parameterPaketierung.getPaamElement() != null) {
            // Attribute events of this PaamElement now reach attributeChanged, which can
            // re-evaluate the add action's condition.
            parameterPaketierung.getPaamElement().addEMPSObjectListener(this);
        }

        updateActions();
        // Even this call can end up disabled when the undo stack reports that it cannot be
        // modified.
        setEnabled(true);
    }

    /**
     * The listener is removed only from the element of the current Paketierung. When setObject
     * switches objects, it removes the listener from the earlier element itself.
     */
    @Override
    public void removeAllEMPSObjectListener() {
        // The table model's own listeners are released here as well.
        getTableModel().removeAllEMPSObjectListener();
        if (parameterPaketierung != null && parameterPaketierung.getPaamElement() != null) {
            parameterPaketierung.getPaamElement().removeEMPSObjectListener(this);          
        }
    }

    /**
     * Creation and deletion events are ignored; only attribute changes affect this panel.
     */
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) { }
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) { }

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute,
            final Object obj) {
        // Only the two attributes that feed the add-action condition trigger a refresh.
        // Events arriving while no Paketierung is set are ignored.
        if (theObject instanceof PaamElement && parameterPaketierung != null
                && theObject.equals(parameterPaketierung.getPaamElement())) {
            if ("funktionskategorie_id".equals(attribute) || "parametervorlage_id".equals(attribute)) {
                updateActions();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A stack that reports it cannot be modified overrides any request to enable; a null stack
        // places no restriction.
        UndoStack undoStack = getUndoStack();
        if (undoStack != null && !undoStack.checkIfModifiable()) {
            enabled = false;
        }
        super.setEnabled(enabled);
        // Called after the state change because updateActions reads isEnabled.
        updateActions();
    }

    /**
     * Disables all three actions first and enables each one again only when its own condition
     * holds.
     */
    private void updateActions() {
        getSystemHinzufuegenAction().setEnabled(false);
        getSystemEntfernenAction().setEnabled(false);
        getZumOriginalSpringenAction().setEnabled(false);

        // The jump action is checked before the enabled test, so it stays usable on a disabled
        // panel, for example when the undo stack blocks changes.
        if (getTable().getSelectedRowCount() == 1) {
            getZumOriginalSpringenAction().setEnabled(true);
        }

        if (!isEnabled()) {
            return;
        }
        // Adding needs a Paketierung that has a Funktionskategorie or a
        // Parameterpaketierungsvorlage; with neither, the action stays disabled even on an enabled
        // panel.
        if (getParameterPaketierung() != null
                && (getParameterPaketierung().getFunktionskategorie() != null
                || getParameterPaketierung().getParameterPaketierungsvorlage() != null)) {

            getSystemHinzufuegenAction().setEnabled(true);
        }

        // Removing needs at least one selected row; the action itself then asks for confirmation
        // before it changes anything.
        if (getTable().getSelectedRowCount() > 0) {
            getSystemEntfernenAction().setEnabled(true);
        }

    }
}
