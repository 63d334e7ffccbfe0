/*
 * Shows a job's configuration as a ComponentTree with four translated nodes: basic settings,
 * execution interval, status reports and roles, each holding a sub-panel pinned to a fixed size.
 * The tree and each sub-panel are created lazily by their getters. Because the constructor's calls
 * create them, later getter calls return the same instances that sit in the tree.
 */
package de.belnevex.emps.stm.gui;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class JobKonfigurationsPanel extends JPanel {

	/**
	 * Used for the node labels and the tree's module properties; it is assigned before anything
	 * else in the constructor because getComponentTree already reads it.
	 */
	private final LauncherInterface launcher;
	private ComponentTree componentTree;
	private AusfuehrungsintervallPanel intervallPanel;
	private NameAktivPanel nameAktivPanel;
	private StatusberichtPanel statusberichtPanel;
	private RollenPanel rollenPanel;

	public JobKonfigurationsPanel(final LauncherInterface launcher) {
		this.launcher = launcher;
		setLayout(new BorderLayout());
		add(getComponentTree(), BorderLayout.CENTER);
		getComponentTree().addNode(launcher.getTranslator().translate("Basis"),
				wrapPanel(getNameAktivPanel(), new Dimension(530, 40)), true, true);
		getComponentTree().addNode(launcher.getTranslator().translate("Ausführungsintervall"),
				wrapPanel(getIntervallPanel(), new Dimension(530, 320)), true, true);
		getComponentTree().addNode(launcher.getTranslator().translate("Statusberichte"),
				wrapPanel(getStatusberichtPanel(), new Dimension(530, 80)), false, true);
		getComponentTree().addNode(launcher.getTranslator().translate("Rollen"),
				wrapPanel(getRollenPanel(), new Dimension(530, 180)), false, true);
	}

	/**
	 * Sets preferred and minimum size to the same Dimension and returns the panel itself without
	 * wrapping it. This replaces a panel's own size, such as AusfuehrungsintervallPanel's 500x500,
	 * with 530x320.
	 */
	private Component wrapPanel(JPanel panel, Dimension size) {
		panel.setPreferredSize(size);
		panel.setMinimumSize(size);
		return panel;
	}

	public RollenPanel getRollenPanel() {
		if (rollenPanel == null) {
			rollenPanel = new RollenPanel();
		}
		return rollenPanel;
	}

	public AusfuehrungsintervallPanel getIntervallPanel() {
		if (intervallPanel == null) {
			intervallPanel = new AusfuehrungsintervallPanel();
		}
		return intervallPanel;
	}

	public StatusberichtPanel getStatusberichtPanel() {
		if (statusberichtPanel == null) {
			statusberichtPanel = new StatusberichtPanel();
		}
		return statusberichtPanel;
	}

	public NameAktivPanel getNameAktivPanel() {
		if (nameAktivPanel == null) {
			nameAktivPanel = new NameAktivPanel();
		}
		return nameAktivPanel;
	}

	public ComponentTree getComponentTree() {
		if (componentTree == null) {
			// The tree is built with the launcher and the launcher's properties for module "STE".
			componentTree = new ComponentTree(launcher, "launcher_component_tree", launcher.getPropertiesForModule("STE"));
		}
		return componentTree;
	}
}
