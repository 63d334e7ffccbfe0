/*
 * Adapts the generic external-value editor of AbstractParameterValueExternPanel to the default
 * external value of a PaamBaumelement. Its overrides map the getter and setter hooks for the
 * value, the internal value, the Verarbeitungstyp and the formula panel to the element's default
 * accessors. It works on the element held in the inherited paamBaumelement field. Writing an
 * external value records undo actions for all eight default attributes, internal and external for
 * dezimal, text, wahrheit and zahl, as one container entry before the element is changed. Change
 * notifications for the external default attributes or the default Verarbeitungstyp refresh the
 * shown panels.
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

public class ParameterDefaultExternPanel extends AbstractParameterValueExternPanel
{

	private static final long serialVersionUID = 1L;
	/**
	 * Created lazily and tied to the DEFAULT_EXTERN reference attribute returned by
	 * getReferenzFormelparameterAttribute.
	 */
	private AbstractParameterFormelPanel parameterFormelPanel;

	public ParameterDefaultExternPanel(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface)
	{
		super(parent, moduleInterface, launcherInterface);
		// The caption border goes on the datatype card panel provided by the superclass.
		getDatatypeCardPanel().setBorder(new CaptionBorder(TranslatorTextePaam.DEFAULT_8EXTERN9(true)));
	}

	@Override
	protected AbstractParameterFormelPanel getParameterFormelPanel()
	{
		if (parameterFormelPanel == null)
		{
			parameterFormelPanel = new ParameterFormelDefaultPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(),
					getReferenzFormelparameterAttribute());
		}
		return parameterFormelPanel;
	}

	@Override
	protected Object getParameterValueExtern()
	{
		// Reads from the element held in the inherited paamBaumelement field.
		return paamBaumelement.getParameterDefaultExtern();
	}

	@Override
	protected void setParameterValueExtern(final Object object)
	{
		if (getUndoStack() != null)
		{
			// The eight actions go onto the stack as one container entry, so one undo step covers
			// them all. The internal default attributes are recorded along with the external ones.
			final UndoActionContainerFinally undoActionContainer = new UndoActionContainerFinally(TranslatorTextePaam.DEFAULT_8EXTERN9(true));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_default_intern_dezimal",
					TranslatorTextePaam.DEFAULT_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_default_intern_text",
					TranslatorTextePaam.DEFAULT_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_default_intern_wahrheit",
					TranslatorTextePaam.DEFAULT_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_default_intern_zahl",
					TranslatorTextePaam.DEFAULT_8INTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_default_extern_dezimal",
					TranslatorTextePaam.DEFAULT_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_default_extern_text",
					TranslatorTextePaam.DEFAULT_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_default_extern_wahrheit",
					TranslatorTextePaam.DEFAULT_8EXTERN9(true)));
			undoActionContainer.addUndoAction(new UndoActionSetDataElement(paamBaumelement, "parameter_default_extern_zahl",
					TranslatorTextePaam.DEFAULT_8EXTERN9(true)));
			getUndoStack().addUndoAction(undoActionContainer);
		}
		// Runs whether or not an undo stack is set; the undo entry is only pushed before it when a
		// stack exists.
		paamBaumelement.setParameterDefaultExtern(object);
	}

	@Override
	protected Object getParameterValueIntern()
	{
		return paamBaumelement.getParameterDefaultIntern();
	}

	@Override
	protected ParameterVerarbeitungstyp getParameterVerarbeitungstypXxxEnum()
	{
		return paamBaumelement.getParameterVerarbeitungstypDefaultEnum();
	}

	@Override
	protected void setParameterVerarbeitungstypEnum(final ParameterVerarbeitungstyp parameterVerarbeitungstypXxxEnum)
	{
		if (getUndoStack() != null)
		{
			// The undo caption is the translated text for a changed Verarbeitungstyp, followed by
			// the translated Default word in parentheses.
			getUndoStack().addUndoAction(
					new UndoActionSetDataElement(paamBaumelement, "parameter_verarbeitungstyp_default", TranslatorTextePaam
							.XXX_AENDERN(true, TranslatorTextePaam.VERARBEITUNGSTYP(true)) + " (" + TranslatorTextePaam.DEFAULT(true) + ")"));
		}
		paamBaumelement.setParameterVerarbeitungstypDefaultEnum(parameterVerarbeitungstypXxxEnum);
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute()
	{
		// The same constant is passed to the formula panel in getParameterFormelPanel.
		return ReferenzFormelparameterAttributesOfParameter.DEFAULT_EXTERN;
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj)
	{
		// Only notifications for the bound element are handled. Each of the four external default
		// attributes redisplays the external value. A changed default Verarbeitungstyp refreshes
		// the type panel first and then the value panel. Changes to the internal default
		// attributes are not handled here.
		if (theObject instanceof PaamBaumelement)
		{
			final PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;
			if (paamBaumelement.equals(this.paamBaumelement))
			{
				if ("parameter_default_extern_dezimal".equals(attribute))
				{
					updateDatatypePanel(false, getParameterValueExtern());
				}
				else if ("parameter_default_extern_text".equals(attribute))
				{
					updateDatatypePanel(false, getParameterValueExtern());
				}
				else if ("parameter_default_extern_wahrheit".equals(attribute))
				{
					updateDatatypePanel(false, getParameterValueExtern());
				}
				else if ("parameter_default_extern_zahl".equals(attribute))
				{
					updateDatatypePanel(false, getParameterValueExtern());
				}
				else if ("parameter_verarbeitungstyp_default".equals(attribute))
				{
					updateVerarbeitungstypPanel(false, getParameterVerarbeitungstypXxxEnum());
					updateDatatypePanel(false, getParameterValueExtern());
				}
			}
		}
	}

}
