/*
 * Closes the owning module when triggered and then logs which module was closed. The constructor
 * fills the action's name, logout icon and tooltip from TranslatorTexteBase and the launcher.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloseAction extends DefaultMabAction {

	private static final long serialVersionUID = 3973056153049085825L;
	
	
	private static final Logger log = LoggerFactory.getLogger(CloseAction.class);
			

	public CloseAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		
		
		// The returned instance is not kept; the call hands the launcher's translator to
		// TranslatorTexteBase before the static BEENDEN and BEENDET_DAS_MODUL_XXX lookups below
		// run.
		TranslatorTexteBase.getInstance(getLauncherInterface().getTranslator());
		
		putValue(Action.NAME, TranslatorTexteBase.BEENDEN(true));
		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getLogout());
		// The tooltip text is given the module name as returned by translateModulKuerzel.
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteBase.BEENDET_DAS_MODUL_XXX(true, launcherInterface.translateModulKuerzel(getModuleInterface().getModuleName()))); 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		getModuleInterface().close();	
		// The log line is written only after close() returns, so an exception from close() skips
		// it.
		log.info("{} closed", getLauncherInterface().translateModulKuerzel(getModuleInterface().getModuleName()));
	}
	
	@Override
	public boolean hasEllipsis() {	
		// Overrides the base class default of true.
		return false;
	}
}
