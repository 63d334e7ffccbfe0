/*
 * Swing action that launches the "AAM" module through the launcher, passing the launcher's
 * getRechteUser() value under the ModuleInterface.OBJECT key. It shows the module's icon scaled to
 * 16x16 and starts disabled when the launcher reports the module as inactive.
 */
package de.belnevex.emps.base.ui.aam;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class LaunchPersonalAAMAction extends AbstractMabAction {
	private final LauncherInterface launcher;

	public LaunchPersonalAAMAction(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		putValue(SMALL_ICON, launcher.getIconsForModul("AAM").scaleIcon16x16());

		// Activity is checked only once, at construction; nothing in this class enables the action
		// again later.
		if(!launcher.isModuleActive("AAM")) {
			setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Map<Integer, Object> map = new HashMap<Integer, Object>();
		map.put(ModuleInterface.OBJECT, launcher.getRechteUser());

		launcher.launchModule("AAM", map);
	}

	public boolean hasEllipsis() {
		return true;
	}

}
