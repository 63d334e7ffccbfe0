/*
 * Base action that keeps the parent window, module and launcher it was built with. It offers
 * access to the launcher's data server, translator and graphic, each returning null when no
 * launcher was given. actionPerformed does nothing here and hasEllipsis defaults to true, so
 * subclasses override one or both.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class DefaultMabAction extends AbstractMabAction{

	private static final long serialVersionUID = -1750302611702968203L;
	/**
	 * Not final because getParentWindow may fill it in later.
	 */
	private Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	public DefaultMabAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
	}
	
	public Window getParentWindow() {
		// A null parent from the constructor is replaced on first call by the module's frame and
		// cached; if that frame is also null, the next call asks the module again.
		if (parentWindow == null) {
			parentWindow = getModuleInterface().getFrame();
		}
		return parentWindow;
	}
	
	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}
	
	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}
	
	public DataServer getDataServer() {
		if (getLauncherInterface() != null) {
			return getLauncherInterface().getDataserver();
		}
		return null;
	}
	
	public Translator getTranslator() {
		if (getLauncherInterface() != null) {
			return getLauncherInterface().getTranslator();
		}
		return null;
	}
	
	public  MeisGraphic getGraphic() {
		if (getLauncherInterface() != null) {
			return getLauncherInterface().getGraphic();
		}
		return null;
	}
	
	/**
	 * Returns null rather than the input string when there is no translator; getTranslator is
	 * looked up twice, once for the check and once for the call.
	 */
	public String translate(String string) {
		if (getTranslator() != null) {
			return getTranslator().translate(string);
		}
		return null;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	} 
	
	public boolean hasEllipsis() {	
		// The default is true; CloseAction and MabActionAdapter both return false.
		return true;
	}
}
