/*
 * Builds a panel with a header panel in a fixed-height top row and a scrolled tree of a
 * TreeModelSystemabbild below it. The constructor creates the header, then initBaum builds the
 * tree, its context menu, renderer and scroll pane. Only after that are both added, since the
 * scroll pane does not exist before initBaum. Other code reaches the tree through the listener
 * delegates. changeSelectionByTable mirrors a table's selected rows into the tree, and the context
 * menu's subtree open and close actions are supplied after construction.
 */
package de.belnevex.emps.sre.gui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.model.TreeModelSystemabbild;
import de.belnevex.emps.base.ui.renderer.TreeRendererSystemabbild;
import de.belnevex.emps.sre.gui.kontextMenues.KontextMenueBaum;

import java.awt.Dimension;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;

public class TreePanel extends JMABPanel {

	private static final long serialVersionUID = -7941141473882343603L;
	private final LauncherInterface launcherInterface;

	private final BeschriftungBaumTabellePanel beschriftungBaumTabelle;
	/**
	 * Kept in step with the tree's model by setTreeModelSystemabbild. It may be null, in which
	 * case the tree is built without this model.
	 */
	private TreeModelSystemabbild treeModelSystemabbild;
	private JEMPSTree treeSystemabbild;
	private JxScrollPane jspTreeSystemabbild;
	private KontextMenueBaum kontextMenueBaum;

	public TreePanel(final LauncherInterface launcherInterface, final TreeModelSystemabbild treeModelSystemabbild,
			final ModuleInterface moduleInterface) {
		super(launcherInterface);

		this.launcherInterface = launcherInterface;
		this.treeModelSystemabbild = treeModelSystemabbild;

		// @formatter:off
		final double[][] tabelleAufteilung = {
			{ TableLayout.FILL },
			{ 224, TableLayout.FILL } };
		// @formatter:on

		setLayout(new TableLayout(tabelleAufteilung));
		// With the 224-pixel header row, a minimum height of 270 leaves at least 46 pixels for the
		// tree row.
		this.setMinimumSize(new Dimension(224, 270));

		beschriftungBaumTabelle = new BeschriftungBaumTabellePanel(launcherInterface);

		// Must run before the add calls below, because it creates jspTreeSystemabbild and
		// kontextMenueBaum.
		initBaum(moduleInterface);

		add(beschriftungBaumTabelle, "0,0");
		add(jspTreeSystemabbild, "0,1");
	}

	private void initBaum(final ModuleInterface moduleInterface) {
		if (getTreeModelSystemabbild() == null) {
			treeSystemabbild = new JEMPSTree(false);
		} else {
			treeSystemabbild = new JEMPSTree(treeModelSystemabbild, false);
		}
		treeSystemabbild.setEMPSModulAbbildId("M_SRE.L_JTBaum_Reitern", new ModulabbildArgs[] {});
		// A JTree shows its renderer's tooltips only when it is registered with the shared
		// ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(treeSystemabbild);

		kontextMenueBaum = new KontextMenueBaum(this, moduleInterface, launcherInterface);
		treeSystemabbild.setKontextmenue(kontextMenueBaum);

		treeSystemabbild.setCellRenderer(new TreeRendererSystemabbild(launcherInterface));
		treeSystemabbild.setRowHeight(22);

		jspTreeSystemabbild = new JxScrollPane(launcherInterface, treeSystemabbild);
		// The horizontal scroll bar is always shown, so the bar appearing or disappearing never
		// changes the visible height.
		jspTreeSystemabbild.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
	}

	public JEMPSTree getTreeSystemabbild() {
		return treeSystemabbild;
	}

	public TreeModelSystemabbild getTreeModelSystemabbild() {
		return treeModelSystemabbild;
	}

	public void setTreeModelSystemabbild(final TreeModelSystemabbild treeModelSystemabbild) {
		this.treeModelSystemabbild = treeModelSystemabbild;
		// Updating the tree's model as well keeps getTreeModelSystemabbild and the displayed tree
		// consistent. This needs the tree created in initBaum.
		treeSystemabbild.setModel(this.treeModelSystemabbild);
	}

	public JxScrollPane getScrollPane() {
		return jspTreeSystemabbild;
	}

	public void addTreeSelectionListener(final TreeSelectionListener treeSelectionListener) {
		treeSystemabbild.addTreeSelectionListener(treeSelectionListener);
	}

	public void removeTreeSelectionListener(final TreeSelectionListener treeSelectionListener) {
		treeSystemabbild.removeTreeSelectionListener(treeSelectionListener);
	}

	public void addTreeExpansionListener(final TreeExpansionListener expansionListener) {
		treeSystemabbild.addTreeExpansionListener(expansionListener);
	}

	public void addTreeWillExpansionListener(final TreeWillExpandListener expansionListener) {
		treeSystemabbild.addTreeWillExpandListener(expansionListener);
	}

	public void changeSelectionByTable(final int[] selectedRows) {

		// Table row indexes are used as tree row indexes unchanged, so selected table row 3
		// selects tree row 3. A null or empty array only clears the tree selection.
		if (selectedRows != null && selectedRows.length > 0) {
			getTreeSystemabbild().clearSelection();
			getTreeSystemabbild().setSelectionRows(selectedRows);
		} else {
			getTreeSystemabbild().clearSelection();
		}
	}

	public void setTeilBaumOeffnenAction(final AbstractAction action) {
		// Delegates to the context menu created in initBaum, so both setters work as soon as the
		// constructor has returned.
		kontextMenueBaum.setTeilBaumOeffnenAction(action);
	}

	public void setTeilBaumSchliessenAction(final AbstractAction action) {
		kontextMenueBaum.setTeilBaumSchliessenAction(action);
	}

	public void addDeselectionMouseListener(final MouseListener listener) {
		// Deselection clicks are taken from the header panel, not from the tree itself.
		beschriftungBaumTabelle.addDeselectionMouseListener(listener);
	}
}
