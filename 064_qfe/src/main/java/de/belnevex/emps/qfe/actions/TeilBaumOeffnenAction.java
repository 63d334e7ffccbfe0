/*
 * Swing action that takes the tree from Qfe's frame and calls oeffneTeilbaumKomplett on it. The
 * label and the tooltip share one translated text, and the icon comes from the navigation icon
 * set.
 */
package de.belnevex.emps.qfe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.qfe.Qfe;
import de.belnevex.emps.qfe.View;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class TeilBaumOeffnenAction extends AbstractAction {

	private static final long serialVersionUID = 2364634783918138460L;
	private final Qfe qfe;
	private final LauncherInterface launcherInterface;

	public TeilBaumOeffnenAction(Qfe qfe, LauncherInterface launcherInterface) {
		this.qfe = qfe;
		this.launcherInterface = launcherInterface;
		this.putValue(Action.NAME, this.launcherInterface.getTranslator().translate("Teilbaum komplett öffnen"));
		this.putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getTreeOpen());
		this.putValue(Action.SHORT_DESCRIPTION, this.launcherInterface.getTranslator().translate("Teilbaum komplett öffnen"));
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Qfe's frame must be a View for this cast to succeed. The tree is looked up again on
		// every call rather than stored.
		JEMPSTree jEmpsTree = ((View)qfe.getFrame()).getTree();
		jEmpsTree.oeffneTeilbaumKomplett(null);
	}

}
