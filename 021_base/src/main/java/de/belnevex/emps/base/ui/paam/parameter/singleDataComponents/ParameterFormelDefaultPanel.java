/*
 * Formula panel for a parameter's default formula, stored under the attribute
 * parameter_formel_default_id of the inherited paamBaumelement. It shows both the formula and its
 * result, and it uses a formula parameter target attribute supplied by the creating panel. Reading
 * and setting the formula both return null when no element is bound. This panel never works with a
 * VALUE placeholder.
 */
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

/**
 * 
 * @see AdmileoFormelFormelergebnisPanel
 * 
 */
public class ParameterFormelDefaultPanel
		extends
		AbstractParameterFormelPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Target attribute given by the caller and returned by getReferenzFormelparameterAttribute;
	 * ParameterDefaultExternPanel passes the default-extern attribute.
	 */
	private final ReferenzFormelparameterAttributeInterface zielAttribut;

	public ParameterFormelDefaultPanel(
			final Window parentWindow,
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface,
			final ReferenzFormelparameterAttributeInterface zielAttribut) {
		// The panel type requests both the formula and its result view.
		super(parentWindow, moduleInterface, launcherInterface,
				AdmileoFormelFormelergebnisPanel.AdmileoFormelFormelergebnisPanelTyp.TYP_FORMEL_UND_ERGEBNIS);

		this.zielAttribut = zielAttribut;

		super.getAdmileoFormelPanel().setCaptionFormel(TranslatorTextePdm.FORMEL(true));
	}

	@Override
	protected String getAttributeString() {
		// Must match the attribute name used in setParameterFormel below.
		return "parameter_formel_default_id";
	}

	@Override
	protected Formel getParameterFormel() {
		if (super.paamBaumelement != null) {
			return super.paamBaumelement.getParameterFormelDefault();
		} else {
			return null;
		}
	}

	@Override
	protected UndoAction setParameterFormel(final Formel formel) {
		if (super.paamBaumelement != null) {

			// The undo action is built before the setter runs, so at construction the element
			// still holds the previous formula; the caller receives it rather than having it
			// pushed here.
			final UndoActionSetDataElement undoAction = new UndoActionSetDataElement(paamBaumelement,
					"parameter_formel_default_id");
			super.paamBaumelement.setParameterFormelDefault(formel);

			return undoAction;
		} else {
			return null;
		}
	}

	@Override
	protected ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute() {
		return zielAttribut;
	}

	@Override
	protected Object getVALUE() {
		// No VALUE object is supplied, which matches isFormelWithVALUE returning false.
		return null;
	}

	@Override
	protected boolean isFormelWithVALUE() {
		return false;
	}
}
