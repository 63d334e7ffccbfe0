/*
 * Tree cell renderer that adds a formatted cost amount and the project's currency symbol to nodes
 * marked as distributable plans, and leaves all other nodes as the base renderer draws them.
 */
package de.belnevex.emps.pdm;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;

public class PlanKostenTreeRenderer extends SimpleTreeCellRenderer {

	private static final long serialVersionUID = -5165403462636399053L;
	private static final String KEY = "Verteilbarer Plan";
	private Waehrung waehrung;
	
	public PlanKostenTreeRenderer(LauncherInterface launcher, ProjektElement root) {
		super(launcher.getDataserver(), launcher.getGraphic(), null);
		// The currency is read once from the root passed in, so every amount in this tree shows
		// that one symbol.
		waehrung = root.getWaehrung();
	}
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		JLabel label = (JLabel)super.getTreeCellRendererComponent(tree,
				value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof SimpleTreeNode) {
			SimpleTreeNode node = (SimpleTreeNode) value;
			// Nodes are recognised by their user data equalling KEY. Such a node's real object
			// must be a Plankosten, or the cast below fails.
			if (KEY.equals(node.getUserData())) {
				Plankosten plankosten = (Plankosten)node.getRealObject();
				// For example a base text "Plan A", cost 1500 and symbol "€" would render as "Plan
				// A " followed by the DECIMAL_MIT_NKS form of 1500 and " €".
				label.setText(label.getText() + " " 
						+ FormatUtils.DECIMAL_MIT_NKS.format(plankosten.getKosten())
						+ " " + waehrung.getSymbol());
			}
		}
		return label;
	}

}
