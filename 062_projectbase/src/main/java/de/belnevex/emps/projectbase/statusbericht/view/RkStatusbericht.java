/*
 * Wraps a component tree in a scroll pane and hangs three lazily created panels into it as nodes:
 * the report list, the overview and a tabbed details pane. The constructor sets the tree as the
 * viewport, which runs getComponentTree and so creates all three panels and fills the three node
 * fields. The tree receives the launcher's COMPONENTTREE property set together with this class's
 * canonical name. All three sub-panels are built with the same launcher and module, and the two
 * that take a window get the same one.
 */
package de.belnevex.emps.projectbase.statusbericht.view;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.ComponentTree.ComponentTreeNode;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Window;

/**
 * Gesamtstatusbericht. Hier wird das ComponentTree Panel erzeugt, das die drei Bereiche
 * (Statusberichte, Uebersicht, Details) enthaelt.
 */
public class RkStatusbericht extends JMABScrollPane {

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	/**
	 * Passed on only to the report list and overview panels.
	 */
	private final Window window;

	private ComponentTree componentTree;

	private ComponentTreeNode componentTreeNodeStatusBerichte;
	private ComponentTreeNode componentTreeNodeStatusBerichtUebersicht;
	private ComponentTreeNode componentTreeNodeStatusBerichtDetails;

	private StatusberichtePanel statusberichtePanel;
	private StatusberichtUebersichtPanel statusberichtUebersichtPanel;
	private JxTabbedPane statusberichtDetailsPanel;

	public RkStatusbericht(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
		this.window = window;

		setViewportView(getComponentTree());
	}

	public ComponentTree getComponentTree() {
		if (componentTree == null) {
			componentTree = new ComponentTree(launcher, this.getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));

			// -2.0 = PREFERRED, -1.0 = FILL
			componentTreeNodeStatusBerichte = componentTree.addNode("", getStatusberichtePanel(), -2.0);
			// Only the overview node gets FILL, so it alone grows when the tree has room; nodes
			// are added in the order list, overview, details.
			componentTreeNodeStatusBerichtUebersicht = componentTree.addNode("", getStatusberichtUebersichtPanel(), -1.0);
			componentTreeNodeStatusBerichtDetails = componentTree.addNode("", getStatusberichtDetailsPanel(), -2.0);
		}

		return componentTree;
	}

	/**
	 * The three node getters return null until getComponentTree has run; since the constructor
	 * runs it, they hold the nodes once construction ends.
	 */
	public ComponentTreeNode getComponentTreeNodeStatusBerichte() {
		return componentTreeNodeStatusBerichte;
	}

	public ComponentTreeNode getComponentTreeNodeStatusBerichtUebersicht() {
		return componentTreeNodeStatusBerichtUebersicht;
	}

	public ComponentTreeNode getComponentTreeNodeStatusBerichtDetails() {
		return componentTreeNodeStatusBerichtDetails;
	}


	public StatusberichtePanel getStatusberichtePanel() {
		if (statusberichtePanel == null) {
			statusberichtePanel = new StatusberichtePanel(launcher, module, window);
		}
		return statusberichtePanel;
	}

	public StatusberichtUebersichtPanel getStatusberichtUebersichtPanel() {
		if (statusberichtUebersichtPanel == null) {
			statusberichtUebersichtPanel = new StatusberichtUebersichtPanel(launcher, module, window);
		}
		return statusberichtUebersichtPanel;
	}

	public JxTabbedPane getStatusberichtDetailsPanel() {
		if (statusberichtDetailsPanel == null) {
			// The details area starts as an empty tabbed pane; this class adds no tabs to it.
			statusberichtDetailsPanel = new JxTabbedPane(launcher);
		}
		return statusberichtDetailsPanel;
	}

}
