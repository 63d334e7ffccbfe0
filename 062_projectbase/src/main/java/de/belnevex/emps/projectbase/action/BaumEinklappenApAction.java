/*
 * Fully collapses the subtree below the current selection path of a JEMPSTree passed in through
 * setTree. The action stays disabled until a tree is set and something is selected.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;

import java.awt.event.ActionEvent;

/**
 * Einklappen des Projektplantreelements in dem ein Teilbaum des AP´s
 */
public class BaumEinklappenApAction extends ProjektAbstractAction {

    public BaumEinklappenApAction(ModuleInterface modInterface,LauncherInterface launcher) {
        super(modInterface, launcher);

        putValue(NAME, tr("Teilbaum komplett schließen"));
        putValue(SHORT_DESCRIPTION, getValue(NAME));
        putValue(SMALL_ICON, graphic.getIconsForNavigation().getTreeCollapse());
    }

    private JEMPSTree tree;

    public void setTree(JEMPSTree tree) {
    	this.tree = tree;
    }

    @Override
    protected void doUpdate() {
    	// setTree does not trigger this method, so the enabled state follows a newly set tree only
    	// at the next update.
    	setEnabled(selected != null && tree != null);
    }

	public void actionPerformed(ActionEvent e) {
    	// Without a tree the click is ignored; with one, the tree's current selection path is
    	// closed.
    	if (tree != null) {
    		tree.schliesseTeilbaumKomplett(tree.getSelectionPath());
    	}
    }

}
