/*
 * Shows, in a configurable and exportable table, the functional-view search results for one
 * PaamBaumelement. setObject sets the title and loads the rows through an AscSwingWorker from the
 * data server, then fills FunktionsViewForSearchTableModel in done(). The refresh action just
 * calls setObject again with the stored element. Panel, table, model and the three actions are
 * created lazily by their getters and shared through them. Every selection change calls
 * updateActions. It turns on jumping to the original and showing in the tree only for exactly one
 * selected row whose data collection permits each, and gives both the row's icon.
 */
package de.belnevex.emps.base.ui.paam.views.funktionsviewForSearch;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ShowInTreeAction;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.FunktionaleViewForSearchDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FunktionsViewForSearchDialog extends AdmileoDialogFrame {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(FunktionsViewForSearchDialog.class);

    private AdmileoTablePanel admileoTablePanel;
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
    private FunktionsViewForSearchTableModel model;
    /**
     * The element whose results are shown. It stays unchanged when setObject receives a
     * non-element, so the refresh action then reloads the last element.
     */
    private PaamBaumelement paamBaumelement;
    private AscTable<FunktionaleViewForSearchDataCollection> table;
    private AbstractMabAction aktualisierenAction;
    private ZumOriginalSpringenAction zumOriginalSpringenAction;
    private ShowInTreeAction showInTreeAction;

    public FunktionsViewForSearchDialog(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
    		DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
        super(parentWindow, moduleInterface, launcherInterface);
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
        super.setTitle(TranslatorTextePaam.FUNKTIONALE_ANSICHT_SUCHE(true));
        super.setIcon(super.getGraphic().getIconsForPaam().getFunktionaleAnsicht().getIconSearch());
        super.setSpaceArroundMainPanel(true);
        super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
        super.getMainPanel().setLayout(new BorderLayout());
        super.getMainPanel().add(getAdmileoTablePanel(), BorderLayout.CENTER);
        super.removeDefaultButton();
        // Fixed initial size of 900 by 750 pixels.
        super.setSize(new Dimension(900, 750));
        // With nothing selected yet, this leaves both row actions disabled; it also creates the
        // table if the panel has not requested it already.
        updateActions();
    }

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return defaultPaamBaumelementInfoInterface;
    }

    private AdmileoTablePanel getAdmileoTablePanel() {
        if (admileoTablePanel == null) {
            // The anonymous panel delegates its table and model getters to this dialog, so panel
            // and dialog share a single lazily built instance of each.
            admileoTablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
                private static final long serialVersionUID = 1L;

                @Override
                public TableModel getTableModel() {
                    return FunktionsViewForSearchDialog.this.getTableModel();
                }

                @Override
                public AscTable<?> getTable() {
                    return FunktionsViewForSearchDialog.this.getTable();
                }
            };

            admileoTablePanel.setTabellenKonfigurationAnzeigen(true);
            admileoTablePanel.setTableExcelExportButtonAnzeigen(true);

            // The three actions are added to the panel before start() is called on it.
            admileoTablePanel.addAction(getAktualisierenAction());
            admileoTablePanel.addAction(getZumOriginalSpringenAction());
            admileoTablePanel.addAction(getShowInTreeAction());
            admileoTablePanel.start();
        }
        return admileoTablePanel;
    }

    protected AscTable<FunktionaleViewForSearchDataCollection> getTable() {
        if (table == null) {
            // Column settings are kept under the key "pdm_funktionale_view_for_search_tabelle" in
            // this module's properties. The table is sortable, filterable, freezable and
            // reorderable, with automatic column width switched off.
            table = new GenericTableBuilder<FunktionaleViewForSearchDataCollection>(getLauncherInterface(), getLauncherInterface().getTranslator())
                    .model(getTableModel()).saveColumns(true).sorted(true).autoFilter().freezable().reorderingAllowed(true).considerRendererHeight()
                    .automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
                    .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "pdm_funktionale_view_for_search_tabelle").get();
            // Every selection change re-evaluates which row actions are enabled and which icon
            // they show.
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    updateActions();
                }
            });
        }
        return table;
    }

    protected FunktionsViewForSearchTableModel getTableModel() {
        if (model == null) {
            model = new FunktionsViewForSearchTableModel(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
        }
        return model;
    }

    private PaamBaumelement getSelectedPaamBaumelement() {
        // Only a single selected row yields an element; zero or several selected rows give null.
        // The view row is converted to the model row because sorting and filtering change the
        // order, e.g. view row 0 after a descending sort may be model row 9.
        if (getTable().getSelectedRowCount() == 1) {
            return getTableModel().getObjectOfRow(getTable().convertRowIndexToModel(getTable().getSelectedRow()));
        } else {
            return null;
        }
    }

    @Override
    public void setObject(Object object) {
        // Any non-element, including null, clears the table and resets the title without a suffix,
        // but leaves the stored element as it was.
        if (!(object instanceof PaamBaumelement)) {
            getTableModel().setObject(null, null);
            super.setTitle(TranslatorTextePaam.FUNKTIONALE_ANSICHT_SUCHE(true));
            return;
        }

        paamBaumelement = (PaamBaumelement) object;
        // The title is extended with the element's number and name, separated by a space.
        super.setTitle(TranslatorTextePaam.FUNKTIONALE_ANSICHT_SUCHE(true), paamBaumelement.getNummer() + " " + paamBaumelement.getName());

        AscSwingWorker<List<FunktionaleViewForSearchDataCollection>, Void> swingWorker = new AscSwingWorker<List<FunktionaleViewForSearchDataCollection>, Void>(this, getTranslator(), null,
                getMainPanel().getRootPane()) {
            @Override
            protected List<FunktionaleViewForSearchDataCollection> doInBackground() throws Exception {
                // The data server query runs in doInBackground, and the resulting list is applied
                // to the model only in done().
                return FunktionsViewForSearchDialog.this.getDataServer().getPaamManagement().getFunktionsViewForSearchDataCollection(paamBaumelement);
            }

            @Override
            protected void done() {
                try {
                    // If the query failed, the exception is logged and the table is cleared so no
                    // rows of a previous element remain.
                    FunktionsViewForSearchDialog.this.getTableModel().setObject(paamBaumelement, get());
                }
                catch (InterruptedException | ExecutionException e) {
                    log.error("Caught Exception", e);
                    FunktionsViewForSearchDialog.this.getTableModel().setObject(null, null);
                }

                // super.done() is called after the model was updated, on success and on failure
                // alike.
                super.done();
            }
        };
        swingWorker.start();
    }

    private AbstractMabAction getAktualisierenAction() {
        if (aktualisierenAction == null) {
            aktualisierenAction = new AbstractMabAction(super.getLauncherInterface()) {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    // Refreshing reruns setObject with the stored element; before any element was
                    // set this passes null and so only clears the table.
                    FunktionsViewForSearchDialog.this.setObject(paamBaumelement);
                }

                public boolean hasEllipsis() {
                    return false;
                }
            };

            aktualisierenAction.putValue(Action.NAME, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
            aktualisierenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
            aktualisierenAction.putValue(Action.SMALL_ICON, super.getGraphic().getIconsForNavigation().getRefresh());
        }

        return aktualisierenAction;
    }

    private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
        if (zumOriginalSpringenAction == null) {
            // Neue ActionInstanz erzeugen und AbhaengigkeitsIF uebergeben:
            zumOriginalSpringenAction = new ZumOriginalSpringenAction(getParentWindow(), getLauncherInterface(), defaultPaamBaumelementInfoInterface) {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    // Requires exactly one selected row. The selected element is then handed to
                    // this same action before the inherited behaviour runs; otherwise an
                    // information message asks the user to mark an element.
                    if (FunktionsViewForSearchDialog.this.getTable().getSelectedRowCount() == 1) {
                        getZumOriginalSpringenAction().setObject(getSelectedPaamBaumelement());
                        super.actionPerformed(e);
                    }
                    else {
                        JOptionPane.showMessageDialog(FunktionsViewForSearchDialog.this.getParentWindow(), TranslatorTextePaam.BITTE_MARKIEREN_SIE_EIN_ELEMENT_IN_DER_TABELLE(true),
                                TranslatorTextePaam.INFORMATION(true), JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            };
            zumOriginalSpringenAction.updateActionDesign();
        }

        return zumOriginalSpringenAction;
    }

    private ShowInTreeAction getShowInTreeAction() {
        if (showInTreeAction == null) {
            showInTreeAction = new ShowInTreeAction(super.getParentWindow(), super.getLauncherInterface()) {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    // The selection is checked again at execution time: getSelectedRow returns -1
                    // with no selection, and several selected rows are ignored silently, unlike
                    // the jump action, which shows a message.
                    int rowIndex = FunktionsViewForSearchDialog.this.getTable().getSelectedRow();
                    if (rowIndex >= 0 && FunktionsViewForSearchDialog.this.getTable().getSelectedRowCount() == 1) {
                        Object o = FunktionsViewForSearchDialog.this.getTableModel().getObjectOfRow(FunktionsViewForSearchDialog.this.getTable().convertRowIndexToModel(rowIndex));
                        super.setSelectedObject(o);
                        // The element type comes from the shared info interface, not from the
                        // selected row.
                        super.setSelectedPaamElementTyp(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp());
                        super.actionPerformed(e);
                    }
                }
            };
            // Disabled until updateActions finds a suitable single selection.
            showInTreeAction.setEnabled(false);
        }
        return showInTreeAction;
    }

    protected void updateActions() {
        // Both actions are disabled first, so any case that never reaches an enabling branch,
        // including no or multiple selection, leaves them off.
        getZumOriginalSpringenAction().setEnabled(false);
        getShowInTreeAction().setEnabled(false);

        if (getTable().getSelectedRowCount() == 1) {
            // Column 0 of the model row is read. When it holds a JxImageIcon, its left-arrow
            // variant becomes the icon of both actions; otherwise they keep their previous icon.
            Object firstColumnAsValue = getTableModel().getValueAt(getTable().convertRowIndexToModel(getTable().getSelectedRow()), 0);
            if (firstColumnAsValue instanceof JxImageIcon) {
                JxImageIcon icon = (JxImageIcon) firstColumnAsValue;
                getZumOriginalSpringenAction().putValue(Action.SMALL_ICON, icon.getIconArrowLeft());
                getShowInTreeAction().putValue(Action.SMALL_ICON, icon.getIconArrowLeft());
            }

            // Each flag of the selected data collection enables its own action independently of
            // the other.
            FunktionaleViewForSearchDataCollection dc = getTable().getSelectedObject();
            if (dc.isZumOriginalSpringenAusfuehrbar()) {
                getZumOriginalSpringenAction().setEnabled(true);
            }

            if (dc.isImBaumSelektierenAusfuehrbar()) {
                getShowInTreeAction().setEnabled(true);
            }
        }
    }

}
