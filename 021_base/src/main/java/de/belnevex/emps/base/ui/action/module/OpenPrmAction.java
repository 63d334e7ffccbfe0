/*
 * Opens the module with token "PDM", registered under Modulabbild id "M_PRM" with no arguments,
 * and hands the current object plus key 2 to callModule.
 */
package de.belnevex.emps.base.ui.action.module;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class OpenPrmAction extends OpenModuleAction {

	private static final long serialVersionUID = 1L;

	public OpenPrmAction(LauncherInterface launcherInterface) {
		super(launcherInterface, "PDM");
		super.setEMPSModulAbbildId("M_PRM", new ModulabbildArgs[0]);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Map<Integer, Object> attributes = new HashMap<Integer, Object>();
		attributes.put(ModuleInterface.OBJECT, getObject());
		// Besides the OBJECT entry, the string "false" is put under key 2, in the same way
		// OpenAnmAction does.
		attributes.put(2, "false");

		super.callModule(attributes);
	}
}
