/*
 * Supplies the minimum-specific hooks of AbstractParameterValueExternPanel for the external
 * minimum of a PaamBaumelement: access to the external and internal minimum, the minimum
 * processing type, its formula panel and the reference attribute MINIMUM_EXTERN. When an undo
 * stack is set, each write is preceded by an undo entry; an external value change is grouped with
 * all eight minimum value attributes. attributeChanged keeps the inherited panels current by
 * re-reading the element after its external minimum or minimum processing type changes.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterAttributesOfParameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;

import java.awt.Window;

public class ParameterMinimumExternPanel extends AbstractParameterValueExternPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Created on first request and then reused, so callers share one formula panel.
	 */
	private AbstractParameterFormelPanel parameterFormelPanel;

	public ParameterMinimumExternPanel(Window dialog, ModuleInterface module, LauncherInterface launcher) {
		super(dialog, module, launcher);
		// Captions the inherited datatype card panel with the external minimum label.
		getDatatypeCardPanel().setBorder(new CaptionBorder(TranslatorTextePaam.MINIMUM_8EXTERN9(true)));
	}

	@Override
	protected AbstractParameterFormelPanel getParameterFormelPanel() {
		if (parameterFormelPanel == null) {
			// getReferenzFormelparameterAttribute yields MINIMUM_EXTERN, which binds the formula
			// panel to this value.
			parameterFormelPanel = new ParameterFormelMinimumPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), getReferenzFormelparameterAttribute());
		}
		return parameterFormelPanel;
	}

	@Override
	protected Object getParameterValueExtern() {
		// Reads through paamBaumelement, inherited from the parent class, which must already be
		// bound.
		return paamBaumelement.getParameterMinimumExtern();
	}

	@Override
	protected void setParameterValueExtern(Object value) {
		// With no undo stack the value is still written below, just without an undo entry.
		if (getUndoStack() != null) {
			// One container holds eight set-data actions, four intern and four extern minimum
			// attributes, so one undo step covers them all.
			final UndoActionContainerFinally undoActionContainer = new UndoActionContainerFinally(TranslatorTextePaam.MINIMUM_8EXTERN9(true));
			//Zuerst die internen Werte
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_minimum_intern_dezimal", TranslatorTextePaam.MINIMUM_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_minimum_intern_text", TranslatorTextePaam.MINIMUM_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_minimum_intern_wahrheit", TranslatorTextePaam.MINIMUM_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_minimum_intern_zahl", TranslatorTextePaam.MINIMUM_8INTERN9(true)));

			//Und noch das eigentliche
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_minimum_extern_dezimal", TranslatorTextePaam.MINIMUM_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_minimum_extern_text", TranslatorTextePaam.MINIMUM_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_minimum_extern_wahrheit", TranslatorTextePaam.MINIMUM_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_minimum_extern_zahl", TranslatorTextePaam.MINIMUM_8EXTERN9(true)));

			// Pushed before the setter, so every action in the container is created while the
			// element still has its old values.
			getUndoStack().addUndoAction(undoActionContainer);
		}
		paamBaumelement.setParameterMinimumExtern(value);
	}

	@Override
	protected Object getParameterValueIntern() {
		return paamBaumelement.getParameterMinimumIntern();
	}

	@Override
	protected ParameterVerarbeitungstyp getParameterVerarbeitungstypXxxEnum() {
		return paamBaumelement.getParameterVerarbeitungstypMinimumEnum();
	}

	@Override
	protected void setParameterVerarbeitungstypEnum(ParameterVerarbeitungstyp verarbeitungstyp) {
		if (getUndoStack() != null) {
			// Description combines the translated change text for the processing type with the
			// minimum label in parentheses, distinguishing it from the maximum entry.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_verarbeitungstyp_minimum", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.VERARBEITUNGSTYP(true))
			+ " (" + TranslatorTextePaam.MINIMUM(true) + ")"));
		}
		// Written only after the undo action exists, as with the external value.
		paamBaumelement.setParameterVerarbeitungstypMinimumEnum(verarbeitungstyp);
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute() {
		// Names the external minimum as the formula parameter of this panel.
		return ReferenzFormelparameterAttributesOfParameter.MINIMUM_EXTERN;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object newValue) {
		if (theObject instanceof PaamBaumelement) {
			PaamBaumelement changedElement = (PaamBaumelement) theObject;
			// Events for other elements are dropped; the four extern minimum attributes refresh
			// only the datatype panel, and a processing type change refreshes the processing type
			// panel before the datatype panel, because both depend on it. Intern minimum changes
			// cause no refresh.
			if (changedElement.equals(paamBaumelement)) {
				if ("parameter_minimum_extern_dezimal".equals(attributeName)) {
					updateDatatypePanel(false, getParameterValueExtern());
				} else if ("parameter_minimum_extern_text".equals(attributeName)) {
					updateDatatypePanel(false, getParameterValueExtern());
				} else if ("parameter_minimum_extern_wahrheit".equals(attributeName)) {
					updateDatatypePanel(false, getParameterValueExtern());
				} else if ("parameter_minimum_extern_zahl".equals(attributeName)) {
					updateDatatypePanel(false, getParameterValueExtern());
				} else if ("parameter_verarbeitungstyp_minimum".equals(attributeName)) {
					updateVerarbeitungstypPanel(false, getParameterVerarbeitungstypXxxEnum());
					updateDatatypePanel(false, getParameterValueExtern());
				}
			}
		}
	}
}
