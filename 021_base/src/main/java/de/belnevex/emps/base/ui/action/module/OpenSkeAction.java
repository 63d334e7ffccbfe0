/*
 * Opens the module with token "SKE", registered under Modulabbild id "M_SKM" with no arguments.
 * Each click sends only the current object to callModule.
 */
package de.belnevex.emps.base.ui.action.module;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class OpenSkeAction extends OpenModuleAction {

	private static final long serialVersionUID = 1L;

	public OpenSkeAction(LauncherInterface launcherInterface) {
		super(launcherInterface, "SKE");
		super.setEMPSModulAbbildId("M_SKM", new ModulabbildArgs[0]);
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
