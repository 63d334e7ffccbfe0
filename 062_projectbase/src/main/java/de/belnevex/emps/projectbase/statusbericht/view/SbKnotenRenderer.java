/*
 * Draws a status report node in a tree-table cell. The superclass sets up the cell first; then,
 * when the value carries a data container, text, tooltip and icon are replaced with values from
 * its base container.
 */
package de.belnevex.emps.projectbase.statusbericht.view;

import de.belnevex.base.ui.table.renderer.SimpleTreeNodeTableRenderer;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.ISbHasDatenContainer;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.container.SbDatenContainerBasis;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Shows a status report node (project element, work package or assignment) of a tree table with
 * its icon and "number name".
 */
public class SbKnotenRenderer extends SimpleTreeNodeTableRenderer {

	private final LauncherInterface launcher;

	public SbKnotenRenderer(LauncherInterface launcher) {
		this.launcher = launcher;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Runs first so the superclass settings apply, and the lines below override only text,
		// tooltip and icon.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value instanceof ISbHasDatenContainer) {
			SbDatenContainerBasis basis = ((ISbHasDatenContainer) value).getDatenContainerBasis();
			setText(basis.getNummerUndBezeichnung());
			setToolTipText(basis.getNummerFullUndBezeichnung());
			// A node without an icon key clears the icon, so an icon from a previously drawn row
			// does not remain on this reused component.
			setIcon(basis.getIconKey() == null ? null : launcher.getGraphic().getIconByName(basis.getIconKey()));
		}
		return this;
	}
}
