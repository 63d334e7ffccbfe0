/*
 * Binds the abstract form to the default value pair of a parameter: the default intern and extern
 * panels, the DEFAULT_INTERN and DEFAULT_EXTERN reference attributes and the element's default
 * values. setObject refreshes the result field and labels once the base class has stored the
 * element, and attributeChanged maps element property names and formula events onto those same
 * refreshes.
 */
package de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterDefaultExternPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterDefaultInternPanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterAttributesOfParameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

public class ParameterDefaultPanel extends AbstractParameterStandardatenPanel
{
	private static final long serialVersionUID = 1L;

	private ParameterDefaultInternPanel parameterDefaultInternPanel;
	private ParameterDefaultExternPanel parameterDefaultExternPanel;

	/**
	 * Konstruktor
	 * 
	 * @param parentWindow
	 * @param moduleInterface
	 * @param launcherInterface
	 */
	public ParameterDefaultPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);
	}

	/**
	 * @return the parameterDefaultInternPanel
	 */
	@Override
	public ParameterDefaultInternPanel getParameterInternPanel()
	{
		if (parameterDefaultInternPanel == null)
		{
			parameterDefaultInternPanel = new ParameterDefaultInternPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
		}
		return parameterDefaultInternPanel;
	}

	/**
	 * @return the parameterDefaultExternPanel
	 */
	@Override
	public ParameterDefaultExternPanel getParameterExternPanel()
	{
		if (parameterDefaultExternPanel == null)
		{
			parameterDefaultExternPanel = new ParameterDefaultExternPanel(getParentWindow(), getModuleInterface(),
					getLauncherInterface());
		}
		return parameterDefaultExternPanel;
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttributeIntern()
	{
		return ReferenzFormelparameterAttributesOfParameter.DEFAULT_INTERN;
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttributeExtern()
	{
		return ReferenzFormelparameterAttributesOfParameter.DEFAULT_EXTERN;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject abstractPersistentEMPSObject)
	{
		// super.setObject must run first, since both refreshes read the values through
		// paamBaumelement.
		super.setObject(abstractPersistentEMPSObject);
		updateErgebnisFormelInternNachExtern();
		updateLabel();
	}

	/**
	 * Only events from the shown element or from a Formel are handled; property changes of other
	 * elements fall through.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject abstractPersistentEMPSObject, String propertieName,
			Object obj)
	{
		if (abstractPersistentEMPSObject instanceof PaamBaumelement)
		{
			if (abstractPersistentEMPSObject.equals(paamBaumelement))
			{
				// A change to an intern default only recomputes the result field; the labels are
				// not updated for these four properties.
				if ("parameter_default_intern_dezimal".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
				}
				else if ("parameter_default_intern_text".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
				}
				else if ("parameter_default_intern_wahrheit".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
				}
				else if ("parameter_default_intern_zahl".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
				}
				else if ("parameter_default_extern_dezimal".equals(propertieName))
				{
					// Extern default changes, like the processing-type property below, refresh
					// both the result field and the labels.
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				}
				else if ("parameter_default_extern_text".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				}
				else if ("parameter_default_extern_wahrheit".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				}
				else if ("parameter_default_extern_zahl".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				}
				else if ("parameter_verarbeitungstyp_default".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				}
				else if ("parameter_formel_default_id".equals(propertieName))
				{
					// The newly referenced default formula gets this form as listener, so its
					// later edits arrive in the Formel branch below.
					Formel formel = paamBaumelement.getParameterFormelDefault();
					if (formel != null)
					{
						formel.addEMPSObjectListener(this);
					}
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				}
			}
		}
		else if (abstractPersistentEMPSObject instanceof Formel)
		{
			Formel formel = (Formel) abstractPersistentEMPSObject;
			formel.addEMPSObjectListener(this);
			// A formula event is handled only while an element is shown.
			if (paamBaumelement != null && formel.equals(paamBaumelement.getParameterFormelInternNachExtern()))
			{
				updateErgebnisFormelInternNachExtern();
				updateLabel();
			}
			else if (paamBaumelement != null && formel.equals(paamBaumelement.getParameterFormelDefault()))
			{
				updateErgebnisFormelInternNachExtern();
				updateLabel();
				// Sends the intern panel an event as if the extern decimal default of the element
				// had changed, with null as value, so it reacts to the edited default formula as
				// it would to that property.
				getParameterInternPanel().attributeChanged(paamBaumelement,
						"parameter_default_extern_dezimal", null);
			}
		}
	}

	@Override
	protected Object getParameterValueExtern()
	{
		// Without an element both value getters return null, which updateLabel shows as empty
		// text.
		if (paamBaumelement != null)
		{
			return paamBaumelement.getParameterDefaultExtern();
		}
		return null;
	}

	@Override
	protected Object getParameterValueIntern()
	{
		if (paamBaumelement != null)
		{
			return paamBaumelement.getParameterDefaultIntern();
		}
		return null;
	}
}
