/*
 * Shows two stacked tables for one workflow element: its incoming edges with their predecessors on
 * top and its outgoing edges with their successors below. Each table, its model and its titled
 * panel are built lazily on first getter call, so code must go through the getters rather than the
 * fields. The tables stay empty until setCurrentElement is called; it hands the element to both
 * models and then resizes the columns.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.vorgaengernachfolger;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.renderer.WorkflowelementsTableRenderer;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class VorgaengerNachfolgerPanel extends JPanel {

	private final LauncherInterface launcher;

	private final Translator translator;

	/**
	 * The successor model is created with true and the predecessor model with false; that flag
	 * alone makes a model list outgoing or incoming edges.
	 */
	private VorgaengerNachfolgerTableModel nachfolgerTableModel;
	private JxTable nachfolgerTable;
	private VorgaengerNachfolgerTableModel vorgaengerTableModel;
	private JxTable vorgaengerTable;

	/**
	 * One renderer instance serves as the default for Object columns in both tables.
	 */
	private final WorkflowelementsTableRenderer renderer;
	/**
	 * Must be assigned in the constructor before init() runs, because getNachfolgerPanel puts the
	 * successor table into it; otherwise that call would hit null.
	 */
	private final JMABScrollPane nachfolgerSp;
	private JMABPanel nachfolgerPanel;
	private JMABPanel vorgaengerPanel;

	public VorgaengerNachfolgerPanel(LauncherInterface lau) {
		this.launcher = lau;
		this.translator = launcher.getTranslator();
		renderer = new WorkflowelementsTableRenderer(launcher);
		nachfolgerSp = new JMABScrollPane(launcher);
		init();
	}

	private void init() {
		// PAGE_AXIS stacks the panels in add order, so the predecessor panel sits above the
		// successor panel.
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		add(getVorgaengerPanel());
		add(getNachfolgerPanel());
		// The preferred height is twice the successor panel's: with its fixed preferred size of
		// 300x130 this gives 300x260, room for two panels of equal size.
		setPreferredSize(new Dimension(getNachfolgerPanel()
				.getPreferredSize().width,
				getNachfolgerPanel().getPreferredSize().height * 2));
	}

	private JMABPanel getNachfolgerPanel() {
		if (nachfolgerPanel == null) {
			nachfolgerPanel = new JMABPanel(launcher);
			nachfolgerPanel.setLayout(new BorderLayout());
			nachfolgerPanel.setPreferredSize(new Dimension(300, 130));
			nachfolgerPanel.setBorder(BorderFactory
					.createTitledBorder(translator.translate("Nachfolger")));
			nachfolgerSp.setViewportView(getNachfolgerTable());
			nachfolgerPanel.add(nachfolgerSp, BorderLayout.CENTER);
		}
		return nachfolgerPanel;
	}

	private JxTable getNachfolgerTable() {
		if (nachfolgerTable == null) {
			nachfolgerTable = new JxTable(launcher,
					getNachfolgerTableModel(), true, WfEdit.getTableId(this,
							"NachfolgerFuerElement"));
			nachfolgerTable
					.setDefaultRenderer(java.lang.Object.class, renderer);
			// With auto-resize off, columns keep their own widths instead of being squeezed into
			// the viewport; setCurrentElement recomputes those widths.
			nachfolgerTable.setAutoResizeMode(JxTable.AUTO_RESIZE_OFF);
			nachfolgerTable
					.setPreferredScrollableViewportSize(new Dimension(300, 180));
		}
		return nachfolgerTable;
	}

	private VorgaengerNachfolgerTableModel getNachfolgerTableModel() {
		if (nachfolgerTableModel == null) {
			nachfolgerTableModel = new VorgaengerNachfolgerTableModel(
					translator, true);
		}
		return nachfolgerTableModel;
	}

	private JMABPanel getVorgaengerPanel() {
		if (vorgaengerPanel == null) {
			vorgaengerPanel = new JMABPanel(launcher);
			vorgaengerPanel.setLayout(new BorderLayout());
			vorgaengerPanel.setBorder(BorderFactory
					.createTitledBorder(translator.translate("Vorg\u00e4nger")));
			vorgaengerPanel.setPreferredSize(new Dimension(300, 130));
			// Unlike the successor side, this scroll pane is a local built directly around the
			// table.
			JMABScrollPane sp = new JMABScrollPane(launcher,
					getVorgaengerTable());
			sp.setPreferredSize(new Dimension(300, 150));
			vorgaengerPanel.add(sp, BorderLayout.CENTER);
		}
		return vorgaengerPanel;
	}

	private JxTable getVorgaengerTable() {
		if (vorgaengerTable == null) {
			vorgaengerTable = new JxTable(launcher,
					getVorgaengerTableModel(), true, WfEdit.getTableId(this,
							"VorgaengerFuerElement"));
			vorgaengerTable
					.setDefaultRenderer(java.lang.Object.class, renderer);
			vorgaengerTable.setAutoResizeMode(JxTable.AUTO_RESIZE_OFF);
			vorgaengerTable
					.setPreferredScrollableViewportSize(new Dimension(300, 180));
		}
		return vorgaengerTable;
	}

	private VorgaengerNachfolgerTableModel getVorgaengerTableModel() {
		if (vorgaengerTableModel == null) {
			vorgaengerTableModel = new VorgaengerNachfolgerTableModel(
					translator, false);
		}
		return vorgaengerTableModel;
	}

	/**
	 * Each model call must come first, because it rebuilds that model's columns and fires a
	 * structure change; only then can automaticTableColumnWidth size the new columns. A null
	 * element leaves both tables without rows and with the four base columns.
	 */
	public void setCurrentElement(WorkflowElement elem) {
		getVorgaengerTableModel().setCurrentElement(elem);
		getVorgaengerTable().automaticTableColumnWidth();
		getNachfolgerTableModel().setCurrentElement(elem);
		getNachfolgerTable().automaticTableColumnWidth();
	}

}
