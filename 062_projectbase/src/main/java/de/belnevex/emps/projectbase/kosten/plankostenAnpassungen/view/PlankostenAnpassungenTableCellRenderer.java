/*
 * Renders one table cell, and for tree-node values it replaces the default text with the node's
 * name, adds an icon picked by the kind of object the node wraps, and sets the node's tooltip.
 * Other values keep the plain rendering of the superclass.
 */
package de.belnevex.emps.projectbase.kosten.plankostenAnpassungen.view;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.icons.IconsForProjects;
import de.belnevex.emps.server.base.BaseTreeNode;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.PlankostenDaten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class PlankostenAnpassungenTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Source of the data server and the graphic icon sets used to pick each icon.
	 */
	private final LauncherInterface launcher;

	public PlankostenAnpassungenTableCellRenderer(LauncherInterface launcher) {
		this.launcher = launcher;
	};

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass prepares this label (colours, selection, text from value) and returns it,
		// so the later setValue/setIcon calls change the returned component.
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,column);

		// Only tree nodes get custom text and icons.
		if(value instanceof BaseTreeNode) {
			BaseTreeNode<ProjektKnoten> treeNode = (BaseTreeNode<ProjektKnoten>) value;
			// A node with children shows its count, e.g. a node named "Konto" with 3 children
			// renders as "Konto [3]"; a leaf shows only its name.
			if(treeNode.getTreeNodeChildCount() > 0) {
				this.setValue(treeNode.getTreeNodeName() + " [" + treeNode.getTreeNodeChildCount() + "]");
			} else {
				this.setValue(treeNode.getTreeNodeName());
			}
			//Iconsetting in renderer
			if(treeNode.getRealObject() instanceof ProjektElement) {
				ProjektElement projektElement = (ProjektElement) treeNode.getRealObject();
				// A new icon helper is built on every render of such a cell, and the icon comes
				// from the node's icon key rather than from the element itself.
				IconsForProjects icons = new IconsForProjects(launcher.getDataserver(), launcher.getGraphic());
				this.setIcon(icons.getIconFor(treeNode.getTreeNodeIconKey()));
			} else if(treeNode.getRealObject() instanceof XProjektKonto) {
				this.setIcon(launcher.getGraphic().getIconsForProject().getAccount());
			} else if(treeNode.getRealObject() instanceof Plankosten) {
				this.setIcon(launcher.getGraphic().getIconsForSKM().getKarteiReiter());
			} else if(treeNode.getRealObject() instanceof PlankostenDaten) {
				this.setIcon(launcher.getGraphic().getIconsForSKM().getDatenfeld());
			}


			//Set ToolTipText
			this.setToolTipText(treeNode.getTooltipText());
		}

		return component;
	}

}
