/*
 * Keeps the main window in step with the tree selection. For each newly selected node it switches
 * the info panel's CardLayout card, sets the menu item states through setEnabledMenuItems,
 * refreshes the relevant table model and enables table buttons from the current row selection. For
 * a selected Registerkarte it also registers the controller as listener on each of that tab's
 * field links. It remembers those links in a list so they can be deregistered when the selection
 * moves on. Only a ControllerHauptfenster gets any reaction.
 */
package de.belnevex.emps.zfe.controller.listener;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.zfe.XZfeRegisterkarteZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.ZfeGruppe;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.emps.server.dataModel.zfe.ZfeRegisterkarte;
import de.belnevex.emps.zfe.controller.ControllerHauptfenster;
import de.belnevex.emps.zfe.controller.interfaces.ZfeController;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree.ZfeTreeVirtualEMPSObject;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class ZfeTreeSelectionListener implements TreeSelectionListener {

    private final ZfeController controller;
    /**
     * Field links the controller is currently registered on; filled only for a selected
     * Registerkarte and emptied on the next non-null selection.
     */
    private final List<XZfeRegisterkarteZusatzfeld> list;

    public ZfeTreeSelectionListener(final ZfeController controller) {
        this.controller = controller;
        this.list = new ArrayList<>();
    }

    @Override
    public void valueChanged(final TreeSelectionEvent e) {
        // Other controller types are ignored entirely.
        if (controller instanceof ControllerHauptfenster) {
            ControllerHauptfenster zfeController = (ControllerHauptfenster) controller;
            AscTable ascTableZusatzfelder = zfeController.getZfeHauptfenster().getAscTableZusatzfelder().getAscTable();
            AscTable ascTableZusatzfelderRegisterkarten = zfeController.getZfeHauptfenster().getAscTableZusatzfelderRegisterkarte().getAscTable();

            // A null new lead path, as when the selection is cleared, changes nothing, so
            // listeners registered for the last tab stay attached.
            if (e.getNewLeadSelectionPath() != null) {

                final TreePath newLeadSelectionPath = e.getNewLeadSelectionPath();
                final JPanel infoPanel = zfeController.getZfeHauptfenster().getPanelInfo();

                // The panel's layout must be a CardLayout or this cast fails. The card names used
                // below ("Start", "Zusatzfelder", "Registerkarten") must match the names the
                // panels were added with.
                CardLayout layout = (CardLayout) infoPanel.getLayout();

                // Deregistering before handling the new node keeps the controller listening only
                // to the fields of at most one tab. Without this, it would keep receiving events
                // from tabs no longer shown.
                if (!list.isEmpty()) {
                    for (final XZfeRegisterkarteZusatzfeld registerkarteZusatzfeld : list) {
                        registerkarteZusatzfeld.removeEMPSObjectListener(zfeController);
                    }

                    list.clear();
                }

                // Tree nodes must be SimpleTreeNode instances; the wrapped domain object decides
                // the branch.
                SimpleTreeNode lastPathComponent = (SimpleTreeNode) newLeadSelectionPath.getLastPathComponent();
                Object object = lastPathComponent.getRealObject();

                if (object instanceof ZfeObjekttyp) {
                    zfeController.setEnabledMenuItems(true, false, true, false);
                    layout.show(infoPanel, "Start");

                } else if (object instanceof ZfeTreeVirtualEMPSObject) {
                    ZfeTreeVirtualEMPSObject virtualObject = (ZfeTreeVirtualEMPSObject) object;

                    // Virtual nodes are told apart by comparing their name with the translated
                    // label, so the node names must be produced with the same translate call. Any
                    // other virtual node falls through to the all-off state.
                    if (virtualObject.getName().equals(zfeController.translate("Zusatzfelder"))) {
                        PersistentEMPSObjectListTableModel zusatzfeldTableModel = (PersistentEMPSObjectListTableModel) ascTableZusatzfelder.getModel();
                        // The model is refreshed before the selection is read, so the button
                        // states reflect current data. With at least one selected row the delete
                        // button is enabled, and with exactly one row the description button too;
                        // with none, both are disabled.
                        zusatzfeldTableModel.update();

                        List selectedObjects = ascTableZusatzfelder.getSelectedObjects();

                        if (selectedObjects != null && !selectedObjects.isEmpty()) {
                            zfeController.getZfeHauptfenster().getButtonAscTableZusatzfeldLoeschen().setEnabled(true);

                            if (selectedObjects.size() == 1) {
                                zfeController.getZfeHauptfenster().getButtonAscTableZusatzfeldBeschreibung().setEnabled(true);
                            }
                        } else {
                            zfeController.getZfeHauptfenster().getButtonAscTableZusatzfeldLoeschen().setEnabled(false);
                            zfeController.getZfeHauptfenster().getButtonAscTableZusatzfeldBeschreibung().setEnabled(false);
                        }

                        zfeController.setEnabledMenuItems(true, false, false, false);
                        layout.show(infoPanel, "Zusatzfelder");

                    } else if (virtualObject.getName().equals(zfeController.translate("Registerkarten"))) {
                        zfeController.setEnabledMenuItems(false, false, true, false);
                        layout.show(infoPanel, "Start");
                    } else {
                        zfeController.setEnabledMenuItems(false, false, false, false);
                        layout.show(infoPanel, "Start");
                    }
                } else if (object instanceof ZfeGruppe) {

                    // Same table refresh and button logic as for the virtual Zusatzfelder node,
                    // but with a different menu item pattern.
                    PersistentEMPSObjectListTableModel zusatzfeldTableModel = (PersistentEMPSObjectListTableModel) ascTableZusatzfelder.getModel();
                    zusatzfeldTableModel.update();

                    List selectedObjects = ascTableZusatzfelder.getSelectedObjects();

                    if (selectedObjects != null && !selectedObjects.isEmpty()) {
                        zfeController.getZfeHauptfenster().getButtonAscTableZusatzfeldLoeschen().setEnabled(true);

                        if (selectedObjects.size() == 1) {
                            zfeController.getZfeHauptfenster().getButtonAscTableZusatzfeldBeschreibung().setEnabled(true);
                        }
                    } else {
                        zfeController.getZfeHauptfenster().getButtonAscTableZusatzfeldLoeschen().setEnabled(false);
                        zfeController.getZfeHauptfenster().getButtonAscTableZusatzfeldBeschreibung().setEnabled(false);
                    }

                    zfeController.setEnabledMenuItems(true, true, false, false);
                    layout.show(infoPanel, "Zusatzfelder");

                } else if (object instanceof ZfeRegisterkarte) {
                    PersistentEMPSObjectListTableModel registerkartenTableModel = (PersistentEMPSObjectListTableModel) ascTableZusatzfelderRegisterkarten.getModel();
                    registerkartenTableModel.update();

                    List selectedObjects = ascTableZusatzfelderRegisterkarten.getSelectedObjects();

                    if (selectedObjects != null && !selectedObjects.isEmpty()) {
                        zfeController.getZfeHauptfenster().getButtonAscTableZusatzfeldLoesen().setEnabled(true);
                    } else {
                        zfeController.getZfeHauptfenster().getButtonAscTableZusatzfeldLoesen().setEnabled(false);
                    }

                    // Reset runs before fill, so the option pane is rebuilt from cleared
                    // components for the newly selected tab.
                    zfeController.resetRegisterkarteOptionComponents();
                    zfeController.fillRegisterkarteOptionPane();

                    // Each link the manager returns for this tab gets the controller as listener
                    // and is recorded in the list, which the cleanup above relies on.
                    final List<XZfeRegisterkarteZusatzfeld> allXZfeRegisterkarteZusatzfelder = zfeController.getZfeManager().getAllXZfeRegisterkarteZusatzfelder((ZfeRegisterkarte) object);

                    for (XZfeRegisterkarteZusatzfeld xZfeRegisterkarteZusatzfeld : allXZfeRegisterkarteZusatzfelder) {
                        xZfeRegisterkarteZusatzfeld.addEMPSObjectListener(zfeController);
                        list.add(xZfeRegisterkarteZusatzfeld);
                    }

                    zfeController.setEnabledMenuItems(false, false, true, true);
                    layout.show(infoPanel, "Registerkarten");
                    zfeController.validateIdentifier(true, false);

                } else {
                    // Any other node type falls back to the start card with all four menu flags
                    // off.
                    zfeController.setEnabledMenuItems(false, false, false, false);
                    layout.show(infoPanel, "Start");
                }
            }
        }
    }
}
