/*
 * Base Swing action that carries the owning window, module and launcher and hands out the
 * launcher's data server, translator and graphic, each returning null when no launcher was given.
 * Its own actionPerformed does nothing, so behaviour comes from subclasses.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class DefaultMabAction extends AbstractMabAction {

	private static final long serialVersionUID = -1750302611702968203L;

	/**
	 * Not final because getParentWindow fills it lazily from the module's frame when the
	 * constructor received null; that first lookup is then cached for later calls.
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
		} else {
			return null;
		}
	}

	public Translator getTranslator() {
		if (getLauncherInterface() != null) {
			return getLauncherInterface().getTranslator();
		} else {
			return null;
		}
	}

	public MeisGraphic getGraphic() {
		if (getLauncherInterface() != null) {
			return getLauncherInterface().getGraphic();
		} else {
			return null;
		}
	}

	/**
	 * Returns null rather than the input text when there is no translator, so callers must cope
	 * with a null label.
	 */
	public String translate(String text) {
		if (getTranslator() != null) {
			return getTranslator().translate(text);
		} else {
			return null;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Always true here; a subclass can override it to report false.
	 */
	public boolean hasEllipsis() {
		return true;
	}

}
