/*
 * Form container for the machine module; it only passes its arguments to the superclass and
 * defines two form identifiers.
 */
package de.belnevex.emps.msm.gui.forms;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AdmileoFormContainer;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.FormAreaInterface;

public class MsmFormContainer extends
		AdmileoFormContainer {

	/**
	 * Identifiers for the group form (0) and the machine form (1).
	 */
	public static final int FORM_MASCHINENGRUPPE = 0;
	public static final int FORM_MASCHINE = 1;

	public MsmFormContainer(FormAreaInterface formAreaInterface, LauncherInterface launcherInterface, String untranslatedModulToken) {
		super(formAreaInterface, launcherInterface, untranslatedModulToken);
	}

}
