/*
 * Configures a Form that shows only the name and description, both locked: token area, project
 * field, default checkbox and period panel are hidden, the name is read-only and the description
 * disabled. Initial focus goes to the description panel.
 */
package de.belnevex.emps.tke.view.forms.view;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Frame;

public class FormGB extends Form {

	private static final long serialVersionUID = 3747796739625369439L;

	public FormGB(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface, final String nameOfPanel, final Frame parentFrame) {
		super(launcherInterface, moduleInterface, nameOfPanel, parentFrame);

		setTokenAreaVisible(false);

		setNameAreaEnable(false);
		setDescriptionAreaEnable(false);
		setProjectFieldAreaVisible(false);

		setDefaultAreaVisible(false);
		setGZRAreaVisible(false);
	}

	@Override
	public void initialFocus() {
		getDescriptionPanel().requestFocusInWindow();
	}
	
	@Override
	public String getNameOfForm() {
		return nameOfForm;
	}
}
