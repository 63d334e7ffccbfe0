/*
 * Shows a locked name and description plus the default checkbox: token, project and period areas
 * are hidden, the name is read-only and the description disabled. The default area stays visible,
 * and initial focus goes to its checkbox.
 */
package de.belnevex.emps.tke.view.forms.view;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Frame;

public class FormPUT extends Form {

	private static final long serialVersionUID = 5170398110914117711L;

	public FormPUT(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface, final String nameOfPanel, final Frame parentFrame) {
		super(launcherInterface, moduleInterface, nameOfPanel, parentFrame);

		setTokenAreaVisible(false);

		setNameAreaEnable(false);
		setDescriptionAreaEnable(false);

		setProjectFieldAreaVisible(false);
		setGZRAreaVisible(false);
	}

	@Override
	public void initialFocus() {
		getDefaultCheckbox().requestFocusInWindow();
	}

	@Override
	public String getNameOfForm() {
		return nameOfForm;
	}
}
