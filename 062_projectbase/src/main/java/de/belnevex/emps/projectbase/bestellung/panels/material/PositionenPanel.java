/*
 * A scrollable container that stacks three sub-panels as nodes of a ComponentTree: an overview, a
 * procurement status table and an invoice status table. The constructor builds the tree once and
 * installs it as the viewport. Building the tree creates each sub-panel through its lazy getter
 * and stores the node that the tree returns for it. The node getters only return these stored
 * fields, so they would give null before getComponentTree has run. The constructor rules that out
 * by calling it first.
 */
package de.belnevex.emps.projectbase.bestellung.panels.material;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

public class PositionenPanel extends JMABScrollPane {
	private static final long serialVersionUID = 5958268398015713448L;

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private UebersichtPanel uebersichtPanel;
	private BeschaffungsVorgangPanel vorgangsStatusPanel;
	private RechnungsVorgangPanel rechnungsStatusPanel;

	private ComponentTree componentTree;
	private ComponentTree.ComponentTreeNode componentTreeNodeUebersicht;
	private ComponentTree.ComponentTreeNode componentTreeNodeVorgangsStatus;
	private ComponentTree.ComponentTreeNode componentTreeNodeRechnungsStatus;

	public PositionenPanel(LauncherInterface launcher, ModuleInterface module) {
		super(launcher);

		this.launcher = launcher;
		this.module = module;

		setViewportView(getComponentTree());
	}

	/**
	 * Liefert das ComponentTree-Element.
	 *
	 * @return
	 */
	public ComponentTree getComponentTree() {
		if (componentTree == null) {
			// The tree is identified by the runtime class name, so a subclass would register under
			// its own name. It reads its settings from the "COMPONENTTREE" module properties.
			componentTree = new ComponentTree(launcher, getClass().getCanonicalName(),
					launcher.getPropertiesForModule("COMPONENTTREE"));

			// Nodes are added in display order: overview, procurement status, invoice status. The
			// sub-panel getters create each panel on demand, and the returned node handles are
			// kept so callers can later reach a specific section.
			componentTreeNodeUebersicht = componentTree.addNode("", getUebersichtPanel(), true, false, -1);
			componentTreeNodeVorgangsStatus = componentTree.addNode("", getVorgangsStatusPanel(), true, false, -2);
			componentTreeNodeRechnungsStatus = componentTree.addNode("", getRechnungsStatusPanel(), true, false, -2);
		}
		return componentTree;
	}

	/**
	 * Liefert den Knoten zu Übersicht.
	 *
	 * @return
	 */
	public ComponentTree.ComponentTreeNode getComponentTreeNodeUebersicht() {
		return componentTreeNodeUebersicht;
	}

	/**
	 * Liefert den Knoten zu Vorgangsstatus.
	 *
	 * @return
	 */
	public ComponentTree.ComponentTreeNode getComponentTreeNodeVorgangsStatus() {
		return componentTreeNodeVorgangsStatus;
	}

	/**
	 * Liefert den Knoten zu Rechnungsstatus.
	 *
	 * @return
	 */
	public ComponentTree.ComponentTreeNode getComponentTreeNodeRechnungsStatus() {
		return componentTreeNodeRechnungsStatus;
	}

	/**
	 * Liefert das Übersicht-Panel.
	 *
	 * @return
	 */
	public UebersichtPanel getUebersichtPanel() {
		if (uebersichtPanel == null) {
			// Only the overview panel receives the module, which it needs for the frame of its
			// export button.
			uebersichtPanel = new UebersichtPanel(launcher, module);
		}
		return uebersichtPanel;
	}

	/**
	 * Liefert das Vorgangsstatus-Panel.
	 *
	 * @return
	 */
	public BeschaffungsVorgangPanel getVorgangsStatusPanel() {
		if (vorgangsStatusPanel == null) {
			vorgangsStatusPanel = new BeschaffungsVorgangPanel(launcher);
		}
		return vorgangsStatusPanel;
	}

	/**
	 * Liefert das Rechnungsstatus-Panel.
	 *
	 * @return
	 */
	public RechnungsVorgangPanel getRechnungsStatusPanel() {
		if (rechnungsStatusPanel == null) {
			rechnungsStatusPanel = new RechnungsVorgangPanel(launcher);
		}
		return rechnungsStatusPanel;
	}
}
