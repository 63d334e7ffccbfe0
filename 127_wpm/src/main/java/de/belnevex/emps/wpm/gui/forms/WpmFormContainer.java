/*
 * Passes its arguments unchanged to AdmileoFormContainer and adds only two int constants,
 * FORM_WERKZEUGPLANUNGSGRUPPE as 0 and FORM_PLANUNGSPROJEKT as 1, with no behaviour of its own.
 */
package de.belnevex.emps.wpm.gui.forms;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AdmileoFormContainer;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.FormAreaInterface;

public class WpmFormContainer extends AdmileoFormContainer {

	public static final int FORM_WERKZEUGPLANUNGSGRUPPE = 0;
	public static final int FORM_PLANUNGSPROJEKT = 1;

	public WpmFormContainer(FormAreaInterface formAreaInterface, LauncherInterface launcherInterface, String untranslatedModulToken) {
		super(formAreaInterface, launcherInterface, untranslatedModulToken);
	}

}
