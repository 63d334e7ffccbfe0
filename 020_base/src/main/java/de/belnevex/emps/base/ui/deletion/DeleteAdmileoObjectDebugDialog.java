/*
 * Shows the result of a deletion check for one persistent object as a tree in a modeless dialog.
 * The user types an object ID into the text field. Its commit listener loads the object from the
 * data server, runs checkDeletion and hands the resulting entry to buildTree, which mirrors the
 * entry hierarchy into nodes of the shared tree model. The renderer draws each node with its ID,
 * class, name, status icon and tooltip, and paints it red when getDuplicates finds equal entries
 * elsewhere in the same result. The context menu jumps to those duplicates and expands or
 * collapses a subtree. getTree must run before the first commit, because it creates the model that
 * buildTree fills.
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
	/**
	 * Final and never assigned elsewhere, so isOKPressed returns false in every case.
	 */
	private final boolean okPressed = false;

	/**
	 * Replaced on each buildTree call. The duplicate menu searches from this node, so it always
	 * reflects the most recent check.
	 */
	private DeletionCheckResultsTreeNodeEntry rootNode;
	private DefaultTreeModel treeModel;
	private DeletionCheckResultsTree tree;

	private AscTextField<Long> textFieldObjectID;

	/**
	 * \brief Erzeugt einen neuen Dialog
	 */
	public DeleteAdmileoObjectDebugDialog(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);
		setTitle("Löschprüfungsergebnis für Objekt");

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		removeDefaultButton();
		// Called here so the text field, tree and treeModel exist before the dialog is shown. The
		// commit listener and buildTree use treeModel without a null check.
		getMainPanel();
		setSize(1000, 1000);
		setMinimumSize(new Dimension(450, 450));

		// Registers the dialog itself, so the close button of the action panel ends up in
		// doActionAndDispose.
		addDoActionListenerList(this);

		// The dialog is modeless and becomes visible as soon as it is constructed, so callers need
		// no separate show call.
		setModalityType(Dialog.ModalityType.MODELESS);
		setVisible(true);
	}

	@Override
	public JMABPanel getMainPanel() {
		final JMABPanel mainPanel = super.getMainPanel();
		// Zero-size outer rows and columns act as borders. The text field in row 1 gets its
		// preferred height, and the scrolled tree in row 2 takes the remaining space.
		mainPanel.setLayout(new JxTableLayout(new double[][] {{0, JxTableLayout.FILL, 0},   //columns
													{0, JxTableLayout.PREFERRED, JxTableLayout.FILL, 0}}));      // rows
		mainPanel.add(getTextfieldObjektID(), new TableLayoutConstraints(1, 1));
		mainPanel.add(new JxScrollPane(getRRMHandler(), getTree()), new TableLayoutConstraints(1, 2));
		return mainPanel;
	}

	private DeletionCheckResultsTree getTree() {
		if (tree == null) {
			// Starts with a null root, so the tree stays empty until the first valid commit sets
			// one.
			treeModel = new DefaultTreeModel(null);
			tree = new DeletionCheckResultsTree(treeModel);
			tree.setRootVisible(true);
	        tree.setCellRenderer(new DeletionCheckResultsTreeRenderer());
			// Without this registration, the tooltip text set by the renderer would never be
			// shown.
			ToolTipManager.sharedInstance().registerComponent(tree);


			final AbstractKontextMenueEMPS<PersistentAdmileoObject> kontextmenu = new AbstractKontextMenueEMPS<PersistentAdmileoObject>(DeleteAdmileoObjectDebugDialog.this, getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 2100012820675840721L;

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					// The menu is built from the current selection, not from the clicked point
					// passed in.
					final TreePath selectionPath = DeleteAdmileoObjectDebugDialog.this.tree.getSelectionPath();
					if (selectionPath != null) {

						final Object lastPathComponent = selectionPath.getLastPathComponent();
						if (lastPathComponent instanceof DeleteAdmileoObjectDebugDialog.DeletionCheckResultsTreeNodeEntry) {
							final DeleteAdmileoObjectDebugDialog.DeletionCheckResultsTreeNodeEntry node = (DeleteAdmileoObjectDebugDialog.DeletionCheckResultsTreeNodeEntry)lastPathComponent;
							// Searches the whole result tree of the selected entry for other
							// entries that are equal to it.
							final List<DeletionCheckResultEntry> duplicates = getDuplicates(node.getEntry().getRoot(), node.getEntry());
							if (duplicates.size() > 0) {
								final JMABMenu menuDuplikate = new JMABMenu(launcher, "Duplikat auswählen");
								for (final DeletionCheckResultEntry deletionCheckResultEntry : duplicates) {
									final JMABMenuItem menuitemDuplikat = new JMABMenuItem(launcher, deletionCheckResultEntry.getObjectID() + " " + deletionCheckResultEntry.getObjectName());
									menuitemDuplikat.addActionListener(new ActionListener() {
										@Override
										public void actionPerformed(ActionEvent e) {
											// Resolves the duplicate to the first node in
											// pre-order, starting at the current root, whose entry
											// equals it.
											final TreePath treePath = treePathForDeletionCheckResultsTreeNodeEntry(rootNode, deletionCheckResultEntry);
											DeleteAdmileoObjectDebugDialog.this.tree.scrollPathToVisible(treePath);
											DeleteAdmileoObjectDebugDialog.this.tree.setSelectionPath(treePath);
										}
									});
									menuDuplikate.add(menuitemDuplikat);
								}
								add(menuDuplikate);
							}
						}



						// Offered for any node, independently of the duplicate submenu above.
						if (lastPathComponent instanceof DefaultMutableTreeNode) {

							final JMABMenuItem menuitemAusklappen = new JMABMenuItem(launcher, "Alle ausklappen");
							menuitemAusklappen.addActionListener(new ActionListener() {

								@Override
								public void actionPerformed(ActionEvent e) {
									DeleteAdmileoObjectDebugDialog.this.tree.oeffneTeilbaumKomplett(selectionPath);
								}
							});
							add(menuitemAusklappen);
							final JMABMenuItem menuitemEinklappen = new JMABMenuItem(launcher, "Alle einklappen");
							menuitemEinklappen.addActionListener(new ActionListener() {

								@Override
								public void actionPerformed(ActionEvent e) {
									DeleteAdmileoObjectDebugDialog.this.tree.collapsePath(selectionPath);
								}
							});
							add(menuitemEinklappen);
						}

					}
					//von der AbstractKontextmenueEMPS
					addSeparator();
				}
			};

			// Binds the menu to the tree so that it opens on the tree's popup trigger.
			kontextmenu.setParent(tree);

		}
		return tree;
	}

	/**
	 * Performs a depth-first, pre-order search that returns the path of the first node whose entry
	 * equals the given entry, or null if no node matches.
	 */
	private TreePath treePathForDeletionCheckResultsTreeNodeEntry(final DeletionCheckResultsTreeNodeEntry node, final DeletionCheckResultEntry entry) {
		if (node.getEntry().equals(entry)) {
			return new TreePath(node.getPath());
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			// The cast holds because buildTreeNodes creates only DeletionCheckResultsTreeNodeEntry
			// children.
			final TreePath treePath = treePathForDeletionCheckResultsTreeNodeEntry((DeletionCheckResultsTreeNodeEntry) node.getChildAt(i), entry);
			if (treePath != null) {
				return treePath;
			}
		}
		return null;
	}

	private AscTextField<Long> getTextfieldObjektID() {
		if (textFieldObjectID == null) {
			textFieldObjectID = new TextFieldBuilderLong(getLauncherInterface(), getTranslator())
			.caption("Objekt-ID")
			.get();
			textFieldObjectID.addCommitListener(new CommitListener<Long>() {
				@Override
				public void valueCommited(AscTextField<Long> textField) {
					Long id = textField.getValue();

					// Disables the tree before the lookup. A null ID or an object that is not a
					// PersistentAdmileoObject returns early and leaves the tree disabled, still
					// showing the previous result.
					DeleteAdmileoObjectDebugDialog.this.tree.setEnabled(false);
					if (id == null) {
						return;
					}

					PersistentEMPSObject object = DeleteAdmileoObjectDebugDialog.this.getDataServer().getObject(id);
					if (object != null && object instanceof PersistentAdmileoObject) {
						PersistentAdmileoObject persistentAdmileoObject = (PersistentAdmileoObject) object;
						// Runs the deletion check on the loaded object. Its entry tree becomes the
						// new content of the JTree.
						DeletionCheckResultEntry deletionCheckResultEntry = persistentAdmileoObject.checkDeletion();
						buildTree(deletionCheckResultEntry, true);
						DeleteAdmileoObjectDebugDialog.this.tree.setEnabled(true);
						return;
					}


				}

			});
		}
		return textFieldObjectID;


	}

	public boolean isOKPressed() {
		return okPressed;
	}

	@Override
	public void doActionAndDispose(CommandActions commandActions) {
        // Every command disposes the dialog, because the action panel only offers closing.
        dispose();
	}

	/**
	 * Erzeugt die JTree Hierarchie
	 **/
	private void buildTree(DeletionCheckResultEntry entry, boolean notifyTree) {
		// Passes false so the child nodes are attached directly, before the model knows the root.
		// setRoot and reload then notify the tree once, instead of once per node.
		rootNode = new DeletionCheckResultsTreeNodeEntry(entry);
		buildTreeNodes(rootNode, entry, false);

		treeModel.setRoot(rootNode);

		treeModel.reload();
		if (tree != null) {
			tree.repaint();
		}
	}

	/**
	 * Recursively copies the entry hierarchy depth-first, keeping the child order of each entry.
	 */
	private void buildTreeNodes(DefaultMutableTreeNode node, DeletionCheckResultEntry entry, boolean notifyTree) {
		for (final DeletionCheckResultEntry childEntry : entry.getChildren()) {
			// Create a tree node for the entry
			final DeletionCheckResultsTreeNodeEntry childNode = new DeletionCheckResultsTreeNodeEntry(childEntry);
			if (!notifyTree) {
				node.add(childNode);
			} else {
				// Appends at the current child count so that order is kept, and fires an insertion
				// event for each node.
				treeModel.insertNodeInto(childNode, node, node.getChildCount());
			}

			// Now add all the children
			buildTreeNodes(childNode, childEntry, notifyTree);
		}
	}

	private final class DeletionCheckResultsTreeRenderer extends DefaultTreeCellRenderer {
		private static final long serialVersionUID = -1408013904048487082L;

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// The superclass call resets text, icon and foreground for every row, so the red
			// colour set below does not carry over to other rows.
			final Component treeCellRendererComponent = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			if (value instanceof DeletionCheckResultsTreeNodeEntry) {
				DeletionCheckResultsTreeNodeEntry node = (DeletionCheckResultsTreeNodeEntry) value;
				if (node.getChildCount() == 0) {
					// %-10d left-aligns the ID in ten characters. For example, ID 42 gives "42"
					// followed by eight spaces, then the class and the name in parentheses.
					setText(String.format("%-10d %s (%s)", node.getObjectID(), node.getKlassenname(), node.getObjectName()));
				} else {
					// Inner nodes also show, in brackets, the recursive child count reported by
					// the entry.
					setText(String.format("%-10d %s (%s) [%d]", node.getObjectID(), node.getKlassenname(), node.getObjectName(), node.getChildCountRecursive()));
				}

                // Error takes precedence over warning. Any other status gets the green icon.
                if (node.isStatusError()) {
                    setIcon(getGraphic().getIconsForAnything().getStatusRed());
                } else if (node.isStatusWarning()) {
                    setIcon(getGraphic().getIconsForAnything().getStatusYellow());
                } else {
                    setIcon(getGraphic().getIconsForAnything().getStatusGreen());
                }

				// Walks the whole result tree for every rendered row, so painting cost grows with
				// tree size times visible rows.
				int duplicates = getDuplicates(node.getEntry().getRoot(), node.getEntry()).size();
				if (duplicates > 0) {
					this.setForeground(Color.RED);
				}
				// Uses "Objekt löschen" when the entry has no column name.
				setToolTipText(String.format("<html>ID: %d<br>Klasse: %s<br>Name: %s<br>Status: %s<br>Spalte: %s<br>Duplikate: %d</html>", node.getObjectID(), node.getKlassenname(), node.getObjectName(), node.getStatus(), node.getEntry().getColumnName() != null ? node.getEntry().getColumnName() : "Objekt löschen", duplicates));
			}

			return treeCellRendererComponent;
		}
	}

	/**
	 * Collects, in pre-order, every entry below rootEntry that equals searchEntry but has a
	 * different hashCode. The hashCode test keeps searchEntry itself out of the list.
	 */
	private List<DeletionCheckResultEntry> getDuplicates(DeletionCheckResultEntry rootEntry, DeletionCheckResultEntry searchEntry) {
		ArrayList<DeletionCheckResultEntry> ret = new ArrayList<>();
		if (rootEntry.hashCode() != searchEntry.hashCode() && rootEntry.equals(searchEntry)) {
			ret.add(rootEntry);
		}

		for (DeletionCheckResultEntry child : rootEntry.getChildren()) {
			ret.addAll(getDuplicates(child, searchEntry));
		}

		return ret;
	}

	/**
	 * Delegates toString to getName, so subclasses only need to supply a name.
	 */
	abstract class DeletionCheckResultsTreeNode extends DefaultMutableTreeNode {
		private static final long serialVersionUID = -2839452079082264549L;

	    public abstract String getName();

	    @Override
	    public String toString() {
	        return getName();
	    }
	}

	class DeletionCheckResultsTreeNodeEntry extends DeletionCheckResultsTreeNode {
		private static final long serialVersionUID = -3173030479433190814L;
		/**
		 * Set once in the constructor. All getters below read from this entry.
		 */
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
	    	// Overrides the inherited toString with the ID, the entry text and the status. The
	    	// renderer replaces this text for entry nodes anyway.
	    	return getObjectID() + " (" + getName()+ "), Status " + getStatus();
	    }

	}

	/**
	 * Supplies the objects behind nodes to the context menu framework through the HasKontextMenue
	 * methods.
	 */
	class DeletionCheckResultsTree extends AscTree implements HasKontextMenue<PersistentAdmileoObject> {
		private static final long serialVersionUID = -8540618165923480854L;

		public DeletionCheckResultsTree(final DefaultTreeModel treeModel) {
			super(treeModel);
			setShowsRootHandles(true);
		}

		private PersistentAdmileoObject getPersistentAdmileoObjectForTreePath(TreePath treePath) {
			if (treePath == null) {
				return null; //gibt sonst eine NullPointerException
			}
			PersistentAdmileoObject persistentAdmileoObject = null;
			final Object lastPathComponent = treePath.getLastPathComponent();
			if (lastPathComponent instanceof DeletionCheckResultsTreeNodeEntry) {
				DeletionCheckResultsTreeNodeEntry entry = (DeletionCheckResultsTreeNodeEntry)lastPathComponent;
				// Resolves the object through the dialog's data server. Nodes of any other type
				// yield null.
				persistentAdmileoObject = entry.getDeletionCheckResultEntry().getPersistentAdmileoObject(DeleteAdmileoObjectDebugDialog.this.getDataServer());
			}
			return persistentAdmileoObject;
		}

		@Override
		public PersistentAdmileoObject getObject(final Point p) {
			if (p == null) {
				return null;
			}
			// Returns null when no row lies at the point, because
			// getPersistentAdmileoObjectForTreePath handles a null path.
			TreePath treePath = getPathForLocation(p.x, p.y);
			return getPersistentAdmileoObjectForTreePath(treePath);
		}

		@Override
		public List<PersistentAdmileoObject> getSelectedObjects() {
			List<PersistentAdmileoObject> ret = new ArrayList<>();
			// An empty selection gives an empty list rather than null.
			if (getSelectionPaths() == null) {
				return ret;
			}
			for (TreePath path : getSelectionPaths()) {
				// Adds one element per selected path, in selection order, which may be null for
				// paths that resolve to no object.
				ret.add(getPersistentAdmileoObjectForTreePath(path));
			}
			return ret;
		}

		@Override
		public JComponent getComponent() {
			return this;
		}

	}

}
