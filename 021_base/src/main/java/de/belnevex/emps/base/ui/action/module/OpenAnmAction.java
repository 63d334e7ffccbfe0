/*
 * Opens the module with token "ANM", registered under Modulabbild id "M_ANM" with no arguments,
 * and hands the current object plus key 2 to OpenModuleAction.callModule.
 */
package de.belnevex.emps.base.ui.action.module;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class OpenAnmAction extends OpenModuleAction {

	private static final long serialVersionUID = 1L;

	public OpenAnmAction(LauncherInterface launcherInterface) {
		super(launcherInterface, "ANM");
		super.setEMPSModulAbbildId("M_ANM", new ModulabbildArgs[0]);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Map<Integer, Object> attributes = new HashMap<Integer, Object>();
		// The object is put even when it is null. OpenMleAction, by contrast, leaves a null object
		// out of the map.
		attributes.put(ModuleInterface.OBJECT, getObject());
		attributes.put(2, "false");

		super.callModule(attributes);
	}
}
