/*
 * Shows the Wert value of a PaamBaumelement as intern and extern sub-panels, on top of
 * AbstractParameterStandardatenPanel. The sub-panels are built on demand and cached. The WERT
 * reference attributes identify the fields for the base class. Change events from the shown
 * element, and from the formulas it references, trigger a recomputation of the intern-to-extern
 * result, followed by a label update when extern data, the processing type or a formula changes.
 * Unlike the other value kinds, the processing type here uses the plain attribute name
 * parameter_verarbeitungstyp.
 */
package de.belnevex.emps.base.ui.paam.parameter.standarddatenPanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterWertExternPanel;
import de.belnevex.emps.base.ui.paam.parameter.singleDataComponents.ParameterWertInternPanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterAttributesOfParameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

public class ParameterWertPanel extends AbstractParameterStandardatenPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Cached after the first getParameterInternPanel call, so the intern side has a single
	 * instance per panel.
	 */
	private ParameterWertInternPanel parameterWertInternPanel;
	private ParameterWertExternPanel parameterWertExternPanel;

	public ParameterWertPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);
	}

	@Override
	public ParameterWertInternPanel getParameterInternPanel() {
		// The first call builds the panel from the base panel's parent window and interfaces;
		// later calls reuse it.
		if(parameterWertInternPanel == null) {
			parameterWertInternPanel = new ParameterWertInternPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}

		return parameterWertInternPanel;
	}

	@Override
	public ParameterWertExternPanel getParameterExternPanel() {
		if(parameterWertExternPanel == null) {
			parameterWertExternPanel = new ParameterWertExternPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}

		return parameterWertExternPanel;
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttributeIntern() {
		// Corresponds to getParameterValueIntern below, which reads the intern Wert.
		return ReferenzFormelparameterAttributesOfParameter.WERT_INTERN;
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttributeExtern() {
		return ReferenzFormelparameterAttributesOfParameter.WERT_EXTERN;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Calls the superclass first, then recomputes the result and the label for the new object.
		super.setObject(object);

		updateErgebnisFormelInternNachExtern();
		updateLabel();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Only the currently shown element counts. With no element set, nothing in this branch
		// runs.
		if(theObject instanceof PaamBaumelement) {
			if(theObject.equals(paamBaumelement)) {
				// Intern value changes recompute the result alone; the label stays.
				if("parameter_wert_intern_dezimal".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
				} else if("parameter_wert_intern_text".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
				} else if("parameter_wert_intern_wahrheit".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
				} else if("parameter_wert_intern_zahl".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
				} else if("parameter_wert_extern_dezimal".equals(attribute)) {
					// Extern value changes, and changes to the processing type, also need the
					// label refreshed.
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				} else if("parameter_wert_extern_text".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				} else if("parameter_wert_extern_wahrheit".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				} else if("parameter_wert_extern_zahl".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				} else if("parameter_verarbeitungstyp".equals(attribute)) {
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				} else if("parameter_formel_wert_id".equals(attribute)) {
					Formel formel = paamBaumelement.getParameterFormelWert();
					if(formel != null){formel.addEMPSObjectListener(this);}
					updateErgebnisFormelInternNachExtern();
					updateLabel();
				}
			}
		} else if(theObject instanceof Formel) {
			Formel formel = (Formel) theObject;
			// The sender is registered on before the element check, even when it turns out to be
			// unrelated.
			formel.addEMPSObjectListener(this);

			// A Formel event is handled only while an element is shown.
			if(paamBaumelement != null && formel.equals(paamBaumelement.getParameterFormelInternNachExtern())) {
				updateErgebnisFormelInternNachExtern();
				updateLabel();
			} else if(paamBaumelement != null && formel.equals(paamBaumelement.getParameterFormelWert())) {
				updateErgebnisFormelInternNachExtern();
				updateLabel();
				// Sends a synthetic extern_dezimal event with a null value, so the intern
				// sub-panel repeats its own handling after the Wert formula changed.
				getParameterInternPanel().attributeChanged(paamBaumelement, "parameter_wert_extern_dezimal", null);
			}
		}
	}

	@Override
	protected Object getParameterValueExtern() {
		// Returns null if no element is shown; otherwise the extern Wert.
		if(paamBaumelement != null) {
			return paamBaumelement.getParameterWertExtern();
		}
		
		return null;
	}

	@Override
	protected Object getParameterValueIntern() {
		// Returns the intern Wert, or null if no element is shown.
		if(paamBaumelement != null) {
			return paamBaumelement.getParameterWertIntern();
		}
		
		return null;
	}
}
