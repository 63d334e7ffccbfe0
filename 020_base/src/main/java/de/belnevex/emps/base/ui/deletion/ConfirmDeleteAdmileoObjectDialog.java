/*
 * Shows the result of a deletion check for one or more objects as a tree and records whether the
 * user confirmed the deletion. The constructor scans the check entries for errors and warnings.
 * These flags decide the subtitle, the buttons (only a close button when any error exists,
 * otherwise OK/cancel), the description label and whether a warnings checkbox is shown.
 * buildTreeNodes walks each checked object's dependency entries recursively and files each error
 * entry, plus warning entries while showWarnings is set, under hidden root, checked object (only
 * with several objects), Klassenname, message and entry nodes, reusing nodes that already exist.
 * The checkbox either re-runs that walk with model notifications to add warnings or prunes them
 * with removeWarningLeafs, and callers read isOKPressed after doActionAndDispose closes the
 * dialog.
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
 * This dialog displays all dependent objects that would be deleted together with the checked objects. If any of
 * the dependencies is an error, the dialog shows the objects that prevent the deletion instead.
 */
class ConfirmDeleteAdmileoObjectDialog extends AdmileoDialog implements DoActionListener {

	private static final Logger log = LoggerFactory.getLogger(ConfirmDeleteAdmileoObjectDialog.class);
	private static final long serialVersionUID = -5309024478296276653L;
	// If any of the deletionCheckResults hasError, this field is true
	private boolean hasError = false;
	/**
	 * True when at least one top-level check entry reports a warning; with hasError it also
	 * decides whether the warnings checkbox is enabled.
	 */
	private boolean hasWarning = false;
	/**
	 * Whether warning entries are currently put into the tree. It starts true only when there are
	 * warnings and no errors, so in the error case only errors are shown until the checkbox is
	 * selected.
	 */
	private boolean showWarnings = false;
	/**
	 * Set only by an OK command; it stays false when the dialog is closed any other way.
	 */
	private boolean okPressed = false;
	private final List<DeletionCheckResultEntry> deletionCheckResults;
	/**
	 * Hidden root of the tree; with several checked objects its children are one node per checked
	 * object, otherwise the Klassenname nodes hang directly below it.
	 */
	private DefaultMutableTreeNode rootNode;
	/**
	 * Created only after the first build, so the first build adds nodes directly; later changes
	 * must go through this model so the displayed JTree receives insert and remove events.
	 */
	private DefaultTreeModel treeModel;
	private DeletionCheckResultsTree tree;
	private AscCheckBox checkboxWarnungen;

	/**
	 * Constructs the dialog.
	 * 
	 * @param parent
	 *            Parent window for this dialog
	 * @param moduleInterface
	 * @param launcherInterface
	 * @param klassenname
	 *            Name of the object types that are checked for deletion, shown in the dialog title
	 * @param deletionCheckResults
	 *            list containing all depending objects and some information about the type of the dependency
	 *            (errors/warnings)
	 */
	public ConfirmDeleteAdmileoObjectDialog(Window parent, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface,
			String klassenname, List<DeletionCheckResultEntry> deletionCheckResults) {
		super(parent, moduleInterface, launcherInterface);
		this.deletionCheckResults = deletionCheckResults;
		// Only the top-level entries are asked; hasError() and hasWarning() decide for each object
		// as a whole, while the tree filter below looks at each dependent entry's own status.
		for (DeletionCheckResultEntry deletionCheckResultEntry : deletionCheckResults) {
			if (deletionCheckResultEntry.hasError()) {
				this.hasError = true;
			}
			if (deletionCheckResultEntry.hasWarning()) {
				this.hasWarning = true;
			}
		}

		if (hasWarning && !hasError) {
			this.showWarnings = true;
		}

		String subtitle;
		// A single checked object is named in the subtitle; otherwise only the count is shown,
		// e.g. three entries give the translated "von 3 Objekten".
		if (deletionCheckResults.size() == 1) {
			DeletionCheckResultEntry deletionCheckResultRootEntry = deletionCheckResults.get(0);
			subtitle = deletionCheckResultRootEntry.getObjectName();
		}
		else {
			subtitle = String.format(translate("von %s Objekten"), deletionCheckResults.size());
		}
		setTitle(String.format(translate("%s löschen"), klassenname), subtitle);
		// When deletion is blocked the user can only close the dialog, so okPressed can never
		// become true in that case.
		if (hasError) {
			setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		}
		else {
			setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		}

		// Builds the panel content here, which also builds the tree from the entries; the flags
		// above must already be set because the label text, the checkbox and the tree filter read
		// them.
		getMainPanel();

		setSize(550, 550);
		setMinimumSize(new Dimension(450, 450));
		// Registers this dialog so that button commands reach doActionAndDispose.
		addDoActionListenerList(this);
	}

	@Override
	public JMABPanel getMainPanel() {
		JMABPanel mainPanel = super.getMainPanel();
		// Three columns with empty outer columns and a filling middle; rows are label (preferred
		// height), tree (takes the remaining space) and checkbox (preferred height), with empty
		// outer rows.
		mainPanel.setLayout(new JxTableLayout(
				new double[][] { { 0.0, JxTableLayout.FILL, 0.0 },
						{ 0.0, JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.PREFERRED, 0.0 } }));

		mainPanel.add(getLabelBeschreibung(), new TableLayoutConstraints(1, 1));
		mainPanel.add(new JxScrollPane(getRRMHandler(), getTree()), new TableLayoutConstraints(1, 2));
		// The checkbox only appears in the error case, since without errors any warnings are
		// already shown and there is nothing to toggle.
		if (hasError) {
			mainPanel.add(getCheckboxWarnungen(), new TableLayoutConstraints(1, 3));
		}
		return mainPanel;
	}

	private DeletionCheckResultsTree getTree() {
		// Built lazily once; later calls return the same tree and model.
		if (tree == null) {
			this.rootNode = new DefaultMutableTreeNode("Root Node");
			// Runs before treeModel exists, so buildTree must be called with false here; the nodes
			// are linked directly, and tree is still null so no repaint happens.
			this.buildTree(false);
			this.treeModel = new DefaultTreeModel(rootNode);
			tree = new DeletionCheckResultsTree(treeModel);
			tree.setRootVisible(false);
			tree.setCellRenderer(new DeletionCheckResultsTreeRenderer());
			// Without registering with the ToolTipManager the tooltips set by the renderer would
			// not be shown for tree rows.
			ToolTipManager.sharedInstance().registerComponent(tree);

			AbstractKontextMenueEMPS<PersistentAdmileoObject> kontextmenu = new AbstractKontextMenueEMPS<PersistentAdmileoObject>(
					this, getModuleInterface(), getLauncherInterface()) {

				private static final long serialVersionUID = 2100012820675840721L;

				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}
			};
			// The tree implements HasKontextMenue, so the menu can ask it for the object under a
			// point or the selected objects.
			kontextmenu.setParent(tree);
		}
		return this.tree;
	}

	private JMABLabel getLabelBeschreibung() {
		JMABLabel labelBeschreibung = new JMABLabel(getLauncherInterface());

		// With scale 3 the border is 9 pixels on every side and the icon-to-text gap is 12 pixels.
		int scale = 3;
		labelBeschreibung.setBorder(new EmptyBorder(3 * scale, 3 * scale, 3 * scale, 3 * scale));
		labelBeschreibung.setIconTextGap((3 * scale) + 3);

		if (hasError) {
			// User bekommt Text präsentiert in dem steht, dass er das Objekt separat löschen muss.
			if (deletionCheckResults.size() == 1) {
				labelBeschreibung
						.setText(translate("<html>Das ausgewählte Objekt kann nicht gelöscht werden, da folgende Objekte von diesem Objekt abhängig sind:</html>"));
			}
			else {
				labelBeschreibung
						.setText(translate("<html>Die ausgewählten Objekte können nicht gelöscht werden, da folgende Objekte von einem dieser Objekte abhängig sind:</html>"));
			}
			labelBeschreibung.setIcon(UiUtils.getSystemErrorIcon());
		}
		else {
			// User bekommt Text präsentiert in dem steht, welche anderen Objekte mit gelöscht werden
			if (deletionCheckResults.size() == 1) {
				labelBeschreibung
						.setText(translate("<html>Durch Löschen dieses Objektes werden auch folgende Objekte gelöscht:</html>"));
			}
			else {
				labelBeschreibung
						.setText(translate("<html>Durch Löschen dieser Objekte werden auch folgende Objekte gelöscht:</html>"));
			}
			labelBeschreibung.setIcon(UiUtils.getSystemWarningIcon());
		}

		return labelBeschreibung;
	}

	private AscCheckBox getCheckboxWarnungen() {
		if (checkboxWarnungen == null) {
			String checkboxWarningTitle = translate("Warnungen einblenden");
			checkboxWarnungen = new AscCheckBox(getLauncherInterface(),
					checkboxWarningTitle);
			// Without any warnings there is nothing to add, so the checkbox is disabled and its
			// tooltip says so.
			if (hasWarning) {
				checkboxWarnungen.setEnabled(true);
				checkboxWarnungen.setToolTipText(
						checkboxWarningTitle,
						translate("Zeigt zusätzlich zu den Fehlern auch vorhandene Warnungen an."));
			}
			else {
				checkboxWarnungen.setEnabled(false);
				checkboxWarnungen.setToolTipText(checkboxWarningTitle,
						translate("Es sind keine Warnungen vorhanden."));
			}
			checkboxWarnungen.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					// A ChangeListener on a button also fires for rollover, press and arm changes,
					// so the tree is only changed when the selection differs from showWarnings.
					boolean isSelected = checkboxWarnungen.isSelected();
					if (!BoolUtils.equals(isSelected, showWarnings)) {
						showWarnings = isSelected;
						if (showWarnings) {
							// Re-walks every entry with model notifications; error nodes already
							// in the tree are found by the lookups and not duplicated, so only the
							// warning entries are inserted.
							buildTree(true);
						}
						else {
							// Pruning starts at the root so every level is checked for warning
							// leaves and for group nodes left empty by the removals.
							removeWarningLeafs(rootNode);
						}
					}
				}
			});
		}
		return checkboxWarnungen;
	}

	private void removeWarningLeafs(DefaultMutableTreeNode node) {
		// einen ArrayList benötigen, weil sich sonst das original childcount-array verändert.
		if (node.getChildCount() > 0) {
			// The children are copied first because removing a node from its parent shifts the
			// indices of the remaining children during the loop.
			ArrayList<DefaultMutableTreeNode> children = new ArrayList<DefaultMutableTreeNode>();
			for (int i = 0; i < node.getChildCount(); i++) {
				children.add((DefaultMutableTreeNode) node.getChildAt(i));
			}
			for (DefaultMutableTreeNode child : children) {
				removeWarningLeafs(child);
			}
		}
		// Runs after the children were handled (post-order), so a message node whose only entries
		// were warnings is already empty here and gets removed as well. Example: a message node
		// with one warning and one error entry keeps one child and stays.
		if (node instanceof DeletionCheckResultsTreeNodeEntry) {
			DeletionCheckResultsTreeNodeEntry entry = (DeletionCheckResultsTreeNodeEntry) node;
			if (entry.isStatusWarning()) {
				this.treeModel.removeNodeFromParent(node);
			}
		}
		else {
			// Any non-entry node left without children, whether checked object, Klassenname or
			// message node, is removed through the model so the displayed tree updates.
			if (node.getChildCount() == 0) {
				this.treeModel.removeNodeFromParent(node);
			}
		}
	}

	@Override
	public void doActionAndDispose(CommandActions commandAction) {
		// Any other command just closes the dialog, leaving okPressed false.
		if (CommandActions.OK.equals(commandAction)) {
			this.okPressed = true;
		}
		dispose();
	}

	private void buildTree(boolean notifyTree) {
		// Each checked object starts the walk as its own objectRoot, so all its dependents at any
		// depth are grouped under it.
		for (DeletionCheckResultEntry objectRoot : deletionCheckResults) {
			this.buildTreeNodes(objectRoot, objectRoot, notifyTree);
		}
		// tree is null during the first build from getTree; afterwards the repaint refreshes
		// labels whose counts depend on child nodes.
		if (tree != null) {
			tree.repaint();
		}
	}

	/**
	 * @param objectRoot
	 *            is the object that is tested to delete
	 * @param entry
	 *            is the object itself or one of its (indirect) dependent objects
	 * @param notifyTree
	 *            MUST be true if tree was already displayed !
	 */
	private void buildTreeNodes(DeletionCheckResultEntry objectRoot,
			DeletionCheckResultEntry entry, boolean notifyTree) {
		// A null entry is logged and skipped instead of stopping the build for the other entries.
		if (entry == null) {
			ConfirmDeleteAdmileoObjectDialog.log.info("entry is null");
			return;
		}

		for (DeletionCheckResultEntry child : entry.getChildren()) {
			// Descendants are handled before the filter below, so dependents of an OK or hidden
			// warning entry still appear in the tree.
			this.buildTreeNodes(objectRoot, child, notifyTree);

			// OK entries never appear; warning entries only while showWarnings is true.
			if (child.isStatusOK() || (child.isStatusWarning() && !showWarnings)) {
				continue;
			}

			DefaultMutableTreeNode treeRootNode = null;

			// With several checked objects each gets its own node below the hidden root, found by
			// object ID or created on first use.
			if (deletionCheckResults.size() > 1) {
				// Lösche-Objekt als node im tree suchen
				for (int i = 0; i < rootNode.getChildCount(); i++) {
					TreeNode childAt = rootNode.getChildAt(i);
					if (!(childAt instanceof DeletionCheckResultsTreeNodeObject)) {
						continue;
					}
					DeletionCheckResultsTreeNodeObject node = (DeletionCheckResultsTreeNodeObject) childAt;
					if (node.getObjectID() != objectRoot.getObjectID()) {
						continue;
					}
					treeRootNode = node;
					break;
				}

				if (treeRootNode == null) {
					// Falls Node nicht gefunden wurde, neue nehmen
					treeRootNode = new DeletionCheckResultsTreeNodeObject(objectRoot);
					// insertNodeInto is needed once the tree is displayed, so it receives an
					// insert event; a plain add is only used before the model exists.
					if (!notifyTree) {
						rootNode.add(treeRootNode);
					}
					else {
						treeModel.insertNodeInto(treeRootNode,
								rootNode, rootNode.getChildCount());
					}
				}
			}
			else {
				// Lösche-Objekt ist das Root-Object des Trees
				treeRootNode = rootNode;
			}

			// Klassennamen des abhängigen Objektes als node darunter suchen
			String klassenname = child.getKlassenname();
			DeletionCheckResultsTreeNodeKlasse klassenameNode = null;
			// Klassenname nodes are matched by exact name, so entries with equal names share one
			// group.
			for (int i = 0; i < treeRootNode.getChildCount(); i++) {
				TreeNode childAt = treeRootNode.getChildAt(i);
				if (!(childAt instanceof DeletionCheckResultsTreeNodeKlasse)) {
					continue;
				}
				DeletionCheckResultsTreeNodeKlasse node = (DeletionCheckResultsTreeNodeKlasse) childAt;
				if (!node.getName().equals(klassenname)) {
					continue;
				}
				klassenameNode = node;
				break;
			}
			if (klassenameNode == null) {
				// Fall Node nicht gefunden wurde, neue nehmen
				klassenameNode = new DeletionCheckResultsTreeNodeKlasse(klassenname);
				if (!notifyTree) {
					treeRootNode.add(klassenameNode);
				}
				else {
					treeModel.insertNodeInto(klassenameNode,
							treeRootNode, treeRootNode.getChildCount());
				}
			}

			// Meldungstext suchen
			String meldung = child.getMessage();

			DeletionCheckResultsTreeNodeMeldung meldungNode = null;
			// Message nodes are matched by exact text within one Klassenname node.
			for (int i = 0; i < klassenameNode.getChildCount(); i++) {
				TreeNode childAt = klassenameNode.getChildAt(i);
				if (!(childAt instanceof DeletionCheckResultsTreeNodeMeldung)) {
					continue;
				}
				DeletionCheckResultsTreeNodeMeldung node = (DeletionCheckResultsTreeNodeMeldung) childAt;
				if (!node.getName().equals(meldung)) {
					continue;
				}
				meldungNode = node;
				break;
			}

			if (meldungNode == null) {
				meldungNode = new DeletionCheckResultsTreeNodeMeldung(meldung);
				if (!notifyTree) {
					klassenameNode.add(meldungNode);
				}
				else {
					treeModel.insertNodeInto(meldungNode,
							klassenameNode, klassenameNode.getChildCount());
				}
			}

			// objekt suchen, das gelöscht werden würde
			DeletionCheckResultsTreeNodeEntry objectNode = null;

			// The object-ID check keeps an entry reached twice, for example through a second build
			// for warnings, from appearing twice under the same message.
			for (int i = 0; i < meldungNode.getChildCount(); i++) {
				TreeNode childAt = meldungNode.getChildAt(i);

				if (!(childAt instanceof DeletionCheckResultsTreeNodeEntry)) {
					continue;
				}
				DeletionCheckResultsTreeNodeEntry node = (DeletionCheckResultsTreeNodeEntry) childAt;
				if (node.getObjectID() != child.getObjectID()) {
					continue;
				}
				objectNode = node;
				break;
			}

			if (objectNode == null) {
				objectNode = new DeletionCheckResultsTreeNodeEntry(child);
				if (!notifyTree) {
					meldungNode.add(objectNode);
				}
				else {
					treeModel.insertNodeInto(objectNode,
							meldungNode, meldungNode.getChildCount());
					// refresh the child counts shown in the parent nodes
					treeModel.nodeChanged(meldungNode);
					treeModel.nodeChanged(klassenameNode);
				}
			}
		}
	}

	/**
	 * Starts from the default rendering and then replaces text, icon and tooltip by node type;
	 * rows of other types keep the default text from toString.
	 */
	private final class DeletionCheckResultsTreeRenderer extends
			DefaultTreeCellRenderer {

		private static final long serialVersionUID = -1408013904048487082L;

		@Override
		public Component getTreeCellRendererComponent(JTree tree,
				Object value,
				boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			Component treeCellRendererComponent = super.getTreeCellRendererComponent(
					tree, value, sel, expanded, leaf, row,
					hasFocus);
			if (value instanceof DeletionCheckResultsTreeNodeEntry) {
				DeletionCheckResultsTreeNodeEntry node = (DeletionCheckResultsTreeNodeEntry) value;
				// The text is set explicitly because the entry node's toString also contains ID
				// and status.
				setText(node.getName());
				// Any entry that is not a warning is drawn red; OK entries are never added, so
				// this means an error.
				setIcon(node.isStatusWarning() ? getGraphic().getIconsForAnything().getStatusYellow()
						: getGraphic().getIconsForAnything().getStatusRed());
				setToolTipText(translate("Name/Bezeichnung des abhängigen Objektes"));
			}
			else if (value instanceof DeletionCheckResultsTreeNodeMeldung) {
				DeletionCheckResultsTreeNodeMeldung node = (DeletionCheckResultsTreeNodeMeldung) value;
				// Shows the number of entries under this message, e.g. "M [2]" for two entries.
				setText(node.getName() + " [" + node.getChildCount() + "]");
				setIcon(getGraphic().getIconsForAnything().getEmail());
				setToolTipText(translate("Beschreibung der Abhängigkeit"));
			}
			else if (value instanceof DeletionCheckResultsTreeNodeKlasse) {
				DeletionCheckResultsTreeNodeKlasse node = (DeletionCheckResultsTreeNodeKlasse) value;
				int childCount = 0;
				// Sums the entries of all message nodes below this Klassenname, e.g. message nodes
				// with 2 and 3 entries give "[5]".
				for (int i = 0; i < node.getChildCount(); i++) {
					childCount += node.getChildAt(i).getChildCount();
				}
				setText(node.getName() + " [" + childCount + "]");
				setIcon(getGraphic().getIconsForAnything().getFolder());
				setToolTipText(translate("Typ des abhängigen Objektes"));
			}
			else if (value instanceof DeletionCheckResultsTreeNodeObject) {
				// Only the icon and tooltip change; the text comes from toString, which is the
				// object's name.
				setIcon(getGraphic().getIconsForNavigation().getDelete());
				setToolTipText(translate("Objekt das gelöscht werden soll"));
			}
			return treeCellRendererComponent;
		}
	}

	/**
	 * toString returns getName so the default renderer text and the tree search by name use the
	 * same value.
	 */
	abstract class DeletionCheckResultsTreeNode extends DefaultMutableTreeNode {
		private static final long serialVersionUID = -2839452079082264549L;
		public abstract String getName();

		@Override
		public String toString() {
			return this.getName();
		}
	}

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
	 * Holds the name and ID read at construction; buildTreeNodes finds it again by ID.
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
	 * Wraps the check entry and reads its data on each call; its toString is a debug form with ID,
	 * name and status.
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
			return this.entry;
		}

		@Override
		public String toString() {
			return getObjectID() + " (" + getName() + ")" + ", Status " + getStatus();
		}
	}

	class DeletionCheckResultsTree extends AscTree implements HasKontextMenue<PersistentAdmileoObject> {

		private static final long serialVersionUID = -8540618165923480854L;

		public DeletionCheckResultsTree(DefaultTreeModel treeModel) {
			super(treeModel);
			// Root handles are needed because the root is hidden, so the top-level nodes would
			// otherwise have no expand control.
			setShowsRootHandles(true);
		}

		private PersistentAdmileoObject getPersistentAdmileoObjectForTreePath(TreePath treePath) {
			if (treePath == null) {
				return null;
			}
			PersistentAdmileoObject persistentAdmileoObject = null;
			Object lastPathComponent = treePath.getLastPathComponent();
			// Only entry rows stand for an object; group rows and a null path give null, and the
			// object is loaded through the dialog's data server.
			if (lastPathComponent instanceof DeletionCheckResultsTreeNodeEntry) {
				DeletionCheckResultsTreeNodeEntry entry = (DeletionCheckResultsTreeNodeEntry) lastPathComponent;
				persistentAdmileoObject = entry.getDeletionCheckResultEntry()
						.getPersistentAdmileoObject(ConfirmDeleteAdmileoObjectDialog.this.getDataServer());
			}
			return persistentAdmileoObject;
		}

		@Override
		public PersistentAdmileoObject getObject(Point p) {
			if (p == null) {
				return null;
			}
			// getPathForLocation returns null when no row is under the point, which then yields
			// null.
			TreePath treePath = getPathForLocation(p.x, p.y);
			return getPersistentAdmileoObjectForTreePath(treePath);
		}

		@Override
		public List<PersistentAdmileoObject> getSelectedObjects() {
			List<PersistentAdmileoObject> ret = new ArrayList<PersistentAdmileoObject>();
			// JTree returns null rather than an empty array when nothing is selected.
			if (getSelectionPaths() == null) {
				return ret;
			}
			for (TreePath path : this.getSelectionPaths()) {
				// A selected group row adds a null element, so the list can contain nulls.
				ret.add(this.getPersistentAdmileoObjectForTreePath(path));
			}
			return ret;
		}

		@Override
		public JComponent getComponent() {
			return this;
		}

	}

	/**
	 * Read by the caller after the dialog is closed to decide whether to delete; false unless OK
	 * was pressed.
	 */
	public boolean isOKPressed() {
		return okPressed;
	}

}
