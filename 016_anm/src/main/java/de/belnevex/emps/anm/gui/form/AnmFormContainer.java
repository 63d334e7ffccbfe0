/*
 * Form container of the module; it adds four public form index constants and passes its
 * constructor arguments unchanged to AdmileoFormContainer.
 */
package de.belnevex.emps.anm.gui.form;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AdmileoFormContainer;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.FormAreaInterface;

public class AnmFormContainer extends AdmileoFormContainer {

	/**
	 * Indices 0 to 3, one per form kind named by each constant.
	 */
	public static final int KUNDEN_FORM = 0;
	public static final int ANLAGEN_FORM = 1;
	public static final int BAUMELEMENT_FORM = 2;
	public static final int GRUPPENKNOTEN_FORM = 3;

	public AnmFormContainer(FormAreaInterface formArea,
			LauncherInterface launcherInterface, String untranslatedModulName) {
		super(formArea, launcherInterface, untranslatedModulName);
	}

}
