/*
 * Narrows the AAM window to a personal view. The tree uses the data server's personal AAM model
 * instead of a project model, and the center holds only the query pane and the empty card.
 * Project, query-type and query-status requests all fall back to the empty card, and the first
 * tree row shows the controller's reference person.
 */
package de.belnevex.emps.aam.gui;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;

public class AamGuiPersonal extends AamGui {

	private JPanel center;
	private JEMPSTree tree;
	private SimpleTreeModel treeModel;

	public AamGuiPersonal(AamController aemController) {
		super(aemController);
	}

	@Override
	protected JComponent getCenterPanel() {
		// Uses its own center field, separate from the base's private one. Because the base split
		// pane and show methods reach this override, the project, type and status panes are never
		// built in this view.
		if (center == null) {
			center = new JPanel();
			center.setLayout(new CardLayout());
			center.add(getVorgangTabbedPane(), getVorgangTabbedPane().getName());
			center.add(getEmptyPanel(), getEmptyPanel().getName());
			showEmptyPanel();
		}
		return center;
	}

	@Override
	public void showProjekt(boolean updateData) {
		showEmptyPanel();
	}

	@Override
	public void showQueryStatus() {
		showEmptyPanel();
	}

	@Override
	public void showQueryType() {
		showEmptyPanel();
	}

	@Override
	public JEMPSTree getTree() {
		if(tree == null) {
			tree = new JEMPSTree(true) {
				// A node without a real object whose user data names Person.class as its object
				// class resolves to the controller's reference person. Every other tree node keeps
				// its real object, which may be null.
				protected Object getRealObject(Object source) {
					if(source instanceof SimpleTreeNode) {
						SimpleTreeNode simpleTreeNode = (SimpleTreeNode)source;
						Object realObject = simpleTreeNode.getRealObject();
						if(realObject == null) {
							@SuppressWarnings("unchecked")
							Map<?, ?> userData = simpleTreeNode.getUserData();
							if(userData != null &&
								userData.get(SimpleTreeNode.KEY.OBJECT_CLASS) != null &&
								userData.get(SimpleTreeNode.KEY.OBJECT_CLASS).equals(Person.class))
								return controller.getReferenzPerson();
						}
						return realObject;
					}
					else
						return source;
				}
			};
			tree.setModel(getTreeModel());
			tree.setCellRenderer(new SimpleTreeCellRenderer(controller.getDataServer(), controller.getGraphic(), null) {
				@Override
				public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
					JLabel treeCellRendererComponent = (JLabel)super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
					// Row 0 is the first displayed row; the person icon and the reference person's
					// name replace what the base renderer set for it.
					if(row == 0) {
						treeCellRendererComponent.setIcon(controller.getGraphic().getIconsForPerson().getPerson());
						treeCellRendererComponent.setText(controller.getReferenzPerson().getName());
					}
					return treeCellRendererComponent;
				}
			});
			tree.setRrmLauncher(controller.getLauncher());
		}

		return tree;
	}

	@Override
	public SimpleTreeModel getTreeModel() {
		if(treeModel == null)
			treeModel = controller.getDataServer().getPM().getTreeModelAAMPersoenlich();

		return treeModel;
	}
}
