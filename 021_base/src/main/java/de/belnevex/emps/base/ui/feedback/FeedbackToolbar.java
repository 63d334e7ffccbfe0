/*
 * Lays out a toolbar with a horizontal feedback button on the east side and, if one is given, a
 * module toolbar on the west side.
 */
package de.belnevex.emps.base.ui.feedback;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JToolBar;

@SuppressWarnings("serial")
public class FeedbackToolbar extends JToolBar {
	

    ModuleInterface modInterface;
    private final LauncherInterface launcher;

    public FeedbackToolbar(ModuleInterface modInterface, LauncherInterface launcher) {
    	this(modInterface, launcher, null);
    }
	
	public FeedbackToolbar(ModuleInterface modInterface, LauncherInterface launcher, JComponent moduleToolbar) {
		this.modInterface = modInterface;
		this.launcher = launcher;
		
		// init reads both fields and sets the BorderLayout, so it must run after the assignments
		// and before the module toolbar is added with a WEST constraint.
		init();
		setModuleToolbar(moduleToolbar);
	}

		
	private void setModuleToolbar(JComponent moduleToolbar) {
		if(moduleToolbar != null) {
			add(moduleToolbar, BorderLayout.WEST);
		}
	}

	private void init() {
		setLayout(new BorderLayout(0, 0));
		add(new FeedbackButton(modInterface, launcher, true), BorderLayout.EAST);
	}
}
