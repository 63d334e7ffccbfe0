/*
 * Fully expands the subtree below the current selection path of a JEMPSTree passed in through
 * setTree. The action stays disabled until a tree is set and something is selected.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;

import java.awt.event.ActionEvent;

/**
 * Ausklappen des Projektplantreelements, also eines Teilbaums des AP´s
 */
public class BaumAusklappenApAction extends ProjektAbstractAction {

    public BaumAusklappenApAction(ModuleInterface modInterface,LauncherInterface launcher) {
        super(modInterface, launcher);

        putValue(NAME, tr("Teilbaum komplett öffnen"));
        putValue(SHORT_DESCRIPTION, getValue(NAME));
        putValue(SMALL_ICON, graphic.getIconsForNavigation().getTreeOpen());
    }

    private JEMPSTree tree;

	public void actionPerformed(ActionEvent e) {
    	// A click before setTree does nothing.
    	if (tree != null) {
    		tree.oeffneTeilbaumKomplett(tree.getSelectionPath());
    	}
    }

    public void setTree(JEMPSTree tree) {
    	this.tree = tree;
    }
    
    @Override
    protected void doUpdate() {
    	// setTree does not call doUpdate itself, so the enabled state reflects a new tree only
    	// after the next update.
    	setEnabled(selected != null && tree != null);
    }
}
