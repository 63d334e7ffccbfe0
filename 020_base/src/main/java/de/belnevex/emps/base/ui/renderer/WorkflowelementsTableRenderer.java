/*
 * Table renderer that keeps the parent renderer's styling and replaces only the cell text with a
 * name. Workflow elements, element types and subtypes show their name, and edges show their choice
 * name, with null shown as an empty string. Any other value keeps the text the parent renderer
 * set.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementSubtype;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class WorkflowelementsTableRenderer extends JxTableRenderer {

	private final LauncherInterface launcher;
	private final Translator translator;

	public WorkflowelementsTableRenderer(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {

		JLabel ret = null;

		// The parent runs first so that its colors and borders apply, and only the text is changed
		// afterwards.
		Component superComponent = super.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, column);
		// If the parent does not return a JLabel, the text is left as it is and the component is
		// returned unchanged.
		if (superComponent instanceof JLabel) {
			 ret = (JLabel)superComponent;
			 
			 if (value instanceof WorkflowElement) {
				 WorkflowElement elem = (WorkflowElement) value;
				 ret.setText(elem.getName()!=null?elem.getName():"");
			 }
			 else if (value instanceof WorkflowElementType) {
				 WorkflowElementType type = (WorkflowElementType) value;
				 ret.setText(type.getName()!=null?type.getName():""); 
			 }
			 else if (value instanceof WorkflowElementSubtype) {
				 WorkflowElementSubtype subType = (WorkflowElementSubtype) value;
				 ret.setText(subType.getName()!=null?subType.getName():"");
			 }
			 else if (value instanceof WorkflowEdge) {
				 WorkflowEdge edge = (WorkflowEdge) value;
				 ret.setText(edge.getChoiceName()!=null?edge.getChoiceName():"");
			 }
		}

		// ret is non-null exactly when superComponent is a JLabel, so the parent's component is
		// returned in both cases.
		return ret!=null?ret:superComponent;
	}

}
