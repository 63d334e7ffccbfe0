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
 * Klappt den gewählten Teilbaum komplett aus
 */
public class BaumAusklappenKeineProjekteAction extends ProjektAbstractAction {

    public BaumAusklappenKeineProjekteAction(ModuleInterface modInterface,LauncherInterface launcher) {
        super(modInterface, launcher);

        putValue(NAME, tr("Teilbaum komplett öffnen"));
        putValue(SHORT_DESCRIPTION, tr("Teilbaum komplett öffnen"));
        putValue(SMALL_ICON, graphic.getIconsForNavigation().getTreeOpen());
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
		// opened.
		if (tree != null) {
    		tree.oeffneTeilbaumKomplett(tree.getSelectionPath());
    	}
    }
}
