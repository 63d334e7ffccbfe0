/*
 * Checks a start date typed as dd.MM.yyyy for the selected tree node. It is stored only if it lies
 * inside the parent's span, before the node's own finish, and not after the start of any child.
 * Parse errors and other exceptions are logged, and the stored date stays unchanged.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNode;

import java.text.SimpleDateFormat;

import javax.swing.tree.DefaultMutableTreeNode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TreeDetailViewStartDatumChange implements CommitListener {
    private static final Logger log = LoggerFactory.getLogger(TreeDetailViewStartDatumChange.class);

    MSPController control;

    public TreeDetailViewStartDatumChange(MSPController con) {
        control = con;
    }


    @Override
    public void valueCommited(AscTextField textField) {
        boolean ok = true;
        try {

            String datum = textField.getValue().toString();
            SimpleDateFormat sdfToDate = new SimpleDateFormat("dd.MM.yyyy");
            MSPTreeNode treeNode = (MSPTreeNode) control.getModel().getSelectedNode().getUserObject();
            MSPTreeNode treeNodeParent = (MSPTreeNode) ((DefaultMutableTreeNode) control.getModel().getSelectedNode().getParent()).getUserObject();

            // All comparisons are strict. Take a parent spanning day 1 to day 100 and a node that
            // finishes on day 50: day 20 passes, while day 1 and day 50 are both rejected.
            if (sdfToDate.parse(datum).after(treeNodeParent.getStartdatum())
                    && sdfToDate.parse(datum).before(treeNodeParent.getFinishdatum())
                    && sdfToDate.parse(datum).before(treeNode.getFinishdatum())) {
                DefaultMutableTreeNode tmp = control.getModel().getSelectedNode();
                for (int i = 0; i < tmp.getChildCount(); i++) {
                    DefaultMutableTreeNode defaultMutableTreeNode = (DefaultMutableTreeNode) tmp.getChildAt(i);
                    // A child that starts on the same day as the new date still allows it.
                    if (sdfToDate.parse(datum).after(((MSPTreeNode) defaultMutableTreeNode.getUserObject()).getStartdatum())) {
                        ok = false;
                    }
                }
                if (ok) {
                    treeNode.setStartdatum(sdfToDate.parse(datum));
                }
            }

        } catch (Exception e) {
            log.error("Caught Exception", e);
        }

        // This runs whether or not the date was accepted.
        control.getModel().setSelectedNode(control.getModel().getSelectedNode());

    }
}
