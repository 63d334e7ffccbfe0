/*
 * Context menu for a JxTable that shows itself as soon as it is constructed. It always offers
 * automatic column widths; only if the table has a TableSorter does it add submenus to sort any
 * column ascending or descending and to show or hide columns. The menu is anchored to the
 * enclosing viewport when the table sits in one, otherwise to the table itself.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.TableSorter;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;

public class PopupMenuSortieren extends JPopupMenu {

	private final JxTable table;

	/**
	 * Separate groups for the ascending and descending submenus, so at most one item is ticked in
	 * each of them, independently of the other.
	 */
	private final ButtonGroup grup_auf = new ButtonGroup();

	private final ButtonGroup grup_ab = new ButtonGroup();

	private final boolean sorter;

	public PopupMenuSortieren(JxTable t, Point point) {
		table = t;
		sorter = table.isTableSorter();

		JMenuItem automa = new JMenuItem(new AbstractAction("Automatische Spaltenbreite") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Besides resizing, it clears the user-width flag and passes false when writing
				// the widths to the properties.
				table.automaticTableColumnWidth();
				table.setAnwenderColWidth(false);
				table.schreibeSpaltenbreiteInProperties(false);
			}
		});
		super.add(automa);

		if (sorter) {
			JMenu auf = new JMenu("Sortierung aufsteigend");
			JMenu ab = new JMenu("Sortierung absteigend");

			for (int i = 0; i < table.getColumnCount(); i++) {
				// Final copy of the loop index so the anonymous actions can capture it.
				final int j = i;
				// Each group ticks only the column sorted in its direction.
				int sortStatus = table.getTableSorter().getSortingStatus(i);
				final String s = table.getColumnName(i);

				JCheckBoxMenuItem mauf = new JCheckBoxMenuItem(new AbstractAction(s) {
					@Override
					public void actionPerformed(ActionEvent e) {
						table.setSortedColumn(j, TableSorter.ASCENDING);

					}
				});
				if (sortStatus == TableSorter.ASCENDING) {
					mauf.setSelected(true);
				} else {
					mauf.setSelected(false);
				}
				grup_auf.add(mauf);
				auf.add(mauf);

				JCheckBoxMenuItem mab = new JCheckBoxMenuItem(new AbstractAction(s) {
					@Override
					public void actionPerformed(ActionEvent e) {
						table.setSortedColumn(j, TableSorter.DESCENDING);
					}
				});
				if (sortStatus == TableSorter.DESCENDING) {
					mab.setSelected(true);
				} else {
					mab.setSelected(false);
				}
				grup_ab.add(mab);
				ab.add(mab);
			}

			super.add(auf);
			super.add(ab);
		}
		// Guarded by the same sorter flag, so hiding columns is offered only for sortable tables.
		if (sorter) {
			JMenu einblenden = new JMenu("Spalte ein/ausblenden");
			for (int i = 0; i < table.getColumnCount(); i++) {
				final String s = table.getColumnName(i);
				final int j = i;

				JCheckBoxMenuItem mea = new JCheckBoxMenuItem(new AbstractAction(s) {
					@Override
					public void actionPerformed(ActionEvent e) {
						// A hidden column is recognised by a maximum width of 0; showing it lifts
						// the maximum to Integer.MAX_VALUE and reruns the automatic widths, while
						// hiding pins both the minimum and the maximum to 0.
						if (table.getColumnModel().getColumn(j).getMaxWidth() == 0) {
							table.getColumnModel().getColumn(j).setMinWidth(0);
							table.getColumnModel().getColumn(j).setMaxWidth(Integer.MAX_VALUE);
							table.automaticTableColumnWidth();
						}else {
						table.getColumnModel().getColumn(j).setMinWidth(0);
						table.getColumnModel().getColumn(j).setMaxWidth(0);
						}
					}
				});

				// Ticked for every column that is currently visible.
				if (table.getColumnModel().getColumn(i).getMaxWidth() == 0) {
					mea.setSelected(false);
				}else {
					mea.setSelected(true);
				}

				einblenden.add(mea);
			}
			super.add(einblenden);
		}

		Component parent = table.getParent();
		Component invoker;
		if (parent instanceof JViewport) {
			invoker = parent;
		}else {
			invoker = table;
		}
		// The point is used in the invoker's coordinates, shifted 20 pixels up.
		super.show(invoker, point.x, point.y - 20);
	}

}
