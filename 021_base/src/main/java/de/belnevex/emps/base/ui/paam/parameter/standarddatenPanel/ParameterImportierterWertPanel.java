/*
 * Binds the abstract form to the imported value pair of a parameter: the imported-value intern and
 * extern panels, the IMPORTIERTER_WERT_INTERN and IMPORTIERTER_WERT_EXTERN reference attributes
 * and the element's imported values. After the base class stores the element, setObject refreshes
 * the result field and labels; attributeChanged translates element property names and formula
 * events into the same two refreshes, and additionally forwards changes of the imported-value
 * formula to the intern panel.
 */
package de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterImportierterWertExternPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterImportierterWertInternPanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterAttributesOfParameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

public class ParameterImportierterWertPanel extends AbstractParameterStandardatenPanel
{
	private static final long serialVersionUID = 1L;

	private ParameterImportierterWertInternPanel parameterImportierterWertInternPanel;
	private ParameterImportierterWertExternPanel parameterImportierterWertExternPanel;

	/**
	 * Konstruktor
	 * 
	 * @param parentWindow
	 * @param moduleInterface
	 * @param launcherInterface
	 */
	public ParameterImportierterWertPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);
	}

	/**
	 * @return the parameterImportierterWertInternPanel
	 */
	@Override
	public ParameterImportierterWertInternPanel getParameterInternPanel()
	{
		if (parameterImportierterWertInternPanel == null)
		{
			parameterImportierterWertInternPanel = new ParameterImportierterWertInternPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
		}
		return parameterImportierterWertInternPanel;
	}

	/**
	 * @return the parameterImportierterWertExternPanel
	 */
	@Override
	public ParameterImportierterWertExternPanel getParameterExternPanel()
	{
		if (parameterImportierterWertExternPanel == null)
		{
			parameterImportierterWertExternPanel = new ParameterImportierterWertExternPanel(getParentWindow(),
					getModuleInterface(), getLauncherInterface());
		}
		return parameterImportierterWertExternPanel;
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttributeIntern()
	{
		return ReferenzFormelparameterAttributesOfParameter.IMPORTIERTER_WERT_INTERN;
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttributeExtern()
	{
		return ReferenzFormelparameterAttributesOfParameter.IMPORTIERTER_WERT_EXTERN;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject abstractPersistentEMPSObject)
	{
		// The base class stores paamBaumelement first; both refresh calls depend on it being set.
		super.setObject(abstractPersistentEMPSObject);
		updateErgebnisFormelInternNachExtern();
		updateLabel();
	}

	/**
	 * Reacts only to the shown PaamBaumelement and to Formel objects; other sources are ignored.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject abstractPersistentEMPSObject, String propertieName,
			Object obj)
	{
		if (abstractPersistentEMPSObject instanceof PaamBaumelement)
		{
			if (abstractPersistentEMPSObject.equals(paamBaumelement))
			{
				// The four intern imported-value properties recompute just the result field and
				// leave the labels unchanged.
				if ("parameter_importierter_wert_intern_dezimal".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
				}
				else if ("parameter_importierter_wert_intern_text".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
				}
				else if ("parameter_importierter_wert_intern_wahrheit".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
				}
				else if ("parameter_importierter_wert_intern_zahl".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
				}
				else if ("parameter_importierter_wert_extern_dezimal".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				}
				else if ("parameter_importierter_wert_extern_text".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				}
				else if ("parameter_importierter_wert_extern_wahrheit".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				}
				else if ("parameter_importierter_wert_extern_zahl".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				}
				else if ("parameter_verarbeitungstyp_importierter_wert".equals(propertieName))
				{
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				}
				else if ("parameter_formel_importierter_wert_id".equals(propertieName))
				{
					// After the element switches to another imported-value formula, this form
					// listens to the new one so its edits reach the Formel branch below; a null
					// formula is skipped.
					Formel formel = paamBaumelement.getParameterFormelImportierterWert();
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
			// Registers again on every formula event; the event is handled only while an
			// element is shown.
			formel.addEMPSObjectListener(this);
			// A change to the intern-to-extern formula is checked before the imported-value
			// formula; if one formula were both, only this first branch would run.
			if (paamBaumelement != null && formel.equals(paamBaumelement.getParameterFormelInternNachExtern()))
			{
				updateErgebnisFormelInternNachExtern();
				updateLabel();
			}
			else if (paamBaumelement != null && formel.equals(paamBaumelement.getParameterFormelImportierterWert()))
			{
				updateErgebnisFormelInternNachExtern();
				updateLabel();
				// Forwards a synthetic change of the extern decimal imported value, with null as
				// value, to the intern panel so it reacts to the edited formula as it would to
				// that property.
				getParameterInternPanel().attributeChanged(paamBaumelement,
						"parameter_importierter_wert_extern_dezimal", null);
			}
		}
	}

	@Override
	protected Object getParameterValueExtern()
	{
		// Returns null while no element is shown; updateLabel turns that into empty text.
		if (paamBaumelement != null)
		{
			return paamBaumelement.getParameterImportierterWertExtern();
		}
		return null;
	}

	@Override
	protected Object getParameterValueIntern()
	{
		// Same null rule as the extern getter; the value is passed to the intern-to-extern formula
		// during evaluation.
		if (paamBaumelement != null)
		{
			return paamBaumelement.getParameterImportierterWertIntern();
		}
		return null;
	}
}
