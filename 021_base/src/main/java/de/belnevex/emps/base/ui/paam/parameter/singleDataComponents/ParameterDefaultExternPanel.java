/*
 * Shows and edits the external default value of a parameter, together with its default formula,
 * for the PaamBaumelement held in the inherited field paamBaumelement. The inherited base panel
 * drives the display through the overridden hooks: one reads the external and internal default,
 * others read and set the default processing type, and one names the formula target attribute.
 * Every write goes through a setter that first pushes undo actions when an undo stack is present
 * and then changes the element. Attribute change events from the same element feed back into the
 * datatype and processing-type panels.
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

/**
 * 
 * Panel fuer den externen Default-Wert eines Parameters, inklusive Formel.
 * 
 * @see AbstractParameterValueExternPanel
 * 
 */
public class ParameterDefaultExternPanel extends AbstractParameterValueExternPanel {
	private static final long serialVersionUID = 1L;
	// Beinhaltet alles für die Formel
	private AbstractParameterFormelPanel parameterFormelPanel;

	/**
	 * The panel is built in full by the super constructor; only the caption of the datatype card
	 * panel is set here.
	 */
	public ParameterDefaultExternPanel(
			Window parentWindow,
			ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// The caption marks this card as the external default, in contrast to the internal default
		// shown elsewhere.
		getDatatypeCardPanel().setBorder(
				new CaptionBorder(TranslatorTextePaam.DEFAULT_8EXTERN9(true)));
	}

	@Override
	protected AbstractParameterFormelPanel getParameterFormelPanel() {
		// The formula panel is created on the first call and reused after that, so every caller
		// gets the same instance, bound to the default-extern formula target attribute.
		if (parameterFormelPanel == null) {
			parameterFormelPanel = new ParameterFormelDefaultPanel(
					getParentWindow(), getModuleInterface(), getLauncherInterface(),
					getReferenzFormelparameterAttribute());
		}

		return parameterFormelPanel;
	}

	@Override
	protected Object getParameterValueExtern() {
		// Returns the external default of the current element; the base panel shows this value in
		// the datatype panel.
		return paamBaumelement.getParameterDefaultExtern();
	}

	@Override
	protected void setParameterValueExtern(Object value) {
		// Without an undo stack, the value is set with no undo record. With one, all eight default
		// attributes are grouped into a single container, so one undo step restores every value
		// the setter may touch.
		if (getUndoStack() != null) {
			final UndoActionContainerFinally undoActionContainer = new UndoActionContainerFinally(
					TranslatorTextePaam.DEFAULT_8EXTERN9(true));
			// The internal variants are recorded too, under the internal caption, because they are
			// restored together with the external ones in the same undo step.
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(
					paamBaumelement, "parameter_default_intern_dezimal",
					TranslatorTextePaam.DEFAULT_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(
					paamBaumelement, "parameter_default_intern_text",
					TranslatorTextePaam.DEFAULT_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(
					paamBaumelement, "parameter_default_intern_wahrheit",
					TranslatorTextePaam.DEFAULT_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(
					paamBaumelement, "parameter_default_intern_zahl",
					TranslatorTextePaam.DEFAULT_8INTERN9(true)));

			// The external variants, one per value type (decimal, text, truth value, integer), are
			// recorded under the external caption.
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(
					paamBaumelement, "parameter_default_extern_dezimal",
					TranslatorTextePaam.DEFAULT_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(
					paamBaumelement, "parameter_default_extern_text",
					TranslatorTextePaam.DEFAULT_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(
					paamBaumelement, "parameter_default_extern_wahrheit",
					TranslatorTextePaam.DEFAULT_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(
					paamBaumelement, "parameter_default_extern_zahl",
					TranslatorTextePaam.DEFAULT_8EXTERN9(true)));

			// The container is pushed before the setter runs, so each recorded action is built
			// while the element still holds the old values.
			getUndoStack().addUndoAction(undoActionContainer);
		}

		// This set runs whether or not an undo stack exists; it fires the attribute changes that
		// attributeChanged below handles.
		paamBaumelement.setParameterDefaultExtern(value);
	}

	@Override
	protected Object getParameterValueIntern() {
		return paamBaumelement.getParameterDefaultIntern();
	}

	@Override
	protected ParameterVerarbeitungstyp getParameterVerarbeitungstypXxxEnum() {
		// Reads the processing type that applies to the default value, not the one for other
		// parameter values.
		return paamBaumelement.getParameterVerarbeitungstypDefaultEnum();
	}

	@Override
	protected void setParameterVerarbeitungstypEnum(ParameterVerarbeitungstyp parameterVerarbeitungstyp) {
		// The undo caption reads as a change of the processing type with the default label in
		// parentheses, which sets it apart from other processing-type changes.
		if (getUndoStack() != null) {
			getUndoStack().addUndoAction(new UndoActionSetDataElement(
					paamBaumelement, "parameter_verarbeitungstyp_default",
					TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.VERARBEITUNGSTYP(true))
							+ " (" + TranslatorTextePaam.DEFAULT(true) + ")"));
		}

		paamBaumelement.setParameterVerarbeitungstypDefaultEnum(parameterVerarbeitungstyp);
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute() {
		// Ties both the formula panel and the base panel to the default-extern formula parameter
		// attribute.
		return ReferenzFormelparameterAttributesOfParameter.DEFAULT_EXTERN;
	}

	@Override
	public void attributeChanged(
			final IAbstractPersistentEMPSObject theObject,
			final String attribute,
			final Object obj) {
		// Events from other objects, or from other PaamBaumelement instances, are ignored. Only
		// the four external default attributes and the default processing type cause a refresh.
		if (theObject instanceof PaamBaumelement
				&& ((PaamBaumelement) theObject).equals(paamBaumelement)) {
			if ("parameter_default_extern_dezimal".equals(attribute)) {
				updateDatatypePanel(false, getParameterValueExtern());
			} else if ("parameter_default_extern_text".equals(attribute)) {
				updateDatatypePanel(false, getParameterValueExtern());
			} else if ("parameter_default_extern_wahrheit".equals(attribute)) {
				updateDatatypePanel(false, getParameterValueExtern());
			} else if ("parameter_default_extern_zahl".equals(attribute)) {
				updateDatatypePanel(false, getParameterValueExtern());
			} else if ("parameter_verarbeitungstyp_default".equals(attribute)) {
				// A change of processing type updates the processing-type panel first and then
				// redraws the value, because the datatype panel depends on the type that was just
				// set.
				updateVerarbeitungstypPanel(false, getParameterVerarbeitungstypXxxEnum());
				updateDatatypePanel(false, getParameterValueExtern());
			}
		}
	}

}
