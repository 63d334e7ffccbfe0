/*
 * Table cell renderer that lets the JxTableRenderer base class build the cell component. For
 * workflow elements, element types, subtypes and edges it then replaces the label text with the
 * object's name, or with the choice name for edges. Any other value keeps whatever the base class
 * shows.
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

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		JLabel ret = null;
		// The base class is called first so its styling applies, and only the text is overridden
		// afterwards.
		Component superComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// If the base component is not a JLabel, it is returned unchanged and no text is set.
		if(superComponent instanceof JLabel) {
			ret = (JLabel) superComponent;

			if(value instanceof WorkflowElement) {
				WorkflowElement elem = (WorkflowElement) value;

				// A null name shows an empty cell instead of the text chosen by the base class.
				ret.setText(elem.getName()!=null?elem.getName():"");
			} else if(value instanceof WorkflowElementType) {
				WorkflowElementType type = (WorkflowElementType) value;

				ret.setText(type.getName()!=null?type.getName():"");
			} else if(value instanceof WorkflowElementSubtype) {
				WorkflowElementSubtype subType = (WorkflowElementSubtype) value;

				ret.setText(subType.getName()!=null?subType.getName():"");
			} else if(value instanceof WorkflowEdge) {
				WorkflowEdge edge = (WorkflowEdge) value;

				// Edges are labelled by their choice name rather than by a name.
				ret.setText(edge.getChoiceName()!=null?edge.getChoiceName():"");
			}
		}

		return (ret!=null)?ret:superComponent;
	}

}
