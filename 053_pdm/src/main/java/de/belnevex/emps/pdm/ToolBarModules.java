/*
 * Fixed, transparent tool bar with one button per listed module code. Each button launches its
 * module with an empty parameter map.
 */
package de.belnevex.emps.pdm;

import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.util.Collections;

import javax.swing.JToolBar;

/**
 * Werkzeugleiste, die die Module der Projektplanung oeffnet, mit denen die Plaene gepflegt werden.
 */
class ToolBarModules extends JToolBar {

	private static final long serialVersionUID = 1L;

	/**
	 * Each code becomes a button labelled with its translated short name, with the translated full
	 * module name as tooltip.
	 */
	private static final String[] MODULE = { "MPM", "PJC" };

	ToolBarModules(LauncherInterface launcher) {
		setFloatable(false);
		setOpaque(false);
		for (String modul : MODULE) {
			JMABButton button = new JMABButton(launcher, launcher.translateModulKuerzel(modul));
			button.setToolTipText(launcher.translateModul(modul));
			button.addActionListener(e -> launcher.launchModule(modul, Collections.emptyMap()));
			add(button);
		}
	}
}
