/*
 * Opens the module with token "KTM", registered under Modulabbild id "M_KTM" with no arguments.
 * Each click sends only the current object to callModule.
 */
package de.belnevex.emps.base.ui.action.module;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class OpenKtmAction extends OpenModuleAction {

	private static final long serialVersionUID = 1L;

	public OpenKtmAction(LauncherInterface launcherInterface) {
		super(launcherInterface, "KTM");
		super.setEMPSModulAbbildId("M_KTM", new ModulabbildArgs[0]);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Map<Integer, Object> attributes = new HashMap<Integer, Object>();
		// The entry is added even when getObject returns null, so the map always holds the OBJECT
		// key.
		attributes.put(ModuleInterface.OBJECT, getObject());

		super.callModule(attributes);
	}
}
