/*
 * Swing action that fully expands the tree on the currently selected export tab. It looks the tree
 * up through the controller's GUI each time it fires, so it follows tab switches without any
 * listener. Construction only sets the translated text and an icon.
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
 * Action zum oeffnen aller Pfade im Tree. 
 *
 */
public class TeilBaumOeffnenAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;

	private final EpeController deeController;
	private final LauncherInterface launcherInterface;
	

	public TeilBaumOeffnenAction(EpeController epe,
			LauncherInterface launcherInterface) {
		this.deeController = epe;
		this.launcherInterface = launcherInterface;

		putValue(Action.NAME, TranslatorTexteEpe.TEILBAUM_KOMPLETT_OEFFNEN(true) );
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getTreeOpen());

		
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteEpe.TEILBAUM_KOMPLETT_OEFFNEN(true));

		
		
	}

	public void actionPerformed(ActionEvent e) {
		// The chain controller, GUI, tabbed pane, selected tree runs on every click, so the action
		// works on whichever tab is active.
		EpeTabbedPane dept = deeController.getEpeGui().getEpeTabbedPane();
		
		JEMPSTree tree = dept.getSelectedExportTree();
		
		// The argument is null here, just as in the matching collapse action.
		tree.oeffneTeilbaumKomplett(null);	
				
	}

}
