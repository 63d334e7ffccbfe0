/*
 * Builds and keeps the application's nine project and portfolio trees, each created on first
 * request and returned as the same instance after that. Every make method works in the same order:
 * create the tree, attach its model from the data server, apply the shared defaults, add a
 * selection handler tagged with the tree's type, then register the tree with the dispatcher
 * singleton. Selecting a node in any tree passes the object from guessRealTreeObject and the tree
 * type on to the dispatcher. In development mode every tree also gets a drop target that lets
 * items be moved by drag and drop.
 */
package de.belnevex.emps.mpm.mpmtree;

import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.mpm.logic.Dispatcher.Treetype;
import de.belnevex.emps.server.dataModel.projekte.Portfoliomanagement.TreeModelTyp;

import java.awt.Cursor;
import java.awt.dnd.DropTarget;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class MpmTreeMaker {
	private final Dispatcher dispatcher;

	/**
	 * Each tree field stays null until its make method first runs, and from then on holds the one
	 * instance that method returns.
	 */
	private JEMPSTree operativTree = null;
	private JEMPSTree archiviertTree = null;
	private JEMPSTree vorlagenTree;
	private JEMPSTree persoenlicheOrdnungsknotenTree;
	private JEMPSTree ideenTree;
	private JEMPSTree portfolioTree;
	private JEMPSTree portfolioArchivTree;
	private JEMPSTree ideenArchivTree;
	private JEMPSTree pfmVorlagenTree;


	/**
	 * Takes the dispatcher singleton once, and all trees built here share it.
	 */
	public MpmTreeMaker()
	{
		dispatcher = Dispatcher.getInstance();
	}

	/**
	 * Applies the settings shared by all trees: 22-pixel rows, one selected node at a time,
	 * tooltips through the shared ToolTipManager, and the launcher and renderer taken from the
	 * dispatcher.
	 */
	private void setTreeDefaults(JEMPSTree tree) {
		tree.setRrmLauncher(dispatcher.getLauncher());
		tree.setRowHeight(22);
		tree.setCellRenderer(new SimpleTreeCellRenderer(dispatcher.getDataServer(), dispatcher.getGraphic(), null));
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		ToolTipManager.sharedInstance().registerComponent(tree);

		// The drop target is only attached in development mode; in any other mode this method
		// gives the trees no drop target.
		if(dispatcher.getDevelMode()) {
			// Each tree gets its own listener bound to that tree, so a drop always moves the
			// current selection of the same tree it lands on.
			DropTarget dropTarget = new DropTarget(tree, new MpmTreeDropTargetListener(tree, dispatcher));
			tree.setDragEnabled(true);
			dropTarget.setActive(true);
		}
	}

	/**
	 * Later calls return the tree built on the first call, so its selection listener and its
	 * dispatcher registration are each added only once.
	 */
	public JTree makeOperativTree() {
		if (operativTree == null) {
			operativTree = new JEMPSTree(true);
			// This model comes from the project manager's ordering tree, while the idea and
			// portfolio trees take theirs from the portfolio manager, chosen by TreeModelTyp.
			operativTree.setModel(dispatcher.getDataServer().getPM().getTreeModelOrdnungsbaum());
			setTreeDefaults(operativTree);
			operativTree.addTreeSelectionListener(new TreeSelectionHandler(Treetype.OPERATIV));
			dispatcher.registerOperativTree(operativTree);
		}

		return operativTree;
	}

	public JTree makeIdeenTree() {
		if (ideenTree == null) {
			ideenTree = new JEMPSTree(true);
			ideenTree.setModel(dispatcher.getDataServer().getPfM().getTreeModel(TreeModelTyp.IDEE));
			setTreeDefaults(ideenTree);
			ideenTree.addTreeSelectionListener(new TreeSelectionHandler(Treetype.IDEE));
			dispatcher.registerIdeenTree(ideenTree);
		}

		return ideenTree;
	}

	public JTree makeIdeenArchivTree() {
		if (ideenArchivTree == null) {
			ideenArchivTree = new JEMPSTree(true);
			ideenArchivTree.setModel(dispatcher.getDataServer().getPfM().getTreeModel(TreeModelTyp.IDEE_ARCHIV));
			setTreeDefaults(ideenArchivTree);
			ideenArchivTree.addTreeSelectionListener(new TreeSelectionHandler(Treetype.IDEE_ARCHIV));
			dispatcher.registerIdeenArchivTree(ideenArchivTree);
		}

		return ideenArchivTree;
	}

	public JTree makePortfolioTree() {
		if (portfolioTree == null) {
			portfolioTree = new JEMPSTree(true);
			portfolioTree.setModel(dispatcher.getDataServer().getPfM().getTreeModel(TreeModelTyp.PORTFOLIO_MIT_PROJEKTEN));
			setTreeDefaults(portfolioTree);
			portfolioTree.addTreeSelectionListener(new TreeSelectionHandler(Treetype.PORTFOLIO));
			dispatcher.registerPfmTree(portfolioTree);
		}

		return portfolioTree;
	}

	public JTree makePortfolioArchivTree() {
		if (portfolioArchivTree == null) {
			portfolioArchivTree = new JEMPSTree(true);
			portfolioArchivTree.setModel(dispatcher.getDataServer().getPfM().getTreeModel(TreeModelTyp.PORTFOLIO_ARCHIV_MIT_PROJEKTEN));
			setTreeDefaults(portfolioArchivTree);
			portfolioArchivTree.addTreeSelectionListener(new TreeSelectionHandler(Treetype.PORTFOLIO_ARCHIV));
			dispatcher.registerPfmArchivTree(portfolioArchivTree);
		}

		return portfolioArchivTree;
	}

	public JTree makeArchiviertTree() {
		if (archiviertTree == null) {
			archiviertTree = new JEMPSTree(true);
			archiviertTree.setModel(dispatcher.getDataServer().getPM().getTreeModelOrdnungsbaumArchiv());
			setTreeDefaults(archiviertTree);
			archiviertTree.addTreeSelectionListener(new TreeSelectionHandler(Treetype.ARCHIV));
			dispatcher.registerArchivTree(archiviertTree);
		}

		return archiviertTree;
	}

	public JTree makePfmVorlagenTree() {
		if (pfmVorlagenTree == null) {
			pfmVorlagenTree = new JEMPSTree(true);
			pfmVorlagenTree.setModel(dispatcher.getDataServer().getPM().getTreeModelOrdnungsbaumVorlagenPfm());
			setTreeDefaults(pfmVorlagenTree);
			pfmVorlagenTree.addTreeSelectionListener(new TreeSelectionHandler(Treetype.VORLAGEN_PFM));
			dispatcher.registerPfmVorlagenTree(pfmVorlagenTree);
		}

		return pfmVorlagenTree;
	}

	public JTree makeVorlagenTree() {
		if (vorlagenTree == null) {
			vorlagenTree = new JEMPSTree(true);
			vorlagenTree
					.setModel(dispatcher.getDataServer().getPM().getTreeModelOrdnungsbaumVorlagen());
			setTreeDefaults(vorlagenTree);
			vorlagenTree.addTreeSelectionListener(new TreeSelectionHandler(Treetype.VORLAGEN));
			dispatcher.registerVorlagenTree(vorlagenTree);
		}

		return vorlagenTree;
	}

	public JTree makePersoenlicheOKTree() {
		if (persoenlicheOrdnungsknotenTree == null) {
			persoenlicheOrdnungsknotenTree = new JEMPSTree(true);
			persoenlicheOrdnungsknotenTree
					.setModel(dispatcher.getDataServer().getPM().getTreeModelOrdnungsbaumPersoenlicheOrdnungsknoten());
			// Model and defaults are set before the expansion, since getPathForRow(0) can only
			// find a first row once the model is in place.
			setTreeDefaults(persoenlicheOrdnungsknotenTree);

			// Teilbaum ab der ersten Zeile ohne Projekte aufklappen
			persoenlicheOrdnungsknotenTree
					.oeffneTeilbaumKomplettOhneProjekte(persoenlicheOrdnungsknotenTree.getPathForRow(0));

			persoenlicheOrdnungsknotenTree.addTreeSelectionListener(new TreeSelectionHandler(Treetype.PERSOK));
			dispatcher.registerPersonelicheOKTree(persoenlicheOrdnungsknotenTree);
		}

		return persoenlicheOrdnungsknotenTree;
	}

	/**
	 * One handler per tree, holding that tree's type so the dispatcher learns which tree the
	 * selection came from; currentPath keeps the last new lead path this handler saw.
	 */
	class TreeSelectionHandler implements TreeSelectionListener {
		Treetype treeType = null;
		TreePath currentPath = null;

		public TreeSelectionHandler(Treetype treeType) {
			this.treeType = treeType;
		}

		// Wird wenn ein Knoten selektiert wird im Tree aufgerufen
		@Override
		public void valueChanged(TreeSelectionEvent e) {
			// The work runs later on the event thread, after the selection event has finished; the
			// wait cursor stays up while the dispatcher updates the shown object.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					dispatcher.getMainGui().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					currentPath = e.getNewLeadSelectionPath();
					// A cleared selection gives a null lead path, so the dispatcher keeps its
					// previous object, yet selectTree is still called with this tree's type.
					if (currentPath != null) {
						Object obj = currentPath.getLastPathComponent();
						dispatcher.setObject(dispatcher.guessRealTreeObject(obj));
					}
					dispatcher.selectTree(treeType);
					dispatcher.getMainGui().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			});
		}
	}

}
