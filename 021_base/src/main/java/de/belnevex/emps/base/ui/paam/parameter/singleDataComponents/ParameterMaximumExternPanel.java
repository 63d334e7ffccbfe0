/*
 * Supplies the maximum-specific hooks of AbstractParameterValueExternPanel for the external
 * maximum of a PaamBaumelement: reading and writing the external and internal maximum values, the
 * maximum processing type, the formula panel and the reference attribute MAXIMUM_EXTERN. Writes
 * are paired with undo entries when an undo stack is set; the external value is recorded as one
 * grouped entry that covers eight attributes. attributeChanged brings the inherited panels up to
 * date when the element's external maximum or maximum processing type changes, always reading the
 * value back from the element.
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

public class ParameterMaximumExternPanel extends AbstractParameterValueExternPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Cached after first creation so each call returns the same formula panel.
	 */
	private AbstractParameterFormelPanel parameterFormelPanel;

	public ParameterMaximumExternPanel(Window dialog, ModuleInterface module, LauncherInterface launcher) {
		super(dialog, module, launcher);
		// Captions the inherited datatype card panel so it reads as the external maximum.
		getDatatypeCardPanel().setBorder(new CaptionBorder(TranslatorTextePaam.MAXIMUM_8EXTERN9(true)));
	}

	@Override
	protected AbstractParameterFormelPanel getParameterFormelPanel() {
		if (parameterFormelPanel == null) {
			// Receives the MAXIMUM_EXTERN reference attribute from
			// getReferenzFormelparameterAttribute, tying the formula panel to this value.
			parameterFormelPanel = new ParameterFormelMaximumPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), getReferenzFormelparameterAttribute());
		}
		return parameterFormelPanel;
	}

	@Override
	protected Object getParameterValueExtern() {
		// paamBaumelement is the element held by the parent class; this and the other hooks assume
		// it is set.
		return paamBaumelement.getParameterMaximumExtern();
	}

	@Override
	protected void setParameterValueExtern(Object parameter) {
		// Undo is recorded only when a stack exists; the value is written in every case.
		if (getUndoStack() != null) {
			// Groups eight set-data actions, four intern and four extern maximum attributes, into
			// one undo entry, so a single undo step covers all of them.
			final UndoActionContainerFinally undoActionContainer = new UndoActionContainerFinally(TranslatorTextePaam.MAXIMUM_8EXTERN9(true));
			//Zuerst die internen Werte
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_maximum_intern_dezimal", TranslatorTextePaam.MAXIMUM_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_maximum_intern_text", TranslatorTextePaam.MAXIMUM_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_maximum_intern_wahrheit", TranslatorTextePaam.MAXIMUM_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_maximum_intern_zahl", TranslatorTextePaam.MAXIMUM_8INTERN9(true)));

			//Und noch das eigentliche
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_maximum_extern_dezimal", TranslatorTextePaam.MAXIMUM_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_maximum_extern_text", TranslatorTextePaam.MAXIMUM_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_maximum_extern_wahrheit", TranslatorTextePaam.MAXIMUM_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_maximum_extern_zahl", TranslatorTextePaam.MAXIMUM_8EXTERN9(true)));

			// The whole container is pushed before the setter below, so each action is built while
			// the element still holds its previous values.
			getUndoStack().addUndoAction(undoActionContainer);
		}
		paamBaumelement.setParameterMaximumExtern(parameter);
	}

	@Override
	protected Object getParameterValueIntern() {
		return paamBaumelement.getParameterMaximumIntern();
	}

	@Override
	protected ParameterVerarbeitungstyp getParameterVerarbeitungstypXxxEnum() {
		return paamBaumelement.getParameterVerarbeitungstypMaximumEnum();
	}

	@Override
	protected void setParameterVerarbeitungstypEnum(ParameterVerarbeitungstyp verarbeitungstyp) {
		if (getUndoStack() != null) {
			// The description is the translated change text for the processing type followed by
			// the maximum label in parentheses, which keeps it apart from the minimum panel's
			// entry.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_verarbeitungstyp_maximum", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.VERARBEITUNGSTYP(true))
			+ " (" + TranslatorTextePaam.MAXIMUM(true) + ")"));
		}
		// Written after the undo action is created, matching the order used for the external
		// value.
		paamBaumelement.setParameterVerarbeitungstypMaximumEnum(verarbeitungstyp);
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute() {
		// Identifies the external maximum as the formula parameter this panel refers to.
		return ReferenzFormelparameterAttributesOfParameter.MAXIMUM_EXTERN;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object newValue) {
		if (theObject instanceof PaamBaumelement) {
			PaamBaumelement changedElement = (PaamBaumelement) theObject;
			// Only changes to the bound element matter; the four extern value attributes refresh
			// the datatype panel, while a processing type change refreshes the processing type
			// panel first and then the datatype panel. Intern attribute changes are ignored here.
			if (changedElement.equals(paamBaumelement)) {
				if ("parameter_maximum_extern_dezimal".equals(attributeName)) {
					updateDatatypePanel(false, getParameterValueExtern());
				} else if ("parameter_maximum_extern_text".equals(attributeName)) {
					updateDatatypePanel(false, getParameterValueExtern());
				} else if ("parameter_maximum_extern_wahrheit".equals(attributeName)) {
					updateDatatypePanel(false, getParameterValueExtern());
				} else if ("parameter_maximum_extern_zahl".equals(attributeName)) {
					updateDatatypePanel(false, getParameterValueExtern());
				} else if ("parameter_verarbeitungstyp_maximum".equals(attributeName)) {
					updateVerarbeitungstypPanel(false, getParameterVerarbeitungstypXxxEnum());
					updateDatatypePanel(false, getParameterValueExtern());
				}
			}
		}
	}
}
