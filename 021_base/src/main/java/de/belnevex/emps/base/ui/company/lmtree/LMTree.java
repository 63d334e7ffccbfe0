/*
 * Tree component for supplier-feature schemes, with single selection, 22-pixel rows, root handles
 * and LMTreeRenderer as the cell renderer. It also supplies two translated HTML texts describing
 * the fixing and weighting settings.
 */
package de.belnevex.emps.base.ui.company.lmtree;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;

import javax.swing.ToolTipManager;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

public class LMTree extends JEMPSTree {
	private final LMTreeRenderer treeRenderer;
	private final LauncherInterface launcher;
	
	public LMTree(final ModuleInterface modInterface, final LauncherInterface launcher, final SimpleTreeModel model) {
		super(model, true);
		this.launcher = launcher;
		
		// Registration with the shared tooltip manager is needed for per-node tooltips to appear
		// at all.
		ToolTipManager.sharedInstance().registerComponent(this);
		setSelectionRow(0);
		setRowHeight(22);
		this.treeRenderer = new LMTreeRenderer(launcher);
		
		setCellRenderer(this.treeRenderer);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		this.setShowsRootHandles(true);
	}
	
	public LMTreeRenderer getLMTreeRenderer() {
		return this.treeRenderer;
	}
	
	@Override
	public SimpleTreeModel getModel() {
        TreeModel model = super.getModel();
        if (model instanceof SimpleTreeModel)
        {
            return (SimpleTreeModel)model;
        }
        // Returns null instead of throwing when a model of another type has been set.
        return null;
	}
	
	public String getFestsetzenString() {
		return launcher.getTranslator().translate("<html><b>Wert fixieren</b><hr>Bei aktivierter Fixierung<ul>"
				+ "<li>wird der prozentuale Wert beim Ändern, Anlegen und Löschen anderer Merkmale<br>nicht automatisch angepasst</li>"
				+ "<li>kann der prozentuale Wert nur von Hand geändert werden</li>" + "</ul></html>");		
	}
	
	public String getGewichtungString() {
		return launcher.getTranslator().translate("<html><b>Gewichtung in Prozent</b><hr>Gibt an, mit welchem Anteil das jeweilige Merkmal/die jeweilige Merkmalsklasse<br>in die Gesamtbewertung einfließt.<br></html>");	
	}
	
	
}
