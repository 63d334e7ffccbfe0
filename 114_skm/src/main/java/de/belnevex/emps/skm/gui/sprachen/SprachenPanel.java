/*
 * Shows the languages as a tree inside a scroll pane, with the tree, its model and the scroll pane
 * each built lazily on first access. The custom renderer labels each language node with its name
 * and upper-cased ISO1 code and shows a flag icon, which it caches per language. Whether the tree
 * is editable depends on the ascFreigabe flag, which is also passed to the tree model.
 */
package de.belnevex.emps.skm.gui.sprachen;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;

public class SprachenPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private JScrollPane jScrollPane = null;

	private JEMPSTree jTree = null;

	private TreeModel treeModel;

	private final LauncherInterface launcherInterface;

	private final boolean ascFreigabe;

	/**
	 * Both fields are assigned before initialize() runs, because getTreeModel and getJTree read
	 * them while building the tree.
	 */
	public SprachenPanel(LauncherInterface launcherInterface, boolean ascFreigabe) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.ascFreigabe = ascFreigabe;
		initialize();
	}

	private void initialize() {
		setSize(300, 200);
		setLayout(new BorderLayout());
		add(getJScrollPane(), BorderLayout.CENTER);
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTree());
		}
		return jScrollPane;
	}

	/**
	 * The renderer fills this lazily, so the flag lookup for a language runs once and not on every
	 * repaint.
	 */
	private final Map<Sprachen, Icon> iconsForSprache = new HashMap<Sprachen, Icon>();

	private JEMPSTree getJTree() {
		if (jTree == null) {
			jTree = new JEMPSTree(getTreeModel(), false);
			jTree.setCellRenderer(new DefaultTreeCellRenderer() {
						@Override
						public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
							super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
							// Nodes that are not languages, such as the root, keep the default
							// label and icon set by the super renderer.
							if (value instanceof Sprachen) {
								Sprachen sprachen = (Sprachen) value;

								if (sprachen.getIso1() != null) {
									// For example, name "Deutsch" with iso1 "de" renders as
									// "Deutsch (DE)".
									setText(sprachen.getName() + " (" + sprachen.getIso1().toUpperCase() + ")");
								} else {
									setText(sprachen.getName());
								}

								Icon icon = iconsForSprache.get(sprachen);

								if (icon == null) {
									// The empty icon is the fallback when there is no ISO1 code or
									// the flag lookup throws; it is cached either way, so a failed
									// lookup is not retried.
									icon = launcherInterface.getGraphic().getIconsForAnything().getEmpty();
									if (sprachen.getIso1() != null) {
										String iso1 = sprachen.getIso1();
										try {
											icon = launcherInterface.getGraphic().getIconsForFlag().getByIso1(iso1);
										} catch (Exception e) {
											// no flag available, the empty icon is kept
										}
									}
									iconsForSprache.put(sprachen, icon);
								}

								setIcon(icon);
							}
							return this;
						}
					});

			// In ascFreigabe mode only an admin may edit the tree; otherwise it is always
			// editable.
			if (ascFreigabe) {
				jTree.setEditable(launcherInterface.getDataserver().getRechtePerson().getIsAdmin());
			} else {
				jTree.setEditable(true);
			}
		}
		return jTree;
	}

	private TreeModel getTreeModel() {
		if (treeModel == null) {
			// The model gets the same ascFreigabe flag, so the field its checks read and write
			// matches the editability rule above.
			treeModel = new SprachenTreeModel(launcherInterface.getDataserver(), ascFreigabe);
		}
		return treeModel;
	}

}
