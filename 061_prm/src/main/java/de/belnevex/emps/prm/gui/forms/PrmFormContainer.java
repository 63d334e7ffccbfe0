/*
 * Adds to the base form container two int keys, BAUMELEMENT_FORM (0) and GRUPPENKNOTEN_FORM (1),
 * for choosing a form; the constructor only passes its arguments to the base class.
 */
package de.belnevex.emps.prm.gui.forms;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AdmileoFormContainer;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.FormAreaInterface;

public class PrmFormContainer extends AdmileoFormContainer
{
	public static final int		BAUMELEMENT_FORM	= 0;

	public static final int	GRUPPENKNOTEN_FORM	= 1;

	public PrmFormContainer(FormAreaInterface formFrame, LauncherInterface launcherInterface, String untranslatedModulName)
	{
		super(formFrame, launcherInterface, untranslatedModulName);
	}
}
