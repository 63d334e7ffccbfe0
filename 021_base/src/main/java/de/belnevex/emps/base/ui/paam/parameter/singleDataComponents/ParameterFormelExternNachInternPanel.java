/*
 * Lets the user edit the extern-nach-intern formula of the element held in the inherited
 * paamBaumelement field. The overrides tell AbstractParameterFormelPanel which attribute this is,
 * read the formula from the element, and store a new one together with an undo action. The caller
 * chooses the result panel type, and no reference attribute is supplied.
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

public class ParameterFormelExternNachInternPanel extends AbstractParameterFormelPanel {
	private static final long	serialVersionUID	= 1L;
	public ParameterFormelExternNachInternPanel(final Window owner, final ModuleInterface module, final LauncherInterface launcher,
			final AdmileoFormelFormelergebnisPanel.AdmileoFormelFormelergebnisPanelTyp formelergebnisPanelTyp){
		super(owner, module, launcher, formelergebnisPanelTyp);
		super.getAdmileoFormelPanel().setCaptionFormel(TranslatorTextePdm.FORMEL_8EXTERN_NACH_INTERN9(true));
	}


	@Override
	protected String getAttributeString() {
		return "parameter_formel_extern_nach_intern_id";
	}

	@Override
	protected Formel getParameterFormel() {
		// Reads paamBaumelement without a null check, so an element must be set before this is
		// called.
		return super.paamBaumelement.getParameterFormelExternNachIntern();
	}

	@Override
	protected UndoAction setParameterFormel(Formel formel) {
		if(paamBaumelement != null){
			// The undo action is built before the setter runs, while the element still holds the
			// old formula, and it uses the same attribute literal as getAttributeString.
			UndoActionSetDataElement undoAction = new UndoActionSetDataElement(paamBaumelement, "parameter_formel_extern_nach_intern_id");
			super.paamBaumelement.setParameterFormelExternNachIntern(formel);
			return undoAction;
		}
		// Without an element there is nothing to change, so no undo action is returned.
		return null;
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute() {
		return null;
	}

	@Override
	protected Object getVALUE() {
		return null;
	}


	@Override
	protected boolean isFormelWithVALUE() {
		return true;
	}
}
