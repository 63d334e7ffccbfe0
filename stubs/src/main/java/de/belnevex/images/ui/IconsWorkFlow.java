// Replacement for the maker's image library type de.belnevex.images.ui.IconsWorkFlow (not available): the workflow icons of the graphic set (de.belnevex.base.ui.IconsWorkFlow implements it).
package de.belnevex.images.ui;

public interface IconsWorkFlow {

	JxImageIcon getActivity();

	JxImageIcon getActivitySelected();

	JxImageIcon getAndJoin();

	JxImageIcon getConnectionCursor();

	JxImageIcon getConnectionCursorBad();

	JxImageIcon getConnectionCursorGood();

	JxImageIcon getDecision();

	JxImageIcon getDecisionSelected();

	JxImageIcon getMessageActive();

	JxImageIcon getMessagePassive();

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
