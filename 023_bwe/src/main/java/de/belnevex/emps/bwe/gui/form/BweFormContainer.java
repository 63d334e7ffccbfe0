/*
 * Form container that passes its constructor arguments to AdmileoFormContainer and defines the
 * form identifiers FORM_BERICHT (0) and FORM_BERICHTSVORLAGE (1).
 */
package de.belnevex.emps.bwe.gui.form;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AdmileoFormContainer;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.FormAreaInterface;

public class BweFormContainer extends AdmileoFormContainer {
	public static final int FORM_BERICHT = 0;
	public static final int FORM_BERICHTSVORLAGE = 1;


	public BweFormContainer(FormAreaInterface formAreaInterface, LauncherInterface launcherInterface, String untranslatedModulToken) {
		super(formAreaInterface, launcherInterface, untranslatedModulToken);
	}

}
