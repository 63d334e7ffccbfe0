/*
 * Action whose only look is the navigation add icon. Running it calls addBaumelement on the
 * ProduktverwaltungsPanel given at construction.
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Toolbar/menu action that only shows the add icon and delegates adding to the panel.
 */
public class AddBaumelementAction extends AbstractMabAction {
	private static final long serialVersionUID = 1L;
	private final ProduktverwaltungsPanel panel;

	public AddBaumelementAction(final LauncherInterface launcherInterface, final ProduktverwaltungsPanel panel) {
		super(launcherInterface);
		this.panel = panel;
		putValue(AbstractAction.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getAdd());
	}

	public void actionPerformed(ActionEvent e) {
		panel.addBaumelement();
	}
	
	/**
	 * Always false, so the action reports that it has no ellipsis.
	 */
	public boolean hasEllipsis() {
		return false;
	}
}
