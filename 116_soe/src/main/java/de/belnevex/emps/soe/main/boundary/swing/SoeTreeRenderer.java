/*
 * Renders tree cells by letting SimpleTreeCellRenderer build the component and then overwriting
 * its label text, tooltip and icon. A SimpleTreeNode value gets its node name and an icon chosen
 * by its icon key. Any other value keeps a placeholder text and a question icon.
 */
package de.belnevex.emps.soe.main.boundary.swing;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;

public class SoeTreeRenderer extends SimpleTreeCellRenderer{

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;

	public SoeTreeRenderer(LauncherInterface launcher) {
		// Passes the launcher's data server and graphic to the superclass, with null as the third
		// argument.
		super(launcher.getDataserver(), launcher.getGraphic(), null);
		this.launcher = launcher;
	}

	public LauncherInterface getLauncherInterface() {
		return launcher;
	}

	public MeisGraphic getGraphic() {
		return getLauncherInterface().getGraphic();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		if (value == null) {
			return component;
		}

		if (!(component instanceof JLabel)) {
			return component;
		}

		// Text, tooltip and icon are reset to defaults before the value is examined. This way a
		// reused label does not keep the previous cell's values, and values that are not
		// SimpleTreeNode show the placeholder.
		JLabel label = (JLabel) component;
		label.setText("Kein Name gesetzt");
		label.setToolTipText(null);
		JxImageIcon icon = getGraphic().getIconsForAnything().getQuestion();
		label.setIcon(icon);

		SimpleTreeNode simpleTreeNode;
		
		if (value instanceof SimpleTreeNode) {
			simpleTreeNode = (SimpleTreeNode) value;
			label.setText(simpleTreeNode.getTreeNodeName().toString());
			
			// Icon nach dem Typ des Knotens
			if("SOE_KONTINENT".equals(simpleTreeNode.getTreeNodeIconKey())) {
				label.setIcon(getGraphic().getIconsForLocation().getContinent());
			}else if("SOE_LAND".equals(simpleTreeNode.getTreeNodeIconKey())) {
				label.setIcon(getGraphic().getIconsForLocation().getCountry());
			}else if("SOE_LANDESTEIL".equals(simpleTreeNode.getTreeNodeIconKey())) {
				label.setIcon(getGraphic().getIconsForLocation().getState());
			}else if("SOE_ORT".equals(simpleTreeNode.getTreeNodeIconKey())) {
				label.setIcon(getGraphic().getIconsForLocation().getCity());
			}else if("SOE_STANDORT".equals(simpleTreeNode.getTreeNodeIconKey())) {
				label.setIcon(getGraphic().getIconsForLocation().getLocation());
			}
		}
		return component;
	}
}
