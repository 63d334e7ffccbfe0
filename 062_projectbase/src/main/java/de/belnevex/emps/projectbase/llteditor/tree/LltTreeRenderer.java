/*
 * Builds on the default label rendering. For delivery and service types it replaces the text with
 * the name and the icon with one fixed icon for groups and types alike. When mitBeschreibung is
 * set, the tooltip becomes the description. Other values keep the default rendering.
 */
package de.belnevex.emps.projectbase.llteditor.tree;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.LieferUndLeistungsart;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Zeigt eine Liefer- und Leistungsart mit Symbol und Namen; mit Beschreibung auch deren Beschreibung als Tooltip.
 */
public class LltTreeRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	private final boolean mitBeschreibung;

	public LltTreeRenderer(LauncherInterface launcher, boolean mitBeschreibung) {
		this.launcher = launcher;
		this.mitBeschreibung = mitBeschreibung;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof LieferUndLeistungsart) {
			LieferUndLeistungsart llt = (LieferUndLeistungsart) value;
			setText(llt.getName());
			setIcon(launcher.getGraphic().getIconsForProject().getLieferUndLeistungsart());
			// The renderer is reused for every cell, so the tooltip is set on every call, to null
			// when descriptions are off, so that no tooltip carries over from another node.
			setToolTipText(mitBeschreibung ? llt.getBeschreibung() : null);
		}
		return this;
	}
}
