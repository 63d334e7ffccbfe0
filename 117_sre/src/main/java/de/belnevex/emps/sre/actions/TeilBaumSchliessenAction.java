/*
 * Swing action that collapses part of the system-image tree shown in the SRE window. The
 * constructor sets a translated name and tooltip and the collapse icon from the launcher's
 * navigation icons. Each trigger fetches the tree through the controller's GUI.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class TeilBaumSchliessenAction extends AbstractAction {

    private static final long serialVersionUID = 2010825314690250240L;
    // Felder
    private final SreController sreController;
    private final LauncherInterface launcherInterface;

    // Konstruktoren
    public TeilBaumSchliessenAction(SreController sreController, LauncherInterface launcherInterface) {
        super();
        this.sreController = sreController;
        this.launcherInterface = launcherInterface;
        putValue(NAME, TranslatorTexteSre.TEILBAUM_KOMPLETT_SCHLIESSEN(true));
        // The icon comes through the launcher, so the constructor needs a launcher that already
        // provides its graphics.
        putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getTreeCollapse());
        putValue(SHORT_DESCRIPTION, TranslatorTexteSre.TEILBAUM_KOMPLETT_SCHLIESSEN(true));
    }

    // Methoden
    @Override
    public void actionPerformed(ActionEvent e) {
        // The tree is looked up on every event instead of being stored, so the controller's GUI
        // must exist by the time the action fires.
        final JEMPSTree jempssystemdataTree = this.sreController.getSreGui().getTreePanel().getTreeSystemabbild();
        // Null is passed instead of a node; JEMPSTree decides which part is collapsed then.
        jempssystemdataTree.schliesseTeilbaumKomplett(null);
    }

}
