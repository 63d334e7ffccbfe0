/*
 * Binds the base panel's shared external-value editor to the imported-value attributes of the
 * inherited paamBaumelement. The overridden hooks read and write the external and internal
 * imported value and its processing type, and name the formula-parameter reference used by a
 * lazily built formula panel. An edit to the external value pushes one grouped undo entry covering
 * the four internal and four external typed attributes, then sets the value. Listener callbacks
 * for the same element refresh the datatype panel; a processing-type change refreshes the
 * processing-type panel first.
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

public class ParameterImportierterWertExternPanel extends AbstractParameterValueExternPanel {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until getParameterFormelPanel is first called, then is reused for every later
	 * call.
	 */
	private AbstractParameterFormelPanel parameterFormelPanel;

	public ParameterImportierterWertExternPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		getDatatypeCardPanel().setBorder(new CaptionBorder(TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true)));
	}

	@Override
    protected AbstractParameterFormelPanel getParameterFormelPanel() {
        if (parameterFormelPanel == null) {
            // The formula panel is tied to the reference returned by
            // getReferenzFormelparameterAttribute. The window, module and launcher are read back
            // through the inherited getters.
            parameterFormelPanel = new ParameterFormelImportierterWertPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(), getReferenzFormelparameterAttribute());
        }

	    return parameterFormelPanel;
    }

	@Override
	protected Object getParameterValueExtern() {
		return paamBaumelement.getParameterImportierterWertExtern();
	}

	@Override
	protected void setParameterValueExtern(Object obj) {
		// Undo is optional: with no undo stack the value is still set below, only without an undo
		// entry.
		if (getUndoStack() != null) {
			// All eight actions go into one container, which is pushed as a single entry onto the
			// undo stack. The internal dezimal, text, wahrheit and zahl attributes are recorded
			// alongside the external ones. Every action is created before the setter below runs,
			// while the attributes still hold their old values.
			UndoActionContainerFinally undoActionContainer = new UndoActionContainerFinally(TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_importierter_wert_intern_dezimal", TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_importierter_wert_intern_text", TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_importierter_wert_intern_wahrheit", TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_importierter_wert_intern_zahl", TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_importierter_wert_extern_dezimal", TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_importierter_wert_extern_text", TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_importierter_wert_extern_wahrheit", TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_importierter_wert_extern_zahl", TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true)));
			getUndoStack().addUndoAction(undoActionContainer);
		}

		paamBaumelement.setParameterImportierterWertExtern(obj);
	}

	@Override
	protected Object getParameterValueIntern() {
		return paamBaumelement.getParameterImportierterWertIntern();
	}

	@Override
	protected ParameterVerarbeitungstyp getParameterVerarbeitungstypXxxEnum() {
		return paamBaumelement.getParameterVerarbeitungstypImportierterWertEnum();
	}

	@Override
	protected void setParameterVerarbeitungstypEnum(ParameterVerarbeitungstyp parameterVerarbeitungstyp) {
		if (getUndoStack() != null) {
			// Only the processing-type attribute is recorded. Its caption is the XXX_AENDERN text
			// for VERARBEITUNGSTYP followed by IMPORTIERTER_WERT in parentheses.
			getUndoStack().addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_verarbeitungstyp_importierter_wert", TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.VERARBEITUNGSTYP(true)) + " (" + TranslatorTextePaam.IMPORTIERTER_WERT(true) + ")"));
		}

		paamBaumelement.setParameterVerarbeitungstypImportierterWertEnum(parameterVerarbeitungstyp);
	}

	@Override
    protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute() {
	    // Also passed to the formula panel when getParameterFormelPanel first builds it.
	    return ReferenzFormelparameterAttributesOfParameter.IMPORTIERTER_WERT_EXTERN;
    }


	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		// The local variable shadows the inherited field, so the check compares against
		// this.paamBaumelement. Events for any other element are dropped.
		if (theObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)theObject;

			if (paamBaumelement.equals(this.paamBaumelement)) {
				// Each of the four typed external attributes leads to the same refresh with the
				// current external value.
				if ("parameter_importierter_wert_extern_dezimal".equals(attribute)) {
					updateDatatypePanel(false, getParameterValueExtern());
				}
				else if ("parameter_importierter_wert_extern_text".equals(attribute)) {
					updateDatatypePanel(false, getParameterValueExtern());
				}
				else if ("parameter_importierter_wert_extern_wahrheit".equals(attribute)) {
					updateDatatypePanel(false, getParameterValueExtern());
				}
				else if ("parameter_importierter_wert_extern_zahl".equals(attribute)) {
					updateDatatypePanel(false, getParameterValueExtern());
				}
				else if ("parameter_verarbeitungstyp_importierter_wert".equals(attribute)) {
					updateVerarbeitungstypPanel(false, getParameterVerarbeitungstypXxxEnum());
					updateDatatypePanel(false, getParameterValueExtern());
				}
			}
		}
	}
}
