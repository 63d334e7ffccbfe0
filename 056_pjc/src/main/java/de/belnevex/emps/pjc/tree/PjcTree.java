/*
 * Shows the project hierarchy around a start object as a single-selection Swing tree and keeps the
 * owning Pjc in step with it. The constructor derives the root element, then initTree(Pjc)
 * installs model, renderer, context menu and listeners, and the start object is selected on a
 * later event-queue turn. setTreeModel loads the server's structure tree either as is or through
 * SimpleTreeModelNoAP, as pjc.isTreeWithAP() decides, and re-expands previously open nodes.
 * Selecting a project element or work package pushes it to pjc, and expanding or collapsing shows
 * a wait cursor on pjc.
 */
package de.belnevex.emps.pjc.tree;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.pjc.Pjc;
import de.belnevex.emps.projectbase.tree.ProjektTreeRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.Cursor;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class PjcTree extends JEMPSTree
{
	private static final long serialVersionUID = 1L;

	TreePath currentPath = null;

	private SimpleTreeModel treeModel;

	private final MeisGraphic graphic;
	private final Cursor cWait;
	private final Cursor cDefault;

	private final LauncherInterface launcher;

	/**
	 * Root of the loaded hierarchy; stays null when the start object is neither a ProjektElement
	 * nor an Arbeitspaket, and is then handed as null to the server's model lookup.
	 */
	private ProjektElement rootElement;

	/* Das ist die Startdefinition des Trees, aus welcher beim
	 * Anlegen der Rootelement bestimmt wird und welche initial im Tree ausgewählt wird
	 */
	private final PersistentEMPSObject projektObjectToSelect;

	private final Pjc pjc;
	private ProjektTreeRenderer treeRenderer;

	public PjcTree(LauncherInterface launcher, final Pjc pjc, PersistentEMPSObject elementToSelect)
	{
		super(true);
		super.setRrmLauncher(launcher);
		this.pjc = pjc;

		projektObjectToSelect = elementToSelect;

		// A project element knows its root directly, while a work package reaches it through its
		// root object; this has to happen before initTree, which reads rootElement.
		if (projektObjectToSelect instanceof ProjektElement)
		{
			rootElement = ((ProjektElement) projektObjectToSelect).getRootElement();
		}
		else if (projektObjectToSelect instanceof Arbeitspaket)
		{
			rootElement = ((Arbeitspaket) projektObjectToSelect).getRootObject().getRootElement();
		}

		cWait = new Cursor(Cursor.WAIT_CURSOR);
		cDefault = new Cursor(Cursor.DEFAULT_CURSOR);

		// Must be stored before initTree below, because initTree and setTreeModel read this field.
		this.launcher = launcher;
		graphic = launcher.getGraphic();

		setRowHeight(22);
		initTree(pjc);
		// Queued behind the re-expansion that setTreeModel queued during initTree, so the start
		// object is selected after the model and expansion are in place.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run()
			{
				selectObject(projektObjectToSelect);
			}
		});
	}

	public SimpleTreeModel getPjcTreeModel()
	{
		return treeModel;
	}

	private void initTree(final Pjc pjc)
	{
		setTreeModel(pjc);
		// Renderer des Baums
		treeRenderer = new ProjektTreeRenderer(launcher.getDataserver(), launcher.getGraphic());
		setCellRenderer(treeRenderer);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		setShowsRootHandles(true);

		setKontextmenue(new PjcTreeKontextMenu(launcher, pjc));

		addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				PersistentEMPSObject selectedObject = getSelectedObject();
				if (selectedObject instanceof ProjektElement || selectedObject instanceof Arbeitspaket)
				{
					pjc.setCurrentElem(selectedObject);
					pjc.setTabsEnabled();
				}
			}
		});

		// The wait cursor goes up before each expand or collapse and is reset by the expansion
		// listener below once the change has happened.
		addTreeWillExpandListener(new TreeWillExpandListener() {
			@Override
			public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
				pjc.setCursor(cWait);
			}

			@Override
			public void treeWillCollapse(TreeExpansionEvent e) throws ExpandVetoException {
				pjc.setCursor(cWait);
			}
		});

		addTreeExpansionListener(new TreeExpansionListener() {
			@Override
			public void treeExpanded(TreeExpansionEvent evt) {
				pjc.setCursor(cDefault);
			}

			@Override
			public void treeCollapsed(TreeExpansionEvent evt) {
				pjc.setCursor(cDefault);
			}
		});
	}

	private void setTreeModel(Pjc pjc)
	{
		// With work packages the server model is used directly; without them the same model's root
		// is wrapped in SimpleTreeModelNoAP, which hides child nodes whose icon key starts with
		// "arbeitspaket".
		if (pjc.isTreeWithAP())
		{
			treeModel = launcher.getDataserver().getPM().getTreeModelOrdnungsbaumOhneZuordnungen(rootElement);
		}
		else
		{
			treeModel = new SimpleTreeModelNoAP((SimpleTreeNode) launcher.getDataserver().getPM().getTreeModelOrdnungsbaumOhneZuordnungen(rootElement).getRoot());
		}
		// Read before setModel, because JTree drops its expansion state when the model is
		// replaced.
		final Set expandedNodes = getExpandedNodes();
		setModel(treeModel);

		// Die zuvor aufgeklappten Knoten nach dem Modellwechsel wieder aufklappen
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run()
			{
				// Runs after the new model is installed; nodes for which generateTreePath finds no
				// path yield null and are skipped.
				TreeModel model = getModel();
				if(model instanceof SimpleTreeModel)
				{
					for (Object object : expandedNodes) {
						TreePath p = ((SimpleTreeModel)model).generateTreePath(object);
						if(p != null) {
							expandPath(p);
						}
					}
				}
			}
		});

		// The start object is appended to the generated path as its last component and that path
		// is selected; a null path leaves the selection unchanged.
		TreePath path = treeModel.generateTreePath(projektObjectToSelect);
		if (path != null)
		{
			path = path.pathByAddingChild(projektObjectToSelect);
			setSelectionPath(path);
		}
	}

	/**
	 * Unlike setTreeModel, this uses the server's separate with/without-work-package models, does
	 * not restore expanded nodes and does nothing at all when elem has no root element; afterwards
	 * elem is selected.
	 */
	public void refresh(ProjektElement elem)
	{
		rootElement = elem.getRootElement();
		if (rootElement != null)
		{
			if (pjc.isTreeWithAP())
			{
				treeModel = launcher.getDataserver().getPM().getTreeModelOrdnungsbaum(rootElement);
			}
			else
			{
				treeModel = launcher.getDataserver().getPM().getTreeModelOrdnungsbaumOhneAP(rootElement);
			}
			setModel(treeModel);
			selectObject(elem);
		}
	}

	/**
	 * Rebuilds the model via setTreeModel while keeping the selection at project-element level: a
	 * selected work package falls back to its parent path, a person assignment to its grandparent
	 * path, any other type to no path. A non-null path overrides the start-object selection that
	 * setTreeModel makes.
	 */
	public void initTree()
	{
		PersistentEMPSObject selectedObject = getSelectedObject();
		TreePath currentPath = null;
		TreePath selectionPath = getSelectionPath();
		if (selectedObject instanceof ProjektElement)
		{
			currentPath = selectionPath;
		}
		else if (selectedObject instanceof Arbeitspaket)
		{
			if(selectionPath != null) {
				currentPath = selectionPath.getParentPath();
			}
		}
		else if (selectedObject instanceof APZuordnungPerson)
		{
			if(selectionPath != null) {
				TreePath parentPath = selectionPath.getParentPath();
				if(parentPath != null) {
					currentPath = parentPath.getParentPath();
				}
			}
		}
		setTreeModel(pjc);
		if (currentPath != null)
		{
			setSelectionPath(currentPath);
		}
	}
}
