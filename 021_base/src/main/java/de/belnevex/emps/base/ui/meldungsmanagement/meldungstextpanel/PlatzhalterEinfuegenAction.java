/*
 * Supplies the icon-only insert button of PlatzhalterEinfuegenPanel with its translated tooltip,
 * and when fired asks that panel to pass the selected placeholder to its listeners.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class PlatzhalterEinfuegenAction extends AbstractAction
{
	private static final long serialVersionUID = 6013254465539892922L;
	private final PlatzhalterEinfuegenPanel platzhalterEinfuegenPanel;

	public PlatzhalterEinfuegenAction(final PlatzhalterEinfuegenPanel platzhalterEinfuegenPanel, final LauncherInterface launcherInterface)
	{
		super();
		this.platzhalterEinfuegenPanel = platzhalterEinfuegenPanel;
		// With no name, a button using this action shows only the icon.
		putValue(Action.NAME, null);
		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getAdd());
		putValue(Action.SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("Platzhalter in den Meldungstext einfügen"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		platzhalterEinfuegenPanel.platzhalterEinfuegen();
	}
}
