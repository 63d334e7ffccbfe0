/*
 * Shows the activity-type hierarchy as a single-selection tree with a hidden root, a custom
 * renderer, tooltips and a context menu. The menu items read getSelectedLaeObject to decide their
 * state and their target. It returns the base tree's selected object first and falls back to the
 * last node on the selection path.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.server.dataModel.Company;

import java.awt.Cursor;

import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;

public class LaeTree extends JEMPSTree
{
	MeisGraphic graphic;
	LaeTree tree;
	Company comp;
	TreePath currentPath;
	Cursor cWait = new Cursor(java.awt.Cursor.WAIT_CURSOR);
	Cursor cDefault = new Cursor(java.awt.Cursor.DEFAULT_CURSOR);
	private final SimpleTreeModel model;

	/**
	 * Konstruktor
	 * @param launcher
	 * @param modInterface
	 * @param model
	 */
	public LaeTree(final LauncherInterface launcher, final ModuleInterface modInterface, SimpleTreeModel model)
	{
		super(model, true);
		this.setEMPSModulAbbildId("M_LAE");
		// A JTree must be registered with ToolTipManager before it shows the tooltips its renderer
		// supplies.
		ToolTipManager.sharedInstance().registerComponent(this);


		this.model = model;

		graphic = MeisGraphic.createGraphic(null);
    	tree = this;
    	setRowHeight(22);
		setCellRenderer(new LaeTreeRenderer(launcher.getDataserver(), launcher.getTranslator(), graphic));
    	// Single selection matches the menu actions, each of which works on one selected object.
    	this.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);

    	this.setShowsRootHandles(true);

        // Kontextmenue für den Tree
        setKontextmenue(new de.belnevex.emps.lae.LaeTreeKontextMenu(modInterface,launcher,this));

    }

    /**
     * @return das selektierte Objekt oder, falls keines gesetzt ist, der letzte Knoten des Selektionspfads, ohne Selektion null
     */
    public Object getSelectedLaeObject() {
    	// Returns null when nothing is selected; the menu items' instanceof checks then disable
    	// them.
    	if(this.getSelectedObject() != null) {
	    	return this.getSelectedObject();
    	} else {
    		TreePath selectionPath = getSelectionPath();
    		return selectionPath == null ? null : selectionPath.getLastPathComponent();
    	}
	}

    /**
     * Always false, so setRootVisible calls have no effect on this tree.
     */
    public boolean isRootVisible()
    {
        return false;
    }
}
