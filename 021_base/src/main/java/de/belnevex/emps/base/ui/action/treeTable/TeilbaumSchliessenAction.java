/*
 * Counterpart of the expanding action: it collapses the tree table beneath the selected row by
 * calling setExpandedAll with false. It uses the same guard, a DefaultTreeTableModel with a tree
 * model, and ignores any other model. Its name, icon and tooltip are translated and set once in
 * the constructor.
 */
package de.belnevex.emps.base.ui.action.treeTable;

import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

public class TeilbaumSchliessenAction extends AbstractMabAction{

	private final JTable table;
	private final LauncherInterface launcher;

	public TeilbaumSchliessenAction(LauncherInterface launcher, JTable table) {
		super(launcher);
		this.launcher = launcher;
		this.table = table;

		final String title = launcher.getTranslator().translate("Teilbaum komplett schließen");
		final String description = launcher.getTranslator().translate("Klappt den Baum bis zum ausgewählten Element vollständig ein.");

		putValue(NAME, title);
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getTreeCollapse());
		putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, description));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (table.getModel() instanceof DefaultTreeTableModel) {
			final DefaultTreeTableModel treeTableModel = (DefaultTreeTableModel) table.getModel();
			if (treeTableModel.getTreeModel() != null) {
				// The selected row index, -1 when nothing is selected, goes to the model as it is.
				treeTableModel.setExpandedAll(table.getSelectedRow(), false);
			}
		}
	}

	public boolean hasEllipsis() {
		return false;
	}
}
