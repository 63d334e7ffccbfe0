/*
 * Dialog in which the user picks the parts of a project or template structure to use, plus options
 * for the objects to include. The left side is a checkbox tree over the structure below root, with
 * every node checked at first. The right side is an option tree for root's project type.
 * getMainPanel builds both sides once, on its first call. Closing or cancelling empties the
 * checked set. After closing, the caller reads both choices through getSelectionAndOption.
 */
package de.belnevex.emps.projectbase.tree;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.projectbase.project.TemplateOptionTree;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;

public class ProjektTreeTemplateOptionsDialog extends ProjektDialog {
	private ProjektTree projektTree;
	private final ProjektElement root;
	protected int ret = JOptionPane.YES_OPTION;
	private TreeModelOrdnungsBaumOhneAPWithCheckbox treeModelOrdnungsBaumOhneAPWithCheckbox;
	private JSplitPane mainPanel;
	private JMABScrollPane scrPaneProjektTree;
	private TemplateOptionTree templateOptionTree;
	private JMABScrollPane scrPaneOptionTree;
	private final boolean showPlanTemplateOptions;

	public ProjektTreeTemplateOptionsDialog(ModuleInterface modInterface, LauncherInterface launcher, Frame parent,
			String title, ProjektElement root, boolean showPlanTemplateOptions) {
		super(modInterface, launcher, parent, title, new Dimension(800, 600), true, true);
		// getMainPanel reads both fields, so they must be set before anything that may build the
		// panel, such as initLayout.
		this.root = root;
		this.showPlanTemplateOptions = showPlanTemplateOptions;
		initLayout();

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// getSelection hands out the live set, so clearing it here also empties any
				// reference a caller already holds.
				treeModelOrdnungsBaumOhneAPWithCheckbox.clearSelection();

				super.windowClosing(e);
			}
		});

		addAbbrechenButtonListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				treeModelOrdnungsBaumOhneAPWithCheckbox.clearSelection();

				dispose();
			}
		});
	}

	@Override
	protected Component getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

			// Built without cost options or a planning state button and not RRM-relevant, so its
			// cost flags read false.
			projektTree = new ProjektTree(launcher, null, false, null);
			treeModelOrdnungsBaumOhneAPWithCheckbox = new TreeModelOrdnungsBaumOhneAPWithCheckbox(server, root);
			// The root is checked while root checks are still allowed, which cascades to every
			// descendant. Only then is root checking turned off, so from now on a setCheck call on
			// the root node changes nothing.
			treeModelOrdnungsBaumOhneAPWithCheckbox
					.setCheck((SimpleTreeNode) treeModelOrdnungsBaumOhneAPWithCheckbox.getRoot(), true);
			treeModelOrdnungsBaumOhneAPWithCheckbox.allowRootCheck(false);
			projektTree.setModel(treeModelOrdnungsBaumOhneAPWithCheckbox);

			final ProjektTreeRenderer renderer = new ProjektTreeRenderer(server, graphic);
			projektTree.setCellRenderer(renderer);
			projektTree.setEditable(true);

			scrPaneProjektTree = new JMABScrollPane(launcher, projektTree);

			templateOptionTree = new TemplateOptionTree(launcher, root.getProjektTyp(), showPlanTemplateOptions);
			scrPaneOptionTree = new JMABScrollPane(launcher, templateOptionTree);

			// Column 0 is a 5 px indent and row 0 is a 23 px header. The label sits in cell 1,0,
			// and the scroll pane spans both columns of row 1.
			JMABPanel projektTreePanel = new JMABPanel(launcher, new TableLayout(new double[][] {
					{ 5, TableLayout.FILL }, { 23, TableLayout.FILL } }));
			projektTreePanel.add(new JLabel(String.format(tr("Auswahl der %s"),
					root.getIsTemplate() ? tr("Vorlagenstruktur") : tr("Projektstruktur"))), "1,0");
			projektTreePanel.add(scrPaneProjektTree, "0,1, 1,1");

			JMABPanel optionTreePanel = new JMABPanel(launcher, new TableLayout(new double[][] {
					{ 5, TableLayout.FILL }, { 23, TableLayout.FILL } }));
			optionTreePanel.add(new JLabel(tr("Auswahl der zu berücksichtigenden Objekte")), "1,0");
			optionTreePanel.add(scrPaneOptionTree, "0,1, 1,1");

			mainPanel.setLeftComponent(projektTreePanel);
			mainPanel.setRightComponent(optionTreePanel);

			// Gives the structure tree 380 px of the 800 px wide dialog.
			mainPanel.setDividerLocation(380);
		}

		return mainPanel;
	}

	/**
	 * Index 0 holds the live set of checked project elements, and index 1 holds the option tree's
	 * selection; callers must read them by position. Calling this before getMainPanel has run
	 * throws NullPointerException.
	 */
	public List<Object> getSelectionAndOption() {
		List<Object> retList = new LinkedList<>();

		retList.add(treeModelOrdnungsBaumOhneAPWithCheckbox.getSelection());
		retList.add(templateOptionTree.getSelektierte());
		
		return retList;
	}
	
}
