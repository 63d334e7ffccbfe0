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

public class ParameterFormelInternNachExternPanel extends AbstractParameterFormelPanel {
	private static final long	serialVersionUID	= 1L;

	/**
	 * Lets the user edit the intern-nach-extern formula of the element held in the inherited
	 * paamBaumelement field. The caller picks the result panel type, and the caption is set once
	 * the base panel exists. Reads and writes go through the element, and writes return an undo
	 * action; no reference attribute is supplied.
	 */
	public ParameterFormelInternNachExternPanel(final Window owner, final ModuleInterface module, final LauncherInterface launcher,
			final AdmileoFormelFormelergebnisPanel.AdmileoFormelFormelergebnisPanelTyp formelergebnisPanelTyp) {
		super(owner, module, launcher, formelergebnisPanelTyp);
		super.getAdmileoFormelPanel().setCaptionFormel(TranslatorTextePdm.FORMEL_8INTERN_NACH_EXTERN9(true));
	}

	@Override
	protected String getAttributeString() {
		return "parameter_formel_intern_nach_extern_id";
	}

	@Override
	protected Formel getParameterFormel() {
		// paamBaumelement is used without a null check here, so an element must already be set
		// when this runs.
		return super.paamBaumelement.getParameterFormelInternNachExtern();
	}

	@Override
	protected UndoAction setParameterFormel(Formel formel) {
		if(paamBaumelement != null){
			// The undo action is made before the setter runs, while the element still holds the
			// old formula, and it names the same attribute as getAttributeString.
			UndoActionSetDataElement undoAction = new UndoActionSetDataElement(paamBaumelement, "parameter_formel_intern_nach_extern_id");
			super.paamBaumelement.setParameterFormelInternNachExtern(formel);
			return undoAction;
		}
		// If no element is set, nothing is changed and the caller receives null instead of an undo
		// action.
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
