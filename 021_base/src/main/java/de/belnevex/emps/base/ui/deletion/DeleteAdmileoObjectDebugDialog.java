/*
 * A modeless debug dialog shows the deletion check result of one object. The user commits an
 * object ID in the text field. The commit listener loads that object from the data server, runs
 * its deletion check and rebuilds the tree model from the returned entry hierarchy. A custom
 * renderer draws each node with a status icon, a descendant count and a tooltip, and shows
 * duplicate entries in red. A context menu on the tree offers jumps to duplicates and expanding or
 * collapsing of subtrees. rootNode, treeModel and tree are shared by all of these, and getTree
 * must have run before an ID is committed, since buildTree uses treeModel directly.
 */
package de.belnevex.emps.base.ui.deletion;

import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.tree.AscTree;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class DeleteAdmileoObjectDebugDialog extends AdmileoDialog implements DoActionListener {
	private static final long serialVersionUID = -5309024478296276653L;
	private final boolean okPressed = false;
	/**
	 * Root of the tree currently shown. It is replaced on every committed ID, and the duplicate
	 * menu items search from it when they are clicked.
	 */
	private DeletionCheckResultsTreeNodeEntry rootNode;
	/**
	 * Created together with tree in getTree. buildTree calls setRoot on it without a null check.
	 */
	private DefaultTreeModel treeModel;
	private DeletionCheckResultsTree tree;
	private AscTextField<Long> textFieldObjectID;

	public DeleteAdmileoObjectDebugDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);
		setTitle("Löschprüfungsergebnis für Objekt");
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		removeDefaultButton();

		// Builds the layout and, through getTree and getTextfieldObjektID, creates the tree, its
		// model and the text field before the dialog is shown.
		getMainPanel();
		setSize(1000, 1000);
		setMinimumSize(new Dimension(450, 450));
		addDoActionListenerList(this);
		// Modeless, so other windows can still be used while this dialog is open.
		setModalityType(Dialog.ModalityType.MODELESS);
		setVisible(true);
	}

	@Override
	public JMABPanel getMainPanel() {
		JMABPanel mainPanel = super.getMainPanel();

		// The first and last column and row have zero size and act as borders. Row 1 takes the
		// text field at its preferred height, and row 2 gives all remaining space to the scrolled
		// tree.
		mainPanel.setLayout(new JxTableLayout(new double[][] { { 0, JxTableLayout.FILL, 0 }, { 0, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0 } }));

		mainPanel.add(getTextfieldObjektID(), new TableLayoutConstraints(1, 1));
		mainPanel.add(new JxScrollPane(getRRMHandler(), getTree()), new TableLayoutConstraints(1, 2));

		return mainPanel;
	}

	private DeletionCheckResultsTree getTree() {
		if (tree == null) {
			// The model starts with a null root, so the tree stays empty until an ID is committed.
			this.treeModel = new DefaultTreeModel(null);
			this.tree = new DeletionCheckResultsTree(this.treeModel);
			tree.setRootVisible(true);
			tree.setCellRenderer(new DeletionCheckResultsTreeRenderer());

			// JTree shows the per-cell tooltips set by the renderer only when it is registered
			// with the ToolTipManager.
			ToolTipManager.sharedInstance().registerComponent(tree);

			AbstractKontextMenueEMPS<PersistentAdmileoObject> kontextmenu = new AbstractKontextMenueEMPS<PersistentAdmileoObject>(DeleteAdmileoObjectDebugDialog.this,
					getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 2100012820675840721L;

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					// The menu is built from the current selection, not from the clicked object
					// passed in as obj.
					TreePath selectionPath = tree.getSelectionPath();
					if (selectionPath != null) {
						Object lastPathComponent = selectionPath.getLastPathComponent();
						if (lastPathComponent instanceof DeletionCheckResultsTreeNodeEntry) {
							DeletionCheckResultsTreeNodeEntry node = (DeletionCheckResultsTreeNodeEntry) lastPathComponent;

							// Searches the whole check result, starting from the root of the
							// selected entry, for other entries that are equal to it.
							List<DeletionCheckResultEntry> duplicates = getDuplicates(node.getEntry().getRoot(), node.getEntry());
							if (duplicates.size() > 0) {

								JMABMenu menuDuplikate = new JMABMenu(launcher, "Duplikat auswählen");

								for (final DeletionCheckResultEntry deletionCheckResultEntry : duplicates) {
									JMABMenuItem menuitemDuplikat = new JMABMenuItem(launcher, deletionCheckResultEntry.getObjectID() + " "
											+ deletionCheckResultEntry.getObjectName());

									menuitemDuplikat.addActionListener(new ActionListener() {
										@Override
										public void actionPerformed(ActionEvent e) {
											// Depth-first search from the current rootNode for the
											// first node whose entry equals the chosen duplicate,
											// which is then scrolled into view and selected.
											TreePath treePath = treePathForDeletionCheckResultsTreeNodeEntry(rootNode, deletionCheckResultEntry);
											tree.scrollPathToVisible(treePath);
											tree.setSelectionPath(treePath);
										}
									});
									menuDuplikate.add(menuitemDuplikat);
								}

								add(menuDuplikate);
							}
						}
						// Entry nodes are also DefaultMutableTreeNodes, so they get both the
						// duplicate submenu and the expand and collapse items.
						if (lastPathComponent instanceof DefaultMutableTreeNode) {
							JMABMenuItem menuitemAusklappen = new JMABMenuItem(launcher, "Alle ausklappen");
							menuitemAusklappen.addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent e) {
									// selectionPath is captured when the menu is built, so both
									// items act on the node that was selected when the menu
									// opened.
									tree.oeffneTeilbaumKomplett(selectionPath);
								}
							});
							add(menuitemAusklappen);

							JMABMenuItem menuitemEinklappen = new JMABMenuItem(launcher, "Alle einklappen");
							menuitemEinklappen.addActionListener(new ActionListener() {
								@Override
								public void actionPerformed(ActionEvent e) {
									tree.collapsePath(selectionPath);
								}
							});
							add(menuitemEinklappen);
						}
					}
					addSeparator();
				}
			};

			kontextmenu.setParent(tree);
		}
		return tree;
	}

	/**
	 * Pre-order recursion that returns the path of the first node whose entry equals the given
	 * entry, or null if no node in the subtree matches. The cast holds because buildTreeNodes only
	 * ever inserts DeletionCheckResultsTreeNodeEntry children.
	 */
	private TreePath treePathForDeletionCheckResultsTreeNodeEntry(DeletionCheckResultsTreeNodeEntry node, DeletionCheckResultEntry entry) {
		if (node.getEntry().equals(entry)) {
			return new TreePath(node.getPath());
		} else {
			for (int i = 0; i < node.getChildCount(); i++) {
				TreePath treePath = treePathForDeletionCheckResultsTreeNodeEntry((DeletionCheckResultsTreeNodeEntry) node.getChildAt(i), entry);

				if (treePath != null) {
					return treePath;
				}
			}
			return null;
		}
	}

	private AscTextField<Long> getTextfieldObjektID() {
		if (textFieldObjectID == null) {
			textFieldObjectID = new TextFieldBuilderLong(getLauncherInterface(), getTranslator()).caption("Objekt-ID").get();
			textFieldObjectID.addCommitListener(new CommitListener<Long>() {
				@Override
				public void valueCommited(AscTextField<Long> textField) {
					Long id = textField.getValue();

					// The tree is disabled first and is only enabled again once a
					// PersistentAdmileoObject is found. An empty or unknown ID therefore leaves
					// the previous result visible but disabled.
					tree.setEnabled(false);

					if (id == null) {
						return;
					}

					PersistentEMPSObject object = getDataServer().getObject(id);
					if (object != null && object instanceof PersistentAdmileoObject) {
						PersistentAdmileoObject persistentAdmileoObject = (PersistentAdmileoObject) object;
						// The returned entry is the root of the whole check result, and its
						// children become the tree below it.
						DeletionCheckResultEntry deletionCheckResultEntry = persistentAdmileoObject.checkDeletion();
						buildTree(deletionCheckResultEntry, true);
						tree.setEnabled(true);
						return;
					}
				}
			});
		}
		return textFieldObjectID;
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		// The dialog has only a close action panel, so every command simply disposes the dialog.
		this.dispose();
	}

	/**
	 * Nodes are attached to a detached root without model events. setRoot and reload then refresh
	 * the view once, instead of firing one event per insert.
	 */
	private void buildTree(DeletionCheckResultEntry entry, boolean notifyTree) {
		rootNode = new DeletionCheckResultsTreeNodeEntry(entry);
		buildTreeNodes(rootNode, entry, false);
		treeModel.setRoot(rootNode);
		treeModel.reload();

		if (tree != null) {
			tree.repaint();
		}
	}

	/**
	 * Mirrors entry.getChildren() recursively. When notifyTree is true, each child is inserted
	 * through the model at the end of its parent, which fires an insert event for every node.
	 */
	private void buildTreeNodes(DefaultMutableTreeNode node, DeletionCheckResultEntry entry, boolean notifyTree) {
		for (DeletionCheckResultEntry childEntry : entry.getChildren()) {
			DeletionCheckResultsTreeNodeEntry childNode = new DeletionCheckResultsTreeNodeEntry(childEntry);
			if (!notifyTree) {
				node.add(childNode);
			} else {
				treeModel.insertNodeInto(childNode, node, node.getChildCount());
			}

			buildTreeNodes(childNode, childEntry, notifyTree);
		}
	}

	private final class DeletionCheckResultsTreeRenderer extends DefaultTreeCellRenderer {
		private static final long serialVersionUID = -1408013904048487082L;

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			Component treeCellRendererComponent = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			if (value instanceof DeletionCheckResultsTreeNodeEntry) {
				DeletionCheckResultsTreeNodeEntry node = (DeletionCheckResultsTreeNodeEntry) value;

				if (node.getChildCount() == 0) {
					// %-10d left-aligns the ID in ten characters. For example, ID 42 becomes 42
					// followed by eight spaces, then a space, the class name and the object name
					// in parentheses.
					setText(String.format("%-10d %s (%s)", node.getObjectID(), node.getKlassenname(), node.getObjectName()));
				} else {
					// Inner nodes also show, in brackets, the recursive descendant count reported
					// by the entry.
					setText(String.format("%-10d %s (%s) [%d]", node.getObjectID(), node.getKlassenname(), node.getObjectName(), node.getChildCountRecursive()));
				}

				// Error takes precedence over warning, and any other status shows green.
				if (node.isStatusError()) {
					setIcon(getGraphic().getIconsForAnything().getStatusRed());
				} else if (node.isStatusWarning()) {
					setIcon(getGraphic().getIconsForAnything().getStatusYellow());
				} else {
					setIcon(getGraphic().getIconsForAnything().getStatusGreen());
				}

				// Runs for every painted cell and walks the full entry tree from its root each
				// time.
				List<DeletionCheckResultEntry> duplicates = getDuplicates(node.getEntry().getRoot(), node.getEntry());
				if (duplicates.size() > 0) {
					// The super call above resets the foreground for every cell, so only cells
					// with duplicates stay red.
					setForeground(Color.RED);
				}

				// A null column name is shown as deleting the object itself, instead of as a
				// referencing column.
				setToolTipText(String.format("<html>ID: %d<br>Klasse: %s<br>Name: %s<br>Status: %s<br>Spalte: %s<br>Duplikate: %d</html>", node.getObjectID(), node.getKlassenname(),
						node.getObjectName(), node.getStatus(), node.getEntry().getColumnName() != null ? node.getEntry().getColumnName() : "Objekt löschen", duplicates.size()));
			}

			return treeCellRendererComponent;
		}
	}

	// Sammelt rekursiv alle Einträge, die gleich, aber nicht identisch mit dem gesuchten Eintrag sind
	private List<DeletionCheckResultEntry> getDuplicates(DeletionCheckResultEntry rootEntry, DeletionCheckResultEntry searchEntry) {
		ArrayList<DeletionCheckResultEntry> ret = new ArrayList<DeletionCheckResultEntry>();

		// An entry is collected when equals holds but its hashCode differs from the search
		// entry's, so the search entry itself is never returned. For example, if A and A2 are
		// equal but have different hash codes, searching for A under their common root returns
		// [A2].
		if (rootEntry.hashCode() != searchEntry.hashCode() && rootEntry.equals(searchEntry)) {
			ret.add(rootEntry);
		}

		for (DeletionCheckResultEntry child : rootEntry.getChildren()) {
			ret.addAll(getDuplicates(child, searchEntry));
		}

		return ret;
	}

	/**
	 * Base node whose display text comes from getName.
	 */
	abstract class DeletionCheckResultsTreeNode extends DefaultMutableTreeNode {
		private static final long serialVersionUID = -2839452079082264549L;
		public abstract String getName();

		@Override
		public String toString() {
			return getName();
		};
	}

	/**
	 * Tree node wrapping one DeletionCheckResultEntry, with every accessor delegating to it.
	 */
	class DeletionCheckResultsTreeNodeEntry extends DeletionCheckResultsTreeNode {
		private static final long serialVersionUID = -3173030479433190814L;
		private final DeletionCheckResultEntry entry;

		public DeletionCheckResultsTreeNodeEntry(DeletionCheckResultEntry entry) {
			super();
			this.entry = entry;
		}

		@Override
		public String getName() {
			return entry.toString();
		}

		public DeletionCheckResultEntry getEntry() {
			return entry;
		}

		public String getKlassenname() {
			return entry.getKlassenname();
		}

		public String getObjectName() {
			return entry.getObjectName();
		}

		public int getChildCountRecursive() {
			return entry.getChildCountRecursive();
		}

		public long getObjectID() {
			return entry.getObjectID();
		}

		public boolean isStatusWarning() {
			return entry.isStatusWarning();
		}

		public boolean isStatusOK() {
			return entry.isStatusOK();
		}

		public boolean isStatusError() {
			return entry.isStatusError();
		}

		public DeletionCheckResultEntry.DeletionCheckResultStatus getStatus() {
			return entry.getStatus();
		}

		public DeletionCheckResultEntry getDeletionCheckResultEntry() {
			return entry;
		}

		@Override
		public String toString() {
			// Example: an entry with ID 42 gives 42 (text of the entry), Status followed by its
			// status.
			return getObjectID() + " (" + getName() + ")" + ", Status " + getStatus();
		};
	}

	/**
	 * Lets the context menu framework turn clicks and selections on the tree into persistent
	 * objects.
	 */
	class DeletionCheckResultsTree extends AscTree implements HasKontextMenue<PersistentAdmileoObject> {
		private static final long serialVersionUID = -8540618165923480854L;

		public DeletionCheckResultsTree(DefaultTreeModel treeModel) {
			super(treeModel);
			setShowsRootHandles(true);
		}

		/**
		 * Returns null for a null path or for a node that is not an entry node. Otherwise it
		 * resolves the entry's object through the data server.
		 */
		private PersistentAdmileoObject getPersistentAdmileoObjectForTreePath(TreePath treePath) {
			if (treePath == null) {
				return null;
			}

			PersistentAdmileoObject persistentAdmileoObject = null;
			Object lastPathComponent = treePath.getLastPathComponent();

			if (lastPathComponent instanceof DeletionCheckResultsTreeNodeEntry) {
				final DeletionCheckResultsTreeNodeEntry entry = (DeletionCheckResultsTreeNodeEntry) lastPathComponent;
				persistentAdmileoObject = entry.getDeletionCheckResultEntry().getPersistentAdmileoObject(getDataServer());
			}
			return persistentAdmileoObject;
		}

		@Override
		public PersistentAdmileoObject getObject(Point p) {
			if (p == null)
				return null;

			// getPathForLocation gives null when no row is under the point, and that is passed on
			// as a null object.
			TreePath treePath = getPathForLocation(p.x, p.y);
			return getPersistentAdmileoObjectForTreePath(treePath);
		}

		@Override
		public List<PersistentAdmileoObject> getSelectedObjects() {
			// Returns an empty list when nothing is selected, otherwise one element per selected
			// path in selection order.
			List<PersistentAdmileoObject> ret = new ArrayList<PersistentAdmileoObject>();

			if (getSelectionPaths() == null) {
				return ret;
			}

			for (TreePath path : getSelectionPaths()) {
				ret.add(getPersistentAdmileoObjectForTreePath(path));
			}

			return ret;
		}

		@Override
		public JComponent getComponent() {
			return this;
		}
	}

	public boolean isOKPressed() {
		return okPressed;
	}
}
