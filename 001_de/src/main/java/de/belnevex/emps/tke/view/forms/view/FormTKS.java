/*
 * Keeps every area Form builds except the project type field, which it hides, so token, name,
 * description, default checkbox and period panel remain. Initial focus goes to the token field.
 */
package de.belnevex.emps.tke.view.forms.view;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Frame;

public class FormTKS extends Form {

	private static final long serialVersionUID = -2290465776715811783L;

	public FormTKS(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface, final String nameOfPanel, final Frame parentFrame) {
		super(launcherInterface, moduleInterface, nameOfPanel, parentFrame);

		setProjectFieldAreaVisible(false);
	}

	@Override
	public void initialFocus() {
		getTokenField().requestFocusInWindow();
	}
	
	@Override
	public String getNameOfForm() {
		return nameOfForm;
	}
}
