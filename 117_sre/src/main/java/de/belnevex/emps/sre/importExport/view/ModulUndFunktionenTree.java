/*
 * Panel showing a scrollable, editable tree of the data server's system image with module nodes.
 * The parts are built lazily in a chain: initialize asks for the scroll pane, the scroll pane asks
 * for the tree, and the tree asks for the model. Each getter creates its object once and returns
 * the cached one afterwards.
 */
package de.belnevex.emps.sre.importExport.view;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.renderer.TreeRendererSystemabbild;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public class ModulUndFunktionenTree extends JMABPanel {
    private static final long serialVersionUID = 1L;
    private final LauncherInterface launcher;
    private JScrollPane jScrollPane = null;
    private JEMPSTree jTree = null;
    private TreeModel moduleTreeModel;

    public ModulUndFunktionenTree(LauncherInterface launcher) {
        super(launcher);
        this.launcher = launcher;
        initialize();
    }

    private void initialize() {
        setLayout(new BorderLayout());
        add(getJScrollPane(), BorderLayout.CENTER);
    }

    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            jScrollPane.setViewportView(getJTree());
        }
        return jScrollPane;
    }

    private JTree getJTree() {
        if (jTree == null) {
            jTree = new JEMPSTree(getModuleTreeModel(), false);
            jTree.setCellRenderer(new TreeRendererSystemabbild(launcher));
            jTree.setEditable(true);
        }
        return jTree;
    }

    private TreeModel getModuleTreeModel() {
        if (moduleTreeModel == null) {
            // Module nodes are shown and system extension nodes hidden, following the flag order
            // of the model's constructor. This model reports every check state as false.
            moduleTreeModel = new TreeModelSystemabbildPortieren(launcher.getDataserver(), true, false, launcher);
        }
        return moduleTreeModel;
    }

}
