/*
 * Base class for actions that launch a launcher module identified by a token string. The
 * constructor calls TranslatorTexteBase.getInstance with the launcher's translator, then sets the
 * module's 16x16 icon and a tooltip built from the translated module name. setObject stores the
 * object and rewrites the tooltip as HTML that names it. Subclasses build an attribute map in
 * actionPerformed and pass it to callModule, which forwards the token and the map to launchModule.
 */
package de.belnevex.emps.base.ui.action.module;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.event.ActionEvent;
import java.util.Map;

public abstract class OpenModuleAction extends AbstractMabAction {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final String moduleToken;
	/**
	 * Null until setObject is called. Subclasses read it through getObject when they build their
	 * attribute map.
	 */
	private PersistentEMPSObject object;


	/**
	 * Konstruktor
	 *
	 * @param launcherInterface
	 * @param moduleToken
	 */
	public OpenModuleAction(LauncherInterface launcherInterface, String moduleToken) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.moduleToken = moduleToken;
		// This call runs only for its effect, and its result is discarded. It comes before the
		// first XXX_OEFFNEN use on the lines below.
		TranslatorTexteBase.getInstance(launcherInterface.getTranslator());
		super.putValue(SMALL_ICON, launcherInterface.getIconsForModul(getModuleToken()).scaleIcon16x16());
		super.putValue(SHORT_DESCRIPTION, TranslatorTexteBase.XXX_OEFFNEN(true, launcherInterface.translateModul(getModuleToken())));
	}

	@Override
	public abstract void actionPerformed(ActionEvent e);

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public String getModuleToken() {
		return moduleToken;
	}

	public PersistentEMPSObject getObject() {
		return object;
	}

	public void setObject(PersistentEMPSObject object) {
		// When an object is set, the tooltip becomes bold open-text, a line break, and the
		// translated pattern filled with the bold object name and the italic module name. A null
		// object restores the plain tooltip.
		if (object != null) {
			putValue(SHORT_DESCRIPTION,
					"<html><b>" + TranslatorTexteBase.XXX_OEFFNEN(true, launcherInterface.translateModul(getModuleToken())) + "</b><br>" + String.format(translate("%1s im %2s öffnen") + "</html>",
							"<b>" + object.getName() + "</b>",
							"<i>" + getLauncherInterface().translateModul(getModuleToken()) + "</i>"));
		} else {
			putValue(SHORT_DESCRIPTION, TranslatorTexteBase.XXX_OEFFNEN(true, launcherInterface.translateModul(getModuleToken())));
		}

		// The field is assigned only after the tooltip has been updated from the new value.
		this.object = object;
	}

	public void callModule(Map<Integer, Object> attributes) {
		// Passes the token and the map straight to the launcher without copying or checking them.
		getLauncherInterface().launchModule(getModuleToken(), attributes);
	}

	/**
	 * Asks the launcher for its translator on every call instead of keeping a cached reference.
	 */
	public String translate(String s) {
		return getLauncherInterface().getTranslator().translate(s);
	}

	public void setNameVisible(boolean visible) {
		if (visible) {
			putValue(NAME, TranslatorTexteBase.XXX_OEFFNEN(true, launcherInterface.translateModul(getModuleToken())));
		} else {
			// Setting NAME to null clears the label, so a component built from this action shows
			// no text.
			putValue(NAME, null);
		}
	}

	/**
	 * Returns true, whereas TeilBaumSchliessenAction returns false.
	 */
	public boolean hasEllipsis() {
		return true;
	}
}
