/*
 * Configures a JEMPSTree over an LltTreeModel with an LltTreeRenderer that shows descriptions as
 * tooltips. The flag chooses single or free multiple selection, and a context menu is set only
 * when one is given.
 */
package de.belnevex.emps.projectbase.llteditor.tree;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;

import java.awt.Window;

import javax.swing.ToolTipManager;
import javax.swing.tree.TreeSelectionModel;

/**
 * Baum der Liefer- und Leistungsarten mit Wurzel; wahlweise mit Kontextmenü und Mehrfachauswahl.
 */
public class LltTree extends JEMPSTree {

	private static final long serialVersionUID = 1L;

	public LltTree(ModuleInterface modInterface, LauncherInterface launcher, LltTreeModel model, Window parent,
			AbstractKontextMenueEMPS kontextmenue, boolean mehrfachauswahl) {
		super(model, true);
		setRrmLauncher(launcher);
		setCellRenderer(new LltTreeRenderer(launcher, true));
		// A JTree shows no renderer tooltips unless it is registered with the shared tooltip
		// manager.
		ToolTipManager.sharedInstance().registerComponent(this);
		getSelectionModel().setSelectionMode(mehrfachauswahl ? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION
				: TreeSelectionModel.SINGLE_TREE_SELECTION);
		if (kontextmenue != null) {
			setKontextmenue(kontextmenue);
		}
	}
}
