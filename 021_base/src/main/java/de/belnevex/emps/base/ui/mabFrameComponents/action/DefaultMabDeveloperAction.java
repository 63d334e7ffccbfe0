package de.belnevex.emps.base.ui.mabFrameComponents.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Window;

/**
 * Diese Klasse ist nur zu Nutzen, und dient als Hilfestellung für Entwickler wenn sie noch keinen "test-Modulabbild" besitzen.
 * 
 * Professioneller Weise ist also immer, von dieser Klasse keine Ableitungsklasse zu bilden, sowie irgendwann ein richtigen Modulabbild fest zu legen.
 */
public class DefaultMabDeveloperAction extends DefaultMabAction {


	private static final long serialVersionUID = 2189984416546982726L;
	private static final String NICHT_DEVELOPER_MAB_ID = "NICHT_DEVELOPER_MAB_ID";
	
	/**
	 * In developer mode the module image id is null; otherwise it is set to a fixed marker id,
	 * which separates the two cases in the RRM handling.
	 */
	public DefaultMabDeveloperAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		
		boolean developerMode = launcherInterface.getDeveloperMode();
		
		if (developerMode) {
			setEMPSModulAbbildId(null, new ModulabbildArgs[0]);
		}
		else {
			setEMPSModulAbbildId(NICHT_DEVELOPER_MAB_ID, new ModulabbildArgs[0]);
		}
	}  
	
	/**
	 * Every value stored under "Name" is wrapped in dark-red HTML with a "(nur Developer)" suffix,
	 * so developer-only actions stand out in menus and buttons.
	 */
	@Override
	public void putValue(String key, Object newValue) {
		// The literal "Name" equals Action.NAME; other keys pass through unchanged.
		if ("Name".equals(key)) {
			newValue = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><font color=\"#aa0000\">"
					+ newValue + " (nur Developer)</font></p></body></html>";
		}
		super.putValue(key, newValue);
	}
	
	@Override
	public boolean hasEllipsis() {	
		return false;
	}
}
