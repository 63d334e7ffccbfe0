/*
 * Menu action that switches the RSM tree to the ProjektTeam view; its label is the short name from
 * getNameForViewType (useLang false).
 */
package de.belnevex.emps.rsm.action;

import de.belnevex.emps.rsm.gui.AbstractRSMGui;
import de.belnevex.emps.rsm.model.RSMTreeModel;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ViewTypeProjektTeamAction extends AbstractAction {

	private final AbstractRSMGui gui;

	public ViewTypeProjektTeamAction(AbstractRSMGui gui) {
		super(gui.getNameForViewType(RSMTreeModel.ViewType.ProjektTeam, false));
		this.gui = gui;
	}

	public void actionPerformed(ActionEvent e) {
		gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Both retainers are reset before setViewType, so the new view does not start from the old
		// view's retained selection.
		gui.getTree().resetSelectionRetainer();
		gui.getTree().resetExpansionRetainer();
		gui.setViewType(RSMTreeModel.ViewType.ProjektTeam);
		// The default cursor returns only when setViewType completes; the wait cursor covers the
		// switch.
		gui.setCursor(Cursor.getDefaultCursor());

	}
}
