package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.tree.AscTree;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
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
public class JEMPSTree extends AscTree implements HasKontextMenue<Object>, MabInterface {

	private static final long serialVersionUID = 1L;
	private static final Color ZEBRA_COLOR = new Color(240, 240, 245);

	private final TreeSelectionListener selectionRetainer = e -> rememberSelection();
	private final TreeModelListener modelListener = new ModelListener();
	private List<Object> retainedSelection = new ArrayList<>();
	private boolean restoringSelection;
	private boolean selectCreatedObjects;
	private boolean drawZebraStripes;
	private AbstractKontextMenueEMPS<?> kontextmenue;
	private RRMHandler rrmHandler;
	private String empsModulAbbildId;
	private ModulabbildArgs[] empsModulAbbildArgs;
	private ReadWriteState readWriteState;
	private boolean hiddenWanted;
	private boolean disabledWanted;

	public JEMPSTree(final boolean rootVisible) {
		this(null, rootVisible);
	}

	public JEMPSTree(final TreeModel model, final boolean rootVisible) {
		super(model);
		setRootVisible(rootVisible);
		addTreeSelectionListener(selectionRetainer);
		if (model != null) {
			model.addTreeModelListener(modelListener);
		}
	}

	@Override
	public void setModel(final TreeModel newModel) {
		final TreeModel oldModel = getModel();
		if (oldModel != null && modelListener != null) {
			oldModel.removeTreeModelListener(modelListener);
		}
		final List<Object> keep = retainedSelection == null ? new ArrayList<>() : new ArrayList<>(retainedSelection);
		super.setModel(newModel);
		// the super constructor sets the model before the fields exist
		if (modelListener == null) {
			return;
		}
		if (newModel != null) {
			newModel.addTreeModelListener(modelListener);
		}
		restoreSelection(keep);
	}

	/**
	 * Bildet einen Knoten auf das Objekt ab, das er darstellt. Unterklassen ueberschreiben das fuer ihre Knoten.
	 */
	protected Object getRealObject(final Object source) {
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
		final TreePath path = getPathForLocation(p.x, p.y);
		return path == null ? null : getRealObject(path.getLastPathComponent());
	}

	public Object getSelectedObject() {
		final TreePath path = getSelectionPath();
		return path == null ? null : getRealObject(path.getLastPathComponent());
	}

	@Override
	public List<Object> getSelectedObjects() {
		final List<Object> ret = new ArrayList<>();
		final TreePath[] paths = getSelectionPaths();
		if (paths != null) {
			for (final TreePath path : paths) {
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

	public void setKontextmenue(final AbstractKontextMenueEMPS menue) {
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
		if (node == object || Objects.equals(getRealObject(node), object)) {
			return path;
		}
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
	 * Die aufgeklappten Knoten als Objekte, damit sie nach einem Modellwechsel wieder aufgeklappt werden koennen.
	 */
	public Set<Object> getExpandedNodes() {
		final Set<Object> ret = new LinkedHashSet<>();
		final TreeModel model = getModel();
		if (model == null || model.getRoot() == null) {
			return ret;
		}
		final Enumeration<TreePath> expanded = getExpandedDescendants(new TreePath(model.getRoot()));
		if (expanded != null) {
			while (expanded.hasMoreElements()) {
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
		final TreeSelectionEvent event = new TreeSelectionEvent(this, path, true, null, path);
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

	private void rememberSelection() {
		if (!restoringSelection && getSelectionCount() > 0) {
			retainedSelection = getSelectedObjects();
		}
	}

	private void restoreSelection(final List<Object> objects) {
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
				scrollPathToVisible(paths.get(0));
			}
		} finally {
			restoringSelection = false;
		}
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
			final Rectangle clip = scratch.getClipBounds() != null ? scratch.getClipBounds() : new Rectangle(getSize());
			scratch.setColor(getBackground());
			scratch.fillRect(clip.x, clip.y, clip.width, clip.height);
			final int rowHeight = getRowHeight() > 0 ? getRowHeight() : 18;
			scratch.setColor(ZEBRA_COLOR);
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
		if (empsModulAbbildId != null) {
			setEMPSModulAbbildId(empsModulAbbildId, empsModulAbbildArgs);
		}
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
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
		return readWriteState == null ? ReadWriteState.WRITEABLE : readWriteState;
	}

	@Override
	public void setReadWriteState(final ReadWriteState readWriteState) {
		this.readWriteState = readWriteState;
		super.setVisible(!hiddenWanted && getReadWriteState().isReadable());
		super.setEnabled(!disabledWanted && getReadWriteState().isWriteable());
	}

	@Override
	public void setVisible(final boolean visible) {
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
			final List<Object> keep = new ArrayList<>(retainedSelection);
			SwingUtilities.invokeLater(() -> restoreSelection(keep));
		}
	}
}
