/*
 * Maps each dialog button layout to its panel class and builds instances of that class by
 * reflection.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogWindow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum AdmileoDialogActionPanelType {
	
	SCHLIESSEN_ACTION_PANEL(SchliessenActionPanel.class),
	OK_ABBRECHEN_ACTION_PANEL(OkAbbrechenActionPanel.class),
	HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL(HinzufuegenSchliessenActionPanel.class),
	OK_HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL(OkHinzufuegenSchliessenActionPanel.class);

	private final Class<?> c;

	AdmileoDialogActionPanelType(Class<?> c) {
		this.c=c;
	}

	public Class<?> getC() {
		return c;
	}
	
	/**
	 * Looks up the class's public constructor that takes (LauncherInterface, AdmileoDialogWindow)
	 * and calls it. Any exception, including a missing constructor or a failed cast, is logged.
	 * The finally block then substitutes an AdmileoDialogActionPanelAdapter, so the result is
	 * never null.
	 */
	public AdmileoDialogActionPanelInterface getPanel(LauncherInterface launcherInterface, AdmileoDialogWindow defaultWindow) {
		AdmileoDialogActionPanelInterface buttonLeise = null;
		Logger log = LoggerFactory.getLogger(AdmileoDialogActionPanelType.class);
		try {
			buttonLeise = (AdmileoDialogActionPanelInterface) getC().getConstructor(LauncherInterface.class, AdmileoDialogWindow.class).newInstance(new Object[]{launcherInterface, defaultWindow});

		} catch(Exception e) {
			log.error("Caught Exception", e);

		} finally {

			if(buttonLeise == null) {
				buttonLeise = new AdmileoDialogActionPanelAdapter();
			}

		}
		return buttonLeise;
	}
}
