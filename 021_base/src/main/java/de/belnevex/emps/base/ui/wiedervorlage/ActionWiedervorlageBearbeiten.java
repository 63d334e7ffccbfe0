/*
 * Action that opens the edit dialog for a Wiedervorlage. It is enabled only while setObjects() has
 * received exactly one object.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;

public class ActionWiedervorlageBearbeiten extends VisibilityAbstractAction {

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;

	private Wiedervorlage wiedervorlage;
	
	public ActionWiedervorlageBearbeiten(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();

		putValue(Action.NAME, launcherInterface.getTranslator().translate("Wiedervorlage bearbeiten")+ "\u2026");
		putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String) getValue(Action.NAME), launcherInterface.getTranslator().translate("Eine Wiedervorlage bearbeiten.")));
		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getClock().getIconEdit());
		
		// Starts disabled with no object.
		setObjects(null);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		new DialogWiedervorlageBearbeiten(parentWindow, moduleInterface, launcherInterface, wiedervorlage);
	}
	
	/**
	 * A list with exactly one entry selects that entry. Null, an empty list or, for example, two
	 * entries clear it and disable the action.
	 */
	public void setObjects(List<Wiedervorlage> selectedObjects) {
		if (selectedObjects != null && selectedObjects.size() == 1) {
			wiedervorlage = selectedObjects.get(0);
		} else {
			wiedervorlage = null;
		}
		setEnabled(wiedervorlage != null);
	}
	
}
