/*
 * Shows the lokaler Standard value of a PaamBaumelement as an intern and an extern sub-panel, on
 * top of the shared behaviour of AbstractParameterStandardatenPanel. Both sub-panels are built
 * lazily on first request. The two reference attributes tell the base class which intern and
 * extern fields it works with. After setObject and after each relevant change event,
 * updateErgebnisFormelInternNachExtern runs first and updateLabel second. The panel listens both
 * to the shown element and to the Formel objects reachable from it, and refreshes itself when
 * either one changes.
 */
package de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterLokalerStandardExternPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterLokalerStandardInternPanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterAttributesOfParameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

public class ParameterLokalerStandardPanel extends AbstractParameterStandardatenPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Created on the first call of getParameterInternPanel and reused afterwards, so every caller
	 * gets the same instance.
	 */
	private ParameterLokalerStandardInternPanel parameterLokalerStandardInternPanel;
	private ParameterLokalerStandardExternPanel parameterLokalerStandardExternPanel;

	public ParameterLokalerStandardPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);
	}

	@Override
	public ParameterLokalerStandardInternPanel getParameterInternPanel() {
		// Built from the base panel's parent window, module and launcher interfaces; each later
		// call returns this cached panel.
		if(parameterLokalerStandardInternPanel == null) {
			parameterLokalerStandardInternPanel = new ParameterLokalerStandardInternPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}

		return parameterLokalerStandardInternPanel;
	}

	@Override
	public ParameterLokalerStandardExternPanel getParameterExternPanel() {
		if(parameterLokalerStandardExternPanel == null) {
			parameterLokalerStandardExternPanel = new ParameterLokalerStandardExternPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}

		return parameterLokalerStandardExternPanel;
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttributeIntern() {
		// Pairs with getParameterValueIntern at the end: both refer to the intern side of the
		// lokaler Standard.
		return ReferenzFormelparameterAttributesOfParameter.LOKALER_STANDARD_INTERN;
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttributeExtern() {
		return ReferenzFormelparameterAttributesOfParameter.LOKALER_STANDARD_EXTERN;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// The superclass call comes first, so the recomputation below works on whatever state it
		// leaves for the new object.
		super.setObject(object);

		updateErgebnisFormelInternNachExtern();
		updateLabel();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Events for any other element fail the equals test and are dropped. Events arriving while
		// paamBaumelement is null are dropped the same way. Attribute names that match none of the
		// branches have no effect.
		if(theObject instanceof PaamBaumelement) {
			if(theObject.equals(paamBaumelement)) {
				// A change to any intern value (dezimal, text, wahrheit or zahl) recomputes only
				// the intern-to-extern result and leaves the label as it is.
				if("parameter_lokaler_standard_intern_dezimal".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
				} else if("parameter_lokaler_standard_intern_text".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
				} else if("parameter_lokaler_standard_intern_wahrheit".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
				} else if("parameter_lokaler_standard_intern_zahl".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
				} else if("parameter_lokaler_standard_extern_dezimal".equals(attribute)) {
					// Changes to an extern value also refresh the label after the result is
					// recomputed. The same holds for the processing type.
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				} else if("parameter_lokaler_standard_extern_text".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				} else if("parameter_lokaler_standard_extern_wahrheit".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				} else if("parameter_lokaler_standard_extern_zahl".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				} else if("parameter_verarbeitungstyp_lokaler_standard".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				} else if("parameter_formel_lokaler_standard_id".equals(attribute)) {
					Formel formel = paamBaumelement.getParameterFormelLokalerStandard();
					if(formel != null){formel.addEMPSObjectListener(this);}
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				}
			}
		} else if(theObject instanceof Formel) {
			Formel formel = (Formel) theObject;
			// Registration happens before the element check, so the panel also attaches to a
			// formula whose event arrives while nothing is shown.
			formel.addEMPSObjectListener(this);

			// A Formel event is handled only while an element is shown.
			if(paamBaumelement != null && formel.equals(paamBaumelement.getParameterFormelInternNachExtern())) {
				updateErgebnisFormelInternNachExtern();
				updateLabel();
			} else if(paamBaumelement != null && formel.equals(paamBaumelement.getParameterFormelLokalerStandard())) {
				updateErgebnisFormelInternNachExtern();
				updateLabel();
				// Sends a synthetic extern_dezimal change with a null value to the intern
				// sub-panel, so that panel runs its own handling for that attribute after the
				// formula changed.
				getParameterInternPanel().attributeChanged(paamBaumelement, "parameter_lokaler_standard_extern_dezimal", null);
			}
		}
	}

	@Override
	protected Object getParameterValueExtern() {
		// Returns null when no element is shown; otherwise the element's extern value, typed only
		// as Object.
		if(paamBaumelement != null) {
			return paamBaumelement.getParameterLokalerStandardExtern();
		}
		
		return null;
	}

	@Override
	protected Object getParameterValueIntern() {
		// Same null rule as the extern getter, but reads the intern value.
		if(paamBaumelement != null) {
			return paamBaumelement.getParameterLokalerStandardIntern();
		}
		
		return null;
	}
}
