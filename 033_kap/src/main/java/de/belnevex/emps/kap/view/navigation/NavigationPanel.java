package de.belnevex.emps.kap.view.navigation;

import de.belnevex.base.ui.AscScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;

/**
 * Beinhaltet den Projekt Baum.
 *
 */
public class NavigationPanel extends AscScrollPane {

	private static final long serialVersionUID = -534933629385614972L;
	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private JEMPSTree tree;

	/**
	 * Erzeugt einen Panel, welches den Navigationsbaum für das Projekt beinhaltet.
	 *
	 * @param launcher Eine Referenz auf die gemeinsame Launcher-Datei.
	 */
	public NavigationPanel(final LauncherInterface launcher, final ModuleInterface module) {
		this.launcher = launcher;
		this.module = module;
		// Needs launcher to be assigned first, because creating the tree passes it to
		// setRrmLauncher.
		this.setViewportView(getTree());
	}

	/**
	 * Erzeugt den Projekt Baum.
	 *
	 * @return tree
	 */
	public JEMPSTree getTree() {
		if(tree == null) {
			// Built lazily once; the constructor calls this before anything else can, so the
			// viewport always shows this same tree.
			tree = new JEMPSTree(true);
			tree.setRrmLauncher(launcher);
		}
		return tree;
	}
}
