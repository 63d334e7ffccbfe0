/*
 * Builds the basis view of a Vorgang: a scroll pane wraps a TableLayout grid whose upper row holds
 * the detail panel and whose lower row holds a ComponentTree with the workflow and project-data
 * panels as nodes. Each child is created lazily by its getter, so the first getter call builds it
 * once and later calls reuse it. fill pushes data into the three child panels, and
 * setEMPSModulAbbildId passes the identifier down to the scroll pane and main panel.
 */
package de.belnevex.emps.aam.gui.vorgang.basis;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.aam.gui.vorgang.basis.projekt.ProjektPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.workflows.WorkflowPanel;
import de.belnevex.emps.aam.logic.AamController;

import java.awt.BorderLayout;

public class VorgangBasisMainPanel extends JMABPanel {

	private static final int SIZE_GAP = 3;
	private static final double SIZE_FILL = TableLayout.FILL;
	private static final double SIZE_PREFERRED = TableLayout.PREFERRED;

	private final AamController controller;

	private JMABScrollPane scrollPane;
	private JMABPanel mainPanel;
	private DetailPanel vorgangPanel;
	private ProjektPanel projektPanel;
	private WorkflowPanel workflowDatenPanel;

	public VorgangBasisMainPanel(final AamController controller) {
		super(controller.getLauncher());
		this.controller = controller;
		// Runs before init: the override below calls getScrollPane and getMainPanel, which build
		// all child panels, so init only adds the scroll pane that already exists. controller must
		// be assigned above, because every getter reads it.
		setEMPSModulAbbildId("$Vorgang.L_Basis");
		init();
	}

	private void init() {
		setLayout(new BorderLayout());
		add(getScrollPane(), BorderLayout.CENTER);
	}

	private JMABScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JMABScrollPane(controller.getLauncher(), getMainPanel());
		}
		return scrollPane;
	}

	private JMABPanel getMainPanel() {
		if (mainPanel == null) {
			// Columns are gap, fill, gap and rows are gap, preferred, gap, preferred, gap. The
			// detail panel takes the stretching middle cell of row 1, while the tree at 0,3,2,3
			// spans all three columns of row 3 and so also covers the side gaps.
			final double[][] size =  {	{ SIZE_GAP, SIZE_FILL, SIZE_GAP },
														{ SIZE_GAP,	SIZE_PREFERRED, SIZE_GAP,	SIZE_PREFERRED, SIZE_GAP  } };
			final TableLayout tableLayout = new TableLayout(size);
			mainPanel = new JMABPanel(controller.getLauncher(), tableLayout);
			mainPanel.add(getVorgangPanel(), "1,1");
			ComponentTree componentTree = new ComponentTree(controller.getLauncher(),  "AAM" + getClass().getCanonicalName(), controller.getLauncher().getPropertiesForModule("COMPONENTTREE"));
			// Nodes are added in this order, so Workflows comes before Projektdaten in the tree.
			componentTree.addNode(controller.tr("Workflows"), getWorkflowDatenPanel(), false, false);
			componentTree.addNode(controller.tr("Projektdaten"), getProjektDatenPanel(), false, false);
			mainPanel.add(componentTree, "0,3,2,3");
		}
		return mainPanel;
	}

	private WorkflowPanel getWorkflowDatenPanel() {
		if(workflowDatenPanel == null){
			workflowDatenPanel = new WorkflowPanel(controller);
		}
		return workflowDatenPanel;
	}

	private ProjektPanel getProjektDatenPanel() {
		if(projektPanel == null) {
			projektPanel = new ProjektPanel(controller);
		}
		return projektPanel;
	}

	private DetailPanel getVorgangPanel() {
		if (vorgangPanel == null) {
			vorgangPanel = new DetailPanel(controller);
		}
		return vorgangPanel;
	}

	public void expandPanelForNewQuery() {

	}

	public void fill() {
		// Each getter creates its panel if it is still missing, so fill also works before the
		// layout is built. The project panel is additionally filled from its own showData
		// callback.
		getVorgangPanel().fill();
		getWorkflowDatenPanel().fill();
		getProjektDatenPanel().fill();
	}

	@Override
	public void setEMPSModulAbbildId(String uniqueIdentifier,
			ModulabbildArgs... args) {
		getScrollPane().setEMPSModulAbbildId(uniqueIdentifier, args);
		getMainPanel().setEMPSModulAbbildId(uniqueIdentifier, args);
		super.setEMPSModulAbbildId(uniqueIdentifier, args);
	}
}
