/*
 * Opens the "PPM" module for the held project element, with a label and 16x16 icon taken from the
 * launcher for that module key. doUpdate allows the call only while an element is set and it
 * reports isZukunftsProjekt, and actionPerformed hands that element to launchModule.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class CallPpmAction extends ProjektAbstractAction {

    public CallPpmAction(ModuleInterface modInterface, LauncherInterface launcher) {
        super(modInterface, launcher);

		// The label is the launcher's translation of the module key plus three dots, so a
		// translation "X" gives "X...".
		putValue(NAME, String.format("%1$s...", launcher.translateModul("PPM")));
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		putValue(SMALL_ICON, launcher.getIconsForModul("PPM").scaleIcon16x16());
	}

    @Override
    protected void doUpdate() {
        setEnabled(projektelement != null && projektelement.isZukunftsProjekt());
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		Map<Integer, Object> paramMap = new HashMap<Integer, Object>();

		// The OBJECT key carries the element for the launched module; the map is built fresh on every
		// call.
		paramMap.put(ModuleInterface.OBJECT, projektelement);
		launcher.launchModule("PPM", paramMap);
	}
}
