/*
 * Supplies the context menu for a Gantt tab's tree, with two entries that fully expand or fully
 * collapse the subtree at the tree's current selection. The frame, main GUI and launcher come from
 * the Dispatcher singleton. The tree is fetched from the GanttTab on each click, so an entry acts
 * on the tree and selection current at that moment.
 */
package de.belnevex.emps.mpm.gui.common.gantt;

import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.mpm.logic.Dispatcher;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

@SuppressWarnings("serial")
public class GanttTreeKontextMenu extends AbstractKontextMenueEMPS {

	private final GanttTab ganttTab;
	private JMenuItem baumAusklappenItem;
	private JMenuItem baumEinklappenItem;

	public GanttTreeKontextMenu(final GanttTab ganttTab) {
		super(Dispatcher.getInstance().getRootFrame(), Dispatcher.getInstance().getMainGui(), Dispatcher.getInstance().getLauncher());
		this.ganttTab = ganttTab;
	}

	@Override
	protected void kontextMenue(final Object obj, final int x, final int y) {
		// The clicked object and position are ignored. The items are cached, so each opening adds
		// the same two instances again; Swing's add removes a component from its current parent
		// first, so they do not appear twice.
		add(getBaumAusklappenItem());
		add(getBaumEinklappenItem());
	}

	private JMenuItem getBaumAusklappenItem() {
		if (baumAusklappenItem == null) {
			baumAusklappenItem = new JMenuItem(dict.translate("Teilbaum komplett öffnen"), launcher.getGraphic().getIconsForNavigation().getTreeOpen());
			baumAusklappenItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					final JEMPSTree projektTree = ganttTab.getProjektTree();
					projektTree.oeffneTeilbaumKomplett(projektTree.getSelectionPath());
				}
			});
		}
		return baumAusklappenItem;
	}

	private JMenuItem getBaumEinklappenItem() {
		if (baumEinklappenItem == null) {
			baumEinklappenItem = new JMenuItem(dict.translate("Teilbaum komplett schließen"), launcher.getGraphic().getIconsForNavigation().getTreeCollapse());
			baumEinklappenItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					final JEMPSTree projektTree = ganttTab.getProjektTree();
					projektTree.schliesseTeilbaumKomplett(projektTree.getSelectionPath());
				}
			});
		}
		return baumEinklappenItem;
	}

}
