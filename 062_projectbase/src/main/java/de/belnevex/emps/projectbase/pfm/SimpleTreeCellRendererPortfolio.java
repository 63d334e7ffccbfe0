/*
 * Builds on the base tree renderer: for a SimpleTreeNode whose user data holds a child count, it
 * appends that count in parentheses to the base text. When both date entries are dates, it also
 * appends the range in day-month-year format. A portfolio with three projects thus reads as its
 * name followed by "(3)" and, if dated, its start and end dates. Any other node keeps the base
 * text.
 */
package de.belnevex.emps.projectbase.pfm;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelPortfolio;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.util.Date;
import java.util.Map;

import javax.swing.JTree;

/**
 * Renderer der Portfoliobaeume: hinter Portfolios und Szenarien stehen die Anzahl der zugewiesenen
 * Projekte und die Laufzeit, wie sie das Baummodell in den Benutzerdaten liefert.
 */
public class SimpleTreeCellRendererPortfolio extends SimpleTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	public SimpleTreeCellRendererPortfolio(DataServer server, MeisGraphic graphic) {
		super(server, graphic, null);
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// Values that are not SimpleTreeNode instances, and nodes without user data, are left as
		// the base renderer drew them.
		Map<?, ?> userData = value instanceof SimpleTreeNode ? ((SimpleTreeNode) value).getUserData() : null;
		if (userData != null && userData.containsKey(OrdnungsTreeModelPortfolio.CHILDCOUNT)) {
			String text = getText() + " (" + userData.get(OrdnungsTreeModelPortfolio.CHILDCOUNT) + ")";
			Object von = userData.get(OrdnungsTreeModelPortfolio.DATE_FROM);
			Object bis = userData.get(OrdnungsTreeModelPortfolio.DATE_TO);
			// The range is added only when both ends are dates; instanceof also rules out null, so
			// with one end missing only the count is shown.
			if (von instanceof Date && bis instanceof Date) {
				text += "  " + FormatUtils.DATE_FORMAT_DMY.format((Date) von) + " - " + FormatUtils.DATE_FORMAT_DMY.format((Date) bis);
			}
			setText(text);
		}
		return component;
	}
}
