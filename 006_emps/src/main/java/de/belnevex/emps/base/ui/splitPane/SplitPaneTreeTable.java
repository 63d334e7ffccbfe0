package de.belnevex.emps.base.ui.splitPane;

import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.tree.TreePath;

/**
 * A tree on the left and a table on the right whose rows stand beside the visible tree rows: both
 * have the same row height, scroll together and select the same row. The table can be exported
 * to Excel.
 */
public class SplitPaneTreeTable extends JMABSplitPane {

	private final LauncherInterface launcher;
	private final Window window;
	private final JTable table;
	private TableExcelExportButton buttonExcel;

	/** Set while one side follows the selection of the other, so that they do not call each other. */
	private boolean synchronisiere;

	public SplitPaneTreeTable(LauncherInterface launcher, final JTree tree, final JTable table, Window window) {
		super(launcher, JSplitPane.HORIZONTAL_SPLIT);
		this.launcher = launcher;
		this.window = window;
		this.table = table;

		// Equal row heights keep tree row n beside table row n; the table's height is read only
		// once, so later changes to it are not followed.
		tree.setRowHeight(table.getRowHeight());

		JScrollPane scrollPaneTree = new JScrollPane(tree);
		JScrollPane scrollPaneTable = new JScrollPane(table);
		// The tree scrolls with the table; a header as high as the table's keeps the rows level.
		scrollPaneTree.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		// Both sides always show a horizontal bar, so their visible heights stay equal and the
		// bottom rows stay level.
		scrollPaneTree.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPaneTable.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPaneTree.getVerticalScrollBar().setModel(scrollPaneTable.getVerticalScrollBar().getModel());
		JPanel header = new JPanel();
		header.setPreferredSize(new Dimension(0, table.getTableHeader().getPreferredSize().height));
		scrollPaneTree.setColumnHeaderView(header);

		tree.addTreeSelectionListener(e -> {
			if (synchronisiere) {
				return;
			}
			synchronisiere = true;
			try {
				table.clearSelection();
				int[] rows = tree.getSelectionRows();
				if (rows != null) {
					for (int row : rows) {
						// Tree rows beyond the last table row have no partner and stay unselected
						// in the table.
						if (row < table.getRowCount()) {
							table.addRowSelectionInterval(row, row);
						}
					}
				}
			} finally {
				synchronisiere = false;
			}
		});
		table.getSelectionModel().addListSelectionListener(e -> {
			// Waits until the user has finished dragging a selection, so the tree is updated once.
			if (synchronisiere || e.getValueIsAdjusting()) {
				return;
			}
			synchronisiere = true;
			try {
				tree.clearSelection();
				for (int row : table.getSelectedRows()) {
					TreePath path = tree.getPathForRow(row);
					// Table rows without a visible tree row, e.g. under a collapsed node, give no
					// path and are skipped.
					if (path != null) {
						tree.addSelectionPath(path);
					}
				}
			} finally {
				synchronisiere = false;
			}
		});

		setLeftComponent(scrollPaneTree);
		setRightComponent(scrollPaneTable);
	}

	/**
	 * The button that exports the table to Excel.
	 */
	public TableExcelExportButton getButtonExcel() {
		if (buttonExcel == null) {
			buttonExcel = new TableExcelExportButton(window, launcher);
			buttonExcel.setTableOfInteresst(table);
		}
		return buttonExcel;
	}
}
