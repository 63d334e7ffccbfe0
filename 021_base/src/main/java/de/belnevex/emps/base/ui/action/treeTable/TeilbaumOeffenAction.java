/*
 * Swing action that expands every level beneath the selected row of a tree table. When fired, it
 * reads the JTable's current model. Only if that model is a DefaultTreeTableModel with a non-null
 * tree model does it call setExpandedAll for the selected row with true; otherwise it does
 * nothing.
 */
package de.belnevex.emps.base.ui.action.treeTable;

import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

public class TeilbaumOeffenAction extends AbstractMabAction {

	private final JTable table;
	private final LauncherInterface launcher;

	public TeilbaumOeffenAction(LauncherInterface launcher, JTable table) {
		super(launcher);
		this.launcher = launcher;
		this.table = table;

		final String title = launcher.getTranslator().translate("Teilbaum komplett öffnen");
		final String description = launcher.getTranslator().translate("Klappt den Baum unterhalb des ausgewählten Elements bis auf die unterste Ebene auf.");

		putValue(NAME, title);
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getTreeOpen());
		putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, description));

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (table.getModel() instanceof DefaultTreeTableModel) {
			final DefaultTreeTableModel treeTableModel = (DefaultTreeTableModel) table.getModel();
			if (treeTableModel.getTreeModel() != null) {
				// getSelectedRow returns -1 when no row is selected; that index is passed on
				// unchanged, so setExpandedAll decides what happens then.
				treeTableModel.setExpandedAll(table.getSelectedRow(), true);
			}
		}
	}

	public boolean hasEllipsis() {
		return false;
	}

}
