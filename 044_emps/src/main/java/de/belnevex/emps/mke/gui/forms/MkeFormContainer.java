/*
 * Form container that passes its content pane, launcher and translator module key unchanged to
 * AdmileoFormContainer and defines two integer form identifiers.
 */
package de.belnevex.emps.mke.gui.forms;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AdmileoFormContainer;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.FormAreaInterface;

public class MkeFormContainer extends AdmileoFormContainer {

	/**
	 * The identifiers are 0 for the machine-group form and 1 for the machine form.
	 */
	public final static int FORM_MASCHINENGRUPPE = 0;
	public final static int FORM_MASCHINE = 1;

	public MkeFormContainer(FormAreaInterface contentPane,
			LauncherInterface launcher, String translatorModulKey) {
		super(contentPane, launcher, translatorModulKey);
	}

}
