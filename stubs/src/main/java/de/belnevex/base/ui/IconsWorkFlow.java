// Replacement for the maker's UI library class de.belnevex.base.ui.IconsWorkFlow (not available): the WorkFlow icons of the graphic set, by name.
package de.belnevex.base.ui;

public class IconsWorkFlow extends IconSet implements de.belnevex.images.ui.IconsWorkFlow {

	IconsWorkFlow(MeisGraphic graphic) {
		super(graphic);
	}

	public JxImageIcon getActivity() {
		return icon("activity");
	}

	public JxImageIcon getActivitySelected() {
		return icon("activitySelected");
	}

	public JxImageIcon getAndJoin() {
		return icon("andJoin");
	}

	public JxImageIcon getConnectionCursor() {
		return icon("connectionCursor");
	}

	public JxImageIcon getConnectionCursorBad() {
		return icon("connectionCursorBad");
	}

	public JxImageIcon getConnectionCursorGood() {
		return icon("connectionCursorGood");
	}

	public JxImageIcon getDecision() {
		return icon("decision");
	}

	public JxImageIcon getDecisionSelected() {
		return icon("decisionSelected");
	}

	public JxImageIcon getMessageActive() {
		return icon("messageActive");
	}

	public JxImageIcon getMessagePassive() {
		return icon("messagePassive");
	}

	public JxImageIcon getOrJoin() {
		return icon("orJoin");
	}

	public JxImageIcon getSplit() {
		return icon("split");
	}

	public JxImageIcon getWorkflow() {
		return icon("workflow");
	}

	public JxImageIcon getWorkflowAbstract() {
		return icon("workflowAbstract");
	}

	public JxImageIcon getWorkflowKategorie() {
		return icon("workflowKategorie");
	}

	public JxImageIcon getWorkflowPlanung() {
		return icon("workflowPlanung");
	}
}
