/*
 * Scroll pane for the cost tab whose view is a ComponentTree holding four panels: overview, cost
 * timeline, hours timeline and chart. The constructor builds the tree right away, which also
 * creates each panel through its lazy getter and stores the tree node it is placed in. Each panel
 * receives the launcher and module, and all but the chart panel also receive the module's frame.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.view;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.kosten.registerkarte.view.panels.UebersichtPanel;
import de.belnevex.emps.projectbase.kosten.registerkarte.view.panels.ZeitlicherVerlaufGrafikPanel;
import de.belnevex.emps.projectbase.kosten.registerkarte.view.panels.ZeitlicherVerlaufKostenPanel;
import de.belnevex.emps.projectbase.kosten.registerkarte.view.panels.ZeitlicherVerlaufStundenPanel;

import java.awt.Window;

public class RkKosten extends JMABScrollPane {

	private final LauncherInterface launcher;

	private final ModuleInterface module;

	/**
	 * Stored but never read, because the panels take their frame from module.getFrame() instead.
	 */
	@SuppressWarnings("unused")
	private final Window window;

	private ComponentTree componentTree;
	private ComponentTree.ComponentTreeNode componentTreeNodeUebersicht;
	private ComponentTree.ComponentTreeNode componentTreeNodeAufschluesselung;
	private ComponentTree.ComponentTreeNode componentTreeNodeZeitlicherVerlaufKosten;
	private ComponentTree.ComponentTreeNode componentTreeNodeZeitlicherVerlaufStunden;
	private ComponentTree.ComponentTreeNode componentTreeNodeZeitlicherVerlaufGrafik;
	private UebersichtPanel uebersichtPanel;
	private ZeitlicherVerlaufKostenPanel zeitlicherVerlaufKostenPanel;
	private ZeitlicherVerlaufStundenPanel zeitlicherVerlaufStundenPanel;
	private ZeitlicherVerlaufGrafikPanel zeitlicherVerlaufGrafikPanel;

	public RkKosten(LauncherInterface launcher, ModuleInterface module, Window window) {
		super(launcher);

		this.launcher = launcher;
		this.module = module;
		this.window = window;

		// Building the tree here means every panel and every stored node exists once the
		// constructor returns.
		setViewportView(getComponentTree());
	}

	public ComponentTree getComponentTree() {
		if (this.componentTree == null) {
			// The tree is created only once; its properties come from the launcher's settings
			// under the "COMPONENTTREE" key, and the class's canonical name is passed along with
			// them.
			this.componentTree = new ComponentTree(this.launcher, getClass().getCanonicalName(), this.launcher.getPropertiesForModule("COMPONENTTREE")); //$NON-NLS-1$
			// Nodes are added in display order with empty titles; the overview gets -1.0 and the
			// other three panels get -2.0 as the last argument.
			this.componentTreeNodeUebersicht = this.componentTree.addNode("", getUebersichtPanel(), -1.0); //$NON-NLS-1$
			this.componentTreeNodeZeitlicherVerlaufKosten = this.componentTree.addNode("", getZeitlicherVerlaufKostenPanel(), -2.0);
			this.componentTreeNodeZeitlicherVerlaufStunden = this.componentTree.addNode("", getZeitlicherVerlaufStundenPanel(), -2.0);
			this.componentTreeNodeZeitlicherVerlaufGrafik = this.componentTree.addNode("", getZeitlicherVerlaufGrafikPanel(), -2.0);
		}
		return this.componentTree;
	}

	/**
	 * Non-null after construction, since the constructor has already run getComponentTree.
	 */
	public ComponentTree.ComponentTreeNode getComponentTreeNodeUebersicht() {
		return this.componentTreeNodeUebersicht;
	}

	public ComponentTree.ComponentTreeNode getComponentTreeNodeAufschluesselung() {
		return this.componentTreeNodeAufschluesselung;
	}

	public ComponentTree.ComponentTreeNode getComponentTreeNodeZeitlicherVerlaufKosten() {
		return this.componentTreeNodeZeitlicherVerlaufKosten;
	}

	public ComponentTree.ComponentTreeNode getComponentTreeNodeZeitlicherVerlaufStunden() {
		return this.componentTreeNodeZeitlicherVerlaufStunden;
	}

	public ComponentTree.ComponentTreeNode getComponentTreeNodeZeitlicherVerlaufGrafik() {
		return this.componentTreeNodeZeitlicherVerlaufGrafik;
	}

	/**
	 * Each panel getter creates its panel on first call and then returns the same instance, so the
	 * tree and outside callers share one panel.
	 */
	public UebersichtPanel getUebersichtPanel() {
		if (this.uebersichtPanel == null) {
			this.uebersichtPanel = new UebersichtPanel(this.launcher, this.module, this.module.getFrame());
		}
		return this.uebersichtPanel;
	}

	public ZeitlicherVerlaufKostenPanel getZeitlicherVerlaufKostenPanel() {
		if (this.zeitlicherVerlaufKostenPanel == null) {
			this.zeitlicherVerlaufKostenPanel = new ZeitlicherVerlaufKostenPanel(this.launcher, this.module, this.module.getFrame());
		}
		return this.zeitlicherVerlaufKostenPanel;
	}

	public ZeitlicherVerlaufStundenPanel getZeitlicherVerlaufStundenPanel() {
		if (this.zeitlicherVerlaufStundenPanel == null) {
			this.zeitlicherVerlaufStundenPanel = new ZeitlicherVerlaufStundenPanel(this.launcher, this.module, this.module.getFrame());
		}
		return this.zeitlicherVerlaufStundenPanel;
	}

	public ZeitlicherVerlaufGrafikPanel getZeitlicherVerlaufGrafikPanel() {
		if (this.zeitlicherVerlaufGrafikPanel == null) {
			// Unlike the other three panels, the chart panel is built without the module's frame.
			this.zeitlicherVerlaufGrafikPanel = new ZeitlicherVerlaufGrafikPanel(this.launcher, this.module);
		}
		return this.zeitlicherVerlaufGrafikPanel;
	}
}
