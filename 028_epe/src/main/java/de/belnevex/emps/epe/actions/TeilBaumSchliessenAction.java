/*
 * Swing action that fully collapses the tree on the currently selected export tab, as the
 * counterpart of the expand action. The tree is looked up through the controller on each click, so
 * one instance serves every tab. The constructor only installs the translated text and the
 * collapse icon.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.epe.EpeController;
import de.belnevex.emps.epe.gui.EpeTabbedPane;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action zum schließen aller Pfade im Tree 
 *
 */
public class TeilBaumSchliessenAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;

	private final EpeController deeController;
	private final LauncherInterface launcherInterface;
	
	

	public TeilBaumSchliessenAction(EpeController deeController,
			LauncherInterface launcherInterface) {
		this.deeController = deeController;
		this.launcherInterface = launcherInterface;
		
		putValue(Action.NAME, TranslatorTexteEpe.TEILBAUM_KOMPLETT_SCHLIESSEN(true));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getTreeCollapse());
		
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteEpe.TEILBAUM_KOMPLETT_SCHLIESSEN(true));

	}

	public void actionPerformed(ActionEvent e) {

		EpeTabbedPane dept = deeController.getEpeGui().getEpeTabbedPane();
		
		JEMPSTree tree = dept.getSelectedExportTree();
		
		// Null is passed as the argument, matching the expand action, so the two calls stay
		// symmetric.
		tree.schliesseTeilbaumKomplett(null);	
		
		

	}

}
