/*
 * Offers the workflows of a single workflow type as combo box choices for editing a table cell,
 * each wrapped in the S-class that matches the type's Java constant, behind a leading null entry.
 * The choice list is built lazily on the first edit from the workflows valid at the server date,
 * then kept for every later edit of this editor instance. Each edit wraps that list in a new combo
 * box model and preselects the cell value when it is an SWorkflow. The value handed back to the
 * table is simply the combo box's selected item.
 */
package de.belnevex.emps.projectbase.einstellungen.workflows;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.vererbung.helper.AComboBoxTableCellEditor;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflow;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowProjektAbschluss;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeAnfrage;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeChance;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeClaim;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeInterneAenderung;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeMehrung;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeMinderung;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeQualitaet;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows.SWorkflowQueryChangeRisiko;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTable;

public class WorkflowTableCellEditor extends AComboBoxTableCellEditor {

	/**
	 * May be null, in which case the choice list holds only the null entry.
	 */
	private final WorkflowType workflowType;
	/**
	 * Null until getWorkflows first runs, then reused, so workflows added to the type later do not
	 * appear in this editor instance.
	 */
	private List<SWorkflow> workflows;

	public WorkflowTableCellEditor(WorkflowType workflowType) {
		this.workflowType = workflowType;
	}

	@Override
	public Object getCellEditorValue() {
		// Null when the leading empty entry is chosen, otherwise the SWorkflow wrapper taken from
		// the list.
		return getComboBox().getSelectedItem();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Binds the context menu to whichever table is being edited now, since one editor can
		// serve several tables.
		getKontextMenuMouseAdapter().setTable(table);

		getComboBox().setModel(new ListComboBoxModel(getWorkflows()));

		// Any other value, null included, clears the selection so the combo box shows the empty
		// entry.
		if (value instanceof SWorkflow) {
			SWorkflow sWorkflow = (SWorkflow) value;
			getComboBox().setSelectedItem(sWorkflow);
		}
		else {
			getComboBox().setSelectedItem(null);
		}

		// The shown component comes from the base class's default editor, while getCellEditorValue
		// reads the combo box configured above.
		return getDefaultEditor().getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	private List<SWorkflow> getWorkflows() {
		if(workflows == null) {
			workflows = new ArrayList<>();
			// Leading null stands for "no workflow" and is present even when the type is null or
			// matches no branch below.
			workflows.add(null);

			if(workflowType != null) {
				// Validity is checked against the server's date rather than the local clock.
				DateUtil serverDate = getLauncher().getDataserver().getServerDate();
				// Java constants of the workflow types
				if(workflowType.getJavaConstant() == WorkflowType.PROJEKT_ABSCHLUSS) {
					// Only the first matching branch runs; a constant matching none leaves just
					// the null entry. For example, AAM_CLAIM with two valid workflows gives [null,
					// claim wrapper 1, claim wrapper 2].
					workflows.addAll(workflowType.getAbstractWorkflows(serverDate).stream().map(workflow -> new SWorkflowProjektAbschluss(workflow)).collect(Collectors.toList()));
				} else if(workflowType.getJavaConstant() == WorkflowType.AAM_ANFRAGE) {
					workflows.addAll(workflowType.getAbstractWorkflows(serverDate).stream().map(workflow -> new SWorkflowQueryChangeAnfrage(workflow)).collect(Collectors.toList()));
				} else if(workflowType.getJavaConstant() == WorkflowType.AAM_MEHRUNG) {
					workflows.addAll(workflowType.getAbstractWorkflows(serverDate).stream().map(workflow -> new SWorkflowQueryChangeMehrung(workflow)).collect(Collectors.toList()));
				} else if(workflowType.getJavaConstant() == WorkflowType.AAM_MINDERUNG) {
					workflows.addAll(workflowType.getAbstractWorkflows(serverDate).stream().map(workflow -> new SWorkflowQueryChangeMinderung(workflow)).collect(Collectors.toList()));
				} else if(workflowType.getJavaConstant() == WorkflowType.AAM_CLAIM) {
					workflows.addAll(workflowType.getAbstractWorkflows(serverDate).stream().map(workflow -> new SWorkflowQueryChangeClaim(workflow)).collect(Collectors.toList()));
				} else if(workflowType.getJavaConstant() == WorkflowType.AAM_COPQ) {
					workflows.addAll(workflowType.getAbstractWorkflows(serverDate).stream().map(workflow -> new SWorkflowQueryChangeQualitaet(workflow)).collect(Collectors.toList()));
				} else if (workflowType.getJavaConstant() == WorkflowType.AAM_INTERN) {
					workflows.addAll(workflowType.getAbstractWorkflows(serverDate).stream().map(workflow -> new SWorkflowQueryChangeInterneAenderung(workflow)).collect(Collectors.toList()));
				} else if (workflowType.getJavaConstant() == WorkflowType.AAM_RISIKO) {
					workflows.addAll(workflowType.getAbstractWorkflows(serverDate).stream().map(workflow -> new SWorkflowQueryChangeRisiko(workflow)).collect(Collectors.toList()));
				} else if (workflowType.getJavaConstant() == WorkflowType.AAM_CHANCE) {
					workflows.addAll(workflowType.getAbstractWorkflows(serverDate).stream().map(workflow -> new SWorkflowQueryChangeChance(workflow)).collect(Collectors.toList()));
				} 
			}
		}

		return workflows;
	}
}
