/*
 * Lets the user edit the Maximum formula of the element held in the inherited paamBaumelement
 * field, using the formula-and-result panel type and the generic formula caption. The constructor
 * stores the target reference attribute for the base panel. Reads and writes go through the
 * element, and each write returns an undo action; no value is reported.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.formeleditor.formelpanel.AdmileoFormelFormelergebnisPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;

import java.awt.Window;

public class ParameterFormelMaximumPanel extends AbstractParameterFormelPanel {
	private static final long	serialVersionUID	= 1L;
	/**
	 * Only the constructor sets it, and getReferenzFormelparameterAttribute returns it as passed,
	 * including null.
	 */
	private final ReferenzFormelparameterAttributeInterface zielAttribut;
	public ParameterFormelMaximumPanel(final Window owner, final ModuleInterface module, final LauncherInterface launcher,
			final ReferenzFormelparameterAttributeInterface zielAttribut){
		super(owner, module, launcher, AdmileoFormelFormelergebnisPanel.AdmileoFormelFormelergebnisPanelTyp.TYP_FORMEL_UND_ERGEBNIS);
		this.zielAttribut = zielAttribut;

		super.getAdmileoFormelPanel().setCaptionFormel(TranslatorTextePdm.FORMEL(true));
	}

	@Override
	protected String getAttributeString() {
		return "parameter_formel_maximum_id";
	}

	@Override
	protected Formel getParameterFormel() {
		// Without an element, null is returned as the formula.
		if(super.paamBaumelement != null){
			return super.paamBaumelement.getParameterFormelMaximum();
		}
		return null;
	}

	@Override
	protected UndoAction setParameterFormel(Formel formel) {
		if(super.paamBaumelement != null){
			// The undo action is built first, while the old formula is still on the element, and
			// then the setter replaces the formula.
			UndoActionSetDataElement undoAction = new UndoActionSetDataElement(paamBaumelement, "parameter_formel_maximum_id");
			super.paamBaumelement.setParameterFormelMaximum(formel);
			return undoAction;
		}
		return null;
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute() {
		return zielAttribut;
	}

	@Override
	protected Object getVALUE() {
		return null;
	}


	@Override
	protected boolean isFormelWithVALUE() {
		return false;
	}
}
