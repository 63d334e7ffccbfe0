/*
 * Shows the result of a deletion check as a tree and records whether the user confirmed the
 * deletion. The constructor scans the entries for errors and warnings, then picks the title, the
 * button panel and the initial warning visibility. The main panel holds a description label, a
 * scrolling tree and, only when errors exist, a checkbox that shows or hides warnings. buildTree
 * and buildTreeNodes group every reported descendant under class and message nodes, and under a
 * per-object node when several objects are being deleted. The caller reads isOKPressed after
 * doActionAndDispose has closed the dialog.
 */
package de.belnevex.emps.base.ui.deletion;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints;
import de.belnevex.base.ui.tree.AscTree;
import de.belnevex.base.util.BoolUtils;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog that lists the objects depending on the objects to delete; it also receives its own
 * button commands through DoActionListener.
 */
class ConfirmDeleteAdmileoObjectDialog extends AdmileoDialog implements DoActionListener {
	private static final Logger log = LoggerFactory.getLogger(ConfirmDeleteAdmileoObjectDialog.class);
	private static final long serialVersionUID = -5309024478296276653L;

	/**
	 * Set in the constructor if any top-level entry reports an error or warning; both stay fixed
	 * afterwards.
	 */
	private boolean hasError = false;
	private boolean hasWarning = false;
	/**
	 * Controls whether buildTreeNodes adds warning entries; the constructor sets it, and later
	 * only the checkbox listener changes it.
	 */
	private boolean showWarnings = false;
	/**
	 * Becomes true only when the OK command arrives in doActionAndDispose.
	 */
	private boolean okPressed = false;

	/**
	 * Top-level entries, one per object to delete; their children hold the dependent objects shown
	 * in the tree.
	 */
	private final List<DeletionCheckResultEntry> deletionCheckResults;

	/**
	 * rootNode is hidden and treeModel is null until getTree creates them, so buildTree may only
	 * pass true once getTree has run.
	 */
	private DefaultMutableTreeNode rootNode;
	private DefaultTreeModel treeModel;
	private DeletionCheckResultsTree tree;
	private AscCheckBox checkboxWarnungen;

	public ConfirmDeleteAdmileoObjectDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, String klassenname,
			List<DeletionCheckResultEntry> deletionCheckResults) {
		super(parent, moduleInterface, launcherInterface);

		this.deletionCheckResults = deletionCheckResults;

		// Only the top-level entries are examined here, so hasError and hasWarning reflect their
		// own hasError/hasWarning results.
		for (DeletionCheckResultEntry deletionCheckResultEntry : deletionCheckResults) {
			if (deletionCheckResultEntry.hasError())
				hasError = true;
			if (deletionCheckResultEntry.hasWarning())
				hasWarning = true;
		}

		// Warnings start visible only when nothing blocks the deletion; with errors they start
		// hidden and the checkbox can reveal them.
		if (hasWarning && !hasError)
			showWarnings = true;

		String subtitle;
		// One object gets its name as subtitle; several get a count, e.g. 3 entries give the
		// translated "von 3 Objekten".
		if (deletionCheckResults.size() == 1) {
			DeletionCheckResultEntry deletionCheckResultRootEntry = deletionCheckResults.get(0);
			subtitle = deletionCheckResultRootEntry.getObjectName();
		}
		else {
			subtitle = String.format(translate("von %s Objekten"), deletionCheckResults.size());
		}

		setTitle(String.format(translate("%s l\u00f6schen"), klassenname), subtitle);

		// With errors the dialog only offers closing, so okPressed cannot become true.
		if (hasError)
			setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		else
			setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// Builds the panel content now, which also creates the tree and fills it through getTree.
		getMainPanel();

		this.setSize(550, 550);
		this.setMinimumSize(new Dimension(450, 450));

		// Registers itself so the button panel delivers commands to doActionAndDispose.
		addDoActionListenerList(this);
	}

	/**
	 * Baue die GUI
	 */
	@Override
	public JMABPanel getMainPanel() {
		// Three columns and five rows; the outer zero-size rows and columns are margins, and the
		// FILL row gives the tree all remaining height.
		JMABPanel mainPanel = super.getMainPanel();

		mainPanel.setLayout(new JxTableLayout(
				// @formatter:off
				new double[][] {
					{ 0.0, JxTableLayout.FILL, 0.0 },
					{ 0.0, JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.PREFERRED, 0.0 }
				 }
				// @formatter:on
				));

		mainPanel.add(getLabelBeschreibung(), new TableLayoutConstraints(1, 1));
		mainPanel.add(new JxScrollPane(this.getRRMHandler(), getTree()), new TableLayoutConstraints(1, 2));

		// The checkbox only appears with errors, because without errors showWarnings already
		// equals hasWarning and there is nothing to toggle.
		if (hasError) {
			mainPanel.add(getCheckboxWarnungen(), new TableLayoutConstraints(1, 3));
		}

		return mainPanel;
	}

	/**
	 * Builds the tree once; later calls return the same instance.
	 */
	private DeletionCheckResultsTree getTree() {
		if (tree == null) {
			rootNode = new DefaultMutableTreeNode("Root Node");

			// Runs before treeModel exists, so it must pass false and add nodes directly without
			// model events.
			buildTree(false);

			treeModel = new DefaultTreeModel(rootNode);
			tree = new DeletionCheckResultsTree(treeModel);
			tree.setRootVisible(false);
			tree.setCellRenderer(new DeletionCheckResultsTreeRenderer());

			// Registration is needed so the tooltips set by the renderer are shown.
			ToolTipManager.sharedInstance().registerComponent(tree);

			// Attaches a context menu to the tree; objects for it come from the tree's
			// HasKontextMenue methods.
			AbstractKontextMenueEMPS<PersistentAdmileoObject> kontextmenu = new AbstractKontextMenueEMPS<PersistentAdmileoObject>(this,
					getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 2100012820675840721L;

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}
			};
			kontextmenu.setParent(tree);
		}
		return tree;
	}

	/**
	 * Creates a new label on each call; text and icon depend on hasError and on whether one or
	 * several objects are deleted.
	 */
	private JMABLabel getLabelBeschreibung() {
		JMABLabel labelBeschreibung = new JMABLabel(getLauncherInterface());

		// Gives a 9 pixel border on every side and a 12 pixel gap between icon and text.
		final int scale = 3;
		labelBeschreibung.setBorder(new EmptyBorder(3 * scale, 3 * scale, 3 * scale, 3 * scale));
		labelBeschreibung.setIconTextGap(3 * scale + 3);

		if (hasError) {
			if (deletionCheckResults.size() == 1)
				labelBeschreibung.setText(translate("<html>Das ausgew\u00e4hlte Objekt kann nicht gel\u00f6scht werden, da folgende Objekte von diesem Objekt abh\u00e4ngig sind:</html>"));
			else
				labelBeschreibung
						.setText(translate("<html>Die ausgew\u00e4hlten Objekte k\u00f6nnen nicht gel\u00f6scht werden, da folgende Objekte von einem dieser Objekte abh\u00e4ngig sind:</html>"));
			labelBeschreibung.setIcon(UiUtils.getSystemErrorIcon());
		}
		else {
			if (deletionCheckResults.size() == 1)
				labelBeschreibung.setText(translate("<html>Durch L\u00f6schen dieses Objektes werden auch folgende Objekte gel\u00f6scht:</html>"));
			else
				labelBeschreibung.setText(translate("<html>Durch L\u00f6schen dieser Objekte werden auch folgende Objekte gel\u00f6scht:</html>"));
			labelBeschreibung.setIcon(UiUtils.getSystemWarningIcon());
		}

		return labelBeschreibung;
	}

	/**
	 * Built once; enabled only if some top-level entry has a warning, otherwise the tooltip
	 * explains why it is disabled.
	 */
	private AscCheckBox getCheckboxWarnungen() {
		if (checkboxWarnungen == null) {
			String checkboxWarningTitle = translate("Warnungen einblenden");
			checkboxWarnungen = new AscCheckBox(getLauncherInterface(), checkboxWarningTitle);
			if (hasWarning) {
				checkboxWarnungen.setEnabled(true);
				checkboxWarnungen.setToolTipText(checkboxWarningTitle,
						translate("Zeigt zus\u00e4tzlich zu den Fehlern auch vorhandene Warnungen an."));
			}
			else {
				checkboxWarnungen.setEnabled(false);
				checkboxWarnungen.setToolTipText(checkboxWarningTitle, translate("Es sind keine Warnungen vorhanden."));
			}
			checkboxWarnungen.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					boolean isSelected = checkboxWarnungen.isSelected();

					// A ChangeListener also fires for state changes that leave the selection as it
					// was, so the tree is only rebuilt when the selection really differs from
					// showWarnings.
					if (!BoolUtils.equals(isSelected, showWarnings)) {
						showWarnings = isSelected;
						if (showWarnings)
							buildTree(true);
						else
							removeWarningLeafs(rootNode);
					}
				}
			});
		}
		return checkboxWarnungen;
	}

	/**
	 * Removes warning entries bottom-up and then drops group nodes left empty, firing model events
	 * so the visible tree updates.
	 */
	private void removeWarningLeafs(DefaultMutableTreeNode node) {
		if (node.getChildCount() > 0) {
			// Children are copied first because removals during an index loop would shift the
			// remaining indices.
			ArrayList<DefaultMutableTreeNode> children = new ArrayList<DefaultMutableTreeNode>();

			for (int i = 0; i < node.getChildCount(); i++) {
				children.add((DefaultMutableTreeNode) node.getChildAt(i));
			}

			for (DefaultMutableTreeNode child : children) {
				removeWarningLeafs(child);
			}
		}

		// Children are processed before their parent is checked, so a message node whose only
		// entry was a warning is empty by now and is removed too, and likewise its class node.
		if (node instanceof DeletionCheckResultsTreeNodeEntry) {
			DeletionCheckResultsTreeNodeEntry entry = (DeletionCheckResultsTreeNodeEntry) node;
			if (entry.isStatusWarning())
				treeModel.removeNodeFromParent(node);
		}
		else {
			if (node.getChildCount() == 0)
				treeModel.removeNodeFromParent(node);
		}
	}

	/**
	 * Chooses text, icon and tooltip by node type.
	 */
	private final class DeletionCheckResultsTreeRenderer extends DefaultTreeCellRenderer {
		private static final long serialVersionUID = -1408013904048487082L;

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

			Component treeCellRendererComponent = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			if (value instanceof DeletionCheckResultsTreeNodeEntry) {
				DeletionCheckResultsTreeNodeEntry node = (DeletionCheckResultsTreeNodeEntry) value;

				setText(node.getName());
				// Warning entries get a yellow icon; every other entry shown gets a red one.
				setIcon(node.isStatusWarning() ? getGraphic().getIconsForAnything().getStatusYellow() : getGraphic().getIconsForAnything().getStatusRed());
				setToolTipText(translate("Name/Bezeichnung des abh\u00e4ngigen Objektes"));
			}
			else if (value instanceof DeletionCheckResultsTreeNodeMeldung) {
				DeletionCheckResultsTreeNodeMeldung meldung = (DeletionCheckResultsTreeNodeMeldung) value;

				// The count is the number of direct children, i.e. entries under this message.
				setText(meldung.getName() + " [" + meldung.getChildCount() + "]");
				setIcon(getGraphic().getIconsForAnything().getEmail());
				setToolTipText(translate("Beschreibung der Abh\u00e4ngigkeit"));
			}
			else if (value instanceof DeletionCheckResultsTreeNodeKlasse) {
				DeletionCheckResultsTreeNodeKlasse klasse = (DeletionCheckResultsTreeNodeKlasse) value;
				// Sums the entries of all messages in this class, e.g. messages with 2 and 3
				// entries give "[5]".
				int childCount = 0;
				for (int i = 0; i < klasse.getChildCount(); i++)
					childCount += klasse.getChildAt(i).getChildCount();

				setText(klasse.getName() + " [" + childCount + "]");
				setIcon(getGraphic().getIconsForAnything().getFolder());
				setToolTipText(translate("Typ des abh\u00e4ngigen Objektes"));
			}
			else if (value instanceof DeletionCheckResultsTreeNodeObject) {
				// The text stays the default one from toString, i.e. the object's name.
				setIcon(getGraphic().getIconsForNavigation().getDelete());
				setToolTipText(translate("Objekt das gel\u00f6scht werden soll"));
			}

			return treeCellRendererComponent;
		}
	}

	/**
	 * Common base for the tree node types; toString returns getName, which the default renderer
	 * uses as the node text.
	 */
	abstract class DeletionCheckResultsTreeNode extends DefaultMutableTreeNode {
		private static final long serialVersionUID = -2839452079082264549L;

		public DeletionCheckResultsTreeNode() {
		}

		public abstract String getName();

		@Override
		public String toString() {
			return getName();
		}
	}

	/**
	 * Groups dependent entries by their class name.
	 */
	class DeletionCheckResultsTreeNodeKlasse extends DeletionCheckResultsTreeNode {
		private static final long serialVersionUID = -3173030479433190814L;
		private final String name;

		public DeletionCheckResultsTreeNodeKlasse(String name) {
			super();
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}
	}

	/**
	 * Groups dependent entries by their message text below a class node.
	 */
	class DeletionCheckResultsTreeNodeMeldung extends DeletionCheckResultsTreeNode {
		private static final long serialVersionUID = -3173030479433190814L;
		private final String name;

		public DeletionCheckResultsTreeNodeMeldung(String name) {
			super();
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}
	}

	/**
	 * Stands for one object to delete; name and ID are copied from the entry at construction and
	 * used to find this node again by ID.
	 */
	class DeletionCheckResultsTreeNodeObject extends DeletionCheckResultsTreeNode {
		private static final long serialVersionUID = -3173030479433190814L;
		private final String name;
		private final long objectID;

		public DeletionCheckResultsTreeNodeObject(DeletionCheckResultEntry entry) {
			super();
			this.name = entry.getObjectName();
			this.objectID = entry.getObjectID();
		}

		@Override
		public String getName() {
			return name;
		}

		public long getObjectID() {
			return objectID;
		}
	}

	/**
	 * Leaf for one dependent object; its name and status are read from the wrapped entry on each
	 * call.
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
			return entry.getObjectName();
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

		/**
		 * Gives a debug text with ID and status; the renderer sets its own text for these nodes.
		 */
		@Override
		public String toString() {
			return getObjectID() + " (" + getName() + "), Status " + getStatus();
		}
	}

	/**
	 * Tree that supplies objects to the context menu by mapping points and selections to
	 * persistent objects.
	 */
	class DeletionCheckResultsTree extends AscTree implements HasKontextMenue<PersistentAdmileoObject> {
		private static final long serialVersionUID = -8540618165923480854L;

		public DeletionCheckResultsTree(DefaultTreeModel treeModel) {
			super(treeModel);
			this.setShowsRootHandles(true);
		}

		/**
		 * Only entry leaves resolve to an object, loaded through the dialog's data server; other
		 * nodes and a null path give null.
		 */
		private PersistentAdmileoObject getPersistentAdmileoObjectForTreePath(TreePath treePath) {
			if (treePath == null) {
				return null;
			}

			PersistentAdmileoObject persistentAdmileoObject = null;

			Object lastPathComponent = treePath.getLastPathComponent();

			if (lastPathComponent instanceof DeletionCheckResultsTreeNodeEntry) {
				DeletionCheckResultsTreeNodeEntry entry = (DeletionCheckResultsTreeNodeEntry) lastPathComponent;

				persistentAdmileoObject = entry.getDeletionCheckResultEntry().getPersistentAdmileoObject(ConfirmDeleteAdmileoObjectDialog.this.getDataServer());
			}

			return persistentAdmileoObject;
		}

		@Override
		public PersistentAdmileoObject getObject(Point p) {
			if (p == null) {
				return null;
			}
			TreePath treePath = getPathForLocation(p.x, p.y);
			return getPersistentAdmileoObjectForTreePath(treePath);
		}

		@Override
		public List<PersistentAdmileoObject> getSelectedObjects() {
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

	/**
	 * Meaningful after the dialog has closed; false for close, cancel or any command other than
	 * OK.
	 */
	public boolean isOKPressed() {
		return okPressed;
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		// Every command closes the dialog; only OK marks it confirmed.
		if (CommandActions.OK.equals(commandAction)) {
			okPressed = true;
		}

		this.dispose();
	}

	/**
	 * Each top-level entry is passed both as root and as start entry, so the root itself never
	 * becomes a leaf, only its descendants.
	 */
	private void buildTree(boolean notifyTree) {
		for (DeletionCheckResultEntry objectRoot : deletionCheckResults) {
			buildTreeNodes(objectRoot, objectRoot, notifyTree);
		}
		// Skipped on the first call from getTree, where tree does not exist yet.
		if (tree != null) {
			tree.repaint();
		}
	}

	/**
	 * Flattens the whole subtree of objectRoot: every descendant at any depth is filed under class
	 * name and message, not under its own parent entry.
	 */
	private void buildTreeNodes(DeletionCheckResultEntry objectRoot, DeletionCheckResultEntry entry, boolean notifyTree) {
		if (entry == null) {
			log.info("entry is null");
			return;
		}

		for (DeletionCheckResultEntry child : entry.getChildren()) {
			// Recursion comes before the status check, so descendants of a skipped OK or hidden
			// warning entry are still visited.
			buildTreeNodes(objectRoot, child, notifyTree);

			// OK entries are never shown; warnings only while showWarnings is set.
			if (child.isStatusOK() || (child.isStatusWarning() && !showWarnings)) {
				continue;
			}

			DefaultMutableTreeNode treeRootNode = null;

			// The per-object level exists only with several objects to delete; with one, class
			// nodes hang directly under the hidden root.
			if (deletionCheckResults.size() > 1) {
				for (int i = 0; i < rootNode.getChildCount(); i++) {
					TreeNode childAt = rootNode.getChildAt(i);

					if (childAt instanceof DeletionCheckResultsTreeNodeObject) {
						DeletionCheckResultsTreeNodeObject node = (DeletionCheckResultsTreeNodeObject) childAt;

						// Matches by object ID, so all entries of one deleted object share a
						// single object node.
						if (node.getObjectID() == objectRoot.getObjectID()) {
							treeRootNode = node;
							break;
						}
					}
				}

				if (treeRootNode == null) {
					treeRootNode = new DeletionCheckResultsTreeNodeObject(objectRoot);
					// Before the model exists nodes are added directly; later insertNodeInto
					// notifies the displayed tree.
					if (!notifyTree) {
						rootNode.add(treeRootNode);
					} else {
						treeModel.insertNodeInto(treeRootNode, rootNode, rootNode.getChildCount());
					}
				}
			}
			else {
				treeRootNode = rootNode;
			}

			String klassenname = child.getKlassenname();
			DeletionCheckResultsTreeNodeKlasse klassenameNode = null;

			for (int i = 0; i < treeRootNode.getChildCount(); i++) {
				TreeNode childAt = treeRootNode.getChildAt(i);

				if (childAt instanceof DeletionCheckResultsTreeNodeKlasse) {
					DeletionCheckResultsTreeNodeKlasse node = (DeletionCheckResultsTreeNodeKlasse) childAt;

					// Class names are unique per parent node, so repeated entries join the
					// existing class group.
					if (node.getName().equals(klassenname)) {
						klassenameNode = node;
						break;
					}
				}
			}

			if (klassenameNode == null) {
				klassenameNode = new DeletionCheckResultsTreeNodeKlasse(klassenname);
				if (!notifyTree) {
					treeRootNode.add(klassenameNode);
				} else {
					treeModel.insertNodeInto(klassenameNode, treeRootNode, treeRootNode.getChildCount());
				}
			}

			String meldung = child.getMessage();
			DeletionCheckResultsTreeNodeMeldung meldungNode = null;

			for (int i = 0; i < klassenameNode.getChildCount(); i++) {
				TreeNode childAt = klassenameNode.getChildAt(i);

				if (childAt instanceof DeletionCheckResultsTreeNodeMeldung) {
					DeletionCheckResultsTreeNodeMeldung node = (DeletionCheckResultsTreeNodeMeldung) childAt;

					// Messages are unique per class node.
					if (node.getName().equals(meldung)) {
						meldungNode = node;
						break;
					}
				}
			}

			if (meldungNode == null) {
				meldungNode = new DeletionCheckResultsTreeNodeMeldung(meldung);
				if (!notifyTree) {
					klassenameNode.add(meldungNode);
				} else {
					treeModel.insertNodeInto(meldungNode, klassenameNode, klassenameNode.getChildCount());
				}
			}

			DeletionCheckResultsTreeNodeEntry objectNode = null;

			for (int i = 0; i < meldungNode.getChildCount(); i++) {
				TreeNode childAt = meldungNode.getChildAt(i);

				if (childAt instanceof DeletionCheckResultsTreeNodeEntry) {
					DeletionCheckResultsTreeNodeEntry node = (DeletionCheckResultsTreeNodeEntry) childAt;

					// The same dependent object under the same message is shown once, and
					// rebuilding does not duplicate it.
					if (node.getObjectID() == child.getObjectID()) {
						objectNode = node;
						break;
					}
				}
			}

			if (objectNode == null) {
				objectNode = new DeletionCheckResultsTreeNodeEntry(child);
				if (!notifyTree) {
					meldungNode.add(objectNode);
				} else {
					treeModel.insertNodeInto(objectNode, meldungNode, meldungNode.getChildCount());
					// Refreshes both parents because their rendered "[n]" counts include the new
					// entry.
					treeModel.nodeChanged(meldungNode);
					treeModel.nodeChanged(klassenameNode);
				}
			}
		}
	}
}
