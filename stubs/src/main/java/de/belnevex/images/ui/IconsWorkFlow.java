// Replacement for the maker's image library type de.belnevex.images.ui.IconsWorkFlow (not available): the workflow icons of the graphic set (de.belnevex.base.ui.IconsWorkFlow implements it).
package de.belnevex.images.ui;

public interface IconsWorkFlow {

	JxImageIcon getActivity();

	JxImageIcon getActivitySelected();

	JxImageIcon getAndJoin();

	default JxImageIcon getAndJoinSelected() {
		return MeisGraphic.getIcons().get("andJoinSelected");
	}

	JxImageIcon getConnectionCursor();

	JxImageIcon getConnectionCursorBad();

	JxImageIcon getConnectionCursorGood();

	JxImageIcon getDecision();

	JxImageIcon getDecisionSelected();

	default JxImageIcon getEnd() {
		return MeisGraphic.getIcons().get("end");
	}

	default JxImageIcon getEndSelected() {
		return MeisGraphic.getIcons().get("endSelected");
	}

	JxImageIcon getMessageActive();

	default JxImageIcon getMessageActiveSelected() {
		return MeisGraphic.getIcons().get("messageActiveSelected");
	}

	JxImageIcon getMessagePassive();

	default JxImageIcon getMessagePassiveSelected() {
		return MeisGraphic.getIcons().get("messagePassiveSelected");
	}

	JxImageIcon getOrJoin();

	default JxImageIcon getOrJoinSelected() {
		return MeisGraphic.getIcons().get("orJoinSelected");
	}

	JxImageIcon getSplit();

	default JxImageIcon getSplitSelected() {
		return MeisGraphic.getIcons().get("splitSelected");
	}

	default JxImageIcon getStart() {
		return MeisGraphic.getIcons().get("start");
	}

	default JxImageIcon getStartSelected() {
		return MeisGraphic.getIcons().get("startSelected");
	}

	JxImageIcon getWorkflow();

	JxImageIcon getWorkflowAbstract();

	JxImageIcon getWorkflowKategorie();

	JxImageIcon getWorkflowPlanung();
}
