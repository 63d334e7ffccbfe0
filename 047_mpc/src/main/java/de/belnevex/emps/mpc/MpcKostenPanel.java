/*
 * Shows MPC cost figures in a table whose row indices line up with the rows of one of the MpcGui's
 * two trees. The trees are selected with getTree(true) and getTree(false). initialize must run
 * before use, and update does this on its first call. update then shares the current tree pane's
 * vertical scroll model and reloads the data. Selection moves both ways between tree and table by
 * row index. Expanding a tree while the panel is visible fetches data for the ids of all displayed
 * nodes, while collapsing only refires the model. Two table models are kept and swapped by
 * adaptTableModel.
 */
package de.belnevex.emps.mpc;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.kontextMenue.KontextmenueErweiterungOeffnenMit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class MpcKostenPanel extends EMPSPanel {
    private JxTable<Object> table;
    private boolean initialized;
    private final MpcGui mpcGui;
    private JxScrollPane scrollPane;
    private MpcKostenTableModel tableModelOperativ;
    private MpcKostenTableModel tableModelArchiv;

    private AbstractKontextMenueEMPS kontextMenu;
    /**
     * These four colours are used only as the foregrounds of the context-menu entries, which act
     * as a colour legend.
     */
    private final Color cIst;
    private final Color cPlan;
    private final Color cIstErloes;
    private final Color cPlanerloes;

    public MpcKostenPanel(LauncherInterface launcher, MpcGui mpcGui) {
        super(launcher);
        this.mpcGui = mpcGui;
        this.cPlanerloes = new Color(47, 79, 213);
        this.cIstErloes = new Color(72, 114, 169);
        this.cPlan = new Color(128, 64, 0);
        this.cIst = new Color(176, 58, 0);
    }

    /**
     * Registers listeners on both trees each time it runs; update's initialized flag keeps it to a
     * single run.
     */
    public void initialize() {
        this.setLayout(new BorderLayout());
        this.scrollPane = new JxScrollPane(this.launcher);
        this.scrollPane.setViewportView(this.getTable());
        this.add(this.scrollPane, BorderLayout.CENTER);

        this.mpcGui.getTree(true).addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(final TreeSelectionEvent e) {
                // Selects the table row with the same index as the tree path, at column 0. Passing
                // false and false replaces the selection rather than toggling or extending it.
                MpcKostenPanel.this.getTable().changeSelection(MpcKostenPanel.this.mpcGui.getTree(true).getRowForPath(e.getPath()), 0, false, false);
            }
        });

        this.mpcGui.getTree(true).addTreeExpansionListener(new TreeExpansionListener() {
            @Override
            public void treeCollapsed(final TreeExpansionEvent event) {
                // Collapsing only refires the current model without a server fetch. Expanding
                // fetches data, but only while the panel is visible.
                adaptTableModel(true, false);
            }

            @Override
            public void treeExpanded(final TreeExpansionEvent event) {
                if (MpcKostenPanel.this.isVisible()) {
                    adaptTableModel(true, true);
                }
            }
        });


        this.mpcGui.getTree(false).addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(final TreeSelectionEvent e) {
                MpcKostenPanel.this.getTable().changeSelection(MpcKostenPanel.this.mpcGui.getTree(false).getRowForPath(e.getPath()), 0, false, false);
            }
        });

        this.mpcGui.getTree(false).addTreeExpansionListener(new TreeExpansionListener() {
            @Override
            public void treeCollapsed(final TreeExpansionEvent event) {
                adaptTableModel(false, false);
            }

            @Override
            public void treeExpanded(final TreeExpansionEvent event) {
                if (isVisible()) {
                    adaptTableModel(false, true);
                }
            }
        });
    }


    private JxTable<Object> getTable() {
        if (table == null) {
            final MpcKostenTableRenderer tableRenderer = new MpcKostenTableRenderer(launcher, getTableModel(this.mpcGui.isOperativView()));
            // The table starts with the model for the view active at creation time. The renderer
            // is bound to that same model instance, not to whichever model is swapped in later.
            table = new JxTable(this.launcher, getTableModel(this.mpcGui.isOperativView()), false, this.getClass().getCanonicalName() + "sdlkfgh34");
            table.setKontextmenue(getKontextMenu());
            table.setDefaultRenderer(Object.class, tableRenderer);
            table.setRowHeight(60);

            table.addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(final ListSelectionEvent e) {
                    // Table selection goes back to the current tree, so the table and tree
                    // selections stay in step both ways; a selection cleared by the table's
                    // rebuild leaves the tree as it is.
                    if (table.getSelectedRow() >= 0) {
                        mpcGui.getCurrentTree().setSelectionRow(table.getSelectedRow());
                    }
                }
            });
        }
        return table;
    }

    private AbstractKontextMenueEMPS getKontextMenu() {
        if (kontextMenu == null) {
            kontextMenu = new AbstractKontextMenueEMPS(mpcGui.getMpc(), mpcGui.getMpc(), launcher) {
                @Override
                protected void kontextMenue(final Object obj, final int x, final int y) {
                    // Each popup clears subMenuFunktionen and adds the same four entries, coloured
                    // with the panel's plan/actual cost and revenue colours.
                    subMenuFunktionen.removeAll();
                    JMABMenuItem menuItem = new JMABMenuItem(launcher, launcher.getTranslator().translate("Plan-Erlös"));
                    menuItem.setForeground(cPlanerloes);
                    add(menuItem);

                    menuItem = new JMABMenuItem(launcher, launcher.getTranslator().translate("Ist-Erlös"));
                    menuItem.setForeground(cIstErloes);
                    add(menuItem);

                    menuItem = new JMABMenuItem(launcher, launcher.getTranslator().translate("Plan-Kosten"));
                    menuItem.setForeground(cPlan);
                    add(menuItem);

                    menuItem = new JMABMenuItem(launcher, launcher.getTranslator().translate("Ist-Kosten"));
                    menuItem.setForeground(cIst);
                    add(menuItem);
                }
            };

            // This "open with" extension adds no menu items.
            kontextMenu.setKontextmenueErweiterungOeffnenMit(new KontextmenueErweiterungOeffnenMit<Object>(mpcGui.getMpc(), launcher, mpcGui.getMpc(), kontextMenu) {
                @Override
                public void calculateAndAddMenuItems(final Object originalObject, final Object additionalObject) {
                }
            });
        }
        return kontextMenu;
    }

    /**
     * Maps true to tableModelArchiv and false to tableModelOperativ. Each model is created on
     * first request and kept afterwards.
     */
    private MpcKostenTableModel getTableModel(final boolean operativ) {
        if (operativ) {
            if (this.tableModelArchiv == null) {
                this.tableModelArchiv = new MpcKostenTableModel(this.launcher, this.mpcGui);
            }
            return tableModelArchiv;
        }
        else {
            if (this.tableModelOperativ == null) {
                this.tableModelOperativ = new MpcKostenTableModel(this.launcher, this.mpcGui);
            }
            return tableModelOperativ;
        }
    }


    public void update() {
        if (!initialized) {
            this.initialize();
            initialized = true;
        }

        // Sharing the scroll bar's BoundedRangeModel makes the table scroll together with the
        // current tree's scroll pane.
        this.scrollPane.getVerticalScrollBar().setModel(this.mpcGui.getCurrentScrollPane().getVerticalScrollBar().getModel());

        this.adaptTableModel(this.mpcGui.isOperativView(), true);

    }

    public void adaptTableModel(final boolean operativ, final boolean updateModelData) {
        // Swaps in the requested view's model only when the table currently shows the other view's
        // model. Otherwise the model stays as it is.
        if (this.getTable().getModel().equals(this.getTableModel(!operativ))) {
            this.getTable().setModel(this.getTableModel(operativ));
        }
        if (updateModelData) {
            List<Long> treeIds = getIdsForVisibleNodes();
            // Fetches server data for the ids of the rows currently shown and hands it to the
            // model, which fires the change.
            this.getTableModel(operativ).updateMapAndFireChange(server.getPM().getMpcHashMap(treeIds));
        }
        else {
            this.getTableModel(operativ).fireTableDataChanged();
        }
    }

    /**
     * Collects the ids of all readable nodes currently shown in the tree; nodes
     * without an own id contribute the id of their linked object.
     */
    private List<Long> getIdsForVisibleNodes() {
        List<Long> ids = new ArrayList<Long>();
        final int rowCount = this.mpcGui.getCurrentTree().getRowCount();
        for (int i = 0; i < rowCount; i++) {
            SimpleTreeNode stn = (SimpleTreeNode) this.mpcGui.getCurrentTree().getPathForRow(i).getLastPathComponent();
            // Unreadable nodes are skipped, so the id list can be shorter than the row count.
            if (this.mpcGui.isObjectReadable(stn)) {
                if (stn.getId() > 0l) {
                    ids.add(stn.getId());
                }
                else {
                    // Assumes the node's user data is a HashMap. If it has no linked-object entry,
                    // null is added to the list.
                    ids.add((Long) ((HashMap) stn.getUserData()).get(SimpleTreeNode.KEY.LINKED_OBJECT_ID));
                }
            }
        }
        return ids;
    }

}
