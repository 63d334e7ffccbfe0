/*
 * Builds a module window with a menu bar of two menus and a horizontal split pane. A navigation
 * tree sits on the left and an info area on the right. The tree shows the SoeTreeModel from the
 * launcher's data server, draws its cells with SoeTreeRenderer and carries a popup menu. Menus,
 * popup menu and info panel are created empty and handed out through public getters. setInfoPanel
 * swaps the right-hand content by replacing only the CENTER child of the outer info panel.
 */
package de.belnevex.emps.soe.main.boundary.swing;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JScrollPane;

public class SoeGuiFrame extends JMABFrame
{
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	private final Translator translator;
	private JMABPanel navigationsPanel;
	private JMABPanel infoPanel;
	private JMABMenu MenuBarDateiMenu;
	private JMABMenu MenuBarHinzufuegenMenu;
	private JEMPSTree tree;
	private JMABPopupMenu treePopupMenu;

	public SoeGuiFrame(ModuleInterface module, LauncherInterface launcher) {
		// The fields are set first because createMenuBar translates the menu captions and
		// createSplitPane builds the tree through the launcher. The menu bar is installed before
		// the split pane.
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		
		// Registers the module image id with an empty argument array. The frame icon is looked up
		// by the module's name.
		setEMPSModulAbbildId("M_SOE", new ModulabbildArgs[0]);
		setIconImage(launcher.getIconsForModul(module.getModuleName()).getImage());
		
		createMenuBar();
		createSplitPane();
	}

	private void createMenuBar()
	{
		final JMABMenuBar menuBar = new JMABMenuBar(launcher);

		menuBar.add(getMenuBarDateiMenu());
		menuBar.add(getMenuBarHinzufuegenMenu());

		this.setJMenuBar(menuBar);
	}

	void createSplitPane()
	{
		// setOneTouchExpandable adds the Swing one-click collapse buttons to the divider. The
		// fraction 0.1 is set on this split pane.
		final JMABSplitPane splitPane = new JMABSplitPane(launcher);
		splitPane.setOneTouchExpandable(true);
		splitPane.setFraction(0.1);
		splitPane.observeDividerSlide(false);
		splitPane.setLeftComponent(getNavigationsPanel());
		splitPane.setRightComponent(getInfoPanel());
		this.setLayout(new BorderLayout());
		this.add(splitPane, BorderLayout.CENTER);
	}

	public LauncherInterface getLauncher()
	{
		return launcher;
	}

	/**
	 * Wraps the tree in a scroll pane so a large tree scrolls inside the left side. The panel is
	 * created once and cached.
	 */
	private JMABPanel getNavigationsPanel() {
		if (navigationsPanel == null) {
			navigationsPanel = new JMABPanel(launcher);
			navigationsPanel.setLayout(new BorderLayout());

			JScrollPane scrollPane = new JScrollPane(getTree());

			navigationsPanel.add(scrollPane, BorderLayout.CENTER);
		}
		return navigationsPanel;
	}

	/**
	 * The outer info panel uses a BorderLayout so that setInfoPanel can find its CENTER component.
	 * The field is only assigned here, so the split pane keeps this same right component for the
	 * life of the frame.
	 */
	public JMABPanel getInfoPanel() {
		if (infoPanel == null) {
			infoPanel = new JMABPanel(launcher);
			infoPanel.setLayout(new BorderLayout());
		}

		return infoPanel;
	}

	public void setInfoPanel(final JMABPanel infoPanel) {
		// Adds into the CENTER slot of the persistent info panel; the panel previously in that slot
		// is removed first, so only one remains a child, and callers revalidate if shown.
		final Component previous = ((BorderLayout) this.getInfoPanel().getLayout()).getLayoutComponent(BorderLayout.CENTER);
		if (previous != null) {
			this.getInfoPanel().remove(previous);
		}
		this.getInfoPanel().add(infoPanel, BorderLayout.CENTER);
	}

	public JMABMenu getMenuBarDateiMenu()
	{
		// Both menus are created once, with translated captions and no items. Callers reach them
		// through these getters.
		if(MenuBarDateiMenu  == null)
		{
			MenuBarDateiMenu = new JMABMenu(launcher, translator.translate("Datei"));
		}
		return MenuBarDateiMenu;
	}

	public JMABMenu getMenuBarHinzufuegenMenu()
	{
		if(MenuBarHinzufuegenMenu  == null)
		{
			MenuBarHinzufuegenMenu = new JMABMenu(launcher, translator.translate("Hinzufügen"));
		}
		return MenuBarHinzufuegenMenu;
	}

	public JEMPSTree getTree() {
		if (tree == null) {
			// On the first call the model comes from getStandortmanagement() on the data server.
			// Calling getTreePopupMenu here makes the tree and that getter share one popup
			// instance.
			tree = new JEMPSTree(false);
			tree.setModel(getLauncher().getDataserver().getStandortmanagement().getSoeTreeModel());
			tree.setCellRenderer(new SoeTreeRenderer(getLauncher()));
			tree.setComponentPopupMenu(getTreePopupMenu());
		}

		return tree;
	}

	public JMABPopupMenu getTreePopupMenu() {
		if (treePopupMenu == null) {
			treePopupMenu = new JMABPopupMenu(launcher);
		}

		return treePopupMenu;
	}

}
