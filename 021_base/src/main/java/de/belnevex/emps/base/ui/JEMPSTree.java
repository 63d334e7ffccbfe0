/*
 * A Swing tree that maps each node to the object it shows (via getRealObject) and works in those
 * objects for lookup, selection, the context menu, rights and dragging. A selection listener and
 * an expansion listener record the selected and expanded objects as they change. When setModel
 * swaps the model, or the model reports removed nodes or a changed structure, those remembered
 * objects are found again by a depth-first search and re-expanded and re-selected. setModel does
 * this at once; model events do it later on the event queue. Visibility and enabled state combine
 * the caller's own request with the ReadWriteState set through the rights interface. Flags switch
 * zebra striping, autoscroll while dragging and selecting newly inserted nodes.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.tree.AscTree;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.action.TeilBaumOeffnenAction;
import de.belnevex.emps.base.ui.action.TeilBaumSchliessenAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.Autoscroll;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Baum der EMPS-Oberflaeche. Die Knoten werden ueber getRealObject auf die Objekte abgebildet, die sie zeigen;
 * Selektion, Kontextmenue und Rechte (Modulabbild) arbeiten mit diesen Objekten.
 * Die zuletzt selektierten Objekte werden gemerkt und nach einem Umbau des Modells wieder selektiert.
 */
public class JEMPSTree extends AscTree implements HasKontextMenue<Object>, MabInterface, Autoscroll {

	private static final long serialVersionUID = 1L;
	private static final Color ZEBRA_COLOR = new Color(240, 240, 245);
	/**
	 * Pixel width of the band along the visible edge; used both for the autoscroll insets and to
	 * tell an upward scroll from a downward one.
	 */
	private static final int AUTOSCROLL_RAND = 20;
	/** Flavor of the objects (a List) dragged out of a JEMPSTree. */
	private static final DataFlavor DATA_FLAVOR = createDataFlavor();

	/**
	 * Kept in a field so getJEMPSTreeSelectionListeners can filter it out by identity. On each
	 * selection change it records the selection and hands it to the rights handler.
	 */
	private final TreeSelectionListener selectionRetainer = e -> {
		rememberSelection();
		tellUserSelection();
	};
	private final TreeModelListener modelListener = new ModelListener();
	/**
	 * Holds real objects rather than TreePaths, so they can be looked up again in a new or rebuilt
	 * model.
	 */
	private List<Object> retainedSelection = new ArrayList<>();
	private Set<Object> retainedExpansion = new LinkedHashSet<>();
	/**
	 * While a restore sets the selection or expansion itself, these flags stop the listeners from
	 * overwriting the remembered objects with the partial result.
	 */
	private boolean restoringSelection;
	private boolean restoringExpansion;
	private boolean autoscroll;
	private boolean selectCreatedObjects;
	private boolean drawZebraStripes;
	private AbstractKontextMenueEMPS<?> kontextmenue;
	private RRMHandler rrmHandler;
	private String empsModulAbbildId;
	private ModulabbildArgs[] empsModulAbbildArgs;
	private ReadWriteState readWriteState;
	/**
	 * The caller's own setVisible/setEnabled requests, kept so setReadWriteState can recombine
	 * them with the rights state.
	 */
	private boolean hiddenWanted;
	private boolean disabledWanted;

	public JEMPSTree(final boolean rootVisible) {
		this(null, rootVisible);
	}

	public JEMPSTree(final TreeModel model, final boolean rootVisible) {
		super(model);
		setRootVisible(rootVisible);
		addTreeSelectionListener(selectionRetainer);
		addTreeExpansionListener(new TreeExpansionListener() {
			@Override
			public void treeExpanded(final TreeExpansionEvent event) {
				rememberExpansion();
			}

			@Override
			public void treeCollapsed(final TreeExpansionEvent event) {
				rememberExpansion();
			}
		});
		if (model != null) {
			model.addTreeModelListener(modelListener);
		}
		setTransferHandler(new ObjectTransferHandler());
	}

	private static DataFlavor createDataFlavor() {
		try {
			// A JVM-local flavor carries object references, not serialised copies, so the List can
			// only be received inside the same JVM.
			return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.util.List", "JEMPSTree", JEMPSTree.class.getClassLoader());
		} catch (final ClassNotFoundException e) {
			// A failure here happens during static initialisation, so the class itself fails to
			// load.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Flavor of the objects (a List of the real objects) dragged out of a JEMPSTree.
	 */
	public static DataFlavor getDataFlavor() {
		return DATA_FLAVOR;
	}

	@Override
	public void setModel(final TreeModel newModel) {
		final TreeModel oldModel = getModel();
		// Detaches from the old model so its events no longer trigger restores in this tree. The
		// null checks cover the call made from the super constructor, when the fields are still
		// null.
		if (oldModel != null && modelListener != null) {
			oldModel.removeTreeModelListener(modelListener);
		}
		// Copies are taken before the switch, so listener callbacks fired while the model changes
		// cannot alter what gets restored.
		final List<Object> keep = retainedSelection == null ? new ArrayList<>() : new ArrayList<>(retainedSelection);
		final Set<Object> keepExpanded = retainedExpansion == null ? new LinkedHashSet<>() : new LinkedHashSet<>(retainedExpansion);
		super.setModel(newModel);
		// the super constructor sets the model before the fields exist
		if (modelListener == null) {
			return;
		}
		if (newModel != null) {
			newModel.addTreeModelListener(modelListener);
		}
		// Expansion comes before selection, so the scroll to the first selected path uses the
		// final row layout.
		restoreExpansion(keepExpanded);
		restoreSelection(keep);
	}

	/**
	 * Bildet einen Knoten auf das Objekt ab, das er darstellt. Unterklassen ueberschreiben das fuer ihre Knoten.
	 */
	protected Object getRealObject(final Object source) {
		// A SimpleTreeNode with no real object stands for itself. Any other node is returned
		// unchanged, so subclasses must override this for their own node types.
		if (source instanceof SimpleTreeNode) {
			final Object realObject = ((SimpleTreeNode) source).getRealObject();
			return realObject != null ? realObject : source;
		}
		return source;
	}

	@Override
	public Object getObject(final Point p) {
		if (p == null) {
			return null;
		}
		// Hit-tests the pixel position; a point between or beside rows gives null.
		final TreePath path = getPathForLocation(p.x, p.y);
		return path == null ? null : getRealObject(path.getLastPathComponent());
	}

	/**
	 * Das Objekt des selektierten Knotens, null ohne Selektion oder wenn der Knoten kein PersistentEMPSObject darstellt.
	 */
	public PersistentEMPSObject getSelectedObject() {
		// Only the first selected path counts, even when several nodes are selected.
		final TreePath path = getSelectionPath();
		final Object object = path == null ? null : getRealObject(path.getLastPathComponent());
		return object instanceof PersistentEMPSObject ? (PersistentEMPSObject) object : null;
	}

	/**
	 * Das Objekt des zuletzt selektierten Knotens, null ohne Selektion.
	 */
	@Override
	public Object getLastSelectedPathComponent() {
		// Unlike JTree, this returns the mapped object, not the node. Callers expecting a node get
		// the real object whenever the two differ.
		final Object node = super.getLastSelectedPathComponent();
		return node == null ? null : getRealObject(node);
	}

	@Override
	public List<Object> getSelectedObjects() {
		final List<Object> ret = new ArrayList<>();
		final TreePath[] paths = getSelectionPaths();
		if (paths != null) {
			for (final TreePath path : paths) {
				// Keeps selection order. If two selected nodes show the same object, that object
				// appears twice.
				ret.add(getRealObject(path.getLastPathComponent()));
			}
		}
		return ret;
	}

	public Object getObjectAtRow(final int row) {
		final TreePath path = getPathForRow(row);
		return path == null ? null : getRealObject(path.getLastPathComponent());
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	public AbstractKontextMenueEMPS getKontextmenue() {
		return kontextmenue;
	}

	public void setKontextmenue(final AbstractKontextMenueEMPS menue) {
		// The old menu is detached first, so it no longer points at this tree once it is replaced.
		if (kontextmenue != null) {
			kontextmenue.setParent(null);
		}
		kontextmenue = menue;
		if (menue != null) {
			menue.setParent(this);
		}
	}

	/**
	 * Sucht den Pfad des Knotens, der das Objekt darstellt (Tiefensuche ueber das Modell), oder null.
	 */
	public TreePath getPathForObject(final Object object) {
		final TreeModel model = getModel();
		if (object == null || model == null || model.getRoot() == null) {
			return null;
		}
		return findPath(model, new TreePath(model.getRoot()), object);
	}

	private TreePath findPath(final TreeModel model, final TreePath path, final Object object) {
		final Object node = path.getLastPathComponent();
		// A node matches either by identity or because its real object equals the target. The
		// search is pre-order, so when an object appears under two parents, the copy reached first
		// in child order wins.
		if (node == object || Objects.equals(getRealObject(node), object)) {
			return path;
		}
		// Walks every node the model reports, collapsed or not, so the cost grows with the whole
		// model, not just the visible rows.
		final int count = model.getChildCount(node);
		for (int i = 0; i < count; i++) {
			final TreePath found = findPath(model, path.pathByAddingChild(model.getChild(node, i)), object);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Selektiert den Knoten des Objekts und macht ihn sichtbar. Gibt false zurueck, wenn es nicht im Baum steht.
	 */
	public boolean selectObject(final Object object) {
		final TreePath path = getPathForObject(object);
		if (path == null) {
			return false;
		}
		setSelectionPath(path);
		scrollPathToVisible(path);
		return true;
	}

	public void expandObject(final Object object) {
		final TreePath path = getPathForObject(object);
		if (path != null) {
			expandPath(path);
		}
	}

	/**
	 * Klappt den Knoten des Pfades und alle darunter zu.
	 */
	public void schliesseTeilbaumKomplett(final TreePath path) {
		if (path == null || getModel() == null) {
			return;
		}
		final Object node = path.getLastPathComponent();
		final int count = getModel().getChildCount(node);
		// Children are collapsed before their parent (post-order), so deeper levels are also
		// closed when the subtree is opened again later.
		for (int i = 0; i < count; i++) {
			schliesseTeilbaumKomplett(path.pathByAddingChild(getModel().getChild(node, i)));
		}
		collapsePath(path);
	}

	/**
	 * Klappt den Knoten des Pfades und alle darunter auf, aber nicht die Projekte: ihre Knoten bleiben zu.
	 */
	public void oeffneTeilbaumKomplettOhneProjekte(final TreePath path) {
		// A node showing a ProjektElement is neither expanded nor descended into, so everything
		// below a project keeps its current state.
		if (path == null || getModel() == null || getRealObject(path.getLastPathComponent()) instanceof ProjektElement) {
			return;
		}
		final Object node = path.getLastPathComponent();
		final int count = getModel().getChildCount(node);
		for (int i = 0; i < count; i++) {
			oeffneTeilbaumKomplettOhneProjekte(path.pathByAddingChild(getModel().getChild(node, i)));
		}
		expandPath(path);
	}

	/**
	 * Die aufgeklappten Knoten als Objekte, damit sie nach einem Modellwechsel wieder aufgeklappt werden koennen.
	 */
	public Set<Object> getExpandedNodes() {
		final Set<Object> ret = new LinkedHashSet<>();
		final TreeModel model = getModel();
		if (model == null || model.getRoot() == null) {
			return ret;
		}
		// The enumeration includes the root path itself if it is expanded, and is null when the
		// root is collapsed.
		final Enumeration<TreePath> expanded = getExpandedDescendants(new TreePath(model.getRoot()));
		if (expanded != null) {
			while (expanded.hasMoreElements()) {
				// The LinkedHashSet keeps expansion order and merges nodes that map to the same
				// object.
				ret.add(getRealObject(expanded.nextElement().getLastPathComponent()));
			}
		}
		return ret;
	}

	/**
	 * Die von aussen angemeldeten TreeSelectionListener, ohne die des Baums selbst.
	 */
	public TreeSelectionListener[] getJEMPSTreeSelectionListeners() {
		final List<TreeSelectionListener> ret = new ArrayList<>();
		for (final TreeSelectionListener l : getTreeSelectionListeners()) {
			if (l != selectionRetainer) {
				ret.add(l);
			}
		}
		return ret.toArray(new TreeSelectionListener[0]);
	}

	/**
	 * Meldet die aktuelle Selektion allen Listenern erneut, als haette der Nutzer sie angeklickt.
	 */
	public void generateClickOnCurrentSelection() {
		final TreePath path = getSelectionPath();
		// The path serves as both old and new lead path. With no selection, both are null.
		final TreeSelectionEvent event = new TreeSelectionEvent(this, path, true, null, path);
		// Only external listeners get the event, so the selection is not re-recorded and the
		// rights handler is not told again.
		for (final TreeSelectionListener l : getJEMPSTreeSelectionListeners()) {
			l.valueChanged(event);
		}
	}

	/**
	 * Vergisst die gemerkte Selektion, damit ein Umbau des Modells sie nicht wiederherstellt.
	 */
	public void resetSelectionRetainer() {
		retainedSelection = new ArrayList<>();
	}

	/**
	 * Vergisst die gemerkten aufgeklappten Knoten, damit ein Umbau des Modells sie nicht wieder aufklappt.
	 */
	public void resetExpansionRetainer() {
		retainedExpansion = new LinkedHashSet<>();
	}

	private void rememberExpansion() {
		if (!restoringExpansion) {
			retainedExpansion = getExpandedNodes();
		}
	}

	private void restoreExpansion(final Set<Object> objects) {
		// An empty set returns without touching the remembered expansion.
		if (objects.isEmpty()) {
			return;
		}
		restoringExpansion = true;
		try {
			for (final Object object : objects) {
				final TreePath path = getPathForObject(object);
				if (path != null) {
					expandPath(path);
				}
			}
		} finally {
			restoringExpansion = false;
		}
		// Stores the full requested set, including objects not found now, so a later restore can
		// still expand them once they reappear.
		retainedExpansion = objects;
	}

	private void rememberSelection() {
		// An empty selection never overwrites the memory, so the last non-empty selection survives
		// a rebuild that clears the tree's selection.
		if (!restoringSelection && getSelectionCount() > 0) {
			retainedSelection = getSelectedObjects();
		}
	}

	/**
	 * Gibt die Selektion als Kontext der Rechte an den RRMHandler (setRrmLauncher): ein Objekt, mehrere als Liste, sonst null.
	 */
	private void tellUserSelection() {
		if (rrmHandler != null) {
			final List<Object> selected = getSelectedObjects();
			// Example: no selection gives null, one selected object gives that object itself, and
			// three give the List of all three.
			rrmHandler.setUserSelectedObject(selected.isEmpty() ? null : selected.size() == 1 ? selected.get(0) : selected);
		}
	}

	private void restoreSelection(final List<Object> objects) {
		// Skipped when something is already selected, so a selection made in the meantime is not
		// replaced.
		if (objects.isEmpty() || getSelectionCount() > 0) {
			return;
		}
		restoringSelection = true;
		try {
			final List<TreePath> paths = new ArrayList<>();
			for (final Object object : objects) {
				final TreePath path = getPathForObject(object);
				if (path != null) {
					paths.add(path);
				}
			}
			if (!paths.isEmpty()) {
				setSelectionPaths(paths.toArray(new TreePath[0]));
				// Only the first found path is scrolled into view; objects that are no longer in
				// the model are dropped without notice.
				scrollPathToVisible(paths.get(0));
			}
		} finally {
			restoringSelection = false;
		}
		// As with expansion, the full requested list stays remembered, not just the objects that
		// were found.
		retainedSelection = objects;
	}

	/**
	 * Neu angelegte Knoten werden selektiert.
	 */
	public void setSelectCreatedObjects(final boolean selectCreatedObjects) {
		this.selectCreatedObjects = selectCreatedObjects;
	}

	public boolean isSelectCreatedObjects() {
		return selectCreatedObjects;
	}

	public void setDrawZebraStripes(final boolean drawZebraStripes) {
		this.drawZebraStripes = drawZebraStripes;
		repaint();
	}

	public boolean isDrawZebraStripes() {
		return drawZebraStripes;
	}

	@Override
	protected void paintComponent(final Graphics g) {
		if (!drawZebraStripes || ui == null) {
			super.paintComponent(g);
			return;
		}
		final Graphics scratch = g.create();
		try {
			// Only the clip area is painted. The whole component is used as a fallback when no
			// clip is set.
			final Rectangle clip = scratch.getClipBounds() != null ? scratch.getClipBounds() : new Rectangle(getSize());
			scratch.setColor(getBackground());
			scratch.fillRect(clip.x, clip.y, clip.width, clip.height);
			// With variable row heights (row height 0 or less), stripes fall back to a fixed 18
			// pixels and may not line up with the rows.
			final int rowHeight = getRowHeight() > 0 ? getRowHeight() : 18;
			scratch.setColor(ZEBRA_COLOR);
			// Starts at the top of the row containing clip.y. Example: row height 18, clip.y 40
			// gives start y 36 (row 2, plain), then y 54 (row 3, striped). Odd rows are striped.
			for (int y = (clip.y / rowHeight) * rowHeight; y < clip.y + clip.height; y += rowHeight) {
				if ((y / rowHeight) % 2 == 1) {
					scratch.fillRect(clip.x, y, clip.width, rowHeight);
				}
			}
			// ohne update(): das wuerde den Hintergrund wieder ueber die Streifen malen
			ui.paint(scratch, this);
		} finally {
			scratch.dispose();
		}
	}

	public void setRrmLauncher(final LauncherInterface launcher) {
		this.rrmHandler = launcher;
		// Re-applies an id set before the launcher was known, so visibility rules still take
		// effect.
		if (empsModulAbbildId != null) {
			setEMPSModulAbbildId(empsModulAbbildId, empsModulAbbildArgs);
		}
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		// Stored even without a handler, so setRrmLauncher can apply it later.
		this.empsModulAbbildId = id;
		this.empsModulAbbildArgs = args;
		if (rrmHandler != null) {
			rrmHandler.handleVisibility(this, id, args);
		}
	}

	@Override
	public String getEMPSModulAbbildId() {
		return empsModulAbbildId;
	}

	@Override
	public ModulabbildArgs[] getEMPSModulAbbildArgs() {
		return empsModulAbbildArgs;
	}

	@Override
	public ReadWriteState getReadWriteState() {
		// Without an explicit state, the tree behaves as WRITEABLE.
		return readWriteState == null ? ReadWriteState.WRITEABLE : readWriteState;
	}

	@Override
	public void setReadWriteState(final ReadWriteState readWriteState) {
		this.readWriteState = readWriteState;
		// Shown only if the caller has not hidden it and the state is readable; enabled only if
		// the caller has not disabled it and the state is writeable.
		super.setVisible(!hiddenWanted && getReadWriteState().isReadable());
		super.setEnabled(!disabledWanted && getReadWriteState().isWriteable());
	}

	@Override
	public void setVisible(final boolean visible) {
		// Records the request even when the rights state blocks it, so a later setReadWriteState
		// can honour it.
		hiddenWanted = !visible;
		super.setVisible(visible && getReadWriteState().isReadable());
	}

	@Override
	public void setEnabled(final boolean enabled) {
		disabledWanted = !enabled;
		super.setEnabled(enabled && getReadWriteState().isWriteable());
	}

	private class ModelListener implements TreeModelListener {

		@Override
		public void treeNodesChanged(final TreeModelEvent e) {
			// nichts: die Knoten bleiben dieselben
		}

		@Override
		public void treeNodesInserted(final TreeModelEvent e) {
			final Object[] children = e.getChildren();
			final TreePath parentPath = e.getTreePath();
			// Path count 1 means the parent is the root. Expanding is deferred until the tree has
			// processed the insertion.
			if (!isRootVisible() && parentPath != null && parentPath.getPathCount() == 1) {
				// a hidden root that had no children is collapsed: its first children would never show
				SwingUtilities.invokeLater(() -> {
					if (!isExpanded(parentPath)) {
						expandPath(parentPath);
					}
				});
			}
			// When several children arrive in one event, only the last one in the event's array is
			// selected. This is deferred so the tree already knows the new rows.
			if (selectCreatedObjects && children != null && children.length > 0 && e.getTreePath() != null) {
				final TreePath path = e.getTreePath().pathByAddingChild(children[children.length - 1]);
				SwingUtilities.invokeLater(() -> {
					setSelectionPath(path);
					scrollPathToVisible(path);
				});
			}
		}

		@Override
		public void treeNodesRemoved(final TreeModelEvent e) {
			restoreLater();
		}

		@Override
		public void treeStructureChanged(final TreeModelEvent e) {
			restoreLater();
		}

		private void restoreLater() {
			// Copies are taken now, before the tree reacts to the removal. The restore then runs
			// after the tree has finished processing the event.
			final List<Object> keep = new ArrayList<>(retainedSelection);
			final Set<Object> keepExpanded = new LinkedHashSet<>(retainedExpansion);
			SwingUtilities.invokeLater(() -> {
				restoreExpansion(keepExpanded);
				restoreSelection(keep);
			});
		}
	}

	/**
	 * Beim Ziehen am Rand des sichtbaren Bereichs rollt der Baum mit.
	 */
	public void setAutoscroll(final boolean autoscroll) {
		this.autoscroll = autoscroll;
	}

	public boolean isAutoscroll() {
		return autoscroll;
	}

	@Override
	public Insets getAutoscrollInsets() {
		final Rectangle sichtbar = getVisibleRect();
		final int rand = autoscroll ? AUTOSCROLL_RAND : 0;
		// Each inset is the distance from a component edge to the visible rectangle, plus the
		// band. Example: visible y 100, height 200, component height 1000, band 20 gives top 120
		// and bottom 720.
		return new Insets(sichtbar.y + rand, sichtbar.x + rand, getHeight() - sichtbar.y - sichtbar.height + rand,
				getWidth() - sichtbar.x - sichtbar.width + rand);
	}

	@Override
	public void autoscroll(final Point cursor) {
		if (!autoscroll) {
			return;
		}
		final int row = getClosestRowForLocation(cursor.x, cursor.y);
		if (row < 0) {
			return;
		}
		final Rectangle sichtbar = getVisibleRect();
		// A cursor inside the top band scrolls one row up; any other position is treated as the
		// bottom band and scrolls one row down, clamped to the first and last rows.
		final int next = cursor.y < sichtbar.y + AUTOSCROLL_RAND ? Math.max(0, row - 1) : Math.min(getRowCount() - 1, row + 1);
		scrollRowToVisible(next);
	}

	/**
	 * Klappt den Teilbaum unter dem gewaehlten Knoten auf.
	 */
	public class ActionTeilBaumOeffnen extends TeilBaumOeffnenAction {
		private static final long serialVersionUID = 1L;

		public ActionTeilBaumOeffnen(final LauncherInterface launcher) {
			// Hands over a supplier of this tree rather than the tree itself, so the action reads
			// the tree when it needs it.
			super(() -> JEMPSTree.this, launcher);
		}
	}

	/**
	 * Klappt den Teilbaum unter dem gewaehlten Knoten zu.
	 */
	public class ActionTeilBaumSchliessen extends TeilBaumSchliessenAction {
		private static final long serialVersionUID = 1L;

		public ActionTeilBaumSchliessen(final LauncherInterface launcher) {
			super(() -> JEMPSTree.this, launcher);
		}
	}

	/**
	 * Zieht die gewaehlten Objekte als Liste (getDataFlavor) und als Text heraus.
	 */
	private class ObjectTransferHandler extends TransferHandler {
		private static final long serialVersionUID = 1L;

		@Override
		public int getSourceActions(final JComponent c) {
			return COPY_OR_MOVE;
		}

		@Override
		protected Transferable createTransferable(final JComponent c) {
			// The selection is captured at drag start. An empty selection returns null, so no drag
			// begins.
			final List<Object> objects = getSelectedObjects();
			if (objects.isEmpty()) {
				return null;
			}
			return new Transferable() {
				@Override
				public DataFlavor[] getTransferDataFlavors() {
					return new DataFlavor[] { DATA_FLAVOR, DataFlavor.stringFlavor };
				}

				@Override
				public boolean isDataFlavorSupported(final DataFlavor flavor) {
					return DATA_FLAVOR.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
				}

				@Override
				public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException {
					if (DATA_FLAVOR.equals(flavor)) {
						return objects;
					}
					if (DataFlavor.stringFlavor.equals(flavor)) {
						final StringBuilder text = new StringBuilder();
						for (final Object object : objects) {
							// The text form is each object's toString on its own line.
							text.append(object).append('\n');
						}
						return text.toString();
					}
					throw new UnsupportedFlavorException(flavor);
				}
			};
		}
	}
}
