/*
 * Shows the template order tree for one project type, taking the portfolio or the normal template
 * model from the data server. It allows one selected node at a time. A custom renderer greys out
 * nodes whose project type differs and attaches an explanatory tooltip to them. After the model is
 * set, the constructor expands the tree from row 0, but it leaves order nodes of other project
 * types closed.
 */
package de.belnevex.emps.projectbase.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree für Vorlagen vom Typ X. Alle Vorlagen, welche anderen Typs sind, werden
 * ungültig dargestellt (ausgegraut).
 */
public class ProjektVorlagenTree extends JEMPSTree {
	/**
	 * Built once in the constructor; it is used as the tooltip of each non-matching node.
	 */
	private final String falseText;
	private final Projekttyp projektTyp;

	public ProjektVorlagenTree(LauncherInterface launcher, Projekttyp projektTyp) {
		super(true);
		this.projektTyp = projektTyp;
		// "%1s" is a minimum width of 1, so the type name is inserted in full.
		falseText = String
				.format(launcher
						.getTranslator()
						.translate(
								"<html>Der Projekttyp stimmt nicht überein. <br>Wählen sie eine Vorlage des Typs<b> %1s </b></html>"),
						projektTyp.getName());
		setRrmLauncher(launcher);
		setRowHeight(22);
		if (projektTyp.isPortfolio()) {
			setModel(launcher.getDataserver().getPM().getTreeModelOrdnungsbaumVorlagenPfm());
		}
		else {
			setModel(launcher.getDataserver().getPM().getTreeModelOrdnungsbaumVorlagen());
		}
		// Single selection means at most one template can be picked.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		ToolTipManager.sharedInstance().registerComponent(this);
		SimpleTreeCellRenderer simpleTreeCellRenderer = new SimpleTreeCellRenderer(launcher.getDataserver(),
				launcher.getGraphic(), null) {

			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
					boolean leaf, int row, boolean hasFocus) {
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

				if (value instanceof SimpleTreeNode) {
					Object userData = ((SimpleTreeNode) value).getUserData();

					// If the node's map has a MISCELLANEOUS entry, that entry is compared with the
					// project type. Otherwise the user data itself is compared.
					if (userData instanceof HashMap) {

						@SuppressWarnings("rawtypes")
						HashMap hashMap = (HashMap) userData;

						if (hashMap.get(SimpleTreeNode.KEY.MISCELLANEOUS) != null) {
							userData = hashMap.get(SimpleTreeNode.KEY.MISCELLANEOUS);
						}
					}

					// Null user data or a different type, for example another Projekttyp in
					// MISCELLANEOUS, greys the row and sets falseText.
					if (userData == null || !userData.equals(projektTyp)) {
						this.setForeground(Color.gray);
						this.setToolTipText(falseText);
					}
				}

				// Returns the renderer itself, as configured by the superclass call.
				return this;
			}
		};

		setCellRenderer(simpleTreeCellRenderer);
		// Starts at the first row of the freshly set model; an empty tree yields a null path and
		// nothing is expanded.
		oeffneAllePassendenProjektTypOK(getPathForRow(0));
	}

	/**
	 * Öffnet alle passenden PTYP-Ordnungsknoten. PTYP Ordnungsknoten, die nicht
	 * den Projektyp der Vorlage sind nicht.
	 * 
	 * @param path
	 */
	private void oeffneAllePassendenProjektTypOK(TreePath path) {
		if (path != null) {
			Object node = path.getLastPathComponent();
			if (node != null && node instanceof SimpleTreeNode) {
				// The real object must be a PersistentEMPSObject; a null one is expanded like any
				// other node that is not a PTYP node.
				PersistentEMPSObject persObj = (PersistentEMPSObject) ((SimpleTreeNode) node).getRealObject();
				boolean doIt = true;

				// nicht PTYPOK mit andrern als root expanden
				if (persObj instanceof Ordnungsknoten) {
					Ordnungsknoten ordnungsknoten = (Ordnungsknoten) persObj;
					// PTYP order nodes are expanded only for the matching type. Below a skipped
					// one no child is visited, so its whole subtree stays closed.
					if (ordnungsknoten.getOrdnungsknotenKriterium() == OrdnungsknotenKriterium.PTYP) {
						doIt = false;
						if (projektTyp.equals(ordnungsknoten.getProjektTyp())) { // nur den passenden Projekttyp auf
																					// Klappen
							doIt = true;
						}
					}
				}

				if (doIt) {
					expandPath(path);
					// Children are read from the model set in the constructor, so the recursion
					// goes as deep as the tree.
					int count = treeModel.getChildCount(node);
					for (int i = 0; i < count; i++) { // bearbeite alle Kind-Pfade
						Object child = treeModel.getChild(node, i);
						oeffneAllePassendenProjektTypOK(path.pathByAddingChild(child));
					}
				}
			}
		}
	}

}
