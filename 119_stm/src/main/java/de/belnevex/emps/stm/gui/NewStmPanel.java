/*
 * Splits the view into a scrollable job list on the left and a CardLayout details area on the
 * right. The right side starts on an empty placeholder card and holds a tabbed pane as its second
 * card. The job list is a DynamicTabbedPane whose model wraps an AscTable of StmJob rows, and
 * getTable reaches that table by casting the model. Callers switch cards through getRightPanel,
 * using the card keys given here.
 */
package de.belnevex.emps.stm.gui;

import de.belnevex.base.ui.dynamicTabbedPane.DynamicTabbedPane;
import de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModelAscTable;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class NewStmPanel extends JPanel
{
	private final JTabbedPane detailsTabbedPane;
	private final JPanel rightPanel;
	private final DynamicTabbedPane jobTabbedPane;

	public NewStmPanel()
	{
		this.setLayout(new BorderLayout(0, 0));

		JSplitPane splitPane = new JSplitPane();
		// A resize weight of 0.0 gives all extra width to the right component when the window
		// grows, so the job list keeps the 360 px set below.
		splitPane.setResizeWeight(0.0);
		this.add(splitPane);

		JScrollPane leftPanel = new JScrollPane();
		splitPane.setLeftComponent(leftPanel);

		this.jobTabbedPane = SteElementFactory.createDynamicJobTabbedPane();

		leftPanel.setViewportView(this.jobTabbedPane);

		this.rightPanel = new JPanel();
		splitPane.setRightComponent(this.rightPanel);
		this.rightPanel.setLayout(new CardLayout(0, 0));

		final JPanel emptyPanel = SteElementFactory.createModulPanel();
		emptyPanel.setName("empty");
		// A CardLayout shows the first card added, so this empty panel stays visible until a
		// caller switches to the details card.
		this.rightPanel.add(emptyPanel, "name_27513460735821");

		this.detailsTabbedPane = new JTabbedPane(JTabbedPane.TOP);
		this.detailsTabbedPane.setName("tabbedPane");
		this.rightPanel.add(this.detailsTabbedPane, "name_27852906946574");

		splitPane.setDividerLocation(360);

		// Must run after jobTabbedPane is assigned, because getTable reads it through
		// getJobTabbedPane.
		getTable().setAutomaticTableColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED);
	}

	public JTabbedPane getTabbedPane()
	{
		return this.detailsTabbedPane;
	}

	public JPanel getRightPanel()
	{
		return this.rightPanel;
	}

	public AscTable<StmJob> getTable() {
		// Throws ClassCastException if the pane's model is anything other than the
		// DynamicTabbedPaneModelAscTable that the factory creates.
		return ((DynamicTabbedPaneModelAscTable) getJobTabbedPane().getModel()).getAscTable();
	}

	protected DynamicTabbedPane getJobTabbedPane()
	{
		return this.jobTabbedPane;
	}

}
